/*
 * Holds the integer ids for dimension entries, again one public static final int per name with no
 * behaviour. Every id has 0x7f07 as its upper half. The lower half runs from 0x0000 to 0x0060, and
 * each value is used by exactly one of the 97 constants. The third byte, 0x07 here against 0x08 in
 * ColorResources, keeps the two classes' ids distinct even for shared names: Body1 is 0x7f070058
 * here and 0x7f08006b there. Being compile-time constants, these are copied into callers, so
 * changes need those callers recompiled.
 */
package unnamed;

/**
 * Fields are in name order, not id order; the lowest ids (0x00 to 0x0d) are spread through the
 * middle of the list.
 */
public final class DimenResources {
    /**
     * The thirteen text style names fill 0x50 to 0x5c, one id each, in the same order
     * ColorResources uses for them. Body1 is ninth, so it gets 0x50 + 8 = 0x58, and Subheader,
     * thirteenth, gets 0x5c.
     */
    public static final int Body1=0x7f070058
;
    public static final int Body2=0x7f070057
;
    public static final int Button=0x7f07005b
;
    public static final int Caption=0x7f070059
;
    public static final int Display1=0x7f070053
;
    public static final int Display2=0x7f070052
;
    public static final int Display3=0x7f070051
;
    public static final int Display4=0x7f070050
;
    public static final int Headline=0x7f070054
;
    public static final int Menu=0x7f07005a
;
    public static final int Subhead=0x7f070056
;
    public static final int Subheader=0x7f07005c
;
    public static final int Title=0x7f070055
;
    /**
     * The abc_ ids cover 0x10 to 0x38 except 0x1a to 0x1d, which belong to the four dialog_fixed
     * entries.
     */
    public static final int abc_action_bar_default_height_material=0x7f070022
;
    public static final int abc_action_bar_default_padding_material=0x7f070023
;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f070024
;
    public static final int abc_action_bar_progress_bar_size=0x7f070013
;
    public static final int abc_action_bar_stacked_max_height=0x7f070012
;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f070011
;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f070026
;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f070025
;
    public static final int abc_action_button_min_height_material=0x7f070029
;
    public static final int abc_action_button_min_width_material=0x7f070028
;
    public static final int abc_action_button_min_width_overflow_material=0x7f070027
;
    public static final int abc_config_prefDialogWidth=0x7f070010
;
    public static final int abc_control_inset_material=0x7f07001e
;
    public static final int abc_control_padding_material=0x7f07001f
;
    public static final int abc_dropdownitem_icon_width=0x7f070019
;
    public static final int abc_dropdownitem_text_padding_left=0x7f070017
;
    public static final int abc_dropdownitem_text_padding_right=0x7f070018
;
    public static final int abc_panel_menu_list_width=0x7f070014
;
    public static final int abc_search_view_preferred_width=0x7f070016
;
    public static final int abc_search_view_text_min_width=0x7f070015
;
    /**
     * The text sizes fill 0x2a to 0x38 in the text style order, except that menu sits at 0x31,
     * between subhead (0x30) and body 2 (0x32). Large, medium and small follow at 0x36 to 0x38.
     */
    public static final int abc_text_size_body_1_material=0x7f070033
;
    public static final int abc_text_size_body_2_material=0x7f070032
;
    public static final int abc_text_size_button_material=0x7f070035
;
    public static final int abc_text_size_caption_material=0x7f070034
;
    public static final int abc_text_size_display_1_material=0x7f07002d
;
    public static final int abc_text_size_display_2_material=0x7f07002c
;
    public static final int abc_text_size_display_3_material=0x7f07002b
;
    public static final int abc_text_size_display_4_material=0x7f07002a
;
    public static final int abc_text_size_headline_material=0x7f07002e
;
    public static final int abc_text_size_large_material=0x7f070036
;
    public static final int abc_text_size_medium_material=0x7f070037
;
    public static final int abc_text_size_menu_material=0x7f070031
;
    public static final int abc_text_size_small_material=0x7f070038
;
    public static final int abc_text_size_subhead_material=0x7f070030
;
    public static final int abc_text_size_subtitle_material_toolbar=0x7f070021
;
    public static final int abc_text_size_title_material=0x7f07002f
;
    public static final int abc_text_size_title_material_toolbar=0x7f070020
;
    public static final int avatar_size=0x7f07004a
;
    /**
     * This prefix holds the lowest run of ids, 0x00 to 0x0d, fourteen in all.
     */
    public static final int com_facebook_loginview_compound_drawable_padding=0x7f070008
;
    public static final int com_facebook_loginview_padding_bottom=0x7f070007
;
    public static final int com_facebook_loginview_padding_left=0x7f070004
;
    public static final int com_facebook_loginview_padding_right=0x7f070005
;
    public static final int com_facebook_loginview_padding_top=0x7f070006
;
    public static final int com_facebook_loginview_text_size=0x7f070009
;
    public static final int com_facebook_picker_divider_width=0x7f070001
;
    public static final int com_facebook_picker_place_image_size=0x7f070000
;
    public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000c
;
    public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000b
;
    public static final int com_facebook_profilepictureview_preset_size_small=0x7f07000a
;
    public static final int com_facebook_tooltip_horizontal_padding=0x7f07000d
;
    public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f070003
;
    public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f070002
;
    /**
     * The ids run width major 0x1a, width minor 0x1b, height major 0x1c, height minor 0x1d.
     */
    public static final int dialog_fixed_height_major=0x7f07001c
;
    public static final int dialog_fixed_height_minor=0x7f07001d
;
    public static final int dialog_fixed_width_major=0x7f07001a
;
    public static final int dialog_fixed_width_minor=0x7f07001b
;
    /**
     * Light is 0x0e and dark 0x0f, the reverse of the name order here.
     */
    public static final int disabled_alpha_material_dark=0x7f07000f
;
    public static final int disabled_alpha_material_light=0x7f07000e
;
    public static final int listLineHeight=0x7f070041
;
    public static final int list_image_size=0x7f07003f
;
    /**
     * margin, marginH and marginQ take 0x39 to 0x3b in a row. uispacing, panelTwoWidth, topMargin,
     * list_image_size, marginSide and listLineHeight then continue to 0x41.
     */
    public static final int margin=0x7f070039
;
    public static final int marginH=0x7f07003a
;
    public static final int marginQ=0x7f07003b
;
    public static final int marginSide=0x7f070040
;
    public static final int max_drawer_width=0x7f070048
;
    public static final int menu_divider_height=0x7f070046
;
    public static final int menu_divider_margin=0x7f070047
;
    /**
     * The six menu_ ids fill 0x42 to 0x47 as margin side, keyline, item height, outer margin,
     * divider height and divider margin.
     */
    public static final int menu_item_height=0x7f070044
;
    public static final int menu_keyline=0x7f070043
;
    public static final int menu_margin_side=0x7f070042
;
    public static final int menu_outer_margin=0x7f070045
;
    public static final int panelTwoWidth=0x7f07003d
;
    /**
     * The rr_ ids are 0x5d to 0x60, in the order recording bar height, text align, checkbox align
     * and minimum map height; that last one is the highest id in the class.
     */
    public static final int rr_checkbox_align=0x7f07005f
;
    public static final int rr_minimum_map_height=0x7f070060
;
    public static final int rr_recording_bar_height=0x7f07005d
;
    public static final int rr_text_align=0x7f07005e
;
    public static final int subheader_height=0x7f070049
;
    public static final int tab_height=0x7f07004b
;
    public static final int topMargin=0x7f07003e
;
    /**
     * The tsi_ ids are 0x4c to 0x4f: login padding, login height, list icon padding, then empty
     * header size.
     */
    public static final int tsi_empty_header_size=0x7f07004f
;
    public static final int tsi_list_icon_padding=0x7f07004e
;
    public static final int tsi_login_height=0x7f07004d
;
    public static final int tsi_login_padding=0x7f07004c
;
    /**
     * Last by name, not by id. Within this class, 0x7f070061 is the lowest value no field uses.
     */
    public static final int uispacing=0x7f07003c
;
}
