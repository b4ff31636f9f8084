package dralabex.politicalMap.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dralabex.GermanMap.R;

/**
 * Checks the single choice of a capital-name dialog against selectedIndex.
 */
class ProvinceClickListener implements DialogInterface.OnClickListener {
	final GameController g;
				/**
				 * Constructor;
				 * @param controller The controller to delegate work to.
				 */
				ProvinceClickListener(GameController controller) {
					g=controller;
				}
				/**
				 * Check that the chosen capital was correct.
				 * @param dialog The dialog showing the choices.
				 * @param which The index of the answer selected by the player.
				 */
				public void onClick(DialogInterface dialog, int which) {
					// Si la provincia seleccionada es correcta
					// pintar el pais en verde y seguir
					if (g.selectedIndex==which) {
						g.wrongAnswer=false;
						g.updateMapColor(SoundEvent.correcto);
						g.onCorrect();
					} else {
						// Set before updateMapColor so the region is painted orange, not green.
						g.wrongAnswer=true;
						g.updateMapColor(SoundEvent.error);
						AlertDialog.Builder alertDialog= new AlertDialog.Builder(g.context);
						// Conseguir la capital correspondiente a la pregunta del usuario
						String content=g.context.getText(R.string.incorrecto_provincia).toString();
						String question = g.getRegionData().getCapitalName(g.currentRegion, g.context);
						// Every "#" in the message text is replaced by the correct answer.
						content=content.replace("#",question);
						alertDialog.setMessage(content);
						alertDialog.setPositiveButton(R.string.continuar,new ProvinceErrorDismissListener(this));
						alertDialog.show();						
					}
				}
}
