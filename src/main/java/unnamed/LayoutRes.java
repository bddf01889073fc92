/*
 * Maps layout names to integer identifiers, for calls that expect a layout ID. The 81 values run
 * from 2130903040 to 2130903120, and StringRes values start at 2131296256, so no value here equals
 * any StringRes value even where the names match.
 */
package unnamed;

/**
 * Entries are sorted by name and numbered one apart. Several names also appear in MenuRes or
 * StringRes with different values, so always take the constant from the class the call expects.
 */
public final class LayoutRes {
	/**
	 * abc_action_bar_title_item holds the lowest value. With each line one above the last,
	 * abc_simple_dropdown_hint in 23rd place gets 2130903040 + 22 = 2130903062.
	 */
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_include = 2130903048;
	public static final int abc_activity_chooser_view_list_item = 2130903049;
	public static final int abc_expanded_menu_layout = 2130903050;
	public static final int abc_list_menu_item_checkbox = 2130903051;
	public static final int abc_list_menu_item_icon = 2130903052;
	public static final int abc_list_menu_item_layout = 2130903053;
	public static final int abc_list_menu_item_radio = 2130903054;
	public static final int abc_popup_menu_item_layout = 2130903055;
	public static final int abc_screen_content_include = 2130903056;
	public static final int abc_screen_simple = 2130903057;
	public static final int abc_screen_simple_overlay_action_mode = 2130903058;
	public static final int abc_screen_toolbar = 2130903059;
	public static final int abc_search_dropdown_item_icons_2line = 2130903060;
	public static final int abc_search_view = 2130903061;
	public static final int abc_simple_dropdown_hint = 2130903062;
	/**
	 * The three activity_ layouts listed before activity_route take 2130903063 to 2130903065.
	 */
	public static final int activity_detail = 2130903063;
	public static final int activity_generic = 2130903064;
	public static final int activity_main = 2130903065;
	/**
	 * MenuRes.activity_route has the same name but a different value. Passing one where the other is
	 * expected finds the wrong resource or none.
	 */
	public static final int activity_route = 2130903066;
	public static final int checkbox = 2130903067;
	/**
	 * The com_facebook_ block holds fifteen consecutive values, 2130903068 to 2130903082.
	 */
	public static final int com_facebook_friendpickerfragment = 2130903068;
	public static final int com_facebook_login_activity_layout = 2130903069;
	public static final int com_facebook_picker_activity_circle_row = 2130903070;
	public static final int com_facebook_picker_checkbox = 2130903071;
	public static final int com_facebook_picker_image = 2130903072;
	public static final int com_facebook_picker_list_row = 2130903073;
	public static final int com_facebook_picker_list_section_header = 2130903074;
	public static final int com_facebook_picker_search_box = 2130903075;
	public static final int com_facebook_picker_title_bar = 2130903076;
	public static final int com_facebook_picker_title_bar_stub = 2130903077;
	public static final int com_facebook_placepickerfragment = 2130903078;
	public static final int com_facebook_placepickerfragment_list_row = 2130903079;
	public static final int com_facebook_search_bar_layout = 2130903080;
	public static final int com_facebook_tooltip_bubble = 2130903081;
	public static final int com_facebook_usersettingsfragment = 2130903082;
	/**
	 * drawer_filter and drawer_sort are adjacent, 2130903083 and 2130903084.
	 */
	public static final int drawer_filter = 2130903083;
	public static final int drawer_sort = 2130903084;
	public static final int fragment_ngsub = 2130903085;
	public static final int list_location = 2130903086;
	public static final int list_location_content = 2130903087;
	public static final int menu_text = 2130903088;
	public static final int menu_text_icon = 2130903089;
	/**
	 * StringRes.rr_edit has the same name with value 2131296433. A text call needs that one, and
	 * an inflate call needs this one.
	 */
	public static final int rr_edit = 2130903090;
	public static final int rr_fragment_tracklist = 2130903091;
	public static final int rr_inclination_main = 2130903092;
	public static final int rr_info = 2130903093;
	public static final int rr_list_track = 2130903094;
	public static final int rr_menu_recording = 2130903095;
	public static final int rr_pager = 2130903096;
	/**
	 * StringRes.rr_recording (2131296432) shares this name. Picking the wrong class gives a value
	 * that is not a layout.
	 */
	public static final int rr_recording = 2130903097;
	public static final int rr_recording_controls = 2130903098;
	/**
	 * StringRes.rr_stats (2131296404) shares this name but not this value.
	 */
	public static final int rr_stats = 2130903099;
	public static final int rr_viewroute = 2130903100;
	public static final int rr_viewroute_map = 2130903101;
	public static final int support_simple_spinner_dropdown_item = 2130903102;
	public static final int tab = 2130903103;
	public static final int tsi_distance_elevation = 2130903104;
	/**
	 * StringRes.tsi_error (2131296386) is a different constant with the same name. The two are not
	 * interchangeable.
	 */
	public static final int tsi_error = 2130903105;
	/**
	 * MenuRes.tsi_fragment_history is a separate constant with a different value.
	 */
	public static final int tsi_fragment_history = 2130903106;
	public static final int tsi_fragment_history_empty = 2130903107;
	public static final int tsi_fragment_info_favorite = 2130903108;
	public static final int tsi_fragment_login = 2130903109;
	public static final int tsi_fragment_login_inline = 2130903110;
	/**
	 * MenuRes.tsi_fragment_map is a separate constant with a different value.
	 */
	public static final int tsi_fragment_map = 2130903111;
	public static final int tsi_fragment_myroutes = 2130903112;
	public static final int tsi_fragment_myroutes_favorites_empty = 2130903113;
	public static final int tsi_fragment_myroutes_routes_empty = 2130903114;
	public static final int tsi_fragment_nearby = 2130903115;
	public static final int tsi_fragment_route = 2130903116;
	public static final int tsi_grid = 2130903117;
	public static final int tsi_location_search = 2130903118;
	public static final int tsi_loggedin_header = 2130903119;
	/**
	 * Closes the table at 2130903120, the highest layout value here and the 81st step from the
	 * first.
	 */
	public static final int tsi_notification = 2130903120;
}
