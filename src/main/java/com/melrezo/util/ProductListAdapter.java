/*
 * Shows Product rows from the list held in the products field, filling each row's name, quantity,
 * total price and checked marker. getView reuses a recycled row when it is given one and inflates
 * product_list_item otherwise. setProducts swaps the list and triggers a redraw.
 */
package com.melrezo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrezo.R;
import com.melrezo.ui.home.Product;

import java.math.BigDecimal;
import java.util.List;

public class ProductListAdapter extends ArrayAdapter<Product> {
  private List<Product> products;
  protected SQLiteDatabase db;
  private Context context;

  /**
   * These views are looked up again on every getView call, so they only hold the last row drawn.
   */
  private TextView nameView, priceView, quantityView, checkedView;

  public ProductListAdapter(Context context, int textViewResourceId, List<Product> products, SQLiteDatabase db) {
    super(context, textViewResourceId, products);
    this.context = context;
    this.products = products;
    this.db = db;
  }

  /**
   * getCount, getItem and getView read rows from this list, so the replacement takes effect on the
   * next redraw.
   */
  public void setProducts(List<Product> products) {
    this.products = products;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return products.size();
  }

  @Override
  public Product getItem(int position) {
    return products.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;

    // A recycled convertView already has the row layout, so inflation happens only when none is
    // passed in.
    if(v == null) {
      LayoutInflater vi;
      vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      v = vi.inflate(R.layout.product_list_item, null);
    }
    Product product = products.get(position);

    nameView = v.findViewById(R.id.name);
    priceView = v.findViewById(R.id.price);
    quantityView = v.findViewById(R.id.quantity);
    checkedView = v.findViewById(R.id.checked);

    // Set value for the first text field
    nameView.setText(product.getName());

    // The quantity text shows the stored value, while the price below uses the validated quantity.
    quantityView.setText(String.valueOf(product.getQuantity()));

    // Set value for the price
    BigDecimal quantity = new BigDecimal(Product.validateQuantity(product.getQuantity()));
    // Price times validated quantity. For example, a price of 1.5 and a quantity of 3 give 4.5,
    // shown after half-up rounding to two places as "4.50".
    BigDecimal price = new BigDecimal(product.getPrice()).multiply(quantity);

    String priceString = price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    priceView.setText(priceString);

    // The checked view may be absent from the layout, so its visibility is set only when it is
    // found.
    if(UiUtils.nonNull(checkedView)) {
      if(!product.isChecked())
        checkedView.setVisibility(View.INVISIBLE);
      else
        checkedView.setVisibility(View.VISIBLE);
    }

    return v;
  }
}
