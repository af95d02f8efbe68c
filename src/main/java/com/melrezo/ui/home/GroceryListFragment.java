/*
 * Lists the stored groceries, filtered by a search box, and opens the one tapped, first asking for
 * its password when it is protected. onCreateView opens the database, sends the add button to
 * GroceryEditActivity and runs search once and again after every change to the search text; each
 * search requeries and builds a new adapter. A tapped protected grocery shows a password dialog
 * whose OK button checks the typed text before openGrocery starts GroceryActivity. The database
 * and the current cursor live as long as the view and are closed in onDestroyView.
 */
package com.melrezo.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import at.favre.lib.crypto.bcrypt.BCrypt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melrezo.GroceryActivity;
import com.melrezo.GroceryEditActivity;
import com.melrezo.R;
import com.melrezo.util.DatabaseHelper;
import com.melrezo.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GroceryListFragment extends Fragment {
    private ListView listView;
    private EditText searchBox;
    private Cursor cursor;
    private GroceryListAdapter adapter;
    private DatabaseHelper dbHelper;

    private GroceriesViewModel groceriesViewModel;
	protected SQLiteDatabase db;
	
	// UI/Activity state
	public static boolean itemsChanged;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        groceriesViewModel =
                new ViewModelProvider(this).get(GroceriesViewModel.class);
        View root = inflater.inflate(R.layout.fragment_grocery_list, container, false);
        FloatingActionButton myFab = root.findViewById(R.id.fab_add);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(getActivity(), GroceryEditActivity.class));
            }
        });

        dbHelper = new DatabaseHelper(getActivity());

        // The database stays open for the life of the view and is closed in onDestroyView;
        // searchBox and listView must be found before search runs, as it reads one and fills the
        // other.
        db = dbHelper.getWritableDatabase();
        searchBox = root.findViewById(R.id.search_input);

        listView = root.findViewById(R.id.list);

        search();

        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {}

            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                search();
            }
        });

        return root;

    }
	
	/**
	 * Opens a writable database only when db is null, for example after onDestroyView has cleared
	 * it.
	 */
	private SQLiteDatabase getDb() {
		if (db == null) {
			db = new DatabaseHelper(getActivity()).getWritableDatabase();
		}
		return db;
	}

	/**
	 * Closing and nulling the cursor lets this run any number of times, both before each new query
	 * and on teardown.
	 */
	private void clearCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	@Override
	public void onDestroyView() {
		clearCursor();
		if (db != null) {
			db.close();
			db = null;
		}
		super.onDestroyView();
	}

	/**
	 * Runs on creation and on every text change: the previous cursor is closed, groceries whose
	 * name contains the search text anywhere are read in id order, and a fresh adapter and click
	 * listener replace the old ones. With an empty box the pattern is "%%", which matches every
	 * row with a non-null name.
	 */
	public void search() {
		clearCursor();
		cursor = getDb().rawQuery("SELECT _id, name, pcode FROM groceries WHERE name LIKE ? ORDER BY _id",
				new String[] { '%' + searchBox.getText().toString() + '%' });
		
		List<Grocery> groceries = new ArrayList<Grocery>();
		// The cursor is only walked here; it stays open until the next search or onDestroyView
		// closes it.
		while (cursor.moveToNext()) {
			Grocery grocery = new Grocery();
			grocery.setId(cursor.getLong(cursor.getColumnIndex(Grocery.ID)));
			grocery.setName(cursor.getString(cursor.getColumnIndex(Grocery.NAME)));
			grocery.setPassword(cursor.getString(cursor.getColumnIndex(Grocery.PASSWORD)));
			
			groceries.add(grocery);
		}

		adapter = new GroceryListAdapter(getActivity(), R.layout.grocery_list_item, groceries, getDb());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(view, position, id);
			}
		});
	}

	public void clear(View view) {
		clearSearchBox();
	}
	
	/**
	 * Returns true only when there was text to remove; clearing it fires onTextChanged, which
	 * reruns search and shows the full list.
	 */
	public boolean clearSearchBox() {
		if (searchBox == null) {
			return false;
		}
		
		if (searchBox.getText().toString().length() > 0) {
			searchBox.setText("");
			return true;
		}
		
		return false;
	}
	
	private void onListItemClick(View view, int position, long rowId) {
        // The item is taken from the current adapter at the tapped position, so it matches the
        // list as last filtered.
        final Grocery grocery = adapter.getItem(position);
		
		if (grocery.isPasswordProtected()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

	    	builder.setTitle("Enter Password");

		    LayoutInflater inflater = LayoutInflater.from(getActivity());
		    final View passwordDialogLayout = inflater.inflate( R.layout.dialog_enter_password, null );

		    builder.setView(passwordDialogLayout);

		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	if (matched(passwordDialogLayout.findViewById(R.id.password))) {
		        		openGrocery(grocery);
		        	}
					else {
						UiUtils.showMessage("Invalid password!", getActivity());
					}
				}

				// When the stored password parses as a BCrypt hash, the hash check decides;
				// otherwise the stored value is compared with the typed text as plain text.
				// isPasswordProtected has already ensured the stored value is non-null here.
				private boolean matched(EditText passwordEdit) {
					String password = passwordEdit.getText().toString();
					
					BCrypt.Result verified = BCrypt.verifyer().verify(password.toCharArray(), grocery.getPassword());
					
					if (verified.validFormat) {
						return verified.verified;
					}
					return grocery.getPassword().equals(password);
				}
		    });

		    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		     // Canceled.
		        }
		    });

		    builder.show();
		}
		else {
			openGrocery(grocery);
		}
	}
	
	/**
	 * Starts GroceryActivity with the grocery's id and name, using the column names ID and NAME as
	 * the extra keys.
	 */
	protected void openGrocery(Grocery grocery) {
		Intent intent = new Intent(getContext(), GroceryActivity.class);
		intent.putExtra(Grocery.ID, grocery.getId());
		intent.putExtra(Grocery.NAME, grocery.getName());
		startActivity(intent);
	}
	
	@SuppressWarnings("unused")
	private void prepareDb() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = getActivity().getAssets().open("main.db");

        final File dbFile = new File(getContext().getFilesDir(), "db/main.db");
        boolean mkdirs = dbFile.getParentFile().mkdirs();
        Log.d("mkdirs", String.valueOf(mkdirs));
        
        Log.d("externalDbFile 1", String.valueOf(dbFile.exists()));
        boolean dbExists = dbFile.exists();
        if (dbExists) {
        	return;
        }
        
			FileOutputStream dbOutput = new FileOutputStream(dbFile);

	        // Transfer bytes from the input file to the output file
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = myInput.read(buffer)) != -1){
	            dbOutput.write(buffer, 0, length);
	        }
	 
	 
	        //Close the streams
	        myInput.close();
	        dbOutput.flush();
	        dbOutput.close();
        
        Log.d("externalDbFile 2", String.valueOf(dbFile.exists())); 
	}
}
