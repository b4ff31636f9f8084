/*
 * Maps taps on the main menu to actions. After the menu sound, position 0 opens a store search, 1
 * selects provinces and shows the levels, 2 sends the feedback email, and 3 opens the language
 * dialog.
 */
package dralabex.politicalMap.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class MainMenuClickListener implements AdapterView.OnItemClickListener {
	final PoliticalMapActivity activity;
	
	MainMenuClickListener(PoliticalMapActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.playMenuSound();
		
		switch (position) {
			case 0: //Mas juegos
				//se abre directamente la lista de juegos
					Intent intent = new Intent (Intent.ACTION_VIEW);
					// The market scheme needs an installed app that handles it; startActivity
					// throws ActivityNotFoundException if none does.
					intent.setData(Uri.parse("market://search?q=pub:Exampledev"));
					activity.startActivity(intent);
				break;
			case 1: //Regiones
				activity.continent.selectProvinces();
				activity.showLevels();				
				break;
			case 2: //Enviar Email
				activity.sendFeedbackEmail();
				break;
			case 3: //Idioma
				activity.showLanguageDialog();
				break;
		}		
	}	
}
