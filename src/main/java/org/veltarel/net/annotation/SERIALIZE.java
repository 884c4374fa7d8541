/*
 * Runtime-retained annotation for types naming a ResponseSerializeProtocol class, whose fromJson
 * builds an object from a reflected Type and a string.
 */
package org.veltarel.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.veltarel.net.protocol.ResponseSerializeProtocol;

/**
 * 接口类使用的响应解析方式
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SERIALIZE {
    /**
     * This is a class bounded to ResponseSerializeProtocol subtypes, not an instance.
     */
    Class<? extends ResponseSerializeProtocol> value();
}
