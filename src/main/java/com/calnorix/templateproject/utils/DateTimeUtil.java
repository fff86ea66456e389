package com.calnorix.templateproject.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers: day comparison and conversion between dates and text.
 */
public class DateTimeUtil {

	/**
	 * Compares the calendar days of two dates, ignoring the time of day.
	 *
	 * @return below 0 when first is an earlier day, 0 on the same day, above 0 when it is a later day
	 */
	public static int compare(Date first, Date second) {
		// Both calendars use the default time zone, so a day starts at local midnight.
		Calendar c1 = Calendar.getInstance();
		c1.setTime(first);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(second);
		// Years are compared first because day-of-year alone would put 1 January after 31 December
		// of the year before.
		int years = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
		if (years != 0) {
			// This is a year count, not a day count, so callers should rely only on the sign. For
			// example, compare(2024-01-01, 2023-12-31) returns 1.
			return years;
		}
		return c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
	}

	public static String dateToString(Date date, String pattern) {
		// SimpleDateFormat is built per call because sharing one instance across threads is not
		// safe. It uses the default locale.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * @return the parsed date, or null when the text does not match the pattern
	 */
	public static Date stringToDate(String value, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * @return value rewritten from fromPattern to toPattern, or null when it does not parse
	 */
	public static String convertFormat(String value, String fromPattern, String toPattern) {
		Date date = stringToDate(value, fromPattern);
		if (date == null) {
			return null;
		}
		return dateToString(date, toPattern);
	}
}
