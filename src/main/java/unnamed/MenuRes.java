/*
 * Nine int constants that run in name order, one apart, from 2131755008 to 2131755016. As
 * compile-time constants they are copied into reading classes.
 */
package unnamed;

/**
 * Names overlap with LayoutRes constants, but every value here differs from those.
 */
public final class MenuRes {
	/**
	 * 2131755008 is 0x7f100000 in hex, outside the 0x7f0d0000 to 0x7f0d00e3 span of IdConstants,
	 * so no value here equals an IdConstants value.
	 */
	public static final int activity_route = 2131755008;
	public static final int rr_fragment_tracklist_actionmode = 2131755009;
	public static final int rr_fragment_view_edit = 2131755010;
	public static final int tsi_details = 2131755011;
	public static final int tsi_favorite = 2131755012;
	public static final int tsi_fragment_history = 2131755013;
	public static final int tsi_fragment_list = 2131755014;
	public static final int tsi_fragment_map = 2131755015;
	public static final int tsi_share = 2131755016;
}
