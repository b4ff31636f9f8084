/*
 * Holds the level as a string starting at "sinSeleccionar". setLevel keeps only "facil", "dificil"
 * or "sinSeleccionar", and isHard is true only for "dificil".
 */
package dralabex.politicalMap.game;

public class Difficulty {
	private String level="sinSeleccionar";

	public void setLevel(String level){
		if (level.equals("facil")	|| level.equals("dificil") || level.equals("sinSeleccionar")) {
			this.level = level;
		}	
	}
	
	public boolean isHard(){
		return level.equals("dificil");
	}

	public void setEasy(){
		this.level="facil";
	}
	
	public void setHard(){
		this.level="dificil";
	}
	
	public String toString(){
		return this.level;
	}
}
