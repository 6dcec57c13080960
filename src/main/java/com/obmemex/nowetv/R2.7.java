package com.obmemex.nowetv;

/**
 * Holds int constants grouped by resource kind: attr, bool and color. Every field is static final
 * with a literal value, so it is a compile-time constant that Java copies into each class that
 * uses it. Changing a value here does not reach already-compiled callers until they are rebuilt.
 */
public final class R2 {
    /**
     * Attribute constants run without gaps from 68 to 459 in alphabetical order of name. Inserting
     * a name in the middle would shift every later value by one, so the whole sequence has to be
     * regenerated together rather than edited by hand.
     */
    public static final class attr {
        /**
         * The first attr value is 68, not 0 or 1, so numbering here continues a count started
         * before this group. Nothing in this class relies on 0 to 67.
         */
        public static final int CCLIntroOverlayStyle = 68;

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
         * Snake-case names such as this one sort among the camel-case names by plain character
         * order. That is why this name comes after activityChooserViewStyle and before adjustable.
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
         * Upper-case letters sort before lower-case ones, so ccl_IntroBackgroundColor comes before
         * ccl_IntroButtonBackgroundColor. The ccl_ run as a whole still comes after
         * castTitleTextAppearance.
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

        public static final int defaultState = 457;

        public static final int defaultValue = 458;

        /**
         * The last attr value is 459, and 459 - 68 + 1 = 392 attr constants.
         */
        public static final int default_artwork = 459;

    }

    /**
     * Bool constants run from 1338 to 1343, which is six values with no gaps. Their range does not
     * overlap attr or color, so a value identifies one constant across all three groups.
     */
    public static final class bool {
        /**
         * The numbering jumps from 459 to 1338, so values from the end of attr to here are used by
         * nothing in this class. New constants must not be given one of those values without
         * checking for collisions.
         */
        public static final int abc_action_bar_embed_tabs = 1338;

        public static final int abc_allow_stacked_button_bar = 1339;

        public static final int abc_config_actionMenuItemAllCaps = 1340;

        public static final int config_materialPreferenceIconSpaceReserved = 1341;

        public static final int is_tablet = 1342;

        public static final int mtrl_btn_textappearance_all_caps = 1343;

    }

    /**
     * Color constants run without gaps from 1721 to 1798, which is 78 values, in the same
     * alphabetical order. As with attr, adding or removing a name shifts every later value.
     */
    public static final class color {
        /**
         * The first color value is 1721, after a gap following bool's 1343. Uniqueness across
         * groups depends on the ranges staying disjoint.
         */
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
         * Names sharing a prefix sort by their next character, so white comes first, then white_15
         * and white_40, then white_almost_opaque. A new white_ entry has to go wherever character
         * order puts it, and the values after it get renumbered.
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
         * The last color value is 1798, so 1798 - 1721 + 1 = 78 colors.
         */
        public static final int yellow = 1798;

    }
}
