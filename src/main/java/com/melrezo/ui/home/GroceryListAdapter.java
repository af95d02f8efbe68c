/*
 * Binds each grocery in the list to a grocery_list_item row, showing its name and showing the lock
 * view only for password-protected groceries. Rows the list hands back are reused instead of
 * inflated again.
 */
package com.melrezo.ui.home;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrezo.R;

import java.util.List;

public class GroceryListAdapter extends ArrayAdapter<Grocery> {
	
    private Context context;
    private List<Grocery> items;
    private TextView nameView;
    private ImageView pprotectedView;

    
    protected SQLiteDatabase db;

    public GroceryListAdapter(Context context, int textViewResourceId,
            List<Grocery> objects, SQLiteDatabase db) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
        this.db = db;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and a new one is inflated only when the list has none to
        // hand back.
        View view = convertView;
        if (view == null) {
        	LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		view = vi.inflate(R.layout.grocery_list_item, null);
        }

        Grocery grocery = items.get(position);
    	
		nameView = view.findViewById(R.id.grocery_name);
		pprotectedView = view.findViewById(R.id.grocery_pprotected);
		nameView.setText(grocery.getName());
		// Both branches set visibility because a recycled row keeps the state it had for the
		// grocery it showed before.
		if (grocery.isPasswordProtected()) {
			pprotectedView.setVisibility(View.VISIBLE);
		}
		else {
			pprotectedView.setVisibility(View.GONE);
		}

        return view;
    }
}
