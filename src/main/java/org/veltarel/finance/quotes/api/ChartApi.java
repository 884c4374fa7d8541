package org.veltarel.finance.quotes.api;

import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeChartModule;
import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.NormalCrypto;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * 行情相关接口
 */
@CRYPTO(NormalCrypto.class)
public interface ChartApi {
    /**
     * K线获取历史K线
     *
     * @param qid   品种id
     * @param code  商品
     */
    @GET(value = "CandleStick")
    CallRequest<BaseObjectResponse<CandleStickModule>> getCandleStick(@Param("qid") String qid, @Param("type") String type, @Param("ts") String ts, @Param("code") String code);

    /**
     * 不牵扯上下文切换，只为返回泛型
     *
     * @return TimeChartModule
     */
    @GET("")
    CallRequest<BaseObjectResponse<TimeChartModule>> getTimeChartDefault();

    /**
     * 不牵扯上下文切换，只为返回泛型
     *
     * @return KDataBeanModule
     */
    @GET("")
    CallRequest<BaseObjectResponse<KDataBeanModule>> getKData();
}
