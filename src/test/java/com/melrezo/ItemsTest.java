/*
 * Each test begins inside a fresh grocery named "Shop", made through the UI, and checks its items:
 * quick add from the name and price fields, the running total, the list adapter, sort order, the
 * checked mark toggled by long press, the item editor and deletion. names() joins item names in
 * list order, so a string like "abc" states the whole order in one assertion.
 */
package com.melrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melrezo.ui.home.Product;
import com.melrezo.util.ProductListAdapter;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A grocery's items: list and total, quick add, check, add and edit, delete (J5, J6, J7, J8). */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    private Launcher app;

    @Before
    public void start() throws Exception {
        // This is the first grocery created, so it has id 1, which the raw inserts in
        // totalMultipliesByQuantityAndCountsTextAsZero rely on.
        app = new Launcher().start().step("click:fab_add", "type:name=Shop", "click:save");
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < app.list().getCount(); i++) {
            names.append(((Product) app.list().getItemAtPosition(i)).getName());
        }
        return names.toString();
    }

    @Test
    public void quickAddTakesANameOrAPriceAloneAndUpdatesTheTotal() throws Exception {
        app.step("type:product_name=Milk", "type:product_price=1.5", "click:quick_add");
        assertEquals("1.50", text("total"));
        // A successful quick add empties both input fields.
        assertEquals("", text("product_name") + text("product_price"));
        // A name with no price adds an item, and so does a price with no name; the total 1.50 + 2
        // = 3.50 shows the nameless "Bread" row counting as 0.
        app.step("type:product_name=Bread", "click:quick_add", "type:product_price=2", "click:quick_add");
        assertEquals(3, app.list().getCount());
        assertEquals("3.50", text("total"));
        // A name of only a space, with no price, adds nothing.
        app.step("type:product_name= ", "click:quick_add");
        assertEquals(3, app.list().getCount());
    }

    @Test
    public void totalMultipliesByQuantityAndCountsTextAsZero() {
        // 8.51 only works out if b's quantity 0 counts as 1: 2.50 × 3 + 1.005 + 0 for c's text
        // price = 8.505, shown as 8.51, with d left out because it belongs to grocery 2.
        app.db().execSQL("INSERT INTO items (name, price, quantity, grocery) VALUES "
                + "('a', '2.50', 3, 1), ('b', '1.005', 0, 1), ('c', 'n/a', 2, 1), ('d', '9', 1, 2)");
        // Built directly rather than through Launcher, so the activity reads the rows just
        // inserted when it is created.
        GroceryActivity activity = Robolectric.buildActivity(GroceryActivity.class, new Intent().putExtra("_id", 1L)).create().get();
        assertEquals("8.51", ((TextView) activity.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void theAdapterShowsAShorterListItIsGiven() throws Exception {
        app.step("type:product_name=a", "click:quick_add", "type:product_name=b", "click:quick_add");
        ((ProductListAdapter) app.list().getAdapter()).setProducts(Collections.singletonList(new Product("c", "2", 1, false, 3)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c", names());
        // A row shows name, quantity and quantity times price: 3 × 2 = 6.00.
        assertTrue(app.screen().contains("c | 3 | 6.00"));
    }

    @Test
    public void itemsGoByNameOrUncheckedFirst() throws Exception {
        // After adding b, a, c, the list is in name order, so long:0 checks "a".
        app.step("type:product_name=b", "click:quick_add", "type:product_name=a", "click:quick_add",
                "type:product_name=c", "click:quick_add", "long:0");
        assertEquals("abc", names());
        app.step("menu:Grocery Settings", "click:sort", "click:save");
        // Once the sort option is on, unchecked items come first in their added order (b, c) and
        // the checked "a" moves last.
        assertEquals("bca", names());
    }

    @Test
    public void longPressTogglesTheCheckedMark() throws Exception {
        app.step("type:product_name=Milk", "click:quick_add", "long:0");
        long id = ((Product) app.list().getItemAtPosition(0)).getId();
        assertTrue(Product.isChecked(id, app.db()));
        assertEquals(View.VISIBLE, app.list().getChildAt(0).findViewById(R.id.checked).getVisibility());
        app.step("long:0");
        assertFalse(Product.isChecked(id, app.db()));
        // Unchecking hides the mark with INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, app.list().getChildAt(0).findViewById(R.id.checked).getVisibility());
    }

    @Test
    public void addAndEditAnItem() throws Exception {
        app.step("menu:Add Item");
        assertEquals("Create Grocery Item", app.top().getTitle());
        // A new item cannot be deleted yet, so its delete button starts disabled.
        assertFalse(app.view("delete").isEnabled());
        // Quantity "x" is not a number and ends up as 1; price 2.345 is stored as 2.35.
        app.step("type:product_name=Eggs", "type:product_price=2.345", "type:product_quantity=x", "click:save");
        assertTrue(app.screen().contains("Eggs | 1 | 2.35"));
        app.step("row:0");
        assertEquals("Edit Grocery Item", app.top().getTitle());
        assertTrue(app.view("delete").isEnabled());
        assertEquals("Eggs 2.35 1", text("product_name") + " " + text("product_price") + " " + text("product_quantity"));
        // 1.005 rounds up to 1.01, and the total is 3 × 1.01 = 3.03.
        app.step("type:product_price=1.005", "type:product_quantity=3", "click:item_edit_checked", "click:save");
        assertEquals("1.01", ((Product) app.list().getItemAtPosition(0)).getPrice());
        assertEquals("3.03", text("total"));
        assertTrue(((Product) app.list().getItemAtPosition(0)).isChecked());
    }

    @Test
    public void deleteAsksThenRemovesTheItem() throws Exception {
        app.step("type:product_name=Milk", "type:product_price=2", "click:quick_add", "row:0", "click:delete");
        assertTrue(app.screen().contains("Delete this grocery item?"));
        app.step("button:Cancel");
        // Cancel leaves the editor open.
        assertTrue(app.top() instanceof ProductActivity);
        app.step("click:delete", "button:Delete");
        assertEquals(0, app.list().getCount());
        // With no items left, the total reads 0.00.
        assertEquals("0.00", text("total"));
    }
}
