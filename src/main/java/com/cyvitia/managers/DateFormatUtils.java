/*
 * Static helpers that turn Date values into display strings and read single calendar fields. They
 * use the device's default time zone and locale; createUtcFormat is the one exception. The
 * time-of-day helpers build a Date from an hour and minute, optionally shift it by ten minutes,
 * then format it to "h:mm a" and parse it back so that only the clock time is kept. ordinalSuffix
 * supplies the "st"/"nd"/"rd"/"th" text for both day-of-month formatters.
 */
package com.cyvitia.managers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatUtils {
	
	/**
	 * Returns a new formatter on every call, producing text such as "…T00:00:00.000Z" for midnight
	 * UTC. Locale.US keeps the digits and separators fixed whatever the device locale.
	 */
	public static SimpleDateFormat createUtcFormat()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat;
	}
	
	/**
	 * Builds "h:mma, d<suffix> MMM yyyy" in the default zone. For example, day 21 at 15:05 gives
	 * text starting "3:05PM, 21st" followed by the short month and the year.
	 */
	public static String formatRelativeDate(Date relativeDate) {
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		timeZone.useDaylightTime();
		SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
		sdf.setTimeZone(timeZone);
		String time = sdf.format(relativeDate);
		
		sdf = new SimpleDateFormat("d");
		sdf.setTimeZone(timeZone);
		String date = sdf.format(relativeDate);
		
		// The day is parsed back from the formatted text so the suffix matches the day shown in
		// the same zone.
		Integer dateInt = Integer.parseInt(date);
		
		String superScript = ordinalSuffix(dateInt);
		
		sdf = new SimpleDateFormat("MMM yyyy");
		sdf.setTimeZone(timeZone);
		String month = sdf.format(relativeDate);
		
		return time + ", " + date + superScript + " " + month;
	}
	
	/**
	 * 11, 12 and 13 always take "th"; any other number takes its suffix from its last digit. For
	 * example, 22 gives 22 % 10 = 2, so "nd"; 12 gives "th"; 111 is above 13 and 111 % 10 = 1, so
	 * "st".
	 */
	public static String ordinalSuffix(int n) {
		String suffix = "th";
		if (n < 11 || n > 13)
		{
			switch (n % 10) {
			case 1:
				suffix = "st";
				break;
			case 2:
				suffix = "nd";
				break;
			case 3:
				suffix = "rd";
				break;
			}
		}
		return suffix;
	}
	
	/**
	 * hour is the hour of day (0-23), as the time picker gives it. The round
	 * trip through "h:mm a" keeps only hour, minute and AM/PM, and the parsed Date falls on the
	 * epoch day with zero seconds.
	 */
	public static Date parseTime(int hour, int minute) {
		// Get the Date time from calender object
		Calendar cal = new GregorianCalendar();
		// The calendar starts at the current instant, so today's date and the current seconds
		// remain until the round trip below drops them.
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		TimeZone timeZone = cal.getTimeZone();
		Date dt = cal.getTime();
		
		// For example, hour 14 and minute 5 format to "2:05 PM" and parse back to 14:05. If
		// parsing fails, the stack trace is printed and null is returned.
		SimpleDateFormat inFormatter = new SimpleDateFormat("h:mm a");
		inFormatter.setTimeZone(timeZone);
		String out = inFormatter.format(dt);
	
		Date newDate = null;
		try {
			newDate = inFormatter.parse(out);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newDate;
	}
	
	public static Date timeTenMinutesLater(int hour, int minute) {
		// Get the Date time from calender object
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		// The addition carries into the hour and the day. For example, 23:55 becomes 00:05, and
		// after the round trip the result is 00:05, which sorts before the input time.
		cal.add(Calendar.MINUTE, 10);
		TimeZone timeZone = cal.getTimeZone();
		Date dt = cal.getTime();
		
		SimpleDateFormat inFormatter = new SimpleDateFormat("h:mm a");
		inFormatter.setTimeZone(timeZone);
		String out = inFormatter.format(dt);
	
		Date newDate = null;
		try {
			newDate = inFormatter.parse(out);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newDate;
	}
	
	public static Date timeTenMinutesEarlier(int hour, int minute) {
		// Get the Date time from calender object
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		// For example, 00:05 becomes 23:55 of the previous day, and the round trip keeps only
		// 23:55.
		cal.add(Calendar.MINUTE, -10);
		TimeZone timeZone = cal.getTimeZone();
		Date dt = cal.getTime();
		
		SimpleDateFormat inFormatter = new SimpleDateFormat("h:mm a");
		inFormatter.setTimeZone(timeZone);
		String out = inFormatter.format(dt);
	
		Date newDate = null;
		try {
			newDate = inFormatter.parse(out);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newDate;
	}
	
	public static String formatDayOfMonthDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String superScript = DateFormatUtils.ordinalSuffix(day);
		// The suffix is quoted as literal text inside the pattern. Day 3 yields the pattern "
		// d'rd' MMM yyyy", and the output keeps the leading space.
		SimpleDateFormat sdf = new SimpleDateFormat(" d'"+superScript+"' MMM yyyy");
		return sdf.format(date);		
	}
	
	public static String formatTime(Date date) {
		// For example, 14:05 gives "2:05 PM". The AM/PM text follows the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
		return sdf.format(date);
	}
	
	public static int getHourOfDay(Date date) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		// Returns a value from 0 to 23 in the default time zone.
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getMinuteOfHour(Date date) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.MINUTE);
	}
			
	public static int getYear(Date date) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}
	public static int getMonth(Date date) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, so January returns 0.
		return calendar.get(Calendar.MONTH);
	}
	public static int getDayOfMonth(Date date) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public static String formatDateAndTime(Date date) {
		// Prints day, month and year, then the "h:mm a" time from formatTime.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return sdf.format(date) + " " + formatTime(date);
	}
}
