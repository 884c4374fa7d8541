/*
 * Runtime-retained annotation for types that holds one required string, which reflection can read
 * while the app runs.
 */
package org.veltarel.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口类的默认请求地址
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseURL {
    /**
     * There is no default, so every use must supply the string.
     */
    String value();
}
