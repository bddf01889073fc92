/*
 * Named int identifiers, one static final field per name, listed by name. Each field has a literal
 * initializer, so Java treats it as a compile-time constant. Reading classes copy the number in
 * when they are compiled and see a changed value only after they are recompiled. The fields can
 * also serve as switch case labels. Nothing is computed here; the class only maps names to fixed
 * values.
 */
package unnamed;

/**
 * Every value here has type byte 0x0d. For example, MapView = 0x7f0d00ac is package 0x7f, type
 * 0x0d and entry 0x00ac (172). The 228 constants span entries 0x0000 to 0x00e3, which is also 228
 * numbers. The type byte keeps these apart from the color (0x08) and dimen (0x07) constants, even
 * where names match.
 */
public final class IdConstants {
    /**
     * MapView comes first only because uppercase sorts before lowercase in ASCII. The order is by
     * name, and the value 0x7f0d00ac is unrelated to its position.
     */
    public static final int MapView=0x7f0d00ac
;
    /**
     * Worked conversion: 0x7f0d0095 is 2131558549 in decimal, because 0x7f0d0000 is 2131558400 and
     * 0x95 adds 149.
     */
    public static final int a_to_b=0x7f0d0095
;
    /**
     * The action_bar_ names share a prefix but not a block of values. They range from 0x7f0d0002
     * (action_bar_spinner) to 0x7f0d0045 (action_bar), with unrelated names in between.
     */
    public static final int action_bar=0x7f0d0045
;
    public static final int action_bar_activity_content=0x7f0d0003
;
    public static final int action_bar_container=0x7f0d0044
;
    public static final int action_bar_root=0x7f0d0040
;
    public static final int action_bar_spinner=0x7f0d0002
;
    /**
     * action_bar_subtitle sorts before action_bar_title but is one higher, 0x7f0d0033 against
     * 0x7f0d0032, so name order does not predict value order.
     */
    public static final int action_bar_subtitle=0x7f0d0033
;
    public static final int action_bar_title=0x7f0d0032
;
    public static final int action_context_bar=0x7f0d0046
;
    public static final int action_menu_divider=0x7f0d0005
;
    public static final int action_menu_presenter=0x7f0d0006
;
    /**
     * action_mode_bar (0x7f0d0042) and action_mode_bar_stub (0x7f0d0041) are two distinct values;
     * the _stub name is not derived from the other.
     */
    public static final int action_mode_bar=0x7f0d0042
;
    public static final int action_mode_bar_stub=0x7f0d0041
;
    public static final int action_mode_close_button=0x7f0d0034
;
    public static final int activity_chooser_view_content=0x7f0d0035
;
    public static final int additionalContainer=0x7f0d00c1
;
    public static final int altitude=0x7f0d00a3
;
    /**
     * OR-ing two of these does not build a combined value: always (0x7f0d0017) |
     * collapseActionView (0x7f0d0018) gives 0x7f0d001f, which is the value of end.
     */
    public static final int always=0x7f0d0017
;
    public static final int avatar=0x7f0d00d3
;
    public static final int background=0x7f0d00ba
;
    /**
     * beginning, end and middle run from 0x7f0d001e to 0x7f0d0020, so here name order and value
     * order happen to agree.
     */
    public static final int beginning=0x7f0d001e
;
    public static final int book_now=0x7f0d002c
;
    /**
     * buyButton, selectionDetails, match_parent, book_now, buy_now and buy_with_google fill
     * 0x7f0d0029 to 0x7f0d002e. classic, grayscale and monochrome continue the run up to
     * 0x7f0d0031.
     */
    public static final int buyButton=0x7f0d0029
;
    public static final int buy_now=0x7f0d002d
;
    public static final int buy_with_google=0x7f0d002e
;
    public static final int categoryimages=0x7f0d008b
;
    /**
     * checkbox, shortcut and radio are consecutive, 0x7f0d003d to 0x7f0d003f. None of them equals
     * com_facebook_picker_checkbox (0x7f0d005e).
     */
    public static final int checkbox=0x7f0d003d
;
    public static final int classic=0x7f0d002f
;
    public static final int clear=0x7f0d00e0
;
    public static final int collapseActionView=0x7f0d0018
;
    public static final int column_two=0x7f0d00cd
;
    /**
     * The 25 com_facebook_ constants take every value from 0x7f0d005a to 0x7f0d0073 except
     * 0x7f0d0069, which picker_subtitle holds.
     */
    public static final int com_facebook_body_frame=0x7f0d006c
;
    public static final int com_facebook_button_xout=0x7f0d006e
;
    public static final int com_facebook_login_activity_progress_bar=0x7f0d005c
;
    public static final int com_facebook_picker_activity_circle=0x7f0d005b
;
    public static final int com_facebook_picker_checkbox=0x7f0d005e
;
    /**
     * com_facebook_picker_checkbox is 0x7f0d005e and its _stub partner is 0x7f0d0062, so each of
     * the pair has its own value.
     */
    public static final int com_facebook_picker_checkbox_stub=0x7f0d0062
;
    public static final int com_facebook_picker_divider=0x7f0d0066
;
    public static final int com_facebook_picker_done_button=0x7f0d0065
;
    public static final int com_facebook_picker_image=0x7f0d005f
;
    public static final int com_facebook_picker_list_section_header=0x7f0d0063
;
    public static final int com_facebook_picker_list_view=0x7f0d005a
;
    public static final int com_facebook_picker_profile_pic_stub=0x7f0d0060
;
    public static final int com_facebook_picker_row_activity_circle=0x7f0d005d
;
    public static final int com_facebook_picker_search_text=0x7f0d006b
;
    public static final int com_facebook_picker_title=0x7f0d0061
;
    public static final int com_facebook_picker_title_bar=0x7f0d0068
;
    /**
     * The _stub value, 0x7f0d0067, is one below com_facebook_picker_title_bar (0x7f0d0068).
     * com_facebook_picker_title (0x7f0d0061) is a third, separate value.
     */
    public static final int com_facebook_picker_title_bar_stub=0x7f0d0067
;
    public static final int com_facebook_picker_top_bar=0x7f0d0064
;
    public static final int com_facebook_search_bar_view=0x7f0d006a
;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0d0070
;
    public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0d006f
;
    public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0d006d
;
    public static final int com_facebook_usersettingsfragment_login_button=0x7f0d0073
;
    public static final int com_facebook_usersettingsfragment_logo_image=0x7f0d0071
;
    public static final int com_facebook_usersettingsfragment_profile_name=0x7f0d0072
;
    /**
     * container (0x008d), content (0x00a5), contentZ (0x0054) and content_frame (0x0057) are four
     * separate identifiers. Looking up one in place of another gives a different entry, and
     * nothing at compile time catches it.
     */
    public static final int container=0x7f0d008d
;
    public static final int content=0x7f0d00a5
;
    public static final int contentZ=0x7f0d0054
;
    public static final int content_frame=0x7f0d0057
;
    public static final int createAccount=0x7f0d00c2
;
    /**
     * date, iconContainer, time, length and altitude run from 0x7f0d009f to 0x7f0d00a3 in that
     * order, not in name order.
     */
    public static final int date=0x7f0d009f
;
    public static final int decor_content_parent=0x7f0d0043
;
    public static final int default_activity_button=0x7f0d0038
;
    public static final int delete=0x7f0d00da
;
    public static final int description=0x7f0d008e
;
    /**
     * detail (0x7f0d00d9) and details (0x7f0d0053) differ by one letter and hold distinct values.
     * detail starts a run through 0x7f0d00df with delete, edit, share, directions and the two
     * tsi_favorites_ constants.
     */
    public static final int detail=0x7f0d00d9
;
    public static final int details=0x7f0d0053
;
    public static final int dialog=0x7f0d001c
;
    public static final int directions=0x7f0d00dd
;
    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo form one run,
     * 0x7f0d0010 to 0x7f0d0016. All of them differ from home (0x7f0d0000) despite the shared word.
     */
    public static final int disableHome=0x7f0d0010
;
    public static final int distance=0x7f0d0086
;
    public static final int distance_elevation_container=0x7f0d0088
;
    /**
     * drawer_layout, main_toolbar, content_frame, left_drawer and route run from 0x7f0d0055 to
     * 0x7f0d0059, though their names lie far apart in this list.
     */
    public static final int drawer_layout=0x7f0d0055
;
    public static final int dropdown=0x7f0d001d
;
    public static final int duration=0x7f0d00b3
;
    public static final int edit=0x7f0d00db
;
    public static final int edit_query=0x7f0d0047
;
    /**
     * elevation (0x7f0d00b5) has no value link to distance_elevation_container (0x7f0d0088).
     */
    public static final int elevation=0x7f0d00b5
;
    /**
     * empty, emptyHeader, emptyTitle and emptyText run from 0x7f0d009a to 0x7f0d009d.
     * emptyDivider, at 0x7f0d00c6, sits apart from them.
     */
    public static final int empty=0x7f0d009a
;
    public static final int emptyDivider=0x7f0d00c6
;
    public static final int emptyHeader=0x7f0d009b
;
    public static final int emptyText=0x7f0d009d
;
    public static final int emptyTitle=0x7f0d009c
;
    public static final int end=0x7f0d001f
;
    public static final int error=0x7f0d00cc
;
    /**
     * errorText (0x00b8) and errorTitle (0x00b7) differ from errortitle (0x00d7) only in letter
     * case. Java names are case-sensitive, so these are distinct identifiers, and choosing the
     * wrong one still compiles.
     */
    public static final int errorText=0x7f0d00b8
;
    public static final int errorTitle=0x7f0d00b7
;
    /**
     * The all-lowercase error names run without a gap from errorview (0x7f0d00d4) through
     * errorimage, errorlinear and errortitle to errorsubtitle (0x7f0d00d8). error itself is
     * 0x7f0d00cc.
     */
    public static final int errorimage=0x7f0d00d5
;
    public static final int errorlinear=0x7f0d00d6
;
    public static final int errorsubtitle=0x7f0d00d8
;
    public static final int errortitle=0x7f0d00d7
;
    public static final int errorview=0x7f0d00d4
;
    /**
     * expand (0x7f0d00ce) is separate from expand_activities_button (0x7f0d0036) and expanded_menu
     * (0x7f0d003c). A shared name prefix does not group values.
     */
    public static final int expand=0x7f0d00ce
;
    public static final int expand_activities_button=0x7f0d0036
;
    public static final int expanded_menu=0x7f0d003c
;
    public static final int facebook_login=0x7f0d00c0
;
    /**
     * Plain filter is 0x7f0d00e2, well apart from the ten filter_ constants, which fill 0x7f0d0074
     * to 0x7f0d007d with no gap.
     */
    public static final int filter=0x7f0d00e2
;
    public static final int filter_caption_container=0x7f0d007c
;
    public static final int filter_categories=0x7f0d007d
;
    public static final int filter_container=0x7f0d0074
;
    public static final int filter_container_linear=0x7f0d0075
;
    public static final int filter_length=0x7f0d0077
;
    public static final int filter_length_container=0x7f0d0076
;
    public static final int filter_length_control=0x7f0d0078
;
    public static final int filter_surface_container=0x7f0d0079
;
    public static final int filter_surface_control=0x7f0d007b
;
    public static final int filter_surface_text=0x7f0d007a
;
    public static final int forgotPassword=0x7f0d00c3
;
    /**
     * paved, unpaved, gravel, racebike and mountainbike form one unbroken run, 0x7f0d0090 to
     * 0x7f0d0094, in that order.
     */
    public static final int gravel=0x7f0d0092
;
    public static final int grayscale=0x7f0d0030
;
    public static final int handle=0x7f0d00ca
;
    /**
     * header is 0x7f0d009e, right after emptyText; it is not the same value as emptyHeader
     * (0x7f0d009b).
     */
    public static final int header=0x7f0d009e
;
    public static final int heightprofileview=0x7f0d00c9
;
    /**
     * holo_dark and holo_light are adjacent (0x7f0d0024, 0x7f0d0025). production, sandbox and
     * strict_sandbox follow at 0x7f0d0026 to 0x7f0d0028.
     */
    public static final int holo_dark=0x7f0d0024
;
    public static final int holo_light=0x7f0d0025
;
    /**
     * This constant holds entry 0x0000, the lowest in this class. Platform identifiers carry
     * package byte 0x01, so android.R.id.home never equals this value, even though the names
     * match.
     */
    public static final int home=0x7f0d0000
;
    public static final int homeAsUp=0x7f0d0011
;
    /**
     * hybrid, satellite and terrain are consecutive, 0x7f0d0021 to 0x7f0d0023.
     */
    public static final int hybrid=0x7f0d0021
;
    public static final int icon=0x7f0d003a
;
    public static final int iconContainer=0x7f0d00a0
;
    public static final int ifRoom=0x7f0d0019
;
    public static final int image=0x7f0d0037
;
    public static final int inclination=0x7f0d008f
;
    public static final int is_private=0x7f0d0096
;
    public static final int items=0x7f0d0084
;
    public static final int labeledBackbutton=0x7f0d0083
;
    /**
     * As ints, large < normal < small (0x7f0d000a, 0x000b, 0x000c), so these values are only good
     * for equality tests, not for ordering by size.
     */
    public static final int large=0x7f0d000a
;
    public static final int left_drawer=0x7f0d0058
;
    public static final int length=0x7f0d00a2
;
    /**
     * list (0x7f0d0099), list_item (0x7f0d0039) and listMode (0x7f0d000e) are three unrelated
     * values.
     */
    public static final int list=0x7f0d0099
;
    public static final int listMode=0x7f0d000e
;
    public static final int list_item=0x7f0d0039
;
    public static final int location=0x7f0d00d0
;
    public static final int login=0x7f0d00bf
;
    /**
     * loginContainer (0x00bc) and login_container (0x00c5) are separate identifiers that differ
     * only in spelling style. Each resolves to its own entry.
     */
    public static final int loginContainer=0x7f0d00bc
;
    public static final int login_container=0x7f0d00c5
;
    /**
     * mainLogin (0x7f0d00bb) begins an unbroken run to forgotPassword (0x7f0d00c3). The run also
     * holds loginContainer, username, password, login, facebook_login, additionalContainer and
     * createAccount.
     */
    public static final int mainLogin=0x7f0d00bb
;
    public static final int main_toolbar=0x7f0d0056
;
    /**
     * map_container, MapView and map_controls are consecutive (0x7f0d00ab to 0x7f0d00ad) and
     * toggleMap follows at 0x7f0d00ae. map_root, at 0x7f0d00c4, lies elsewhere.
     */
    public static final int map_container=0x7f0d00ab
;
    public static final int map_controls=0x7f0d00ad
;
    public static final int map_root=0x7f0d00c4
;
    /**
     * This is an identifier, 0x7f0d002b, a large positive int. It is not the platform's
     * LayoutParams.MATCH_PARENT (-1) and must not be passed as a width or height.
     */
    public static final int match_parent=0x7f0d002b
;
    public static final int maximumspeed=0x7f0d00b4
;
    public static final int middle=0x7f0d0020
;
    public static final int monochrome=0x7f0d0031
;
    public static final int mountainbike=0x7f0d0094
;
    public static final int never=0x7f0d001a
;
    public static final int none=0x7f0d0012
;
    public static final int normal=0x7f0d000b
;
    public static final int pager=0x7f0d00a7
;
    public static final int password=0x7f0d00be
;
    /**
     * pager, pauseButton, recordButton and stopButton run from 0x7f0d00a7 to 0x7f0d00aa, right
     * after content and tabs at 0x7f0d00a5 and 0x7f0d00a6.
     */
    public static final int pauseButton=0x7f0d00a8
;
    public static final int paved=0x7f0d0090
;
    public static final int picker_subtitle=0x7f0d0069
;
    public static final int production=0x7f0d0026
;
    /**
     * progress (0x7f0d0098) differs from progress_circular and progress_horizontal (0x7f0d0007,
     * 0x7f0d0008) and from routeProgress (0x7f0d00cb).
     */
    public static final int progress=0x7f0d0098
;
    public static final int progress_circular=0x7f0d0007
;
    public static final int progress_horizontal=0x7f0d0008
;
    public static final int protection=0x7f0d00d2
;
    public static final int racebike=0x7f0d0093
;
    public static final int radio=0x7f0d003f
;
    public static final int rating=0x7f0d008a
;
    public static final int recordButton=0x7f0d00a9
;
    public static final int retry=0x7f0d00b9
;
    public static final int root=0x7f0d0082
;
    public static final int route=0x7f0d0059
;
    public static final int routeProgress=0x7f0d00cb
;
    public static final int rr_lower_stats=0x7f0d00b2
;
    /**
     * rr_upper_stats (0x7f0d00af) and rr_lower_stats (0x7f0d00b2) enclose speed and unit.
     * duration, maximumspeed and elevation follow at 0x7f0d00b3 to 0x7f0d00b5.
     */
    public static final int rr_upper_stats=0x7f0d00af
;
    public static final int sandbox=0x7f0d0027
;
    public static final int satellite=0x7f0d0022
;
    /**
     * search and searchControls (0x7f0d00d1, 0x7f0d00cf) lie apart from the ten search_ constants.
     * Those hold 0x7f0d0048 to 0x7f0d0052, except 0x7f0d0050, which submit_area holds.
     */
    public static final int search=0x7f0d00d1
;
    public static final int searchControls=0x7f0d00cf
;
    public static final int search_badge=0x7f0d0049
;
    public static final int search_bar=0x7f0d0048
;
    public static final int search_button=0x7f0d004a
;
    public static final int search_close_btn=0x7f0d004f
;
    public static final int search_edit_frame=0x7f0d004b
;
    public static final int search_go_btn=0x7f0d0051
;
    public static final int search_mag_icon=0x7f0d004c
;
    public static final int search_plate=0x7f0d004d
;
    public static final int search_src_text=0x7f0d004e
;
    public static final int search_voice_btn=0x7f0d0052
;
    public static final int selectionDetails=0x7f0d002a
;
    public static final int selectorTag=0x7f0d0009
;
    public static final int share=0x7f0d00dc
;
    public static final int shortcut=0x7f0d003e
;
    public static final int showCustom=0x7f0d0013
;
    public static final int showHome=0x7f0d0014
;
    public static final int showTitle=0x7f0d0015
;
    /**
     * This constant holds entry 0x00e3, the highest in this class.
     */
    public static final int showlist=0x7f0d00e3
;
    /**
     * clear, showmap, filter and showlist take 0x7f0d00e0 to 0x7f0d00e3, in that order.
     */
    public static final int showmap=0x7f0d00e1
;
    public static final int slidingDrawer=0x7f0d00c8
;
    public static final int small=0x7f0d000c
;
    /**
     * sortViews, sortModeSelector, sort_start_end and sort_actual_route fill 0x7f0d007e to
     * 0x7f0d0081, right after the filter_ run.
     */
    public static final int sortModeSelector=0x7f0d007f
;
    public static final int sortViews=0x7f0d007e
;
    public static final int sort_actual_route=0x7f0d0081
;
    public static final int sort_start_end=0x7f0d0080
;
    public static final int speed=0x7f0d00b0
;
    public static final int split_action_bar=0x7f0d0004
;
    public static final int stopButton=0x7f0d00aa
;
    public static final int strict_sandbox=0x7f0d0028
;
    public static final int submit_area=0x7f0d0050
;
    public static final int subsubtitle=0x7f0d0089
;
    /**
     * subtitleContainer, distance, subtitle, distance_elevation_container and subsubtitle fill
     * 0x7f0d0085 to 0x7f0d0089, in that order.
     */
    public static final int subtitle=0x7f0d0087
;
    public static final int subtitleContainer=0x7f0d0085
;
    public static final int tabMode=0x7f0d000f
;
    public static final int tabShadow=0x7f0d00c7
;
    public static final int tab_title=0x7f0d00b6
;
    public static final int tabs=0x7f0d00a6
;
    public static final int terrain=0x7f0d0023
;
    public static final int text=0x7f0d008c
;
    public static final int time=0x7f0d00a1
;
    /**
     * title is 0x7f0d003b. action_bar_title, tab_title and com_facebook_picker_title each hold a
     * value of their own.
     */
    public static final int title=0x7f0d003b
;
    public static final int toggleMap=0x7f0d00ae
;
    /**
     * tsi_favorites_add and tsi_favorites_remove are adjacent, 0x7f0d00de and 0x7f0d00df, so a
     * test for one never matches the other.
     */
    public static final int tsi_favorites_add=0x7f0d00de
;
    public static final int tsi_favorites_remove=0x7f0d00df
;
    public static final int unit=0x7f0d00b1
;
    public static final int unpaved=0x7f0d0091
;
    public static final int up=0x7f0d0001
;
    /**
     * upload (0x7f0d0097) and uploaded (0x7f0d00a4) are separate identifiers, thirteen entries
     * apart.
     */
    public static final int upload=0x7f0d0097
;
    public static final int uploaded=0x7f0d00a4
;
    public static final int useLogo=0x7f0d0016
;
    public static final int username=0x7f0d00bd
;
    public static final int withText=0x7f0d001b
;
    /**
     * This is an identifier, 0x7f0d000d. It is not LayoutParams.WRAP_CONTENT (-2) and must not be
     * used as a layout size.
     */
    public static final int wrap_content=0x7f0d000d
;
}
