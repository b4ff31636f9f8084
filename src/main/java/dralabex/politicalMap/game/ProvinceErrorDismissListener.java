package dralabex.politicalMap.game;

import android.content.DialogInterface;

/**
				* Dismisses the dialog box when an answer has been found incorrect and
				* continues the game.
				*/
class ProvinceErrorDismissListener implements DialogInterface.OnClickListener {
	/**
	 * Continues the game after a wrong dialog answer has been shown.
	 */
	final ProvinceClickListener listener;
				/**
				 * Constructor;
				 * @param listener The listener whose controller continues the game.
				 */
				ProvinceErrorDismissListener(ProvinceClickListener listener) {
					this.listener=listener;
				}
				/**
				 * Close the dialog.
				 * @param dialog The dialog showing the country data.
				 * @param which Not used.
				 */
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					// Counting the error first makes onCorrect score the question as a retry, not
					// a first-try hit.
					listener.controller.incrementErrors();
					listener.controller.onCorrect();
				}
}
