package org.ellalix.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeUtils {

    /**
     * A new instance of the index-th type argument of the object's generic superclass, made with
     * its no-argument constructor. Null when there is no such class argument or it can't be made.
     */
    public static Object newInstance(Object object, int index) {
        Class<?> cls = object.getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return ((Class<?>) args[index]).newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
