package dralabex.politicalMap.game;

import android.content.DialogInterface;

/**
 * Records each check or uncheck; the dialog reports both, so the state must be kept here.
 */
class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
		final GameController controller;
		/**
		 * Constructor;
		 * @param controller The controller to delegate work to.
		 */
		MultiChoiceListener(GameController controller) {
			this.controller=controller;
		}
		/**
		 * Prepare the data for success or failure checking when the confirm button is pushed.
		 * @param dialog The dialog showing the country data.
		 * @param which The index of the answer selected by the player.
		 * @param isChecked If either to highlight or not the selected text.
		 */
		public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			controller.choiceSet.setSelected(which, isChecked);
		}
	}
