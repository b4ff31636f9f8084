/*
 * Holds one TTAG row, its two key columns and its value, and the table and column names that
 * queries use.
 */
package app.storage.tags;

import app.storage.BaseRecord;

public class TagRecord extends BaseRecord {

	private String key1;
	private String key2;
	private String value;

	public static final String TABLE_NAME = "TTAG";
	public static final String FIELD_VALUE = "DES_VALOR";
	public static final String FIELD_KEY1 = "COD_CLAVE_01";
	public static final String FIELD_KEY2 = "COD_CLAVE_02";
	/**
	 * Its two placeholders are bound in order key1, key2.
	 */
	public static final String DEF_WHERE = FIELD_KEY1 + " = ? AND "
			+ FIELD_KEY2 + " = ? ";
	/**
	 * TagDao.readRecord reads cursor columns 0, 1, 2 as key1, key2, value, so this order must
	 * stay.
	 */
	public static final String ALL_FIELDS[] = new String[] { FIELD_KEY1, FIELD_KEY2, FIELD_VALUE};
		
	public String getKey1() {
		return key1;
	}


	public void setKey1(String key1) {
		this.key1 = key1;
	}


	public String getKey2() {
		return key2;
	}


	public void setKey2(String key2) {
		this.key2 = key2;
	}


	public String getValue() {
		return value;
	}


	public void setValue(String value) {
		this.value = value;
	}
}
