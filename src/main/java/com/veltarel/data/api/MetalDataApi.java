/*
 * Declares a single POST endpoint that fetches position data for a given type.
 */
package com.veltarel.data.api;

import com.veltarel.data.model.DataPositionBeanInfo;

import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.DataServerNetGateCrypto;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * Uses DataServerNetGateCrypto, while MarketDataApi and SeasonDataApi use NormalCrypto.
 */
@CRYPTO(DataServerNetGateCrypto.class)
public interface MetalDataApi {

    /**
     *  行情头仓位数据
     */
    @POST("metal/data")
    CallRequest<BaseObjectResponse<DataPositionBeanInfo>>  fetchMetalData(@Param("type") String type);
}
