/*
 * Hosts three fragments behind a bottom navigation bar and swaps the one shown in the
 * nav_host_fragment container. The grocery list fragment is created once and kept in a field.
 * activeFragment tracks which fragment was last put in place, so layout click handlers can forward
 * to it and back navigation can fall back to the list. On resume, the list's search reruns when
 * the static GroceryListFragment.itemsChanged flag is set, as GroceryActivity does on each resume.
 */
package com.melrezo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrezo.ui.about.AboutFragment;
import com.melrezo.ui.compare.CompareFragment;
import com.melrezo.ui.home.GroceryListFragment;
import com.melrezo.util.UiUtils;

public class HomeActivity extends AppCompatActivity {
    public static final String EMAIL = "support@melrezo.example";
    private BottomNavigationView navView;
    private GroceryListFragment groceryListFragment;
    /**
     * Updated by every activateFragment call; the cast-based handlers below rely on it holding the
     * fragment type they expect.
     */
    private Fragment activeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        navView = findViewById(R.id.nav_view);

        groceryListFragment = new GroceryListFragment();
        activateFragment(groceryListFragment);

        final CompareFragment compareFragment = new CompareFragment();
        final AboutFragment aboutFragment = new AboutFragment();

        navView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Fragment selectedFragment = null;

                        switch (item.getItemId()) {
                            case R.id.navigation_groceries:
                                selectedFragment = groceryListFragment;
                                break;
                            case R.id.navigation_compare:
                                selectedFragment = compareFragment;
                                break;
                            case R.id.navigation_about:
                                selectedFragment = aboutFragment;
                                break;
                        }

                        activateFragment(selectedFragment);

                        return true;
                    }
                }
        );

    }

    private void activateFragment(Fragment selectedFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Slides right when leaving the About screen or going to the grocery list, and left for
        // every other switch.
        if (activeFragment instanceof AboutFragment || selectedFragment instanceof GroceryListFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
        else {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
        }

        fragmentTransaction.replace(R.id.nav_host_fragment, selectedFragment).commit();
        activeFragment = selectedFragment;

        // Marks the first bottom-bar item as selected whenever the list is shown, including
        // switches made in code such as back navigation rather than by a tap.
        if (isGroceryListActive()) {
            navView.getMenu().getItem(0).setChecked(true);
        }
    }

    private boolean isGroceryListActive() {
        return activeFragment instanceof GroceryListFragment;
    }

    /**
     * Layout click handler; it works only while the compare fragment is active, because otherwise
     * the cast throws ClassCastException.
     */
    public void doCompare(View view) {
        ((CompareFragment) activeFragment).compare(view);
    }

    public void clearCompareForm(View view) {
        ((CompareFragment) activeFragment).clearForm(view);
    }

    /**
     * Likewise valid only while the grocery list is the active fragment.
     */
    public void clearGrocerySearch(View view) {
        ((GroceryListFragment) activeFragment).clear(view);
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the grocery list from any other tab. It then clears the search box
        // if clearSearchBox returns true, and only after that leaves the activity.
        if (activeFragment != groceryListFragment) {
            activateFragment(groceryListFragment);
            return;
        }

        if (groceryListFragment.clearSearchBox()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is reset before searching so each change triggers one refresh; while another
        // tab is active the flag stays set for a later resume.
        if (isGroceryListActive() && GroceryListFragment.itemsChanged) {
            GroceryListFragment.itemsChanged = false;
            ((GroceryListFragment) activeFragment).search();
        }
    }

    public void email(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Grocery Buddy Feedback");

        // The mailto URI limits ACTION_SENDTO to email handlers; if none is installed, the catch
        // below shows the address in a message instead.
        intent.setDataAndNormalize(Uri.parse("mailto:" + HomeActivity.EMAIL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            UiUtils.showMessage("You may contact us at " + EMAIL, this);
        }

    }

}
