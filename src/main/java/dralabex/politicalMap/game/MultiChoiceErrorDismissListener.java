package dralabex.politicalMap.game;

import android.content.DialogInterface;

/**
* Dismisses the dialog box when an answer has been found incorrect and
* continues the game.
*/
class MultiChoiceErrorDismissListener implements DialogInterface.OnClickListener {
/**
 * Continues the game after the list of right provinces has been shown.
 */
final MultiChoiceConfirmListener g;
/**
 * Constructor;
 * @param controller The listener whose controller continues the game.
 */
MultiChoiceErrorDismissListener(MultiChoiceConfirmListener controller) {
	g=controller;
}
/**
 * Close the dialog.
 * @param dialog The dialog showing the country data.
 * @param which Not used.
 */
public void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
	// The error is counted before onCorrect so the question scores as a retry.
	g.g.incrementErrors();
	g.g.onCorrect();
}
}
