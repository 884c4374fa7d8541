package org.veltarel.netcrypto;

import app.crypto.o;

/**
 * 通用非登陆的
 */
public class NormalCrypto extends BaseNetCrypto {

    /**
     * Passes the serialized params to o.b. The result follows the "x=" prefix.
     */
    @Override
    protected String encryptBody(byte[] xBytes) {
        return o.b(xBytes);
    }
}
