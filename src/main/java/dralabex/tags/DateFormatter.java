package dralabex.tags;

import java.util.Calendar;

/**
 * fast and temporal formatter of date and Hour
 * 
 */
public class DateFormatter {

	/**
	 * formats date like 'yyyy/MM/dd HH:mm.SSS' (month counted from 0)
	 * 
	 * @param cal
	 * @return the formatted date, or null when cal is null
	 */
	public static String formatDateTime(Calendar cal) {
		String result;
		if (cal == null)
			result = null;
		else {
			// year
			String year = String.format("%04d", cal.get(Calendar.YEAR));
			// month
			String month = year + "/"
					+ String.format("%02d", cal.get(Calendar.MONTH));
			// day
			String day = month + "/"
					+ String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
			// hour
			String hour = day + " "
					+ String.format("%02d", cal.get(Calendar.HOUR_OF_DAY));
			// minute
			String minute = hour + ":"
					+ String.format("%02d", cal.get(Calendar.MINUTE));
			// milliseconds
			String second = minute + "."
					+ String.format("%03d", cal.get(Calendar.MILLISECOND));
			result = second;
		}

		return result;
	}
}
