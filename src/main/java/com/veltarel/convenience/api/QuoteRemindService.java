package com.veltarel.convenience.api;

import com.veltarel.convenience.model.StockRemindItemModelInfo;

import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.NormalCrypto;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;

@CRYPTO(NormalCrypto.class)
public interface QuoteRemindService {

    /**
     * 获取报价提醒列表
     *
     * @param accessToken accessToken
     * @param prodId      qid
     * @return 提醒列表
     */
    @POST("quoteRemind/getRemindList")
    CallRequest<BaseListResponse<StockRemindItemModelInfo>> getRemindList(@Param("accessToken") String accessToken, @Param("qid") String prodId);

    /**
     * 保存提醒
     *
     * @param accessToken     token
     * @param prodId          qid
     * @param name            name
     * @param currentPrice    currentPrice
     * @param type            type
     * @param buySell         buySell
     * @param time            time
     * @param remark          remark
     * @param remindParamList remindParamList
     * @return 保存结果
     */
    @POST("quoteRemind/save")
    CallRequest<BaseObjectResponse<String>> saveRemind(@Param("accessToken") String accessToken, @Param("qid") String prodId,
                                                       @Param("name") String name, @Param("currentPrice") String currentPrice,
                                                       @Param("type") String type, @Param("buySell") String buySell,
                                                       @Param("time") String time, @Param("remark") String remark,
                                                       @Param("remindParamList") String remindParamList);

    /**
     * 删除提醒
     *
     * @param accessToken token
     * @param ids         ids
     * @return 是否成功
     */
    @POST("quoteRemind/del")
    CallRequest<BaseObjectResponse<Boolean>> deleteRemind(@Param("accessToken") String accessToken, @Param("ids") String ids);

    /**
     * 提醒状态修改
     *
     * @param accessToken  token
     * @param id           id
     * @param currentPrice currentPrice
     * @param status       status
     * @param type         type
     * @param time         time
     * @param buySell      buySell
     * @param point        point
     * @param floatPoint   floatPoint
     * @return 是否成功
     */
    @POST("quoteRemind/update")
    CallRequest<BaseObjectResponse<Boolean>> updateRemind(@Param("accessToken") String accessToken, @Param("id") String id,
                                                          @Param("currentPrice") String currentPrice, @Param("status") String status,
                                                          @Param("type") String type, @Param("time") String time,
                                                          @Param("buySell") String buySell, @Param("point") String point,
                                                          @Param("floatPoint") String floatPoint);
}
