package org.veltarel.finance.common;

import android.content.Context;
import android.content.SharedPreferences;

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
     * Derived URLs are concatenated when the class loads and again in load. Reassigning a host
     * field afterwards does not change them.
     */
    public static String FINANCE_BASE_API = API_GW_HOST + "/FinanceBaseApi/";
    public static String KLINE_API = FIC_HOST + "/KLineAPI/api/";
    public static String KLINE_QUOTE_API = KLINE_API + "/ForexHandheldRemithall/quote/";
    public static String FOREX_QUOTE_CONFIG_API = FIC_HOST + "/ForexHandheldRemithall/quote/config/";
    /**
     * Ends with "?" so callers append query parameters directly.
     */
    public static String QUOTE_CLIENT_URL = JIN_HOST + "/FinanceQuoteServer/client.action?";
	public static String STOCK_SEARCH_API = API_GW_HOST + "/StockSearchInterface/";
    public static String CLUSTERING_SEARCH_API = SEARCH_HOST + "/ClusteringSearch/search/";
	/**
	 * This and API_GW_ROOT are written out in full, so they do not follow changes to the host
	 * fields until load builds API_GW_ROOT from API_GW_HOST.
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

    /**
     * Reads back the server setting from the Preferences file that DynamicUrlActivity writes:
     * with "dynamic_url" on, each host saved there (QUOTES_URL for API_GW_HOST, KLINE_URL for
     * KLINE_API, the others under their field names) replaces the built-in one, and the derived
     * URLs are built again from the hosts. Called once at start.
     */
    public static void load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("dynamic_url", false)) {
            return;
        }
        JIN_HOST = preferences.getString("JIN_HOST", JIN_HOST);
        API_GW_HOST = preferences.getString("QUOTES_URL", API_GW_HOST);
        FIC_HOST = preferences.getString("FIC_HOST", FIC_HOST);
        SEARCH_HOST = preferences.getString("SEARCH_HOST", SEARCH_HOST);
        UINFO_HOST = preferences.getString("UINFO_HOST", UINFO_HOST);
        ADV_HOST = preferences.getString("ADV_HOST", ADV_HOST);
        QUOTE_SERVER_IP = preferences.getString("QUOTE_SERVER_IP", QUOTE_SERVER_IP);
        LEGACY_SERVER_IP = preferences.getString("LEGACY_SERVER_IP", LEGACY_SERVER_IP);

        FINANCE_BASE_API = API_GW_HOST + "/FinanceBaseApi/";
        KLINE_API = preferences.getString("KLINE_URL", FIC_HOST + "/KLineAPI/api/");
        KLINE_QUOTE_API = KLINE_API + "/ForexHandheldRemithall/quote/";
        FOREX_QUOTE_CONFIG_API = FIC_HOST + "/ForexHandheldRemithall/quote/config/";
        QUOTE_CLIENT_URL = JIN_HOST + "/FinanceQuoteServer/client.action?";
        STOCK_SEARCH_API = API_GW_HOST + "/StockSearchInterface/";
        CLUSTERING_SEARCH_API = SEARCH_HOST + "/ClusteringSearch/search/";
        USER_WEB_API = UINFO_HOST + "/UserWebServer/";
        API_GW_ROOT = API_GW_HOST + "/";
        CAPTCHA_IMAGE_URL = USER_WEB_API + "captcha/getImage?account=";
        CAPTCHA_IMAGE_BY_TOKEN_URL = USER_WEB_API + "captcha/getImageByAccessToken?accessToken=";
        ADV_API = ADV_HOST + "/Advertising/api/";
    }

}
