/*
 * Compares two products by price and quantity to find which gives more quantity per unit of money.
 * The first unit spinner drives the second: whenever it changes, the second is refilled with the
 * mass, length or general unit list matching the first unit. compare validates the four fields,
 * converts product 2's quantity into product 1's unit and shows the result in a reused dialog.
 * Dismissing that dialog starts the fade-in animation, whose start listener shows the stored
 * statusMessage and outlines the winning card. clearForm reverses this with the fade-out.
 */
package com.melrezo.ui.compare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.melrezo.R;
import com.melrezo.util.UiUtils;
import com.melrezo.util.unit.AbstractUnit;
import com.melrezo.util.unit.length.AbstractLength;
import com.melrezo.util.unit.mass.AbstractMass;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class CompareFragment extends Fragment {
    private static final String BLANK = "";

    private Spinner unitSpinner1, unitSpinner2;
    private ArrayAdapter<CharSequence> unitSpinner2Adapter;

    private EditText priceView1, priceView2, quantityView1, quantityView2;

    private TextView statusMessageView;
    private MaterialCardView productCard1, productCard2;
    private Animation statusMessageFadeOut, statusMessageFadeIn;
    private String statusMessage;
    private AlertDialog.Builder alertBox;
    /**
     * Time in milliseconds of the last accepted compare, used to ignore repeated taps.
     */
    private long lastComparedAt;
    /**
     * Result of the latest compare; the fade-in listener reads it to pick which cards to outline.
     */
    private Winner winner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_compare, container, false);
        resolveViews(root);
        statusMessageFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        statusMessageFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        setupStatusViewsAnimation();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Whenever unit 1 changes, the second spinner's choices are rebuilt to match unit 1's
        // category, so the two quantities can be converted.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                resetUnit2Spinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        };

        unitSpinner1.setOnItemSelectedListener(listener);
        // The listener is attached before the adapter, so the selection made when the adapter is
        // set also reaches resetUnit2Spinner and fills the second spinner.
        unitSpinner1.setAdapter(ArrayAdapter.createFromResource(getContext(), R.array.units, R.layout.product_unit_list_item));
    }

    private void resolveViews(View root) {
        unitSpinner1 = root.findViewById(R.id.unit1);
        unitSpinner2 = root.findViewById(R.id.unit2);

        priceView1 = root.findViewById(R.id.price1);
        priceView2 = root.findViewById(R.id.price2);
        quantityView1 = root.findViewById(R.id.quantity1);
        quantityView2 = root.findViewById(R.id.quantity2);

        productCard1 = root.findViewById(R.id.card1);
        productCard2 = root.findViewById(R.id.card2);

        statusMessageView = root.findViewById(R.id.status_message);
    }

    public void compare(View view) {
        long now = new Date().getTime();
        // A tap within 200 ms of the last accepted one is dropped; for example, taps at 1000 and
        // 1150 ms run compare only once.
        if (now - lastComparedAt <= 200) {
            // avoid double click
            return;
        }
        lastComparedAt = now;

        // Only the first blank field, in the order price 1, quantity 1, price 2, quantity 2, gets
        // an error per tap.
        if (isBlank(priceView1)) {
            priceView1.setError("Enter price for Product 1");
            return;
        } else if (isBlank(quantityView1)) {
            quantityView1.setError("Enter quantity for Product 1");
            return;
        } else if (isBlank(priceView2)) {
            priceView2.setError("Enter price for Product 2");
            return;
        } else if (isBlank(quantityView2)) {
            quantityView2.setError("Enter quantity for Product 2");
            return;
        }

        // Unparseable prices come back as zero from getValue, so text such as "1,5" fails the
        // positive check below instead of throwing.
        BigDecimal p1 = getValue(priceView1);
        BigDecimal p2 = getValue(priceView2);
        AbstractUnit q1 = getUnitInstance(quantityView1, unitSpinner1);
        AbstractUnit q2 = getUnitInstance(quantityView2, unitSpinner2);
        BigDecimal a = q1.getValue();

        try {
            // Zero or negative values are rejected. Any exception raised during the checks is
            // shown to the user with all four values instead of escaping.
            if (BigDecimal.ZERO.doubleValue() >= p1.doubleValue()) {
                priceView1.setError("Price must be a positive number");
                return;
            } else if (BigDecimal.ZERO.doubleValue() >= a.doubleValue()) {
                quantityView1.setError("Quantity must be a positive number");
                return;
            } else if (BigDecimal.ZERO.doubleValue() >= p2.doubleValue()) {
                priceView2.setError("Price must be a positive number");
                return;
            } else if (BigDecimal.ZERO.doubleValue() >= q2.getValue().doubleValue()) {
                quantityView2.setError("Quantity must be a positive number");
                return;
            }
        }
        catch (Exception e) {
            UiUtils.showMessage("Error: " + e.getMessage() + "\nContext: " + p1 + ":" + a + ";" + p2 + ":" + q2.getValue(), getActivity());
            return;
        }

        // Product 2's quantity is expressed in product 1's unit, so both quantities and the extra
        // amount below share unit 1.
        BigDecimal b = AbstractUnit.convertQuantity2ToUnit1(q1, q2);

        // The larger quantity per unit of money wins. Example: p1=2, a=500 gives i=250; p2=3,
        // b=600 gives j=200; compare is positive, so product 1 wins.
        BigDecimal i = a.divide(p1, 10, RoundingMode.HALF_UP); // quantity of item unit per unit price, in product 1
        BigDecimal j = b.divide(p2, 10, RoundingMode.HALF_UP); // quantity of item unit per unit price, in product 2
        int compare = i.compareTo(j);
        // The builder is created once and reused across comparisons. Its dismiss listener starts
        // the fade-in, which displays statusMessage and highlights the winner, so both must be set
        // before show.
        if (null == alertBox) {
            alertBox = new AlertDialog.Builder(getContext());
            alertBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    statusMessageView.startAnimation(statusMessageFadeIn);
                }
            });
        }

        if (compare > 0) {
            // The extra quantity is what product 1 holds beyond what its price would buy at
            // product 2's rate. Continuing the example: 500 - 200*2 = 100 in unit 1.
            BigDecimal extraQuantity = a.subtract(j.multiply(p1));
            // Logs, at error level, how much product 2's price exceeds the price that would match
            // product 1's rate: 3 - 2*(500/600) = 1.3333333333.
            Log.e("priceDifference", p2.subtract(p1.multiply(a.divide(b, 10, RoundingMode.HALF_UP))).setScale(10, RoundingMode.HALF_UP).toPlainString());
            alertBox.setTitle("Product 1 wins!");
            // The label uses unit 1 because b was converted into it; the amount is rounded to 10
            // places before becoming a double.
            statusMessage = UiUtils.join("Product 1 is greater in quantity\nby ", AbstractUnit.getInstance(Double.valueOf(extraQuantity.setScale(10, RoundingMode.HALF_UP).doubleValue()), String.valueOf(unitSpinner1.getSelectedItem())).getLabel(), ".");
            alertBox.setMessage(statusMessage);
            winner = Winner.PRODUCT_1;
        } else if (compare < 0) {
            // Mirror of the product 1 case: the amount by which b exceeds what product 2's price
            // buys at product 1's rate.
            BigDecimal extraQuantity = b.subtract(i.multiply(p2));
            Log.e("priceDifference", p1.subtract(p2.multiply(b.divide(a, 10, RoundingMode.HALF_UP))).setScale(10, RoundingMode.HALF_UP).toPlainString());
            alertBox.setTitle("Product 2 wins!");
            statusMessage = UiUtils.join("Product 2 is greater in quantity\nby ", AbstractUnit.getInstance(Double.valueOf(extraQuantity.setScale(10, RoundingMode.HALF_UP).doubleValue()), String.valueOf(unitSpinner1.getSelectedItem())).getLabel(), ".");
            alertBox.setMessage(statusMessage);
            winner = Winner.PRODUCT_2;
        } else {
            // A tie occurs only when both ratios are equal after rounding to 10 decimal places.
            alertBox.setTitle("It's a tie!");
            statusMessage = "The two products have the same money value.";
            alertBox.setMessage("The two products have the same money value.");
            winner = Winner.BOTH;
        }
        alertBox.show();
    }

    /**
     * Parses the trimmed text exactly; any parse failure yields BigDecimal.ZERO rather than an
     * exception.
     */
    private BigDecimal getValue(EditText priceView) {
        try {
            return new BigDecimal(priceView.getText().toString().trim());
        }
        catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Whitespace-only input counts as blank.
     */
    private boolean isBlank(EditText editText) {
        return editText.getText().toString().trim().length() < 1;
    }

    /**
     * Picks the mass or length list when unit 1 is of that kind and the general list otherwise. If
     * no unit is built, the second spinner is left unchanged; failures are only logged.
     */
    private void resetUnit2Spinner() {
        try {
            AbstractUnit unit = getUnitInstance(quantityView1, unitSpinner1);
            if (unit == null) {
                return;
            }
            int category = R.array.units_general;
            if (unit instanceof AbstractMass) {
                category = R.array.units_mass;
            } else if (unit instanceof AbstractLength) {
                category = R.array.units_length;
            }
            unitSpinner2Adapter = ArrayAdapter.createFromResource(getContext(), category, R.layout.product_unit_list_item);
            unitSpinner2.setAdapter(unitSpinner2Adapter);
        } catch (Exception e) {
            Log.e("resetUnit2Spinner()", e.getMessage());
        }
    }

    /**
     * Builds a unit from the raw quantity text and the spinner's selected item as a string.
     */
    public AbstractUnit getUnitInstance(EditText view, Spinner spinner) {
        return AbstractUnit.getInstance(view.getText().toString(), String.valueOf(spinner.getSelectedItem()));
    }

    /**
     * Empties every field and resets both spinners to their first entry. The status line fades out
     * only when it is visible; the fade-out listener then hides it.
     */
    public void clearForm(View v) {
        priceView1.setText(BLANK);
        priceView2.setText(BLANK);
        quantityView1.setText(BLANK);
        quantityView2.setText(BLANK);
        unitSpinner1.setSelection(0);
        unitSpinner2.setSelection(0);

        if (statusMessageView.getVisibility() == View.VISIBLE) {
            statusMessageView.startAnimation(statusMessageFadeOut);
        }
        clearHighlight(productCard1);
        clearHighlight(productCard2);
    }

    /**
     * Fade-out ends by removing the status view from layout. Fade-in makes it visible at the start
     * so the animation can be seen, then sets the text and the card outlines.
     */
    private void setupStatusViewsAnimation() {
        statusMessageFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                statusMessageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        statusMessageFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                displayStatus();
                statusMessageView.setText(statusMessage);
                highlightWinningCard();
            }

            // If no compare has run yet, winner is null and the cards keep their current outlines.
            private void highlightWinningCard() {
                if (winner == Winner.PRODUCT_1) {
                    highlight(productCard1);
                    clearHighlight(productCard2);
                } else if (winner == Winner.PRODUCT_2) {
                    clearHighlight(productCard1);
                    highlight(productCard2);
                } else if (winner == Winner.BOTH) {
                    highlight(productCard1);
                    highlight(productCard2);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void displayStatus() {
        statusMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * A winning card gets a 5 px stroke in the status colour; clearHighlight restores a 1 px
     * stroke in the card border colour.
     */
    private void highlight(MaterialCardView view) {
        view.setStrokeColor(getResources().getColor(R.color.status_message));
        view.setStrokeWidth(5);
    }

    private void clearHighlight(MaterialCardView view) {
        view.setStrokeWidth(1);
        view.setStrokeColor(getResources().getColor(R.color.card_border));
    }

    /**
     * Outcome of a comparison; BOTH marks a tie, which outlines both cards.
     */
    enum Winner {
        PRODUCT_1, PRODUCT_2, BOTH
    }
}
