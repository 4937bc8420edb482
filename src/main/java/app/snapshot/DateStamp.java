/*
 * Formats the current local date and time as day/month/yy followed by hour:mm. Date and time each
 * read the calendar separately.
 */
package app.snapshot;

import java.util.Calendar;

public class DateStamp {
	public String getStamp() {
		return (getDate() + " " + getTime());
	}

	public String getDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar months count from 0, so one is added.
		int month = calendar.get(Calendar.MONTH) + 1;
		// A four-digit year keeps only its last two digits.
		String year = String.valueOf(calendar.get(Calendar.YEAR)).substring(2);
		return (calendar.get(Calendar.DATE) + "/" + month + "/" + year);
	}

	public String getTime() {
		Calendar calendar = Calendar.getInstance();
		int minute = calendar.get(Calendar.MINUTE);
		// Only minutes get a leading zero; hours are shown without one.
		return (calendar.get(Calendar.HOUR_OF_DAY) + ":" + (minute < 10 ? "0" : "") + minute);
	}
}
