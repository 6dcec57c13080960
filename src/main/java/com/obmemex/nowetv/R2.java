/*
 * Holds int constants grouped into six static nested classes: styleable, style, string, attr, bool
 * and color. Other code names a value as, for example, R2.style.AppTheme instead of a bare number.
 * Every field is public static final and set from a literal, so each is a compile-time constant
 * that Java copies into every class that reads it; a changed value reaches a caller only when that
 * caller is recompiled. There are no methods and no mutable state, so there is no call order to
 * keep. The shown ranges of the six classes do not overlap: attr 68 to 459, bool 1338 to 1343,
 * color 1721 to 1798, string 5467 to 5717, style 6190 to 7157, styleable 7158 to 9183.
 */
package com.obmemex.nowetv;

/**
 * Serves only as a namespace. It is final, so no subclass can extend it. It declares no
 * constructor, so Java supplies a public no-argument one, but an instance holds nothing because
 * every member is static. Because the fields are constant variables they can be used as switch
 * case labels or annotation arguments. Two labels from different nested classes shown here cannot
 * clash, since the classes' value ranges are disjoint.
 */
public final class R2 {
  /**
   * Names follow the pattern Group_attribute, as in ActionBar_background. Values run from 7158 to
   * 9183, the highest of the six classes. The first value, 7158, is exactly one above
   * style.playerButton (7157), the last style value. Declaration order and numeric order agree for
   * most groups but not all, so code that walks these values numerically must not assume name
   * order.
   */
  public static final class styleable {
    /**
     * The 29 ActionBar entries take consecutive values 7158 to 7186 in the same order they are
     * declared (7186 − 7158 + 1 = 29). ActionBarLayout_android_layout_gravity continues the count
     * at 7187.
     */
    public static final int ActionBar_background=7158;
    public static final int ActionBar_backgroundSplit=7159;
    public static final int ActionBar_backgroundStacked=7160;
    public static final int ActionBar_contentInsetEnd=7161;
    public static final int ActionBar_contentInsetEndWithActions=7162;
    public static final int ActionBar_contentInsetLeft=7163;
    public static final int ActionBar_contentInsetRight=7164;
    public static final int ActionBar_contentInsetStart=7165;
    public static final int ActionBar_contentInsetStartWithNavigation=7166;
    public static final int ActionBar_customNavigationLayout=7167;
    public static final int ActionBar_displayOptions=7168;
    public static final int ActionBar_divider=7169;
    public static final int ActionBar_elevation=7170;
    public static final int ActionBar_height=7171;
    public static final int ActionBar_hideOnContentScroll=7172;
    public static final int ActionBar_homeAsUpIndicator=7173;
    public static final int ActionBar_homeLayout=7174;
    public static final int ActionBar_icon=7175;
    public static final int ActionBar_indeterminateProgressStyle=7176;
    public static final int ActionBar_itemPadding=7177;
    public static final int ActionBar_logo=7178;
    public static final int ActionBar_navigationMode=7179;
    public static final int ActionBar_popupTheme=7180;
    public static final int ActionBar_progressBarPadding=7181;
    public static final int ActionBar_progressBarStyle=7182;
    public static final int ActionBar_subtitle=7183;
    public static final int ActionBar_subtitleTextStyle=7184;
    public static final int ActionBar_title=7185;
    public static final int ActionBar_titleTextStyle=7186;
    /**
     * ActionBarLayout and ActionMenuItemView have one entry each, 7187 and 7188, so the
     * single-member groups simply take the next free number.
     */
    public static final int ActionBarLayout_android_layout_gravity=7187;
    public static final int ActionMenuItemView_android_minWidth=7188;
    /**
     * ActionMode repeats suffixes that ActionBar already uses, yet gets its own numbers:
     * ActionBar_background is 7158 while ActionMode_background is 7189. A styleable value
     * identifies a group-and-attribute pair, not the attribute alone, so the two must not be
     * swapped.
     */
    public static final int ActionMode_background=7189;
    public static final int ActionMode_backgroundSplit=7190;
    public static final int ActionMode_closeItemLayout=7191;
    public static final int ActionMode_height=7192;
    public static final int ActionMode_subtitleTextStyle=7193;
    public static final int ActionMode_titleTextStyle=7194;
    /**
     * ActivityChooserView takes 7195 and 7196, one above ActionMode_titleTextStyle (7194).
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable=7195;
    public static final int ActivityChooserView_initialActivityCount=7196;
    /**
     * The eight AlertDialog entries run 7197 to 7204 in declaration order, starting with the one
     * android_ entry (android_layout, 7197).
     */
    public static final int AlertDialog_android_layout=7197;
    public static final int AlertDialog_buttonIconDimen=7198;
    public static final int AlertDialog_buttonPanelSideLayout=7199;
    public static final int AlertDialog_listItemLayout=7200;
    public static final int AlertDialog_listLayout=7201;
    public static final int AlertDialog_multiChoiceItemLayout=7202;
    public static final int AlertDialog_showTitle=7203;
    public static final int AlertDialog_singleChoiceItemLayout=7204;
    /**
     * Declaration order is alphabetical here but the values are not. In numeric order the six
     * entries are dither 7205, visible 7206, variablePadding 7207, constantSize 7208,
     * enterFadeDuration 7209 and exitFadeDuration 7210. StateListDrawable further down uses the
     * same relative order, with each value exactly 1627 higher (8832 − 7205 = 1627).
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize=7208;
    /**
     * dither holds the lowest value of the group (7205) even though it is declared second.
     */
    public static final int AnimatedStateListDrawableCompat_android_dither=7205;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration=7209;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration=7210;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding=7207;
    public static final int AnimatedStateListDrawableCompat_android_visible=7206;
    /**
     * In the Item group, android_id (7211) comes before android_drawable (7212) numerically, which
     * is the reverse of declaration order.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable=7212;
    public static final int AnimatedStateListDrawableItem_android_id=7211;
    /**
     * The Transition group runs drawable 7213, toId 7214, fromId 7215, reversible 7216.
     * Numerically toId precedes fromId although the names are declared the other way round.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable=7213;
    public static final int AnimatedStateListDrawableTransition_android_fromId=7215;
    public static final int AnimatedStateListDrawableTransition_android_reversible=7216;
    public static final int AnimatedStateListDrawableTransition_android_toId=7214;
    /**
     * AppBarLayout takes 7217 to 7224, with android_background lowest. The AppBarLayoutStates
     * entries (7225 to 7228) and the AppBarLayout_Layout entries (7229 to 7230) follow it
     * numerically even though the Layout ones are declared in the middle of this run.
     */
    public static final int AppBarLayout_android_background=7217;
    /**
     * keyboardNavigationCluster is 7219 and touchscreenBlocksFocus is 7218, so these two android_
     * entries are also swapped relative to their declarations.
     */
    public static final int AppBarLayout_android_keyboardNavigationCluster=7219;
    public static final int AppBarLayout_android_touchscreenBlocksFocus=7218;
    public static final int AppBarLayout_elevation=7220;
    public static final int AppBarLayout_expanded=7221;
    /**
     * These two Layout entries sit between AppBarLayout_expanded (7221) and
     * AppBarLayout_liftOnScroll (7222) in the text, but their values, 7229 and 7230, come after
     * every AppBarLayoutStates value. A search by value will not find them near their neighbours
     * in the source.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags=7229;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator=7230;
    public static final int AppBarLayout_liftOnScroll=7222;
    public static final int AppBarLayout_liftOnScrollTargetViewId=7223;
    public static final int AppBarLayout_statusBarForeground=7224;
    /**
     * The four AppBarLayoutStates entries are consecutive, 7225 to 7228, in declaration order.
     */
    public static final int AppBarLayoutStates_state_collapsed=7225;
    public static final int AppBarLayoutStates_state_collapsible=7226;
    public static final int AppBarLayoutStates_state_liftable=7227;
    public static final int AppBarLayoutStates_state_lifted=7228;
    /**
     * AppCompatImageView (7231 to 7234) and AppCompatSeekBar (7235 to 7238) each put their single
     * android_ entry first, then their own attributes in name order.
     */
    public static final int AppCompatImageView_android_src=7231;
    public static final int AppCompatImageView_srcCompat=7232;
    public static final int AppCompatImageView_tint=7233;
    public static final int AppCompatImageView_tintMode=7234;
    public static final int AppCompatSeekBar_android_thumb=7235;
    public static final int AppCompatSeekBar_tickMark=7236;
    public static final int AppCompatSeekBar_tickMarkTint=7237;
    public static final int AppCompatSeekBar_tickMarkTintMode=7238;
    /**
     * AppCompatTextHelper takes 7239 to 7245 in this numeric order: textAppearance, drawableTop,
     * drawableBottom, drawableLeft, drawableRight, drawableStart, drawableEnd. The alphabetical
     * declarations hide that order, so index arithmetic must use the literals and not the line
     * order.
     */
    public static final int AppCompatTextHelper_android_drawableBottom=7241;
    public static final int AppCompatTextHelper_android_drawableEnd=7245;
    public static final int AppCompatTextHelper_android_drawableLeft=7242;
    public static final int AppCompatTextHelper_android_drawableRight=7243;
    public static final int AppCompatTextHelper_android_drawableStart=7244;
    public static final int AppCompatTextHelper_android_drawableTop=7240;
    public static final int AppCompatTextHelper_android_textAppearance=7239;
    /**
     * The 21 AppCompatTextView entries are consecutive from 7246 to 7266 in declaration order
     * (7266 − 7246 + 1 = 21).
     */
    public static final int AppCompatTextView_android_textAppearance=7246;
    public static final int AppCompatTextView_autoSizeMaxTextSize=7247;
    public static final int AppCompatTextView_autoSizeMinTextSize=7248;
    public static final int AppCompatTextView_autoSizePresetSizes=7249;
    public static final int AppCompatTextView_autoSizeStepGranularity=7250;
    public static final int AppCompatTextView_autoSizeTextType=7251;
    public static final int AppCompatTextView_drawableBottomCompat=7252;
    public static final int AppCompatTextView_drawableEndCompat=7253;
    public static final int AppCompatTextView_drawableLeftCompat=7254;
    public static final int AppCompatTextView_drawableRightCompat=7255;
    public static final int AppCompatTextView_drawableStartCompat=7256;
    public static final int AppCompatTextView_drawableTint=7257;
    public static final int AppCompatTextView_drawableTintMode=7258;
    public static final int AppCompatTextView_drawableTopCompat=7259;
    public static final int AppCompatTextView_firstBaselineToTopHeight=7260;
    /**
     * The same fontFamily suffix occurs three times with three values:
     * AppCompatTextView_fontFamily is 7261, TextAppearance_android_fontFamily is 8978 and
     * TextAppearance_fontFamily is 8980.
     */
    public static final int AppCompatTextView_fontFamily=7261;
    public static final int AppCompatTextView_fontVariationSettings=7262;
    public static final int AppCompatTextView_lastBaselineToBottomHeight=7263;
    public static final int AppCompatTextView_lineHeight=7264;
    public static final int AppCompatTextView_textAllCaps=7265;
    public static final int AppCompatTextView_textLocale=7266;
    /**
     * AppCompatTheme spans 127 values, 7267 to 7393. Its two android_ entries hold the lowest
     * numbers (7267 and 7268) even though they are declared well down the list, and
     * actionBarDivider starts the rest at 7269.
     */
    public static final int AppCompatTheme_actionBarDivider=7269;
    public static final int AppCompatTheme_actionBarItemBackground=7270;
    public static final int AppCompatTheme_actionBarPopupTheme=7271;
    public static final int AppCompatTheme_actionBarSize=7272;
    public static final int AppCompatTheme_actionBarSplitStyle=7273;
    public static final int AppCompatTheme_actionBarStyle=7274;
    public static final int AppCompatTheme_actionBarTabBarStyle=7275;
    public static final int AppCompatTheme_actionBarTabStyle=7276;
    public static final int AppCompatTheme_actionBarTabTextStyle=7277;
    public static final int AppCompatTheme_actionBarTheme=7278;
    public static final int AppCompatTheme_actionBarWidgetTheme=7279;
    public static final int AppCompatTheme_actionButtonStyle=7280;
    public static final int AppCompatTheme_actionDropDownStyle=7281;
    public static final int AppCompatTheme_actionMenuTextAppearance=7282;
    public static final int AppCompatTheme_actionMenuTextColor=7283;
    public static final int AppCompatTheme_actionModeBackground=7284;
    public static final int AppCompatTheme_actionModeCloseButtonStyle=7285;
    public static final int AppCompatTheme_actionModeCloseContentDescription=7286;
    public static final int AppCompatTheme_actionModeCloseDrawable=7287;
    public static final int AppCompatTheme_actionModeCopyDrawable=7288;
    public static final int AppCompatTheme_actionModeCutDrawable=7289;
    public static final int AppCompatTheme_actionModeFindDrawable=7290;
    public static final int AppCompatTheme_actionModePasteDrawable=7291;
    public static final int AppCompatTheme_actionModePopupWindowStyle=7292;
    public static final int AppCompatTheme_actionModeSelectAllDrawable=7293;
    public static final int AppCompatTheme_actionModeShareDrawable=7294;
    public static final int AppCompatTheme_actionModeSplitBackground=7295;
    public static final int AppCompatTheme_actionModeStyle=7296;
    public static final int AppCompatTheme_actionModeTheme=7297;
    public static final int AppCompatTheme_actionModeWebSearchDrawable=7298;
    public static final int AppCompatTheme_actionOverflowButtonStyle=7299;
    public static final int AppCompatTheme_actionOverflowMenuStyle=7300;
    public static final int AppCompatTheme_activityChooserViewStyle=7301;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle=7302;
    public static final int AppCompatTheme_alertDialogCenterButtons=7303;
    public static final int AppCompatTheme_alertDialogStyle=7304;
    public static final int AppCompatTheme_alertDialogTheme=7305;
    /**
     * windowAnimationStyle (7268) is declared before windowIsFloating (7267), the reverse of their
     * numeric order.
     */
    public static final int AppCompatTheme_android_windowAnimationStyle=7268;
    public static final int AppCompatTheme_android_windowIsFloating=7267;
    public static final int AppCompatTheme_autoCompleteTextViewStyle=7306;
    public static final int AppCompatTheme_borderlessButtonStyle=7307;
    public static final int AppCompatTheme_buttonBarButtonStyle=7308;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle=7309;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle=7310;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle=7311;
    public static final int AppCompatTheme_buttonBarStyle=7312;
    public static final int AppCompatTheme_buttonStyle=7313;
    public static final int AppCompatTheme_buttonStyleSmall=7314;
    public static final int AppCompatTheme_checkboxStyle=7315;
    public static final int AppCompatTheme_checkedTextViewStyle=7316;
    /**
     * The styleable entry and the attr entry with the same attribute name are unrelated numbers:
     * AppCompatTheme_colorAccent is 7317 while attr.colorAccent is 364. The nested class chosen
     * decides which value is used.
     */
    public static final int AppCompatTheme_colorAccent=7317;
    public static final int AppCompatTheme_colorBackgroundFloating=7318;
    public static final int AppCompatTheme_colorButtonNormal=7319;
    public static final int AppCompatTheme_colorControlActivated=7320;
    public static final int AppCompatTheme_colorControlHighlight=7321;
    public static final int AppCompatTheme_colorControlNormal=7322;
    public static final int AppCompatTheme_colorError=7323;
    public static final int AppCompatTheme_colorPrimary=7324;
    public static final int AppCompatTheme_colorPrimaryDark=7325;
    public static final int AppCompatTheme_colorSwitchThumbNormal=7326;
    public static final int AppCompatTheme_controlBackground=7327;
    public static final int AppCompatTheme_dialogCornerRadius=7328;
    public static final int AppCompatTheme_dialogPreferredPadding=7329;
    public static final int AppCompatTheme_dialogTheme=7330;
    public static final int AppCompatTheme_dividerHorizontal=7331;
    public static final int AppCompatTheme_dividerVertical=7332;
    public static final int AppCompatTheme_dropDownListViewStyle=7333;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight=7334;
    public static final int AppCompatTheme_editTextBackground=7335;
    public static final int AppCompatTheme_editTextColor=7336;
    public static final int AppCompatTheme_editTextStyle=7337;
    public static final int AppCompatTheme_homeAsUpIndicator=7338;
    public static final int AppCompatTheme_imageButtonStyle=7339;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator=7340;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated=7341;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated=7342;
    public static final int AppCompatTheme_listDividerAlertDialog=7343;
    public static final int AppCompatTheme_listMenuViewStyle=7344;
    public static final int AppCompatTheme_listPopupWindowStyle=7345;
    public static final int AppCompatTheme_listPreferredItemHeight=7346;
    public static final int AppCompatTheme_listPreferredItemHeightLarge=7347;
    public static final int AppCompatTheme_listPreferredItemHeightSmall=7348;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd=7349;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft=7350;
    public static final int AppCompatTheme_listPreferredItemPaddingRight=7351;
    public static final int AppCompatTheme_listPreferredItemPaddingStart=7352;
    public static final int AppCompatTheme_panelBackground=7353;
    public static final int AppCompatTheme_panelMenuListTheme=7354;
    public static final int AppCompatTheme_panelMenuListWidth=7355;
    public static final int AppCompatTheme_popupMenuStyle=7356;
    public static final int AppCompatTheme_popupWindowStyle=7357;
    public static final int AppCompatTheme_radioButtonStyle=7358;
    public static final int AppCompatTheme_ratingBarStyle=7359;
    public static final int AppCompatTheme_ratingBarStyleIndicator=7360;
    public static final int AppCompatTheme_ratingBarStyleSmall=7361;
    public static final int AppCompatTheme_searchViewStyle=7362;
    public static final int AppCompatTheme_seekBarStyle=7363;
    public static final int AppCompatTheme_selectableItemBackground=7364;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless=7365;
    public static final int AppCompatTheme_spinnerDropDownItemStyle=7366;
    public static final int AppCompatTheme_spinnerStyle=7367;
    public static final int AppCompatTheme_switchStyle=7368;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu=7369;
    public static final int AppCompatTheme_textAppearanceListItem=7370;
    public static final int AppCompatTheme_textAppearanceListItemSecondary=7371;
    public static final int AppCompatTheme_textAppearanceListItemSmall=7372;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader=7373;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle=7374;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle=7375;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu=7376;
    public static final int AppCompatTheme_textColorAlertDialogListItem=7377;
    public static final int AppCompatTheme_textColorSearchUrl=7378;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle=7379;
    public static final int AppCompatTheme_toolbarStyle=7380;
    public static final int AppCompatTheme_tooltipForegroundColor=7381;
    public static final int AppCompatTheme_tooltipFrameBackground=7382;
    public static final int AppCompatTheme_viewInflaterClass=7383;
    public static final int AppCompatTheme_windowActionBar=7384;
    public static final int AppCompatTheme_windowActionBarOverlay=7385;
    public static final int AppCompatTheme_windowActionModeOverlay=7386;
    public static final int AppCompatTheme_windowFixedHeightMajor=7387;
    public static final int AppCompatTheme_windowFixedHeightMinor=7388;
    public static final int AppCompatTheme_windowFixedWidthMajor=7389;
    public static final int AppCompatTheme_windowFixedWidthMinor=7390;
    public static final int AppCompatTheme_windowMinWidthMajor=7391;
    public static final int AppCompatTheme_windowMinWidthMinor=7392;
    public static final int AppCompatTheme_windowNoTitle=7393;
    /**
     * AspectRatioFrameLayout_resize_mode is 7394, but StyledPlayerView_resize_mode further down is
     * 8885. A shared suffix never implies a shared value across groups.
     */
    public static final int AspectRatioFrameLayout_resize_mode=7394;
    /**
     * BackgroundStyle holds both the android_ and the plain form of selectableItemBackground (7395
     * and 7396). These are separate constants, and both differ from
     * AppCompatTheme_selectableItemBackground (7364).
     */
    public static final int BackgroundStyle_android_selectableItemBackground=7395;
    public static final int BackgroundStyle_selectableItemBackground=7396;
    /**
     * The seven Badge entries run 7397 to 7403 in declaration order.
     */
    public static final int Badge_backgroundColor=7397;
    public static final int Badge_badgeGravity=7398;
    public static final int Badge_badgeTextColor=7399;
    public static final int Badge_horizontalOffset=7400;
    public static final int Badge_maxCharacterCount=7401;
    public static final int Badge_number=7402;
    public static final int Badge_verticalOffset=7403;
    /**
     * BottomAppBar takes eleven consecutive values, 7404 to 7414. Its backgroundTint (7404) is
     * distinct from BottomNavigationView_backgroundTint (7415) directly after it.
     */
    public static final int BottomAppBar_backgroundTint=7404;
    public static final int BottomAppBar_elevation=7405;
    public static final int BottomAppBar_fabAlignmentMode=7406;
    public static final int BottomAppBar_fabAnimationMode=7407;
    public static final int BottomAppBar_fabCradleMargin=7408;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius=7409;
    public static final int BottomAppBar_fabCradleVerticalOffset=7410;
    public static final int BottomAppBar_hideOnScroll=7411;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets=7412;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets=7413;
    public static final int BottomAppBar_paddingRightSystemWindowInsets=7414;
    /**
     * BottomNavigationView holds twelve entries, 7415 to 7426, with values rising in declaration
     * order.
     */
    public static final int BottomNavigationView_backgroundTint=7415;
    public static final int BottomNavigationView_elevation=7416;
    public static final int BottomNavigationView_itemBackground=7417;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled=7418;
    public static final int BottomNavigationView_itemIconSize=7419;
    public static final int BottomNavigationView_itemIconTint=7420;
    public static final int BottomNavigationView_itemRippleColor=7421;
    public static final int BottomNavigationView_itemTextAppearanceActive=7422;
    public static final int BottomNavigationView_itemTextAppearanceInactive=7423;
    public static final int BottomNavigationView_itemTextColor=7424;
    public static final int BottomNavigationView_labelVisibilityMode=7425;
    public static final int BottomNavigationView_menu=7426;
    /**
     * The thirteen BottomSheetBehavior_Layout entries take 7427 to 7439, with the only android_
     * entry (android_elevation) first.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation=7427;
    public static final int BottomSheetBehavior_Layout_backgroundTint=7428;
    public static final int BottomSheetBehavior_Layout_behavior_draggable=7429;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset=7430;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents=7431;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio=7432;
    public static final int BottomSheetBehavior_Layout_behavior_hideable=7433;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight=7434;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags=7435;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed=7436;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored=7437;
    public static final int BottomSheetBehavior_Layout_shapeAppearance=7438;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay=7439;
    /**
     * This controller group takes 27 consecutive values, 7440 to 7466. The attr class holds
     * entries with the same 27 suffixes at 196 to 222, in the same order. Each styleable value
     * here is therefore its attr value plus 7244: for example full_screen is 7452 here and 208 in
     * attr, and 7452 − 208 = 7244.
     */
    public static final int BrightcoveMediaController_brightcove_align=7440;
    public static final int BrightcoveMediaController_brightcove_animation_style=7441;
    public static final int BrightcoveMediaController_brightcove_audio_tracks=7442;
    public static final int BrightcoveMediaController_brightcove_audio_tracks_image=7443;
    public static final int BrightcoveMediaController_brightcove_chrome_cast=7444;
    public static final int BrightcoveMediaController_brightcove_chrome_cast_image=7445;
    public static final int BrightcoveMediaController_brightcove_closed_captions=7446;
    public static final int BrightcoveMediaController_brightcove_closed_captions_image=7447;
    public static final int BrightcoveMediaController_brightcove_enter_full_screen_image=7448;
    public static final int BrightcoveMediaController_brightcove_exit_full_screen_image=7449;
    public static final int BrightcoveMediaController_brightcove_fast_forward=7450;
    public static final int BrightcoveMediaController_brightcove_fast_forward_image=7451;
    public static final int BrightcoveMediaController_brightcove_full_screen=7452;
    public static final int BrightcoveMediaController_brightcove_live=7453;
    public static final int BrightcoveMediaController_brightcove_marker_color=7454;
    public static final int BrightcoveMediaController_brightcove_marker_width=7455;
    public static final int BrightcoveMediaController_brightcove_pause_image=7456;
    public static final int BrightcoveMediaController_brightcove_play=7457;
    public static final int BrightcoveMediaController_brightcove_play_image=7458;
    public static final int BrightcoveMediaController_brightcove_player_options=7459;
    public static final int BrightcoveMediaController_brightcove_player_options_image=7460;
    public static final int BrightcoveMediaController_brightcove_rewind=7461;
    public static final int BrightcoveMediaController_brightcove_rewind_image=7462;
    public static final int BrightcoveMediaController_brightcove_seekbar=7463;
    public static final int BrightcoveMediaController_brightcove_timeout=7464;
    public static final int BrightcoveMediaController_brightcove_vr_mode=7465;
    public static final int BrightcoveMediaController_brightcove_vr_mode_image=7466;
    /**
     * ButtonBarLayout_allowStacking is 7467, while attr.allowStacking is 117; the two are not
     * interchangeable.
     */
    public static final int ButtonBarLayout_allowStacking=7467;
    /**
     * CCLIntroOverlay runs from 7468 and continues past the switch to hex literals below, ending
     * at 0x00001d35, which is 7477. Each entry is its matching attr entry plus 7162; for example
     * IntroButtonText is 7471 here and 309 in attr.
     */
    public static final int CCLIntroOverlay_ccl_IntroBackgroundColor=7468;
    public static final int CCLIntroOverlay_ccl_IntroButtonBackgroundColor=7469;
    public static final int CCLIntroOverlay_ccl_IntroButtonForegroundColor=7470;
    public static final int CCLIntroOverlay_ccl_IntroButtonText=7471;
    public static final int CCLIntroOverlay_ccl_IntroButtonTextAppearance=7472;
    public static final int CCLIntroOverlay_ccl_IntroDetailTextColor=7473;
    public static final int CCLIntroOverlay_ccl_IntroFocusRadius=7474;

        /**
         * From here the literals are written in hex, which yields the same int as a decimal
         * literal. 0x00001d33 is 1×4096 + 13×256 + 3×16 + 3 = 7475, one above IntroFocusRadius
         * (7474) just before. Leading zeros after 0x are ignored, but a decimal literal written
         * with a leading zero would be read as octal: 07475 is 3901, not 7475.
         */
        public static final int CCLIntroOverlay_ccl_IntroSubtitleTextAppearance =
            0x00001d33;
        public static final int CCLIntroOverlay_ccl_IntroTitleTextAppearance = 0x00001d34;
        public static final int CCLIntroOverlay_ccl_IntroTitleTextColor = 0x00001d35;
        /**
         * CardView takes 13 values, 0x1d36 to 0x1d42 (7478 to 7490). android_minWidth (7478) is
         * the lowest even though android_minHeight (7479) is declared first.
         */
        public static final int CardView_android_minHeight = 0x00001d37;
        public static final int CardView_android_minWidth = 0x00001d36;
        /**
         * CardView_cardBackgroundColor is 0x1d38, which is 7480, while attr.cardBackgroundColor is
         * 251.
         */
        public static final int CardView_cardBackgroundColor = 0x00001d38;
        public static final int CardView_cardCornerRadius = 0x00001d39;
        public static final int CardView_cardElevation = 0x00001d3a;
        public static final int CardView_cardMaxElevation = 0x00001d3b;
        public static final int CardView_cardPreventCornerOverlap = 0x00001d3c;
        public static final int CardView_cardUseCompatPadding = 0x00001d3d;
        public static final int CardView_contentPadding = 0x00001d3e;
        public static final int CardView_contentPaddingBottom = 0x00001d3f;
        public static final int CardView_contentPaddingLeft = 0x00001d40;
        public static final int CardView_contentPaddingRight = 0x00001d41;
        public static final int CardView_contentPaddingTop = 0x00001d42;
        /**
         * Each declaration in this part spans two lines, with the literal on the next line. The
         * field ends only at the semicolon, so the split does not change the value.
         * CastExpandedController holds 27 entries from 0x1d43 (7491) to 0x1d5d (7517), rising in
         * declaration order.
         */
        public static final int CastExpandedController_castAdBreakMarkerColor =
            0x00001d43;
        public static final int CastExpandedController_castAdInProgressLabelTextAppearance =
            0x00001d44;
        public static final int CastExpandedController_castAdInProgressText =
            0x00001d45;
        public static final int CastExpandedController_castAdInProgressTextColor =
            0x00001d46;
        public static final int CastExpandedController_castAdLabelColor =
            0x00001d47;
        public static final int CastExpandedController_castAdLabelTextAppearance =
            0x00001d48;
        public static final int CastExpandedController_castAdLabelTextColor =
            0x00001d49;
        public static final int CastExpandedController_castButtonColor =
            0x00001d4a;
        public static final int CastExpandedController_castClosedCaptionsButtonDrawable =
            0x00001d4b;
        public static final int CastExpandedController_castControlButtons =
            0x00001d4c;
        public static final int CastExpandedController_castDefaultAdPosterUrl =
            0x00001d4d;
        public static final int CastExpandedController_castExpandedControllerLoadingIndicatorColor =
            0x00001d4e;
        public static final int CastExpandedController_castForward30ButtonDrawable =
            0x00001d4f;
        public static final int CastExpandedController_castLiveIndicatorColor =
            0x00001d50;
        public static final int CastExpandedController_castMuteToggleButtonDrawable =
            0x00001d51;
        public static final int CastExpandedController_castPauseButtonDrawable =
            0x00001d52;
        public static final int CastExpandedController_castPlayButtonDrawable =
            0x00001d53;
        public static final int CastExpandedController_castRewind30ButtonDrawable =
            0x00001d54;
        public static final int CastExpandedController_castSeekBarProgressAndThumbColor =
            0x00001d55;
        public static final int CastExpandedController_castSeekBarProgressDrawable =
            0x00001d56;
        public static final int CastExpandedController_castSeekBarSecondaryProgressColor =
            0x00001d57;
        public static final int CastExpandedController_castSeekBarThumbDrawable =
            0x00001d58;
        public static final int CastExpandedController_castSeekBarTooltipBackgroundColor =
            0x00001d59;
        public static final int CastExpandedController_castSeekBarUnseekableProgressColor =
            0x00001d5a;
        public static final int CastExpandedController_castSkipNextButtonDrawable =
            0x00001d5b;
        public static final int CastExpandedController_castSkipPreviousButtonDrawable =
            0x00001d5c;
        public static final int CastExpandedController_castStopButtonDrawable =
            0x00001d5d;
        /**
         * The six CastIntroOverlay entries run 0x1d5e to 0x1d63, which is 7518 to 7523, straight
         * after CastExpandedController.
         */
        public static final int CastIntroOverlay_castBackgroundColor =
            0x00001d5e;
        public static final int CastIntroOverlay_castButtonBackgroundColor =
            0x00001d5f;
        public static final int CastIntroOverlay_castButtonText = 0x00001d60;
        public static final int CastIntroOverlay_castButtonTextAppearance =
            0x00001d61;
        public static final int CastIntroOverlay_castFocusRadius = 0x00001d62;
        public static final int CastIntroOverlay_castTitleTextAppearance =
            0x00001d63;
        /**
         * CastMiniController takes 20 values, 0x1d64 to 0x1d77 (7524 to 7543). Suffixes it shares
         * with CastExpandedController get new numbers: castButtonColor is 0x1d4a (7498) there and
         * 0x1d65 (7525) here.
         */
        public static final int CastMiniController_castBackground = 0x00001d64;
        public static final int CastMiniController_castButtonColor = 0x00001d65;
        public static final int CastMiniController_castClosedCaptionsButtonDrawable =
            0x00001d66;
        public static final int CastMiniController_castControlButtons =
            0x00001d67;
        public static final int CastMiniController_castForward30ButtonDrawable =
            0x00001d68;
        public static final int CastMiniController_castLargePauseButtonDrawable =
            0x00001d69;
        public static final int CastMiniController_castLargePlayButtonDrawable =
            0x00001d6a;
        public static final int CastMiniController_castLargeStopButtonDrawable =
            0x00001d6b;
        public static final int CastMiniController_castMiniControllerLoadingIndicatorColor =
            0x00001d6c;
        public static final int CastMiniController_castMuteToggleButtonDrawable =
            0x00001d6d;
        public static final int CastMiniController_castPauseButtonDrawable =
            0x00001d6e;
        public static final int CastMiniController_castPlayButtonDrawable =
            0x00001d6f;
        public static final int CastMiniController_castProgressBarColor =
            0x00001d70;
        public static final int CastMiniController_castRewind30ButtonDrawable =
            0x00001d71;
        public static final int CastMiniController_castShowImageThumbnail =
            0x00001d72;
        public static final int CastMiniController_castSkipNextButtonDrawable =
            0x00001d73;
        public static final int CastMiniController_castSkipPreviousButtonDrawable =
            0x00001d74;
        public static final int CastMiniController_castStopButtonDrawable =
            0x00001d75;
        public static final int CastMiniController_castSubtitleTextAppearance =
            0x00001d76;
        public static final int CastMiniController_castTitleTextAppearance =
            0x00001d77;
        /**
         * The three android_ entries of CheckBoxPreference run numerically summaryOn 0x1d78
         * (7544), summaryOff 0x1d79 (7545), disableDependentsState 0x1d7a (7546), which is the
         * reverse of their declaration order.
         */
        public static final int CheckBoxPreference_android_disableDependentsState =
            0x00001d7a;
        public static final int CheckBoxPreference_android_summaryOff =
            0x00001d79;
        public static final int CheckBoxPreference_android_summaryOn =
            0x00001d78;
        /**
         * The plain, non-android forms follow at 7547 to 7549 in declaration order, so each
         * attribute appears twice in this group with two different values, such as summaryOn at
         * 7544 and at 7549.
         */
        public static final int CheckBoxPreference_disableDependentsState =
            0x00001d7b;
        public static final int CheckBoxPreference_summaryOff = 0x00001d7c;
        public static final int CheckBoxPreference_summaryOn = 0x00001d7d;
        /**
         * ChipGroup is declared before Chip but numbers after it. Its seven entries take 0x1da7 to
         * 0x1dad (7591 to 7597), right after Chip_textStartPadding at 0x1da6 (7590).
         */
        public static final int ChipGroup_checkedChip = 0x00001da7;
        public static final int ChipGroup_chipSpacing = 0x00001da8;
        public static final int ChipGroup_chipSpacingHorizontal = 0x00001da9;
        public static final int ChipGroup_chipSpacingVertical = 0x00001daa;
        public static final int ChipGroup_selectionRequired = 0x00001dab;
        public static final int ChipGroup_singleLine = 0x00001dac;
        public static final int ChipGroup_singleSelection = 0x00001dad;
        /**
         * Chip holds 41 entries, 0x1d7e to 0x1da6 (7550 to 7590). The six android_ entries come
         * first numerically in the order textAppearance, textColor, ellipsize, maxWidth, text,
         * checkable, which differs from their alphabetical declarations.
         */
        public static final int Chip_android_checkable = 0x00001d83;
        public static final int Chip_android_ellipsize = 0x00001d80;
        public static final int Chip_android_maxWidth = 0x00001d81;
        public static final int Chip_android_text = 0x00001d82;
        public static final int Chip_android_textAppearance = 0x00001d7e;
        public static final int Chip_android_textColor = 0x00001d7f;
        /**
         * From checkedIcon at 0x1d84 (7556) onward, the Chip values rise by one with each
         * declaration.
         */
        public static final int Chip_checkedIcon = 0x00001d84;
        public static final int Chip_checkedIconEnabled = 0x00001d85;
        public static final int Chip_checkedIconTint = 0x00001d86;
        public static final int Chip_checkedIconVisible = 0x00001d87;
        public static final int Chip_chipBackgroundColor = 0x00001d88;
        public static final int Chip_chipCornerRadius = 0x00001d89;
        public static final int Chip_chipEndPadding = 0x00001d8a;
        public static final int Chip_chipIcon = 0x00001d8b;
        public static final int Chip_chipIconEnabled = 0x00001d8c;
        public static final int Chip_chipIconSize = 0x00001d8d;
        public static final int Chip_chipIconTint = 0x00001d8e;
        public static final int Chip_chipIconVisible = 0x00001d8f;
        public static final int Chip_chipMinHeight = 0x00001d90;
        public static final int Chip_chipMinTouchTargetSize = 0x00001d91;
        public static final int Chip_chipStartPadding = 0x00001d92;
        public static final int Chip_chipStrokeColor = 0x00001d93;
        public static final int Chip_chipStrokeWidth = 0x00001d94;
        public static final int Chip_chipSurfaceColor = 0x00001d95;
        public static final int Chip_closeIcon = 0x00001d96;
        public static final int Chip_closeIconEnabled = 0x00001d97;
        public static final int Chip_closeIconEndPadding = 0x00001d98;
        public static final int Chip_closeIconSize = 0x00001d99;
        public static final int Chip_closeIconStartPadding = 0x00001d9a;
        public static final int Chip_closeIconTint = 0x00001d9b;
        public static final int Chip_closeIconVisible = 0x00001d9c;
        public static final int Chip_ensureMinTouchTargetSize = 0x00001d9d;
        public static final int Chip_hideMotionSpec = 0x00001d9e;
        public static final int Chip_iconEndPadding = 0x00001d9f;
        public static final int Chip_iconStartPadding = 0x00001da0;
        public static final int Chip_rippleColor = 0x00001da1;
        public static final int Chip_shapeAppearance = 0x00001da2;
        public static final int Chip_shapeAppearanceOverlay = 0x00001da3;
        public static final int Chip_showMotionSpec = 0x00001da4;
        public static final int Chip_textEndPadding = 0x00001da5;
        public static final int Chip_textStartPadding = 0x00001da6;
        /**
         * The two CollapsingToolbarLayout_Layout entries are declared first but take 0x1dbf and
         * 0x1dc0 (7615 and 7616), after all 17 plain CollapsingToolbarLayout entries.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode =
            0x00001dbf;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier =
            0x00001dc0;
        /**
         * The plain CollapsingToolbarLayout entries run 0x1dae to 0x1dbe (7598 to 7614) in
         * declaration order, 17 values.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity =
            0x00001dae;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance =
            0x00001daf;
        public static final int CollapsingToolbarLayout_contentScrim =
            0x00001db0;
        public static final int CollapsingToolbarLayout_expandedTitleGravity =
            0x00001db1;
        public static final int CollapsingToolbarLayout_expandedTitleMargin =
            0x00001db2;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom =
            0x00001db3;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd =
            0x00001db4;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart =
            0x00001db5;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop =
            0x00001db6;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance =
            0x00001db7;
        public static final int CollapsingToolbarLayout_maxLines = 0x00001db8;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration =
            0x00001db9;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger =
            0x00001dba;
        public static final int CollapsingToolbarLayout_statusBarScrim =
            0x00001dbb;
        public static final int CollapsingToolbarLayout_title = 0x00001dbc;
        public static final int CollapsingToolbarLayout_titleEnabled =
            0x00001dbd;
        public static final int CollapsingToolbarLayout_toolbarId = 0x00001dbe;
        /**
         * ColorStateListItem numbers android_color 7617, android_alpha 7618 and alpha 7619, so the
         * declaration order is the exact reverse of the value order. alpha and android_alpha are
         * separate constants.
         */
        public static final int ColorStateListItem_alpha = 0x00001dc3;
        public static final int ColorStateListItem_android_alpha = 0x00001dc2;
        public static final int ColorStateListItem_android_color = 0x00001dc1;
        /**
         * CompoundButton takes 0x1dc4 to 0x1dc7 (7620 to 7623), starting with its android_button
         * entry.
         */
        public static final int CompoundButton_android_button = 0x00001dc4;
        public static final int CompoundButton_buttonCompat = 0x00001dc5;
        public static final int CompoundButton_buttonTint = 0x00001dc6;
        public static final int CompoundButton_buttonTintMode = 0x00001dc7;
        /**
         * The 14 android_ entries of ConstraintLayout_Layout span 0x1e36 to 0x1e43 (7734 to 7747).
         * They are declared alphabetically, yet android_elevation, which is declared first, holds
         * the highest of them (7747).
         */
        public static final int ConstraintLayout_Layout_android_elevation =
            0x00001e43;
        public static final int ConstraintLayout_Layout_android_maxHeight =
            0x00001e3e;
        public static final int ConstraintLayout_Layout_android_maxWidth =
            0x00001e3d;
        public static final int ConstraintLayout_Layout_android_minHeight =
            0x00001e40;
        public static final int ConstraintLayout_Layout_android_minWidth =
            0x00001e3f;
        /**
         * android_orientation is the lowest of the group at 0x1e36, which is 7734. The padding
         * entries follow numerically in the order padding, paddingLeft, paddingTop, paddingRight,
         * paddingBottom (7735 to 7739).
         */
        public static final int ConstraintLayout_Layout_android_orientation =
            0x00001e36;
        public static final int ConstraintLayout_Layout_android_padding =
            0x00001e37;
        public static final int ConstraintLayout_Layout_android_paddingBottom =
            0x00001e3b;
        public static final int ConstraintLayout_Layout_android_paddingEnd =
            0x00001e42;
        public static final int ConstraintLayout_Layout_android_paddingLeft =
            0x00001e38;
        public static final int ConstraintLayout_Layout_android_paddingRight =
            0x00001e3a;
        public static final int ConstraintLayout_Layout_android_paddingStart =
            0x00001e41;
        public static final int ConstraintLayout_Layout_android_paddingTop =
            0x00001e39;
        public static final int ConstraintLayout_Layout_android_visibility =
            0x00001e3c;
        /**
         * From barrierAllowsGoneWidgets at 0x1e44 (7748) to layout_optimizationLevel at 0x1e90
         * (7824), each declaration is one above the one before, giving 77 entries.
         */
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets =
            0x00001e44;
        public static final int ConstraintLayout_Layout_barrierDirection =
            0x00001e45;
        public static final int ConstraintLayout_Layout_barrierMargin =
            0x00001e46;
        public static final int ConstraintLayout_Layout_chainUseRtl =
            0x00001e47;
        public static final int ConstraintLayout_Layout_constraintSet =
            0x00001e48;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids =
            0x00001e49;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags =
            0x00001e4a;
        /**
         * The 18 flow_ entries here run 0x1e4b to 0x1e5c. ConstraintSet lists the same 18 names in
         * the same order at 0x1eb9 to 0x1eca, so each ConstraintSet flow value is exactly 0x6e
         * (110) higher; for example 0x1e5c + 0x6e = 0x1eca for flow_wrapMode.
         */
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias =
            0x00001e4b;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle =
            0x00001e4c;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias =
            0x00001e4d;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle =
            0x00001e4e;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign =
            0x00001e4f;
        public static final int ConstraintLayout_Layout_flow_horizontalBias =
            0x00001e50;
        public static final int ConstraintLayout_Layout_flow_horizontalGap =
            0x00001e51;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle =
            0x00001e52;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias =
            0x00001e53;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle =
            0x00001e54;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias =
            0x00001e55;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle =
            0x00001e56;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap =
            0x00001e57;
        public static final int ConstraintLayout_Layout_flow_verticalAlign =
            0x00001e58;
        public static final int ConstraintLayout_Layout_flow_verticalBias =
            0x00001e59;
        public static final int ConstraintLayout_Layout_flow_verticalGap =
            0x00001e5a;
        public static final int ConstraintLayout_Layout_flow_verticalStyle =
            0x00001e5b;
        public static final int ConstraintLayout_Layout_flow_wrapMode =
            0x00001e5c;
        public static final int ConstraintLayout_Layout_layoutDescription =
            0x00001e5d;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight =
            0x00001e5e;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth =
            0x00001e5f;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator =
            0x00001e60;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf =
            0x00001e61;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator =
            0x00001e62;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf =
            0x00001e63;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf =
            0x00001e64;
        public static final int ConstraintLayout_Layout_layout_constraintCircle =
            0x00001e65;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle =
            0x00001e66;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius =
            0x00001e67;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio =
            0x00001e68;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf =
            0x00001e69;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf =
            0x00001e6a;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin =
            0x00001e6b;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end =
            0x00001e6c;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent =
            0x00001e6d;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default =
            0x00001e6e;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max =
            0x00001e6f;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min =
            0x00001e70;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent =
            0x00001e71;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias =
            0x00001e72;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle =
            0x00001e73;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight =
            0x00001e74;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator =
            0x00001e75;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf =
            0x00001e76;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf =
            0x00001e77;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator =
            0x00001e78;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf =
            0x00001e79;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf =
            0x00001e7a;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf =
            0x00001e7b;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf =
            0x00001e7c;
        public static final int ConstraintLayout_Layout_layout_constraintTag =
            0x00001e7d;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator =
            0x00001e7e;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf =
            0x00001e7f;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf =
            0x00001e80;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias =
            0x00001e81;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle =
            0x00001e82;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight =
            0x00001e83;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default =
            0x00001e84;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max =
            0x00001e85;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min =
            0x00001e86;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent =
            0x00001e87;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX =
            0x00001e88;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY =
            0x00001e89;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom =
            0x00001e8a;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd =
            0x00001e8b;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft =
            0x00001e8c;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight =
            0x00001e8d;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart =
            0x00001e8e;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop =
            0x00001e8f;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel =
            0x00001e90;
        /**
         * The two placeholder entries continue the count at 0x1e91 and 0x1e92 (7825 and 7826),
         * even though their name carries no _Layout part.
         */
        public static final int ConstraintLayout_placeholder_content =
            0x00001e91;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility =
            0x00001e92;
        /**
         * ConstraintSet starts with 29 android_ entries from 0x1e93 (7827) to 0x1eaf (7855).
         * Numerically they run orientation, id, visibility, layout_width, layout_height, then
         * margins and sizes, rather than in the alphabetical order shown.
         */
        public static final int ConstraintSet_android_alpha = 0x00001ea2;
        public static final int ConstraintSet_android_elevation = 0x00001eaf;
        public static final int ConstraintSet_android_id = 0x00001e94;
        public static final int ConstraintSet_android_layout_height = 0x00001e97;
        public static final int ConstraintSet_android_layout_marginBottom =
            0x00001e9b;
        public static final int ConstraintSet_android_layout_marginEnd =
            0x00001ead;
        public static final int ConstraintSet_android_layout_marginLeft =
            0x00001e98;
        public static final int ConstraintSet_android_layout_marginRight =
            0x00001e9a;
        public static final int ConstraintSet_android_layout_marginStart =
            0x00001eac;
        public static final int ConstraintSet_android_layout_marginTop =
            0x00001e99;
        public static final int ConstraintSet_android_layout_width = 0x00001e96;
        public static final int ConstraintSet_android_maxHeight = 0x00001e9d;
        public static final int ConstraintSet_android_maxWidth = 0x00001e9c;
        public static final int ConstraintSet_android_minHeight = 0x00001e9f;
        public static final int ConstraintSet_android_minWidth = 0x00001e9e;
        public static final int ConstraintSet_android_orientation = 0x00001e93;
        public static final int ConstraintSet_android_pivotX = 0x00001ea0;
        public static final int ConstraintSet_android_pivotY = 0x00001ea1;
        public static final int ConstraintSet_android_rotation = 0x00001ea9;
        public static final int ConstraintSet_android_rotationX = 0x00001eaa;
        public static final int ConstraintSet_android_rotationY = 0x00001eab;
        public static final int ConstraintSet_android_scaleX = 0x00001ea7;
        public static final int ConstraintSet_android_scaleY = 0x00001ea8;
        public static final int ConstraintSet_android_transformPivotX =
            0x00001ea3;
        public static final int ConstraintSet_android_transformPivotY =
            0x00001ea4;
        public static final int ConstraintSet_android_translationX = 0x00001ea5;
        public static final int ConstraintSet_android_translationY = 0x00001ea6;
        public static final int ConstraintSet_android_translationZ = 0x00001eae;
        public static final int ConstraintSet_android_visibility = 0x00001e95;
        /**
         * The non-android ConstraintSet entries begin at animate_relativeTo, 0x1eb0 (7856), and
         * rise by one per declaration.
         */
        public static final int ConstraintSet_animate_relativeTo = 0x00001eb0;
        public static final int ConstraintSet_barrierAllowsGoneWidgets =
            0x00001eb1;
        public static final int ConstraintSet_barrierDirection = 0x00001eb2;
        public static final int ConstraintSet_barrierMargin = 0x00001eb3;
        public static final int ConstraintSet_chainUseRtl = 0x00001eb4;
        public static final int ConstraintSet_constraint_referenced_ids =
            0x00001eb5;
        public static final int ConstraintSet_constraint_referenced_tags =
            0x00001eb6;
        public static final int ConstraintSet_deriveConstraintsFrom =
            0x00001eb7;
        public static final int ConstraintSet_drawPath = 0x00001eb8;
        /**
         * This flow_ run mirrors the ConstraintLayout_Layout one, 110 higher. Within
         * ConstraintSet, deriveConstraintsFrom and drawPath (0x1eb7 and 0x1eb8) sit between the
         * referenced_tags entry and this run.
         */
        public static final int ConstraintSet_flow_firstHorizontalBias =
            0x00001eb9;
        public static final int ConstraintSet_flow_firstHorizontalStyle =
            0x00001eba;
        public static final int ConstraintSet_flow_firstVerticalBias =
            0x00001ebb;
        public static final int ConstraintSet_flow_firstVerticalStyle =
            0x00001ebc;
        public static final int ConstraintSet_flow_horizontalAlign = 0x00001ebd;
        public static final int ConstraintSet_flow_horizontalBias = 0x00001ebe;
        public static final int ConstraintSet_flow_horizontalGap = 0x00001ebf;
        public static final int ConstraintSet_flow_horizontalStyle = 0x00001ec0;
        public static final int ConstraintSet_flow_lastHorizontalBias =
            0x00001ec1;
        public static final int ConstraintSet_flow_lastHorizontalStyle =
            0x00001ec2;
        public static final int ConstraintSet_flow_lastVerticalBias =
            0x00001ec3;
        public static final int ConstraintSet_flow_lastVerticalStyle =
            0x00001ec4;
        public static final int ConstraintSet_flow_maxElementsWrap =
            0x00001ec5;
        public static final int ConstraintSet_flow_verticalAlign = 0x00001ec6;
        public static final int ConstraintSet_flow_verticalBias = 0x00001ec7;
        public static final int ConstraintSet_flow_verticalGap = 0x00001ec8;
        public static final int ConstraintSet_flow_verticalStyle = 0x00001ec9;
        public static final int ConstraintSet_flow_wrapMode = 0x00001eca;
        public static final int ConstraintSet_layout_constrainedHeight =
            0x00001ecb;
        public static final int ConstraintSet_layout_constrainedWidth =
            0x00001ecc;
        public static final int ConstraintSet_layout_constraintBaseline_creator =
            0x00001ecd;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf =
            0x00001ece;
        public static final int ConstraintSet_layout_constraintBottom_creator =
            0x00001ecf;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf =
            0x00001ed0;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf =
            0x00001ed1;
        public static final int ConstraintSet_layout_constraintCircle =
            0x00001ed2;
        public static final int ConstraintSet_layout_constraintCircleAngle =
            0x00001ed3;
        public static final int ConstraintSet_layout_constraintCircleRadius =
            0x00001ed4;
        public static final int ConstraintSet_layout_constraintDimensionRatio =
            0x00001ed5;
        /**
         * This is the last hex literal, 0x1ed6, which is 7680 + 214 = 7894.
         */
        public static final int ConstraintSet_layout_constraintEnd_toEndOf =
            0x00001ed6;

        /**
         * The literals return to decimal from here. Slider holds 8810 to 8813, and Snackbar's
         * three entries continue at 8814 to 8816.
         */
        public static final int Slider_trackColor = 8810;
        public static final int Slider_trackColorActive = 8811;
        public static final int Slider_trackColorInactive = 8812;
        public static final int Slider_trackHeight = 8813;
        public static final int Snackbar_snackbarButtonStyle = 8814;
        public static final int Snackbar_snackbarStyle = 8815;
        public static final int Snackbar_snackbarTextViewStyle = 8816;
        /**
         * SnackbarLayout takes 8817 to 8824 and starts with its android_maxWidth entry.
         * SnackbarLayout_animationMode (8819) and attr.animationMode (122) are distinct values.
         */
        public static final int SnackbarLayout_android_maxWidth = 8817;
        public static final int SnackbarLayout_actionTextColorAlpha = 8818;
        public static final int SnackbarLayout_animationMode = 8819;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 8820;
        public static final int SnackbarLayout_backgroundTint = 8821;
        public static final int SnackbarLayout_backgroundTintMode = 8822;
        public static final int SnackbarLayout_elevation = 8823;
        public static final int SnackbarLayout_maxActionInlineWidth = 8824;
        /**
         * In the Spinner group the values follow declaration order (entries 8825, popupBackground
         * 8826, prompt 8827, dropDownWidth 8828), which is not alphabetical. Here line order and
         * numeric order agree.
         */
        public static final int Spinner_android_entries = 8825;
        public static final int Spinner_android_popupBackground = 8826;
        public static final int Spinner_android_prompt = 8827;
        public static final int Spinner_android_dropDownWidth = 8828;
        public static final int Spinner_popupTheme = 8829;
        /**
         * State takes 8830 and 8831. State_android_id is a separate constant from
         * ConstraintSet_android_id (0x1e94) and from the Item and Transition android_id entries
         * above.
         */
        public static final int State_android_id = 8830;
        public static final int State_constraints = 8831;
        /**
         * StateListDrawable has the same six names, in the same relative order, as
         * AnimatedStateListDrawableCompat, each exactly 1627 higher: dither is 7205 + 1627 = 8832
         * and exitFadeDuration is 7210 + 1627 = 8837.
         */
        public static final int StateListDrawable_android_dither = 8832;
        public static final int StateListDrawable_android_visible = 8833;
        public static final int StateListDrawable_android_variablePadding = 8834;
        public static final int StateListDrawable_android_constantSize = 8835;
        public static final int StateListDrawable_android_enterFadeDuration = 8836;
        public static final int StateListDrawable_android_exitFadeDuration = 8837;
        /**
         * StateListDrawableItem_android_drawable is 8838, while the same name under
         * AnimatedStateListDrawableItem is 7212.
         */
        public static final int StateListDrawableItem_android_drawable = 8838;
        /**
         * StateSet_defaultState is 8839, whereas attr.defaultState is 457.
         */
        public static final int StateSet_defaultState = 8839;
        /**
         * StyledPlayerControlView holds 28 consecutive values, 8840 to 8867, in declaration order.
         */
        public static final int StyledPlayerControlView_ad_marker_color = 8840;
        public static final int StyledPlayerControlView_ad_marker_width = 8841;
        public static final int StyledPlayerControlView_animation_enabled = 8842;
        public static final int StyledPlayerControlView_bar_gravity = 8843;
        public static final int StyledPlayerControlView_bar_height = 8844;
        public static final int StyledPlayerControlView_buffered_color = 8845;
        public static final int StyledPlayerControlView_controller_layout_id = 8846;
        public static final int StyledPlayerControlView_fastforward_increment = 8847;
        public static final int StyledPlayerControlView_played_ad_marker_color = 8848;
        public static final int StyledPlayerControlView_played_color = 8849;
        public static final int StyledPlayerControlView_repeat_toggle_modes = 8850;
        public static final int StyledPlayerControlView_rewind_increment = 8851;
        public static final int StyledPlayerControlView_scrubber_color = 8852;
        public static final int StyledPlayerControlView_scrubber_disabled_size = 8853;
        public static final int StyledPlayerControlView_scrubber_dragged_size = 8854;
        public static final int StyledPlayerControlView_scrubber_drawable = 8855;
        public static final int StyledPlayerControlView_scrubber_enabled_size = 8856;
        public static final int StyledPlayerControlView_show_fastforward_button = 8857;
        public static final int StyledPlayerControlView_show_next_button = 8858;
        public static final int StyledPlayerControlView_show_previous_button = 8859;
        public static final int StyledPlayerControlView_show_rewind_button = 8860;
        public static final int StyledPlayerControlView_show_shuffle_button = 8861;
        public static final int StyledPlayerControlView_show_subtitle_button = 8862;
        public static final int StyledPlayerControlView_show_timeout = 8863;
        public static final int StyledPlayerControlView_show_vr_button = 8864;
        public static final int StyledPlayerControlView_time_bar_min_update_interval = 8865;
        public static final int StyledPlayerControlView_touch_target_height = 8866;
        public static final int StyledPlayerControlView_unplayed_color = 8867;
        /**
         * StyledPlayerView holds 37 consecutive values, 8868 to 8904. Suffixes it shares with
         * StyledPlayerControlView get new numbers: ad_marker_color is 8840 in the control view and
         * 8868 here, and both map to the one attr.ad_marker_color (107).
         */
        public static final int StyledPlayerView_ad_marker_color = 8868;
        public static final int StyledPlayerView_ad_marker_width = 8869;
        public static final int StyledPlayerView_animation_enabled = 8870;
        public static final int StyledPlayerView_auto_show = 8871;
        public static final int StyledPlayerView_bar_gravity = 8872;
        public static final int StyledPlayerView_bar_height = 8873;
        public static final int StyledPlayerView_buffered_color = 8874;
        public static final int StyledPlayerView_controller_layout_id = 8875;
        public static final int StyledPlayerView_default_artwork = 8876;
        public static final int StyledPlayerView_fastforward_increment = 8877;
        public static final int StyledPlayerView_hide_during_ads = 8878;
        public static final int StyledPlayerView_hide_on_touch = 8879;
        public static final int StyledPlayerView_keep_content_on_player_reset = 8880;
        public static final int StyledPlayerView_played_ad_marker_color = 8881;
        public static final int StyledPlayerView_played_color = 8882;
        public static final int StyledPlayerView_player_layout_id = 8883;
        public static final int StyledPlayerView_repeat_toggle_modes = 8884;
        /**
         * This resize_mode (8885) and AspectRatioFrameLayout_resize_mode (7394) are separate
         * constants.
         */
        public static final int StyledPlayerView_resize_mode = 8885;
        public static final int StyledPlayerView_rewind_increment = 8886;
        public static final int StyledPlayerView_scrubber_color = 8887;
        public static final int StyledPlayerView_scrubber_disabled_size = 8888;
        public static final int StyledPlayerView_scrubber_dragged_size = 8889;
        public static final int StyledPlayerView_scrubber_drawable = 8890;
        public static final int StyledPlayerView_scrubber_enabled_size = 8891;
        public static final int StyledPlayerView_show_buffering = 8892;
        public static final int StyledPlayerView_show_shuffle_button = 8893;
        public static final int StyledPlayerView_show_subtitle_button = 8894;
        public static final int StyledPlayerView_show_timeout = 8895;
        public static final int StyledPlayerView_show_vr_button = 8896;
        public static final int StyledPlayerView_shutter_background_color = 8897;
        public static final int StyledPlayerView_surface_type = 8898;
        public static final int StyledPlayerView_time_bar_min_update_interval = 8899;
        public static final int StyledPlayerView_touch_target_height = 8900;
        public static final int StyledPlayerView_unplayed_color = 8901;
        public static final int StyledPlayerView_use_artwork = 8902;
        public static final int StyledPlayerView_use_controller = 8903;
        public static final int StyledPlayerView_use_sensor_rotation = 8904;
        /**
         * SwitchCompat takes 14 values, 8905 to 8918. Its three android_ entries come first in the
         * order textOn, textOff, thumb.
         */
        public static final int SwitchCompat_android_textOn = 8905;
        public static final int SwitchCompat_android_textOff = 8906;
        public static final int SwitchCompat_android_thumb = 8907;
        public static final int SwitchCompat_showText = 8908;
        public static final int SwitchCompat_splitTrack = 8909;
        public static final int SwitchCompat_switchMinWidth = 8910;
        public static final int SwitchCompat_switchPadding = 8911;
        public static final int SwitchCompat_switchTextAppearance = 8912;
        public static final int SwitchCompat_thumbTextPadding = 8913;
        public static final int SwitchCompat_thumbTint = 8914;
        public static final int SwitchCompat_thumbTintMode = 8915;
        public static final int SwitchCompat_track = 8916;
        public static final int SwitchCompat_trackTint = 8917;
        public static final int SwitchCompat_trackTintMode = 8918;
        /**
         * SwitchMaterial's single entry is 8919, one above SwitchCompat_trackTintMode.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 8919;
        /**
         * SwitchPreference holds 8920 to 8929: five android_ entries, then five plain ones in
         * declaration order. The plain disableDependentsState (8925) is a separate constant from
         * the android_ one (8922).
         */
        public static final int SwitchPreference_android_summaryOn = 8920;
        public static final int SwitchPreference_android_summaryOff = 8921;
        public static final int SwitchPreference_android_disableDependentsState = 8922;
        public static final int SwitchPreference_android_switchTextOn = 8923;
        public static final int SwitchPreference_android_switchTextOff = 8924;
        public static final int SwitchPreference_disableDependentsState = 8925;
        public static final int SwitchPreference_summaryOff = 8926;
        public static final int SwitchPreference_summaryOn = 8927;
        public static final int SwitchPreference_switchTextOff = 8928;
        public static final int SwitchPreference_switchTextOn = 8929;
        /**
         * SwitchPreferenceCompat repeats SwitchPreference's ten names in the same order, each 10
         * higher: android_summaryOn is 8920 + 10 = 8930 and switchTextOn is 8929 + 10 = 8939.
         */
        public static final int SwitchPreferenceCompat_android_summaryOn = 8930;
        public static final int SwitchPreferenceCompat_android_summaryOff = 8931;
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 8932;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 8933;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 8934;
        public static final int SwitchPreferenceCompat_disableDependentsState = 8935;
        public static final int SwitchPreferenceCompat_summaryOff = 8936;
        public static final int SwitchPreferenceCompat_summaryOn = 8937;
        public static final int SwitchPreferenceCompat_switchTextOff = 8938;
        public static final int SwitchPreferenceCompat_switchTextOn = 8939;
        /**
         * TabItem takes 8940 to 8942, and TabLayout continues directly at 8943.
         */
        public static final int TabItem_android_icon = 8940;
        public static final int TabItem_android_layout = 8941;
        public static final int TabItem_android_text = 8942;
        /**
         * The 25 TabLayout entries run 8943 to 8967 in declaration order.
         */
        public static final int TabLayout_tabBackground = 8943;
        public static final int TabLayout_tabContentStart = 8944;
        public static final int TabLayout_tabGravity = 8945;
        public static final int TabLayout_tabIconTint = 8946;
        public static final int TabLayout_tabIconTintMode = 8947;
        public static final int TabLayout_tabIndicator = 8948;
        public static final int TabLayout_tabIndicatorAnimationDuration = 8949;
        public static final int TabLayout_tabIndicatorColor = 8950;
        public static final int TabLayout_tabIndicatorFullWidth = 8951;
        public static final int TabLayout_tabIndicatorGravity = 8952;
        public static final int TabLayout_tabIndicatorHeight = 8953;
        public static final int TabLayout_tabInlineLabel = 8954;
        public static final int TabLayout_tabMaxWidth = 8955;
        public static final int TabLayout_tabMinWidth = 8956;
        public static final int TabLayout_tabMode = 8957;
        public static final int TabLayout_tabPadding = 8958;
        public static final int TabLayout_tabPaddingBottom = 8959;
        public static final int TabLayout_tabPaddingEnd = 8960;
        public static final int TabLayout_tabPaddingStart = 8961;
        public static final int TabLayout_tabPaddingTop = 8962;
        public static final int TabLayout_tabRippleColor = 8963;
        public static final int TabLayout_tabSelectedTextColor = 8964;
        public static final int TabLayout_tabTextAppearance = 8965;
        public static final int TabLayout_tabTextColor = 8966;
        public static final int TabLayout_tabUnboundedRipple = 8967;
        /**
         * TextAppearance takes 16 values, 8968 to 8983. Its twelve android_ entries come first, in
         * the order textSize, typeface, textStyle and so on, and the four plain entries follow.
         * android_fontFamily (8978) and fontFamily (8980) in this same group are different
         * constants.
         */
        public static final int TextAppearance_android_textSize = 8968;
        public static final int TextAppearance_android_typeface = 8969;
        public static final int TextAppearance_android_textStyle = 8970;
        public static final int TextAppearance_android_textColor = 8971;
        public static final int TextAppearance_android_textColorHint = 8972;
        public static final int TextAppearance_android_textColorLink = 8973;
        public static final int TextAppearance_android_shadowColor = 8974;
        public static final int TextAppearance_android_shadowDx = 8975;
        public static final int TextAppearance_android_shadowDy = 8976;
        public static final int TextAppearance_android_shadowRadius = 8977;
        public static final int TextAppearance_android_fontFamily = 8978;
        public static final int TextAppearance_android_textFontWeight = 8979;
        public static final int TextAppearance_fontFamily = 8980;
        public static final int TextAppearance_fontVariationSettings = 8981;
        public static final int TextAppearance_textAllCaps = 8982;
        public static final int TextAppearance_textLocale = 8983;
        /**
         * TextInputEditText has one entry, 8984, just before the TextInputLayout run.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8984;
        /**
         * TextInputLayout holds 62 entries, 8985 to 9046. The three android_ entries (enabled,
         * textColorHint, hint) come first, and the rest rise one per declaration.
         */
        public static final int TextInputLayout_android_enabled = 8985;
        public static final int TextInputLayout_android_textColorHint = 8986;
        public static final int TextInputLayout_android_hint = 8987;
        public static final int TextInputLayout_boxBackgroundColor = 8988;
        public static final int TextInputLayout_boxBackgroundMode = 8989;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 8990;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 8991;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 8992;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 8993;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 8994;
        public static final int TextInputLayout_boxStrokeColor = 8995;
        public static final int TextInputLayout_boxStrokeErrorColor = 8996;
        public static final int TextInputLayout_boxStrokeWidth = 8997;
        public static final int TextInputLayout_boxStrokeWidthFocused = 8998;
        public static final int TextInputLayout_counterEnabled = 8999;
        public static final int TextInputLayout_counterMaxLength = 9000;
        public static final int TextInputLayout_counterOverflowTextAppearance = 9001;
        public static final int TextInputLayout_counterOverflowTextColor = 9002;
        public static final int TextInputLayout_counterTextAppearance = 9003;
        public static final int TextInputLayout_counterTextColor = 9004;
        public static final int TextInputLayout_endIconCheckable = 9005;
        public static final int TextInputLayout_endIconContentDescription = 9006;
        public static final int TextInputLayout_endIconDrawable = 9007;
        public static final int TextInputLayout_endIconMode = 9008;
        public static final int TextInputLayout_endIconTint = 9009;
        public static final int TextInputLayout_endIconTintMode = 9010;
        public static final int TextInputLayout_errorContentDescription = 9011;
        public static final int TextInputLayout_errorEnabled = 9012;
        public static final int TextInputLayout_errorIconDrawable = 9013;
        public static final int TextInputLayout_errorIconTint = 9014;
        public static final int TextInputLayout_errorIconTintMode = 9015;
        public static final int TextInputLayout_errorTextAppearance = 9016;
        public static final int TextInputLayout_errorTextColor = 9017;
        public static final int TextInputLayout_helperText = 9018;
        public static final int TextInputLayout_helperTextEnabled = 9019;
        public static final int TextInputLayout_helperTextTextAppearance = 9020;
        public static final int TextInputLayout_helperTextTextColor = 9021;
        public static final int TextInputLayout_hintAnimationEnabled = 9022;
        public static final int TextInputLayout_hintEnabled = 9023;
        public static final int TextInputLayout_hintTextAppearance = 9024;
        public static final int TextInputLayout_hintTextColor = 9025;
        /**
         * The passwordToggle entries (9026 to 9030) sit between hintTextColor (9025) and
         * placeholderText (9031) both in the text and numerically.
         */
        public static final int TextInputLayout_passwordToggleContentDescription = 9026;
        public static final int TextInputLayout_passwordToggleDrawable = 9027;
        public static final int TextInputLayout_passwordToggleEnabled = 9028;
        public static final int TextInputLayout_passwordToggleTint = 9029;
        public static final int TextInputLayout_passwordToggleTintMode = 9030;
        public static final int TextInputLayout_placeholderText = 9031;
        public static final int TextInputLayout_placeholderTextAppearance = 9032;
        public static final int TextInputLayout_placeholderTextColor = 9033;
        public static final int TextInputLayout_prefixText = 9034;
        public static final int TextInputLayout_prefixTextAppearance = 9035;
        public static final int TextInputLayout_prefixTextColor = 9036;
        public static final int TextInputLayout_shapeAppearance = 9037;
        public static final int TextInputLayout_shapeAppearanceOverlay = 9038;
        public static final int TextInputLayout_startIconCheckable = 9039;
        public static final int TextInputLayout_startIconContentDescription = 9040;
        public static final int TextInputLayout_startIconDrawable = 9041;
        public static final int TextInputLayout_startIconTint = 9042;
        public static final int TextInputLayout_startIconTintMode = 9043;
        public static final int TextInputLayout_suffixText = 9044;
        public static final int TextInputLayout_suffixTextAppearance = 9045;
        public static final int TextInputLayout_suffixTextColor = 9046;
        /**
         * ThemeEnforcement takes 9047 to 9049, and the Toolbar run starts straight after at 9050.
         */
        public static final int ThemeEnforcement_android_textAppearance = 9047;
        public static final int ThemeEnforcement_enforceMaterialTheme = 9048;
        public static final int ThemeEnforcement_enforceTextAppearance = 9049;
        /**
         * Toolbar holds 30 entries, 9050 to 9079. Suffixes shared with ActionBar get new numbers:
         * ActionBar_contentInsetEnd is 7161, while Toolbar_contentInsetEnd is 9055.
         */
        public static final int Toolbar_android_gravity = 9050;
        public static final int Toolbar_android_minHeight = 9051;
        public static final int Toolbar_buttonGravity = 9052;
        public static final int Toolbar_collapseContentDescription = 9053;
        public static final int Toolbar_collapseIcon = 9054;
        public static final int Toolbar_contentInsetEnd = 9055;
        public static final int Toolbar_contentInsetEndWithActions = 9056;
        public static final int Toolbar_contentInsetLeft = 9057;
        public static final int Toolbar_contentInsetRight = 9058;
        public static final int Toolbar_contentInsetStart = 9059;
        public static final int Toolbar_contentInsetStartWithNavigation = 9060;
        public static final int Toolbar_logo = 9061;
        public static final int Toolbar_logoDescription = 9062;
        public static final int Toolbar_maxButtonHeight = 9063;
        public static final int Toolbar_menu = 9064;
        public static final int Toolbar_navigationContentDescription = 9065;
        public static final int Toolbar_navigationIcon = 9066;
        public static final int Toolbar_popupTheme = 9067;
        public static final int Toolbar_subtitle = 9068;
        public static final int Toolbar_subtitleTextAppearance = 9069;
        public static final int Toolbar_subtitleTextColor = 9070;
        public static final int Toolbar_title = 9071;
        public static final int Toolbar_titleMargin = 9072;
        public static final int Toolbar_titleMarginBottom = 9073;
        public static final int Toolbar_titleMarginEnd = 9074;
        public static final int Toolbar_titleMarginStart = 9075;
        public static final int Toolbar_titleMarginTop = 9076;
        public static final int Toolbar_titleMargins = 9077;
        public static final int Toolbar_titleTextAppearance = 9078;
        public static final int Toolbar_titleTextColor = 9079;
        /**
         * Tooltip takes 9080 to 9086. The six android_ entries are in the order textAppearance,
         * padding, layout_margin, minWidth, minHeight, text, and backgroundTint is last.
         */
        public static final int Tooltip_android_textAppearance = 9080;
        public static final int Tooltip_android_padding = 9081;
        public static final int Tooltip_android_layout_margin = 9082;
        public static final int Tooltip_android_minWidth = 9083;
        public static final int Tooltip_android_minHeight = 9084;
        public static final int Tooltip_android_text = 9085;
        public static final int Tooltip_backgroundTint = 9086;
        /**
         * Transform's eleven android_ entries, 9087 to 9097, keep the same relative order as the
         * matching names in ConstraintSet (transformPivotX through rotationY, then translationZ,
         * then elevation), but at unrelated values.
         */
        public static final int Transform_android_transformPivotX = 9087;
        public static final int Transform_android_transformPivotY = 9088;
        public static final int Transform_android_translationX = 9089;
        public static final int Transform_android_translationY = 9090;
        public static final int Transform_android_scaleX = 9091;
        public static final int Transform_android_scaleY = 9092;
        public static final int Transform_android_rotation = 9093;
        public static final int Transform_android_rotationX = 9094;
        public static final int Transform_android_rotationY = 9095;
        public static final int Transform_android_translationZ = 9096;
        public static final int Transform_android_elevation = 9097;
        /**
         * Transition takes 9098 to 9108, starting with android_id. Transition_duration (9102) is
         * separate from any other duration constant.
         */
        public static final int Transition_android_id = 9098;
        public static final int Transition_autoTransition = 9099;
        public static final int Transition_constraintSetEnd = 9100;
        public static final int Transition_constraintSetStart = 9101;
        public static final int Transition_duration = 9102;
        public static final int Transition_layoutDuringTransition = 9103;
        public static final int Transition_motionInterpolator = 9104;
        public static final int Transition_pathMotionArc = 9105;
        public static final int Transition_staggered = 9106;
        public static final int Transition_transitionDisable = 9107;
        public static final int Transition_transitionFlags = 9108;
        /**
         * Variant holds five values, 9109 to 9113, with constraints first and then the four
         * region_ bounds.
         */
        public static final int Variant_constraints = 9109;
        public static final int Variant_region_heightLessThan = 9110;
        public static final int Variant_region_heightMoreThan = 9111;
        public static final int Variant_region_widthLessThan = 9112;
        public static final int Variant_region_widthMoreThan = 9113;
        /**
         * View takes 9114 to 9118. android_theme (9114) and theme (9118) are two distinct
         * constants within the same group.
         */
        public static final int View_android_theme = 9114;
        public static final int View_android_focusable = 9115;
        public static final int View_paddingEnd = 9116;
        public static final int View_paddingStart = 9117;
        public static final int View_theme = 9118;
        /**
         * ViewBackgroundHelper takes 9119 to 9121. Its backgroundTint (9120) differs from the
         * other backgroundTint entries, such as BottomAppBar's 7404.
         */
        public static final int ViewBackgroundHelper_android_background = 9119;
        public static final int ViewBackgroundHelper_backgroundTint = 9120;
        public static final int ViewBackgroundHelper_backgroundTintMode = 9121;
        /**
         * ViewPager2 has a single entry, 9122, and ViewStubCompat continues at 9123 to 9125 in the
         * order id, layout, inflatedId.
         */
        public static final int ViewPager2_android_orientation = 9122;
        public static final int ViewStubCompat_android_id = 9123;
        public static final int ViewStubCompat_android_layout = 9124;
        public static final int ViewStubCompat_android_inflatedId = 9125;
        /**
         * Groups whose names start with a lowercase letter are declared after all uppercase ones,
         * and their values continue upward from 9126. lbBaseCardView runs 9126 to 9133, and its
         * Layout entry follows at 9134.
         */
        public static final int lbBaseCardView_activatedAnimationDuration = 9126;
        public static final int lbBaseCardView_cardBackground = 9127;
        public static final int lbBaseCardView_cardForeground = 9128;
        public static final int lbBaseCardView_cardType = 9129;
        public static final int lbBaseCardView_extraVisibility = 9130;
        public static final int lbBaseCardView_infoVisibility = 9131;
        public static final int lbBaseCardView_selectedAnimationDelay = 9132;
        public static final int lbBaseCardView_selectedAnimationDuration = 9133;
        public static final int lbBaseCardView_Layout_layout_viewType = 9134;
        /**
         * lbBaseGridView takes 9135 to 9143, with its three android_ entries first.
         */
        public static final int lbBaseGridView_android_gravity = 9135;
        public static final int lbBaseGridView_android_horizontalSpacing = 9136;
        public static final int lbBaseGridView_android_verticalSpacing = 9137;
        public static final int lbBaseGridView_focusOutEnd = 9138;
        public static final int lbBaseGridView_focusOutFront = 9139;
        public static final int lbBaseGridView_focusOutSideEnd = 9140;
        public static final int lbBaseGridView_focusOutSideStart = 9141;
        public static final int lbBaseGridView_horizontalMargin = 9142;
        public static final int lbBaseGridView_verticalMargin = 9143;
        /**
         * lbDatePicker holds 9144 to 9146, in the order android_minDate, android_maxDate,
         * datePickerFormat.
         */
        public static final int lbDatePicker_android_minDate = 9144;
        public static final int lbDatePicker_android_maxDate = 9145;
        public static final int lbDatePicker_datePickerFormat = 9146;
        /**
         * lbHorizontalGridView takes 9147 and 9148. The matching lbVerticalGridView pair comes
         * last in this class at 9182 and 9183.
         */
        public static final int lbHorizontalGridView_numberOfRows = 9147;
        public static final int lbHorizontalGridView_rowHeight = 9148;
        /**
         * lbImageCardView holds 9149 and 9150.
         */
        public static final int lbImageCardView_infoAreaBackground = 9149;
        public static final int lbImageCardView_lbImageCardViewType = 9150;
        /**
         * The 16 lbPlaybackControlsActionIcons entries run 9151 to 9166 in declaration order,
         * ending with thumb_up_outline.
         */
        public static final int lbPlaybackControlsActionIcons_closed_captioning = 9151;
        public static final int lbPlaybackControlsActionIcons_fast_forward = 9152;
        public static final int lbPlaybackControlsActionIcons_high_quality = 9153;
        public static final int lbPlaybackControlsActionIcons_pause = 9154;
        public static final int lbPlaybackControlsActionIcons_picture_in_picture = 9155;
        public static final int lbPlaybackControlsActionIcons_play = 9156;
        public static final int lbPlaybackControlsActionIcons_repeat = 9157;
        public static final int lbPlaybackControlsActionIcons_repeat_one = 9158;
        public static final int lbPlaybackControlsActionIcons_rewind = 9159;
        public static final int lbPlaybackControlsActionIcons_shuffle = 9160;
        public static final int lbPlaybackControlsActionIcons_skip_next = 9161;
        public static final int lbPlaybackControlsActionIcons_skip_previous = 9162;
        public static final int lbPlaybackControlsActionIcons_thumb_down = 9163;
        public static final int lbPlaybackControlsActionIcons_thumb_down_outline = 9164;
        public static final int lbPlaybackControlsActionIcons_thumb_up = 9165;

        /**
         * thumb_up_outline (9166) closes the group, one above thumb_up (9165) despite the blank
         * line between them.
         */
        public static final int lbPlaybackControlsActionIcons_thumb_up_outline = 9166;
        /**
         * lbResizingTextView holds five entries, 9167 to 9171.
         */
        public static final int lbResizingTextView_maintainLineSpacing = 9167;
        public static final int lbResizingTextView_resizeTrigger = 9168;
        public static final int lbResizingTextView_resizedPaddingAdjustmentBottom = 9169;
        public static final int lbResizingTextView_resizedPaddingAdjustmentTop = 9170;
        public static final int lbResizingTextView_resizedTextSize = 9171;
        /**
         * lbSearchOrbView takes 9172 to 9175.
         */
        public static final int lbSearchOrbView_searchOrbBrightColor = 9172;
        public static final int lbSearchOrbView_searchOrbColor = 9173;
        public static final int lbSearchOrbView_searchOrbIcon = 9174;
        public static final int lbSearchOrbView_searchOrbIconColor = 9175;
        /**
         * lbSlide holds 9176 to 9179, with its three android_ entries before lb_slideEdge.
         */
        public static final int lbSlide_android_interpolator = 9176;
        public static final int lbSlide_android_duration = 9177;
        public static final int lbSlide_android_startDelay = 9178;
        public static final int lbSlide_lb_slideEdge = 9179;
        /**
         * lbTimePicker takes 9180 and 9181.
         */
        public static final int lbTimePicker_is24HourFormat = 9180;
        public static final int lbTimePicker_useCurrentTime = 9181;
        /**
         * lbVerticalGridView ends the class at 9183, the highest styleable value shown.
         */
        public static final int lbVerticalGridView_columnWidth = 9182;
        public static final int lbVerticalGridView_numberOfColumns = 9183;

  }
  /**
   * Style constants run from 6190 to 7157, all below the first styleable value (7158). For most
   * names the values rise with declaration order, with a few swaps noted where they occur.
   */
  public static final class style {
        /**
         * AlertDialog_AppCompat (6190) is the lowest style value. It is unrelated to the styleable
         * AlertDialog_ entries (7197 to 7204).
         */
        public static final int AlertDialog_AppCompat = 6190;
        public static final int AlertDialog_AppCompat_Light = 6191;
        /**
         * AndroidThemeColorAccentYellow is 6192, and the similarly named
         * ThemeOverlayColorAccentRed further down is 6885.
         */
        public static final int AndroidThemeColorAccentYellow = 6192;
        public static final int Animation_AppCompat_Dialog = 6193;
        public static final int Animation_AppCompat_DropDownUp = 6194;
        public static final int Animation_AppCompat_Tooltip = 6195;
        public static final int Animation_Design_BottomSheetDialog = 6196;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 6197;
        /**
         * AppTheme, AppTheme_NoActionBar and AppTheme_Picker take 6198, 6199 and 6200.
         */
        public static final int AppTheme = 6198;
        public static final int AppTheme_NoActionBar = 6199;
        public static final int AppTheme_Picker = 6200;
        /**
         * The Base_ entries run from 6201 to 6416 and mostly rise by one per declaration.
         */
        public static final int Base_AlertDialog_AppCompat = 6201;
        public static final int Base_AlertDialog_AppCompat_Light = 6202;
        public static final int Base_Animation_AppCompat_Dialog = 6203;
        public static final int Base_Animation_AppCompat_DropDownUp = 6204;
        public static final int Base_Animation_AppCompat_Tooltip = 6205;
        public static final int Base_CardView = 6206;
        /**
         * Base_DialogWindowTitleBackground_AppCompat (6208) is declared before
         * Base_DialogWindowTitle_AppCompat (6207), so this pair is numbered in the opposite order
         * to its declarations.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 6208;
        public static final int Base_DialogWindowTitle_AppCompat = 6207;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 6209;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 6210;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 6211;
        /**
         * Base_TextAppearance_AppCompat takes 6212, and its many variants follow in declaration
         * order up to 6256.
         */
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
        /**
         * The Base_Theme_AppCompat entries begin at 6264, the Base_Theme_MaterialComponents
         * entries at 6278.
         */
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
         * Version-tagged Base_ entries follow: V14 from 6309, V21 from 6321, V22 from 6330, V23
         * from 6332, V26 from 6334 and V28 from 6337.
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
        /**
         * The V7 entries (6339 to 6346) come after V28 because names compare character by
         * character: '2' sorts before '7', so V28 precedes V7. The values follow that same order.
         */
        public static final int Base_V7_Theme_AppCompat = 6339;
        public static final int Base_V7_Theme_AppCompat_Dialog = 6340;
        public static final int Base_V7_Theme_AppCompat_Light = 6341;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 6342;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 6343;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 6344;
        public static final int Base_V7_Widget_AppCompat_EditText = 6345;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 6346;
        /**
         * Base_Widget_AppCompat takes 6347 to 6404 in declaration order.
         */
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
        /**
         * Base_Widget_Design_TabLayout (6405) and the Base_Widget_MaterialComponents entries (6406
         * to 6416) close the Base_ run.
         */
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
         * The four BorderlessButton entries take 6417 to 6420 in declaration order, with both _TV
         * variants placed before BorderlessButtonDefault.
         */
        public static final int BorderlessButton = 6417;
        public static final int BorderlessButton_TV = 6418;
        public static final int BorderlessButton_TV_Live = 6419;
        public static final int BorderlessButtonDefault = 6420;
        /**
         * The control-bar, player-options and seek-bar styles take 6421 to 6432. Each _TV variant
         * is one above its base name (6421 and 6422, 6430 and 6431), and each Default variant
         * comes right after it.
         */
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
        /**
         * CCLCastDialog, CCLCastDialogWindowTitle and CCLIntroOverlay are 6433 to 6435. The style
         * named CCLIntroOverlay is distinct from the styleable CCLIntroOverlay_ entries.
         */
        public static final int CCLCastDialog = 6433;
        public static final int CCLCastDialogWindowTitle = 6434;
        public static final int CCLIntroOverlay = 6435;
        /**
         * style.CardView is 6436, while styleable CardView_ entries are 7478 to 7490. The nested
         * class qualifier decides which number is read.
         */
        public static final int CardView = 6436;
        public static final int CardView_Dark = 6437;
        public static final int CardView_Light = 6438;
        /**
         * The three Cast styles take 6439 to 6441. The styleable groups sharing these names hold
         * values from 7491 upward.
         */
        public static final int CastExpandedController = 6439;
        public static final int CastIntroOverlay = 6440;
        public static final int CastMiniController = 6441;
        /**
         * The app-level text and button styles take 6442 to 6449 in declaration order.
         */
        public static final int CategoryTitleStyle = 6442;
        public static final int CommonAccentColorBtn = 6443;
        public static final int CommonDeepLinkText = 6444;
        public static final int CommonDeepLinkTitle = 6445;
        public static final int CommonItemBadge = 6446;
        public static final int CommonRecycleItemTitleStyle = 6447;
        public static final int CommonTextStyle = 6448;
        public static final int CommonTitleTxtStyle = 6449;
        /**
         * CustomCastTheme, the two progress-bar styles and EmptyTheme take 6450 to 6453.
         */
        public static final int CustomCastTheme = 6450;
        public static final int CustomProgressBarHorizontal_App = 6451;
        public static final int CustomProgressBarHorizontal_Tv = 6452;
        public static final int EmptyTheme = 6453;
        /**
         * ExoMediaButton and its seven variants take 6454 to 6461.
         */
        public static final int ExoMediaButton = 6454;
        public static final int ExoMediaButton_FastForward = 6455;
        public static final int ExoMediaButton_Next = 6456;
        public static final int ExoMediaButton_Pause = 6457;
        public static final int ExoMediaButton_Play = 6458;
        public static final int ExoMediaButton_Previous = 6459;
        public static final int ExoMediaButton_Rewind = 6460;
        public static final int ExoMediaButton_VR = 6461;
        /**
         * The ExoStyledControls family starts here at 6462.
         */
        public static final int ExoStyledControls = 6462;
        public static final int ExoStyledControls_Button = 6463;
        public static final int ExoStyledControls_Button_Bottom = 6464;
        public static final int ExoStyledControls_Button_Bottom_CC = 6465;
        public static final int ExoStyledControls_Button_Bottom_FullScreen = 6466;
        /**
         * ButtonText is declared among the Button_Bottom entries but holds 6479. Numerically it
         * sits after Button_Center_RewWithAmount (6478) and before TimeBar (6480).
         */
        public static final int ExoStyledControls_ButtonText = 6479;

        public static final int ExoStyledControls_Button_Bottom_OverflowHide = 6467;
        public static final int ExoStyledControls_Button_Bottom_OverflowShow = 6468;
        public static final int ExoStyledControls_Button_Bottom_RepeatToggle = 6469;
        public static final int ExoStyledControls_Button_Bottom_Settings = 6470;
        public static final int ExoStyledControls_Button_Bottom_Shuffle = 6471;
        public static final int ExoStyledControls_Button_Bottom_VR = 6472;
        public static final int ExoStyledControls_Button_Center = 6473;
        public static final int ExoStyledControls_Button_Center_FfwdWithAmount = 6474;
        public static final int ExoStyledControls_Button_Center_Next = 6475;
        public static final int ExoStyledControls_Button_Center_PlayPause = 6476;
        public static final int ExoStyledControls_Button_Center_Previous = 6477;
        public static final int ExoStyledControls_Button_Center_RewWithAmount = 6478;
        /**
         * TimeBar and the TimeText entries close the family at 6480 to 6484.
         */
        public static final int ExoStyledControls_TimeBar = 6480;
        public static final int ExoStyledControls_TimeText = 6481;
        public static final int ExoStyledControls_TimeText_Duration = 6482;
        public static final int ExoStyledControls_TimeText_Position = 6483;
        public static final int ExoStyledControls_TimeText_Separator = 6484;
        /**
         * FullWindowDialog is 6485, and the four ItemDetail styles follow at 6486 to 6489.
         */
        public static final int FullWindowDialog = 6485;
        public static final int ItemDetailInfoTxtStyle = 6486;
        public static final int ItemDetailMainActorTxtStyle = 6487;
        public static final int ItemDetailSynopsisTxtStyle = 6488;
        public static final int ItemDetailTxtBtnStyle = 6489;
        /**
         * LandingRecycleItemTitle (6490) and its one sub-style (6491) are consecutive.
         */
        public static final int LandingRecycleItemTitle = 6490;
        public static final int LandingRecycleItemTitle_LandingRecycleItemTagLine = 6491;
        /**
         * The MaterialAlertDialog_MaterialComponents styles take 6492 to 6501. The Base_ entries
         * with similar names are at 6209 to 6211 and are separate constants.
         */
        public static final int MaterialAlertDialog_MaterialComponents = 6492;
        public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 6493;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 6494;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 6495;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 6496;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 6497;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 6498;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 6499;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 6500;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 6501;
        /**
         * The menu, alert-activity and payment styles take 6502 to 6506.
         */
        public static final int MenuChangeLanguageTextStyle = 6502;
        public static final int MenuTextStyle = 6503;
        public static final int NMAFAlertDialogActivityTheme = 6504;
        public static final int PaymentMainTxt = 6505;
        public static final int PaymentProgressBar = 6506;
        /**
         * The Platform_ entries take 6507 to 6520 in declaration order.
         */
        public static final int Platform_AppCompat = 6507;
        public static final int Platform_AppCompat_Light = 6508;
        public static final int Platform_MaterialComponents = 6509;
        public static final int Platform_MaterialComponents_Dialog = 6510;
        public static final int Platform_MaterialComponents_Light = 6511;
        public static final int Platform_MaterialComponents_Light_Dialog = 6512;
        public static final int Platform_ThemeOverlay_AppCompat = 6513;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 6514;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 6515;
        public static final int Platform_V21_AppCompat = 6516;
        public static final int Platform_V21_AppCompat_Light = 6517;
        public static final int Platform_V25_AppCompat = 6518;
        public static final int Platform_V25_AppCompat_Light = 6519;
        public static final int Platform_Widget_AppCompat_Spinner = 6520;
        /**
         * PlayerTheme is 6521 and Preference is 6522.
         */
        public static final int PlayerTheme = 6521;
        public static final int Preference = 6522;
        /**
         * Declaration and value order split in this family. Every Preference_ entry (6523 to 6543)
         * is numerically below PreferenceFragment (6544) and PreferenceThemeOverlay (6548), even
         * though those are declared above most of them.
         */
        public static final int PreferenceFragment = 6544;
        public static final int PreferenceFragmentList = 6546;
        public static final int PreferenceFragmentList_Material = 6547;
        /**
         * PreferenceFragment_Material is 6545, directly after PreferenceFragment, although it is
         * declared after the List entries (6546 and 6547).
         */
        public static final int PreferenceFragment_Material = 6545;
        public static final int PreferenceThemeOverlay = 6548;
        public static final int PreferenceThemeOverlay_v14 = 6549;
        public static final int PreferenceThemeOverlay_v14_Material = 6550;
        public static final int Preference_Category = 6523;
        public static final int Preference_Category_Material = 6524;
        public static final int Preference_CheckBoxPreference = 6525;
        public static final int Preference_CheckBoxPreference_Material = 6526;
        public static final int Preference_DialogPreference = 6527;
        public static final int Preference_DialogPreference_EditTextPreference = 6528;
        public static final int Preference_DialogPreference_EditTextPreference_Material = 6529;
        public static final int Preference_DialogPreference_Material = 6530;
        public static final int Preference_DropDown = 6531;
        public static final int Preference_DropDown_Material = 6532;
        public static final int Preference_Information = 6533;
        public static final int Preference_Information_Material = 6534;
        public static final int Preference_Material = 6535;
        public static final int Preference_PreferenceScreen = 6536;
        public static final int Preference_PreferenceScreen_Material = 6537;
        public static final int Preference_SeekBarPreference = 6538;
        public static final int Preference_SeekBarPreference_Material = 6539;
        /**
         * SwitchPreference is 6540, SwitchPreferenceCompat 6542, its _Material 6543, and
         * SwitchPreference_Material 6541, which is declared last. The Compat pair therefore sits
         * between the plain pair numerically.
         */
        public static final int Preference_SwitchPreference = 6540;
        public static final int Preference_SwitchPreferenceCompat = 6542;
        public static final int Preference_SwitchPreferenceCompat_Material = 6543;
        public static final int Preference_SwitchPreference_Material = 6541;
        /**
         * These two TextAppearance entries (6551 and 6552) are declared right after the switch
         * styles but numbered after the PreferenceThemeOverlay entries (6548 to 6550).
         */
        public static final int Preference_TextAppearanceMaterialBody2 = 6551;
        public static final int Preference_TextAppearanceMaterialSubhead = 6552;
        /**
         * The RtlOverlay entries take 6553 to 6567, and the two RtlUnderlay entries follow at 6568
         * and 6569.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 6553;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 6554;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 6555;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 6556;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 6557;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 6558;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 6559;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 6560;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 6561;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 6562;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 6563;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 6564;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 6565;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 6566;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 6567;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 6568;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 6569;
        /**
         * SearchByActorTitleStyle is 6570, between the Rtl and ShapeAppearance entries.
         */
        public static final int SearchByActorTitleStyle = 6570;
        /**
         * ShapeAppearance_MaterialComponents takes 6571 to 6576, and ShapeAppearanceOverlay
         * continues at 6577.
         */
        public static final int ShapeAppearance_MaterialComponents = 6571;
        public static final int ShapeAppearance_MaterialComponents_LargeComponent = 6572;
        public static final int ShapeAppearance_MaterialComponents_MediumComponent = 6573;
        public static final int ShapeAppearance_MaterialComponents_SmallComponent = 6574;
        public static final int ShapeAppearance_MaterialComponents_Test = 6575;
        public static final int ShapeAppearance_MaterialComponents_Tooltip = 6576;
        /**
         * The fifteen ShapeAppearanceOverlay entries run 6577 to 6591 in declaration order.
         */
        public static final int ShapeAppearanceOverlay = 6577;
        public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 6578;
        public static final int ShapeAppearanceOverlay_BottomRightCut = 6579;
        public static final int ShapeAppearanceOverlay_Cut = 6580;
        public static final int ShapeAppearanceOverlay_DifferentCornerSize = 6581;
        public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 6582;
        public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 6583;
        public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 6584;
        public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 6585;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 6586;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 6587;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 6588;
        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 6589;
        public static final int ShapeAppearanceOverlay_TopLeftCut = 6590;
        public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 6591;
        /**
         * The entries starting with Test take 6592 to 6602, and the TextAppearance run begins at
         * 6603.
         */
        public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 6592;
        public static final int Test_Theme_MaterialComponents_MaterialCalendar = 6593;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar = 6594;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 6595;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 6596;
        public static final int TestStyleWithLineHeight = 6597;
        public static final int TestStyleWithLineHeightAppearance = 6598;
        public static final int TestStyleWithThemeLineHeightAttribute = 6599;
        public static final int TestStyleWithoutLineHeight = 6600;
        public static final int TestThemeWithLineHeight = 6601;
        public static final int TestThemeWithLineHeightDisabled = 6602;
        /**
         * TextAppearance_AppCompat holds 6603 to 6654 in declaration order.
         */
        public static final int TextAppearance_AppCompat = 6603;
        public static final int TextAppearance_AppCompat_Body1 = 6604;
        /**
         * Body1_CommonDescTxt (6605) and its Episodes sub-style (6606) sit numerically between
         * Body1 (6604) and Body2 (6607), matching their place in the text.
         */
        public static final int TextAppearance_AppCompat_Body1_CommonDescTxt = 6605;
        public static final int TextAppearance_AppCompat_Body1_CommonDescTxt_EpisodesVerticalRecycleItemDesc = 6606;
        public static final int TextAppearance_AppCompat_Body2 = 6607;
        public static final int TextAppearance_AppCompat_Button = 6608;
        public static final int TextAppearance_AppCompat_Caption = 6609;
        public static final int TextAppearance_AppCompat_Display1 = 6610;
        public static final int TextAppearance_AppCompat_Display2 = 6611;
        public static final int TextAppearance_AppCompat_Display3 = 6612;
        public static final int TextAppearance_AppCompat_Display4 = 6613;
        public static final int TextAppearance_AppCompat_Headline = 6614;
        /**
         * Headline_ItemDetailTitleTxt is 6615, right after Headline (6614).
         */
        public static final int TextAppearance_AppCompat_Headline_ItemDetailTitleTxt = 6615;
        public static final int TextAppearance_AppCompat_Inverse = 6616;
        public static final int TextAppearance_AppCompat_Large = 6617;
        public static final int TextAppearance_AppCompat_Large_Inverse = 6618;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 6619;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 6620;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 6621;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 6622;
        public static final int TextAppearance_AppCompat_Medium = 6623;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 6624;
        public static final int TextAppearance_AppCompat_Menu = 6625;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 6626;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 6627;
        public static final int TextAppearance_AppCompat_Small = 6628;
        public static final int TextAppearance_AppCompat_Small_Inverse = 6629;
        public static final int TextAppearance_AppCompat_Subhead = 6630;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 6631;
        /**
         * TabTextStyle is 6632, between Subhead_Inverse (6631) and Title (6633).
         */
        public static final int TextAppearance_AppCompat_TabTextStyle = 6632;
        public static final int TextAppearance_AppCompat_Title = 6633;
        public static final int TextAppearance_AppCompat_Title_Inverse = 6634;
        public static final int TextAppearance_AppCompat_Tooltip = 6635;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 6636;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 6637;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 6638;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 6639;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 6640;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 6641;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 6642;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 6643;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 6644;
        public static final int TextAppearance_AppCompat_Widget_Button = 6645;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 6646;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 6647;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 6648;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 6649;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 6650;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 6651;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 6652;
        public static final int TextAppearance_AppCompat_Widget_Switch = 6653;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 6654;
        /**
         * The CCLIntroOverlay text appearances take 6655 to 6659, and the Cast ones follow at 6660
         * to 6665.
         */
        public static final int TextAppearance_CCLIntroOverlay_Button = 6655;
        public static final int TextAppearance_CCLIntroOverlay_Subtitle = 6656;
        public static final int TextAppearance_CCLIntroOverlay_Subtitle_Light = 6657;
        public static final int TextAppearance_CCLIntroOverlay_Title = 6658;
        public static final int TextAppearance_CCLIntroOverlay_Title_Light = 6659;
        public static final int TextAppearance_CastExpandedController_AdInProgressLabel = 6660;
        public static final int TextAppearance_CastExpandedController_AdLabel = 6661;
        public static final int TextAppearance_CastIntroOverlay_Button = 6662;
        public static final int TextAppearance_CastIntroOverlay_Title = 6663;
        public static final int TextAppearance_CastMiniController_Subtitle = 6664;
        public static final int TextAppearance_CastMiniController_Title = 6665;
        /**
         * The ten Compat_Notification entries take 6666 to 6675; each _Media variant is one above
         * its base, as with Info 6667 and Info_Media 6668.
         */
        public static final int TextAppearance_Compat_Notification = 6666;
        public static final int TextAppearance_Compat_Notification_Info = 6667;
        public static final int TextAppearance_Compat_Notification_Info_Media = 6668;
        public static final int TextAppearance_Compat_Notification_Line2 = 6669;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 6670;
        public static final int TextAppearance_Compat_Notification_Media = 6671;
        public static final int TextAppearance_Compat_Notification_Time = 6672;
        public static final int TextAppearance_Compat_Notification_Time_Media = 6673;
        public static final int TextAppearance_Compat_Notification_Title = 6674;
        public static final int TextAppearance_Compat_Notification_Title_Media = 6675;
        /**
         * The Design text appearances take 6676 to 6686.
         */
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 6676;
        public static final int TextAppearance_Design_Counter = 6677;
        public static final int TextAppearance_Design_Counter_Overflow = 6678;
        public static final int TextAppearance_Design_Error = 6679;
        public static final int TextAppearance_Design_HelperText = 6680;
        public static final int TextAppearance_Design_Hint = 6681;
        public static final int TextAppearance_Design_Placeholder = 6682;
        public static final int TextAppearance_Design_Prefix = 6683;
        public static final int TextAppearance_Design_Snackbar_Message = 6684;
        public static final int TextAppearance_Design_Suffix = 6685;
        public static final int TextAppearance_Design_Tab = 6686;
        /**
         * TextAppearance_Leanback is 6687, and its sub-styles run 6688 to 6709.
         */
        public static final int TextAppearance_Leanback = 6687;
        /**
         * LeanbackBase is declared second but holds 6710, after Leanback_Title (6709), so it does
         * not fall inside the Leanback_ sub-range numerically.
         */
        public static final int TextAppearance_LeanbackBase = 6710;
        public static final int TextAppearance_Leanback_DetailsActionButton = 6688;
        public static final int TextAppearance_Leanback_DetailsDescriptionBody = 6689;
        public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 6690;
        public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 6691;
        public static final int TextAppearance_Leanback_ErrorMessage = 6692;
        public static final int TextAppearance_Leanback_Header = 6693;
        public static final int TextAppearance_Leanback_Header_Section = 6694;
        public static final int TextAppearance_Leanback_ImageCardView = 6695;
        public static final int TextAppearance_Leanback_ImageCardView_Content = 6696;
        public static final int TextAppearance_Leanback_ImageCardView_Title = 6697;
        public static final int TextAppearance_Leanback_PlaybackControlLabel = 6698;
        public static final int TextAppearance_Leanback_PlaybackControlsTime = 6699;
        public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 6700;
        public static final int TextAppearance_Leanback_PlaybackMediaItemName = 6701;
        public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 6702;
        public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 6703;
        public static final int TextAppearance_Leanback_Row_Header = 6704;
        public static final int TextAppearance_Leanback_Row_Header_Description = 6705;
        public static final int TextAppearance_Leanback_Row_HoverCardDescription = 6706;
        public static final int TextAppearance_Leanback_Row_HoverCardTitle = 6707;
        public static final int TextAppearance_Leanback_SearchTextEdit = 6708;
        public static final int TextAppearance_Leanback_Title = 6709;
        /**
         * The MaterialComponents text appearances take 6711 to 6726, from Badge through Tooltip.
         */
        public static final int TextAppearance_MaterialComponents_Badge = 6711;
        public static final int TextAppearance_MaterialComponents_Body1 = 6712;
        public static final int TextAppearance_MaterialComponents_Body2 = 6713;
        public static final int TextAppearance_MaterialComponents_Button = 6714;
        public static final int TextAppearance_MaterialComponents_Caption = 6715;
        public static final int TextAppearance_MaterialComponents_Chip = 6716;
        public static final int TextAppearance_MaterialComponents_Headline1 = 6717;
        public static final int TextAppearance_MaterialComponents_Headline2 = 6718;
        public static final int TextAppearance_MaterialComponents_Headline3 = 6719;
        public static final int TextAppearance_MaterialComponents_Headline4 = 6720;
        public static final int TextAppearance_MaterialComponents_Headline5 = 6721;
        public static final int TextAppearance_MaterialComponents_Headline6 = 6722;
        public static final int TextAppearance_MaterialComponents_Overline = 6723;
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 6724;
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 6725;
        public static final int TextAppearance_MaterialComponents_Tooltip = 6726;
        /**
         * The MediaRouter text appearances take 6727 to 6735.
         */
        public static final int TextAppearance_MediaRouter_Dynamic_Body = 6727;
        public static final int TextAppearance_MediaRouter_Dynamic_Body_Light = 6728;
        public static final int TextAppearance_MediaRouter_Dynamic_Header = 6729;
        public static final int TextAppearance_MediaRouter_Dynamic_Header_Light = 6730;
        public static final int TextAppearance_MediaRouter_Dynamic_Metadata_PrimaryText = 6731;
        public static final int TextAppearance_MediaRouter_Dynamic_Metadata_SecondaryText = 6732;
        public static final int TextAppearance_MediaRouter_PrimaryText = 6733;
        public static final int TextAppearance_MediaRouter_SecondaryText = 6734;
        public static final int TextAppearance_MediaRouter_Title = 6735;
        /**
         * The three Widget_AppCompat text appearances take 6736 to 6738.
         */
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 6736;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 6737;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 6738;
        /**
         * The two TextStyleViewTitle entries take 6739 and 6740.
         */
        public static final int TextStyleViewTitle_LandingRailsRecycleItemSubTitle = 6739;
        public static final int TextStyleViewTitle_LandingRailsRecycleItemTitle = 6740;
        /**
         * ThemeOverlay_AppCompat starts at 6836, and its variants follow to 6844.
         */
        public static final int ThemeOverlay_AppCompat = 6836;
        public static final int ThemeOverlay_AppCompat_ActionBar = 6837;
        public static final int ThemeOverlay_AppCompat_Dark = 6838;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 6839;
        public static final int ThemeOverlay_AppCompat_DayNight = 6840;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 6841;
        public static final int ThemeOverlay_AppCompat_Dialog = 6842;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 6843;
        public static final int ThemeOverlay_AppCompat_Light = 6844;
        /**
         * ThemeOverlay_Design_TextInputEditText is 6845, and the ThemeOverlay_MaterialComponents
         * entries follow at 6846 to 6853.
         */
        public static final int ThemeOverlay_Design_TextInputEditText = 6845;
        public static final int ThemeOverlay_MaterialComponents = 6846;
        public static final int ThemeOverlay_MaterialComponents_ActionBar = 6847;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 6848;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 6849;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 6850;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 6851;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 6852;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 6853;
        /**
         * ThemeOverlayColorAccentRed is 6885. Though its name resembles
         * AndroidThemeColorAccentYellow (6192), the two are unrelated numbers.
         */
        public static final int ThemeOverlayColorAccentRed = 6885;

        /**
         * The Widget_Leanback entries take 7046 to 7051.
         */
        public static final int Widget_Leanback_Rows_VerticalGridView = 7046;
        public static final int Widget_Leanback_SearchOrbViewStyle = 7047;
        public static final int Widget_Leanback_Title = 7048;
        public static final int Widget_Leanback_Title_Icon = 7049;
        public static final int Widget_Leanback_Title_Text = 7050;
        public static final int Widget_Leanback_TitleView = 7051;
        /**
         * The Widget_MaterialComponents entries run from 7053 to 7148, mostly rising by one per
         * declaration.
         */
        public static final int Widget_MaterialComponents_ActionBar_Primary = 7053;
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 7054;
        public static final int Widget_MaterialComponents_ActionBar_Solid = 7055;
        public static final int Widget_MaterialComponents_ActionBar_Surface = 7056;
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 7057;
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 7058;
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 7059;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 7060;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 7061;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 7062;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 7063;
        public static final int Widget_MaterialComponents_Badge = 7064;
        public static final int Widget_MaterialComponents_BottomAppBar = 7065;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 7066;
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 7067;
        public static final int Widget_MaterialComponents_BottomNavigationView = 7068;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 7069;
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 7070;
        public static final int Widget_MaterialComponents_BottomSheet = 7071;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 7072;
        public static final int Widget_MaterialComponents_Button = 7073;
        public static final int Widget_MaterialComponents_Button_Icon = 7074;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 7075;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 7076;
        public static final int Widget_MaterialComponents_Button_TextButton = 7077;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 7078;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 7079;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 7080;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 7081;
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 7082;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 7083;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 7084;
        public static final int Widget_MaterialComponents_CardView = 7085;
        public static final int Widget_MaterialComponents_CheckedTextView = 7086;
        public static final int Widget_MaterialComponents_Chip_Action = 7087;
        public static final int Widget_MaterialComponents_Chip_Choice = 7088;
        public static final int Widget_MaterialComponents_Chip_Entry = 7089;
        public static final int Widget_MaterialComponents_Chip_Filter = 7090;
        public static final int Widget_MaterialComponents_ChipGroup = 7091;
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 7092;
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 7093;
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 7094;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 7095;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 7096;
        public static final int Widget_MaterialComponents_FloatingActionButton = 7097;
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 7098;
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 7099;
        public static final int Widget_MaterialComponents_MaterialCalendar = 7100;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 7101;
        /**
         * DayTextView (7105) is declared before Day_Invalid (7102), Day_Selected (7103) and
         * Day_Today (7104), so those three come before it numerically.
         */
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 7105;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 7102;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 7103;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 7104;
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 7106;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 7107;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 7108;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 7109;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 7110;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 7111;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 7112;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 7113;
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 7114;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 7115;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 7116;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 7117;
        public static final int Widget_MaterialComponents_NavigationView = 7118;
        public static final int Widget_MaterialComponents_PopupMenu = 7119;
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 7120;
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 7121;
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 7122;
        public static final int Widget_MaterialComponents_ShapeableImageView = 7123;
        public static final int Widget_MaterialComponents_Slider = 7124;
        public static final int Widget_MaterialComponents_Snackbar = 7125;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 7126;
        public static final int Widget_MaterialComponents_Snackbar_TextView = 7127;
        public static final int Widget_MaterialComponents_TabLayout = 7128;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 7129;
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 7130;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 7131;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 7132;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 7133;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 7134;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 7135;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 7136;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 7137;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 7138;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 7139;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 7140;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 7141;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 7142;
        public static final int Widget_MaterialComponents_TextView = 7143;
        public static final int Widget_MaterialComponents_Toolbar = 7144;
        public static final int Widget_MaterialComponents_Toolbar_Primary = 7145;
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 7146;
        public static final int Widget_MaterialComponents_Toolbar_Surface = 7147;
        public static final int Widget_MaterialComponents_Tooltip = 7148;
        /**
         * The two MediaRouteButton styles are 7149 and 7150, and Widget_Support_CoordinatorLayout
         * is 7151.
         */
        public static final int Widget_MediaRouter_Light_MediaRouteButton = 7149;
        public static final int Widget_MediaRouter_MediaRouteButton = 7150;
        public static final int Widget_Support_CoordinatorLayout = 7151;
        /**
         * Names starting with a lowercase letter come last, both in the text and numerically, at
         * 7152 to 7157.
         */
        public static final int ad_dialog_noTitle = 7152;
        public static final int ad_splash_button_text = 7153;
        /**
         * The three caption_text styles are consecutive: bold 7154, default 7155, italic 7156.
         */
        public static final int caption_text_bold = 7154;
        public static final int caption_text_default = 7155;
        public static final int caption_text_italic = 7156;
        /**
         * playerButton (7157) is the highest style value, one below the first styleable value
         * (7158).
         */
        public static final int playerButton = 7157;

  }
  /**
   * String constants run from 5467 to 5717 in declaration order. Like every field in this class
   * they are ints, not String objects.
   */
  public static final class string {
        /**
         * The 27 abc_ entries take 5467 to 5493 consecutively.
         */
        public static final int abc_action_bar_home_description = 5467;
        public static final int abc_action_bar_up_description = 5468;
        public static final int abc_action_menu_overflow_description = 5469;
        public static final int abc_action_mode_done = 5470;
        public static final int abc_activity_chooser_view_see_all = 5471;
        public static final int abc_activitychooserview_choose_application = 5472;
        public static final int abc_capital_off = 5473;
        public static final int abc_capital_on = 5474;
        public static final int abc_menu_alt_shortcut_label = 5475;
        public static final int abc_menu_ctrl_shortcut_label = 5476;
        public static final int abc_menu_delete_shortcut_label = 5477;
        public static final int abc_menu_enter_shortcut_label = 5478;
        public static final int abc_menu_function_shortcut_label = 5479;
        public static final int abc_menu_meta_shortcut_label = 5480;
        public static final int abc_menu_shift_shortcut_label = 5481;
        public static final int abc_menu_space_shortcut_label = 5482;
        public static final int abc_menu_sym_shortcut_label = 5483;
        public static final int abc_prepend_shortcut_label = 5484;
        public static final int abc_search_hint = 5485;
        public static final int abc_searchview_description_clear = 5486;
        public static final int abc_searchview_description_query = 5487;
        public static final int abc_searchview_description_search = 5488;
        public static final int abc_searchview_description_submit = 5489;
        public static final int abc_searchview_description_voice = 5490;
        public static final int abc_shareactionprovider_share_with = 5491;
        public static final int abc_shareactionprovider_share_with_application = 5492;
        public static final int abc_toolbar_collapse_description = 5493;
        /**
         * The eight ad_ entries take 5494 to 5501. ad_cancel (5494) is a different constant from
         * cancel (5535), cast_tracks_chooser_dialog_cancel (5588) and ccl_cancel (5596).
         */
        public static final int ad_cancel = 5494;
        public static final int ad_clicktocall_title = 5495;
        public static final int ad_clicktomarket_title = 5496;
        public static final int ad_close = 5497;
        public static final int ad_confirm = 5498;
        public static final int ad_info = 5499;
        public static final int ad_remain = 5500;
        public static final int ad_skip = 5501;
        /**
         * The five alert_error_groupwatch entries take 5502 to 5506.
         */
        public static final int alert_error_groupwatch_full_b1 = 5502;
        public static final int alert_error_groupwatch_full_b2 = 5503;
        public static final int alert_error_groupwatch_full_c = 5504;
        public static final int alert_error_groupwatch_generic_error_c = 5505;
        public static final int alert_error_groupwatch_session_expired_c = 5506;
        /**
         * app_name is 5507, and the three app_update entries follow at 5508 to 5510.
         */
        public static final int app_name = 5507;
        public static final int app_update_btn_txt = 5508;
        public static final int app_update_desc = 5509;
        public static final int app_update_title = 5510;
        public static final int appbar_scrolling_view_behavior = 5511;
        /**
         * auto, backward and bottom_sheet_behavior take 5512 to 5514, between the app and controls
         * entries.
         */
        public static final int auto = 5512;
        public static final int backward = 5513;
        public static final int bottom_sheet_behavior = 5514;
        /**
         * In the controls strings from 5515 to 5534, each _tv variant is one above its base name:
         * audio_tracks 5520 and 5521, captions 5522 and 5523.
         */
        public static final int brightcove_arrow_down = 5515;
        public static final int brightcove_arrow_up = 5516;
        public static final int brightcove_audio_track_selection = 5517;
        public static final int brightcove_caption_selection = 5518;
        public static final int brightcove_captioning_title = 5519;
        public static final int brightcove_controls_audio_tracks = 5520;
        public static final int brightcove_controls_audio_tracks_tv = 5521;
        public static final int brightcove_controls_captions = 5522;
        public static final int brightcove_controls_captions_tv = 5523;
        public static final int brightcove_controls_enter_full_screen = 5524;
        public static final int brightcove_controls_exit_full_screen = 5525;
        public static final int brightcove_controls_fast_backward = 5526;
        public static final int brightcove_controls_fast_forward = 5527;
        public static final int brightcove_controls_live = 5528;
        public static final int brightcove_controls_pause = 5529;
        public static final int brightcove_controls_play = 5530;
        public static final int brightcove_controls_player_options = 5531;
        public static final int brightcove_controls_rewind = 5532;
        public static final int brightcove_controls_vr_mode = 5533;
        public static final int brightcove_settings = 5534;
        /**
         * cancel (5535) is a stand-alone entry between the controls strings and the captioning
         * strings.
         */
        public static final int cancel = 5535;
        /**
         * The fifteen captioning_ entries take 5536 to 5550.
         */
        public static final int captioning_background_color = 5536;
        public static final int captioning_background_opacity = 5537;
        public static final int captioning_custom_options_title = 5538;
        public static final int captioning_edge_color = 5539;
        public static final int captioning_edge_type = 5540;
        public static final int captioning_foreground_color = 5541;
        public static final int captioning_foreground_opacity = 5542;
        public static final int captioning_preset = 5543;
        public static final int captioning_preview_characters = 5544;
        public static final int captioning_preview_text = 5545;
        public static final int captioning_standard_options_title = 5546;
        public static final int captioning_text_size = 5547;
        public static final int captioning_typeface = 5548;
        public static final int captioning_window_color = 5549;
        public static final int captioning_window_opacity = 5550;
        /**
         * The cast_ entries span 5551 to 5594 in declaration order.
         */
        public static final int cast_ad_label = 5551;
        public static final int cast_casting_to_device = 5552;
        public static final int cast_closed_captions = 5553;
        public static final int cast_closed_captions_unavailable = 5554;
        public static final int cast_connecting_to_device = 5555;
        public static final int cast_disconnect = 5556;
        public static final int cast_expanded_controller_ad_image_description = 5557;
        public static final int cast_expanded_controller_ad_in_progress = 5558;
        public static final int cast_expanded_controller_background_image = 5559;
        public static final int cast_expanded_controller_live_head_description = 5560;
        public static final int cast_expanded_controller_live_stream_indicator = 5561;
        public static final int cast_expanded_controller_loading = 5562;
        public static final int cast_expanded_controller_skip_ad_label = 5563;
        public static final int cast_expanded_controller_skip_ad_text = 5564;
        /**
         * cast_forward, cast_forward_10 and cast_forward_30 are 5565, 5566 and 5567; the rewind
         * trio mirrors this at 5579 to 5581.
         */
        public static final int cast_forward = 5565;
        public static final int cast_forward_10 = 5566;
        public static final int cast_forward_30 = 5567;
        public static final int cast_intro_overlay_button_text = 5568;
        public static final int cast_invalid_stream_duration_text = 5569;
        public static final int cast_invalid_stream_position_text = 5570;
        public static final int cast_live_label = 5571;
        public static final int cast_mute = 5572;
        public static final int cast_notification_connected_message = 5573;
        public static final int cast_notification_connecting_message = 5574;
        public static final int cast_notification_default_channel_name = 5575;
        public static final int cast_notification_disconnect = 5576;
        public static final int cast_pause = 5577;
        public static final int cast_play = 5578;
        public static final int cast_rewind = 5579;
        public static final int cast_rewind_10 = 5580;
        public static final int cast_rewind_30 = 5581;
        public static final int cast_seek_bar = 5582;
        public static final int cast_skip_next = 5583;
        public static final int cast_skip_prev = 5584;
        public static final int cast_stop = 5585;
        public static final int cast_stop_live_stream = 5586;
        /**
         * The seven tracks_chooser_dialog entries take 5587 to 5593, in alphabetical order.
         */
        public static final int cast_tracks_chooser_dialog_audio = 5587;
        public static final int cast_tracks_chooser_dialog_cancel = 5588;
        public static final int cast_tracks_chooser_dialog_closed_captions = 5589;
        public static final int cast_tracks_chooser_dialog_default_track_name = 5590;
        public static final int cast_tracks_chooser_dialog_none = 5591;
        public static final int cast_tracks_chooser_dialog_ok = 5592;
        public static final int cast_tracks_chooser_dialog_subtitles = 5593;
        public static final int cast_unmute = 5594;
        public static final int category_empty_page_no_result_txt = 5595;
        /**
         * The ccl_ entries run 5596 to 5668. Play, pause and similar names here are separate from
         * their cast_ and desc_ counterparts; for example ccl_play is 5646, cast_play 5578 and
         * desc_play 5717.
         */
        public static final int ccl_cancel = 5596;
        public static final int ccl_caption = 5597;
        public static final int ccl_caption_audio = 5598;
        public static final int ccl_caption_no_audio_tracks = 5599;
        public static final int ccl_caption_no_text_tracks = 5600;
        public static final int ccl_caption_no_tracks_available = 5601;
        public static final int ccl_caption_subtitles = 5602;
        public static final int ccl_casting_to_device = 5603;
        public static final int ccl_disconnect = 5604;
        public static final int ccl_error = 5605;
        public static final int ccl_failed_app_launch_timeout = 5606;
        public static final int ccl_failed_authorization_timeout = 5607;
        public static final int ccl_failed_no_connection = 5608;
        public static final int ccl_failed_no_connection_short = 5609;
        public static final int ccl_failed_no_connection_trans = 5610;
        public static final int ccl_failed_perform_action = 5611;
        public static final int ccl_failed_receiver_player_error = 5612;
        public static final int ccl_failed_seek = 5613;
        public static final int ccl_failed_setting_volume = 5614;
        public static final int ccl_failed_status_request = 5615;
        public static final int ccl_failed_to_connect = 5616;
        public static final int ccl_failed_to_find_app = 5617;
        public static final int ccl_failed_to_launch_app = 5618;
        public static final int ccl_failed_to_load_media = 5619;
        public static final int ccl_failed_to_pause = 5620;
        public static final int ccl_failed_to_play = 5621;
        public static final int ccl_failed_to_set_track_style = 5622;
        public static final int ccl_failed_to_stop = 5623;
        public static final int ccl_forward = 5624;
        public static final int ccl_info_na = 5625;
        public static final int ccl_intro_overlay_button_text = 5626;
        /**
         * ccl_key_caption_ (5627 to 5634) and ccl_prefs_caption_ (5647 to 5664) use similar names
         * but separate numbers, so one family cannot be reached from the other by offset.
         */
        public static final int ccl_key_caption_background_color = 5627;
        public static final int ccl_key_caption_background_opacity = 5628;
        public static final int ccl_key_caption_edge_type = 5629;
        public static final int ccl_key_caption_enabled = 5630;
        public static final int ccl_key_caption_font_family = 5631;
        public static final int ccl_key_caption_font_scale = 5632;
        public static final int ccl_key_caption_text_color = 5633;
        public static final int ccl_key_caption_text_opacity = 5634;
        public static final int ccl_live = 5635;
        public static final int ccl_loading = 5636;
        public static final int ccl_media_route_menu_title = 5637;
        public static final int ccl_mini_upnext = 5638;
        public static final int ccl_no_media_info = 5639;
        public static final int ccl_none = 5640;
        public static final int ccl_off = 5641;
        public static final int ccl_ok = 5642;
        public static final int ccl_on = 5643;
        public static final int ccl_pause = 5644;
        public static final int ccl_pick_tracks = 5645;
        public static final int ccl_play = 5646;
        /**
         * In the prefs entries, a _title is immediately followed by its _value_default where one
         * exists: background_color_title is 5647 and its default is 5648. edge_color_title (5652)
         * has no default entry.
         */
        public static final int ccl_prefs_caption_background_color_title = 5647;
        public static final int ccl_prefs_caption_background_color_value_default = 5648;
        public static final int ccl_prefs_caption_background_opacity_title = 5649;
        public static final int ccl_prefs_caption_background_opacity_value_default = 5650;
        public static final int ccl_prefs_caption_disabled = 5651;
        public static final int ccl_prefs_caption_edge_color_title = 5652;
        public static final int ccl_prefs_caption_edge_type_title = 5653;
        public static final int ccl_prefs_caption_edge_type_value_default = 5654;
        public static final int ccl_prefs_caption_enabled = 5655;
        public static final int ccl_prefs_caption_enabled_title = 5656;
        public static final int ccl_prefs_caption_font_family_title = 5657;
        public static final int ccl_prefs_caption_font_family_value_default = 5658;
        public static final int ccl_prefs_caption_font_scale_title = 5659;
        public static final int ccl_prefs_caption_font_scale_value_default = 5660;
        public static final int ccl_prefs_caption_text_color_title = 5661;
        public static final int ccl_prefs_caption_text_color_value_default = 5662;
        public static final int ccl_prefs_caption_text_opacity_title = 5663;
        public static final int ccl_prefs_caption_text_opacity_value_default = 5664;
        public static final int ccl_rewind = 5665;
        public static final int ccl_skip_next = 5666;
        public static final int ccl_skip_previous = 5667;
        public static final int ccl_version = 5668;
        /**
         * The three character_counter entries take 5669 to 5671.
         */
        public static final int character_counter_content_description = 5669;
        public static final int character_counter_overflowed_content_description = 5670;
        public static final int character_counter_pattern = 5671;
        public static final int chip_text = 5672;
        public static final int clear_text_end_icon_content_description = 5673;
        public static final int click_trailer_button_event_description = 5674;
        /**
         * These ten color_ strings (5675 to 5684) are unrelated to the color class:
         * string.color_white is 5683, whereas color.white is 1789.
         */
        public static final int color_black = 5675;
        public static final int color_blue = 5676;
        public static final int color_custom = 5677;
        public static final int color_cyan = 5678;
        public static final int color_green = 5679;
        public static final int color_magenta = 5680;
        public static final int color_none = 5681;
        public static final int color_red = 5682;
        public static final int color_white = 5683;
        public static final int color_yellow = 5684;
        /**
         * This entry is 5685 and sits alone between the color_ strings and the common_ strings.
         */
        public static final int com_crashlytics_android_build_id = 5685;
        /**
         * The common_ entries take 5686 to 5708 in declaration order.
         */
        public static final int common_dialog_positive_cancel = 5686;
        public static final int common_dialog_positive_confirm = 5687;
        public static final int common_google_play_services_enable_button = 5688;
        public static final int common_google_play_services_enable_text = 5689;
        public static final int common_google_play_services_enable_title = 5690;
        public static final int common_google_play_services_install_button = 5691;
        public static final int common_google_play_services_install_text = 5692;
        public static final int common_google_play_services_install_title = 5693;
        public static final int common_google_play_services_notification_channel_name = 5694;
        public static final int common_google_play_services_notification_ticker = 5695;
        public static final int common_google_play_services_unknown_issue = 5696;
        public static final int common_google_play_services_unsupported_text = 5697;
        public static final int common_google_play_services_update_button = 5698;
        public static final int common_google_play_services_update_text = 5699;
        public static final int common_google_play_services_update_title = 5700;
        public static final int common_google_play_services_updating_text = 5701;
        public static final int common_google_play_services_wear_update_text = 5702;
        public static final int common_no_play_store_tips = 5703;
        public static final int common_open_on_phone = 5704;
        public static final int common_return_to_top = 5705;
        public static final int common_signin_button_text = 5706;
        public static final int common_signin_button_text_long = 5707;
        public static final int common_view_all_recycle_item_txt = 5708;
        /**
         * default_web_client_id is the int 5709, like every other field here.
         */
        public static final int default_web_client_id = 5709;
        /**
         * The eight desc_ entries close the string class at 5710 to 5717.
         */
        public static final int desc_audio_tracks = 5710;
        public static final int desc_captions = 5711;
        public static final int desc_enter_full_screen = 5712;
        public static final int desc_exit_full_screen = 5713;
        public static final int desc_fast_forward = 5714;
        public static final int desc_live = 5715;
        public static final int desc_pause = 5716;
        public static final int desc_play = 5717;

  }
  /**
   * Attr constants run from 68 to 459 in declaration order, one per entry, and the blank lines
   * between them do not affect anything. Many names repeat a styleable suffix, but the values are
   * unrelated; for example attr.background is 143 while styleable.ActionBar_background is 7158.
   */
  public static final class attr {
        /**
         * CCLIntroOverlayStyle begins with an uppercase letter, comes first and holds the lowest
         * attr value, 68.
         */
        public static final int CCLIntroOverlayStyle = 68;

        /**
         * actionBarDivider is 69 here and 7269 as AppCompatTheme_actionBarDivider.
         */
        public static final int actionBarDivider = 69;

        public static final int actionBarItemBackground = 70;

        public static final int actionBarPopupTheme = 71;

        public static final int actionBarSize = 72;

        public static final int actionBarSplitStyle = 73;

        public static final int actionBarStyle = 74;

        public static final int actionBarTabBarStyle = 75;

        public static final int actionBarTabStyle = 76;

        public static final int actionBarTabTextStyle = 77;

        public static final int actionBarTheme = 78;

        public static final int actionBarWidgetTheme = 79;

        public static final int actionButtonStyle = 80;

        public static final int actionDropDownStyle = 81;

        public static final int actionLayout = 82;

        public static final int actionMenuTextAppearance = 83;

        public static final int actionMenuTextColor = 84;

        public static final int actionModeBackground = 85;

        public static final int actionModeCloseButtonStyle = 86;

        public static final int actionModeCloseContentDescription = 87;

        public static final int actionModeCloseDrawable = 88;

        public static final int actionModeCopyDrawable = 89;

        public static final int actionModeCutDrawable = 90;

        public static final int actionModeFindDrawable = 91;

        public static final int actionModePasteDrawable = 92;

        public static final int actionModePopupWindowStyle = 93;

        public static final int actionModeSelectAllDrawable = 94;

        public static final int actionModeShareDrawable = 95;

        public static final int actionModeSplitBackground = 96;

        public static final int actionModeStyle = 97;

        public static final int actionModeTheme = 98;

        public static final int actionModeWebSearchDrawable = 99;

        public static final int actionOverflowButtonStyle = 100;

        public static final int actionOverflowMenuStyle = 101;

        public static final int actionProviderClass = 102;

        public static final int actionTextColorAlpha = 103;

        public static final int actionViewClass = 104;

        public static final int activatedAnimationDuration = 105;

        public static final int activityChooserViewStyle = 106;

        /**
         * A single attr can pair with several styleable entries: ad_marker_color is 107 here,
         * while StyledPlayerControlView_ad_marker_color is 8840 and
         * StyledPlayerView_ad_marker_color is 8868.
         */
        public static final int ad_marker_color = 107;

        public static final int ad_marker_width = 108;

        public static final int adjustable = 109;

        public static final int alertDialogButtonGroupStyle = 110;

        public static final int alertDialogCenterButtons = 111;

        public static final int alertDialogStyle = 112;

        public static final int alertDialogTheme = 113;

        public static final int allowDividerAbove = 114;

        public static final int allowDividerAfterLastItem = 115;

        public static final int allowDividerBelow = 116;

        public static final int allowStacking = 117;

        /**
         * alpha is 118 here and 7619 as ColorStateListItem_alpha.
         */
        public static final int alpha = 118;

        public static final int alphabeticModifiers = 119;

        public static final int altSrc = 120;

        public static final int animate_relativeTo = 121;

        public static final int animationMode = 122;

        public static final int animation_enabled = 123;

        public static final int appBarLayoutStyle = 124;

        public static final int applyMotionScene = 125;

        public static final int arcMode = 126;

        public static final int arrowBgColor = 127;

        public static final int arrowColor = 128;

        public static final int arrowHeadLength = 129;

        public static final int arrowRadius = 130;

        public static final int arrowShaftLength = 131;

        public static final int attributeName = 132;

        public static final int autoCompleteTextViewStyle = 133;

        public static final int autoSizeMaxTextSize = 134;

        public static final int autoSizeMinTextSize = 135;

        public static final int autoSizePresetSizes = 136;

        public static final int autoSizeStepGranularity = 137;

        public static final int autoSizeTextType = 138;

        public static final int autoTransition = 139;

        public static final int auto_setup = 140;

        public static final int auto_show = 141;

        public static final int backColor = 142;

        public static final int background = 143;

        public static final int backgroundColor = 144;

        public static final int backgroundInsetBottom = 145;

        public static final int backgroundInsetEnd = 146;

        public static final int backgroundInsetStart = 147;

        public static final int backgroundInsetTop = 148;

        public static final int backgroundOverlayColorAlpha = 149;

        public static final int backgroundSplit = 150;

        public static final int backgroundStacked = 151;

        /**
         * backgroundTint (152) corresponds to several styleable entries with different values,
         * among them BottomAppBar 7404, BottomNavigationView 7415, SnackbarLayout 8821, Tooltip
         * 9086 and ViewBackgroundHelper 9120.
         */
        public static final int backgroundTint = 152;

        public static final int backgroundTintMode = 153;

        public static final int badgeGravity = 154;

        public static final int badgeStyle = 155;

        public static final int badgeTextColor = 156;

        public static final int barLength = 157;

        public static final int bar_gravity = 158;

        public static final int bar_height = 159;

        public static final int barrierAllowsGoneWidgets = 160;

        public static final int barrierDirection = 161;

        public static final int barrierMargin = 162;

        public static final int baseCardViewStyle = 163;

        public static final int behavior_autoHide = 164;

        public static final int behavior_autoShrink = 165;

        public static final int behavior_draggable = 166;

        public static final int behavior_expandedOffset = 167;

        public static final int behavior_fitToContents = 168;

        public static final int behavior_halfExpandedRatio = 169;

        public static final int behavior_hideable = 170;

        public static final int behavior_overlapTop = 171;

        public static final int behavior_peekHeight = 172;

        public static final int behavior_saveFlags = 173;

        public static final int behavior_skipCollapsed = 174;

        public static final int bgColor = 175;

        public static final int bgCorner = 176;

        public static final int bgSize = 177;

        public static final int borderRes = 178;

        public static final int borderWidth = 179;

        public static final int borderlessButtonStyle = 180;

        public static final int bottomAppBarStyle = 181;

        public static final int bottomNavigationStyle = 182;

        public static final int bottomSheetDialogTheme = 183;

        public static final int bottomSheetStyle = 184;

        public static final int boxBackgroundColor = 185;

        public static final int boxBackgroundMode = 186;

        public static final int boxCollapsedPaddingTop = 187;

        public static final int boxCornerRadiusBottomEnd = 188;

        public static final int boxCornerRadiusBottomStart = 189;

        public static final int boxCornerRadiusTopEnd = 190;

        public static final int boxCornerRadiusTopStart = 191;

        public static final int boxStrokeColor = 192;

        public static final int boxStrokeErrorColor = 193;

        public static final int boxStrokeWidth = 194;

        public static final int boxStrokeWidthFocused = 195;

        /**
         * These 27 entries (196 to 222) match the controller group in styleable one for one;
         * adding 7244 to each gives that group's value.
         */
        public static final int brightcove_align = 196;

        public static final int brightcove_animation_style = 197;

        public static final int brightcove_audio_tracks = 198;

        public static final int brightcove_audio_tracks_image = 199;

        public static final int brightcove_chrome_cast = 200;

        public static final int brightcove_chrome_cast_image = 201;

        public static final int brightcove_closed_captions = 202;

        public static final int brightcove_closed_captions_image = 203;

        public static final int brightcove_enter_full_screen_image = 204;

        public static final int brightcove_exit_full_screen_image = 205;

        public static final int brightcove_fast_forward = 206;

        public static final int brightcove_fast_forward_image = 207;

        public static final int brightcove_full_screen = 208;

        public static final int brightcove_live = 209;

        public static final int brightcove_marker_color = 210;

        public static final int brightcove_marker_width = 211;

        public static final int brightcove_pause_image = 212;

        public static final int brightcove_play = 213;

        public static final int brightcove_play_image = 214;

        public static final int brightcove_player_options = 215;

        public static final int brightcove_player_options_image = 216;

        public static final int brightcove_rewind = 217;

        public static final int brightcove_rewind_image = 218;

        public static final int brightcove_seekbar = 219;

        public static final int brightcove_timeout = 220;

        public static final int brightcove_vr_mode = 221;

        public static final int brightcove_vr_mode_image = 222;

        public static final int brightness = 223;

        public static final int browsePaddingBottom = 224;

        public static final int browsePaddingEnd = 225;

        public static final int browsePaddingStart = 226;

        public static final int browsePaddingTop = 227;

        public static final int browseRowsFadingEdgeLength = 228;

        public static final int browseRowsMarginStart = 229;

        public static final int browseRowsMarginTop = 230;

        public static final int browseTitleIconStyle = 231;

        public static final int browseTitleTextStyle = 232;

        public static final int browseTitleViewLayout = 233;

        public static final int browseTitleViewStyle = 234;

        public static final int buffered_color = 235;

        public static final int buttonBarButtonStyle = 236;

        public static final int buttonBarNegativeButtonStyle = 237;

        public static final int buttonBarNeutralButtonStyle = 238;

        public static final int buttonBarPositiveButtonStyle = 239;

        public static final int buttonBarStyle = 240;

        public static final int buttonCompat = 241;

        public static final int buttonGravity = 242;

        public static final int buttonIconDimen = 243;

        public static final int buttonPanelSideLayout = 244;

        public static final int buttonSize = 245;

        public static final int buttonStyle = 246;

        public static final int buttonStyleSmall = 247;

        public static final int buttonTint = 248;

        public static final int buttonTintMode = 249;

        /**
         * The card entries take 250 to 260. cardBackgroundColor (251) matches
         * CardView_cardBackgroundColor (7480) only by name.
         */
        public static final int cardBackground = 250;

        public static final int cardBackgroundColor = 251;

        public static final int cardCornerRadius = 252;

        public static final int cardElevation = 253;

        public static final int cardForeground = 254;

        public static final int cardForegroundColor = 255;

        public static final int cardMaxElevation = 256;

        public static final int cardPreventCornerOverlap = 257;

        public static final int cardType = 258;

        public static final int cardUseCompatPadding = 259;

        public static final int cardViewStyle = 260;

        /**
         * The cast entries take 261 to 305 in name order. Style entries such as
         * castExpandedControllerStyle (278) are mixed in alphabetically, so no single offset maps
         * them to the styleable values.
         */
        public static final int castAdBreakMarkerColor = 261;

        public static final int castAdInProgressLabelTextAppearance = 262;

        public static final int castAdInProgressText = 263;

        public static final int castAdInProgressTextColor = 264;

        public static final int castAdLabelColor = 265;

        public static final int castAdLabelTextAppearance = 266;

        public static final int castAdLabelTextColor = 267;

        public static final int castBackground = 268;

        public static final int castBackgroundColor = 269;

        public static final int castButtonBackgroundColor = 270;

        public static final int castButtonColor = 271;

        public static final int castButtonText = 272;

        public static final int castButtonTextAppearance = 273;

        public static final int castClosedCaptionsButtonDrawable = 274;

        public static final int castControlButtons = 275;

        public static final int castDefaultAdPosterUrl = 276;

        public static final int castExpandedControllerLoadingIndicatorColor = 277;

        public static final int castExpandedControllerStyle = 278;

        public static final int castExpandedControllerToolbarStyle = 279;

        public static final int castFocusRadius = 280;

        public static final int castForward30ButtonDrawable = 281;

        public static final int castIntroOverlayStyle = 282;

        public static final int castLargePauseButtonDrawable = 283;

        public static final int castLargePlayButtonDrawable = 284;

        public static final int castLargeStopButtonDrawable = 285;

        public static final int castLiveIndicatorColor = 286;

        public static final int castMiniControllerLoadingIndicatorColor = 287;

        public static final int castMiniControllerStyle = 288;

        public static final int castMuteToggleButtonDrawable = 289;

        public static final int castPauseButtonDrawable = 290;

        public static final int castPlayButtonDrawable = 291;

        public static final int castProgressBarColor = 292;

        public static final int castRewind30ButtonDrawable = 293;

        public static final int castSeekBarProgressAndThumbColor = 294;

        public static final int castSeekBarProgressDrawable = 295;

        public static final int castSeekBarSecondaryProgressColor = 296;

        public static final int castSeekBarThumbDrawable = 297;

        public static final int castSeekBarTooltipBackgroundColor = 298;

        public static final int castSeekBarUnseekableProgressColor = 299;

        public static final int castShowImageThumbnail = 300;

        public static final int castSkipNextButtonDrawable = 301;

        public static final int castSkipPreviousButtonDrawable = 302;

        public static final int castStopButtonDrawable = 303;

        public static final int castSubtitleTextAppearance = 304;

        public static final int castTitleTextAppearance = 305;

        /**
         * The ten ccl_Intro entries (306 to 315) map to CCLIntroOverlay in styleable by adding
         * 7162; for example 315 + 7162 = 7477 for IntroTitleTextColor.
         */
        public static final int ccl_IntroBackgroundColor = 306;

        public static final int ccl_IntroButtonBackgroundColor = 307;

        public static final int ccl_IntroButtonForegroundColor = 308;

        public static final int ccl_IntroButtonText = 309;

        public static final int ccl_IntroButtonTextAppearance = 310;

        public static final int ccl_IntroDetailTextColor = 311;

        public static final int ccl_IntroFocusRadius = 312;

        public static final int ccl_IntroSubtitleTextAppearance = 313;

        public static final int ccl_IntroTitleTextAppearance = 314;

        public static final int ccl_IntroTitleTextColor = 315;

        public static final int chainUseRtl = 316;

        public static final int checkBoxPreferenceStyle = 317;

        public static final int checkboxStyle = 318;

        public static final int checkedButton = 319;

        public static final int checkedChip = 320;

        public static final int checkedIcon = 321;

        public static final int checkedIconEnabled = 322;

        public static final int checkedIconTint = 323;

        public static final int checkedIconVisible = 324;

        public static final int checkedTextViewStyle = 325;

        public static final int chipBackgroundColor = 326;

        public static final int chipCornerRadius = 327;

        public static final int chipEndPadding = 328;

        public static final int chipGroupStyle = 329;

        public static final int chipIcon = 330;

        public static final int chipIconEnabled = 331;

        public static final int chipIconSize = 332;

        public static final int chipIconTint = 333;

        public static final int chipIconVisible = 334;

        public static final int chipMinHeight = 335;

        public static final int chipMinTouchTargetSize = 336;

        public static final int chipSpacing = 337;

        public static final int chipSpacingHorizontal = 338;

        public static final int chipSpacingVertical = 339;

        public static final int chipStandaloneStyle = 340;

        public static final int chipStartPadding = 341;

        public static final int chipStrokeColor = 342;

        public static final int chipStrokeWidth = 343;

        public static final int chipStyle = 344;

        public static final int chipSurfaceColor = 345;

        public static final int circleCrop = 346;

        public static final int circleRadius = 347;

        public static final int clickAction = 348;

        public static final int clickable = 349;

        public static final int closeIcon = 350;

        public static final int closeIconEnabled = 351;

        public static final int closeIconEndPadding = 352;

        public static final int closeIconSize = 353;

        public static final int closeIconStartPadding = 354;

        public static final int closeIconTint = 355;

        public static final int closeIconVisible = 356;

        public static final int closeItemLayout = 357;

        public static final int closed_captioning = 358;

        public static final int collapseContentDescription = 359;

        public static final int collapseIcon = 360;

        public static final int collapsedTitleGravity = 361;

        public static final int collapsedTitleTextAppearance = 362;

        /**
         * attr.color is 363 and has no tie to the color nested class, whose values run 1721 to
         * 1798.
         */
        public static final int color = 363;

        public static final int colorAccent = 364;

        public static final int colorBackgroundFloating = 365;

        public static final int colorButtonNormal = 366;

        public static final int colorControlActivated = 367;

        public static final int colorControlHighlight = 368;

        public static final int colorControlNormal = 369;

        public static final int colorError = 370;

        public static final int colorOnBackground = 371;

        public static final int colorOnError = 372;

        public static final int colorOnPrimary = 373;

        public static final int colorOnPrimarySurface = 374;

        public static final int colorOnSecondary = 375;

        public static final int colorOnSurface = 376;

        public static final int colorPrimary = 377;

        public static final int colorPrimaryDark = 378;

        public static final int colorPrimarySurface = 379;

        public static final int colorPrimaryVariant = 380;

        public static final int colorScheme = 381;

        public static final int colorSecondary = 382;

        public static final int colorSecondaryVariant = 383;

        public static final int colorSurface = 384;

        public static final int colorSwitchThumbNormal = 385;

        public static final int columnWidth = 386;

        public static final int commitIcon = 387;

        /**
         * constraintSet is 388 here and 0x1e48 in ConstraintLayout_Layout_constraintSet.
         */
        public static final int constraintSet = 388;

        public static final int constraintSetEnd = 389;

        public static final int constraintSetStart = 390;

        public static final int constraint_referenced_ids = 391;

        public static final int constraint_referenced_tags = 392;

        public static final int constraints = 393;

        public static final int content = 394;

        public static final int contentDescription = 395;

        public static final int contentInsetEnd = 396;

        public static final int contentInsetEndWithActions = 397;

        public static final int contentInsetLeft = 398;

        public static final int contentInsetRight = 399;

        public static final int contentInsetStart = 400;

        public static final int contentInsetStartWithNavigation = 401;

        public static final int contentPadding = 402;

        public static final int contentPaddingBottom = 403;

        public static final int contentPaddingLeft = 404;

        public static final int contentPaddingRight = 405;

        public static final int contentPaddingTop = 406;

        public static final int contentScrim = 407;

        public static final int contrast = 408;

        public static final int controlBackground = 409;

        public static final int controller_layout_id = 410;

        public static final int coordinatorLayoutStyle = 411;

        public static final int cornerFamily = 412;

        public static final int cornerFamilyBottomLeft = 413;

        public static final int cornerFamilyBottomRight = 414;

        public static final int cornerFamilyTopLeft = 415;

        public static final int cornerFamilyTopRight = 416;

        public static final int cornerRadius = 417;

        public static final int cornerSize = 418;

        public static final int cornerSizeBottomLeft = 419;

        public static final int cornerSizeBottomRight = 420;

        public static final int cornerSizeTopLeft = 421;

        public static final int cornerSizeTopRight = 422;

        public static final int counterEnabled = 423;

        public static final int counterMaxLength = 424;

        public static final int counterOverflowTextAppearance = 425;

        public static final int counterOverflowTextColor = 426;

        public static final int counterTextAppearance = 427;

        public static final int counterTextColor = 428;

        public static final int crossfade = 429;

        public static final int currentState = 430;

        public static final int curveFit = 431;

        public static final int customBackground = 432;

        public static final int customBoolean = 433;

        public static final int customColorDrawableValue = 434;

        public static final int customColorValue = 435;

        public static final int customDimension = 436;

        public static final int customFloatValue = 437;

        public static final int customIntegerValue = 438;

        public static final int customNavigationLayout = 439;

        public static final int customPixelDimension = 440;

        public static final int customShadowView = 441;

        public static final int customStringValue = 442;

        public static final int datePickerFormat = 443;

        public static final int dayInvalidStyle = 444;

        public static final int daySelectedStyle = 445;

        public static final int dayStyle = 446;

        public static final int dayTodayStyle = 447;

        public static final int defaultBrandColor = 448;

        public static final int defaultBrandColorDark = 449;

        public static final int defaultDuration = 450;

        public static final int defaultQueryHint = 451;

        public static final int defaultSearchBrightColor = 452;

        public static final int defaultSearchColor = 453;

        public static final int defaultSearchIcon = 454;

        public static final int defaultSearchIconColor = 455;

        public static final int defaultSectionHeaderColor = 456;

        /**
         * defaultState is 457 here and 8839 as StateSet_defaultState.
         */
        public static final int defaultState = 457;

        public static final int defaultValue = 458;

        /**
         * default_artwork (459) is the highest attr value shown.
         */
        public static final int default_artwork = 459;


  }
  /**
   * The six bool entries take 1338 to 1343. They are int fields like every other member, so
   * R2.bool.is_tablet evaluates to 1342 wherever it is read.
   */
  public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1338;

        public static final int abc_allow_stacked_button_bar = 1339;

        public static final int abc_config_actionMenuItemAllCaps = 1340;

        public static final int config_materialPreferenceIconSpaceReserved = 1341;

        /**
         * is_tablet is 1342, between config_materialPreferenceIconSpaceReserved (1341) and
         * mtrl_btn_textappearance_all_caps (1343).
         */
        public static final int is_tablet = 1342;

        public static final int mtrl_btn_textappearance_all_caps = 1343;


  }
  /**
   * The 78 color entries run 1721 to 1798 in declaration order (1798 − 1721 + 1 = 78), starting
   * with the mtrl_ names.
   */
  public static final class color {
        public static final int mtrl_outlined_stroke_color = 1721;

        public static final int mtrl_popupmenu_overlay_color = 1722;

        public static final int mtrl_scrim_color = 1723;

        public static final int mtrl_tabs_colored_ripple_color = 1724;

        public static final int mtrl_tabs_icon_color_selector = 1725;

        public static final int mtrl_tabs_icon_color_selector_colored = 1726;

        public static final int mtrl_tabs_legacy_text_color_selector = 1727;

        public static final int mtrl_tabs_ripple_color = 1728;

        public static final int mtrl_text_btn_text_color_selector = 1729;

        public static final int mtrl_textinput_default_box_stroke_color = 1730;

        public static final int mtrl_textinput_disabled_color = 1731;

        public static final int mtrl_textinput_filled_box_default_background_color = 1732;

        public static final int mtrl_textinput_focused_box_stroke_color = 1733;

        public static final int mtrl_textinput_hovered_box_stroke_color = 1734;

        public static final int notification_action_color_filter = 1735;

        public static final int notification_icon_bg_color = 1736;

        public static final int notification_material_background_media_default_color = 1737;

        public static final int payment_payme_step_backgorund_color = 1738;

        /**
         * picker_selected (1739) and picker_selector_default_color (1740) are consecutive.
         */
        public static final int picker_selected = 1739;

        public static final int picker_selector_default_color = 1740;

        public static final int preference_fallback_accent_color = 1741;

        public static final int primary_dark_material_dark = 1742;

        public static final int primary_dark_material_light = 1743;

        public static final int primary_material_dark = 1744;

        public static final int primary_material_light = 1745;

        public static final int primary_text_default_material_dark = 1746;

        public static final int primary_text_default_material_light = 1747;

        public static final int primary_text_disabled_material_dark = 1748;

        public static final int primary_text_disabled_material_light = 1749;

        /**
         * The purple_ and teal_ entries are in name order: purple_200, 500 and 700 are 1750 to
         * 1752, teal_200 is 1773 and teal_700 is 1774. The digits in a name do not affect its
         * value.
         */
        public static final int purple_200 = 1750;

        public static final int purple_500 = 1751;

        public static final int purple_700 = 1752;

        public static final int radiobutton_themeable_attribute_color = 1753;

        public static final int ripple_material_dark = 1754;

        public static final int ripple_material_light = 1755;

        public static final int secondary_text_default_material_dark = 1756;

        public static final int secondary_text_default_material_light = 1757;

        public static final int secondary_text_disabled_material_dark = 1758;

        public static final int secondary_text_disabled_material_light = 1759;

        public static final int seek_thumb_color = 1760;

        public static final int setting_log_out_btn_border = 1761;

        public static final int setting_log_out_btn_focused_background = 1762;

        public static final int setting_log_out_btn_focused_border = 1763;

        public static final int setting_sports_score_border = 1764;

        public static final int setting_website_url_color = 1765;

        public static final int smoke = 1766;

        public static final int switch_thumb_disabled_material_dark = 1767;

        public static final int switch_thumb_disabled_material_light = 1768;

        public static final int switch_thumb_material_dark = 1769;

        public static final int switch_thumb_material_light = 1770;

        public static final int switch_thumb_normal_material_dark = 1771;

        public static final int switch_thumb_normal_material_light = 1772;

        public static final int teal_200 = 1773;

        public static final int teal_700 = 1774;

        public static final int test_mtrl_calendar_day = 1775;

        public static final int test_mtrl_calendar_day_selected = 1776;

        public static final int tint_inside_element_selector = 1777;

        public static final int tint_selector = 1778;

        public static final int tooltip_background_dark = 1779;

        public static final int tooltip_background_light = 1780;

        public static final int transparent = 1781;

        public static final int tv_seekbar_track_color = 1782;

        public static final int view_all_page_delete_icon_background_color = 1783;

        public static final int viu_theme_background_color = 1784;

        public static final int viu_theme_dim_text_color = 1785;

        public static final int viu_theme_poster_border_color = 1786;

        public static final int viu_theme_synopsis_focused_background_color = 1787;

        public static final int viu_theme_text_color = 1788;

        /**
         * white is 1789, and white_15, white_40, white_50 and white_80 follow at 1790 to 1793,
         * ordered by name and not by the number in the name.
         */
        public static final int white = 1789;

        public static final int white_15 = 1790;

        public static final int white_40 = 1791;

        public static final int white_50 = 1792;

        public static final int white_80 = 1793;

        public static final int white_almost_opaque = 1794;

        public static final int white_alpha_33 = 1795;

        public static final int white_alpha_60 = 1796;

        public static final int white_semi_trans = 1797;

        /**
         * yellow (1798) is the highest color value. string.color_yellow (5684) is a separate
         * constant.
         */
        public static final int yellow = 1798;


  }
}
