/*
 * String-number conversions. The lenient parsers strip spaces, plus signs, percent signs and
 * commas before parsing and return 0 on any failure. Decimal formatting supports optional
 * thousands grouping, and string addition and subtraction are exact via BigDecimal.
 * formatChineseUnits scales values by 10^4, 10^8 or 10^12 and appends a unit. Every method builds
 * its own objects, so no state is shared between calls.
 */
package org.ellalix.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 字符串和数字之间的转化统一归纳到这里
 */

public class StringNumberUtil {
    /**
     * Example: "+1,234 %" is cleaned to "1234" and gives 1234. Every '+' is removed wherever it
     * appears, so "1+2" gives 12. A minus is kept, so "-5%" gives -5. Decimals such as "12.5",
     * overflow, and other characters give 0.
     */
    public static int parseIntClean(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(" ", "");
                str = str.replace("+", "");
                str = str.replace("%", "");
                str = str.replace(",", "");
                return Integer.parseInt(str);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static long parseLongClean(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(" ", "");
                str = str.replace("+", "");
                str = str.replace("%", "");
                str = str.replace(",", "");
                return Long.parseLong(str);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same cleaning: "+3.50%" gives 3.5, since the percent sign is only removed and the value is
     * not divided by 100.
     */
    public static double parseDoubleClean(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(" ", "");
                str = str.replace("+", "");
                str = str.replace("%", "");
                str = str.replace(",", "");
                return Double.parseDouble(str);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static float parseFloatClean(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(" ", "");
                str = str.replace("+", "");
                str = str.replace("%", "");
                str = str.replace(",", "");
                return Float.parseFloat(str);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Builds the same pattern as DecimalFormatter.formatFixed but with a fresh DecimalFormat each
     * call; a fixed of 0 gives no decimal point. Rounding is HALF_EVEN, so
     * formatGrouped(1234567.891, 2, true) gives "1,234,567.89".
     */
    public static String formatGrouped(double num, int fixed, boolean needGroup) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < fixed; index++) {
            if (index == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        DecimalFormat df = needGroup ? new DecimalFormat("###,###,###,##0" + stringBuffer.toString()) : new DecimalFormat("##0" + stringBuffer.toString());
        return df.format(num);
    }

    public static String formatGroupedDefault(double num, int fixed) {
        return formatGrouped(num, fixed, true);
    }


    /**
     * 字符串大数相加
     *
     * @param num1 被加数
     * @param num2 加数
     * @return 两数之和，出错时为"0"
     */
    public static String addStrings(String num1, String num2) {
        // Exact decimal sum: "0.1" plus "0.2" gives "0.3". The result keeps the larger input
        // scale, so "1.50" plus "2" gives "3.50". Null or malformed input returns "0".
        try {
            BigDecimal b1 = new BigDecimal(num1);
            BigDecimal b2 = new BigDecimal(num2);
            return b1.add(b2).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 字符串大数相减
     *
     * @param num1 被减数
     * @param num2 减数
     * @return 两数之差，出错时为"0"
     */
    public static String subtractStrings(String num1, String num2) {
        // Same rules as addStrings: "5" minus "0.25" gives "4.75".
        try {
            BigDecimal b1 = new BigDecimal(num1);
            BigDecimal b2 = new BigDecimal(num2);
            return b1.subtract(b2).toString();
        } catch (Exception e) {
            return "0";
        }
    }


    /**
     * 数值转换为中文单位 万/亿/万亿
     *
     * @param worth 数值字符串
     * @return 带单位的字符串，无法解析时原样返回
     */
    public static String formatChineseUnits(String worth) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // HALF_UP with the "0.00" pattern always yields exactly two decimals on the scaled paths.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String chineseUnits = worth;
        try {
            // Double.valueOf chooses the tier and BigDecimal does the exact division. Text that
            // Double accepts but BigDecimal rejects, such as "NaN" or a number with surrounding
            // spaces, throws and comes back unchanged.
            Double worthNumber = Double.valueOf(worth);
            BigDecimal totalWorth = new BigDecimal(worth);

            // Bounds are strict: "10000" is returned as given, while "10001" becomes "1.00万", and
            // "123456789" becomes "1.23亿". Values from -10000 to 10000 keep their original text,
            // unformatted. Dividing by a power of ten always terminates, so divide without a scale
            // does not throw here.
            if (worthNumber > 1000000000000.0d || worthNumber < -1000000000000.0d ) {
                chineseUnits = decimalFormat.format(totalWorth.divide(new BigDecimal("1000000000000"))) + "万亿";
            } else if (worthNumber > 100000000.0d || worthNumber < -100000000.0d ) {
                chineseUnits = decimalFormat.format(totalWorth.divide(new BigDecimal("100000000"))) + "亿";

            } else if(worthNumber > 10000.0d || worthNumber < -10000.0d ){
                chineseUnits = decimalFormat.format(totalWorth.divide(new BigDecimal("10000"))) + "万";
            }

        } catch (Exception e) {

        }

        return chineseUnits;
    }
}
