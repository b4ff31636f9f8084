package dralabex.politicalMap.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Position 0 returns to the level list; positions 1 to 5 select that level and start the map.
 */
class LevelMenuClickListener implements AdapterView.OnItemClickListener {
	final PoliticalMapActivity activity;
	
	LevelMenuClickListener(PoliticalMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		activity.playMenuSound();
		
		switch (position) {
			case 0: //Volver...
				activity.showLevels();
				break;
			case 1:
				activity.mapType.selectProvince();
				activity.startMap();
				break;
			case 2:
				activity.mapType.selectProvinceCapital();
				activity.startMap();
				break;
			case 3:
				activity.mapType.selectProvinceCommunity();
				activity.startMap();
				break;
			case 4:
				activity.mapType.selectCommunity();
				activity.startMap();
				break;
			case 5:
				activity.mapType.selectCommunityProvince();
				activity.startMap();
				break;
		}
	}
}
