package org.veltarel.netcrypto;

import app.crypto.CryptoUtil;

/**
 * Fills the body encryption step of BaseNetCrypto by passing the bytes to CryptoUtil.loginRSA.
 */
public class LoginCrypto extends BaseNetCrypto {

    @Override
    protected String encryptBody(byte[] xBytes) {
        return CryptoUtil.loginRSA(xBytes);
    }
}
