package app.storage.tags;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TagDao {

	private SQLiteDatabase database;

	public TagDao(SQLiteDatabase db) {
		this.database = db;
	}

	/**
	 * Column order follows TagRecord.ALL_FIELDS: key1, key2, value. Returns null only for a null
	 * cursor.
	 */
	private TagRecord readRecord(Cursor cursor) {
		TagRecord tag = null;
		if (cursor != null) {
			tag = new TagRecord();
			tag.setKey1(cursor.getString(0));
			tag.setKey2(cursor.getString(1));
			tag.setValue(cursor.getString(2));
		}
		return tag;
	}

	/**
	 * Insert tag record
	 * 
	 * @param key1
	 * @param key2
	 * @param value
	 * @return row id of the new record
	 */
	public long insert(String key1, String key2, String value) {
			ContentValues v = new ContentValues();
			v.put(TagRecord.FIELD_KEY1, key1);
			v.put(TagRecord.FIELD_KEY2, key2);
			v.put(TagRecord.FIELD_VALUE, value);

			return database.insert(TagRecord.TABLE_NAME, null, v);
	}	
	
	/**
	 * Find by key1 and key2
	 * 
	 * @param key1
	 * @param key2
	 * @return the record, or null when not found
	 */
	public TagRecord find(String key1, String key2) {
		TagRecord tag = null;
		// Both keys must match exactly; the cursor is closed before returning, so the record holds
		// copies of the strings.
		Cursor cursor = database.query(
				TagRecord.TABLE_NAME,
				TagRecord.ALL_FIELDS,
				TagRecord.DEF_WHERE,
				new String[] { key1, key2 }, null, null, null, null);
		if (cursor.moveToFirst()) {
			tag = readRecord(cursor);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}

		return tag;
	}

	/**
	 * Update tag record
	 * @param key1
	 * @param key2
	 * @param value
	 * @return number of updated rows
	 */
	public long update(String key1, String key2, String value) {
		ContentValues v = new ContentValues();
		v.put(TagRecord.FIELD_VALUE, value);

		// tries to update
		return database.update(TagRecord.TABLE_NAME, v, TagRecord.DEF_WHERE, 
				new String [] { key1, key2 });
	}
	
}
