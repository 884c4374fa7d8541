/*
 * Declares two POST endpoints that return ETF position data and daily trade report lists.
 */
package com.veltarel.data.api;

import com.veltarel.data.model.DataPositionBeanInfo;
import com.veltarel.data.model.TradeReportDailyModel;

import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.NormalCrypto;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * Both methods share the NormalCrypto setting; fetchQuoteDetail sends its argument as the
 * parameter fromQuoteDetail.
 */
@CRYPTO(NormalCrypto.class)
public interface MarketDataApi {

    /**
     * 获取 ETF列表
     */
    @POST("GetETFListAll")
    CallRequest<BaseObjectResponse<DataPositionBeanInfo>> fetchEtfList();

    /**
     * 获取 交易日报列表
     */
    @POST("stock")
    CallRequest<BaseListResponse<TradeReportDailyModel>> fetchQuoteDetail(@Param("fromQuoteDetail") String fromQuoteDetail);
}
