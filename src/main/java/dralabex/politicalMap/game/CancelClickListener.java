package dralabex.politicalMap.game;

import android.content.DialogInterface;

/**
 * Closes the learn-mode info dialog without touching game state.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final GameController controller;
				/**
				 * Constructor;
				 * @param controller The controller to delegate work to.
				 */
				CancelClickListener(GameController controller) {
					this.controller=controller;
				}
				/**
				 * Close the dialog.
				 * @param dialog The dialog showing the country data.
				 * @param which Not used.
				 */
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
}
