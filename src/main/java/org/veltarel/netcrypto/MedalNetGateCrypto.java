package org.veltarel.netcrypto;

import app.crypto.o;

/**
 * Fills the vector encryption step of BaseNetGateCrypto through o.medalRSA.
 */
public class MedalNetGateCrypto extends BaseNetGateCrypto {
    @Override
    byte[] encryptVector(byte[] iTab) {
        return o.medalRSA(iTab);
    }
}
