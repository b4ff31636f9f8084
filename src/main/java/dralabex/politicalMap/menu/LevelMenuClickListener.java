/*
 * Maps taps on the level list to activity calls. After the menu sound, position 0 goes back to the
 * level list. Positions 1 to 5 each select one game type on the activity and then start the map.
 */
package dralabex.politicalMap.menu;

import android.view.View;
import android.widget.AdapterView;

class LevelMenuClickListener implements AdapterView.OnItemClickListener {
	final PoliticalMapActivity activity;
	
	LevelMenuClickListener(PoliticalMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.playMenuSound();
		
		// Positions past 5 only play the sound.
		switch (position) {
			case 0: //Volver...
				activity.showLevels();
				break;
			case 1:
				activity.gameType.selectProvince();
				activity.startMap();
				break;
			case 2:
				activity.gameType.selectProvinceCapital();
				activity.startMap();
				break;
			case 3:
				activity.gameType.selectProvinceCommunity();
				activity.startMap();
				break;
			case 4:
				activity.gameType.selectCommunity();
				activity.startMap();
				break;
			case 5:
				activity.gameType.selectCommunityProvince();
				activity.startMap();
				break;
		}
	}
}
