package com.obmemex.nowetv;

/**
 * Holds int constants grouped by resource kind in nested classes. Every field is static final and
 * set from a literal, so each is a compile-time constant. The compiler copies the number into
 * every class that reads it, so changing a value only takes effect once those readers are
 * recompiled too.
 */
public final class R2 {

    /**
     * Style constants. Because they are compile-time constants they can be used as switch case
     * labels and annotation arguments, where a plain field read would not compile. Two constants
     * with the same value used as labels in one switch would fail to compile, so values here must
     * stay distinct.
     */
    public static final class style {

        /**
         * Entries are sorted by name, and the values mostly rise by one from 6190 with the order.
         * Code must still look each one up by name and never derive one from another by adding an
         * offset.
         */
        public static final int AlertDialog_AppCompat = 6190;
        public static final int AlertDialog_AppCompat_Light = 6191;
        public static final int AndroidThemeColorAccentYellow = 6192;
        public static final int Animation_AppCompat_Dialog = 6193;
        public static final int Animation_AppCompat_DropDownUp = 6194;
        public static final int Animation_AppCompat_Tooltip = 6195;
        public static final int Animation_Design_BottomSheetDialog = 6196;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 6197;
        public static final int AppTheme = 6198;
        public static final int AppTheme_NoActionBar = 6199;
        public static final int AppTheme_Picker = 6200;
        public static final int Base_AlertDialog_AppCompat = 6201;
        public static final int Base_AlertDialog_AppCompat_Light = 6202;
        public static final int Base_Animation_AppCompat_Dialog = 6203;
        public static final int Base_Animation_AppCompat_DropDownUp = 6204;
        public static final int Base_Animation_AppCompat_Tooltip = 6205;
        public static final int Base_CardView = 6206;
        /**
         * This name sorts before the next one, but it holds the higher value: 6208 here against
         * 6207 below. Name order and value order differ, so no caller may assume the values follow
         * the listing.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 6208;
        /**
         * This is 6207, one less than the line above. The two appear swapped only in listing
         * order. Each name keeps its own number, so reordering these lines changes nothing, but
         * renumbering them does.
         */
        public static final int Base_DialogWindowTitle_AppCompat = 6207;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 6209;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 6210;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 6211;
        public static final int Base_TextAppearance_AppCompat = 6212;
        public static final int Base_TextAppearance_AppCompat_Body1 = 6213;
        public static final int Base_TextAppearance_AppCompat_Body2 = 6214;
        public static final int Base_TextAppearance_AppCompat_Button = 6215;
        public static final int Base_TextAppearance_AppCompat_Caption = 6216;
        public static final int Base_TextAppearance_AppCompat_Display1 = 6217;
        public static final int Base_TextAppearance_AppCompat_Display2 = 6218;
        public static final int Base_TextAppearance_AppCompat_Display3 = 6219;
        public static final int Base_TextAppearance_AppCompat_Display4 = 6220;
        public static final int Base_TextAppearance_AppCompat_Headline = 6221;
        public static final int Base_TextAppearance_AppCompat_Inverse = 6222;
        public static final int Base_TextAppearance_AppCompat_Large = 6223;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 6224;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 6225;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 6226;
        public static final int Base_TextAppearance_AppCompat_Medium = 6227;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 6228;
        public static final int Base_TextAppearance_AppCompat_Menu = 6229;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 6230;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 6231;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 6232;
        public static final int Base_TextAppearance_AppCompat_Small = 6233;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 6234;
        public static final int Base_TextAppearance_AppCompat_Subhead = 6235;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 6236;
        public static final int Base_TextAppearance_AppCompat_Title = 6237;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 6238;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 6239;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 6240;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 6241;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 6242;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 6243;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 6244;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 6245;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 6246;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 6247;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 6248;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 6249;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 6250;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 6251;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 6252;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 6253;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 6254;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 6255;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 6256;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 6257;
        public static final int Base_TextAppearance_MaterialComponents_Button = 6258;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 6259;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 6260;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 6261;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 6262;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 6263;
        public static final int Base_Theme_AppCompat = 6264;
        public static final int Base_Theme_AppCompat_CompactMenu = 6265;
        public static final int Base_Theme_AppCompat_Dialog = 6266;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 6267;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 6268;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 6269;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 6270;
        public static final int Base_Theme_AppCompat_Light = 6271;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 6272;
        public static final int Base_Theme_AppCompat_Light_Dialog = 6273;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 6274;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 6275;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 6276;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 6277;
        public static final int Base_Theme_MaterialComponents = 6278;
        public static final int Base_Theme_MaterialComponents_Bridge = 6279;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 6280;
        public static final int Base_Theme_MaterialComponents_Dialog = 6281;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 6282;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 6283;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 6284;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 6285;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 6286;
        public static final int Base_Theme_MaterialComponents_Light = 6287;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 6288;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 6289;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 6290;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 6291;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 6292;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 6293;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 6294;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 6295;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 6296;
        public static final int Base_ThemeOverlay_AppCompat = 6297;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 6298;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 6299;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 6300;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 6301;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 6302;
        public static final int Base_ThemeOverlay_AppCompat_Light = 6303;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 6304;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 6305;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 6306;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 6307;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 6308;
        /**
         * The V14, V21, V22, V23, V26, V28 and V7 groups are separate names with separate values.
         * Picking one by number means choosing a different constant, not passing a parameter.
         */
        public static final int Base_V14_Theme_MaterialComponents = 6309;
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 6310;
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 6311;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 6312;
        public static final int Base_V14_Theme_MaterialComponents_Light = 6313;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 6314;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 6315;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 6316;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 6317;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 6318;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 6319;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 6320;
        public static final int Base_V21_Theme_AppCompat = 6321;
        public static final int Base_V21_Theme_AppCompat_Dialog = 6322;
        public static final int Base_V21_Theme_AppCompat_Light = 6323;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 6324;
        public static final int Base_V21_Theme_MaterialComponents = 6325;
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 6326;
        public static final int Base_V21_Theme_MaterialComponents_Light = 6327;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 6328;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 6329;
        public static final int Base_V22_Theme_AppCompat = 6330;
        public static final int Base_V22_Theme_AppCompat_Light = 6331;
        public static final int Base_V23_Theme_AppCompat = 6332;
        public static final int Base_V23_Theme_AppCompat_Light = 6333;
        public static final int Base_V26_Theme_AppCompat = 6334;
        public static final int Base_V26_Theme_AppCompat_Light = 6335;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 6336;
        public static final int Base_V28_Theme_AppCompat = 6337;
        public static final int Base_V28_Theme_AppCompat_Light = 6338;
        public static final int Base_V7_Theme_AppCompat = 6339;
        public static final int Base_V7_Theme_AppCompat_Dialog = 6340;
        public static final int Base_V7_Theme_AppCompat_Light = 6341;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 6342;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 6343;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 6344;
        public static final int Base_V7_Widget_AppCompat_EditText = 6345;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 6346;
        public static final int Base_Widget_AppCompat_ActionBar = 6347;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 6348;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 6349;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 6350;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 6351;
        public static final int Base_Widget_AppCompat_ActionButton = 6352;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 6353;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 6354;
        public static final int Base_Widget_AppCompat_ActionMode = 6355;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 6356;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 6357;
        public static final int Base_Widget_AppCompat_Button = 6358;
        public static final int Base_Widget_AppCompat_Button_Borderless = 6359;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 6360;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 6361;
        public static final int Base_Widget_AppCompat_Button_Colored = 6362;
        public static final int Base_Widget_AppCompat_Button_Small = 6363;
        public static final int Base_Widget_AppCompat_ButtonBar = 6364;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 6365;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 6366;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 6367;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 6368;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 6369;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 6370;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 6371;
        public static final int Base_Widget_AppCompat_EditText = 6372;
        public static final int Base_Widget_AppCompat_ImageButton = 6373;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 6374;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 6375;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 6376;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 6377;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 6378;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 6379;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 6380;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 6381;
        public static final int Base_Widget_AppCompat_ListMenuView = 6382;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 6383;
        public static final int Base_Widget_AppCompat_ListView = 6384;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 6385;
        public static final int Base_Widget_AppCompat_ListView_Menu = 6386;
        public static final int Base_Widget_AppCompat_PopupMenu = 6387;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 6388;
        public static final int Base_Widget_AppCompat_PopupWindow = 6389;
        public static final int Base_Widget_AppCompat_ProgressBar = 6390;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 6391;
        public static final int Base_Widget_AppCompat_RatingBar = 6392;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 6393;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 6394;
        public static final int Base_Widget_AppCompat_SearchView = 6395;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 6396;
        public static final int Base_Widget_AppCompat_SeekBar = 6397;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 6398;
        public static final int Base_Widget_AppCompat_Spinner = 6399;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 6400;
        public static final int Base_Widget_AppCompat_TextView = 6401;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 6402;
        public static final int Base_Widget_AppCompat_Toolbar = 6403;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 6404;
        public static final int Base_Widget_Design_TabLayout = 6405;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 6406;
        public static final int Base_Widget_MaterialComponents_CheckedTextView = 6407;
        public static final int Base_Widget_MaterialComponents_Chip = 6408;
        public static final int Base_Widget_MaterialComponents_PopupMenu = 6409;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 6410;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 6411;
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 6412;
        public static final int Base_Widget_MaterialComponents_Slider = 6413;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 6414;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 6415;
        public static final int Base_Widget_MaterialComponents_TextView = 6416;
        /**
         * Names outside the Base_ prefix start here, still in name order. The values carry on
         * without a break from the Base_ block, for example 6416 above and then 6417.
         */
        public static final int BorderlessButton = 6417;
        public static final int BorderlessButton_TV = 6418;
        public static final int BorderlessButton_TV_Live = 6419;
        public static final int BorderlessButtonDefault = 6420;
        public static final int BrightcoveControlBar = 6421;
        public static final int BrightcoveControlBar_TV = 6422;
        public static final int BrightcoveControlBarDefault = 6423;
        public static final int BrightcovePlayerOptions = 6424;
        public static final int BrightcovePlayerOptionsButton = 6425;
        public static final int BrightcovePlayerOptionsButtonDefault = 6426;
        public static final int BrightcovePlayerOptionsDefault = 6427;
        public static final int BrightcovePlayerOptionsTitle = 6428;
        public static final int BrightcovePlayerOptionsTitleDefault = 6429;
        public static final int BrightcoveSeekBar = 6430;
        public static final int BrightcoveSeekBar_TV = 6431;
        public static final int BrightcoveSeekBarDefault = 6432;
        public static final int CCLCastDialog = 6433;
        public static final int CCLCastDialogWindowTitle = 6434;
        public static final int CCLIntroOverlay = 6435;
        public static final int CardView = 6436;
        public static final int CardView_Dark = 6437;
        public static final int CardView_Light = 6438;
        public static final int CastExpandedController = 6439;
        public static final int CastIntroOverlay = 6440;
        public static final int CastMiniController = 6441;
        public static final int CategoryTitleStyle = 6442;
        public static final int CommonAccentColorBtn = 6443;
        public static final int CommonDeepLinkText = 6444;
        public static final int CommonDeepLinkTitle = 6445;
        public static final int CommonItemBadge = 6446;
        public static final int CommonRecycleItemTitleStyle = 6447;
        public static final int CommonTextStyle = 6448;
        public static final int CommonTitleTxtStyle = 6449;
        public static final int CustomCastTheme = 6450;
        public static final int CustomProgressBarHorizontal_App = 6451;
        public static final int CustomProgressBarHorizontal_Tv = 6452;
        public static final int EmptyTheme = 6453;
        public static final int ExoMediaButton = 6454;
        public static final int ExoMediaButton_FastForward = 6455;
        public static final int ExoMediaButton_Next = 6456;
        public static final int ExoMediaButton_Pause = 6457;
        public static final int ExoMediaButton_Play = 6458;
        public static final int ExoMediaButton_Previous = 6459;
        public static final int ExoMediaButton_Rewind = 6460;
        public static final int ExoMediaButton_VR = 6461;
        public static final int ExoStyledControls = 6462;
        public static final int ExoStyledControls_Button = 6463;
        public static final int ExoStyledControls_Button_Bottom = 6464;
        public static final int ExoStyledControls_Button_Bottom_CC = 6465;
        public static final int ExoStyledControls_Button_Bottom_FullScreen = 6466;
        /**
         * This value jumps from 6466 on the line above to 6479. The set is not contiguous, so a
         * range check such as "first <= v && v <= last", or a loop over consecutive numbers, would
         * accept numbers that name no constant in this class.
         */
        public static final int ExoStyledControls_ButtonText = 6479;
    }

    /**
     * Styleable constants use a separate number range from the style class, here 9166 to 9183. A
     * style value and a styleable value can never be mixed up by number within what is shown. Keep
     * each kind in its own class.
     */
    public static final class styleable {

        /**
         * Entries are grouped by the prefix before the first underscore. The values rise by one
         * through the list, from 9166 to 9183 with no gaps in the lines shown.
         */
        public static final int lbPlaybackControlsActionIcons_thumb_up_outline = 9166;
        public static final int lbResizingTextView_maintainLineSpacing = 9167;
        public static final int lbResizingTextView_resizeTrigger = 9168;
        public static final int lbResizingTextView_resizedPaddingAdjustmentBottom = 9169;
        public static final int lbResizingTextView_resizedPaddingAdjustmentTop = 9170;
        public static final int lbResizingTextView_resizedTextSize = 9171;
        public static final int lbSearchOrbView_searchOrbBrightColor = 9172;
        public static final int lbSearchOrbView_searchOrbColor = 9173;
        public static final int lbSearchOrbView_searchOrbIcon = 9174;
        public static final int lbSearchOrbView_searchOrbIconColor = 9175;
        /**
         * Inside the lbSlide group the order is interpolator, duration, startDelay, then
         * lb_slideEdge. That is not alphabetical, yet the values still rise by one: 9176, 9177,
         * 9178, 9179. Code that relies on this order must use these names, not a sorted list of
         * them.
         */
        public static final int lbSlide_android_interpolator = 9176;
        public static final int lbSlide_android_duration = 9177;
        public static final int lbSlide_android_startDelay = 9178;
        public static final int lbSlide_lb_slideEdge = 9179;
        /**
         * Two entries, 9180 and 9181. Both are plain ints, so passing one where the other is meant
         * compiles without warning.
         */
        public static final int lbTimePicker_is24HourFormat = 9180;
        public static final int lbTimePicker_useCurrentTime = 9181;
        /**
         * These are the last two values, 9182 and 9183. Any new constant added after them must
         * take a value not already used in this class, or switch statements that cover both will
         * stop compiling.
         */
        public static final int lbVerticalGridView_columnWidth = 9182;
        public static final int lbVerticalGridView_numberOfColumns = 9183;
    }
}
