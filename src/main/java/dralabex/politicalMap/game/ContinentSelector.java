/*
 * Holds the map selection as a string starting at "sinseleccionar", and setSelection accepts only
 * "provincias" or "comunidades".
 */
package dralabex.politicalMap.game;

public class ContinentSelector {

	private String selection = "sinseleccionar";

	public void selectProvinces() {
		this.selection = "provincias";
	}

	/**
	 * Sets the selected continent.
	 * 
	 * @param selection
	 *            the selected continent
	 */
	public void setSelection(String selection) {
		if (selection.equals("provincias") || selection.equals("comunidades")) {
			this.selection = selection;
		}
	}

	public String toString() {
		return this.selection;
	}
}
