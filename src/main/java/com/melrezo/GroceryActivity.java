/*
 * Shows the items of one grocery, chosen by the "_id" extra, as a list backed by the SQLite
 * "items" table, with a running total price. list() rebuilds the product list and the total from a
 * fresh query each time. It runs on create, after a quick add, and on resume when another screen
 * has set the static itemsChanged flag. A tap opens ProductActivity to edit an item, a long press
 * toggles its checked column in place without a requery, and the menu leads to adding, the
 * settings screen, deletion after confirmation, or sharing a text summary. One writable database
 * handle is opened lazily and shared by all these paths until back navigation closes it.
 */
package com.melrezo;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melrezo.ui.home.Grocery;
import com.melrezo.ui.home.GroceryListFragment;
import com.melrezo.ui.home.Product;
import com.melrezo.util.DatabaseHelper;
import com.melrezo.util.ProductListAdapter;
import com.melrezo.util.UiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GroceryActivity extends AppCompatActivity {

    /**
     * Sum of price times quantity over the loaded items. list() resets and rebuilds it, and the
     * share text uses it unrounded.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;

    private ListView listView;

    private TextView totalTextView;

    private ProductListAdapter adapter;

    /**
     * Holds the rows of the last query; list() clears and refills this same list instance, then
     * hands it to a new adapter.
     */
    private List<Product> products = new ArrayList<>();

    private String groceryName;

    private SQLiteDatabase db;

    private EditText productNameView;

    private EditText productPriceView;

    /**
     * Only the cursor of the most recent query is kept, so clearCursor() can close it before the
     * next query or on exit.
     */
    private Cursor cursor;

    private long groceryId;

    /**
     * Static so other activities can mark this screen stale; onResume consumes it by resetting it
     * to false and requerying.
     */
    public static boolean itemsChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery);

        ActionBar actionBar = getSupportActionBar();
        if (UiUtils.nonNull(actionBar)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        totalTextView = findViewById(R.id.total);

        productNameView = findViewById(R.id.product_name);
        productPriceView = findViewById(R.id.product_price);

        Intent intent = getIntent();
        // Without an "_id" extra the id falls back to DEFAULT_GROCERY_ID, and the grocery is still
        // looked up with that value.
        groceryId = intent.getLongExtra("_id", GroceryEditActivity.DEFAULT_GROCERY_ID);

        setName(Grocery.get(groceryId, getDb()).getName());

        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product product = (Product) adapter.getItem(position);
                openCreateForm(product);
            }
        });

        list();

        registerForContextMenu(listView);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("Long click", String.valueOf(position));
                Product product = (Product) listView.getItemAtPosition(position);
                // The row's Product is updated both in memory and in the database, but the list is
                // not requeried, so rows keep their current order until the next list().
                ContentValues values = new ContentValues();

                // XOR with 1 flips 0 to 1 and 1 to 0, so a checked item (1) is written back as 0
                // and vice versa.
                int checked = product.isChecked() ? 1 : 0;

                // Toggle the checked state
                values.put("checked", checked ^ 0x01);
                getDb().update("items", values, "_id = ?", new String[] {String.valueOf(product.getId())});
                product.setChecked((checked ^ 0x01) != 0);

                TextView checkedTextView = view.findViewById(R.id.checked);
                Log.d("checkedTextView", view.getClass().getSimpleName());
                if (UiUtils.nonNull(checkedTextView)) {
                    // checked still holds the state from before the toggle: an item that was
                    // checked is now unchecked and its marker is hidden, while an unchecked one
                    // gets its marker shown.
                    checkedTextView.setVisibility(checked != 0 ? View.INVISIBLE : View.VISIBLE);
                }

                // Returning true consumes the long press, so neither the item click nor the
                // registered context menu is triggered.
                return true;
            }
        });



    }

    private void setName(String groceryName) {
        this.groceryName = groceryName;
        setTitle(groceryName);
    }

    /**
     * Closing and nulling lets the method be called repeatedly; every query path calls it first.
     */
    private void clearCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    protected void onResume() {
        // Items are requeried only when another screen flagged a change; the flag is cleared first
        // so one change causes one reload.
        if (itemsChanged) {
            itemsChanged = false;
            list();
        }

        // The name is read again on each resume because the settings screen may have renamed the
        // grocery.
        retrieveName();

        // Always flags the home list as stale, so returning there reruns its search even when
        // nothing was edited.
        GroceryListFragment.itemsChanged = true;

        super.onResume();
    }

    private void retrieveName() {
        clearCursor();
        setName(Grocery.get(groceryId, getDb()).getName());
    }

    private SQLiteDatabase getDb() {
        if (db == null) {
            db = new DatabaseHelper(this).getWritableDatabase();
        }

        return db;
    }

    private void list() {
        products.clear();
        totalPrice = BigDecimal.ZERO;

        clearCursor();

        String sql;

        // The grocery's setting decides the order. With unchecked sorting, ORDER BY checked puts
        // unchecked (0) rows before checked (1) ones, and each group is sorted by name, then id.
        boolean uncheckedSort = Grocery.get(groceryId, getDb()).isUncheckedSort();
        if (uncheckedSort) {
            sql = "SELECT _id, name, price, checked, quantity FROM items WHERE grocery = ? ORDER BY checked, name, _id";
        }
        else {
            sql = "SELECT _id, name, price, checked, quantity FROM items WHERE grocery = ? ORDER BY name, _id";
        }

        cursor = getDb().rawQuery(sql, new String[] {String.valueOf(groceryId)});

        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String price = cursor.getString(cursor.getColumnIndex("price"));
            boolean checked = cursor.getInt(cursor.getColumnIndex("checked")) == 1;

            int quantity = cursor.getInt(cursor.getColumnIndex("quantity"));
            quantity = Product.validateQuantity(quantity);

            // Prices are stored as text. A value that does not parse, such as the empty price of a
            // quick add with only a name, counts as zero toward the total, while the Product keeps
            // the raw string.
            BigDecimal bigDecimalPrice;
            try {
                bigDecimalPrice = new BigDecimal(price);
            }
            catch (NumberFormatException e) {
                bigDecimalPrice = BigDecimal.ZERO;
            }

            // For example, price "1.25" with quantity 3 adds 3.75 to the total.
            totalPrice = totalPrice.add(bigDecimalPrice.multiply(new BigDecimal(quantity)));

            Product product = new Product(
                    name,
                    price,
                    groceryId,
                    checked,
                    quantity
            );
            product.setId(cursor.getInt(cursor.getColumnIndex("_id")));

            products.add(product);
        }

        // A new adapter is built on every reload over the same products list; it receives this.db
        // directly, which getDb() above has already opened.
        adapter = new ProductListAdapter(this, R.layout.product_list_item, products, this.db);
        // Only the displayed total is rounded to two places, half up: 2.345 shows as 2.35 and 4.5
        // as 4.50.
        totalTextView.setText(String.valueOf(totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP)));
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The cursor and database are closed before the activity finishes, so no query may follow
        // this call.
        closeDb();
        finish();
    }

    private void closeDb() {
        clearCursor();
        if (db != null) {
            db.close();
        }
    }

    private void openRenameForm() {
        Intent intent = new Intent(this, GroceryEditActivity.class);
        intent.putExtra("_id", groceryId);
        startActivity(intent);
    }

    private void performDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Grocery Buddy");
        builder.setMessage("Delete '" + groceryName + "'?");

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the grocery row, flags the home list for reloading, and closes this
                // screen through onBackPressed, which also closes the database.
                getDb().delete("groceries", "_id = ?", new String[] {String.valueOf(groceryId)});
                GroceryListFragment.itemsChanged = true;
                onBackPressed();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private void openCreateForm(Product product) {
        Intent intent = new Intent(this, ProductActivity.class);

        // A null product means a new item, signalled to ProductActivity by an "_id" of -1; an
        // existing item passes its current fields to prefill the form.
        if (product == null) {
            intent.putExtra("_id", -1);
        }
        else {
            intent.putExtra("_id", product.getId());
            intent.putExtra("name", product.getName());
            intent.putExtra("price", product.getPrice());
            intent.putExtra("quantity", product.getQuantity());
        }

        intent.putExtra("grocery", groceryId);

        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add( 0, Grocery.MENU_ID_ADD_ITEM, 0, "Add Item");
        menu.add( 0, Grocery.MENU_ID_SETTINGS, 0, "Grocery Settings");
        menu.add( 0, Grocery.MENU_ID_DELETE, 0, "Delete");
        menu.add( 0, Grocery.MENU_ID_SHARE, 0, "Share");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Grocery.MENU_ID_ADD_ITEM) {
            openCreateForm(null);
        }
        else if (item.getItemId() == Grocery.MENU_ID_SETTINGS) {
            openRenameForm();
        }
        else if (item.getItemId() == Grocery.MENU_ID_DELETE) {
            performDelete();
        }
        else if (item.getItemId() == Grocery.MENU_ID_SHARE) {
            performShare();
        }
        else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Every item, including the ones handled above, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void performShare() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, groceryName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildItemsMessage());

        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share)));
    }

    /**
     * Builds one long label per line, then a blank line, then the unrounded total, e.g. ending in
     * "\n\n4.5 - Total price".
     */
    protected String buildItemsMessage() {
       StringBuilder builder = new StringBuilder();
       for (Product product : products) {
           builder.append(product.getLongLabel());
           builder.append("\n");
       }

       builder.append("\n");
       builder.append(totalPrice);
       builder.append(" - Total price");

       return builder.toString();
    }

    public void quickAdd(View view) {
        String name = productNameView.getText().toString();
        String price = productPriceView.getText().toString();

        Log.d("productName", name);
        Log.d("productPrice", price);
        
        // The add is skipped only when both fields are blank; a name alone or a price alone is
        // enough, and the quantity starts at 1.
        if (name.trim().length() < 1 && price.trim().length() < 1) {
            return;
        }

        Product product = new Product(name, price, groceryId, false, 1);
        product.create(getDb());

        productNameView.setText("");
        productPriceView.setText("");

        // Requerying puts the new item in its sorted position and adds it to the total.
        list();
    }

}
