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
	final CapitalClickListener g;
	/**
	 * Constructor;
	 * @param controller The listener whose controller continues the game.
	 */
	CapitalErrorDismissListener(CapitalClickListener controller) {
		g=controller;
	}
	/**
	 * Dismisses the dialog.
	 * @param dialog The dialog showing the country data.
	 * @param which Not used.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Counting the error first makes onCorrect award the retry score.
		g.g.incrementErrors();
		g.g.onCorrect();
	}
}
