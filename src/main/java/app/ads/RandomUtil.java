/*
 * Draws a random integer between min and max, both included.
 */
package app.ads;

public class RandomUtil {
	
	public static int randomInRange(int min, int max) {
		return (int) Math.floor(Math.random() * (max - min + 1) + min);
	}
}
