/*
 * Keeps one shared SQLiteDatabase for the app: init opens it through the helper on the first call,
 * later calls keep it, and getDatabase returns null until init or setDatabase has run.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHolder {

	private static SQLiteDatabase database = null;
	private static Context context = null;
	
	public static SQLiteDatabase getDatabase() {
		return database;
	}

	public static void init(Context ctx, SQLiteOpenHelper dbHelper) {
		if (context == null)
			context = ctx;

		// open database file on first call
		if (database == null)
			database = dbHelper.getWritableDatabase();
	}

	public static void setDatabase(SQLiteDatabase db) {
		database = db;
	}
}
