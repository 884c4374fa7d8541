/*
 * Creates a response parser from its class by reflection. A missing or inaccessible no-argument
 * constructor surfaces as the declared checked exceptions.
 */
package org.veltarel.net;

import org.veltarel.net.protocol.ResponseSerializeProtocol;

/**
 * 按注解给出的类创建响应解析实现
 */
class SerializeFactory {

    static ResponseSerializeProtocol createSerialize(Class<? extends ResponseSerializeProtocol> serializeClass)
            throws InstantiationException, IllegalAccessException {
        return serializeClass.newInstance();
    }
}
