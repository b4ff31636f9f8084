/*
 * Stores the two store links as tags only when checkInitialized reports false, after setting the
 * initialized flag.
 */
package dralabex.politicalMap.menu;

import dralabex.tags.TagFlags;

public class MenuMarketHelper extends TagFlags {
	
	public static void storeMarketLinks() {
		if (!checkInitialized()) {
			setFlag(MenuKeys.tagInitialized, true);
			
		  	saveTag(MenuKeys.urlAllGames, "market://search?q=pub:Exampledev");		  	
		  	saveTag(MenuKeys.urlPhysicalMap, "market://details?id=exampledev.physicalMap");		  	
		}
	}
}
