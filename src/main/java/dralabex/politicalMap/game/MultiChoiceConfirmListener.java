package dralabex.politicalMap.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dralabex.GermanMap.R;

/**
* Activated when the confirm button is pressed.
*/
class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Compares the checked provinces with the right set when the user confirms.
	 */
	final GameController g;
	/**
	 * Constructor;
	 * @param controller The controller to delegate work to.
	 */
	MultiChoiceConfirmListener(GameController controller) {
		g=controller;
	}
	/**
	 * Check that the user selected all and only the correct provinces. Delegates the
	 * modification of the selection for the success or failure feedback.
	 * @param dialog The dialog showing the country data.
	 * @param which Not used.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if(g.choiceSet.isAllCorrect()) {
			g.wrongAnswer=false;
			g.updateMapColor(SoundEvent.correcto);
			g.onCorrect();
		} else {
			g.wrongAnswer=true;
			g.updateMapColor(SoundEvent.error);
			AlertDialog.Builder alertDialog= new AlertDialog.Builder(g.context);
			// describe shuffles choiceSet.answers in place.
			String message = g.choiceSet.describe(g.context);
			// The answers follow in the message, so the title drops the "#" placeholder.
			alertDialog.setTitle(g.context.getText(R.string.incorrecto_provincia).toString().replace("#", ""));
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton(R.string.continuar,new MultiChoiceErrorDismissListener(this));
			alertDialog.show();						
		}
	}
}
