package org.veltarel.netcrypto;

import com.CipherUtil;

/**
 * 通用非登陆的
 */
public class NormalCrypto extends BaseNetCrypto {

    /**
     * Passes the serialized params to CipherUtil.encryptWithCommonKey. The result follows the "x=" prefix.
     */
    @Override
    protected String encryptBody(byte[] xBytes) {
        return CipherUtil.encryptWithCommonKey(xBytes);
    }
}
