/*
 * Drives the Compare tab through Launcher steps: each compare() call types both prices, quantities
 * and units, clicks compare, reads the result dialog, and closes it with Back so the next call
 * starts from the form. The tests check the winner message, the card stroke widths used as the
 * winner's highlight (5 when highlighted, 1 otherwise), the field errors for blank and
 * non-positive input, the units offered in the second spinner, and the clear button.
 */
package com.melrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.melrezo.util.unit.AbstractUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Compare tab: compare two products and clear the form (J12, J13). */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {
    private Launcher app;

    @Before
    public void start() throws Exception {
        // Every test starts already on the Compare tab.
        app = new Launcher().start().step("click:navigation_compare");
    }

    /** Fills both products, compares, and returns the dialog's title and message. */
    private String compare(String price1, String quantity1, String unit1, String price2, String quantity2, String unit2)
            throws Exception {
        app.step("type:price1=" + price1, "type:quantity1=" + quantity1, "type:unit1=" + unit1,
                "type:price2=" + price2, "type:quantity2=" + quantity2, "type:unit2=" + unit2, "click:compare");
        // No dialog means validation stopped the compare; returning null lets tests tell that
        // apart from a result.
        String result = app.dialog() == null ? null : app.screen();
        if (result != null) {
            // Closing the dialog matters because Launcher searches the dialog's window while one
            // shows, so later type steps would not find the form's fields.
            app.step("back");
        }
        return result;
    }

    private int stroke(String card) {
        return ((MaterialCardView) app.view(card)).getStrokeWidth();
    }

    private CharSequence error(String field) {
        return ((EditText) app.view(field)).getError();
    }

    @Test
    public void compareNamesTheWinnerAndHighlightsIt() throws Exception {
        // The figure checks out: product 2's 1 kg for 5.00 gives 400 g for product 1's 2.00, and
        // 500 g minus 400 g is 100 grams, reported in unit 1.
        assertEquals("Product 1 wins! | Product 1 is greater in quantity\nby 100.0 grams.", compare("2.00", "500", "g", "5.00", "1", "kg"));
        assertEquals(View.VISIBLE, app.view("status_message").getVisibility());
        assertEquals("Product 1 is greater in quantity\nby 100.0 grams.", ((TextView) app.view("status_message")).getText());
        assertEquals(5, stroke("card1"));
        assertEquals(1, stroke("card2"));
    }

    @Test
    public void productTwoWinsOrBothTie() throws Exception {
        // Here product 1's 1 kg for 5.00 gives 0.4 kg for product 2's 2.00, while product 2 has
        // 0.5 kg, so it wins by 0.1 kilogram.
        assertEquals("Product 2 wins! | Product 2 is greater in quantity\nby 0.1 kilogram.", compare("5", "1", "kg", "2", "500", "g"));
        assertEquals(1, stroke("card1"));
        assertEquals(5, stroke("card2"));
        // One piece for 1 and two pieces for 2 cost the same per piece, so the tie highlights both
        // cards.
        assertEquals("It's a tie! | The two products have the same money value.", compare("1", "1", "Pieces", "2", "2", "Pieces"));
        assertEquals(5, stroke("card1"));
        assertEquals(5, stroke("card2"));
    }

    @Test
    public void blankThenNonPositiveFieldsGetTheirErrorInOrder() throws Exception {
        // A space-only price counts as blank, and only the first failing field gets an error, so
        // quantity1 stays clear.
        assertNull(compare(" ", "", "Pieces", "", "", "Pieces"));
        assertEquals("Enter price for Product 1", error("price1"));
        assertNull(error("quantity1"));
        assertNull(compare("1", "1", "Pieces", "1", "", "Pieces"));
        assertEquals("Enter quantity for Product 2", error("quantity2"));
        // Quantity 0 on product 1 is flagged while price -1 on product 2 gets no error, because
        // checking stops at the first bad field.
        assertNull(compare("1", "0", "Pieces", "-1", "1", "Pieces"));
        assertEquals("Quantity must be a positive number", error("quantity1"));
        assertNull(error("price2"));
        // Text that is not a number gets the same message as a non-positive price.
        assertNull(compare("1", "1", "Pieces", "abc", "1", "Pieces"));
        assertEquals("Price must be a positive number", error("price2"));
    }

    @Test
    public void unitTwoOffersTheFamilyOfUnitOne() throws Exception {
        // Each row holds a unit chosen for product 1, the first entry unit2 should then offer, and
        // how many entries unit2 should hold; Launcher's type step matches an entry by its full
        // text or by an abbreviation followed by " (".
        String[][] families = {{"Pieces", "Pieces", "1"}, {"m", "ft (Foot)", "8"}, {"lb", "kg (Kilogram)", "11"}};
        for (String[] family : families) {
            app.step("type:unit1=" + family[0]);
            Spinner unit2 = (Spinner) app.view("unit2");
            assertEquals(family[1], unit2.getItemAtPosition(0));
            assertEquals(Integer.parseInt(family[2]), unit2.getCount());
            AbstractUnit one = AbstractUnit.getInstance("1", (String) ((Spinner) app.view("unit1")).getSelectedItem());
            for (int j = 0; j < unit2.getCount(); j++) {
                // Every unit offered for product 2 must convert against product 1's unit, so the
                // second spinner only lists convertible units.
                assertNotNull(AbstractUnit.convertQuantity2ToUnit1(one, AbstractUnit.getInstance("1", (String) unit2.getItemAtPosition(j))));
            }
        }
        // Every label in the units array must also map to an AbstractUnit.
        for (String label : app.top().getResources().getStringArray(R.array.units)) {
            assertNotNull(label, AbstractUnit.getInstance("1", label));
        }
    }

    @Test
    public void clearEmptiesTheFormAndTheHighlight() throws Exception {
        compare("2", "500", "g", "5", "1", "kg");
        app.step("click:clear");
        // After removing the labels and placeholders that stay after clearing, nothing may remain:
        // no typed numbers, no messages.
        assertEquals("", app.screen().replaceAll("Product \\d|Pieces|Compare|Clear|Groceries|About|Grocery Buddy|[ |]", ""));
        assertEquals(0, ((Spinner) app.view("unit1")).getSelectedItemPosition());
        assertEquals(View.GONE, app.view("status_message").getVisibility());
        // The highlight stroke on card 1 falls back to the plain width of 1.
        assertEquals(1, stroke("card1"));
    }
}
