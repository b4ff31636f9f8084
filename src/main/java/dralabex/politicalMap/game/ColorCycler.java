/*
 * Advances a static index, shared by every caller, by one position on each call.
 */
package dralabex.politicalMap.game;

import android.graphics.Color;

public class ColorCycler {
	private static int index = 0;

	// avanza el ciclo de colores y devuelve el color calculado
	public static int nextColor() {
		int colour = Color.BLACK;
		switch (index) {
		case 0:
		case 2:
		case 5:
		case 6:
			colour = Color.BLACK;
			break;
		case 1: // azul
			colour = Color.rgb(71, 71, 255);
			break;
		case 3: // naranja
			colour = Color.rgb(255, 173, 58);
			break;
		case 4: // verde
			colour = Color.rgb(7, 183, 10);
			break;
		case 7: // verde oliva
			colour = Color.rgb(175, 188, 28);
			break;
		default:
			colour = Color.rgb(178, 0, 255);
			// At index 8 the default case sets -1, which the increment below turns into 0, so the
			// index runs 0 to 8 and repeats.
			index = -1;
			break;
		}
		index++;
		return colour;
	}
}
