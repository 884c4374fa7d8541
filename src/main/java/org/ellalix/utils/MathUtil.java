/*
 * Lenient numeric parsing that falls back to 0 or a default, two-decimal formatting, and double
 * arithmetic and rounding done through BigDecimal. The arithmetic methods build each BigDecimal
 * from Double.toString, so 0.1 is taken as 0.1 and not as its binary expansion. They convert the
 * result back to double and return 0 on any failure. Division and rounding delegate down chains:
 * divide2 to divideWithScale to divideWithScaleAndMode, roundDouble to roundDoubleWithMode, and
 * roundString to roundStringWithMode.
 */
package org.ellalix.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil {

    /**
     * Null or empty input gives 0 without parsing, and malformed text prints the exception and
     * gives 0. Double.parseDouble also accepts surrounding whitespace and forms such as "1e3" or
     * "NaN".
     */
    public static double parseDoubleOrZero(String str) {
        double zd = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                zd = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return zd;
    }

    /**
     * Same rules as the double version; an out-of-range value such as "3.4e39" parses to Infinity
     * instead of failing.
     */
    public static float parseFloatOrZero(String str) {
        float zd = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                zd = Float.parseFloat(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return zd;
    }

    public static int parseIntOrZero(String str) {
        int zd = 0;
        if (TextUtils.isEmpty(str))
            return zd;
        // isDigitsOnly rejects "-5", "+5" and " 5", which return 0 without parsing. An all-digit
        // string beyond Integer.MAX_VALUE, such as "3000000000", throws inside parseInt and also
        // gives 0.
        if (TextUtils.isDigitsOnly(str)) {
            try {
                zd = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return zd;
    }

    public static long parseLongOrZero(String str) {
        long zd = 0;
        if (TextUtils.isEmpty(str))
            return zd;
        // Same rule for long: signed text gives 0, and a 20-digit value overflows into the catch
        // and gives 0.
        if (TextUtils.isDigitsOnly(str)) {
            try {
                zd = Long.parseLong(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return zd;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case and false for any other
     * non-empty text. Only null or empty input yields def.
     */
    public static boolean parseBooleanOrDefault(String data, boolean def) {
        if (TextUtils.isEmpty(data))
            return def;

        try {
            return Boolean.parseBoolean(data);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    // 格式化保留两位的数字
    public static String formatTwoDecimals(String price) {
        // Rounds with DecimalFormat's default HALF_EVEN and no grouping: "3" becomes "3.00" and
        // "1234.5" becomes "1234.50". Null or unparseable input returns "0.0", which has one
        // decimal instead of two.
        try {
            double d = Double.parseDouble(price);
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(d);

        } catch (Exception e) {
            return "0.0";
        }
    }

    // 判断是否可以解析成 double
    public static boolean isDoubleParsable(String str) {
        // Null throws NullPointerException and gives false; "NaN", "Infinity" and "1e3" give true.
        try {
            Double.parseDouble(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add2(double v1, double v2) {
        try {
            // Example: 0.1 + 0.2 as plain doubles is 0.30000000000000004, but "0.1" plus "0.2"
            // here is 0.3. NaN or infinite inputs make the BigDecimal constructor throw, which
            // yields 0.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.add(b2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtract2(double v1, double v2) {
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.subtract(b2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply2(double v1, double v2) {
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            // Same string-based conversion: 1.1 * 3 gives 3.3 here, where plain doubles give
            // 3.3000000000000003.
            return b1.multiply(b2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，默认取小数点后10位，按银行家舍入法（HALF_EVEN）舍入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2) {
        // Scale 10 with HALF_EVEN, so divide2(1, 3) is 0.3333333333.
        return divideWithScale(v1, v2, 10);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，按银行家舍入法（HALF_EVEN）舍入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideWithScale(double v1, double v2, int scale) {
        return divideWithScaleAndMode(v1, v2, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，由mode指定舍入方式。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @param mode  指定小数部分的保留模式
     * @return 两个参数的商
     */
    public static double divideWithScaleAndMode(
            double v1,
            double v2,
            int scale,
            int mode) {
        try {
            // A negative scale is rejected by throwing inside the try, so it also returns 0. A
            // zero divisor (ArithmeticException) and NaN input return 0 too, so callers cannot
            // tell a failure from a real 0 result.
            if (scale < 0) {
                throw new IllegalArgumentException("The scale must be a positive integer or zero");
            }
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            // mode is a BigDecimal.ROUND_* int constant; an invalid value makes divide throw,
            // which also yields 0.
            return b1.divide(b2, scale, mode).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * double的舍入方法（银行家舍入法，HALF_EVEN），返回double类型
     *
     * @param v     需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static double roundDouble(double v, int scale) {
        return roundDoubleWithMode(v, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * double的舍入方法，返回double类型
     *
     * @param v     需要舍入的数字
     * @param scale 小数点后保留几位
     * @param mode  指定小数部分的保留模式
     * @return 舍入后的结果
     */
    public static double roundDoubleWithMode(
            double v,
            int scale,
            int mode) {
        try {
            if (scale < 0) {
                throw new IllegalArgumentException("The scale must be a positive integer or zero");
            }
            BigDecimal b = new BigDecimal(Double.toString(v));
            // HALF_EVEN gives roundDouble(2.5, 0) = 2.0 and roundDouble(3.5, 0) = 4.0. Because of
            // the Double.toString step, 2.675 at scale 2 is seen as exactly 2.675 and rounds to
            // 2.68.
            return b.setScale(scale, mode).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 字符串数字的舍入方法（银行家舍入法，HALF_EVEN），返回String类型
     *
     * @param val   需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static String roundString(String val, int scale) {
        return roundStringWithMode(val, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 字符串数字的舍入方法，返回String类型
     *
     * @param val   需要舍入的数字
     * @param scale 小数点后保留几位
     * @param mode  小数部分的保留模式
     * @return 舍入后的结果
     */
    public static String roundStringWithMode(
            String val,
            int scale,
            int mode) {
        try {
            if (scale < 0) {
                throw new IllegalArgumentException("The scale must be a positive integer or zero");
            }
            // The string is parsed directly, with no double conversion. BigDecimal.toString may
            // use exponent form: roundString("0.00000012", 7) gives "1E-7". Null or malformed
            // input, or a negative scale, returns "0".
            BigDecimal b = new BigDecimal(val);
            return b.setScale(scale, mode).toString();
        } catch (Exception e) {
            return "0";
        }
    }
}
