/*
 * Process-wide settings held in public static fields: app identity, server host and protocols,
 * device and user details, login and lifecycle flags, feature switches, and maps and sets shared
 * across the app. Values change only by direct assignment. The only logic builds the Glide
 * signature key, which always carries a fixed prefix.
 */
package org.veltarel.finance.common;

import java.util.HashMap;
import java.util.HashSet;

public class GloableData {
    //-------请求接口和host--------------------------------

    /**
     * App名称
     */
    public static String appName = "";

    /**
     * 渠道号
     */
    public static String channel;

    /**
     * true 测试阶段开启Log
     * false 正式版关闭log
     */
    public static boolean enableLog = true;

    /**
     * 服务器Host
     */
    public static String serverHost = "";

    /**
     * 是否为测试环境
     */
    public static boolean isTest;
    /**
     * When true, request parameters are sent unencrypted.
     */
    public static boolean plainRequestMode;//true 请求参数不加密

//------------成员变量----------------------------------------


    public static String deviceId;//设备ID
    /**
     * Starts empty, while deviceId stays null until it is assigned.
     */
    public static String deviceName = "";//设备名称
    /**
     * Both the server and web protocols default to https until they are reassigned.
     */
    public static String hostProtocol = "https";//服务器协议为https或http

    public static String apiKey = "";//接口参数apiKey

    public static String protocolVersion = "";//APP接口version
    public static String webProtocol = "https";//Web接口http或者https
    public static String appVersion;//版本名称
    public static String phone = "";//手机号码

    /**
     * Holds 0 until the version code is assigned.
     */
    public static int versionCode;//版本code

    public static boolean isNetworkCheck = true;//是否开启网络监听
    public static boolean isSkinEnabled = true;//是否支持切换皮肤
    public static boolean isLandscapeChart;//横屏K线页面打开过
    public static boolean isPushEnabled = true;//是否开启推送

    public static long lastUpdateTime;//版本更新时间
    public static boolean isLoggedIn;//是否登陆
    public static boolean isFirstLaunch;//是否第一启动

    public static boolean isOptionEnabled = true;
    public static boolean isExtraOptionEnabled = true;
    public static int optionCount;

    /**
     * Measured in seconds; the default of 300 is five minutes.
     */
    public static int timeoutSeconds = 300;//超时秒数

    /**
     * 用户的登录凭证
     */
    public static String userToken;

    /**
     * 额外参数
     */
    public static HashMap<String, String> extraParams = new HashMap<String, String>();

    /**
     * true：被强制退出
     */
    public static boolean isForceLogout = false;

    /**
     * 应用文件根目录（分享图片等保存在其下）
     */
    public static String rootPath;

    /**
     * Starts as the bare prefix; getSignatureString hands out this shared object until a setter
     * call replaces it.
     */
    private static com.bumptech.glide.signature.ObjectKey signatureKey = new com.bumptech.glide.signature.ObjectKey("gk_");

    public static com.bumptech.glide.signature.ObjectKey getSignatureString() {
        return signatureKey;
    }

    public static void setSignatureString(String signatureString) {
        // Builds a new key each call; for example, "12" gives "gk_12". Glide keys cached entries
        // by signature, so entries stored under the previous key no longer match.
        signatureKey = new com.bumptech.glide.signature.ObjectKey("gk_" + signatureString);
    }

    /**
     * Starts empty; only entries added elsewhere are kept, and duplicates collapse because it is a
     * set.
     */
    public static HashSet<String> blockedUrls = new HashSet<String>();

    /**
     * 应用是否后台运行
     */
    public static boolean isInBackground = false;

    /**
     * 标记：是否显示过启动页
     */
    public static boolean isSplashShown = true;

    /**
     * 登录错误码
     */
    public static int loginState = 0;

    /**
     * 主进程是否已初始化
     */
    public static boolean isAppInit;

    /**
     * 应用是否在前台
     */
    public static boolean isForeground;

    /**
     * 推送通道：1 小米
     */
    public static int pushType;

    /**
     * 按过 home 键或多任务键
     */
    public static boolean homeOrRecentsPressed;

    public static boolean f;

    public static String g = "";

    public static boolean h;

    /**
     * 页面路由重定向：类名 -> 类名
     */
    public static HashMap<String, String> routeClassMap = new HashMap<String, String>();

    public static void main(String[] args) {

    }
}
