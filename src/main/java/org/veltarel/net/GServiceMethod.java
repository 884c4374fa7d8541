/*
 * Parses an interface method once into a GDataFactory, then uses that factory to turn each call's
 * arguments into a fresh request.
 */
package org.veltarel.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.POST;

/**
 * Description: 接口方法解析结果，每次调用生成一个 CallRequest
 */
class GServiceMethod<T> {

    private final GDataFactory dataFactory;

    private GServiceMethod(GDataFactory dataFactory) {
        this.dataFactory = dataFactory;
    }

    /**
     * 解析方法上的 GET/POST 注解和参数注解
     */
    static GServiceMethod<?> parserAnnotation(Method method) {
        GDataFactory dataFactory = new GDataFactory();
        // Each GET or POST annotation on the method goes to the same factory with its path value;
        // all other annotations are skipped.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                dataFactory.parserHttpPathAndParameter("GET", ((GET) annotation).value(), method);
            } else if (annotation instanceof POST) {
                dataFactory.parserHttpPathAndParameter("POST", ((POST) annotation).value(), method);
            }
        }
        return new GServiceMethod<>(dataFactory);
    }

    /**
     * 把实参填入参数表，返回待发送的请求
     */
    CallRequest<T> invoke(Object[] args) {
        // A new GHttpCallRequest is created for every call, so each invocation gets its own
        // request object.
        return dataFactory.parserArgs(args, new GHttpCallRequest<T>());
    }
}
