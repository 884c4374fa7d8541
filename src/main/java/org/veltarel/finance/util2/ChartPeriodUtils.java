/*
 * Static helpers for a quote chart. Labels and numeric strings from the period picker become
 * integer period codes, and a code becomes a label index or a bar length in milliseconds. Price
 * strings give a decimal count, and view heights give scale factors. Intraday session modules are
 * rewritten so that every session shares one start and one end time of day. No state is shared
 * between calls: each method depends only on its arguments, apart from the watch-list lookup in
 * isInvalidQuote and the default time zone used when aligning sessions.
 */
package org.veltarel.finance.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.quotes.detail.module.TimeModule;

public class ChartPeriodUtils {
    /**
     * Codes 1 to 14 are bar periods and match, one for one, the strings numberToPeriod accepts.
     * Codes above 100 are intraday views covering one, two, three or five days.
     */
    private static final int PERIOD_MIN_1 = 1;
    private static final int PERIOD_MIN_5 = 2;
    private static final int PERIOD_MIN_15 = 3;
    private static final int PERIOD_MIN_30 = 4;
    private static final int PERIOD_HOUR_1 = 5;
    private static final int PERIOD_DAY = 6;
    private static final int PERIOD_WEEK = 7;
    private static final int PERIOD_MONTH = 8;
    private static final int PERIOD_HOUR_4 = 9;
    private static final int PERIOD_MIN_3 = 10;
    private static final int PERIOD_MIN_8 = 11;
    private static final int PERIOD_HOUR_2 = 12;
    private static final int PERIOD_MIN_10 = 13;
    private static final int PERIOD_HOUR_3 = 14;
    private static final int PERIOD_TIME = 101;
    private static final int PERIOD_DAY_5 = 105;
    private static final int PERIOD_2DAY = 102;
    private static final int PERIOD_3DAY = 103;

    /**
     * Bar lengths used by getPeriodMillis. A month is fixed at 30 days (30 × 86,400,000 =
     * 2,592,000,000).
     */
    private static final long MINUTE_MILLIS = 60000L;
    private static final long HOUR_MILLIS = 3600000L;
    private static final long DAY_MILLIS = 86400000L;
    private static final long WEEK_MILLIS = 604800000L;
    private static final long MONTH_MILLIS = 2592000000L;
    /**
     * Two days in milliseconds. alignTimeModules splits each offset from local midnight into whole
     * two-day blocks plus a remainder.
     */
    private static final long MILLIS_2DAY = 172800000L;



    /**
     * 将周期选择对话框中的Label转换为对应的周期
     *
     * @param label 周期的Label
     * @return Label对应的周期值，未匹配时返回分时
     */

    public static int labelToPeriod(String label) {
        // Starts at the intraday code, so an unmatched label falls through every branch and yields
        // 101. equals is called on the literal, so a null label is accepted and also yields 101.
        int currentType = PERIOD_TIME;
        if ("分时".equals(label)) {
            currentType = PERIOD_TIME;
        } else if("五日".equals(label)) {
            currentType = PERIOD_DAY_5;
        }else if("两日".equals(label)) {
            currentType = PERIOD_2DAY;
        } else if("三日".equals(label)) {
            currentType = PERIOD_3DAY;
        } else if ("2小时".equals(label)) {
            currentType = PERIOD_HOUR_2;
        } else if ("4小时".equals(label)) {
            currentType = PERIOD_HOUR_4;
        } else if ("日线".equals(label)) {
            currentType = PERIOD_DAY;
        } else if ("1分钟".equals(label)) {
            currentType = PERIOD_MIN_1;
        } else if ("3分钟".equals(label)) {
            currentType = PERIOD_MIN_3;
        } else if ("5分钟".equals(label)) {
            currentType = PERIOD_MIN_5;
        } else if ("8分钟".equals(label)) {
            currentType = PERIOD_MIN_8;
        } else if ("10分钟".equals(label)) {
            currentType = PERIOD_MIN_10;
        } else if ("15分钟".equals(label)) {
            currentType = PERIOD_MIN_15;
        } else if ("30分钟".equals(label)) {
            currentType = PERIOD_MIN_30;
        } else if ("1小时".equals(label)) {
            currentType = PERIOD_HOUR_1;
        } else if ("3小时".equals(label)) {
            currentType = PERIOD_HOUR_3;
        } else if ("周线".equals(label)) {
            currentType = PERIOD_WEEK;
        } else if ("月线".equals(label)) {
            currentType = PERIOD_MONTH;
        }
        return currentType;
    }

    /**
     * 通过K线类型的字符串得到类型，未匹配时返回分时
     */
    public static int numberToPeriod(String number) {
        // The strings "1" to "14" map to the same number. Any other string, such as "101" or
        // "105", leaves the default 101. A switch on a String needs number to be non-null.
        int currentType = PERIOD_TIME;
        switch (number) {
            case "1":
                currentType = 1;
                break;
            case "2":
                currentType = 2;
                break;
            case "3":
                currentType = 3;
                break;
            case "4":
                currentType = 4;
                break;
            case "5":
                currentType = 5;
                break;
            case "6":
                currentType = 6;
                break;
            case "7":
                currentType = 7;
                break;
            case "8":
                currentType = 8;
                break;
            case "9":
                currentType = 9;
                break;
            case "10":
                currentType = 10;
                break;
            case "11":
                currentType = 11;
                break;
            case "12":
                currentType = 12;
                break;

            case "13":
                currentType = 13;
                break;
            case "14":
                currentType = 14;
                break;

        }
        return currentType;
    }

    /**
     * Scans the labels in order and returns the first one whose mapped code equals currentPeriod,
     * or 0 when none does. An unknown label maps to the intraday code, so asking for intraday also
     * matches the first unknown label. Example: labels {"1分钟","日线"} with currentPeriod 6 return 1.
     */
    public static int indexOfPeriod(int currentPeriod, String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            if (currentPeriod == labelToPeriod(labels[i])) {
                return i;
            }
        }
        return 0;
    }


    /**
     * 是否是无效行情显示
     */
    public static boolean isInvalidQuote(String code, QuotesBean quotesBean) {
        // A code on the watch list is never treated as invalid. Any other code is invalid when its
        // current, low, open or top price is zero or negative. Because && short-circuits,
        // quotesBean is read only when the code is not on the watch list.
        return !QuoteUtils.isInWatchList(code) && (quotesBean.getDoubleNowPrice() <= 0
                || quotesBean.getDoubleLow() <= 0
                || quotesBean.getDoubleOpen() <= 0
                || quotesBean.getDoubleTop() <= 0);
    }

    /**
     * <p>获取小数位数，小数点后没有数字时返回2
     */
    public static int getPrecision(String s) {
        // A string without a dot still gives 0, not 2. Only a trailing dot, as in "12.", gives 2.
        return getDecimalPlaces(s, true);
    }

    /**
     * 获得传入字符串的小数位数
     *
     * @param s             原字符串
     * @param defaultBehind 小数点后没有数字时， true 返回2，  否则0
     */
    public static int getDecimalPlaces(String s, boolean defaultBehind) {
        // Without a dot the result is 0, whatever defaultBehind says.
        if (!s.contains(".")) {
            return 0;
        }
        int position = s.indexOf(".");
        // Counts the characters after the first dot. For "12.345" the dot is at index 2, so 6 − 2
        // − 1 = 3; "12." gives 0.
        int precision = s.length() - position - 1;
        if (defaultBehind) {
            precision = precision == 0 ? 2 : precision;
        }
        return precision;
    }

    /**
     * <p>按比例计算间距，小于1时返回2
     */
    public static float getTickSpacing(float pt) {
        // Scales linearly at 5 units per 127 input units, so 254 gives 10. A result under 1 is
        // replaced by 2 (20 gives 0.79, which becomes 2), while results from 1 up to 2 are kept as
        // they are.
        float result = pt / 127 * 5;
        return result < 1 ? 2 : result;
    }

    /**
     * <p>获得每个周期的毫秒数</p>
     * <p>其中月线按30天计算，未列出的周期按一天计算</p>
     */
    public static long getPeriodMillis(int type) {
        // Starts at one day, so the day bar, the one-, two- and three-day intraday views and any
        // unknown code all get 86,400,000. Only the five-day view gets five days.
        long millis = DAY_MILLIS;
        switch (type) {
            case PERIOD_MIN_1:
                millis = MINUTE_MILLIS;
                break;
            case PERIOD_MIN_3:
                millis = MINUTE_MILLIS * 3;
                break;
            case PERIOD_MIN_8:
                millis = MINUTE_MILLIS * 8;
                break;
            case PERIOD_MIN_10:
                millis = MINUTE_MILLIS * 10;
                break;
            case PERIOD_MIN_5:
                millis = MINUTE_MILLIS * 5;
                break;
            case PERIOD_MIN_15:
                millis = MINUTE_MILLIS * 15;
                break;
            case PERIOD_MIN_30:
                millis = MINUTE_MILLIS * 30;
                break;
            case PERIOD_HOUR_1:
                millis = HOUR_MILLIS;
                break;
            case PERIOD_HOUR_2:
                millis = HOUR_MILLIS * 2;
                break;
            case PERIOD_HOUR_3:
                millis = HOUR_MILLIS * 3;
                break;
            case PERIOD_HOUR_4:
                millis = HOUR_MILLIS * 4;
                break;
            case PERIOD_DAY_5:
                millis = DAY_MILLIS * 5;
                break;
            case PERIOD_WEEK:
                millis = WEEK_MILLIS;
                break;
            case PERIOD_MONTH:
                millis = MONTH_MILLIS;
                break;
        }
        return millis;
    }


    /**
     * 获得大小的缩放率，最小为1
     */
    public static float getSizeScale(float internalHeight) {
        // The height divided by 255, with a floor of 1: 510 gives 2 and 100 gives 1.
        float result = internalHeight / 255.0F;
        return result < 1 ? 1 : result;
    }

    /**
     * 获得间距的缩放率，最小为1
     */
    public static float getSpacingScale(float internalHeight) {
        // Same scheme with 57 as the base: 114 gives 2 and 40 gives 1.
        float result = internalHeight / 57.0F;
        return result < 1 ? 1 : result;
    }


    /**
     * 将分时的多段行情模块合并到同一天
     */
    public static void alignTimeModules(List<TimeModule> timeModuleList) {
        // A null, empty or single-module list is left untouched.
        if (timeModuleList == null || timeModuleList.size() <= 1) {
            return;
        }
        try {
            // 算出所属日期，起始时间和结束时间，并获取最早开盘时间和最晚收盘时间
            long offsetStartTimeMax = Long.MAX_VALUE;
            long offsetEndTimeMax = 0;
            // Formatting to yyyyMMdd and parsing back truncates a timestamp to local midnight in
            // the default time zone. parse can throw, and the catch below handles it.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

            for (TimeModule module : timeModuleList) {
                Date date = new Date(module.starttime);
                String day = formatter.format(date);
                Date dayDate = formatter.parse(day);
                // Both offsets of a module, including its end time, are measured from the midnight
                // of the day it starts.
                module.dayTime = dayDate.getTime();
                module.startOffsetTime = module.starttime - module.dayTime;
                // Whole two-day blocks are split off so that each remainder stays under 48 hours.
                // Example: a 09:30 start gives offset 34,200,000 in block 0, and an end at 02:30
                // the next day gives 95,400,000 (26.5 h), still in block 0.
                module.offsetStartDay = (int) (module.startOffsetTime / MILLIS_2DAY);
                module.startOffsetTime = module.startOffsetTime - module.offsetStartDay * MILLIS_2DAY;
                module.endOffsetTime = module.endtime - module.dayTime;
                module.offsetEndDay = (int) (module.endOffsetTime / MILLIS_2DAY);
                module.endOffsetTime = module.endOffsetTime - module.offsetEndDay * MILLIS_2DAY;

                if (module.startOffsetTime < offsetStartTimeMax) {
                    offsetStartTimeMax = module.startOffsetTime;
                }
                if (module.endOffsetTime > offsetEndTimeMax) {
                    offsetEndTimeMax = module.endOffsetTime;
                }

            }

            // Each module keeps its own day and blocks but takes the shared earliest start and
            // latest end. With sessions 09:30–15:00 and 21:00–02:30 (next day), both become 09:30
            // to 02:30 the next day, each on its own date.
            for (TimeModule module : timeModuleList) {
                module.starttime = module.dayTime + module.offsetStartDay * MILLIS_2DAY + offsetStartTimeMax;
                module.endtime = module.dayTime + module.offsetEndDay * MILLIS_2DAY + offsetEndTimeMax;
            }
        } catch (Exception e) {
            // Any exception stops the first pass, so starttime and endtime stay unchanged. Modules
            // already visited keep their derived day and offset fields, and the error is only
            // printed.
            e.printStackTrace();
        }
    }
}
