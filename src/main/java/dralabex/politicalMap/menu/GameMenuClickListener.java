/*
 * Maps taps on the game-mode list to activity calls; every tap first plays the menu sound.
 */
package dralabex.politicalMap.menu;

import android.view.View;
import android.widget.AdapterView;

class GameMenuClickListener implements AdapterView.OnItemClickListener {
	final PoliticalMapActivity activity;
	
	GameMenuClickListener(PoliticalMapActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.playMenuSound();
		
		// Learn mode starts the map at once, while easy and hard only set the level and then open
		// the submenu. Any other position does nothing beyond the sound.
		switch (position) {
			case 0: //Volver...
				activity.showMenu();
				break;
			case 1:
				activity.gameType.selectLearn();
				activity.startMap();
				break;
			case 2:
				activity.level.setEasy();
				activity.showSubmenu();
				break;
			case 3:
				activity.level.setHard();
				activity.showSubmenu();
				break;
		}		
	}	
}
