package org.veltarel.netcrypto;

import com.CipherUtil;

/**
 * Fills the vector encryption step of BaseNetGateCrypto with the data-collection gateway key.
 */
public class DataServerNetGateCrypto extends BaseNetGateCrypto {
    @Override
    byte[] encryptVector(byte[] iTab) {
        return CipherUtil.encryptDataCollectionKey(iTab);
    }
}
