/*
 * Opens the main.bd SQLite file at schema version 1; on first creation it records the database in
 * DatabaseHolder and builds the tag table.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;
	
	public DatabaseHelper(Context context) {
		super(context, "main.bd", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//keeps reference to database
		DatabaseHolder.setDatabase(db);
		
		// creates tables
		TagTable.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when the version passed to super rises.
		TagTable.upgradeTable(db, oldVersion, newVersion);
	}
}
