/*
 * Holds the quiz mode as one of seven fixed strings. The is queries compare against those strings,
 * the select setters assign them, and toString returns the current string, which endGame uses as
 * part of the score-store key.
 */
package dralabex.politicalMap.game;

public class GameMode{
	/**
	 * In the default mode every is query returns false, so GameController treats it as a plain map
	 * question.
	 */
	private String mode="c_SinSelecionar";
	
	public void setModeName(String argMode){
		// Unknown names are ignored, and the previous mode stays in force.
		if (argMode.equals("c_SinSelecionar") 
		 || argMode.equals("c_Provincias")
		 || argMode.equals("c_ProvinciasCapitales")
		 || argMode.equals("c_ProvinciasComunidades")
		 || argMode.equals("c_Comunidades")			
		 || argMode.equals("c_ComunidadesProvincias")
		 || argMode.equals("c_Aprender")){
			mode=argMode;
		}
			
	}
	
	public boolean isProvince() {
		return mode.equals("c_Provincias");
	}
	public boolean isProvinceCommunity(){
		return mode.equals("c_ProvinciasComunidades");
	}
	public boolean isProvinceCapital(){
		return mode.equals("c_ProvinciasCapitales");
	}
	public boolean isCommunity(){
		return mode.equals("c_Comunidades");
	}
	public boolean isCommunityProvince() {
		return mode.equals("c_ComunidadesProvincias");
	}
	public boolean isLearn(){
		return mode.equals("c_Aprender");
	}
	
	public void selectProvince(){
		mode="c_Provincias";
	}
	public void selectProvinceCapital(){
		mode="c_ProvinciasCapitales";
	}	
	public void selectProvinceCommunity(){
		mode="c_ProvinciasComunidades";
	}
	public void selectCommunity(){
		mode="c_Comunidades";
	}
	public void selectCommunityProvince(){
		mode="c_ComunidadesProvincias";
	}
	public void selectLearn(){
		mode="c_Aprender";
	}
	
	public String toString(){
		return mode;
	}
}
