/*
 * Wraps one mutable SidebarMenuItem reference so it can be passed around and replaced as a single
 * object.
 */
package unnamed;

import com.fennovo.settings.SidebarMenuItem;

public final class SidebarMenuItemHolder {
	public SidebarMenuItem menuItem;

	public SidebarMenuItemHolder(SidebarMenuItem menuItem) {
		this.menuItem = menuItem;
	}
}
