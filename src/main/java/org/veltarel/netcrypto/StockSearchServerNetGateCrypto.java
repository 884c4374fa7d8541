package org.veltarel.netcrypto;

import app.crypto.o;

/**
 * Fills the vector encryption step of BaseNetGateCrypto through o.quoteSearch.
 */
public class StockSearchServerNetGateCrypto extends BaseNetGateCrypto {
    @Override
    byte[] encryptVector(byte[] iTab) {
        return o.quoteSearch(iTab);
    }
}
