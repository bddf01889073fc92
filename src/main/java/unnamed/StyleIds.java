/*
 * Declares 325 public static final int fields and no methods, so the class holds no changing state
 * and its only use is to supply fixed numbers to callers. Each field is a compile-time constant,
 * so javac copies the number into every class that reads it; changing a value here takes effect
 * only after those classes are recompiled. For the same reason, reading a field does not trigger
 * loading of this class, and any field can serve as a switch case label. The values run from
 * 2131361792 to 2131362116, and name order does not follow value order.
 */
package unnamed;

/**
 * Static resource ids, one for each style in this application.
 */
public final class StyleIds
{
    /**
     * Every _White name in this group is one greater than its plain partner, for example
     * 2131362085 and 2131362086 for Body2. The class does not enforce that pairing, so callers
     * should read the named _White field rather than add one to the plain value.
     */
    public static final int API0_Body2 = 2131362085;
    public static final int API0_Body2_White = 2131362086;
    public static final int API0_Button = 2131362097;
    public static final int API0_Button_White = 2131362098;
    /**
     * Menu is at 2131362093 and Subheader at 2131362101, while Title comes lower at 2131362079.
     * Within one prefix, the alphabetical order of names says nothing about numeric order.
     */
    public static final int API0_Menu = 2131362093;
    public static final int API0_Menu_White = 2131362094;
    public static final int API0_Subheader = 2131362101;
    public static final int API0_Subheader_White = 2131362102;
    public static final int API0_Title = 2131362079;
    public static final int API0_Title_White = 2131362080;
    /**
     * Only one pair carries this prefix, while the neighbouring prefixes each cover Body2, Button,
     * Menu, Subheader and Title. A lookup that builds the name from prefix plus role has only
     * Button to find here.
     */
    public static final int API14_Button = 2131362105;
    public static final int API14_Button_White = 2131362106;
    /**
     * The ten fields with this prefix use every value from 2131362107 to 2131362116 once each.
     * Button_White at 2131362112 sits below Subheader at 2131362115, because the numbers follow
     * their own order, not the names.
     */
    public static final int API21_Body2 = 2131362107;
    public static final int API21_Body2_White = 2131362108;
    public static final int API21_Button = 2131362111;
    public static final int API21_Button_White = 2131362112;
    public static final int API21_Menu = 2131362109;
    public static final int API21_Menu_White = 2131362110;
    public static final int API21_Subheader = 2131362115;
    public static final int API21_Subheader_White = 2131362116;
    public static final int API21_Title = 2131362113;
    public static final int API21_Title_White = 2131362114;
    /**
     * These two values, 2131361795 and 2131361796, are adjacent. They sit well below the other
     * AppTheme_ names at 2131362040 and up, so members of one name family can be far apart
     * numerically.
     */
    public static final int AppBaseTheme = 2131361795;
    public static final int AppTheme = 2131361796;
    /**
     * The five AppTheme_ variants use 2131362040, 2131362042, 2131362043, 2131362045 and
     * 2131362046. The gaps at 2131362041 and 2131362044 are taken by OverflowStyle and
     * MyDrawerToggle further down, so a range check over these numbers would also match unrelated
     * names.
     */
    public static final int AppTheme_NoActionbar = 2131362040;
    public static final int AppTheme_NoActionbar_Translucent = 2131362042;
    public static final int AppTheme_Solid = 2131362045;
    public static final int AppTheme_Solid_NoActionbar = 2131362046;
    public static final int AppTheme_Translucent = 2131362043;
    public static final int AutoCompleteTextViewAppTheme = 2131362038;
    /**
     * The Display numbers run against the values: Display1 is 2131361953 and Display4 is
     * 2131361950. Stepping from Display1 to Display2 means subtracting one, not adding one, so
     * read the named field instead of computing it.
     */
    public static final int Base_TextAppearance_AppCompat = 2131361949;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131361960;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131361959;
    public static final int Base_TextAppearance_AppCompat_Button = 2131361963;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131361961;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131361953;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131361952;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131361951;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131361950;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131361954;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131361964;
    public static final int Base_TextAppearance_AppCompat_Large = 2131361965;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131361966;
    /**
     * The Light popup-menu pair, 2131361930 and 2131361931, directly follows the plain pair at
     * 2131361928 and 2131361929 near the end of this group.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131361930;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131361931;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131361967;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131361968;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131361962;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131361932;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131361934;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131361933;
    public static final int Base_TextAppearance_AppCompat_Small = 2131361969;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131361970;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131361957;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131361958;
    public static final int Base_TextAppearance_AppCompat_Title = 2131361955;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131361956;
    /**
     * Each _Inverse name in this run is two above its plain partner: Subtitle is 2131361911 and
     * Subtitle_Inverse is 2131361913. That step differs from the one-step White pairs, so no
     * single offset links variants across the class.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131361909;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131361911;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131361913;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131361910;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131361912;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131361908;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131361907;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131361920;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131361928;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131361929;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131361948;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131361921;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131361943;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131361942;
    /**
     * The five ThemeOverlay fields with this prefix fill 2131362015 through 2131362019. Light at
     * 2131362016 is lower than ActionBar at 2131362018, against alphabetical order.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131362015;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131362018;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131362017;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131362019;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131362016;
    /**
     * The nine fields here, 2131362004 to 2131362014, leave 2131362008 out. That value is taken by
     * Base_V7_Theme_AppCompat_Dialog below, so this family is not one unbroken block.
     */
    public static final int Base_Theme_AppCompat = 2131362004;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131362007;
    public static final int Base_Theme_AppCompat_Dialog = 2131362009;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131362013;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131362011;
    public static final int Base_Theme_AppCompat_Light = 2131362005;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131362006;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131362010;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131362014;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131362012;
    /**
     * The V11, V14 and V21 families each hold four fields on four consecutive values: 2131362020
     * to 2131362023, 2131362024 to 2131362027, and 2131362028 to 2131362031. In each block the
     * Dialog form sits two above the plain theme and one above Light.
     */
    public static final int Base_V11_Theme_AppCompat = 2131362020;
    public static final int Base_V11_Theme_AppCompat_Dialog = 2131362022;
    public static final int Base_V11_Theme_AppCompat_Light = 2131362021;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131362023;
    public static final int Base_V14_Theme_AppCompat = 2131362024;
    public static final int Base_V14_Theme_AppCompat_Dialog = 2131362026;
    public static final int Base_V14_Theme_AppCompat_Light = 2131362025;
    public static final int Base_V14_Theme_AppCompat_Light_Dialog = 2131362027;
    public static final int Base_V21_Theme_AppCompat = 2131362028;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131362030;
    public static final int Base_V21_Theme_AppCompat_Light = 2131362029;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131362031;
    /**
     * The three V7 fields do not form a block: plain and Light are 2131362002 and 2131362003, but
     * Dialog is 2131362008.
     */
    public static final int Base_V7_Theme_AppCompat = 2131362002;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131362008;
    public static final int Base_V7_Theme_AppCompat_Light = 2131362003;
    /**
     * The Light variants in this widget group sit one above their plain partner in some cases,
     * such as ActionBar 2131361892 and Light_ActionBar 2131361893. In others they do not:
     * PopupMenu is 2131361926 while Light_PopupMenu is 2131361927, but Light_PopupMenu_Overflow at
     * 2131361925 is one above PopupMenu_Overflow at 2131361924.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131361892;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131361894;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131361899;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131361903;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131361901;
    public static final int Base_Widget_AppCompat_ActionButton = 2131361896;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131361897;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131361898;
    public static final int Base_Widget_AppCompat_ActionMode = 2131361906;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131361937;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131361935;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131361947;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131361946;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131361918;
    public static final int Base_Widget_AppCompat_EditText = 2131361945;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131361893;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131361895;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131361900;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131361904;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131361905;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131361902;
    public static final int Base_Widget_AppCompat_Light_ActivityChooserView = 2131361938;
    public static final int Base_Widget_AppCompat_Light_AutoCompleteTextView = 2131361936;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131361927;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131361925;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131361923;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131361919;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131361922;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131361926;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131361924;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131361939;
    /**
     * ProgressBar_Horizontal at 2131361914 is one below plain ProgressBar at 2131361915, so the
     * longer name can hold the smaller value.
     */
    public static final int Base_Widget_AppCompat_ProgressBar = 2131361915;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131361914;
    public static final int Base_Widget_AppCompat_SearchView = 2131361944;
    public static final int Base_Widget_AppCompat_Spinner = 2131361916;
    public static final int Base_Widget_AppCompat_Spinner_DropDown_ActionBar = 2131361917;
    public static final int Base_Widget_AppCompat_Toolbar = 2131361940;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131361941;
    /**
     * Each plain-and-_White pair in this run follows the one-step rule: Body1 is 2131362089 and
     * Body1_White is 2131362090. Body2 sits below Body1, at 2131362087 and 2131362088.
     */
    public static final int Body1 = 2131362089;
    public static final int Body1_White = 2131362090;
    public static final int Body2 = 2131362087;
    public static final int Body2_White = 2131362088;
    public static final int BorderlessButton = 2131362060;
    public static final int Button = 2131362099;
    public static final int Button_White = 2131362100;
    public static final int Caption = 2131362091;
    public static final int Caption_White = 2131362092;
    /**
     * The four CategoryFilter fields fill 2131362049 through 2131362052 in the same order as their
     * names: plain, Left, Middle, Right.
     */
    public static final int CategoryFilter = 2131362049;
    public static final int CategoryFilter_Left = 2131362050;
    public static final int CategoryFilter_Middle = 2131362051;
    public static final int CategoryFilter_Right = 2131362052;
    public static final int ColorlessBorderlessButton = 2131362061;
    public static final int Display1 = 2131362075;
    public static final int Display1_White = 2131362076;
    public static final int Display2 = 2131362073;
    public static final int Display2_White = 2131362074;
    /**
     * The plain DistanceText is 2131362048, one above DistanceTextAPI0 at 2131362047. The API14
     * and API16 forms are adjacent at 2131362069 and 2131362070.
     */
    public static final int DistanceText = 2131362048;
    public static final int DistanceTextAPI0 = 2131362047;
    public static final int DistanceTextAPI14 = 2131362069;
    public static final int DistanceTextAPI16 = 2131362070;
    public static final int DrawerElevation = 2131362065;
    public static final int EditTextAppTheme = 2131362037;
    public static final int FlatButton = 2131362062;
    public static final int Headline = 2131362077;
    public static final int Headline_White = 2131362078;
    /**
     * The three LengthFilter fields fill 2131362057 through 2131362059 in name order. Unlike
     * CategoryFilter, there is no Middle entry.
     */
    public static final int LengthFilter = 2131362057;
    public static final int LengthFilter_Left = 2131362058;
    public static final int LengthFilter_Right = 2131362059;
    /**
     * In the ListSubtitle and ListTitle families, the API0 form sits one below the plain name:
     * 2131362055 and 2131362056, then 2131362053 and 2131362054. The API11 and API16 forms lie
     * apart, between 2131362067 and 2131362071.
     */
    public static final int ListSubtitle = 2131362056;
    public static final int ListSubtitleAPI0 = 2131362055;
    public static final int ListSubtitleAPI11 = 2131362068;
    public static final int ListTitle = 2131362054;
    public static final int ListTitleAPI0 = 2131362053;
    public static final int ListTitleAPI11 = 2131362067;
    public static final int ListTitleAPI16 = 2131362071;
    public static final int LoginElevation = 2131362072;
    public static final int LoginProgressElevation = 2131362066;
    public static final int Menu = 2131362095;
    public static final int Menu_White = 2131362096;
    public static final int MyDrawerToggle = 2131362044;
    public static final int OverflowStyle = 2131362041;
    /**
     * The four Platform_ fields fill 2131361998 to 2131362001, crossing from the 2131361 hundreds
     * into the 2131362 range. A check on the leading digits alone would split this family.
     */
    public static final int Platform_AppCompat = 2131361998;
    public static final int Platform_AppCompat_Dialog = 2131362000;
    public static final int Platform_AppCompat_Light = 2131361999;
    public static final int Platform_AppCompat_Light_Dialog = 2131362001;
    /**
     * The twelve RtlOverlay fields use every value from 2131361971 to 2131361982 once. The Search
     * entries come first numerically, while the ActionBar and ActionButton entries come first by
     * name.
     */
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131361977;
    public static final int RtlOverlay_Widget_AppCompat_ActionButton_CloseMode = 2131361978;
    public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 2131361979;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131361980;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131361981;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131361982;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131361971;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131361972;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131361974;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131361975;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131361973;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131361976;
    /**
     * Subhead and Subheader are separate names with separate values, 2131362083 and 2131362103.
     * Using one in place of the other still compiles, because both are plain ints.
     */
    public static final int Subhead = 2131362083;
    public static final int Subhead_White = 2131362084;
    public static final int Subheader = 2131362103;
    public static final int Subheader_White = 2131362104;
    public static final int TabElevation = 2131362064;
    /**
     * As in the Base_ group, Display1 through Display4 count down, from 2131361857 to 2131361854.
     * A typo between two of these names gives a valid but different int, which the compiler cannot
     * catch.
     */
    public static final int TextAppearance_AppCompat = 2131361853;
    public static final int TextAppearance_AppCompat_Body1 = 2131361864;
    public static final int TextAppearance_AppCompat_Body2 = 2131361863;
    public static final int TextAppearance_AppCompat_Button = 2131361874;
    public static final int TextAppearance_AppCompat_Caption = 2131361865;
    public static final int TextAppearance_AppCompat_Display1 = 2131361857;
    public static final int TextAppearance_AppCompat_Display2 = 2131361856;
    public static final int TextAppearance_AppCompat_Display3 = 2131361855;
    public static final int TextAppearance_AppCompat_Display4 = 2131361854;
    public static final int TextAppearance_AppCompat_Headline = 2131361858;
    public static final int TextAppearance_AppCompat_Inverse = 2131361867;
    public static final int TextAppearance_AppCompat_Large = 2131361868;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131361869;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131361880;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131361879;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131361838;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131361839;
    public static final int TextAppearance_AppCompat_Medium = 2131361870;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131361871;
    public static final int TextAppearance_AppCompat_Menu = 2131361866;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131361841;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131361840;
    public static final int TextAppearance_AppCompat_Small = 2131361872;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131361873;
    public static final int TextAppearance_AppCompat_Subhead = 2131361861;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131361862;
    public static final int TextAppearance_AppCompat_Title = 2131361859;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131361860;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131361818;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131361802;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131361804;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131361801;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131361803;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131361821;
    /**
     * The action-mode _Inverse fields, 2131361883 and 2131361882, lie far from their plain
     * partners at 2131361821 and 2131361820. Name suffixes therefore give no fixed numeric
     * distance.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131361883;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131361820;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131361882;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131361822;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131361836;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131361837;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131361875;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131361828;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131361852;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131361851;
    /**
     * The five ThemeOverlay_ fields fill 2131361993 to 2131361997. The Base_ counterparts above
     * have the same five suffixes, each 22 higher: for example, Dark is 2131361995 here and
     * 2131362017 there.
     */
    public static final int ThemeOverlay_AppCompat = 2131361993;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131361996;
    public static final int ThemeOverlay_AppCompat_Dark = 2131361995;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131361997;
    public static final int ThemeOverlay_AppCompat_Light = 2131361994;
    /**
     * The ten Theme_AppCompat fields use every value from 2131361983 to 2131361992 once. Only this
     * family, not its Base_ counterpart, includes NoActionBar forms, at 2131361986 and 2131361987.
     */
    public static final int Theme_AppCompat = 2131361983;
    public static final int Theme_AppCompat_CompactMenu = 2131361992;
    public static final int Theme_AppCompat_Dialog = 2131361990;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131361988;
    public static final int Theme_AppCompat_Light = 2131361984;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131361985;
    public static final int Theme_AppCompat_Light_Dialog = 2131361991;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131361989;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131361987;
    public static final int Theme_AppCompat_NoActionBar = 2131361986;
    public static final int Theme_IAPTheme = 2131362032;
    public static final int Title = 2131362081;
    public static final int Title_White = 2131362082;
    public static final int ToolbarStyle = 2131362039;
    public static final int TransparentTheme = 2131362063;
    /**
     * The four Wallet-prefixed fields fill 2131362033 to 2131362036. DefaultStyle holds the
     * highest of the four, while the three TextAppearance names run downward from Button to
     * Details.
     */
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131362035;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131362034;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131362033;
    public static final int WalletFragmentDefaultStyle = 2131362036;
    public static final int Widget_AppCompat_ActionBar = 2131361797;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131361799;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131361810;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131361814;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131361812;
    public static final int Widget_AppCompat_ActionButton = 2131361807;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131361808;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131361809;
    public static final int Widget_AppCompat_ActionMode = 2131361819;
    public static final int Widget_AppCompat_ActivityChooserView = 2131361844;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131361842;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131361848;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131361815;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131361826;
    public static final int Widget_AppCompat_EditText = 2131361847;
    public static final int Widget_AppCompat_Light_ActionBar = 2131361798;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131361800;
    /**
     * The three Light _Inverse entries in this group are adjacent, at 2131361876, 2131361877 and
     * 2131361878. Each lies far from its plain partner, such as Solid at 2131361800.
     */
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131361876;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131361811;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131361877;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131361816;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131361817;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131361813;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131361878;
    public static final int Widget_AppCompat_Light_ActionButton = 2131361886;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131361888;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131361887;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131361881;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131361845;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131361843;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131361884;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131361891;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131361890;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131361833;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131361831;
    public static final int Widget_AppCompat_Light_SearchView = 2131361885;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131361889;
    public static final int Widget_AppCompat_ListPopupWindow = 2131361829;
    public static final int Widget_AppCompat_ListView_DropDown = 2131361827;
    public static final int Widget_AppCompat_ListView_Menu = 2131361834;
    public static final int Widget_AppCompat_PopupMenu = 2131361832;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131361830;
    public static final int Widget_AppCompat_PopupWindow = 2131361835;
    public static final int Widget_AppCompat_ProgressBar = 2131361806;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131361805;
    public static final int Widget_AppCompat_SearchView = 2131361846;
    public static final int Widget_AppCompat_Spinner = 2131361823;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131361824;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131361825;
    public static final int Widget_AppCompat_Toolbar = 2131361849;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131361850;
    /**
     * The three lowercase names hold 2131361792, 2131361793 and 2131361794, the lowest values in
     * the class. AppBaseTheme follows directly at 2131361795.
     */
    public static final int com_facebook_loginview_default_style = 2131361792;
    public static final int com_facebook_loginview_silver_style = 2131361793;
    public static final int tooltip_bubble_text = 2131361794;
}
