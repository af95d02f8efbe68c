/*
 * Boots the app through Launcher before each test and checks the home screen's three tabs, that
 * switching tabs reuses the same fragment objects, how Back unwinds from another tab, then from a
 * search, then out of the app, and how the About tab's feedback button either sends a mailto
 * intent or falls back to a toast. Each test shares one Launcher whose start() has already resumed
 * HomeActivity, so app.top(), app.view and app.db() all act on that activity.
 */
package com.melrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrezo.ui.about.AboutFragment;
import com.melrezo.ui.compare.CompareFragment;
import com.melrezo.ui.home.GroceryListFragment;
import com.melrezo.util.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the tabs, Back, About and the database (J1, J14, J16). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Launcher app;

    @Before
    public void start() throws Exception {
        app = new Launcher().start();
    }

    /**
     * Reads whatever fragment sits in the nav host container of the top activity; the cast needs
     * an activity on top, so it cannot be called after the app has closed.
     */
    private Fragment shown() {
        return ((AppCompatActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /**
     * The bottom navigation's menu gives both the tab count and which tab is checked.
     */
    private Menu tabs() {
        return ((BottomNavigationView) app.view("nav_view")).getMenu();
    }

    @Test
    public void opensOnTheGroceryListWithThreeTabs() {
        assertTrue(app.top() instanceof HomeActivity);
        assertTrue(shown() instanceof GroceryListFragment);
        assertTrue(app.view("list").isShown());
        assertEquals(3, tabs().size());
        assertTrue(tabs().findItem(R.id.navigation_groceries).isChecked());
        // Launcher's screen() joins visible texts with " | ", so the three tab labels in this
        // order appear as one run.
        assertTrue(app.screen().contains("Groceries | Compare | About"));
    }

    @Test
    public void databaseHoldsBothTables() {
        // Raw inserts prove both tables exist with these columns; the item points at grocery 1, so
        // the join is expected to match exactly one row.
        app.db().execSQL("INSERT INTO groceries (name, unchecked_sort, pcode) VALUES ('a', 1, NULL)");
        app.db().execSQL("INSERT INTO items (name, price, checked, quantity, grocery) VALUES ('b', '1.00', 0, 2, 1)");
        assertEquals(1, app.db().rawQuery("SELECT * FROM items JOIN groceries ON grocery = groceries._id", null).getCount());
        // Running the table setup a second time on the same database must not crash; the SQL error
        // is expected to surface as a toast.
        new DatabaseHelper(app.top()).setupAllDb(app.db());
        assertTrue(String.valueOf(app.toast()).contains("table groceries already exists"));
    }

    @Test
    public void tabsSwitchBetweenFragmentsMadeOnce() throws Exception {
        app.step("click:navigation_compare");
        Fragment compare = shown();
        assertTrue(compare instanceof CompareFragment);
        app.step("click:navigation_about");
        assertTrue(shown() instanceof AboutFragment);
        app.step("click:navigation_groceries");
        assertTrue(shown() instanceof GroceryListFragment);
        app.step("click:navigation_compare");
        // assertSame, not instanceof: returning to Compare must show the very same fragment
        // object, so fragments are kept rather than rebuilt on every tab switch.
        assertSame(compare, shown());
    }

    @Test
    public void backReturnsToTheListThenClearsTheSearchThenLeaves() throws Exception {
        // Back from another tab goes to the Groceries tab and checks it again instead of leaving
        // the app.
        app.step("click:navigation_compare", "back");
        assertTrue(shown() instanceof GroceryListFragment);
        assertTrue(tabs().findItem(R.id.navigation_groceries).isChecked());
        // With text in the search box, Back first empties it; only a further Back finishes the
        // activity, which leaves top() null.
        app.step("type:search_input=milk", "back");
        assertEquals("", ((TextView) app.view("search_input")).getText().toString());
        app.step("back");
        assertNull(app.top());
    }

    @Test
    public void feedbackStartsAnEmailOrToastsTheAddress() throws Exception {
        app.step("click:navigation_about");
        assertTrue(app.screen().startsWith("Grocery Buddy"));
        app.step("click:feedback");
        // Launcher keeps intents bound outside the app in started, so the mail intent is recorded
        // rather than launched.
        Intent mail = app.started.get(0);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + HomeActivity.EMAIL, mail.getDataString());
        assertEquals("Grocery Buddy Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // checkActivities(true) makes Robolectric's startActivity throw when no activity resolves
        // the intent, which drives the feedback handler into its toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.step("click:feedback");
        assertEquals("You may contact us at " + HomeActivity.EMAIL, app.toast());
    }
}
