package dralabex.politicalMap.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dralabex.GermanMap.R;

/**
 * Checks the single choice of a capital-name dialog against selectedIndex.
 */
class ProvinceClickListener implements DialogInterface.OnClickListener {
	final GameController controller;
				/**
				 * Constructor;
				 * @param controller The controller to delegate work to.
				 */
				ProvinceClickListener(GameController controller) {
					this.controller=controller;
				}
				/**
				 * Check that the chosen capital was correct.
				 * @param dialog The dialog showing the choices.
				 * @param which The index of the answer selected by the player.
				 */
				public void onClick(DialogInterface dialog, int which) {
					// Si la provincia seleccionada es correcta
					// pintar el pais en verde y seguir
					if (controller.selectedIndex==which) {
						controller.wrongAnswer=false;
						controller.updateMapColor(SoundEvent.correcto);
						controller.onCorrect();
					} else {
						// Set before updateMapColor so the region is painted orange, not green.
						controller.wrongAnswer=true;
						controller.updateMapColor(SoundEvent.error);
						AlertDialog.Builder alertDialog= new AlertDialog.Builder(controller.context);
						// Conseguir la capital correspondiente a la pregunta del usuario
						String content=controller.context.getText(R.string.incorrecto_provincia).toString();
						String question = controller.getRegionData().getCapitalName(controller.currentRegion, controller.context);
						// Every "#" in the message text is replaced by the correct answer.
						content=content.replace("#",question);
						alertDialog.setMessage(content);
						alertDialog.setPositiveButton(R.string.continuar,new ProvinceErrorDismissListener(this));
						alertDialog.show();						
					}
				}
}
