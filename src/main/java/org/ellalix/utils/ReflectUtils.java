package org.ellalix.utils;

public class ReflectUtils {

    /**
     * A new instance of the named class, made with its no-argument constructor.
     */
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
