/*
 * Robolectric checks of number, text and date helpers. Each test asserts example inputs against
 * expected outputs, including the fallback value returned for unparsable or null input.
 */
package org.ellalix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberAndTextRulesTest {

    @Test
    public void mathUtilIsExactAndFallsBackToZero() {
        // The delta of 0 demands exactly 0.3, which plain double addition misses because it gives
        // 0.30000000000000004.
        assertEquals(0.3, MathUtil.add2(0.1, 0.2), 0);
        assertEquals(0, MathUtil.parseDoubleOrZero("12a"), 0);
        assertEquals(0, MathUtil.parseDoubleOrZero(null), 0);
        // 2.345 rounds down to 2.34 while 2.355 rounds up to 2.36: when the dropped part is
        // exactly 5, the kept digit goes to its even neighbour.
        assertEquals("2.34", MathUtil.roundString("2.345", 2));
        assertEquals("2.36", MathUtil.roundString("2.355", 2));
        // A value with fewer decimals than asked for is padded with zeros, and a negative digit
        // count gives "0".
        assertEquals("1.500", MathUtil.roundString("1.5", 3));
        assertEquals("0", MathUtil.roundString("1.5", -1));
    }

    @Test
    public void stringNumbersAddExactlyAndGetChineseUnits() {
        // Twenty nines are beyond the long range, so the sum only comes out right if the digits
        // are added as text; a non-number gives "0".
        assertEquals("100000000000000000001", StringNumberUtil.addStrings("99999999999999999999", "2"));
        assertEquals("0", StringNumberUtil.addStrings("x", "2"));
        // Values are shown in 亿 (10^8) or 万 (10^4) with two decimals and the sign kept. 10000
        // itself stays plain, 2000000000000.5 becomes 2 in 万亿 (10^12), and text that is not a
        // number comes back unchanged.
        assertEquals("1.23亿", StringNumberUtil.formatChineseUnits("123456789"));
        assertEquals("-1.50万", StringNumberUtil.formatChineseUnits("-15000"));
        assertEquals("10000", StringNumberUtil.formatChineseUnits("10000"));
        assertEquals("2.00万亿", StringNumberUtil.formatChineseUnits("2000000000000.5"));
        assertEquals("abc", StringNumberUtil.formatChineseUnits("abc"));
    }

    @Test
    public void decimalFormatterGroupsAndFixesDigits() {
        DecimalFormatter formatter = new DecimalFormatter();
        // The boolean turns on grouping; 1234.5678 to two digits rounds to .57, and to zero digits
        // rounds up to 1235.
        assertEquals("1,234.57", formatter.formatFixed(1234.5678, 2, true));
        assertEquals("1234.5678", formatter.formatFixed(1234.5678, 4, false));
        assertEquals("1235", formatter.formatFixed(1234.5678, 0, false));
    }

    @Test
    public void textChecks() {
        // An 11-digit number starting with 1 passes, while a leading 2 or only 10 digits fails.
        assertTrue(TextCheckUtil.isPhoneNumber("13800138000"));
        assertFalse(TextCheckUtil.isPhoneNumber("23800138000"));
        assertFalse(TextCheckUtil.isPhoneNumber("1380013800"));
        assertTrue(TextCheckUtil.containsChinese("gold 黄金"));
        assertFalse(TextCheckUtil.containsChinese("gold"));
        assertFalse(TextCheckUtil.containsChinese(null));
    }

    @Test
    public void dateRules() {
        // The hour and the minute come from the parts before and after the colon of "08:30".
        assertEquals(8, DateUtils.parseHour("08:30"));
        assertEquals(30, DateUtils.parseMinute("08:30"));
        // 2015-12-01 was a Tuesday.
        assertEquals(java.util.Calendar.TUESDAY, DateUtils.parseDayOfWeek("20151201"));
        // Both days count: the 1st to the 3rd is three days.
        long day = 24L * 60 * 60 * 1000;
        // The start is midnight of a yyyy-MM-dd date; an unparsable string gives 0 millis and a
        // null date gives 0 days.
        Date start = new Date(DateUtils.parseMillisOrZero("2020-03-01", "yyyy-MM-dd"));
        assertEquals(3, DateUtils.daysBetween(start, new Date(start.getTime() + 2 * day)));
        assertEquals(0, DateUtils.daysBetween(null, start));
        assertEquals(0, DateUtils.parseMillisOrZero("not a date", "yyyy-MM-dd"));
        // isBetween(5, 5, 6) is true, so equality with a bound is accepted.
        assertTrue(DateUtils.isBetween(5, 5, 6));
    }
}
