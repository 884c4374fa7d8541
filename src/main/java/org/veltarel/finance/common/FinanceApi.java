package org.veltarel.finance.common;

public class FinanceApi {
    /**
     * 获取行情Base域名
     *
     * @return 域名
     */
    public static String getFinanceBaseUrl() {
        // Reads the field on each call, so a reassigned FINANCE_BASE_API is returned.
        return ApiUrls.FINANCE_BASE_API;
    }

    /**
     * 获取数据中心Base域名: the data-centre endpoints sit under the finance base API.
     */
    public static String getDatatradeUrl() {
        return ApiUrls.FINANCE_BASE_API;
    }

}
