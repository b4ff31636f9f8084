/*
 * Dialog button listener that cancels the dialog whichever button is pressed.
 */
package dralabex.politicalMap.game;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final FeedbackHelper helper;

	CancelListener(FeedbackHelper feedbackhelper){
		helper = feedbackhelper;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}

}
