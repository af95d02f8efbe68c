/*
 * Form for creating a grocery or editing one; edit mode applies when an "_id" extra other than
 * DEFAULT_GROCERY_ID is passed. It edits the name, the unchecked-first sort flag and an optional
 * password. The password is collected in a dialog and held in memory, and only its BCrypt hash at
 * cost 12 is stored in the "pcode" column. Saving either inserts a new grocery and opens it in
 * GroceryActivity, or updates the existing row and flags GroceryActivity to reload. Both paths end
 * in onBackPressed, which closes the lazily opened database.
 */
package com.melrezo;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import at.favre.lib.crypto.bcrypt.BCrypt;

import com.melrezo.ui.home.Grocery;
import com.melrezo.ui.home.GroceryListFragment;
import com.melrezo.util.DatabaseHelper;
import com.melrezo.util.UiUtils;

public class GroceryEditActivity extends AppCompatActivity {
    /**
     * Sentinel id meaning no grocery exists yet; GroceryActivity also uses it as its default when
     * no id extra is given.
     */
    public static final long DEFAULT_GROCERY_ID = -1;

    private long groceryId;

    /**
     * Loaded only in edit mode; save() reads its stored hash when protection stays on without a
     * new password.
     */
    private Grocery grocery;

    private EditText nameEditText;

    private CheckBox uncheckSortCheckBox;

    private CheckBox pprotectedCheckbox;

    private SQLiteDatabase db;

    /**
     * Plain password from the dialog, set only after the length and confirmation checks pass; null
     * until then.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_edit);
        setTitle(getResources().getString(R.string.app_name));

        nameEditText = findViewById(R.id.name);
        uncheckSortCheckBox = findViewById(R.id.sort);
        pprotectedCheckbox = findViewById(R.id.password_protected);

        Intent intent = getIntent();

        groceryId = intent.getLongExtra("_id", DEFAULT_GROCERY_ID);

        // In create mode the fields keep their layout defaults.
        if (groceryId != DEFAULT_GROCERY_ID) {
            grocery = Grocery.get(groceryId, getDb());
            nameEditText.setText(grocery.getName());
            uncheckSortCheckBox.setChecked(grocery.isUncheckedSort());
            pprotectedCheckbox.setChecked(grocery.isPasswordProtected());
        }
    }

    public void cancel(View view) {
        onBackPressed();
    }

    private SQLiteDatabase getDb() {
        if (db == null) {
            db = new DatabaseHelper(this).getWritableDatabase();
        }

        return db;
    }

    public void save(View view) {
        String name = nameEditText.getText().toString();
        if (groceryId == DEFAULT_GROCERY_ID) {
            Grocery grocery = new Grocery(name, uncheckSortCheckBox.isChecked());

            // A new grocery gets a hash only if protection is checked and a password was accepted;
            // otherwise it is stored with no password.
            if (pprotectedCheckbox.isChecked() && UiUtils.nonNull(password)) {
                grocery.setPassword(BCrypt.withDefaults().hashToString(12, password.toCharArray()));
            }
            else {
                grocery.setPassword(null);
            }

            // create() must run before getId() below so the new activity receives the assigned id.
            grocery.create(getDb());
            GroceryListFragment.itemsChanged = true;
            // Finishing this form before starting GroceryActivity keeps it off the back stack, so
            // back from the new grocery does not return here.
            finish();

            Intent intent = new Intent(this, GroceryActivity.class);
            intent.putExtra("_id", grocery.getId());
            intent.putExtra("name", grocery.getName());
            startActivity(intent);
        }
        else {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("unchecked_sort", uncheckSortCheckBox.isChecked() ? 1 : 0);

            // Three cases for "pcode": a newly entered password is hashed, protection kept without
            // a new entry reuses the stored hash, and an unchecked box clears it to null.
            if (this.pprotectedCheckbox.isChecked()) {
                if (UiUtils.nonNull(password)) {
                    values.put("pcode", BCrypt.withDefaults().hashToString(12, password.toCharArray()));
                }
                else {
                    values.put("pcode", grocery.getPassword());
                }
            }
            else {
                values.put("pcode", (String) null);
            }

            getDb().update("groceries", values, "_id = ?", new String[]{String.valueOf(groceryId)});
            GroceryActivity.itemsChanged = true;
        }

        // Both branches end here, so the database is closed on every save.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Nulling the field lets getDb() open a fresh connection if it is called again.
        if (db != null) {
            db.close();
            db = null;
        }

        super.onBackPressed();
    }

    public void setPassword(View view) {
        // The dialog appears only when the box has just been checked; unchecking does nothing
        // here, and save() then clears the stored password.
        if (!pprotectedCheckbox.isChecked()) {
            return;
        }

        showSetPasswordDialog();
    }

    protected void showSetPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Set Password");

        final View passwordDialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_set_password, null);
        builder.setView(passwordDialogLayout);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                uncheckPprotectedCheckbox();
            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText passwordEditText = passwordDialogLayout.findViewById(R.id.password);
                EditText passwordEditTextConfirm = passwordDialogLayout.findViewById(R.id.password_confirm);

                String p1 = passwordEditText.getText().toString();
                int length = p1.length();

                // Accepted length is 4 to 10 characters inclusive, so "abc" (3) and any
                // 11-character entry are rejected. Every rejection, the cancel button and
                // dismissal all uncheck the box, so this dialog never leaves protection checked
                // without an accepted password.
                if (length < 4) {
                    UiUtils.showMessage("Password too short! Must be greater than 3 characters.", GroceryEditActivity.this);
                    uncheckPprotectedCheckbox();
                    return;
                }

                if (10 < length) {
                    UiUtils.showMessage("Sorry, password is too long! Must not exceed 10 characters!", GroceryEditActivity.this);
                    uncheckPprotectedCheckbox();
                    return;
                }

                String p2 = passwordEditTextConfirm.getText().toString();

                if (!p1.equals(p2)) {
                    UiUtils.showMessage("Passwords did not match!", GroceryEditActivity.this);
                    uncheckPprotectedCheckbox();
                    return;
                }

                password = p2;
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uncheckPprotectedCheckbox();
            }
        });

        builder.show();
    }

    protected void uncheckPprotectedCheckbox() {
        pprotectedCheckbox.setChecked(false);
    }

}
