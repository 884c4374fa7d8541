package org.ellalix.msa;

/**
 * Stand-in for the device advertising id (OAID) of the MSA SDK, which is not served: there is no
 * id provider, so the id stays empty, as on a device without one.
 */
public class OaidHelper {

    private static final OaidHelper INSTANCE = new OaidHelper();

    private String oaid = "";

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }
}
