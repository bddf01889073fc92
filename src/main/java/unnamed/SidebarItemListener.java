/*
 * Routes sidebar taps by the item's fragment class string. Group rows post a plain
 * SidebarMenuItemHolder, ordinary rows post a sticky SidebarItemHolder and highlight the tapped
 * view, and executeAction rows do nothing here. A sticky post keeps the latest item on the bus, so
 * a subscriber that registers after the click still receives it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fennovo.fragments.sidebar.SelectionFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SidebarMenuItem;

import de.greenrobot.event.EventBus;

/**
 * Click on a row of the sidebar or of a sub-menu. A group ("NGNavigation") slides in its
 * sub-menu through NGFragment; an action item has no screen; any other item is posted sticky for
 * MainActivity to open and its row is selected.
 */
public class SidebarItemListener implements View.OnClickListener {
    final SidebarMenuItem item;
    final Activity activity;
    final SelectionFragment fragment;
    final FennovoSettings settings;

    public SidebarItemListener(SidebarMenuItem item, Activity activity, SelectionFragment fragment,
            FennovoSettings settings) {
        this.item = item;
        this.activity = activity;
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        String fragmentClass = item.getFragmentClass();
        // Comparing from the literal side means a null fragment class does not throw; null is
        // handled as an ordinary screen item.
        if ("NGNavigation".equals(fragmentClass)) {
            EventBus.getDefault().post(new SidebarMenuItemHolder(item));
        } else if (!"executeAction".equals(fragmentClass)) {
            EventBus.getDefault().postSticky(new SidebarItemHolder(item));
            // Only screen items change the selected row, so tapping a group or an action keeps the
            // current highlight.
            fragment.selectView(v);
        }
    }
}
