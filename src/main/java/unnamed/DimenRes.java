/*
 * Holds int constants and has no behaviour. As compile-time constants they are copied into each
 * class that reads them, so callers see a changed value only after recompiling. The values are
 * distinct and fill 2131165184 to 2131165276 with no gaps. Constants are listed by name, with
 * capitalised names first, not by value.
 */
package unnamed;

public final class DimenRes {

	/**
	 * The capitalised text-style names take 2131165264 to 2131165276 in the order Display4,
	 * Display3, Display2, Display1, Headline, Title, Subhead, Body2, Body1, Caption, Menu, Button,
	 * Subheader. This is the same order their ColorRes namesakes follow, and there are no _White
	 * variants here.
	 */
	public static final int Body1 = 2131165272;
	public static final int Body2 = 2131165271;
	public static final int Button = 2131165275;
	public static final int Caption = 2131165273;
	public static final int Display1 = 2131165267;
	public static final int Display2 = 2131165266;
	public static final int Display3 = 2131165265;
	public static final int Display4 = 2131165264;
	public static final int Headline = 2131165268;
	public static final int Menu = 2131165274;
	public static final int Subhead = 2131165270;
	public static final int Subheader = 2131165276;
	public static final int Title = 2131165269;
	/**
	 * default_height, default_padding and icon_vertical_padding take 2131165218 to 2131165220. The
	 * subtitle top and bottom margins follow at 2131165221 and 2131165222, top first.
	 */
	public static final int abc_action_bar_default_height_material = 2131165218;
	public static final int abc_action_bar_default_padding_material = 2131165219;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165220;
	public static final int abc_action_bar_progress_bar_size = 2131165203;
	public static final int abc_action_bar_stacked_max_height = 2131165202;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165201;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165222;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165221;
	/**
	 * The three abc_action_button_min_* values run from 2131165223 to 2131165225 as
	 * width_overflow, width, height, the reverse of their listing.
	 */
	public static final int abc_action_button_min_height_material = 2131165225;
	public static final int abc_action_button_min_width_material = 2131165224;
	public static final int abc_action_button_min_width_overflow_material = 2131165223;
	public static final int abc_config_prefDialogWidth = 2131165200;
	public static final int abc_control_inset_material = 2131165214;
	public static final int abc_control_padding_material = 2131165215;
	public static final int abc_dropdownitem_icon_width = 2131165209;
	public static final int abc_dropdownitem_text_padding_left = 2131165207;
	public static final int abc_dropdownitem_text_padding_right = 2131165208;
	public static final int abc_panel_menu_list_width = 2131165204;
	public static final int abc_search_view_preferred_width = 2131165206;
	public static final int abc_search_view_text_min_width = 2131165205;
	/**
	 * abc_text_size display_4 through subhead sit exactly 38 below their capitalised namesakes;
	 * for example, 2131165226 against Display4's 2131165264. The gap changes from body 2 on,
	 * because this run puts menu right after subhead, while the capitalised run puts Menu after
	 * Caption.
	 */
	public static final int abc_text_size_body_1_material = 2131165235;
	public static final int abc_text_size_body_2_material = 2131165234;
	public static final int abc_text_size_button_material = 2131165237;
	public static final int abc_text_size_caption_material = 2131165236;
	public static final int abc_text_size_display_1_material = 2131165229;
	public static final int abc_text_size_display_2_material = 2131165228;
	public static final int abc_text_size_display_3_material = 2131165227;
	public static final int abc_text_size_display_4_material = 2131165226;
	public static final int abc_text_size_headline_material = 2131165230;
	public static final int abc_text_size_large_material = 2131165238;
	public static final int abc_text_size_medium_material = 2131165239;
	public static final int abc_text_size_menu_material = 2131165233;
	public static final int abc_text_size_small_material = 2131165240;
	public static final int abc_text_size_subhead_material = 2131165232;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165217;
	public static final int abc_text_size_title_material = 2131165231;
	public static final int abc_text_size_title_material_toolbar = 2131165216;
	public static final int avatar_size = 2131165258;
	/**
	 * The fourteen com_facebook_ constants hold the lowest values, 2131165184 to 2131165197.
	 * Loginview padding runs left, right, top, bottom (2131165188 to 2131165191), and the profile
	 * picture presets run small, normal, large.
	 */
	public static final int com_facebook_loginview_compound_drawable_padding = 2131165192;
	public static final int com_facebook_loginview_padding_bottom = 2131165191;
	public static final int com_facebook_loginview_padding_left = 2131165188;
	public static final int com_facebook_loginview_padding_right = 2131165189;
	public static final int com_facebook_loginview_padding_top = 2131165190;
	public static final int com_facebook_loginview_text_size = 2131165193;
	public static final int com_facebook_picker_divider_width = 2131165185;
	public static final int com_facebook_picker_place_image_size = 2131165184;
	public static final int com_facebook_profilepictureview_preset_size_large = 2131165196;
	public static final int com_facebook_profilepictureview_preset_size_normal = 2131165195;
	public static final int com_facebook_profilepictureview_preset_size_small = 2131165194;
	public static final int com_facebook_tooltip_horizontal_padding = 2131165197;
	public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131165187;
	public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131165186;
	/**
	 * width_major, width_minor, height_major and height_minor take 2131165210 to 2131165213 in
	 * that order.
	 */
	public static final int dialog_fixed_height_major = 2131165212;
	public static final int dialog_fixed_height_minor = 2131165213;
	public static final int dialog_fixed_width_major = 2131165210;
	public static final int dialog_fixed_width_minor = 2131165211;
	/**
	 * The light variant (2131165198) is one below the dark variant (2131165199).
	 */
	public static final int disabled_alpha_material_dark = 2131165199;
	public static final int disabled_alpha_material_light = 2131165198;
	public static final int listLineHeight = 2131165249;
	public static final int list_image_size = 2131165247;
	/**
	 * margin, marginH, marginQ and uispacing take 2131165241 to 2131165244 consecutively.
	 */
	public static final int margin = 2131165241;
	public static final int marginH = 2131165242;
	public static final int marginQ = 2131165243;
	public static final int marginSide = 2131165248;
	public static final int max_drawer_width = 2131165256;
	public static final int menu_divider_height = 2131165254;
	public static final int menu_divider_margin = 2131165255;
	/**
	 * The menu_ values run margin_side, keyline, item_height, outer_margin, divider_height,
	 * divider_margin, from 2131165250 to 2131165255.
	 */
	public static final int menu_item_height = 2131165252;
	public static final int menu_keyline = 2131165251;
	public static final int menu_margin_side = 2131165250;
	public static final int menu_outer_margin = 2131165253;
	public static final int panelTwoWidth = 2131165245;
	public static final int subheader_height = 2131165257;
	public static final int tab_height = 2131165259;
	public static final int topMargin = 2131165246;
	/**
	 * The tsi_ values run login_padding, login_height, list_icon_padding, empty_header_size, from
	 * 2131165260 to 2131165263, just below Display4.
	 */
	public static final int tsi_empty_header_size = 2131165263;
	public static final int tsi_list_icon_padding = 2131165262;
	public static final int tsi_login_height = 2131165261;
	public static final int tsi_login_padding = 2131165260;
	public static final int uispacing = 2131165244;
}
