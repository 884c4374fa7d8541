/*
 * Runtime-retained method annotation marking a GET call, with one string that may be left out.
 */
package org.veltarel.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * GET 请求，value 为接口名（rtp），拼在 BaseURL 之后
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    /**
     * When the annotation is written without a value, this is the empty string.
     */
    String value() default "";
}
