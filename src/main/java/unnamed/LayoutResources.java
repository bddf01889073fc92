/*
 * Holds named int identifiers, all beginning with 0x7f03, as public static final fields of a final
 * class with no methods. Some fields are compile-time constants written inline, and the rest are
 * blank finals filled in by the static initializer at the end. Java runs that block once, when the
 * class is first initialized. Unlike the id table, values here rise with declaration order from
 * 0x7f030000 to 0x7f030050, and the blank fields fill their places in that sequence.
 */
package unnamed;

public final class LayoutResources {

    public static final int abc_action_bar_title_item = 0x7f030000;

    public static final int abc_action_bar_up_container = 0x7f030001;

    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

    public static final int abc_action_menu_item_layout = 0x7f030003;

    public static final int abc_action_menu_layout = 0x7f030004;

    public static final int abc_action_mode_bar = 0x7f030005;

    public static final int abc_action_mode_close_item_material = 0x7f030006;

    public static final int abc_activity_chooser_view = 0x7f030007;

    public static final int abc_activity_chooser_view_include = 0x7f030008;

    public static final int abc_activity_chooser_view_list_item = 0x7f030009;

    public static final int abc_expanded_menu_layout = 0x7f03000a;

    public static final int abc_list_menu_item_checkbox = 0x7f03000b;

    public static final int abc_list_menu_item_icon = 0x7f03000c;

    public static final int abc_list_menu_item_layout = 0x7f03000d;

    public static final int abc_list_menu_item_radio = 0x7f03000e;

    public static final int abc_popup_menu_item_layout = 0x7f03000f;

    public static final int abc_screen_content_include = 0x7f030010;

    public static final int abc_screen_simple = 0x7f030011;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;

    public static final int abc_screen_toolbar = 0x7f030013;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;

    public static final int abc_search_view = 0x7f030015;

    public static final int abc_simple_dropdown_hint = 0x7f030016;

    public static final int activity_detail = 0x7f030017;

    /**
     * Blank final, assigned 0x7f030018 in the static block. It fills the place between
     * activity_detail (0x7f030017) and activity_route (0x7f03001a). Because it is not a constant,
     * it is read at run time rather than copied into callers.
     */
    public static final int activity_generic;

    public static final int activity_main;

    public static final int activity_route = 0x7f03001a;

    /**
     * Same name as IdResources.checkbox but a separate field with a different number: 0x7f03001b
     * here versus 0x7f0d003d there. The class qualifier decides which one a caller gets.
     */
    public static final int checkbox;

    public static final int com_facebook_friendpickerfragment = 0x7f03001c;

    public static final int com_facebook_login_activity_layout = 0x7f03001d;

    public static final int com_facebook_picker_activity_circle_row = 0x7f03001e;

    public static final int com_facebook_picker_checkbox = 0x7f03001f;

    public static final int com_facebook_picker_image = 0x7f030020;

    public static final int com_facebook_picker_list_row = 0x7f030021;

    public static final int com_facebook_picker_list_section_header = 0x7f030022;

    public static final int com_facebook_picker_search_box = 0x7f030023;

    public static final int com_facebook_picker_title_bar = 0x7f030024;

    public static final int com_facebook_picker_title_bar_stub = 0x7f030025;

    public static final int com_facebook_placepickerfragment = 0x7f030026;

    public static final int com_facebook_placepickerfragment_list_row = 0x7f030027;

    public static final int com_facebook_search_bar_layout = 0x7f030028;

    public static final int com_facebook_tooltip_bubble = 0x7f030029;

    public static final int com_facebook_usersettingsfragment = 0x7f03002a;

    public static final int drawer_filter = 0x7f03002b;

    public static final int drawer_sort = 0x7f03002c;

    public static final int fragment_ngsub;

    public static final int list_location;

    public static final int list_location_content = 0x7f03002f;

    public static final int menu_text;

    public static final int menu_text_icon;

    /**
     * Inline constant 0x7f03003e. javac copies it into every reader and it may be used as a case
     * label, so changing it requires recompiling every class that uses it.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f03003e;

    public static final int tab = 0x7f03003f;

    public static final int tsi_distance_elevation = 0x7f030040;

    public static final int tsi_error;

    public static final int tsi_fragment_history;

    public static final int tsi_fragment_history_empty = 0x7f030043;

    public static final int tsi_fragment_info_favorite;

    public static final int tsi_fragment_login;

    public static final int tsi_fragment_login_inline;

    public static final int tsi_fragment_map;

    public static final int tsi_fragment_myroutes;

    public static final int tsi_fragment_myroutes_favorites_empty;

    public static final int tsi_fragment_myroutes_routes_empty;

    public static final int tsi_fragment_nearby;

    public static final int tsi_fragment_route;

    public static final int tsi_grid;

    public static final int tsi_location_search = 0x7f03004e;

    public static final int tsi_loggedin_header;

    public static final int tsi_notification;

    static {
        // Each line assigns one blank final declared above, exactly once as Java requires. The
        // lines follow the order of the values, and no assignment depends on another, so
        // reordering them has no effect.
        activity_generic = 0x7f030018;
        activity_main = 0x7f030019;
        checkbox = 0x7f03001b;
        fragment_ngsub = 0x7f03002d;
        list_location = 0x7f03002e;
        menu_text = 0x7f030030;
        menu_text_icon = 0x7f030031;
        tsi_error = 0x7f030041;
        tsi_fragment_history = 0x7f030042;
        tsi_fragment_info_favorite = 0x7f030044;
        tsi_fragment_login = 0x7f030045;
        tsi_fragment_login_inline = 0x7f030046;
        tsi_fragment_map = 0x7f030047;
        tsi_fragment_myroutes = 0x7f030048;
        tsi_fragment_myroutes_favorites_empty = 0x7f030049;
        tsi_fragment_myroutes_routes_empty = 0x7f03004a;
        tsi_fragment_nearby = 0x7f03004b;
        tsi_fragment_route = 0x7f03004c;
        tsi_grid = 0x7f03004d;
        tsi_loggedin_header = 0x7f03004f;
        // Any blank final added above needs its own assignment here, or the class fails to
        // compile.
        tsi_notification = 0x7f030050;
    }

}
