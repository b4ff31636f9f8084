/*
 * Keeps app-level values under key1 "TAGS_DRALABEX_APP", apart from the settings tags, with booleans
 * stored as "TRUE" or "FALSE".
 */
package dralabex.tags;

public abstract class TagFlags extends TagBase{

	private static boolean inicializado = false;
	protected static String tagsAppName = "TAGS_DRALABEX_APP";

	public static void setFlag(String key, boolean value) {	
		saveTag(key, boolToText(value));
	}

	/**
	 * Only the first call in a process can return false, and only when the stored marker is not
	 * "TRUE". It then writes that marker.
	 */
	protected static boolean checkInitialized() {
		boolean resultado = true;
		if (!inicializado) {
			inicializado = true;
			if(!getTag(tagsAppName,"estan_inicializados_los_tags").equals("TRUE")) {
				resultado = false;
				updateTag(tagsAppName,"estan_inicializados_los_tags","TRUE");
			}
		}
		return resultado;
	}

	public static void saveTag(String key, String value) {
		try {
			updateTag(tagsAppName , key, value);
		} catch (Exception ex) {}
	}

}
