/*
 * Default response deserializer: logs the raw JSON and its target type, then parses the string
 * into that type using the shared Gson instance from GsonHolder.
 */
package org.veltarel.net;

import java.lang.reflect.Type;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.net.protocol.ResponseSerializeProtocol;

/**
 * Description: 默认数据序列化实现
 */

public class GsonSerializeImpl implements ResponseSerializeProtocol {
    @Override
    public <T> T fromJson(Type type, String requestParams) {
        LogUtils.verbose("NetTag","----fromJson: " + requestParams +  "--type: " + type);
        return GsonHolder.getGson().fromJson(requestParams, type);
    }
}
