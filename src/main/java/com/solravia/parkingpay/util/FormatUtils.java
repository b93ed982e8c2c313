/*
 * Static helpers that turn text and numbers into display strings. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between calls or threads.
 */
package com.solravia.parkingpay.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Money and time formatting. Money is given in yuan as text; times as text in the given pattern.
 */
public class FormatUtils {

	/**
	 * Two decimals, no grouping: "12.5" gives "12.50", "3" gives "3.00".
	 */
	public static String formatMoney(String number) {
		// BigDecimal keeps the digits exact, and HALF_UP rounds a trailing 5 upward, so "2.345"
		// gives "2.35". Text that isn't a number throws NumberFormatException.
		return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Milliseconds from start to end, both parsed with pattern; 0 when either can't be parsed.
	 */
	public static long timeDifference(String start, String end, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			// Negative when end is earlier than start. Null text makes parse throw
			// NullPointerException, which is also turned into 0.
			return format.parse(end).getTime() - format.parse(start).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * A duration in minutes as text: "75" gives "1小时15分钟", "40" gives "40分钟".
	 */
	public static String formatDuration(String minutes) {
		// Parsing as a double lets "90.9" through; the cast drops the fraction, giving 90 and
		// "1小时30分钟".
		long total = (long) Double.parseDouble(minutes.trim());
		if (total >= 60) {
			return total / 60 + "小时" + total % 60 + "分钟";
		}
		return total + "分钟";
	}

	/**
	 * A duration in milliseconds as text, like formatDuration.
	 */
	public static String formatOvertime(long millis) {
		// Integer division drops the leftover seconds: 150000 ms is 2 minutes, shown as "2分钟".
		return formatDuration("" + millis / 60000);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" shown as "MM-dd HH:mm"; text that doesn't parse is returned as is.
	 */
	public static String formatDisplayTime(String time) {
		try {
			return new SimpleDateFormat("MM-dd HH:mm").format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (ParseException e) {
			return time;
		} catch (NullPointerException e) {
			return time;
		}
	}

	/**
	 * month is 1 to 12.
	 */
	public static boolean isLastDayOfMonth(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// Starting from day 1 keeps the calendar from rolling into the next month, as day 31 of a
		// 30-day month would. The actual maximum is then 28 to 31.
		calendar.set(year, month - 1, 1);
		return day == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
