/*
 * Tag keys for the initialized flag and the two store links.
 */
package dralabex.politicalMap.menu;

public class MenuKeys {
	public static String tagInitialized = "TAG_INICIALIZADOS";
	public static String urlAllGames = "MENU_URL_TODOS_LOS_JUEGOS";
	public static String urlPhysicalMap = "MENU_URL_MAPA_FISICO";
}
