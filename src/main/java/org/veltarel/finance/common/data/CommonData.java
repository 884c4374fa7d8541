package org.veltarel.finance.common.data;

/**
 * Data the app keeps for all its screens: the external-link list as JSON (null while none is kept).
 */
public class CommonData {

    private static String suspendWindowInfoJson;

    public static String getSuspendWindowInfoJson() {
        return suspendWindowInfoJson;
    }
}
