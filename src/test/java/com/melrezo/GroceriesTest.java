/*
 * Exercises grocery lists end to end: creating one with an optional password through the password
 * dialog, listing and filtering by name, opening a protected list, changing settings, deleting,
 * and sharing the items. seed() writes rows straight through Grocery.create without the UI, and
 * verifies() reads grocery 1 back and checks its stored hash with BCrypt, so several tests rely on
 * the first grocery created getting id 1.
 */
package com.melrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import at.favre.lib.crypto.bcrypt.BCrypt;

import com.melrezo.ui.home.Grocery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Groceries: create, list and search, open, settings, delete, share (J2, J3, J4, J9, J10, J11). */
@RunWith(RobolectricTestRunner.class)
public class GroceriesTest {
    private Launcher app;

    @Before
    public void start() throws Exception {
        app = new Launcher().start();
    }

    /**
     * The step sequence that ticks the password checkbox, fills both dialog fields and confirms;
     * tests pass it straight to app.step.
     */
    private static String[] setPassword(String password) {
        return new String[] {"click:password_protected", "type:password=" + password,
                "type:password_confirm=" + password, "button:OK"};
    }

    /**
     * The password is stored exactly as given, so a test can seed either a bcrypt hash or plain
     * text.
     */
    private void seed(String name, String password) {
        Grocery grocery = new Grocery(name, false);
        grocery.setPassword(password);
        grocery.create(app.db());
    }

    private boolean verifies(String password) {
        // Only works when the stored password is a bcrypt hash; the result's verified flag says
        // whether the text matches.
        return BCrypt.verifyer().verify(password.toCharArray(), Grocery.get(1, app.db()).getPassword()).verified;
    }

    @Test
    public void createsAProtectedGroceryAndOpensIt() throws Exception {
        // Clicking sort ticks the option that isUncheckedSort later reports as true.
        app.step("click:fab_add", "type:name=Weekly", "click:sort");
        app.step(setPassword("abcd"));
        app.step("click:save");
        assertTrue(app.top() instanceof GroceryActivity);
        assertEquals("Weekly", app.top().getTitle());
        assertTrue(Grocery.get(1, app.db()).isUncheckedSort());
        // The "$2a$12$" prefix marks a bcrypt hash of cost 12, so the UI stores a hash rather than
        // the typed text.
        assertTrue(Grocery.get(1, app.db()).getPassword().startsWith("$2a$12$"));
        assertTrue(verifies("abcd"));
        app.step("back");
        assertTrue(app.screen().contains("Weekly"));
    }

    @Test
    public void setPasswordRejectsShortLongAndUnmatchedPasswords() throws Exception {
        app.step("click:fab_add", "type:name=Tools");
        // Each case holds a password, its confirmation and the expected toast; 3 and 11 characters
        // sit just outside the accepted 4 to 10, and every failure must leave the checkbox
        // unticked.
        String[][] cases = {
                {"abc", "abc", "Password too short! Must be greater than 3 characters."},
                {"abcdefghijk", "abcdefghijk", "Sorry, password is too long! Must not exceed 10 characters!"},
                {"abcd", "abce", "Passwords did not match!"}};
        for (String[] c : cases) {
            app.step("click:password_protected", "type:password=" + c[0], "type:password_confirm=" + c[1], "button:OK");
            assertEquals(c[2], app.toast());
            assertFalse(((CheckBox) app.view("password_protected")).isChecked());
        }
        // Cancelling the dialog also leaves the box unticked.
        app.step("click:password_protected", "button:Cancel");
        assertFalse(((CheckBox) app.view("password_protected")).isChecked());
        // Ten characters is the longest password accepted.
        app.step(setPassword("abcdefghij"));
        assertTrue(((CheckBox) app.view("password_protected")).isChecked());
        // Clicking the ticked box again unticks it, and saving then stores no password at all.
        app.step("click:password_protected", "click:save");
        assertNull(Grocery.get(1, app.db()).getPassword());
    }

    @Test
    public void listsGroceriesWithTheLockAndFiltersByName() throws Exception {
        seed("Milk run", null);
        seed("Hardware", "secret");
        // After an empty search both seeded rows are listed, in the order they were created.
        app.step("type:search_input=");
        // The lock icon shows only on the grocery that has a password.
        assertEquals(View.GONE, app.list().getChildAt(0).findViewById(R.id.grocery_pprotected).getVisibility());
        assertEquals(View.VISIBLE, app.list().getChildAt(1).findViewById(R.id.grocery_pprotected).getVisibility());
        app.step("type:search_input=ware");
        assertEquals(1, app.list().getCount());
        assertEquals("Hardware", ((Grocery) app.list().getItemAtPosition(0)).getName());
        app.step("click:clear_search");
        assertEquals(2, app.list().getCount());
    }

    @Test
    public void opensAProtectedGroceryOnlyWithItsPassword() throws Exception {
        // Cost 4 keeps hashing quick; the second grocery keeps plain text, and both are expected
        // to open with the right password.
        seed("Hashed", BCrypt.withDefaults().hashToString(4, "abcd".toCharArray()));
        seed("Legacy", "wxyz");
        // Tapping a protected row asks for the password in a dialog; a wrong one toasts and leaves
        // HomeActivity on top.
        app.step("type:search_input=", "row:0", "type:password=abce", "button:OK");
        assertEquals("Invalid password!", app.toast());
        assertTrue(app.top() instanceof HomeActivity);
        app.step("row:0", "type:password=abcd", "button:OK");
        assertEquals("Hashed", app.top().getTitle());
        app.step("back", "row:1", "type:password=wxyz", "button:OK");
        assertEquals("Legacy", app.top().getTitle());
    }

    @Test
    public void settingsRenameAndKeepReplaceOrClearThePassword() throws Exception {
        app.step("click:fab_add", "type:name=Old");
        app.step(setPassword("abcd"));
        app.step("click:save");
        // Saving settings without touching the password must keep the same hash rather than rehash
        // it.
        String hash = Grocery.get(1, app.db()).getPassword();
        app.step("menu:Grocery Settings", "type:name=New", "click:save");
        assertEquals("New", app.top().getTitle());
        assertEquals(hash, Grocery.get(1, app.db()).getPassword());
        // The first click unticks the box; setPassword's own click then ticks it again and opens
        // the dialog for the new password.
        app.step("menu:Grocery Settings", "click:password_protected");
        app.step(setPassword("efgh"));
        app.step("click:save");
        assertTrue(verifies("efgh"));
        // Unticking alone and saving clears the stored password.
        app.step("menu:Grocery Settings", "click:password_protected", "click:save");
        assertNull(Grocery.get(1, app.db()).getPassword());
        app.step("back");
        assertTrue(app.screen().contains("New"));
    }

    @Test
    public void deleteAsksThenRemovesTheGrocery() throws Exception {
        // The Delete menu item asks for confirmation first; Cancel must keep GroceryActivity on
        // top.
        app.step("click:fab_add", "type:name=Party", "click:save", "menu:Delete");
        assertTrue(app.screen().contains("Delete 'Party'?"));
        app.step("button:Cancel");
        assertTrue(app.top() instanceof GroceryActivity);
        app.step("menu:Delete", "button:Delete");
        assertTrue(app.top() instanceof HomeActivity);
        assertEquals(0, app.list().getCount());
    }

    @Test
    public void shareSendsEveryItemAndTheTotal() throws Exception {
        app.step("click:fab_add", "type:name=Party", "click:save",
                "type:product_name=Milk", "type:product_price=1.5", "click:quick_add", "menu:Share");
        // Sharing leaves the app, so Launcher records the chooser in started instead of launching
        // it.
        Intent chooser = app.started.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Party", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The price typed as 1.5 shows as 1.50 in both the item line and the total, with quantity
        // defaulting to 1.
        assertEquals("Milk (1) - 1.50\n\n1.50 - Total price", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
