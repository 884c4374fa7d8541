/*
 * Runtime-retained annotation for types that names a CryptoProtocol implementation by its class,
 * which reflection can read while the app runs.
 */
package org.veltarel.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.veltarel.net.protocol.CryptoProtocol;

/**
 * 接口类使用的加解密方式
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CRYPTO {
    /**
     * This is a Class object bounded to CryptoProtocol subtypes, not an instance, and it has no
     * default.
     */
    Class<? extends CryptoProtocol> value();
}
