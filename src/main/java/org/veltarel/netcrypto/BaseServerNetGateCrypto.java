package org.veltarel.netcrypto;

import com.CipherUtil;

/**
 * Fills the vector encryption step of BaseNetGateCrypto with the /BaseServer gateway key.
 */
public class BaseServerNetGateCrypto extends BaseNetGateCrypto {
    @Override
    byte[] encryptVector(byte[] iTab) {
        return CipherUtil.encryptGatewayKey(iTab);
    }
}
