package com.android.volley;

/**
 * Key holder of the request layer. The app's own keys are not in the tree; these are this
 * project's own, made once: one RSA public key (X.509, Base64) for every RSA field, whose private
 * key lives with the stand-in server under stubs/, and one AES key text for aes.
 */
public class CryptoKeys {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7NQg0nZ9qMsq75n7v2FdkDbiTh2xV1bMPb3Ihey7ykKZbol80SkkbsdVqWNGwPPL2pExlGmDiCF1AIFSVXTS/Ult7cRiDUB+7rOMVCRtaLWVc0NKCJERr3IDRvIbt3Lk1KiUf8d/i9tQ6XZWhlaytXGuWPykIofkjAEKIoNBnuwIDAQAB";

    public static final String common = PUBLIC_KEY;
    public static final String aes = "KYXQADFWMCDIWJLL";
    public static final String mode358 = PUBLIC_KEY;
    public static final String mode360 = PUBLIC_KEY;
    public static final String mode361 = PUBLIC_KEY;
    public static final String mode362 = PUBLIC_KEY;
    public static final String base_server = PUBLIC_KEY;
    public static final String mock_trade = PUBLIC_KEY;
    public static final String data_collection = PUBLIC_KEY;
    public static final String payment = PUBLIC_KEY;
    public static final String trade_talent = PUBLIC_KEY;
    public static final String o = PUBLIC_KEY;
    public static final String p = PUBLIC_KEY;
    public static final String mode363 = PUBLIC_KEY;
    public static final String s = PUBLIC_KEY;
    public static final String t = PUBLIC_KEY;
    public static final String login = PUBLIC_KEY;
    public static final String stock = PUBLIC_KEY;
    public static final String stock_search = PUBLIC_KEY;
    public static final String arbitrage = PUBLIC_KEY;
    public static final String course = PUBLIC_KEY;
    public static final String video = PUBLIC_KEY;
    public static final String medal = PUBLIC_KEY;
}
