/*
 * Builds the crypto by reflection. The class needs an accessible no-argument constructor;
 * otherwise the checked exception goes to the caller.
 */
package org.veltarel.net;

import org.veltarel.net.protocol.CryptoProtocol;

/**
 * 按注解给出的类创建加解密实现
 */
class CryptoFactory {

    static CryptoProtocol createCrypto(Class<? extends CryptoProtocol> cryptoClass)
            throws InstantiationException, IllegalAccessException {
        return cryptoClass.newInstance();
    }
}
