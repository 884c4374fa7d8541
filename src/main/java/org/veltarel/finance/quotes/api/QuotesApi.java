package org.veltarel.finance.quotes.api;

import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.quotes.detail.module.TimeChartModule;
import org.veltarel.finance.quotes.list.module.TypeBean;
import org.veltarel.finance.quotes.module.GainAllModel;
import org.veltarel.finance.quotes.module.GainVolModel;
import org.veltarel.finance.quotes.module.PFTradeDeferAndVolModule;
import org.veltarel.finance.quotes.module.TypeQuotesModel;
import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.LoginCrypto;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * 行情相关接口
 */
@CRYPTO(LoginCrypto.class)
public interface QuotesApi {
    /**
     * 获取分时图数据
     *
     * @param qid           行情标识
     * @param chartType     图表类型
     */
    @GET("TimeChartV4")
    CallRequest<BaseObjectResponse<TimeChartModule>> getTimeChart(@Param("qid") String qid, @Param("type") String chartType);

    /**
     * 获取所有品种的涨跌情绪
     */
    @GET("/forexMood/getAll")
    CallRequest<BaseListResponse<GainAllModel>> getGainAll();

    /**
     * 获取顶部品种行情数据
     *
     * @param id 品种id
     */
    @GET("GetQuotesDetail")
    CallRequest<BaseObjectResponse<GetQuotesDetailModule>> getQuotesDetail(@Param("id") String id);

    /**
     * 通过行情标识集合，获取最新行情数据
     *
     * @param ids qid id 值
     */
    @GET("GetBatchQuotes")
    CallRequest<BaseListResponse<QuotesBean>> getBatchQuotes(@Param("ids") String ids);

    /**
     * getQuoteTypes
     */
    @GET("getQuoteTypes")
    CallRequest<BaseListResponse<TypeBean>> getQuoteTypes();

    /**
     * getQuoteTypesDetail
     */
    @GET("getQuoteTypesDetail")
    CallRequest<BaseListResponse<TypeQuotesModel>> getQuoteTypesDetail(@Param("tid") String tid);

    /**
     * 获取单个品种的涨跌情绪信息
     */
    @GET("/forexMood/getByCode")
    CallRequest<BaseObjectResponse<GainVolModel>> getGainVol(@Param("qid") String qid);

    /**
     * 获取分时图右上角嵌套数据
     */
    @GET("TimeChartExtention")
    CallRequest<BaseObjectResponse<PFTradeDeferAndVolModule>> getTradeDeferAndVol(@Param("qid") String qid);
}
