/*
 * Maps names to int ids for string resources. Constants initialized at their declaration are
 * compile-time constants, which Java copies into every class that reads them, so changing one
 * needs those classes recompiled. The blank finals are set in the static block instead: readers
 * load them from this class at run time, and they cannot serve as switch case labels or in other
 * constant expressions.
 */
package unnamed;

public final class StringResourceIds {
    /**
     * Grouped and ordered by name, not by value: the abc_ values do not rise in the order listed.
     */
    public static final int abc_action_bar_home_description = 2131296283;
    public static final int abc_action_bar_home_description_format = 2131296287;
    public static final int abc_action_bar_home_subtitle_description_format = 2131296288;
    public static final int abc_action_bar_up_description = 2131296284;
    public static final int abc_action_menu_overflow_description = 2131296285;
    public static final int abc_action_mode_done = 2131296282;
    public static final int abc_activity_chooser_view_see_all = 2131296295;
    public static final int abc_activitychooserview_choose_application = 2131296294;
    public static final int abc_searchview_description_clear = 2131296291;
    public static final int abc_searchview_description_query = 2131296290;
    public static final int abc_searchview_description_search = 2131296289;
    public static final int abc_searchview_description_submit = 2131296292;
    public static final int abc_searchview_description_voice = 2131296293;
    public static final int abc_shareactionprovider_share_with = 2131296297;
    public static final int abc_shareactionprovider_share_with_application = 2131296296;
    public static final int abc_toolbar_collapse_description = 2131296286;
    public static final int accept = 2131296300;
    public static final int action_details = 2131296361;
    public static final int action_directions = 2131296367;
    public static final int action_list = 2131296363;
    public static final int action_map = 2131296366;
    public static final int action_search = 2131296368;
    public static final int action_settings = 2131296360;
    /**
     * Blank final: its value comes only from the static block, which must assign it exactly once
     * or the class will not compile.
     */
    public static final int app_name;
    public static final int com_facebook_choose_friends = 2131296271;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131296256;
    public static final int com_facebook_internet_permission_error_message = 2131296275;
    public static final int com_facebook_internet_permission_error_title = 2131296274;
    public static final int com_facebook_loading = 2131296273;
    public static final int com_facebook_loginview_cancel_action = 2131296262;
    public static final int com_facebook_loginview_log_in_button = 2131296258;
    public static final int com_facebook_loginview_log_out_action = 2131296261;
    public static final int com_facebook_loginview_log_out_button = 2131296257;
    public static final int com_facebook_loginview_logged_in_as = 2131296259;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131296260;
    public static final int com_facebook_logo_content_description = 2131296263;
    public static final int com_facebook_nearby = 2131296272;
    public static final int com_facebook_picker_done_button_text = 2131296270;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131296268;
    public static final int com_facebook_placepicker_subtitle_format = 2131296267;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131296269;
    public static final int com_facebook_requesterror_password_changed = 2131296278;
    public static final int com_facebook_requesterror_permissions = 2131296280;
    public static final int com_facebook_requesterror_reconnect = 2131296279;
    public static final int com_facebook_requesterror_relogin = 2131296277;
    public static final int com_facebook_requesterror_web_login = 2131296276;
    public static final int com_facebook_tooltip_default = 2131296281;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131296264;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131296265;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131296266;
    public static final int common_android_wear_notification_needs_update_text = 2131296307;
    public static final int common_android_wear_update_text = 2131296320;
    public static final int common_android_wear_update_title = 2131296318;
    public static final int common_google_play_services_enable_button = 2131296316;
    public static final int common_google_play_services_enable_text = 2131296315;
    public static final int common_google_play_services_enable_title = 2131296314;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131296309;
    public static final int common_google_play_services_install_button = 2131296313;
    public static final int common_google_play_services_install_text_phone = 2131296311;
    public static final int common_google_play_services_install_text_tablet = 2131296312;
    public static final int common_google_play_services_install_title = 2131296310;
    public static final int common_google_play_services_invalid_account_text = 2131296324;
    public static final int common_google_play_services_invalid_account_title = 2131296323;
    public static final int common_google_play_services_needs_enabling_title = 2131296308;
    public static final int common_google_play_services_network_error_text = 2131296322;
    public static final int common_google_play_services_network_error_title = 2131296321;
    public static final int common_google_play_services_notification_needs_installation_title = 2131296305;
    public static final int common_google_play_services_notification_needs_update_title = 2131296306;
    public static final int common_google_play_services_notification_ticker = 2131296304;
    public static final int common_google_play_services_unknown_issue = 2131296325;
    public static final int common_google_play_services_unsupported_text = 2131296327;
    public static final int common_google_play_services_unsupported_title = 2131296326;
    public static final int common_google_play_services_update_button = 2131296328;
    public static final int common_google_play_services_update_text = 2131296319;
    public static final int common_google_play_services_update_title = 2131296317;
    public static final int common_open_on_phone = 2131296331;
    public static final int common_signin_button_text = 2131296329;
    public static final int common_signin_button_text_long = 2131296330;
    /**
     * Another blank final, set in the static block like app_name.
     */
    public static final int configName;
    public static final int create_calendar_message = 2131296303;
    public static final int create_calendar_title = 2131296302;
    public static final int decline = 2131296301;
    public static final int drawer_close;
    public static final int drawer_open;
    public static final int enable_gps = 2131296383;
    public static final int filter = 2131296374;
    public static final int filter_category = 2131296372;
    public static final int filter_route_length = 2131296370;
    public static final int filter_surface = 2131296371;
    public static final int fragment_detail_nocontent;
    public static final int fragment_history_error;
    public static final int fragment_list_no_poi;
    public static final int fragment_list_no_poi_detail;
    public static final int fragment_route_error = 2131296376;
    public static final int general = 2131296355;
    public static final int login;
    public static final int login_as;
    public static final int login_create_account;
    public static final int login_failed;
    public static final int login_failed_credentials;
    public static final int login_forgot_password;
    public static final int login_logout;
    /**
     * Unlike the other login_ names, these two are initialized inline, so within that group only
     * they are compile-time constants.
     */
    public static final int login_password = 2131296346;
    public static final int login_username = 2131296345;
    public static final int myroute_favorites;
    public static final int myroute_routes;
    public static final int no = 2131296384;
    public static final int no_connection;
    public static final int no_gps = 2131296382;
    public static final int no_gps_title = 2131296381;
    public static final int oauth_clientId;
    public static final int oauth_clientSecret;
    public static final int opensource_licenses;
    public static final int outdoorish_favorite_info = 2131296342;
    public static final int outdoorish_how_to_add_favorite = 2131296338;
    public static final int outdoorish_how_to_add_routes = 2131296340;
    public static final int outdoorish_login_again;
    public static final int outdoorish_no_favorites = 2131296337;
    public static final int outdoorish_no_routes = 2131296339;
    public static final int preferences_units = 2131296356;
    public static final int preferences_zoombtn = 2131296357;
    public static final int preferences_zoombtn_off = 2131296359;
    public static final int preferences_zoombtn_on = 2131296358;
    public static final int search_hint = 2131296369;
    public static final int share = 2131296362;
    public static final int sort = 2131296399;
    public static final int sort_actual = 2131296401;
    public static final int sort_start = 2131296400;
    public static final int store_picture_message = 2131296299;
    public static final int store_picture_title = 2131296298;
    public static final int surface_all;
    public static final int tsi_error;
    public static final int tsi_favorite_add = 2131296387;
    public static final int tsi_favorite_added;
    public static final int tsi_favorite_remove = 2131296388;
    public static final int tsi_favorite_removed;
    public static final int tsi_history_clear = 2131296395;
    public static final int tsi_history_empty = 2131296393;
    public static final int tsi_history_empty_sub = 2131296394;
    public static final int tsi_nopoi;
    public static final int tsi_retry = 2131296385;
    public static final int tsi_routecollection_intro = 2131296391;
    public static final int tsi_routecollection_sub = 2131296392;
    public static final int tsi_search_location = 2131296402;
    public static final int tsi_server_error;
    public static final int tsi_version = 2131296396;
    public static final int wallet_buy_button_place_holder = 2131296332;

    static {
        // Assigns every blank final declared above; these assignments run once, when the class is
        // initialized, before any outside code can read the fields.
        app_name = 2131296333;
        configName = 2131296334;
        drawer_close = 2131296353;
        drawer_open = 2131296352;
        fragment_detail_nocontent = 2131296354;
        fragment_history_error = 2131296375;
        fragment_list_no_poi = 2131296364;
        fragment_list_no_poi_detail = 2131296365;
        login = 2131296343;
        login_as = 2131296351;
        login_create_account = 2131296347;
        login_failed = 2131296349;
        login_failed_credentials = 2131296350;
        login_forgot_password = 2131296348;
        login_logout = 2131296344;
        myroute_favorites = 2131296380;
        myroute_routes = 2131296379;
        no_connection = 2131296378;
        oauth_clientId = 2131296335;
        oauth_clientSecret = 2131296336;
        opensource_licenses = 2131296377;
        outdoorish_login_again = 2131296341;
        surface_all = 2131296373;
        tsi_error = 2131296386;
        tsi_favorite_added = 2131296389;
        tsi_favorite_removed = 2131296390;
        tsi_nopoi = 2131296397;
        // Once this block ends the values are fixed; assigning any of these fields again anywhere
        // would not compile.
        tsi_server_error = 2131296398;
    }
}
