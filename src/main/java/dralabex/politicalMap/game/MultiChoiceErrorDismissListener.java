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
final MultiChoiceConfirmListener listener;
/**
 * Constructor;
 * @param listener The listener whose controller continues the game.
 */
MultiChoiceErrorDismissListener(MultiChoiceConfirmListener listener) {
	this.listener=listener;
}
/**
 * Close the dialog.
 * @param dialog The dialog showing the country data.
 * @param which Not used.
 */
public void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
	// The error is counted before onCorrect so the question scores as a retry.
	listener.controller.incrementErrors();
	listener.controller.onCorrect();
}
}
