/*
 * A container fragment whose root FrameLayout has id 5. On first creation, a SidebarFragment is
 * added into it. While the fragment is started, it listens on the default EventBus, and each
 * SidebarMenuItemHolder event replaces the current child with an NGSubFragment. These replacements
 * go on the back stack, so back returns to the previous child.
 */
package com.fennovo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennovo.settings.FennovoSettings;

import unnamed.AnimIds;
import unnamed.SidebarMenuItemHolder;
import de.greenrobot.event.EventBus;

public class NGFragment extends FennovoFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code, with its background taken from the sidebar table view
        // settings.
        final FrameLayout root = new FrameLayout(getActivity());
        final FennovoSettings settings = FennovoSettings.getInstance(getActivity());
        root.setBackgroundColor(settings.getSidebarTableViewSettings().getBackgroundColorRaw());
        // View id 5 is the container for the child fragments
        root.setId(5);
        // The sidebar is added only on first creation. After a restore, the child fragment manager
        // brings back its own fragments.
        if (savedInstanceState == null) {
            // The four animations are used for enter, exit, pop-enter and pop-exit.
            getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, AnimIds.slide_left, AnimIds.slide_right, android.R.anim.fade_out)
                    .add(5, new SidebarFragment(), "NGSidebar").commit();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A SubFragment restored by the child manager is handed the manager again here, as onEvent
        // does for new ones.
        NGSubFragment fragment = (NGSubFragment) getChildFragmentManager().findFragmentByTag("SubFragment");
        if (fragment != null) {
            fragment.setFragmentManager(getChildFragmentManager());
        }
        // Paired with EventBus.getDefault().unregister(this) in onStop, so the two calls bracket the started state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers events to methods named onEvent by parameter type. This one
     * therefore receives only SidebarMenuItemHolder posts, and only between register in onStart
     * and unregister in onStop.
     */
    public void onEvent(SidebarMenuItemHolder event) {
        NGSubFragment fragment = new NGSubFragment();
        fragment.setFragmentManager(getChildFragmentManager());
        Bundle args = new Bundle();
        // The sub fragment receives the selected menu item under the "Point" key.
        args.putParcelable("Point", event.menuItem);
        fragment.setArguments(args);

        // Each selection is added to the back stack and reuses the "SubFragment" tag, so onStart
        // and onSaveInstanceState find the latest one.
        getChildFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(AnimIds.slide_right, AnimIds.slide_left, AnimIds.slide_out_left_in, AnimIds.slide_right_out)
                .replace(5, fragment, "SubFragment").commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether each tagged child currently exists in the child fragment manager.
        outState.putBoolean("SidebarVisible", getChildFragmentManager().findFragmentByTag("NGSidebar") != null);
        outState.putBoolean("SubVisible", getChildFragmentManager().findFragmentByTag("SubFragment") != null);
    }
}
