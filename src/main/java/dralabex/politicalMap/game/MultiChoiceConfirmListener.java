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
	final GameController controller;
	/**
	 * Constructor;
	 * @param controller The controller to delegate work to.
	 */
	MultiChoiceConfirmListener(GameController controller) {
		this.controller=controller;
	}
	/**
	 * Check that the user selected all and only the correct provinces. Delegates the
	 * modification of the selection for the success or failure feedback.
	 * @param dialog The dialog showing the country data.
	 * @param which Not used.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if(controller.choiceSet.isAllCorrect()) {
			controller.wrongAnswer=false;
			controller.updateMapColor(SoundEvent.correcto);
			controller.onCorrect();
		} else {
			controller.wrongAnswer=true;
			controller.updateMapColor(SoundEvent.error);
			AlertDialog.Builder alertDialog= new AlertDialog.Builder(controller.context);
			// describe shuffles choiceSet.answers in place.
			String message = controller.choiceSet.describe(controller.context);
			// The answers follow in the message, so the title drops the "#" placeholder.
			alertDialog.setTitle(controller.context.getText(R.string.incorrecto_provincia).toString().replace("#", ""));
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton(R.string.continuar,new MultiChoiceErrorDismissListener(this));
			alertDialog.show();						
		}
	}
}
