/*
 * Declares four GET endpoints, each returning a CallRequest over a BaseListResponse.
 * getBatchQuotes sends its nativeIds argument under the name ids, and getHistoryBankOrders passes
 * its time bounds as plain strings.
 */
package org.veltarel.finance.investment.network;

import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.investment.module.InvestmentModule;
import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.LoginCrypto;
import org.veltarel.netmodel.BaseListResponse;

/**
 * Placed on the interface rather than on each method, so any method added here gets the same
 * LoginCrypto setting.
 */
@CRYPTO(LoginCrypto.class)
public interface InvestmentApi {
    /**
     * 获取银行委托列表
     * @param orderStatus 委托状态
     */
    @GET("InvestBankOrder/getInvestBanOrder")
    CallRequest<BaseListResponse<InvestmentModule>> getBankOrdersByStatus(@Param("orderStatus") String orderStatus);

    /**
     * 持仓单最近3笔平仓记录
     */
    @GET("InvestBankOrder/getLatestThree")
    CallRequest<BaseListResponse<InvestmentModule>> getLatestThree();

    /**
     * 历史委托单
     */
    @GET("InvestBankOrder/getHistoryInvestBanOrder")
    CallRequest<BaseListResponse<InvestmentModule>> getHistoryBankOrders(@Param("startTime")String startTime,@Param("endTime")String endTime);

    /**
     * 行情接口
     */
    @GET("GetBatchQuotes")
    CallRequest<BaseListResponse<QuotesBean>> getBatchQuotes(@Param("ids")String nativeIds);

}
