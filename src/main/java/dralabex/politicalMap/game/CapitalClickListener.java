package dralabex.politicalMap.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dralabex.GermanMap.R;

/**
 * Checks the chosen region name against selectedIndex.
 */
class CapitalClickListener implements DialogInterface.OnClickListener {
	final GameController controller;
				/**
				 * Constructor;
				 * @param controller The controller to delegate work to.
				 */
				CapitalClickListener(GameController controller) {
					this.controller=controller;
				}
				/**
				 * Check that the Land (region) chosen was correct.
				 * @param dialog The dialog showing the country data.
				 * @param which The index of the answer selected by the player.
				 */
				public void onClick(DialogInterface dialog, int which) {
					// Si la capital elegida es correcta
					// pintar el pais en verde y seguir
					if (controller.selectedIndex==which) {
						controller.wrongAnswer=false;
						controller.updateMapColor(SoundEvent.correcto);
						controller.onCorrect();
					} else {
						controller.wrongAnswer=true;
						controller.updateMapColor(SoundEvent.error);
						AlertDialog.Builder alertDialog= new AlertDialog.Builder(controller.context);
						String content=controller.context.getText(R.string.incorrecto_provincia).toString();
						// The correct region name fills every "#" in the message.
						String question = controller.getRegionData().getRegionName(controller.currentRegion, controller.context);
						content=content.replace("#",question);
						alertDialog.setMessage(content);
						alertDialog.setPositiveButton(R.string.continuar,new CapitalErrorDismissListener(this));
						alertDialog.show();						
					}
				}
}
