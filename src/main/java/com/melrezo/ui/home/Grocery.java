/*
 * Models one row of the groceries table and moves it to and from SQLite: get reads a row by id,
 * create inserts this object and keeps the new row id, and update writes a single column of a row
 * by id. The class also carries the table and column names, menu ids with their labels, and
 * cleanUpPrice for two-decimal price text. The unchecked-sort flag is stored as the text "1" or
 * "0", and a list counts as protected only when its stored password has more than three
 * characters.
 */
package com.melrezo.ui.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Grocery {

	public static final String TABLE = "groceries";
	
	// Groceries table columns
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String PASSWORD = "pcode";
	public static final String UNCHECKED_SORT = "unchecked_sort";
	
	public static final int MENU_ID_ADD_GROCERY = 1;
	public static final int MENU_ID_COMPARE = 2;
	public static final int MENU_ID_ADD_ITEM = 3;
	public static final int MENU_ID_SETTINGS = 4;
	public static final int MENU_ID_DELETE = 5;
	public static final int MENU_ID_SHARE = 6;
	public static final int MENU_ID_ABOUT = 10;
	
	public static final String LABEL_MENU_ID_ADD_GROCERY = "+ Create New";
	public static final String LABEL_MENU_ID_COMPARE = "\u2265 Compare";
	public static final String LABEL_ADD_ITEM = "Add Item";
	public static final String LABEL_SETTINGS = "Grocery Settings";
	public static final String LABEL_DELETE = "Delete";
	public static final String LABEL_SHARE = "Share";
	public static final String LABEL_ABOUT = "About";
	
	/**
	 * Zero until create or setId assigns it; create stores the value insert returns, which is -1
	 * when the insert fails.
	 */
	private long id;
	private String name;
	private boolean uncheckedSort;
	private String password;
	private boolean hidePrices;
	
	public Grocery() {
	}
	
	public Grocery(String name, boolean uncheckedSort) {
		this.name = name;
		this.uncheckedSort = uncheckedSort;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Null, empty and up to three characters all count as unprotected, so four characters is the
	 * shortest value that brings up the password prompt.
	 */
	public boolean isPasswordProtected() {
		return password != null && password.length() > 3;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isUncheckedSort() {
		return uncheckedSort;
	}

	public void setUncheckedSort(boolean uncheckedSort) {
		this.uncheckedSort = uncheckedSort;
	}

	public boolean isHidePrices() {
		return hidePrices;
	}

	public void setHidePrices(boolean hidePrices) {
		this.hidePrices = hidePrices;
	}

	public static Grocery get(long id, SQLiteDatabase db) {
		Cursor cursor = db.rawQuery(
                "SELECT name, unchecked_sort, pcode FROM " + TABLE + " WHERE " + ID + " = ?", new String[]{String.valueOf(id)});
		cursor.moveToFirst();

        String name = cursor.getString(cursor.getColumnIndex(NAME));
        // Only the exact text "1" reads as true, matching what create writes; any other value,
        // null included, gives false.
        boolean uncheckedSort = "1".equals(cursor.getString(cursor.getColumnIndex(UNCHECKED_SORT)));
        String password = cursor.getString(cursor.getColumnIndex(PASSWORD));
        cursor.close();
        
        Grocery grocery = new Grocery(name, uncheckedSort);
        grocery.setPassword(password);
        
        return grocery;
	}
	
	public static <T> void update(String field, T value, long id, SQLiteDatabase db) {
        ContentValues values = new ContentValues(1);
        // The value is stored in its String.valueOf form whatever T is, so a boolean is written as
        // "true" or "false".
        values.put(field, String.valueOf(value));
		db.update(TABLE, values, ID + "='" + id + "'", null);
	}
	
	public void create(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
        values.put(NAME, name);
        values.put(UNCHECKED_SORT, uncheckedSort ? "1" : "0");
        values.put(PASSWORD, password);
        // Inserting Row
        id = db.insert(TABLE, null, values);
	}
	
	/**
	 * Parses the text and rounds half up to two decimals, for example "3.456" gives "3.46" and
	 * "1e3" gives "1000.00"; text that is not a number gives "0.00".
	 */
	public static String cleanUpPrice(String unclean) {
		final BigDecimal big;
		try {
			big = new BigDecimal(unclean);
		}
		catch (NumberFormatException e) {
			return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP).toPlainString();
		}
		return big.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
	
	@Override
	public String toString() {
		return "Grocery [id=" + id + ", name=" + name + ", uncheckedSort="
				+ uncheckedSort + ", password=" + password + "]";
	}
}
