/*
 * Builds the TTAG table with a primary key on both key columns and fills it with default tags; an
 * upgrade drops the table and rebuilds it, so stored tag values give way to the defaults.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.storage.tags.TagRecord;
import dralabex.tags.TagSettings;

/**
 * creates Table tag
 *
 */
public class TagTable {

	public static void createTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE TTAG (" + "DES_VALOR TEXT not null "
				+ ", COD_CLAVE_01 TEXT not null "
				+ ", COD_CLAVE_02 TEXT not null " 
				+ ", PRIMARY KEY ( "
				+ TagRecord.FIELD_KEY1 + ", " + TagRecord.FIELD_KEY2 + " ) "
				+ ");";
		
		db.execSQL(sql);
		
		//inserts default tags 
		TagSettings.createDefaults(db);
		
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS TTAG");
		createTable(db);
	}
}
