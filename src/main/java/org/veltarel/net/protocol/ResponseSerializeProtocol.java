package org.veltarel.net.protocol;

import java.lang.reflect.Type;

/**
 * 响应数据反序列化
 */
public interface ResponseSerializeProtocol {

    <T> T fromJson(Type type, String requestParams);
}
