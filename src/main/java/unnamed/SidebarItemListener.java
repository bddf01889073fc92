package unnamed;

import android.app.Activity;
import android.view.View;

import com.fennovo.fragments.SidebarFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SidebarMenuItem;

import de.greenrobot.event.EventBus;

/**
 * Click on a sidebar row. A group ("NGNavigation") slides in its sub-menu through NGFragment; an
 * action item has no screen; any other item is posted sticky for MainActivity to open and its row
 * is selected.
 */
public final class SidebarItemListener implements View.OnClickListener {
    final SidebarMenuItem item;
    final Activity activity;
    final SidebarFragment fragment;
    final FennovoSettings settings;

    public SidebarItemListener(SidebarMenuItem item, Activity activity, SidebarFragment fragment,
            FennovoSettings settings) {
        this.item = item;
        this.activity = activity;
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        String fragmentClass = item.getFragmentClass();
        if ("NGNavigation".equals(fragmentClass)) {
            EventBus.getDefault().post(new SidebarMenuItemHolder(item));
        } else if (!"executeAction".equals(fragmentClass)) {
            EventBus.getDefault().postSticky(new SidebarItemHolder(item));
            fragment.selectView(v);
        }
    }
}
