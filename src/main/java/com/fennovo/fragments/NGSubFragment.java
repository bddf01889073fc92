/*
 * Lists the visible children of a parent sidebar item as menu rows under a back button that
 * carries the parent's title and colours. onCreate reads the parent from the "Point" argument,
 * onCreateView builds one row per eligible child, keeps each in itemViews by title, and reselects
 * the row whose name onSaveInstanceState stored under "selected". While started, the fragment
 * listens on the default EventBus. A SidebarItemHolder event selects the row with the same title.
 * A FlagHolder event with flag false pops the back stack of the manager given through
 * setFragmentManager, so that setter has to run before such an event can arrive.
 */
package com.fennovo.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennovo.fragments.sidebar.SelectionFragment;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;

import java.util.HashMap;

import unnamed.BackClickListener;
import unnamed.FlagHolder;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MenuItemClickListener;
import unnamed.SidebarItemHolder;
import de.greenrobot.event.EventBus;

public class NGSubFragment extends SelectionFragment {

	/**
	 * Set only by setFragmentManager and read by onEvent and the static accessor; it stays null
	 * until the setter is called.
	 */
	private FragmentManager fragmentManager;

    private SidebarMenuItem parentItem;

    private LinearLayout itemsLayout;

    private Button backButton;

    /**
     * Views of the items, keyed by title.
     */
    private HashMap<String, View> itemViews = new HashMap();

    /**
     * Static accessor for the manager given to setFragmentManager; it returns null if that setter
     * was never called.
     */
    public static FragmentManager getStoredFragmentManager(NGSubFragment fragment) {
        return fragment.fragmentManager;
    }

    /**
     * The arguments must hold a parcelable under "Point", because onCreateView reads the parent's
     * title, colours and children without a null check.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the parent menu item from our arguments
        parentItem = getArguments().getParcelable("Point");
    }

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This is the row name that onSaveInstanceState stored; on a first creation there is
        // nothing to restore.
        String selectedName = "";
        if (savedInstanceState != null) {
            // If the key is missing, getString returns null, and equalsIgnoreCase(null) is false,
            // so no row is selected.
            selectedName = savedInstanceState.getString("selected");
        }
        // Inflate our layout
        View view = inflater.inflate(LayoutResources.fragment_ngsub, container, false);
        
        itemsLayout = (LinearLayout) view.findViewById(IdResources.items);

        backButton = (Button) view.findViewById(IdResources.labeledBackbutton);

        backButton.setText(parentItem.getTitle());
        backButton.setBackgroundDrawable(parentItem.getBaseTableviewSettings().getBackgroundColor());
        backButton.setTextColor(FennovoSettings.getInstance(getActivity()).getSidebarTableViewSettings().getFontColor());

        backButton.setOnClickListener(new BackClickListener(this));

        // loop through all children of the point and add screen buttons for them
        for (final SidebarMenuItem item : parentItem.getPoints()) {
            // A child gets a row only if it is visible and names a non-empty fragment class; other
            // children have no view and cannot be selected later.
            if (item.getFragmentClass() != null && item.getFragmentClass().length() != 0 && item.isVisible()) {
                final View listItem = item.createMenuItem(getActivity(), inflater);
                itemViews.put(item.getTitle(), listItem);
                listItem.setOnClickListener(new MenuItemClickListener(item, getActivity(), this, settings));
                itemsLayout.addView(listItem);

                // Only a leaf child, one whose getPoints() is null, can be restored as selected; a
                // matching row that has children is added but stays unselected.
                if (item.getTitle().equalsIgnoreCase(selectedName) && item.getPoints() == null) {
                    listItem.setSelected(true);
                    selectedView = listItem;
                }
            }
        }

        return view;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (selectedView != null) {
            // The name comes from the row's selectorTag view tag; on restore, onCreateView
            // compares it with each child's title, ignoring case.
            outState.putString("selected", (String) selectedView.getTag(IdResources.selectorTag));
        } else {
            outState.putString("selected", "");
        }
    }

    public final void setFragmentManager(FragmentManager childFragmentManager) {
        fragmentManager = childFragmentManager;
    }

    public void onStart() {
        super.onStart();
        // Paired with EventBus.getDefault().unregister(this) in onStop.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first started subscriber that gets the holder with flag false pops its own back stack,
     * sets the flag and posts the same holder again; subscribers that then receive it see true and
     * do nothing.
     */
    public void onEvent(FlagHolder eventHolder) {
        if (eventHolder.flag == false) {

            fragmentManager.popBackStack();

            // to not pop an other backstack
            eventHolder.flag = true;

            EventBus.getDefault().post(eventHolder);
        }
    }

    /**
     * The row is found by the event item's title; a title with no row passes null to selectView.
     */
    public void onEventMainThread(SidebarItemHolder sidebarItemHolder) {
        // Select the view of the menu item from the event
        selectView(itemViews.get(sidebarItemHolder.getMenuItem().getTitle()));
    }
}
