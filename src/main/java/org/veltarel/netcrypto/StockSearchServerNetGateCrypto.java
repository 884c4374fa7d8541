package org.veltarel.netcrypto;

import app.crypto.CryptoUtil;

/**
 * Fills the vector encryption step of BaseNetGateCrypto through CryptoUtil.quoteSearch.
 */
public class StockSearchServerNetGateCrypto extends BaseNetGateCrypto {
    @Override
    byte[] encryptVector(byte[] iTab) {
        return CryptoUtil.quoteSearch(iTab);
    }
}
