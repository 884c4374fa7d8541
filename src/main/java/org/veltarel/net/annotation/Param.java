/*
 * Runtime-retained annotation for method parameters that holds one name string, which reflection
 * can read.
 */
package org.veltarel.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数名，按参数顺序对应
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    /**
     * There is no default, so every annotated parameter must give a name.
     */
    String value();
}
