/*
 * Holds int constants and has no behaviour. Each is a compile-time constant, so javac copies its
 * value into every class that reads it, and those classes see a changed value only after they are
 * recompiled. The values are distinct and fill 2131230720 to 2131230852, except 2131230837 and
 * 2131230850. Constants are listed by name, with capitalised names first, not by value.
 */
package unnamed;

public final class ColorRes {

	/**
	 * AccentColor (2131230804) sits just above the four ActionBar constants. Those take 2131230800
	 * to 2131230803 in the order ActionBarColor, Transparent, Solid, Dark, which is not their
	 * listing order.
	 */
	public static final int AccentColor = 2131230804;
	public static final int ActionBarColor = 2131230800;
	public static final int ActionBarColorSolid = 2131230802;
	public static final int ActionBarColorTransparent = 2131230801;
	public static final int ActionBarDark = 2131230803;
	/**
	 * Each text-style name has a _White partner exactly one higher. The base values step by two in
	 * the order Display4, Display3, Display2, Display1, Headline, Title, Subhead, Body2, Body1,
	 * Caption, Menu, Button, Subheader, from Display4 at 2131230811 to Subheader at 2131230835.
	 */
	public static final int Body1 = 2131230827;
	public static final int Body1_White = 2131230828;
	public static final int Body2 = 2131230825;
	public static final int Body2_White = 2131230826;
	public static final int Button = 2131230833;
	public static final int Button_White = 2131230834;
	public static final int Caption = 2131230829;
	public static final int Caption_White = 2131230830;
	public static final int Display1 = 2131230817;
	public static final int Display1_White = 2131230818;
	public static final int Display2 = 2131230815;
	public static final int Display2_White = 2131230816;
	public static final int Display3 = 2131230813;
	public static final int Display3_White = 2131230814;
	public static final int Display4 = 2131230811;
	public static final int Display4_White = 2131230812;
	/**
	 * EmptyHeaderColor, at 2131230810, is one below Display4 (2131230811), the lowest text-style
	 * value.
	 */
	public static final int EmptyHeaderColor = 2131230810;
	public static final int Headline = 2131230819;
	public static final int Headline_White = 2131230820;
	public static final int Menu = 2131230831;
	public static final int Menu_White = 2131230832;
	public static final int Subhead = 2131230823;
	public static final int Subhead_White = 2131230824;
	public static final int Subheader = 2131230835;
	public static final int Subheader_White = 2131230836;
	public static final int Title = 2131230821;
	public static final int Title_White = 2131230822;
	/**
	 * These abc_ dark/light pairs take consecutive values with dark first: background_cache_hint
	 * uses 2131230838 and 2131230839, then disable_only uses 2131230840/841, primary_text uses
	 * 2131230842/843 and secondary_text uses 2131230845/846.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131230838;
	public static final int abc_background_cache_hint_selector_material_light = 2131230839;
	public static final int abc_input_method_navigation_guard = 2131230731;
	public static final int abc_primary_text_disable_only_material_dark = 2131230840;
	public static final int abc_primary_text_disable_only_material_light = 2131230841;
	public static final int abc_primary_text_material_dark = 2131230842;
	public static final int abc_primary_text_material_light = 2131230843;
	/**
	 * abc_search_url_text (2131230844) lies far from its state variants, which use 2131230728 to
	 * 2131230730 in the order normal, selected, pressed.
	 */
	public static final int abc_search_url_text = 2131230844;
	public static final int abc_search_url_text_normal = 2131230728;
	public static final int abc_search_url_text_pressed = 2131230730;
	public static final int abc_search_url_text_selected = 2131230729;
	public static final int abc_secondary_text_material_dark = 2131230845;
	public static final int abc_secondary_text_material_light = 2131230846;
	/**
	 * Among the *_material pairs, the dark value is often one below the light value, as with
	 * background_material (2131230732 dark, 2131230733 light). accent_material reverses this:
	 * light is 2131230742 and dark is 2131230743.
	 */
	public static final int accent_material_dark = 2131230743;
	public static final int accent_material_light = 2131230742;
	public static final int background_floating_material_dark = 2131230734;
	public static final int background_floating_material_light = 2131230735;
	public static final int background_material_dark = 2131230732;
	public static final int background_material_light = 2131230733;
	public static final int background_tab_pressed = 2131230727;
	public static final int bright_foreground_disabled_material_dark = 2131230750;
	public static final int bright_foreground_disabled_material_light = 2131230751;
	public static final int bright_foreground_inverse_material_dark = 2131230752;
	public static final int bright_foreground_inverse_material_light = 2131230753;
	public static final int bright_foreground_material_dark = 2131230748;
	public static final int bright_foreground_material_light = 2131230749;
	public static final int button_material_dark = 2131230744;
	public static final int button_material_light = 2131230745;
	public static final int colorless_borderless_button = 2131230807;
	/**
	 * The seven com_facebook_ constants take 2131230720 to 2131230726, the lowest values in the
	 * class; com_facebook_loginview_text_colorr holds the top of that run.
	 */
	public static final int com_facebook_blue = 2131230722;
	public static final int com_facebook_loginview_text_colorr = 2131230726;
	public static final int com_facebook_picker_search_bar_background = 2131230720;
	public static final int com_facebook_picker_search_bar_text = 2131230721;
	public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131230724;
	public static final int com_facebook_usersettingsfragment_connected_text_color = 2131230723;
	public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131230725;
	/**
	 * The dark_text constants (2131230777 to 2131230780) and the light_text constants (2131230781
	 * to 2131230784) each run in the order default, pressed, disabled, focused. The plain
	 * text_dark and text_light values sit apart at 2131230847 and 2131230848.
	 */
	public static final int common_action_bar_splitter = 2131230786;
	public static final int common_signin_btn_dark_text_default = 2131230777;
	public static final int common_signin_btn_dark_text_disabled = 2131230779;
	public static final int common_signin_btn_dark_text_focused = 2131230780;
	public static final int common_signin_btn_dark_text_pressed = 2131230778;
	public static final int common_signin_btn_default_background = 2131230785;
	public static final int common_signin_btn_light_text_default = 2131230781;
	public static final int common_signin_btn_light_text_disabled = 2131230783;
	public static final int common_signin_btn_light_text_focused = 2131230784;
	public static final int common_signin_btn_light_text_pressed = 2131230782;
	public static final int common_signin_btn_text_dark = 2131230847;
	public static final int common_signin_btn_text_light = 2131230848;
	public static final int dim_foreground_disabled_material_dark = 2131230756;
	public static final int dim_foreground_disabled_material_light = 2131230757;
	public static final int dim_foreground_material_dark = 2131230754;
	public static final int dim_foreground_material_light = 2131230755;
	/**
	 * menu_divider_color (2131230805), divider_color (2131230806) and colorless_borderless_button
	 * (2131230807) follow AccentColor directly in value.
	 */
	public static final int divider_color = 2131230806;
	public static final int filter_text = 2131230849;
	public static final int highlighted_text_material_dark = 2131230760;
	public static final int highlighted_text_material_light = 2131230761;
	public static final int hint_foreground_material_dark = 2131230758;
	public static final int hint_foreground_material_light = 2131230759;
	public static final int link_text_material_dark = 2131230762;
	public static final int link_text_material_light = 2131230763;
	/**
	 * material_deep_teal_200 and _500 take 2131230772 and 2131230773, and the three
	 * material_blue_grey shades follow at 2131230774 to 2131230776.
	 */
	public static final int material_blue_grey_800 = 2131230774;
	public static final int material_blue_grey_900 = 2131230775;
	public static final int material_blue_grey_950 = 2131230776;
	public static final int material_deep_teal_200 = 2131230772;
	public static final int material_deep_teal_500 = 2131230773;
	public static final int menu_divider_color = 2131230805;
	public static final int primary_dark_material_dark = 2131230738;
	public static final int primary_dark_material_light = 2131230739;
	public static final int primary_material_dark = 2131230736;
	public static final int primary_material_light = 2131230737;
	/**
	 * The four text_default constants take 2131230764 to 2131230767 in the order primary light,
	 * secondary light, primary dark, secondary dark. The four text_disabled constants repeat that
	 * order at 2131230768 to 2131230771.
	 */
	public static final int primary_text_default_material_dark = 2131230766;
	public static final int primary_text_default_material_light = 2131230764;
	public static final int primary_text_disabled_material_dark = 2131230770;
	public static final int primary_text_disabled_material_light = 2131230768;
	public static final int ripple_material_dark = 2131230740;
	public static final int ripple_material_light = 2131230741;
	public static final int secondary_text_default_material_dark = 2131230767;
	public static final int secondary_text_default_material_light = 2131230765;
	public static final int secondary_text_disabled_material_dark = 2131230771;
	public static final int secondary_text_disabled_material_light = 2131230769;
	public static final int switch_thumb_normal_material_dark = 2131230746;
	public static final int switch_thumb_normal_material_light = 2131230747;
	/**
	 * tsi_login_text_color (2131230808) is one below tsi_login_secondary_color (2131230809), the
	 * reverse of their listing.
	 */
	public static final int tsi_login_secondary_color = 2131230809;
	public static final int tsi_login_text_color = 2131230808;
	/**
	 * The wallet_ constants take 2131230787 to 2131230799. The exceptions are
	 * wallet_primary_text_holo_light and wallet_secondary_text_holo_dark, which hold the two
	 * highest values in the class, 2131230851 and 2131230852.
	 */
	public static final int wallet_bright_foreground_disabled_holo_light = 2131230792;
	public static final int wallet_bright_foreground_holo_dark = 2131230787;
	public static final int wallet_bright_foreground_holo_light = 2131230793;
	public static final int wallet_dim_foreground_disabled_holo_dark = 2131230789;
	public static final int wallet_dim_foreground_holo_dark = 2131230788;
	public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131230791;
	public static final int wallet_dim_foreground_inverse_holo_dark = 2131230790;
	public static final int wallet_highlighted_text_holo_dark = 2131230797;
	public static final int wallet_highlighted_text_holo_light = 2131230796;
	public static final int wallet_hint_foreground_holo_dark = 2131230795;
	public static final int wallet_hint_foreground_holo_light = 2131230794;
	public static final int wallet_holo_blue_light = 2131230798;
	public static final int wallet_link_text_light = 2131230799;
	public static final int wallet_primary_text_holo_light = 2131230851;
	public static final int wallet_secondary_text_holo_dark = 2131230852;
}
