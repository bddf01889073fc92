/*
 * Holds a flat table of named int identifiers as public static final fields of a final class with
 * no methods, and every value begins with 0x7f0d. Some fields get their value in the declaration.
 * The rest are blank finals given their value once in the static initializer at the end. Both
 * kinds read the same at run time but behave differently for callers at compile time. Java runs
 * the static block when the class is first initialized, so outside code always sees the assigned
 * numbers. Fields are listed by name, not by value, so neighbouring lines carry unrelated numbers.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static and an instance holds nothing of its own.
 */
public final class IdResources {

    /**
     * This field is initialized with a constant expression, so it is a compile-time constant.
     * javac copies 0x7f0d0045 into each class that reads it, and it may appear as a case label in
     * a switch. Changing the number here reaches those classes only after they are recompiled as
     * well.
     */
    public static final int action_bar = 0x7f0d0045;

    /**
     * Declaration order does not follow value order. This field sits just after action_bar yet
     * holds 0x7f0d0003, below action_bar's 0x7f0d0045, so a field's position in the file says
     * nothing about its number.
     */
    public static final int action_bar_activity_content = 0x7f0d0003;

    public static final int action_bar_container = 0x7f0d0044;

    public static final int action_bar_root = 0x7f0d0040;

    public static final int action_bar_spinner = 0x7f0d0002;

    public static final int action_bar_subtitle = 0x7f0d0033;

    public static final int action_bar_title = 0x7f0d0032;

    public static final int action_context_bar = 0x7f0d0046;

    public static final int action_menu_divider = 0x7f0d0005;

    public static final int action_menu_presenter = 0x7f0d0006;

    public static final int action_mode_bar = 0x7f0d0042;

    public static final int action_mode_bar_stub = 0x7f0d0041;

    public static final int action_mode_close_button = 0x7f0d0034;

    public static final int activity_chooser_view_content = 0x7f0d0035;

    public static final int additionalContainer = 0x7f0d00c1;

    /**
     * First blank final: it has no initializer here, and its value 0x7f0d00a3 comes from the
     * static block. Because it is not a constant variable, readers fetch it at run time instead of
     * inlining it. Unlike action_bar above, it cannot serve as a switch case label.
     */
    public static final int altitude;

    /**
     * Back to an inline constant. Inline and blank fields alternate freely through the list, so
     * check each declaration before relying on compile-time inlining or on use in a case label.
     */
    public static final int always = 0x7f0d0017;

    public static final int avatar;

    public static final int background;

    public static final int beginning = 0x7f0d001e;

    public static final int book_now = 0x7f0d002c;

    public static final int buyButton = 0x7f0d0029;

    public static final int buy_now = 0x7f0d002d;

    public static final int buy_with_google = 0x7f0d002e;

    public static final int categoryimages;

    public static final int checkbox = 0x7f0d003d;

    public static final int classic = 0x7f0d002f;

    public static final int clear;

    public static final int collapseActionView = 0x7f0d0018;

    public static final int column_two;

    public static final int com_facebook_body_frame = 0x7f0d006c;

    public static final int com_facebook_button_xout = 0x7f0d006e;

    public static final int com_facebook_login_activity_progress_bar = 0x7f0d005c;

    public static final int com_facebook_picker_activity_circle = 0x7f0d005b;

    public static final int com_facebook_picker_checkbox = 0x7f0d005e;

    public static final int com_facebook_picker_checkbox_stub = 0x7f0d0062;

    public static final int com_facebook_picker_divider = 0x7f0d0066;

    public static final int com_facebook_picker_done_button = 0x7f0d0065;

    public static final int com_facebook_picker_image = 0x7f0d005f;

    public static final int com_facebook_picker_list_section_header = 0x7f0d0063;

    public static final int com_facebook_picker_list_view = 0x7f0d005a;

    public static final int com_facebook_picker_profile_pic_stub = 0x7f0d0060;

    public static final int com_facebook_picker_row_activity_circle = 0x7f0d005d;

    public static final int com_facebook_picker_search_text = 0x7f0d006b;

    public static final int com_facebook_picker_title = 0x7f0d0061;

    public static final int com_facebook_picker_title_bar = 0x7f0d0068;

    public static final int com_facebook_picker_title_bar_stub = 0x7f0d0067;

    public static final int com_facebook_picker_top_bar = 0x7f0d0064;

    public static final int com_facebook_search_bar_view = 0x7f0d006a;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0d0070;

    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0d006f;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0d006d;

    public static final int com_facebook_usersettingsfragment_login_button = 0x7f0d0073;

    public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0d0071;

    public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0d0072;

    /**
     * content and contentZ differ by one letter yet carry unrelated numbers, 0x7f0d00a5 and
     * 0x7f0d0054. Both are set in the static block.
     */
    public static final int content;

    public static final int contentZ;

    public static final int content_frame;

    public static final int createAccount;

    public static final int decor_content_parent = 0x7f0d0043;

    public static final int default_activity_button = 0x7f0d0038;

    public static final int detail;

    /**
     * The similarly named detail above is a blank final holding 0x7f0d00d9, while this field is
     * the inline constant 0x7f0d0053. Swapping the two compiles but yields a different number, and
     * only this one is usable as a case label.
     */
    public static final int details = 0x7f0d0053;

    public static final int dialog = 0x7f0d001c;

    public static final int directions;

    public static final int disableHome = 0x7f0d0010;

    public static final int distance;

    public static final int distance_elevation_container;

    public static final int drawer_layout;

    public static final int dropdown = 0x7f0d001d;

    public static final int edit_query = 0x7f0d0047;

    public static final int empty;

    public static final int emptyDivider = 0x7f0d00c6;

    public static final int emptyHeader;

    public static final int emptyText = 0x7f0d009d;

    public static final int emptyTitle = 0x7f0d009c;

    public static final int end = 0x7f0d001f;

    /**
     * error, errorText, errorimage, errorsubtitle, errortitle and errorview are blank finals,
     * whereas errorTitle and errorlinear nearby are inline. Names that differ only in letter case
     * are separate fields with separate values: errorTitle is 0x7f0d00b7 and errortitle is
     * 0x7f0d00d7.
     */
    public static final int error;

    public static final int errorText;

    public static final int errorTitle = 0x7f0d00b7;

    public static final int errorimage;

    public static final int errorlinear = 0x7f0d00d6;

    public static final int errorsubtitle;

    public static final int errortitle;

    public static final int errorview;

    public static final int expand = 0x7f0d00ce;

    public static final int expand_activities_button = 0x7f0d0036;

    public static final int expanded_menu = 0x7f0d003c;

    public static final int facebook_login;

    /**
     * Every filter field here is a blank final. The filter_ names get values from 0x7f0d0074 to
     * 0x7f0d007d in the static block, while filter itself is 0x7f0d00e2, far from the rest of its
     * group.
     */
    public static final int filter;

    public static final int filter_caption_container;

    public static final int filter_categories;

    public static final int filter_container;

    public static final int filter_container_linear;

    public static final int filter_length;

    public static final int filter_length_container;

    public static final int filter_length_control;

    public static final int filter_surface_container;

    public static final int filter_surface_control;

    public static final int filter_surface_text;

    public static final int forgotPassword;

    public static final int grayscale = 0x7f0d0030;

    public static final int handle = 0x7f0d00ca;

    public static final int header;

    public static final int heightprofileview;

    public static final int holo_dark = 0x7f0d0024;

    public static final int holo_light = 0x7f0d0025;

    public static final int home = 0x7f0d0000;

    public static final int homeAsUp = 0x7f0d0011;

    public static final int hybrid = 0x7f0d0021;

    public static final int icon;

    public static final int ifRoom = 0x7f0d0019;

    public static final int image;

    public static final int items;

    public static final int labeledBackbutton;

    public static final int large = 0x7f0d000a;

    public static final int left_drawer;

    public static final int length;

    public static final int list;

    public static final int listMode = 0x7f0d000e;

    public static final int list_item = 0x7f0d0039;

    public static final int location = 0x7f0d00d0;

    public static final int login;

    /**
     * loginContainer (inline, 0x7f0d00bc) and login_container (static block, 0x7f0d00c5) are
     * distinct fields. Picking one for the other compiles without complaint but gives a different
     * number.
     */
    public static final int loginContainer = 0x7f0d00bc;

    public static final int login_container;

    public static final int mainLogin;

    public static final int main_toolbar;

    public static final int map_container;

    public static final int map_controls;

    public static final int map_root;

    public static final int match_parent = 0x7f0d002b;

    public static final int middle = 0x7f0d0020;

    public static final int monochrome = 0x7f0d0031;

    public static final int never = 0x7f0d001a;

    public static final int none = 0x7f0d0012;

    public static final int normal = 0x7f0d000b;

    public static final int pager;

    public static final int password;

    public static final int picker_subtitle = 0x7f0d0069;

    public static final int production = 0x7f0d0026;

    public static final int progress;

    public static final int progress_circular = 0x7f0d0007;

    public static final int progress_horizontal = 0x7f0d0008;

    public static final int protection;

    public static final int radio = 0x7f0d003f;

    public static final int rating;

    public static final int retry;

    public static final int root = 0x7f0d0082;

    public static final int route = 0x7f0d0059;

    public static final int routeProgress;

    public static final int sandbox = 0x7f0d0027;

    public static final int satellite = 0x7f0d0022;

    public static final int search = 0x7f0d00d1;

    public static final int searchControls = 0x7f0d00cf;

    public static final int search_badge = 0x7f0d0049;

    public static final int search_bar = 0x7f0d0048;

    public static final int search_button = 0x7f0d004a;

    public static final int search_close_btn = 0x7f0d004f;

    public static final int search_edit_frame = 0x7f0d004b;

    public static final int search_go_btn = 0x7f0d0051;

    public static final int search_mag_icon = 0x7f0d004c;

    public static final int search_plate = 0x7f0d004d;

    public static final int search_src_text = 0x7f0d004e;

    public static final int search_voice_btn = 0x7f0d0052;

    public static final int selectionDetails = 0x7f0d002a;

    public static final int selectorTag;

    public static final int share;

    public static final int shortcut = 0x7f0d003e;

    public static final int showCustom = 0x7f0d0013;

    public static final int showHome = 0x7f0d0014;

    public static final int showTitle = 0x7f0d0015;

    public static final int showlist;

    public static final int showmap;

    public static final int slidingDrawer;

    public static final int small = 0x7f0d000c;

    public static final int sortModeSelector;

    public static final int sortViews;

    public static final int sort_actual_route;

    public static final int sort_start_end;

    public static final int split_action_bar = 0x7f0d0004;

    public static final int strict_sandbox = 0x7f0d0028;

    public static final int submit_area = 0x7f0d0050;

    public static final int subsubtitle;

    public static final int subtitle;

    public static final int subtitleContainer = 0x7f0d0085;

    public static final int tabMode = 0x7f0d000f;

    public static final int tabShadow;

    public static final int tab_title = 0x7f0d00b6;

    public static final int tabs;

    public static final int terrain = 0x7f0d0023;

    public static final int text;

    public static final int title;

    public static final int tsi_favorites_add;

    public static final int tsi_favorites_remove;

    public static final int up = 0x7f0d0001;

    public static final int useLogo = 0x7f0d0016;

    public static final int username;

    public static final int withText = 0x7f0d001b;

    public static final int wrap_content = 0x7f0d000d;

    static {
        // Assignments run in this textual order during class initialization. Every line assigns a
        // literal and none reads another field, so reordering the lines changes no value.
        altitude = 0x7f0d00a3;
        avatar = 0x7f0d00d3;
        background = 0x7f0d00ba;
        categoryimages = 0x7f0d008b;
        clear = 0x7f0d00e0;
        column_two = 0x7f0d00cd;
        content = 0x7f0d00a5;
        contentZ = 0x7f0d0054;
        content_frame = 0x7f0d0057;
        createAccount = 0x7f0d00c2;
        detail = 0x7f0d00d9;
        directions = 0x7f0d00dd;
        distance = 0x7f0d0086;
        distance_elevation_container = 0x7f0d0088;
        drawer_layout = 0x7f0d0055;
        empty = 0x7f0d009a;
        emptyHeader = 0x7f0d009b;
        error = 0x7f0d00cc;
        errorText = 0x7f0d00b8;
        errorimage = 0x7f0d00d5;
        errorsubtitle = 0x7f0d00d8;
        errortitle = 0x7f0d00d7;
        errorview = 0x7f0d00d4;
        facebook_login = 0x7f0d00c0;
        filter = 0x7f0d00e2;
        filter_caption_container = 0x7f0d007c;
        filter_categories = 0x7f0d007d;
        filter_container = 0x7f0d0074;
        filter_container_linear = 0x7f0d0075;
        filter_length = 0x7f0d0077;
        filter_length_container = 0x7f0d0076;
        filter_length_control = 0x7f0d0078;
        filter_surface_container = 0x7f0d0079;
        filter_surface_control = 0x7f0d007b;
        filter_surface_text = 0x7f0d007a;
        forgotPassword = 0x7f0d00c3;
        header = 0x7f0d009e;
        heightprofileview = 0x7f0d00c9;
        icon = 0x7f0d003a;
        image = 0x7f0d0037;
        items = 0x7f0d0084;
        labeledBackbutton = 0x7f0d0083;
        left_drawer = 0x7f0d0058;
        length = 0x7f0d00a2;
        list = 0x7f0d0099;
        login = 0x7f0d00bf;
        login_container = 0x7f0d00c5;
        mainLogin = 0x7f0d00bb;
        main_toolbar = 0x7f0d0056;
        map_container = 0x7f0d00ab;
        map_controls = 0x7f0d00ad;
        map_root = 0x7f0d00c4;
        pager = 0x7f0d00a7;
        password = 0x7f0d00be;
        progress = 0x7f0d0098;
        protection = 0x7f0d00d2;
        rating = 0x7f0d008a;
        retry = 0x7f0d00b9;
        routeProgress = 0x7f0d00cb;
        // selectorTag gets 0x7f0d0009, which sits among low values otherwise held by inline
        // constants such as large at 0x7f0d000a. Whether a field is blank therefore says nothing
        // about the size of its number.
        selectorTag = 0x7f0d0009;
        share = 0x7f0d00dc;
        showlist = 0x7f0d00e3;
        showmap = 0x7f0d00e1;
        slidingDrawer = 0x7f0d00c8;
        sortModeSelector = 0x7f0d007f;
        sortViews = 0x7f0d007e;
        sort_actual_route = 0x7f0d0081;
        sort_start_end = 0x7f0d0080;
        subsubtitle = 0x7f0d0089;
        subtitle = 0x7f0d0087;
        tabShadow = 0x7f0d00c7;
        tabs = 0x7f0d00a6;
        text = 0x7f0d008c;
        title = 0x7f0d003b;
        tsi_favorites_add = 0x7f0d00de;
        tsi_favorites_remove = 0x7f0d00df;
        // Last assignment. Java requires each blank final above to be assigned exactly once in
        // this block. A new blank field without a line here, or with two lines, fails to compile,
        // so renaming one means editing both its declaration and its assignment.
        username = 0x7f0d00bd;
    }

}
