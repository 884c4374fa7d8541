/*
 * Stateless static helpers used across the app: date and number formatting, lenient parsing of
 * numeric strings, list and JSON-array conversion, intent extras, running-service checks, turning
 * a route string into a class plus decoded query parameters, and a gate for the Wi-Fi-only refresh
 * setting. buildRequestHeaders hands the application context to the RequestHeaders singleton.
 */
package org.veltarel.finance.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.ClassNameRedirects;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.NetworkUtils;
import org.ellalix.utils.StringUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.common.SettingData;

public class AppUtils {

    public static void saveToPreferences(Context c, String language) {
        DensityUtils.saveLanguage(c, language);
    }

    public static boolean isValidAccountName(String accountName) {
        // Accepts 6 to 18 characters of digits, ASCII letters or underscore; "ab_123" passes,
        // "ab-123" and "abc" fail. A null name throws.
        return accountName.matches("^[0-9a-zA-Z_]{6,18}$");
    }


    public static String formatDate(Date date, String format) {
        // A new formatter per call, using the default locale; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format).format(date);
    }

    public static String formatTime(long time, String format) {
        return formatDate(new Date(time), format);
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // densityDpi 480 gives a scale of 3.0, so 10 dp becomes 30 px; the cast truncates, so 0.5
        // dp at 160 dpi gives 0.
        float scale = dm.densityDpi / 160.0f;
        return (int) (dp * scale);
    }

    /**
     * list去重
     *
     * @param list
     */
    public static void removeDuplicates(List list) {
        // Goes through a HashSet, so duplicates go by equals and the original order is not kept.
        if (null != list && list.size() > 0) {
            Set set = new HashSet(list);
            list.clear();
            list.addAll(set);
        }
    }

    public static ArrayList<String> jsonArrayToList(JSONArray array) {
        // Null or empty input gives null, not an empty list.
        if (null == array || array.length() <= 0) return null;

        ArrayList<String> list = new ArrayList<>(array.length());

        for (int i = 0, size = array.length(); i < size; i++) {
            try {
                list.add(array.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
                // One unreadable element discards the whole result and returns null.
                return null;
            }
        }

        return list;
    }

    public static Map<String, String> buildRequestHeaders(Context context, com.android.volley.request.RequestParams request) {
        RequestHeaders requestHeaders = RequestHeaders.getInstance(context.getApplicationContext());
        return requestHeaders.getHeaders(request);
    }

    /**
     * 个位数前补0
     *
     * @param num
     * @return
     */
    public static String padZero(int num) {
        // 5 gives "05" and 12 gives "12".
        return num < 10 ? ("0" + num) : ("" + num);
    }

    /**
     * @param number  需格式划的数字
     * @param decimal 保留几位小数
     * @param showGap 是否展示分隔符，例如：传true，就表示，3456789,则，格式化后，为3,456,789.00
     * @return 格式化后的字符串
     */
    public static String formatNumber(double number, int decimal, boolean showGap) {

        StringBuffer decimals = new StringBuffer();

        // decimal 2 builds ".00"; decimal 0 or below adds nothing, so no decimal point is shown.
        for (int i = 0; i < decimal; i++) {

            if (i == 0) {
                decimals.append(".");
            }
            decimals.append("0");

        }

        // With decimal 2 and showGap true the pattern is "###,###,###,##0.00", so 3456789 becomes
        // "3,456,789.00"; without gaps it becomes "3456789.00". DecimalFormat rounds half-even.
        String format = showGap ? "###,###,###,##0" + decimals.toString() : "##0" + decimals.toString();

        DecimalFormat tempNumber = new DecimalFormat(format);
        return tempNumber.format(number);

    }

    public static String formatNumber(double number, int decimal) {
        return formatNumber(number, decimal, true);
    }

    /**
     * 1.25000->1.25
     * 1.25450->1.2545
     *
     * @return
     */
    public static String trimTrailingZeros(String s) {
        // Strings without a dot, or starting with one, are returned unchanged. "1.25000" loses its
        // trailing zeros to give "1.25", and "3.000" becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            // 正则表达
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    public static double parseDoubleSafe(String s) {
        double temp = 0;
        // "--", null and "" give 0 without parsing.
        if ("--".equals(s) || TextUtils.isEmpty(s))
            return temp;

        try {
            // Spaces, plus signs and percent signs are removed first, so "+1.5 %" parses as 1.5;
            // anything still unparseable gives 0.
            s = s.replace(" ", "").replace("+", "").replace("%", "");
            temp = Double.parseDouble(s);
        } catch (Exception e) {
        }

        return temp;
    }

    public static long parseLongSafe(String s) {
        long temp = 0;
        try {
            // Null input or a decimal such as "12.5" throws inside the try and gives 0.
            s = s.replace(" ", "").replace("+", "").replace("%", "");
            temp = Long.parseLong(s);
        } catch (Exception e) {
        }
        return temp;
    }


    /**
     * 所有数据按亿展示 含单位
     *
     * @param sourceData
     * @return
     */
    public static String formatToYi(String sourceData) {
        try {
            LogUtils.error("FormatYi", sourceData);
            // Division by 10^8 always terminates, so no rounding mode is needed here; "123456789"
            // gives 1.23456789.
            BigDecimal bd = new BigDecimal(sourceData).divide(new BigDecimal(100000000));

            LogUtils.error("FormatYi", bd);

            // Rounds half-up to four places, so 1.23456789 becomes "1.2346" before the unit is
            // appended.
            BigDecimal setSca = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
            LogUtils.error("FormatYi", setSca.toString());
            return setSca.toString() + "亿";
        } catch (Exception e) {
            // Null or non-numeric input ends here as "--".
            return "--";
        }
    }

    public static String getStringExtraOrDefault(Intent data, String key, String defaultVar) {
        String result = defaultVar;
        if (data != null && data.hasExtra(key)) {
            String tmp = "";
            try {
                tmp = data.getStringExtra(key);
            } catch (Exception e) {
            }
            // An extra that is present but empty, or that can't be read, also yields the default.
            result = TextUtils.isEmpty(tmp) ? defaultVar : tmp;
        }
        return result;
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        if (mContext == null) return isRunning;
        try {
            ActivityManager activityManager = (ActivityManager)
                    mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 200 running services are checked, and class names must match exactly.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(200);
            if (serviceList == null) {
                return isRunning;
            }
            int count = serviceList.size();
            for (int i = 0; i < count; i++) {
                String serviceClass = serviceList.get(i).service.getClassName();
                if (serviceClass.equals(className)) {//判断服务是否运行
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * 判断是否为空
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // Whitespace-only strings count as blank.
        return (str.trim().length() <= 0);
    }

    public static Class resolveRouteClass(String route, HashMap<String, String> params) throws Exception {
        // The part before '?' is the class name and the part after is the query; the class name
        // first goes through ClassNameRedirects.
        String[] conf = route.split("[?]");
        conf[0] = ClassNameRedirects.redirectActivity(conf[0]);
        Class clazz;
        // The routeClassMap alias lookup only happens when the route carries a query.
        if (conf.length > 1) {
            String cacheKey = conf[0];
            if (GloableData.routeClassMap.containsKey(cacheKey)) {
                conf[0] = GloableData.routeClassMap.get(cacheKey);
            }
            // An unknown class throws ClassNotFoundException to the caller; the params map must be
            // non-null once a query is present.
            clazz = Class.forName(conf[0]);
            String[] t = TextUtils.split(conf[1], "&");
            for (String s : t) {
                // "x=1&y" puts x→"1" and y→""; both sides are URL-decoded as UTF-8, and for
                // "a=b=c" only "b" is kept as the value.
                String[] kv = TextUtils.split(s, "=");
                if (kv.length == 0) continue;
                params.put(StringUtil.urlDecode(kv[0], "UTF-8"),
                        kv.length > 1 ? StringUtil.urlDecode(kv[1], "UTF-8") : "");
            }
        } else {
            clazz = Class.forName(conf[0]);
        }
        return clazz;
    }

    public static String defaultErrorText() {
        return textOrDefaultError("");
    }

    /**
     * Null or empty text gives the default failure message.
     */
    public static String textOrDefaultError(String text) {
        String text1 = "请求失败";
        if (!TextUtils.isEmpty(text)) {
            text1 = text;
        }
        return text1;
    }

    /**
     * 网络全数据流量策略是否可执行
     *
     * @return
     */
    public static boolean isAllowedToProceed(Context context) {
        // A null context never blocks.
        if (context == null) return true;
        // Only when the Wi-Fi-only setting is on and Wi-Fi is not connected does this return
        // false.
        if (SettingData.getInstance(context).isOnlyWifiRefresh()) {
            // wifi下直接跳过拦截
            if (NetworkUtils.isWifiConnected(context)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 判断当前资讯类型是否属于特定类型（6、144、5、294、295）
     *
     * @param type
     * @return true，为上述几种
     */
    public static boolean isSpecialType(String type) {
        // Exact string match against five type codes; null or "06" gives false.
        return TextUtils.equals(type, "6")||TextUtils.equals(type, "144") || TextUtils.equals(type, "5") || TextUtils.equals(type, "294") || TextUtils.equals(type, "295");
    }


}
