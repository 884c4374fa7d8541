package org.veltarel.finance.common;

public class ApiUrls {

    public static boolean IS_ONLINE = true;

    public static String JIN_HOST = "https://jin.finance.example";
    public static String API_GW_HOST = "https://apigw.service.example";
    public static String FIC_HOST = "https://fic.service.example";
    public static String SEARCH_HOST = "https://search.finance.example";
    public static String UINFO_HOST = "https://uinfo.service.example";
    public static String QUOTE_SERVER_IP = "203.0.113.10:1235";
    public static String LEGACY_SERVER_IP = "203.0.113.20:9000";
    public static String SERVICE_PHONE = "tel:400-000-0000";

    /**
     * Derived URLs are concatenated once, when the class loads. Reassigning a host field
     * afterwards does not change them.
     */
    public static String FINANCE_BASE_API = API_GW_HOST + "/FinanceBaseApi/";
    public static String KLINE_API = FIC_HOST + "/KLineAPI/api/";
    public static String FOREX_QUOTE_CONFIG_API = FIC_HOST + "/ForexHandheldRemithall/quote/config/";
    /**
     * Ends with "?" so callers append query parameters directly.
     */
    public static String QUOTE_CLIENT_URL = JIN_HOST + "/FinanceQuoteServer/client.action?";
	public static String STOCK_SEARCH_API = API_GW_HOST + "/StockSearchInterface/";
    public static String CLUSTERING_SEARCH_API = SEARCH_HOST + "/ClusteringSearch/search/";
	/**
	 * This and API_GW_ROOT are written out in full, so they do not follow changes to the host
	 * fields.
	 */
	public static String USER_DATA_COLLECTION_API = "https://apigw.finance.example/UserDataCollection/";
    public static String USER_WEB_API = UINFO_HOST + "/UserWebServer/";
    public static String API_GW_ROOT = "https://apigw.service.example/";

    /**
     * Both captcha URLs end with "=" and expect the account or access token to be appended.
     */
    public static String CAPTCHA_IMAGE_URL = USER_WEB_API + "captcha/getImage?account=";
    public static String CAPTCHA_IMAGE_BY_TOKEN_URL = USER_WEB_API + "captcha/getImageByAccessToken?accessToken=";

    /**
     * 广告接口地址
     */
    public static String ADV_HOST = "https://adv.finance.example";
    public static String ADV_API = ADV_HOST + "/Advertising/api/";

    public static String KEFU_URL = "https://YOUR_TENANT_ID.kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID";

    public static String LOGOUT_URL = "https://fe.service.example/logout/index.html";

}
