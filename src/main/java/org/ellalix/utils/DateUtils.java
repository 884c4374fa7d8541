/*
 * Formats epoch milliseconds and Date values with SimpleDateFormat patterns, parses pattern
 * strings back to milliseconds or to single calendar fields, and splits Unix seconds into hour,
 * minute and second of the day. Every formatter and Calendar is built per call in the default time
 * zone and locale, so calls share no state. isInDaylightSavingTime gets its answer from
 * parseDayOfWeek and the two private helpers at the end, which turn the weekday of a month's first
 * or last day into the day number of a Sunday.
 */
package org.ellalix.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * description 时间工具<br>
 */
public class DateUtils {
	public static String formatTime(long timeMills, String format) {
		// A fresh formatter is made on each call, so concurrent callers share no formatter state.
		return new SimpleDateFormat(format).format(new Date(timeMills));
	}

	/**
	 * 将Date类型时间按所给定格式格式化
	 * 
	 * @param date
	 *            Date类型时间
	 * @param format
	 *            所给定格式
	 */
	public static String formatDate(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	public static String formatSmartTime(long time) {
		// Zero and negative times give an empty string instead of a formatted date.
		if (time <= 0) {
			return "";
		}
		// 比较所给时间的年份与现在的年份
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		int year = c.get(Calendar.YEAR);
		c.setTimeInMillis(System.currentTimeMillis());
		int nowYear = c.get(Calendar.YEAR);
		// Only an earlier year gets the full yyyy-MM-dd form; the current year, or a later one,
		// drops the year.
		if (nowYear > year) {
			// 不是今年
			return formatTime(time, "yyyy-MM-dd HH:mm:ss");
		} else {
			return formatTime(time, "MM-dd HH:mm:ss");
		}
	}

	/**
	 * 获取时间戳在当天中的时
	 * 
	 * @param time
	 *            unix时间戳(秒数)
	 */
	public static long extractHours(long time) {
		// Integer division removes whole days, leaving seconds since midnight UTC, which are then
		// divided by 3600; e.g. 90061 gives 90061 - 86400 = 3661, so hour 1. Negative inputs leave
		// a negative remainder because Java division truncates toward zero.
		return (time - time / (3600 * 24) * (3600 * 24)) / 3600;
	}

	/**
	 * 获取时间戳在当天中的分
	 * 
	 * @param time
	 *            unix时间戳(秒数)
	 */
	public static long extractMinutes(long time) {
		// Takes the same day remainder as extractHours, then drops whole hours; for 90061 this
		// gives 3661, then 61, so minute 1.
		long t = time - time / (3600 * 24) * (3600 * 24);
		t = t - t / 3600 * 3600;
		return t / 60;
	}

	/**
	 * 获取时间戳在当天中的秒
	 * 
	 * @param time
	 *            unix时间戳(秒数)
	 */
	public static long extractSeconds(long time) {
		long t = time - time / (3600 * 24) * (3600 * 24);
		t = t - t / 3600 * 3600;
		// After days, hours and minutes are dropped, 90061 leaves 1 second.
		t = t - t / 60 * 60;
		return t;
	}

	/**
	 * 是否在时间范围之内
	 */
	public static boolean isInTimeRange(int hoursStart, int minuteStart, int hoursEnd, int minuteEnd) {
		// start and end keep today's date and the current seconds and milliseconds, and only their
		// hour and minute are changed. Both comparisons are strict and all three values fall on
		// the same day, so a range that crosses midnight, such as 22:00 to 06:00, always returns
		// false.
		Calendar now = Calendar.getInstance();
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, hoursStart);
		start.set(Calendar.MINUTE, minuteStart);
		end.set(Calendar.HOUR_OF_DAY, hoursEnd);
		end.set(Calendar.MINUTE, minuteEnd);
		return now.after(start) && now.before(end);
	}

	/**
	 * 获取当前时间(时，分，秒，天...)
	 * 
	 * @param timeMills
	 *            Date
	 * @param field
	 *            Calendar.HOUR
	 */
	public static int getCalendarField(long timeMills, int field) {
		// field takes a Calendar constant and is read in the default time zone; for example
		// Calendar.HOUR_OF_DAY returns 0 to 23.
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(timeMills);
		calendar.setTime(date);
		return calendar.get(field);
	}

	/**
	 * 将字符型时间(格式为:08:00)，转为时间
	 * 
	 * @return hour
	 */
	public static int parseHour(String time) {
		Calendar calendar = Calendar.getInstance();
		DateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			// The parsed value falls on the epoch day, and only its HH:mm part is used. A parse
			// failure prints its stack trace and is rethrown as IllegalArgumentException.
			Date date = sdf.parse(time);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 将字符型时间(格式为:08:00)，转为时间
	 * 
	 * @return minute
	 */
	public static int parseMinute(String time) {
		Calendar calendar = Calendar.getInstance();
		DateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			Date date = sdf.parse(time);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * 将字符型时间(格式为:20151201)，转为周
	 * 
	 * @return week
	 */
	public static int parseDayOfWeek(String time) {
		Calendar calendar = Calendar.getInstance();
		DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = sdf.parse(time);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		// Returns Calendar.SUNDAY (1) through Calendar.SATURDAY (7); for example 20151201 gives
		// TUESDAY.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 一个时间是否在另外的2个时间之间
	 */
	public static boolean isBetween(long time, long min, long max) {
		// Both bounds are inclusive.
		return time >= min && time <= max;
	}

	/**
	 * 将字符串类型时间(yyyy-MM-dd HH:mm)转为毫秒值当前时区
	 */
	public static long parseDateTime(String timeStr) {
		try {
			String rule = "yyyy-MM-dd HH:mm";
			SimpleDateFormat format = new SimpleDateFormat(rule);
			// parse with a ParsePosition returns null instead of throwing on bad input. The
			// NullPointerException that follows is caught, so unparseable text yields 0.
			return format.parse(timeStr, new ParsePosition(0)).getTime();
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 当前时间是否处在夏令时
	 */
	public static boolean isInDaylightSavingTime(String timeZoneId) {
		// The date parts are read in the requested zone. Only the three zone ids compared below
		// are recognised, and any other id returns false.
		Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));

		int month = rightNow.get(Calendar.MONTH) + 1;
		int day = rightNow.get(Calendar.DATE);
		int year = rightNow.get(Calendar.YEAR);
		// In March the period starts on the last Sunday, found by stepping back from the 31st by
		// the weekday of March 31. In October it ends on the last Sunday, inclusive. April to
		// September return true.
		if (timeZoneId.equals("GMT+00:00")) { // 欧盟
			if (month == 3) {
				int mondayOfWeek = parseDayOfWeek(year + "0331");
				return day >= subtractWeekOffset(mondayOfWeek, 31);
			} else if (month == 10) {
				int sundayOfWeek = parseDayOfWeek(year + "1031");
				return day <= subtractWeekOffset(sundayOfWeek, 31);
			}
			if (month > 3 && month < 10) {
				return true;
			}
		} else if (timeZoneId.equals("GMT-05:00")) { // 美国
			if (month == 3) {
				// 开始时间是3月的第二个周日
				int sundayOfWeek = parseDayOfWeek(year + "0301");
				int startDay = 10;
				// Maps the weekday of March 1 to the day of the second Sunday: a Sunday on the 1st
				// gives the 8th and a Friday gives the 10th, so FRIDAY keeps the initial value.
				switch (sundayOfWeek) {
				case Calendar.SUNDAY:
					startDay = 8;
					break;
				case Calendar.MONDAY:
					startDay = 14;
					break;
				case Calendar.TUESDAY:
					startDay = 13;
					break;
				case Calendar.WEDNESDAY:
					startDay = 12;
					break;
				case Calendar.THURSDAY:
					startDay = 11;
					break;
				case Calendar.FRIDAY:
					break;
				case Calendar.SATURDAY:
					startDay = 9;
					break;
				default:
					startDay = 0;
					break;
				}
				return day >= startDay;
			} else if (month == 11) {
				int weekOfDay = parseDayOfWeek(year + "1101");
				// November days up to and including the first Sunday count as daylight time.
				return day <= reverseWeekday(weekOfDay, 1);
			}
			// 夏令时的月份
			if (month > 3 && month < 11) {
				return true;
			}
		} else if (timeZoneId.equals("GMT+12:00")) { // 新西兰
			// 开始时间是9月的最后一个周日
			if (month == 9) {
				// Steps back the same way as the March case: if September 30 is a Wednesday, 30 -
				// 3 gives the 27th.
				int sundayOfWeek = parseDayOfWeek(year + "0930");
				return day >= subtractWeekOffset(sundayOfWeek, 30);
			} else if (month == 4) {
				// 结束时间是4月的的第一个周日
				int weekdayOfWeek = parseDayOfWeek(year + "0401");
				return day <= reverseWeekday(weekdayOfWeek, 1);
			}
			// 夏令时的月份
			if (month < 4 || month > 9) {
				// The southern season wraps around the year end, so October to March count as
				// daylight time.
				return true;
			}
		}
		return false;
	}

	public static Long parseMillis(String strDate, String format) {
		try {
			// Failures of any kind, including a bad pattern, print a trace and return 0, which
			// cannot be told apart from the epoch itself.
			return new SimpleDateFormat(format).parse(strDate).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (long) 0;
	}

	public static int daysBetween(Date smdate, Date bdate) {
		if (smdate == null || bdate == null) {
			return 0;
		}
		// The truncated day count is incremented, so equal dates give 1 and dates 36 hours apart
		// give 1 + 1 = 2; null on either side gives 0.
		return (int) ((bdate.getTime() - smdate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
	}

	/**
	 * Unlike parseMillis, this catches only ParseException, so other failures such as an invalid
	 * pattern propagate.
	 */
	public static long parseMillisOrZero(String strDate, String format) {
		long timeMillis = 0;
		try {
			SimpleDateFormat date = new SimpleDateFormat(format);
			Date adate = date.parse(strDate);
			timeMillis = adate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeMillis;
	}

	private static int subtractWeekOffset(int weekday, int currentMoth) {
		// weekday is the weekday of the month's last day and currentMoth is that day's number.
		// Stepping back by the weekday offset lands on the last Sunday, e.g. March 31 on a Tuesday
		// gives 29. An unknown weekday returns the day unchanged.
		switch (weekday) {
		case Calendar.SUNDAY:
			break;
		case Calendar.MONDAY:
			currentMoth -= 1;
			break;
		case Calendar.TUESDAY:
			currentMoth -= 2;
			break;
		case Calendar.WEDNESDAY:
			currentMoth -= 3;
			break;
		case Calendar.THURSDAY:
			currentMoth -= 4;
			break;
		case Calendar.FRIDAY:
			currentMoth -= 5;
			break;
		case Calendar.SATURDAY:
			currentMoth -= 6;
			break;
		default:
			break;
		}
		return currentMoth;
	}

	private static int reverseWeekday(int weekday, int currentMoth) {
		// Given the weekday of the 1st, returns the date of the month's first Sunday: a Monday
		// start gives the 7th and a Sunday start gives the 1st. currentMoth comes back untouched
		// only for an out-of-range weekday.
		switch (weekday) {
		case Calendar.MONDAY:
			currentMoth = 7;
			break;
		case Calendar.TUESDAY:
			currentMoth = 6;
			break;
		case Calendar.WEDNESDAY:
			currentMoth = 5;
			break;
		case Calendar.THURSDAY:
			currentMoth = 4;
			break;
		case Calendar.FRIDAY:
			currentMoth = 3;
			break;
		case Calendar.SATURDAY:
			currentMoth = 2;
			break;
		case Calendar.SUNDAY:
			currentMoth = 1;
			break;
		default:
			break;
		}
		return currentMoth;
	}
}
