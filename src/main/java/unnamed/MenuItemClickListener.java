/*
 * Subclass of SidebarItemListener with no behaviour of its own, giving clicks on sub-menu rows a
 * separate type.
 */
package unnamed;

import android.app.Activity;

import com.fennovo.fragments.NGSubFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SidebarMenuItem;

/**
 * Click on a row of a sidebar sub-menu: handled as SidebarItemListener handles sidebar rows.
 */
public final class MenuItemClickListener extends SidebarItemListener {

    public MenuItemClickListener(SidebarMenuItem item, Activity activity, NGSubFragment fragment,
            FennovoSettings settings) {
        // All four arguments go unchanged to the SidebarItemListener constructor.
        super(item, activity, fragment, settings);
    }
}
