package com;

import android.content.Context;

import app.crypto.CryptoUtil;

/**
 * Request and gateway encryption of the app: random AES keys per request, and RSA with the
 * public keys of com.android.volley.CryptoKeys (URL-safe text for the "x=" query, raw bytes for the
 * gateway headers).
 */
public class CipherUtil {

    /**
     * The keys are constants of com.android.volley.CryptoKeys, so the start-up calls have nothing to
     * load.
     */
    public static void init() {
    }

    public static void init(Context context) {
        init();
    }

    public static void prepare() {
        init();
    }

    public static void attach(Context context) {
        init();
    }

    public static void generateKeys() {
        init();
    }

    /**
     * 每个请求新的 AES key（24 个大写字母）
     */
    public static String generateKey() {
        return CryptoUtil.randomUpperLetters();
    }

    public static String randomKey() {
        return CryptoUtil.randomUpperLetters();
    }

    public static String encryptWithCommonKey(byte[] data) {
        return CryptoUtil.commonRSAUrl(data);
    }

    public static String encryptMode358(byte[] data) {
        return CryptoUtil.mode358RSAUrl(data);
    }

    public static String encryptMode360(byte[] data) {
        return CryptoUtil.mode360RSAUrl(data);
    }

    public static String encryptMode361(byte[] data) {
        return CryptoUtil.mode361RSAUrl(data);
    }

    public static String encryptMode362(byte[] data) {
        return CryptoUtil.mode362RSAUrl(data);
    }

    public static String encryptMode363(byte[] data) {
        return CryptoUtil.mode363RSAUrl(data);
    }

    public static byte[] encryptGatewayKey(byte[] data) {
        return CryptoUtil.baseServerRSA(data);
    }

    public static byte[] encryptMockTradeKey(byte[] data) {
        return CryptoUtil.mockTradeRSA(data);
    }

    public static byte[] encryptDataCollectionKey(byte[] data) {
        return CryptoUtil.dataCollectionRSA(data);
    }

    public static byte[] encryptPaymentKey(byte[] data) {
        return CryptoUtil.paymentRSA(data);
    }

    public static byte[] encryptTradeTalentKey(byte[] data) {
        return CryptoUtil.tradeTalentRSA(data);
    }
}
