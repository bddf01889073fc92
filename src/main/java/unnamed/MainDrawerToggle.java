/*
 * Drawer toggle that dismisses the soft keyboard when the drawer opens; closing only passes
 * through to the base class. The activity argument supplies the input method service and the
 * focused view, while host and drawerLayout go to ActionBarDrawerToggle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennovo.activities.MainActivity;

/**
 * Hide keyboard on drawer open
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity host,
            DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes){

        super(host, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);

        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // The base handling runs first, before the keyboard is touched.
        super.onDrawerOpened(drawerView);
        final InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // isAcceptingText is true only while an editor is connected to the input method, so
        // nothing is hidden when no text field has input.
        if (inputMethodManager.isAcceptingText()) {
            // Flags 0 requests a plain hide with no extra conditions.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
