/*
 * Holds the integer ids under which color entries are looked up: one public static final int per
 * name, with no methods and no other state, while the colors themselves live elsewhere. Every id
 * has 0x7f08 as its upper half. The lower half runs from 0x0000 to 0x0084, and each value in that
 * span is taken by exactly one of the 133 constants, so no two names share an id. Each field is a
 * compile-time constant, so Java copies its value into the code that reads it, and a changed value
 * only reaches callers once they are recompiled.
 */
package unnamed;

/**
 * Fields are sorted by name, not by id, so neighbours in the source are seldom neighbours in
 * value: AccentColor is 0x54, while the ActionBarColor just below it is 0x50.
 */
public final class ColorResources {
    public static final int AccentColor=0x7f080054
;
    /**
     * The four action bar ids fill 0x50 to 0x53 in an order unlike their names: ActionBarColor
     * 0x50, Transparent 0x51, Solid 0x52 and Dark 0x53.
     */
    public static final int ActionBarColor=0x7f080050
;
    public static final int ActionBarColorSolid=0x7f080052
;
    public static final int ActionBarColorTransparent=0x7f080051
;
    public static final int ActionBarDark=0x7f080053
;
    /**
     * The thirteen text style names and their _White variants fill 0x5b to 0x74 in pairs, base
     * first and _White on the next id, in the order Display4, Display3, Display2, Display1,
     * Headline, Title, Subhead, Body2, Body1, Caption, Menu, Button, Subheader. Body1 is ninth, so
     * it gets 0x5b + 2 × 8 = 0x6b and Body1_White gets 0x6c. DimenResources uses the same order
     * for the same names.
     */
    public static final int Body1=0x7f08006b
;
    public static final int Body1_White=0x7f08006c
;
    public static final int Body2=0x7f080069
;
    public static final int Body2_White=0x7f08006a
;
    public static final int Button=0x7f080071
;
    public static final int Button_White=0x7f080072
;
    public static final int Caption=0x7f08006d
;
    public static final int Caption_White=0x7f08006e
;
    public static final int Display1=0x7f080061
;
    public static final int Display1_White=0x7f080062
;
    public static final int Display2=0x7f08005f
;
    public static final int Display2_White=0x7f080060
;
    public static final int Display3=0x7f08005d
;
    public static final int Display3_White=0x7f08005e
;
    public static final int Display4=0x7f08005b
;
    public static final int Display4_White=0x7f08005c
;
    /**
     * At 0x5a this sits just below the text style block, which starts with Display4 at 0x5b.
     */
    public static final int EmptyHeaderColor=0x7f08005a
;
    public static final int Headline=0x7f080063
;
    public static final int Headline_White=0x7f080064
;
    public static final int Menu=0x7f08006f
;
    public static final int Menu_White=0x7f080070
;
    public static final int Subhead=0x7f080067
;
    public static final int Subhead_White=0x7f080068
;
    public static final int Subheader=0x7f080073
;
    public static final int Subheader_White=0x7f080074
;
    public static final int Title=0x7f080065
;
    public static final int Title_White=0x7f080066
;
    /**
     * The abc_ colors fall in two separate runs, 0x08 to 0x0b and 0x76 to 0x7e, so a new entry in
     * this group cannot be placed by taking the next id after its neighbour.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f080076
;
    public static final int abc_background_cache_hint_selector_material_light=0x7f080077
;
    public static final int abc_input_method_navigation_guard=0x7f08000b
;
    public static final int abc_primary_text_disable_only_material_dark=0x7f080078
;
    public static final int abc_primary_text_disable_only_material_light=0x7f080079
;
    public static final int abc_primary_text_material_dark=0x7f08007a
;
    public static final int abc_primary_text_material_light=0x7f08007b
;
    public static final int abc_search_url_text=0x7f08007c
;
    public static final int abc_search_url_text_normal=0x7f080008
;
    public static final int abc_search_url_text_pressed=0x7f08000a
;
    public static final int abc_search_url_text_selected=0x7f080009
;
    public static final int abc_secondary_text_material_dark=0x7f08007d
;
    public static final int abc_secondary_text_material_light=0x7f08007e
;
    /**
     * Here dark (0x17) is one above light (0x16), while background_material_dark (0x0c) is one
     * below its light pair (0x0d). Neither id can be computed from the other by adding or
     * subtracting one.
     */
    public static final int accent_material_dark=0x7f080017
;
    public static final int accent_material_light=0x7f080016
;
    public static final int background_floating_material_dark=0x7f08000e
;
    public static final int background_floating_material_light=0x7f08000f
;
    public static final int background_material_dark=0x7f08000c
;
    public static final int background_material_light=0x7f08000d
;
    public static final int background_tab_pressed=0x7f080007
;
    public static final int bright_foreground_disabled_material_dark=0x7f08001e
;
    public static final int bright_foreground_disabled_material_light=0x7f08001f
;
    public static final int bright_foreground_inverse_material_dark=0x7f080020
;
    public static final int bright_foreground_inverse_material_light=0x7f080021
;
    public static final int bright_foreground_material_dark=0x7f08001c
;
    public static final int bright_foreground_material_light=0x7f08001d
;
    public static final int button_material_dark=0x7f080018
;
    public static final int button_material_light=0x7f080019
;
    public static final int colorless_borderless_button=0x7f080057
;
    public static final int com_facebook_blue=0x7f080002
;
    public static final int com_facebook_loginview_text_colorr=0x7f080006
;
    public static final int com_facebook_picker_search_bar_background=0x7f080000
;
    public static final int com_facebook_picker_search_bar_text=0x7f080001
;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f080004
;
    public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f080003
;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f080005
;
    public static final int common_action_bar_splitter=0x7f080042
;
    /**
     * The sign-in text ids follow the same state order for both themes: dark default, pressed,
     * disabled and focused take 0x39 to 0x3c, and light takes 0x3d to 0x40 in that same order. The
     * default background is 0x41, and the two unsuffixed text ids sit apart at 0x7f and 0x80.
     */
    public static final int common_signin_btn_dark_text_default=0x7f080039
;
    public static final int common_signin_btn_dark_text_disabled=0x7f08003b
;
    public static final int common_signin_btn_dark_text_focused=0x7f08003c
;
    public static final int common_signin_btn_dark_text_pressed=0x7f08003a
;
    public static final int common_signin_btn_default_background=0x7f080041
;
    public static final int common_signin_btn_light_text_default=0x7f08003d
;
    public static final int common_signin_btn_light_text_disabled=0x7f08003f
;
    public static final int common_signin_btn_light_text_focused=0x7f080040
;
    public static final int common_signin_btn_light_text_pressed=0x7f08003e
;
    public static final int common_signin_btn_text_dark=0x7f08007f
;
    public static final int common_signin_btn_text_light=0x7f080080
;
    public static final int dim_foreground_disabled_material_dark=0x7f080024
;
    public static final int dim_foreground_disabled_material_light=0x7f080025
;
    public static final int dim_foreground_material_dark=0x7f080022
;
    public static final int dim_foreground_material_light=0x7f080023
;
    public static final int divider_color=0x7f080056
;
    public static final int filter_text=0x7f080081
;
    public static final int highlighted_text_material_dark=0x7f080028
;
    public static final int highlighted_text_material_light=0x7f080029
;
    public static final int hint_foreground_material_dark=0x7f080026
;
    public static final int hint_foreground_material_light=0x7f080027
;
    public static final int link_text_material_dark=0x7f08002a
;
    public static final int link_text_material_light=0x7f08002b
;
    /**
     * Shade ids run 0x34 to 0x38: deep teal 200 and 500 first, then blue grey 800, 900 and 950.
     */
    public static final int material_blue_grey_800=0x7f080036
;
    public static final int material_blue_grey_900=0x7f080037
;
    public static final int material_blue_grey_950=0x7f080038
;
    public static final int material_deep_teal_200=0x7f080034
;
    public static final int material_deep_teal_500=0x7f080035
;
    public static final int menu_divider_color=0x7f080055
;
    public static final int primary_dark_material_dark=0x7f080012
;
    public static final int primary_dark_material_light=0x7f080013
;
    public static final int primary_material_dark=0x7f080010
;
    public static final int primary_material_light=0x7f080011
;
    /**
     * The text ids interleave by theme: default primary light 0x2c, secondary light 0x2d, primary
     * dark 0x2e, secondary dark 0x2f. The disabled set repeats this pattern at 0x30 to 0x33.
     */
    public static final int primary_text_default_material_dark=0x7f08002e
;
    public static final int primary_text_default_material_light=0x7f08002c
;
    public static final int primary_text_disabled_material_dark=0x7f080032
;
    public static final int primary_text_disabled_material_light=0x7f080030
;
    public static final int ripple_material_dark=0x7f080014
;
    public static final int ripple_material_light=0x7f080015
;
    /**
     * One of the ids from 0x75 to 0x84, which sit above the text style block even when their
     * group's other ids are lower.
     */
    public static final int rr_elevation_recordingcontrols=0x7f080082
;
    public static final int secondary_text_default_material_dark=0x7f08002f
;
    public static final int secondary_text_default_material_light=0x7f08002d
;
    public static final int secondary_text_disabled_material_dark=0x7f080033
;
    public static final int secondary_text_disabled_material_light=0x7f080031
;
    public static final int sr_divider=0x7f080075
;
    public static final int switch_thumb_normal_material_dark=0x7f08001a
;
    public static final int switch_thumb_normal_material_light=0x7f08001b
;
    public static final int tsi_login_secondary_color=0x7f080059
;
    public static final int tsi_login_text_color=0x7f080058
;
    /**
     * The wallet_ ids fill 0x43 to 0x4f. The two text ids at the end of the class, primary 0x83
     * and secondary 0x84, are the only wallet entries outside that run.
     */
    public static final int wallet_bright_foreground_disabled_holo_light=0x7f080048
;
    public static final int wallet_bright_foreground_holo_dark=0x7f080043
;
    public static final int wallet_bright_foreground_holo_light=0x7f080049
;
    public static final int wallet_dim_foreground_disabled_holo_dark=0x7f080045
;
    public static final int wallet_dim_foreground_holo_dark=0x7f080044
;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f080047
;
    public static final int wallet_dim_foreground_inverse_holo_dark=0x7f080046
;
    public static final int wallet_highlighted_text_holo_dark=0x7f08004d
;
    public static final int wallet_highlighted_text_holo_light=0x7f08004c
;
    public static final int wallet_hint_foreground_holo_dark=0x7f08004b
;
    public static final int wallet_hint_foreground_holo_light=0x7f08004a
;
    public static final int wallet_holo_blue_light=0x7f08004e
;
    public static final int wallet_link_text_light=0x7f08004f
;
    public static final int wallet_primary_text_holo_light=0x7f080083
;
    /**
     * This is the highest id in the class; within this class, 0x7f080085 is the lowest value no
     * field uses.
     */
    public static final int wallet_secondary_text_holo_dark=0x7f080084
;
}
