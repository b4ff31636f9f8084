/*
 * Keeps one running total in which first-try hits weigh 10000, retries 100 and failures 1, so each
 * count can be read back by division and remainder.
 */
package dralabex.politicalMap.game;

import java.io.Serializable;

import dralabex.politicalMap.library.borders.RegionMap;

public class Score implements Serializable {
	public int points;
	private int firstTryBonus=10000;
	private int retryBonus=100;
	private int baseBonus=1;
	public void reset(){
		points=0;
	}
	public void addPoints(HitType type) {
		if(type==HitType.Acierta_a_la_primera)
			points=points+firstTryBonus;
		else if(type==HitType.Acierta_con_intentos)
			points=points+retryBonus;
		else
			points=points+baseBonus;
	}
	public boolean isGreaterThan(Score s){
		return points>s.points;
	}
	/**
	 * Perfect means every region was hit on the first try.
	 */
	public boolean isPerfect(RegionMap map){
		return map.regions.length*firstTryBonus == points; 
	}
	
	/**
	 * For example, 20301 points gives 2 first tries, (20301 % 10000) / 100 = 3 retries and 1
	 * failure. Decoding holds only while retries and failures each stay below 100.
	 */
	public int getFirstTryCount(){
		return (points/firstTryBonus);
	}
	
	public int getRetryCount(){
		return ((points%firstTryBonus)/retryBonus); 
	}
	
	public int getBaseCount(){
		return (points%retryBonus);
	}
	
	public String formatScore() {
		int firstTries=getFirstTryCount();
		int retries=getRetryCount();
		int bases=getBaseCount();
		
		// The 20301 example formats as "02/03/01".
		String result=String.format("%1$02d",firstTries)+"/"+String.format("%1$02d",retries);
		result=result+"/"+String.format("%1$02d",bases);
		
		// Formats the counts as first/retry/base.
		return result;
	}
}
