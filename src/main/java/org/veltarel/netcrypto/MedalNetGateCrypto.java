package org.veltarel.netcrypto;

import app.crypto.CryptoUtil;

/**
 * Fills the vector encryption step of BaseNetGateCrypto through CryptoUtil.medalRSA.
 */
public class MedalNetGateCrypto extends BaseNetGateCrypto {
    @Override
    byte[] encryptVector(byte[] iTab) {
        return CryptoUtil.medalRSA(iTab);
    }
}
