package unnamed;

import android.app.Activity;
import android.view.View;

import com.fennovo.fragments.NGSubFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SidebarMenuItem;

import de.greenrobot.event.EventBus;

/**
 * Click on a row of a sidebar sub-menu: the same as SidebarItemListener for the sub-menu's rows.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    final SidebarMenuItem item;
    final Activity activity;
    final NGSubFragment fragment;
    final FennovoSettings settings;

    public MenuItemClickListener(SidebarMenuItem item, Activity activity, NGSubFragment fragment,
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
