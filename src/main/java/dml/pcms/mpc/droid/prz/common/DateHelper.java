/*
 * Builds display strings from the device clock and from date-time text sent by the bank. Calendar
 * fields and parsed substrings go through toShamsi, and formatShamsi joins the result using
 * twoDigits padding. Text input is trimmed and then read at fixed positions, so text that is too
 * short throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
 */
package dml.pcms.mpc.droid.prz.common;

import java.util.Calendar;

/**
 * Dates as the screens show them: Shamsi (Jalali) "yyyy/MM/dd" and "HH:mm:ss". The bank sends
 * date-times as Gregorian "yyyyMMddHHmmss"; the WithoutConvert forms only reformat such a value.
 */
public class DateHelper {

	private static String twoDigits(int n) {
		// Pads one-digit values only: 7 gives "07", and 12 stays "12".
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/**
	 * Gregorian year, month and day to Shamsi {year, month, day}.
	 */
	private static int[] toShamsi(int gy, int gm, int gd) {
		int[] monthDays = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
		int gy2 = (gm > 2) ? (gy + 1) : gy;
		// Example for 2024-03-20: gm > 2 gives gy2 = 2025, and the sum comes to days = 1094997.
		int days = 355666 + (365 * gy) + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400) + gd + monthDays[gm - 1];
		// Every 12053 days adds 33 years and every 1461 days adds 4 years; for 1094997, 90 cycles
		// give 1375, then seven blocks give 1403 with 0 days left.
		int jy = -1595 + (33 * (days / 12053));
		days %= 12053;
		jy += 4 * (days / 1461);
		days %= 1461;
		if (days > 365) {
			jy += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		int jm, jd;
		// The first 186 days fall in six 31-day months and the rest in 30-day months, so 0 days
		// gives month 1, day 1, and the example becomes 1403/01/01.
		if (days < 186) {
			jm = 1 + (days / 31);
			jd = 1 + (days % 31);
		} else {
			jm = 7 + ((days - 186) / 30);
			jd = 1 + ((days - 186) % 30);
		}
		return new int[] { jy, jm, jd };
	}

	private static String formatShamsi(int gy, int gm, int gd) {
		int[] j = toShamsi(gy, gm, gd);
		return j[0] + "/" + twoDigits(j[1]) + "/" + twoDigits(j[2]);
	}

	public static String getCurrentShamsiDate() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the + 1.
		return formatShamsi(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	public static String getCurrentTime() {
		Calendar c = Calendar.getInstance();
		return twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE)) + ":" + twoDigits(c.get(Calendar.SECOND));
	}

	/**
	 * Gregorian "yyyyMMdd..." to Shamsi "yyyy/MM/dd".
	 */
	public static String getDate(String dateTime) {
		String s = dateTime.trim();
		return formatShamsi(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)), Integer.parseInt(s.substring(6, 8)));
	}

	/**
	 * "yyyyMMddHHmmss" to "HH:mm:ss".
	 */
	public static String getTime(String dateTime) {
		String s = dateTime.trim();
		return s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12, 14);
	}

	public static String getDateWithoutConvert(String dateTime) {
		String s = dateTime.trim();
		return s.substring(0, 4) + "/" + s.substring(4, 6) + "/" + s.substring(6, 8);
	}

	public static String getTimeWithoutConvert(String dateTime) {
		return getTime(dateTime);
	}

	/**
	 * A date the bank gives as "yyyyMMdd" shown as "yyyy/MM/dd"; any other text is returned as it
	 * is.
	 */
	public static String getFormattedDate(String date) {
		String s = date.trim();
		// Example: "20240320" gives "2024/03/20", while "2024-03-20" is returned unchanged and
		// untrimmed.
		if (s.length() == 8 && s.matches("[0-9]+"))
			return getDateWithoutConvert(s);
		return date;
	}
}
