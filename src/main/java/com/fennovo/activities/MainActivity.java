/*
 * Main screen: a drawer layout whose left drawer holds an NGFragment sidebar and whose content
 * frame shows the section the sidebar picks. Selections arrive as SidebarItemHolder events on
 * EventBus, which this activity is registered with between onStart and onStop. onEvent then swaps
 * in either a support fragment or a framework fragment. The back key opens the drawer first; once
 * the drawer is open, a FlagHolder event polls subscribers before the activity exits. onCreate
 * also applies first-start preferences and migrates the stored login keys of a legacy install.
 */
package com.fennovo.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.fennovo.FennovoApplication;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.fragments.NGFragment;
import com.fennovo.settings.FennovoSettings;

import java.util.Locale;

import unnamed.DrawableIds;
import unnamed.ErrorMessages;
import unnamed.FlagHolder;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.LoginRedirectClickListener;
import unnamed.MainDrawerToggle;
import unnamed.NotificationHelper;
import unnamed.PreferenceResourceIds;
import unnamed.SessionManager;
import unnamed.SidebarItemHolder;
import unnamed.StringResourceIds;
import unnamed.ToggleState;
import de.greenrobot.event.EventBus;

public class MainActivity extends ActionBarActivity {

    private DrawerLayout drawerLayout;
    /**
     * The section title last applied; it is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private String title;
    private FrameLayout contentFrame;
    private FrameLayout leftDrawer;
    private Fragment currentFragment;
    private Toolbar toolbar;
    private FennovoSettings settings;
    /**
     * True only on a fresh start whose intent carries both Latitude and Longitude. The first
     * sidebar selection copies those values into its fragment's arguments and clears this flag.
     */
    private boolean hasPendingLocation = false;
    /**
     * Collects FlagHolder replies for one back press. It is reset to false before each post.
     */
    private boolean exitRequested;
    /**
     * Set when a back press with the drawer open got a true reply while no press was pending. The
     * next such press clears it.
     */
    private boolean exitPending = false;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Holds the framework (android.app) fragment when the selected class is not a support
     * Fragment. Each path of onEvent nulls the field of the kind it removes from the content
     * frame.
     */
    private android.app.Fragment currentNativeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        settings = ((FennovoApplication) getApplication()).getSettings();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Applies only on the first start with no distance unit stored. US and UK locales get
        // "feet", and any other locale leaves the unit to the XML defaults below.
        if (prefs.getBoolean("firstAppStart", true) && prefs.getString("pref_disunit", "").isEmpty
                ()) {
            Configuration config = getResources().getConfiguration();
            Locale loc = config.locale;
            if (loc.equals(Locale.US) || loc.equals(Locale.UK)) {
                // Written synchronously; a failed write is not retried.
                prefs.edit().putString("pref_disunit", "feet").commit();
            }
        }
        // A failed write leaves the flag set, so the next start tries again.
        prefs.edit().putBoolean("firstAppStart", false).commit();
        // With readAgain true, the defaults are applied on every start, but existing values are
        // not overwritten, so a "feet" written above is kept.
        PreferenceManager.setDefaultValues(this, PreferenceResourceIds.pref_general, true);

        Bundle extras = getIntent().getExtras();
        // Checked only when there is no saved state, so a recreated activity does not pass the
        // intent's coordinates on a second time.
        if (extras != null && savedInstanceState == null) {
            if (extras.containsKey("Latitude") && extras.containsKey("Longitude")) {
                hasPendingLocation = true;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_main);

        toolbar = (Toolbar) findViewById(IdResources.main_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // A failure from setSupportActionBar is reported and not rethrown.
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable e) {
            ErrorMessages.reportError(e);
        }

        drawerLayout = (DrawerLayout) findViewById(IdResources.drawer_layout);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow, Gravity.START);
        }

        leftDrawer = (FrameLayout) findViewById(IdResources.left_drawer);
        // The sidebar host; after recreation the manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(IdResources.left_drawer, new NGFragment()).commit();
        }

        // Restored state brings back the title. A fresh start with a pending location skips
        // opening the drawer; every other fresh start opens it.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            getSupportActionBar().setTitle(title);
        } else if (extras != null && savedInstanceState == null) {
            if (extras.containsKey("Latitude") && extras.containsKey("Longitude")) {
                hasPendingLocation = true;
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        contentFrame = (FrameLayout) findViewById(IdResources.content_frame);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The toggle is registered as the drawer listener. onOptionsItemSelected, onPostCreate and
        // onConfigurationChanged all forward to it.
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, StringResourceIds.drawer_open,
                StringResourceIds.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final SessionManager sessionManager = new SessionManager(this, settings.getOutdoorish());

        // Any one of the five old preference keys marks a legacy install. A classic user is one
        // with a non-empty stored password or a true pref_usedFacebook flag. For example, an empty
        // password and no Facebook flag makes a legacy install but not a classic user.
        boolean isLegacyInstall = (prefs.contains("pref_password") || prefs.contains
                ("pref_usedFacebook") || prefs.contains("firstStart") || prefs.contains
                ("pref_display") || prefs.contains("pref_username"));
        if (isLegacyInstall) {

            boolean isClassicUser = (prefs.contains("pref_password") && !prefs.getString
                    ("pref_password", "").isEmpty()) || (prefs.contains("pref_usedFacebook") &&
                    prefs.getBoolean("pref_usedFacebook", false));

            // Classic users are logged out and asked to log in again. The stored username is
            // passed to the Login button's listener only when Facebook was not used; otherwise the
            // listener gets null.
            if (isClassicUser) {
                sessionManager.logout();
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(StringResourceIds.outdoorish_login_again);
                String username = null;
                if (!prefs.getBoolean("pref_usedFacebook", false)) {
                    username = prefs.getString("pref_username", null);
                }
                alert.setPositiveButton("Login", new LoginRedirectClickListener(this, username));
                alert.setNegativeButton("No", null);
                alert.show();
            }
            // The old keys are removed on every legacy start, whether or not the dialog was shown,
            // so the check passes at most once. apply writes asynchronously.
            prefs.edit()
                    .remove("pref_password")
                    .remove("pref_usedFacebook")
                    .remove("firstStart")
                    .remove("pref_display")
                    .remove("pref_username").apply();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo
            menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Context menus are passed only to the current support fragment; a framework fragment in
        // the content frame gets none.
        if (currentFragment != null)
            currentFragment.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (drawerLayout != null && leftDrawer != null)
            drawerLayout.isDrawerOpen(leftDrawer);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toggle takes the home button to open or close the drawer; other items go to the
        // default menu handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
        // While drawerLayout.isDrawerOpen(leftDrawer) is true, the app name replaces the section title.
        boolean drawerOpen = drawerLayout.isDrawerOpen(leftDrawer);
        if (drawerOpen) getSupportActionBar().setTitle(StringResourceIds.app_name);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        EventBus.getDefault().registerSticky(this);

        // currentFragment is not saved, so after recreation it is read back from the manager. Its
        // options menu is enabled only while drawerLayout.isDrawerOpen(leftDrawer) is false.
        Fragment f = getSupportFragmentManager().findFragmentById(IdResources.content_frame);
        // The support manager finds only support fragments, so a framework fragment placed by the
        // fallback path leaves currentFragment unchanged here.
        if (f != null) {
            currentFragment = f;

            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                currentFragment.setHasOptionsMenu(false);
            } else {
                currentFragment.setHasOptionsMenu(true);
            }
        }
        if (drawerLayout.isDrawerOpen(leftDrawer)) getSupportActionBar().setTitle(StringResourceIds.app_name);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The content frame is NotificationHelper's container only between onResume and onPause;
        // onDestroy clears it too.
        NotificationHelper.setContainer(contentFrame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationHelper.setContainer(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a sidebar selection, whether it was posted normally or sticky, as DeepLinkActivity
     * posts it. The sticky copy is removed first so that the next registerSticky in onStart does
     * not deliver the same selection again.
     */
    public void onEvent(SidebarItemHolder holder) {
        try {
            EventBus.getDefault().removeStickyEvent(SidebarItemHolder.class);

            // If the named class is not a support Fragment, the cast throws ClassCastException
            // before the assignment. currentFragment then keeps its old value, and the catch below
            // builds a framework fragment instead.
            currentFragment = (Fragment) Class.forName(holder.getMenuItem().getFragmentClass())
                    .newInstance();

            Bundle bundle = new Bundle();
            bundle.putParcelable("MenuItem", holder.getMenuItem());

            // Only the first fragment built after a fresh start with a location gets the
            // coordinates; clearing the flag keeps them from later selections.
            if (hasPendingLocation) {
                bundle.putDouble("Latitude", getIntent().getExtras().getDouble("Latitude"));
                bundle.putDouble("Longitude", getIntent().getExtras().getDouble("Longitude"));
                hasPendingLocation = false;
            }
            bundle.putBoolean("ReportScreen", true);
            // FennovoFragment subclasses receive the menu item and the bundle before setArguments
            // is called.
            if (currentFragment instanceof FennovoFragment) {
                ((FennovoFragment) currentFragment).onSidebarItemSelected(holder.getMenuItem(),
                        bundle);
            }
            currentFragment.setArguments(bundle);
            // Support and framework fragments share content_frame, so a framework fragment left
            // there is removed before the support fragment replaces the content.
            if (getFragmentManager().findFragmentById(IdResources.content_frame) != null) {
                getFragmentManager().beginTransaction().remove(getFragmentManager()
                        .findFragmentById(IdResources.content_frame)).commit();
                currentNativeFragment = null;
            }
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim
                            .fade_in,
                    android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(IdResources.content_frame, currentFragment)
                    .commit();
            drawerLayout.closeDrawers();
            title = holder.getMenuItem().getTitle();
            getSupportActionBar().setTitle(holder.getMenuItem().getTitle());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            try {
                currentNativeFragment = (android.app.Fragment) Class.forName(holder
                        .getMenuItem().getFragmentClass()).newInstance();
                Bundle bundle = new Bundle();
                bundle.putParcelable("MenuItem", holder.getMenuItem());

                if (hasPendingLocation) {
                    bundle.putDouble("Latitude", getIntent().getExtras().getDouble("Latitude"));
                    bundle.putDouble("Longitude", getIntent().getExtras().getDouble("Longitude"));
                    hasPendingLocation = false;
                }
                bundle.putBoolean("ReportScreen", true);
                currentNativeFragment.setArguments(bundle);

                if (getSupportFragmentManager().findFragmentById(IdResources.content_frame) != null) {
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager()
                            .findFragmentById(IdResources.content_frame)).commit();
                    currentFragment = null;
                }
                getFragmentManager().beginTransaction()
                        .replace(IdResources.content_frame, currentNativeFragment).commit();
                drawerLayout.closeDrawers();
                title = holder.getMenuItem().getTitle();
                getSupportActionBar().setTitle(holder.getMenuItem().getTitle());

            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Any ToggleState event just closes the drawers; its contents are not read.
     */
    public void onEvent(final ToggleState state) {
        drawerLayout.closeDrawers();
    }

    /**
     * Keys other than back go to the default dispatch. Back keys never do, so the system's back
     * handling is not reached.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean drawerOpen = false;
            if (drawerLayout != null && leftDrawer != null)
                drawerOpen = drawerLayout.isDrawerOpen(leftDrawer);
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                // A press sends a down and an up event; only the down acts, the up is consumed.
            } else if (drawerOpen) {
                // Posts a FlagHolder after resetting exitRequested. Default-mode EventBus
                // subscribers, including this activity's own onEvent, run on the posting thread
                // before post returns, so their replies are in by the next line. No reply and no
                // pending press finishes the activity. A pending press is cleared whatever the
                // replies say; otherwise a true reply marks a press as pending. In both of those
                // cases the key counts as handled only if exitRequested is true.
                exitRequested = false;
                EventBus.getDefault().post(new FlagHolder());
                if (!exitRequested && !exitPending) {
                    finish();
                } else if (exitPending) {
                    exitPending = false;
                    handled = exitRequested;
                } else {
                    exitPending = true;
                    handled = exitRequested;
                }
            } else {
                // When drawerLayout.isDrawerOpen(leftDrawer) is false, back opens the drawer and is
                // reported as handled.
                drawerLayout.openDrawer(leftDrawer);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * ORs in each reply, so one true flag among several subscribers is enough. The field is reset
     * only in dispatchKeyEvent.
     */
    public void onEvent(FlagHolder flagHolder) {
        exitRequested |= flagHolder.flag;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // title is still null if no section has been chosen yet, and onCreate then sets a null
        // title after recreation.
        outState.putString("title", title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationHelper.setContainer(null);
    }
}
