package org.veltarel.netcrypto;

import app.crypto.o;

/**
 * Fills the body encryption step of BaseNetCrypto by passing the bytes to o.loginRSA.
 */
public class LoginCrypto extends BaseNetCrypto {

    @Override
    protected String encryptBody(byte[] xBytes) {
        return o.loginRSA(xBytes);
    }
}
