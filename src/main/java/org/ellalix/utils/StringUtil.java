/*
 * Miscellaneous string helpers: an ASCII-digits check by regex, dp-to-pixel conversion from
 * densityDpi, URL encoding in UTF-8, and decoding with a caller-chosen charset. toIntSafe admits
 * only digit strings, checked by isDigitsOnly, before handing them to
 * StringNumberUtil.parseIntClean.
 */
package org.ellalix.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 判断string是否为由数字组成
     */
    public static boolean isDigitsOnly(String str) {
        // "[0-9]*" with matches() accepts the empty string, and a null str makes matcher throw
        // NullPointerException. The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static float dpToPx(Context context, float dp) {
        // 160 dpi is the baseline density, so at 480 dpi 10 dp becomes 30 px.
        return dp
                * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Null or empty input returns null rather than an empty string; URLEncoder turns spaces into
     * '+'.
     */
    public static String urlEncode(String value) {
        if (value != null && !value.equals("")) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String urlDecode(String value, String encode) {

        if (TextUtils.isEmpty(value)) {
            return value;
        }

        try {
            // On failure value keeps the original text. A malformed "%" escape makes URLDecoder
            // throw IllegalArgumentException, which the second catch handles.
            value = URLDecoder.decode(value, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int toIntSafe(String str) {
        if (str == null || str.equals("")) {
            return 0;
        }

        // Only digit strings get past this check, so parseIntClean's character stripping never
        // applies here. Digit strings too large for int still give 0 from its catch.
        if (!isDigitsOnly(str)) {
            return 0;
        }

        int num = 0;
        num = StringNumberUtil.parseIntClean(str);
        return num;
    }
}
