package dralabex.politicalMap.game;

import android.content.Context;

/**
 * Options and answers of one multi-choice question; selected is created on first use and indexed
 * like options.
 */
public class ChoiceSet {
	public String[] options;
	public String[] answers;
	private boolean[] selected;
	/**
	 * answers must be set before this runs; a null entry in answers would throw.
	 */
	private boolean containsAnswer(String possible) {
		boolean found=false;
		for(String answer:answers)
			if(answer.equals(possible)) {
				found=true;
				break;
			}
		return found;
	}
	private boolean[] getSelected() {
		if(selected==null)
			selected=new boolean[options.length]; /* =false */
		return selected;
	}
	/**
	 * Formats the set of correct answers in a form easy to show as a feedback message for
	 * wrong user answers.
	 * 
	 * Changes the order of the answers to make the sequence differ from the way in which
	 * they were passed to the dialog.
	 * 
	 * @param context Not used.
	 */
	public String describe(Context context) {
		String result="";
		
		DisplayMetricsHelper hp=new DisplayMetricsHelper();
		hp.randomizeList(answers);
		
		for(String answer:answers)
			result=result+answer+"\n";
		
		return result;
	}
	/**
	 * Called when a user selects one option. This is called even when a user deselects an
	 * option, so we must maintain an internal store which options the user has chosen.
	 * 
	 * @param index The index of the corresponding option.
	 * @param selection Either if the option was chosen or unchosen.
	 */
	public void setSelected(int index, boolean selection) {
		getSelected()[index]=selection;
	}
	/**
	 * Tells the receiver to compare the indexes to be found against the selected ones.
	 * @return Whether the correct ones are marked.
	 */
	public boolean isAllCorrect() {
		// True only if no wrong option is checked and the number of checked right ones equals
		// answers.length. Duplicate answers would never match.
		boolean[] selections=getSelected();
		int found=0, index=0;
		for(boolean localSelection:selections) {
			if (localSelection)
				// If the item is selected, check if we need it.
				if(containsAnswer(options[index]))
					found++;
				else
					// Answers have nothing to do here.
					return false;
			index++;
		}
		return found==answers.length;
	}
}
