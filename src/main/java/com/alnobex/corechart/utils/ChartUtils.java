/*
 * Static helpers for chart views. init stores the display metrics and fling velocity limits that
 * the dp conversions and velocity getters read later, so the conversions only take effect after
 * init has run with a non-null context. The other methods keep no state of their own: rounding and
 * number formatting on DecimalFormat, a formatter that fills a char buffer by hand, percent-change
 * strings, lenient string parsing, text measuring with Paint, a multi-touch velocity check, and
 * computeAxisValues, which turns a top and bottom value into six axis levels via getNiceCeil.
 */
package com.alnobex.corechart.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ellalix.utils.StringNumberUtil;

/**
 * Abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class ChartUtils {
    /**
     * Null until init receives a non-null context; until then the dp conversions return their
     * input unchanged.
     */
    private static DisplayMetrics displayMetrics;
    /**
     * Fallback fling limits in pixels per second, used until init replaces them.
     */
    private static int minFlingVelocity = 50;
    private static int maxFlingVelocity = 8000;
    /**
     * 10^0 through 10^9, indexed by exponent; 10^9 is the largest power of ten an int holds, which
     * is why callers clamp exponents to 9.
     */
    private static final int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000
    };

    /**
     * Reads the fling velocities and the display metrics.
     * 
     * @param context
     */
    public static void init(Context context) {
        // A null context leaves displayMetrics as it was and takes the unscaled platform
        // velocities from the static ViewConfiguration getters, since there is no display to scale
        // them to.
        if (context == null) {
            minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            Log.e("MPAndroidChart, Utils.init(...)",
                    "PROVIDED CONTEXT OBJECT IS NULL");
        } else {
            // The scaled getters account for the screen density of this context.
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            Resources res = context.getResources();
            displayMetrics = res.getDisplayMetrics();
        }
    }

    // rounds to the given digits, then formats with thousands separators
    public static String formatNumber(double value, int digits) {
        // Rounding is done on the double itself, so the input keeps its full precision.
        double rounded = roundToDigitsDouble(value, digits);

        // Builds the fraction part of the pattern, a '.' followed by digits zeros, e.g. digits 2
        // gives ".00" and formats 1234567.891 as "1,234,567.89"; digits of zero or less add no
        // fraction, so the result is a whole number.
        StringBuffer pattern = new StringBuffer();
        for (int i = 0; i < digits; ++i) {
            if (i == 0) {
                pattern.append(".");
            }
            pattern.append("0");
        }
        DecimalFormat format = 
                new DecimalFormat("###,###,###,##0" + pattern.toString());
        return format.format(rounded);
    }

    // roundToDigits on the double: fraction digits are left to the caller's DecimalFormat, which
    // rounds them the same way.
    private static double roundToDigitsDouble(double toRound, int digits) {
        // Positive digits return the value as is; zero rounds to a whole number, and negative
        // digits round to tens, hundreds and so on, capped at 10^9, e.g. -3 turns 56789 into
        // 56.789, rounded to 57, then 57000.
        if (digits > 0) {
            return toRound;
        }
        digits = Math.min(-digits, 9);
        // Math.round on a double returns a long, so the product is a long widened back to double.
        return Math.round(toRound / powersOfTen[digits]) * powersOfTen[digits];
    }

    /**
     * Returns the ceiling of the given value, or 0 if that fails.
     */
    public static float ceilFloat(float value) {
        // Rounds toward positive infinity, e.g. -2.5 gives -2 and 2.1 gives 3; NaN and infinities
        // pass through as they are.
        try {
            return (float) Math.ceil(value);
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Rounds the given number to the specified number of digits after decimal
     * point.
     * 
     * @param toRound the float number to round.
     * @param digits  the number of digits after the decimal point to round to.
     * @return the rounded value.
     */
    public static float roundToDigits(float toRound, int digits) {
        try {
            // Math.round on a float rounds half up to an int, e.g. 2.5 gives 3 and -2.5 gives -2.
            if (digits == 0) {
                return Math.round(toRound);
            } else {
                if (digits > 0) {
                    // Fraction digits are capped at 9.
                    digits = digits > 9 ? 9 : digits;
                    StringBuffer formatPattern = new StringBuffer();
                    for (int i = 0; i < digits; i++) {
                        if (i == 0) {
                            formatPattern.append(".");
                        }
                        formatPattern.append("0");
                    }
                    // '#' followed by a fixed run of zeros keeps exactly digits fraction places
                    // with no grouping, e.g. 3.14159 with digits 2 gives "3.14"; values below 1
                    // get no leading zero, e.g. 0.5 gives ".50".
                    DecimalFormat decimalFormat = new DecimalFormat("#" + formatPattern.toString());
                    String scalsStr = decimalFormat.format(toRound);
                    return StringNumberUtil.parseFloatClean(scalsStr);
                } else {
                    digits = Math.abs(digits);
                    digits = digits > 9 ? 9 : digits;
                    // For example 1234 with digits -2 gives 1234/100 = 12.34, rounded to
                    // 12, times 100 = 1200.
                    return Math.round(toRound / powersOfTen[digits]) * powersOfTen[digits];
                }
            }
        } catch (NumberFormatException e) {
            // On a parse failure the stack trace is printed and the input is returned unrounded.
            e.printStackTrace();
        }
        return toRound;
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = displayMetrics;
        // Before init has run with a context, the value is returned unconverted.
        if (metrics == null) {
            Log.e("MPChartLib-Utils",
                    "Utils NOT INITIALIZED. You need to call Utils.init(...) at least once before calling Utils.convertDpToPixel(...). Otherwise conversion does not take place.");
            return dp;
        }
        // densityDpi / 160 is the scale relative to the 160 dpi baseline, e.g. at 480 dpi 10 dp
        // becomes 30 px.
        return dp * (metrics.densityDpi / 160.0F);
    }

    public static float convertPixelsToDp(float px) {
        DisplayMetrics metrics = displayMetrics;
        if (metrics == null) {
            Log.e("MPChartLib-Utils",
                    "Utils NOT INITIALIZED. You need to call Utils.init(...) at least once before calling Utils.convertPixelsToDp(...). Otherwise conversion does not take place.");
            return px;
        }
        // Inverse of convertDpToPixel: at 480 dpi, 30 px becomes 10 dp.
        return px / (metrics.densityDpi / 160.0F);
    }

    /**
     * calculates the approximate width of a given text for a given Paint object
     * 
     * @param p
     * @param demoText
     * @return
     */
    public static int calcTextWidth(Paint p, String demoText) {
        // measureText returns the advance width as a float, and the cast drops its fraction.
        return (int)p.measureText(demoText);
    }

    public static int calcTextHeight(Paint p, String demoText) {
        // getTextBounds gives the tight box around the glyphs actually in demoText, so the height
        // depends on which characters are passed, e.g. letters with descenders measure taller than
        // digits.
        Rect r = new Rect();
        p.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    /**
     * Formats the given float value with the given number of decimal digits,
     * and returns a correctly formatted number string.
     * 
     * @param number
     * @param digitCount
     * @param separateThousands set this to true to separate thousands values
     * @return
     */
    public static String formatFloat(float number, int digitCount,
            boolean separateThousands) {

        final char[] text = new char[35]; // I estimate the longest number can
                                          // be this
        int startIndex = 35;

        if (number == 0.f) {
            return "0";
        } else {
            // decimalNumber is taken before negation and later adds the leading '0' that the digit
            // loop does not write for magnitudes below 1.
            final boolean negative = number < 0;
            final boolean decimalNumber = number < 1f && number > -1f;

            if (negative)
                number = -number;

            // numbers below 10 use a scale that keeps three more places
            // than their magnitude
            int scale = (int) Math.floor((float) Math.log10(number < 0 ? -number : number));
            // Magnitudes in [1, 10) get scale 3, and 0.05 gets 5 because floor(log10) is -2;
            // magnitudes of 10 or more use digitCount, so digitCount only has an effect from 10
            // upward.
            if (scale < 1)
                scale = -scale + 3;
            else
                scale = digitCount;

            // clamp to the last element of the power array
            if (scale >= powersOfTen.length) {
                scale = powersOfTen.length - 1;
            }

            // Here calculate with the scale and round the value
            long lval = Math.round((double) number * powersOfTen[scale]);
            // lval is the number scaled to an integer, e.g. 1.5 with scale 3 is 1500; i is the
            // next free slot from the right, and charCount counts every character written,
            // including '.' and ','.
            int i = 34;
            int charCount = 0;

            // flag to tell if we have parsed the decimal point
            boolean decimalPointParsed = false;

            // Runs until the digits are used up and at least scale+1 characters exist, which pads
            // missing fraction zeros. Tracing 1.5 with scale 3 writes 0, 0, 5, then '.', then 1,
            // giving "1.500"; 0.05 with scale 5 pads to ".05000".
            while (lval != 0 || charCount < scale + 1) {
                long oldLval = lval;
                lval = lval / 10;
                // Takes the lowest decimal digit of oldLval without a modulo.
                int number2 = (int) (oldLval - lval * 10);

                text[i--] = (char)(number2 + '0');
                charCount++;

                // The point is written right after exactly scale digits.
                if (charCount == scale) {
                    text[i--] = '.';
                    charCount++;
                    decimalPointParsed = true;
                } else if (separateThousands && lval != 0 && charCount > scale) {
                    // charCount includes the point, so the integer digits after it sit at
                    // charCount - scale of 2, 3, 4 and so on, and a comma follows every third
                    // digit when that difference is a multiple of 4; with no point the test is 3
                    // mod 4. lval != 0 keeps a comma from leading. E.g. 1234.56 with digitCount 2
                    // gives "1,234.56", and 1234.5 with digitCount 0 gives "1,235".
                    if (decimalPointParsed) {
                        if ((charCount - scale) % 4 == 0) {
                            text[i--] = ',';
                            charCount++;
                        }
                    } else {
                        if ((charCount - scale) % 4 == 3) {
                            text[i--] = ',';
                            charCount++;
                        }
                    }
                }
            }

            // Supplies the '0' before the point for magnitudes below 1, e.g. 0.5 gives "0.5000".
            if (decimalNumber) {
                text[i--] = '0';
                charCount++;
            }
            if (negative) {
                text[i--] = '-';
                charCount++;
            }

            // charCount equals the characters written, so the string is the last charCount slots
            // of the buffer.
            startIndex = 35 - charCount;
            return String.valueOf(text, startIndex, 35 - startIndex);
        }
    }

    public static String removeTrailingZeros(String floatPoint) {
        // Only strings with a '.' after the first character are trimmed, so whole numbers like
        // "1200" keep their zeros.
        if (floatPoint.indexOf(".") > 0) { 
            // Strips the trailing run of zeros, then any point left dangling: "12.500" becomes
            // "12.5" and "3.0" becomes "3".
            floatPoint = floatPoint.replaceAll("0+?$", ""); 
            floatPoint = floatPoint.replaceAll("[.]$", "");
            return floatPoint;  
        } else {  
            return floatPoint;  
        }
    }

    public static String formatFloatDigits(float number, int digitCount) {
        if (digitCount == -1) {
            // -1 means no fixed digit count: Float's own text with trailing zeros trimmed, e.g.
            // 2.50f gives "2.5" and 3f gives "3".
            return removeTrailingZeros(number + "");
        }
        return StringNumberUtil.formatGrouped(number, digitCount, false);
    }
    
//    if a string is empty, return "--"
    public static String orDashIfEmpty(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both give "--".
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    public static String formatDoubleDigits(double number, int digitCount) {
        if (digitCount == -1) {
            // Same as formatFloatDigits, but using Double's text.
            return removeTrailingZeros(number + "");
        }
        return StringNumberUtil.formatGrouped(number, digitCount, false);
    }

    public static float roundSignificant(double number) {
        // Keeps one significant digit; the scale moves the leading digit into the units place.
        // E.g. 1234 has ceil(log10) of 4, so the scale is 0.001, 1.234 rounds to 1, and the result
        // is 1000; 0.0456 gets scale 100 and gives 0.05.
        float scale = (float) Math.pow(10, 1 - (int) (float) Math.ceil((float) Math.log10(number < 0 ? -number : number)));
        return Math.round(number*scale)/scale;
    }

    public static int countDecimalPlaces(float number) {
        float val = number;
        if (val < 0) {
            val = -val;
        }
        // Places needed to reach the first significant digit, plus one: 0.05 gives 3 because
        // floor(log10) is -2, 5 gives 1, 50 gives 0 and 500 gives -1.
        return -(int) Math.floor((float) Math.log10(val)) + 1;
    }

    public static double nextUpDouble(double d) {
        // Steps one ulp upward; positive infinity has no larger double and is returned as is.
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        } else {
            // Adding 0.0 turns -0.0 into +0.0. Otherwise -0.0 would pass the d >= 0 test, its bits
            // would get +1, and the result would be the negative smallest double, which lies below
            // it.
            d += 0.0d;
            // For a positive double a larger bit pattern is a larger value, and for a negative one
            // a smaller pattern is closer to zero, so both steps move upward; e.g. 0.0 gives
            // Double.MIN_VALUE.
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d)
                    + ((d >= 0.0d) ? +1L : -1L));
        }
    }

    public static void checkOppositeVelocity(MotionEvent event, VelocityTracker tracker) {
        // Velocities in pixels per second, each capped at maxFlingVelocity.
        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
        // The pointer of this event's action is compared against every other pointer in the event.
        final int activePointerIndex = event.getActionIndex();
        final int activePointerId = event.getPointerId(activePointerIndex);
        final float currentXVelocity = tracker.getXVelocity(activePointerId);
        final float currentYVelocity = tracker.getYVelocity(activePointerId);

        final int count = event.getPointerCount();

        // Check velocity towards opposite direction
        for (int index = 0; index < count; index++) {
            if (index != activePointerIndex) {
                final int pointerId = event.getPointerId(index);

                final float velocityXForPointerID = tracker.getXVelocity(pointerId);
                final float velocityYForPointerID = tracker.getYVelocity(pointerId);

                // Check if same direction
                final float MIN_VELOCITY = 0;
                // The dot product is negative when the two velocity vectors are more than 90
                // degrees apart, e.g. one finger moving left while another moves right.
                final float directionMatch = currentXVelocity * velocityXForPointerID
                        + currentYVelocity * velocityYForPointerID;

                // The first opposing pointer clears all tracked movement, and the break ends the
                // scan there.
                if (MIN_VELOCITY > directionMatch) {
                    // Reset tracker for new direction
                    tracker.clear();
                    break;
                }
            }
        }
    }

    public static void postInvalidateCompat(View graph) {
        // From API 16 the invalidate runs on the next animation frame; older versions fall back to
        // a 10 ms delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            graph.postInvalidateOnAnimation();
        } else {
            graph.postInvalidateDelayed(10);
        }
    }

    /**
     * 获取最小的飞逝速度
     * @return
     */
    public static int getMinimumFlingVelocity() {
        // The default 50 until init has run.
        return minFlingVelocity;
    }

    /**
     * 获取最大飞逝速度
     * @return
     */
    public static int getMaximumFlingVelocity() {
        // The default 8000 until init has run.
        return maxFlingVelocity;
    }

    /**
     * 格式化涨跌幅，正值带"+"号
     * @param regularPrice
     * @param postPrice
     * @return
     */
    public static String formatPercentChange(float regularPrice, float postPrice) {
        // The % pattern multiplies by 100, so 0.05 formats as "5.00%".
        DecimalFormat decimalFormat=new DecimalFormat("0.00%");
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP); //小数四舍五入
        // Change relative to postPrice, e.g. 105 against 100 gives 0.05 and finally "+5.00%".
        float roundResult = (regularPrice - postPrice)/postPrice;
        String percent = decimalFormat.format(roundResult);
        // Tiny negative changes round to "-0.00%"; both zero forms become an unsigned "0.00%", and
        // only results above zero gain '+', since negatives already carry '-'.
        if(TextUtils.equals("0.00%", percent) || TextUtils.equals("-0.00%", percent)) {
            percent = "0.00%";
        } else {
            if(roundResult>0) {
                percent = "+" + percent;
            }
        }
        return percent;
    }

    /**
     * 格式化涨跌幅
     * @param now
     * @param pre
     * @return
     */
    public static String formatPercent(float now, float pre) {
        DecimalFormat decimalFormat=new DecimalFormat("0.00%");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP); //小数四舍五入
        // No '+' is added and "-0.00%" is left as is, e.g. 95 against 100 gives "-5.00%".
        return decimalFormat.format((now - pre)/pre);
    }

  public static String formatParsed(String value) {
    // Empty or unparsable text becomes 0 and gives "0.00"; "1234.5" gives "1234.50" with no
    // grouping.
    return formatNumber(parseDoubleSafe(value), 2, false);
  }
    /**
     * 安全解析double，隐藏错误
     * @param digitValue
     * @return
     */
    public static double parseDoubleSafe(String digitValue) {
        // Null or empty input and text that Double.parseDouble rejects all yield 0, so a real 0
        // cannot be told apart from a failure.
        double result = 0;
        try {
            if (!TextUtils.isEmpty(digitValue)) {
                result = Double.parseDouble(digitValue);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 安全解析float，隐藏错误
     * @param digitValue
     * @return
     */
    public static float parseFloatSafe(String digitValue) {
        // Same fallback to 0 as parseDoubleSafe, using Float.parseFloat.
        float result = 0;
        try {
            if (!TextUtils.isEmpty(digitValue)) {
                result = Float.parseFloat(digitValue);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 指定小数点位数，可选按千分位显示
     * @param value
     * @param digits
     * @param separateThousands
     * @return
     */
    public static String formatNumber(double value, int digits, boolean separateThousands) {
        // Nothing is rounded beforehand; DecimalFormat rounds with its default HALF_EVEN mode, so
        // 0.125 with 2 digits gives "0.12".
        double d = value;

        StringBuffer pattern = new StringBuffer();
        for (int i = 0; i < digits; ++i) {
            if (i == 0) {
                pattern.append(".");
            }
            pattern.append("0");
        }
        // Both patterns print at least one integer digit, so 0.5 with 1 digit gives "0.5"; the
        // grouped form gives "1,234.50" for 1234.5 with 2 digits.
        DecimalFormat format = separateThousands
                ? new DecimalFormat("###,###,###,##0" + pattern.toString())
                : new DecimalFormat("##0" + pattern.toString());
        return format.format(d);
    }

    /**
     * 计算Y轴线坐标
     * @param topValue
     * @param bottomValue
     * @return
     */
    public static List<Float> computeAxisValues(float topValue, float bottomValue) {
        // Two zeros would leave no span, so a default range of 90 down to 10 is used.
        if (topValue == 0 && bottomValue == 0) {
            topValue = 90;
            bottomValue = 10;
        }
        List<Float> mList = new ArrayList<>();
        // Both ends are rounded away from zero to their leading digit, e.g. 87 to 90 and -23 to
        // -30.
        int mTopValueAbs = getNiceCeil(topValue);
        int mBottomValueAbs = getNiceCeil(bottomValue);

        // the value with the larger magnitude is the base of the axis
        float mBaseValue = mTopValueAbs;
        float mospa = Math.abs(mTopValueAbs);
        float mospb = Math.abs(mBottomValueAbs);
        boolean mospreverse = false;
        float mContinuousSpan = 0;
        float fb = Math.abs(mBottomValueAbs);
        float fa = Math.abs(mTopValueAbs);
        // The end with the larger magnitude becomes the base; ties keep top.
        if (fb > fa) {
            mospa = Math.abs(mBottomValueAbs);
            mospb = Math.abs(mTopValueAbs);
            mBaseValue = mBottomValueAbs;
            mospreverse = true;
        }
        // Both ends at least zero: six levels from the base down to 0 in fifths, e.g. 87 and 10
        // give 90, 72, 54, 36, 18, 0; the smaller end does not shape the list.
        if (mTopValueAbs >= 0 && mBottomValueAbs >= 0) {
            mContinuousSpan = mospa / 5;
            for (int i = 0; i < 6; i++) {
                mList.add(mBaseValue - mContinuousSpan * i);
            }
        } else if (mTopValueAbs < 0 && mBottomValueAbs < 0) {
            mContinuousSpan = mospa / 5;
            for (int i = 0; i < 6; i++) {
                mList.add(mBaseValue + mContinuousSpan * i);
            }
        } else {
            // Mixed signs: the ratio of the larger magnitude to the smaller picks how the levels
            // split around 0; a zero end makes the ratio infinite, which falls into the first
            // case.
            float mospx = mospa / mospb;
            // Ratio of 4 or more: four steps on the base side and one on the other, e.g. 100 and
            // -20 give a span of 25 and the levels 100, 75, 50, 25, 0, -25.
            if (mospx >= 4) {
                mContinuousSpan = mospa / 4;
                for (int i = 0; i < 4; i++) {
                    float ospv = (4 - i) * mContinuousSpan;
                    ospv = ospv * (mBaseValue > 0 ? 1 : -1);
                    mList.add(ospv);
                }

                for (int i = 0; i < 2; i++) {
                    float ospv = i * mContinuousSpan;
                    ospv = ospv * (mBaseValue > 0 ? -1 : 1);
                    // i = 0 with a flipped sign gives -0.0, which compares equal to 0, and abs
                    // turns it into +0.0.
                    if (ospv == 0) {
                        ospv = Math.abs(ospv);
                    }
                    mList.add(ospv);
                }
            } else {
                // Ratio below 4: three steps on each side. The span is a third of the larger end,
                // or half of the smaller end when the ratio is under 1.5. E.g. 90 and -40 give a
                // span of 30 and 90, 60, 30, 0, -30, -60; 50 and -40 give a span of 20 and 60, 40,
                // 20, 0, -20, -40.
                mContinuousSpan = mospa / 3;
                if (mospx < 1.5f) {
                    mContinuousSpan = mospb / 2;
                }
                for (int i = 0; i < 3; i++) {
                    float ospv = (3 - i) * mContinuousSpan;
                    ospv = ospv * (mBaseValue > 0 ? 1 : -1);
                    mList.add(ospv);
                }

                for (int i = 0; i < 3; i++) {
                    float ospv = i * mContinuousSpan;
                    ospv = ospv * (mBaseValue > 0 ? -1 : 1);
                    if (ospv == 0) {
                        ospv = Math.abs(ospv);
                    }
                    mList.add(ospv);
                }
            }
        }
        // Each branch yields six values, built from the base end; reversing when the base is the
        // bottom puts the top-side value first.
        if (mospreverse) {
            Collections.reverse(mList);
        }
        return mList;
    }

    public static int getNiceCeil(float value) {
        boolean positive = value >= 0;
        // The int cast truncates log10 toward zero, so 123 gets scale 100 and 0.5 gets 1; below
        // 0.1, and for 0, the power falls under 1 and the cast makes it 0, hence the fallback to
        // 1.
        int scale = (int) Math.pow(10, (int) Math.log10(Math.abs(value)));
        if (scale == 0) {
            scale = 1;
        }
        // Rounds the magnitude up to a multiple of that scale, e.g. 123 gives 200, 87 gives 90 and
        // 0.5 gives 1; the sign is restored afterwards.
        int reusltValue = (int) (Math.ceil(Math.abs(value) / scale)) * scale;
        if (!positive) {
            reusltValue *= -1;
        }
        return reusltValue;
    }

    // returns 2 if any value has a non-zero fraction at two decimals, else 0
    public static int getRequiredDecimals(float[] minMax2DArray) {
        // Null or empty input needs no decimals.
        if (null == minMax2DArray || minMax2DArray.length == 0) {
            return 0;
        }
        try {
            // The scan stops at the first value whose two-place text has a fraction other than
            // "00".
            for (int i = 0; i < minMax2DArray.length; i++) {
                String yMinStr = StringNumberUtil.formatGrouped(minMax2DArray[i], 2, false);
                if (!TextUtils.isEmpty(yMinStr)) {
                    String[] numbers = yMinStr.split("\\.");
                    if (numbers.length <= 0 || TextUtils.isEmpty(numbers[1]) || !"00".equals(numbers[1])) {
                        return 2;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }
}
