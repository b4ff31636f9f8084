package dralabex.politicalMap.game;

/**
* Used to mark different results of one user attempt that may contain several mistakes.
*/
public enum HitType {
	/**
	 * Click on the correct country in the first try.
	 */
	Acierta_a_la_primera, 
	/**
	 * Click the correct country with more than one try.
	 */
	Acierta_con_intentos, 
	/**
	 * Failure.
	 */
	Falla
}
