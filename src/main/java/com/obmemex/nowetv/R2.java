package com.obmemex.nowetv;

/**
 * Integer constants for the styleable attribute groups, from the ActionBar group
 * through the CCLIntroOverlay group.
 */
public final class R2 {
  /**
   * Each constant is a distinct int. The values run from 7158 here to 7474 at the end, one per
   * name with no repeats, so any two names in this class can be told apart by value.
   */
  public static final class styleable {
    /**
     * The ActionBar group takes the contiguous block 7158 to 7186. Here the values follow the
     * alphabetical declaration order, so each one is the previous one plus one.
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
     * A group with a single attribute gets a single value, still one more than the last value of
     * the previous group (7186 then 7187, then 7188 on the next line).
     */
    public static final int ActionBarLayout_android_layout_gravity=7187;
    public static final int ActionMenuItemView_android_minWidth=7188;
    public static final int ActionMode_background=7189;
    public static final int ActionMode_backgroundSplit=7190;
    public static final int ActionMode_closeItemLayout=7191;
    public static final int ActionMode_height=7192;
    public static final int ActionMode_subtitleTextStyle=7193;
    public static final int ActionMode_titleTextStyle=7194;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable=7195;
    public static final int ActivityChooserView_initialActivityCount=7196;
    public static final int AlertDialog_android_layout=7197;
    public static final int AlertDialog_buttonIconDimen=7198;
    public static final int AlertDialog_buttonPanelSideLayout=7199;
    public static final int AlertDialog_listItemLayout=7200;
    public static final int AlertDialog_listLayout=7201;
    public static final int AlertDialog_multiChoiceItemLayout=7202;
    public static final int AlertDialog_showTitle=7203;
    public static final int AlertDialog_singleChoiceItemLayout=7204;
    /**
     * In this group the declaration order and the value order differ. The block 7205 to 7210 is
     * filled as dither, visible, variablePadding, constantSize, enterFadeDuration,
     * exitFadeDuration. So reordering these lines changes nothing, and no value can be worked out
     * from a line's position.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize=7208;
    public static final int AnimatedStateListDrawableCompat_android_dither=7205;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration=7209;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration=7210;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding=7207;
    public static final int AnimatedStateListDrawableCompat_android_visible=7206;
    /**
     * The value order is reversed from the declaration order: id is 7211 and drawable is 7212.
     * Code should refer to the names, not to an assumed alphabetical offset.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable=7212;
    public static final int AnimatedStateListDrawableItem_android_id=7211;
    /**
     * The block 7213 to 7216 is ordered drawable, toId, fromId, reversible. That is why fromId
     * (7215) sits above toId (7214) here while having the larger value.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable=7213;
    public static final int AnimatedStateListDrawableTransition_android_fromId=7215;
    public static final int AnimatedStateListDrawableTransition_android_reversible=7216;
    public static final int AnimatedStateListDrawableTransition_android_toId=7214;
    /**
     * Among the attributes with the android_ prefix, touchscreenBlocksFocus (7218) comes before
     * keyboardNavigationCluster (7219), against alphabetical order. The android_ entries take the
     * start of the block, ahead of elevation at 7220.
     */
    public static final int AppBarLayout_android_background=7217;
    public static final int AppBarLayout_android_keyboardNavigationCluster=7219;
    public static final int AppBarLayout_android_touchscreenBlocksFocus=7218;
    public static final int AppBarLayout_elevation=7220;
    public static final int AppBarLayout_expanded=7221;
    /**
     * The AppBarLayout_Layout names are declared in the middle of the AppBarLayout lines but take
     * 7229 and 7230. That is after the AppBarLayoutStates block (7225 to 7228), so their values
     * continue from where the states end, not from the line above.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags=7229;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator=7230;
    public static final int AppBarLayout_liftOnScroll=7222;
    public static final int AppBarLayout_liftOnScrollTargetViewId=7223;
    public static final int AppBarLayout_statusBarForeground=7224;
    /**
     * The four state entries fill 7225 to 7228, between AppBarLayout's own attributes (ending at
     * 7224) and the AppBarLayout_Layout pair (starting at 7229).
     */
    public static final int AppBarLayoutStates_state_collapsed=7225;
    public static final int AppBarLayoutStates_state_collapsible=7226;
    public static final int AppBarLayoutStates_state_liftable=7227;
    public static final int AppBarLayoutStates_state_lifted=7228;
    public static final int AppCompatImageView_android_src=7231;
    public static final int AppCompatImageView_srcCompat=7232;
    public static final int AppCompatImageView_tint=7233;
    public static final int AppCompatImageView_tintMode=7234;
    public static final int AppCompatSeekBar_android_thumb=7235;
    public static final int AppCompatSeekBar_tickMark=7236;
    public static final int AppCompatSeekBar_tickMarkTint=7237;
    public static final int AppCompatSeekBar_tickMarkTintMode=7238;
    /**
     * This block runs from 7239 to 7245 and begins with textAppearance (7239), which is declared
     * last. After that come drawableTop (7240), drawableBottom, Left, Right, Start and End, so the
     * values follow neither the declaration order nor alphabetical order.
     */
    public static final int AppCompatTextHelper_android_drawableBottom=7241;
    public static final int AppCompatTextHelper_android_drawableEnd=7245;
    public static final int AppCompatTextHelper_android_drawableLeft=7242;
    public static final int AppCompatTextHelper_android_drawableRight=7243;
    public static final int AppCompatTextHelper_android_drawableStart=7244;
    public static final int AppCompatTextHelper_android_drawableTop=7240;
    public static final int AppCompatTextHelper_android_textAppearance=7239;
    /**
     * AppCompatTextView restarts at 7246 with its android_ attribute. The remaining attributes
     * follow alphabetically from 7247 to 7266.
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
    public static final int AppCompatTextView_fontFamily=7261;
    public static final int AppCompatTextView_fontVariationSettings=7262;
    public static final int AppCompatTextView_lastBaselineToBottomHeight=7263;
    public static final int AppCompatTextView_lineHeight=7264;
    public static final int AppCompatTextView_textAllCaps=7265;
    public static final int AppCompatTextView_textLocale=7266;
    /**
     * The AppCompatTheme block covers 7267 to 7393. Its first two values are taken by the android_
     * attributes declared further down. This first declared name therefore gets 7269, not 7267.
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
     * windowAnimationStyle (7268) is declared above windowIsFloating (7267) but has the larger
     * value. Both are lower than every non-prefixed AppCompatTheme entry.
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
     * From here the groups again follow declaration order: each value is one more than the line
     * above. This holds up to the last entry, with no gaps.
     */
    public static final int AspectRatioFrameLayout_resize_mode=7394;
    /**
     * The android_ variant and the plain variant of selectableItemBackground are separate
     * constants (7395 and 7396). Using one where the other is meant selects a different slot.
     */
    public static final int BackgroundStyle_android_selectableItemBackground=7395;
    public static final int BackgroundStyle_selectableItemBackground=7396;
    public static final int Badge_backgroundColor=7397;
    public static final int Badge_badgeGravity=7398;
    public static final int Badge_badgeTextColor=7399;
    public static final int Badge_horizontalOffset=7400;
    public static final int Badge_maxCharacterCount=7401;
    public static final int Badge_number=7402;
    public static final int Badge_verticalOffset=7403;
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
     * BottomSheetBehavior_Layout spans 7427 to 7439 and starts with its single android_ attribute,
     * matching the pattern of the other groups.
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
     * BrightcoveMediaController is the largest group after AppCompatTheme, taking 27 consecutive
     * values from 7440 to 7466.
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
    public static final int ButtonBarLayout_allowStacking=7467;
    /**
     * The CCLIntroOverlay group runs from 7468 to 7474. It directly follows
     * ButtonBarLayout_allowStacking at 7467.
     */
    public static final int CCLIntroOverlay_ccl_IntroBackgroundColor=7468;
    public static final int CCLIntroOverlay_ccl_IntroButtonBackgroundColor=7469;
    public static final int CCLIntroOverlay_ccl_IntroButtonForegroundColor=7470;
    public static final int CCLIntroOverlay_ccl_IntroButtonText=7471;
    public static final int CCLIntroOverlay_ccl_IntroButtonTextAppearance=7472;
    public static final int CCLIntroOverlay_ccl_IntroDetailTextColor=7473;
    /**
     * This is the highest value in the class. A constant added after it with the same scheme would
     * take 7475.
     */
    public static final int CCLIntroOverlay_ccl_IntroFocusRadius=7474;
  }
}
