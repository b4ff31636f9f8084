package dralabex.tags;

import java.util.Calendar;

/**
 * dates difference class
 * 
 */
public class DateDiff {
	private long millis = 0L;
	
	//only accepts construction using between method
	private DateDiff(){}
	
	private DateDiff(long millis){
		this.millis = millis;
	}
	
	/**
	 * Either date null gives a difference of 0, not an error. Negative when to is before from.
	 */
	public static DateDiff between(Calendar from, Calendar to){
		DateDiff result;
		
		if ((from == null) || (to == null))
			result = new DateDiff(0L);
		else{
			long fromMillis = from.getTimeInMillis();
			long toMillis = to.getTimeInMillis();
			long diff = toMillis - fromMillis;
			result = new DateDiff(diff);
		}
		
		return result;
	}

	/**
	 * gives difference between two dates in Milliseconds
	 */
	public long getMillis() {
		return millis;
	}

	/**
	 * gives difference between two dates in Minutes
	 */
	public long toMinutes() {
		// Integer division truncates toward zero: 119999 ms gives 1 minute, and -90000 ms gives
		// -1.
		return millis / (1000 * 60);
	}

	/**
	 * gives difference between two dates in Hours
	 */
	public long toHours() {
		// Truncates as well: 7199999 ms gives 1 hour.
		return millis / (1000 * 60 * 60);
	}

}
