/*
 * Handles a choice in the language dialog by looking up the chosen name's locale, storing it on
 * the activity and applying it.
 */
package dralabex.politicalMap.menu;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Locale;

class LanguageDialogListener implements DialogInterface.OnClickListener {
	final PoliticalMapActivity activity;
	
	LanguageDialogListener(PoliticalMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// presionamos un boton, obtenemos el locale y refrescamos los textos
		try {
			// The button index picks a name from languageNames, and that name is the key into
			// languages. An exception from the lookup, the cast or applyLanguage is only logged.
			// If it comes from applyLanguage, the new locale is already stored.
			activity.locale = (Locale) activity.languages.get(activity.languageNames[whichButton]);
			activity.applyLanguage();
		} catch (Exception ex) {
			Log.e("EXAMPLEDEV", "Error al cambiar el idioma [onClick(DialogInterface dialog, int whichButton)]");
		}
	}
}
