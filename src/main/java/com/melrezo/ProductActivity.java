/*
 * Screen for creating or editing one grocery item row in the items table. onCreate fills the form
 * from intent extras and treats a missing _id as create mode. save inserts through Product or
 * updates the existing row, while delete asks for confirmation before removing it; both set
 * GroceryActivity.itemsChanged before leaving. The database is opened lazily by getDb and closed
 * in onBackPressed, which every exit path in this class goes through.
 */
package com.melrezo;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melrezo.ui.home.Grocery;
import com.melrezo.ui.home.Product;
import com.melrezo.util.DatabaseHelper;
import com.melrezo.util.UiUtils;

public class ProductActivity extends AppCompatActivity {
    private long itemId, groceryId;
    private EditText nameEditText, priceEditText, quantityEditText;
    private CheckBox checkedView;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        ActionBar actionBar = getSupportActionBar();
        if (UiUtils.nonNull(actionBar)) {
            actionBar.setTitle(getResources().getString(R.string.app_name));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        nameEditText = findViewById(R.id.product_name);
        priceEditText = findViewById(R.id.product_price);
        quantityEditText = findViewById(R.id.product_quantity);
        checkedView = findViewById(R.id.item_edit_checked);

        nameEditText.setText(getIntent().getStringExtra("name"));
        priceEditText.setText(getIntent().getStringExtra("price"));
        // Quantity defaults to 1 when the caller sends no quantity extra.
        quantityEditText.setText(String.valueOf(getIntent().getIntExtra("quantity", 1)));
        groceryId = getIntent().getLongExtra("grocery", GroceryEditActivity.DEFAULT_GROCERY_ID);

        // An _id of -1, which is also the default when the extra is absent, marks create mode:
        // there is no row to delete yet, so the delete button is disabled. Otherwise the checkbox
        // is loaded from the stored row.
        if ((itemId = getIntent().getLongExtra("_id", -1)) == -1) {
            setTitle("Create Grocery Item");
            findViewById(R.id.delete).setEnabled(false);
        }
        else {
            setTitle("Edit Grocery Item");
            checkedView.setChecked(Product.isChecked(itemId, getDb()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the writable database on first use and reuses it afterwards; once onBackPressed has
     * nulled it, the next call opens a fresh one.
     */
    private SQLiteDatabase getDb() {
        if (db == null) {
            db = new DatabaseHelper(this).getWritableDatabase();
        }
        return db;
    }

    public void cancel(View v) {
        onBackPressed();
    }

    public void save(View v) {
        String price = priceEditText.getText().toString(),
                name = nameEditText.getText().toString();

        // Falls back to 1 when the quantity text does not parse as an int, for example an empty
        // field or "2.5".
        int quantity = 1;
        try {
            quantity = Integer.parseInt(quantityEditText.getText().toString());
        }
        catch (NumberFormatException e) {
            // keep the default quantity
        }

        // -1 means the row does not exist yet, so a new Product is created for the current
        // grocery. Otherwise the row is updated in place by _id, with the price passed through
        // Grocery.cleanUpPrice and the checkbox stored as 1 or 0.
        if (itemId == -1) {
            new Product(name, price, groceryId, checkedView.isChecked(), quantity).create(getDb());
        }
        else {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("price", Grocery.cleanUpPrice(price));
            values.put("quantity", quantity);
            values.put("checked", checkedView.isChecked() ? 1 : 0);

            getDb().update("items", values, "_id = ?",
                    new String[]{String.valueOf(itemId)});
        }

        // Static flag on GroceryActivity marking that the stored items changed; it is set before
        // leaving this screen.
        GroceryActivity.itemsChanged = true;
        onBackPressed();
    }

    public void delete(View view) {
        performDelete();
    }

    private void performDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Grocery Buddy");
        builder.setMessage("Delete this grocery item?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when the user confirms. It removes the row by _id and raises the same
                // changed flag that save does.
                getDb().delete("items", "_id = ?",
                        new String[]{String.valueOf(itemId)});
                GroceryActivity.itemsChanged = true;
                onBackPressed();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Closes and clears the lazily opened database before leaving, so a later getDb call
        // reopens it instead of using a closed handle.
        if (db != null) {
            db.close();
            db = null;
        }
        super.onBackPressed();
    }
}
