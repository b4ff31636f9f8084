package dralabex.politicalMap.game;

import android.content.DialogInterface;

/**
 * Dismisses the dialog box when an answer has been found incorrect and
 * continues the game.
 */
class CapitalErrorDismissListener implements DialogInterface.OnClickListener {
	/**
	 * Continues the game after a wrong region-name answer.
	 */
	final CapitalClickListener listener;
	/**
	 * Constructor;
	 * @param listener The listener whose controller continues the game.
	 */
	CapitalErrorDismissListener(CapitalClickListener listener) {
		this.listener=listener;
	}
	/**
	 * Dismisses the dialog.
	 * @param dialog The dialog showing the country data.
	 * @param which Not used.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Counting the error first makes onCorrect award the retry score.
		listener.controller.incrementErrors();
		listener.controller.onCorrect();
	}
}
