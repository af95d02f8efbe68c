package com.melrezo.ui.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrezo.util.UiUtils;

/**
 * One row of the "items" table: an item of a grocery, with its price kept as text.
 */
public class Product {

	public static final String TABLE = "items";

	private long id;
	private String name;
	private String price;
	private long groceryId;
	private boolean checked;
	private int quantity;

	public Product(String name, String price, long groceryId, boolean checked, int quantity) {
		this.name = name;
		this.price = price;
		this.groceryId = groceryId;
		this.checked = checked;
		this.quantity = quantity;
	}

	/**
	 * A quantity below 1 counts as 1.
	 */
	public static int validateQuantity(int quantity) {
		return quantity < 1 ? 1 : quantity;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public int getQuantity() {
		return quantity;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The item's line in a shared list, e.g. "Milk (2) - 1.50".
	 */
	public String getLongLabel() {
		return UiUtils.join(name, " (", quantity, ") - ", price);
	}

	/**
	 * Inserts this item, its price cleaned up to two decimals, and keeps the new row's id.
	 */
	public void create(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("price", Grocery.cleanUpPrice(price));
		values.put("checked", checked ? 1 : 0);
		values.put("quantity", quantity);
		values.put("grocery", groceryId);
		id = db.insert(TABLE, null, values);
	}

	public static boolean isChecked(long itemId, SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT checked FROM " + TABLE + " WHERE _id = ?",
				new String[]{String.valueOf(itemId)});
		boolean checked = cursor.moveToFirst() && cursor.getInt(0) == 1;
		cursor.close();
		return checked;
	}
}
