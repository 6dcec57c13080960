package com.obmemex.nowetv;

/**
 * Every field here is a static final int with a literal initializer, so each is a compile-time
 * constant. It can appear in switch case labels and annotation arguments, and javac copies its
 * value into every class that reads it. Changing a number only takes effect in callers once they
 * are recompiled.
 */
public final class R2 {
    /**
     * The constants run from 8810 to 9165 with no gaps and no repeats, one per entry. A new entry
     * inserted in the middle shifts every later number by one, so anything that stored an old
     * number would then point at the neighbouring entry.
     */
    public static final class styleable {
        /**
         * Each name is a group prefix, an underscore, then the attribute name. Groups follow ASCII
         * order, so every group starting with a capital letter comes before the lowercase lb
         * groups.
         */
        public static final int Slider_trackColor = 8810;
        public static final int Slider_trackColorActive = 8811;
        public static final int Slider_trackColorInactive = 8812;
        public static final int Slider_trackHeight = 8813;
        public static final int Snackbar_snackbarButtonStyle = 8814;
        public static final int Snackbar_snackbarStyle = 8815;
        public static final int Snackbar_snackbarTextViewStyle = 8816;
        /**
         * Within a group, the android_ entries do not always come first; here one leads
         * SnackbarLayout. Keep each number paired with its name rather than re-sorting a group by
         * name.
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
         * The numbers keep counting across group boundaries; Spinner picks up at 8825, right after
         * SnackbarLayout ends. Only the name prefix shows where a group starts.
         */
        public static final int Spinner_android_entries = 8825;
        public static final int Spinner_android_popupBackground = 8826;
        public static final int Spinner_android_prompt = 8827;
        public static final int Spinner_android_dropDownWidth = 8828;
        public static final int Spinner_popupTheme = 8829;
        public static final int State_android_id = 8830;
        public static final int State_constraints = 8831;
        public static final int StateListDrawable_android_dither = 8832;
        public static final int StateListDrawable_android_visible = 8833;
        public static final int StateListDrawable_android_variablePadding = 8834;
        public static final int StateListDrawable_android_constantSize = 8835;
        public static final int StateListDrawable_android_enterFadeDuration = 8836;
        public static final int StateListDrawable_android_exitFadeDuration = 8837;
        public static final int StateListDrawableItem_android_drawable = 8838;
        public static final int StateSet_defaultState = 8839;
        /**
         * StyledPlayerControlView and StyledPlayerView share many attribute names but have
         * separate constants with different numbers. A value taken from one group is not
         * interchangeable with the same-named entry in the other.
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
         * This group repeats the control-view attribute names above and adds its own, such as
         * auto_show, resize_mode and surface_type. Its numbers still run on from 8867 without
         * restarting.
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
        public static final int SwitchMaterial_useMaterialThemeColors = 8919;
        public static final int SwitchPreference_android_summaryOn = 8920;
        public static final int SwitchPreference_android_summaryOff = 8921;
        public static final int SwitchPreference_android_disableDependentsState = 8922;
        public static final int SwitchPreference_android_switchTextOn = 8923;
        public static final int SwitchPreference_android_switchTextOff = 8924;
        /**
         * SwitchPreference holds both android_-prefixed and unprefixed forms of the same
         * attributes, for example summaryOn at 8920 and 8927. They are distinct constants, so code
         * that reads both must handle each one separately.
         */
        public static final int SwitchPreference_disableDependentsState = 8925;
        public static final int SwitchPreference_summaryOff = 8926;
        public static final int SwitchPreference_summaryOn = 8927;
        public static final int SwitchPreference_switchTextOff = 8928;
        public static final int SwitchPreference_switchTextOn = 8929;
        /**
         * SwitchPreferenceCompat repeats SwitchPreference's ten names in the same order, offset by
         * exactly 10 (8920 to 8930, 8929 to 8939). This holds only while both groups keep the same
         * size and neither is reordered.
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
        public static final int TabItem_android_icon = 8940;
        public static final int TabItem_android_layout = 8941;
        public static final int TabItem_android_text = 8942;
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
         * Here the android_ entries come first and are not sorted by name; textSize comes before
         * typeface and textColor. Do not re-sort them, because each number is tied to its
         * position.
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
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8984;
        /**
         * This is the largest group, running from 8985 to 9046. It mixes android_-prefixed and
         * plain attributes.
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
        /**
         * The number 9000 is just this entry's place in the sequence. It says nothing about the
         * counter's maximum length.
         */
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
         * ThemeEnforcement has three entries in a row, 9047 to 9049. Its android_textAppearance
         * constant is separate from the Tooltip_android_textAppearance entry below.
         */
        public static final int ThemeEnforcement_android_textAppearance = 9047;
        public static final int ThemeEnforcement_enforceMaterialTheme = 9048;
        public static final int ThemeEnforcement_enforceTextAppearance = 9049;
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
        public static final int Tooltip_android_textAppearance = 9080;
        public static final int Tooltip_android_padding = 9081;
        public static final int Tooltip_android_layout_margin = 9082;
        public static final int Tooltip_android_minWidth = 9083;
        public static final int Tooltip_android_minHeight = 9084;
        public static final int Tooltip_android_text = 9085;
        public static final int Tooltip_backgroundTint = 9086;
        /**
         * The Transform entries are in a fixed order that is not alphabetical; pivot and
         * translation come before scale and rotation. Each number depends on where it sits, not on
         * how its name sorts.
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
         * Several groups each have their own android_id constant: State at 8830, Transition here,
         * and ViewStubCompat at 9123. Since they differ, code must pick the one for the matching
         * group.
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
        public static final int Variant_constraints = 9109;
        public static final int Variant_region_heightLessThan = 9110;
        public static final int Variant_region_heightMoreThan = 9111;
        public static final int Variant_region_widthLessThan = 9112;
        public static final int Variant_region_widthMoreThan = 9113;
        /**
         * View_theme and View_android_theme are separate entries, 9118 and 9114. One cannot stand
         * in for the other.
         */
        public static final int View_android_theme = 9114;
        public static final int View_android_focusable = 9115;
        public static final int View_paddingEnd = 9116;
        public static final int View_paddingStart = 9117;
        public static final int View_theme = 9118;
        public static final int ViewBackgroundHelper_android_background = 9119;
        public static final int ViewBackgroundHelper_backgroundTint = 9120;
        public static final int ViewBackgroundHelper_backgroundTintMode = 9121;
        public static final int ViewPager2_android_orientation = 9122;
        public static final int ViewStubCompat_android_id = 9123;
        public static final int ViewStubCompat_android_layout = 9124;
        public static final int ViewStubCompat_android_inflatedId = 9125;
        /**
         * The lb-prefixed groups begin with a lowercase letter, so in ASCII order they come after
         * every capitalised group. That places them at the end of the range, from 9126.
         */
        public static final int lbBaseCardView_activatedAnimationDuration = 9126;
        public static final int lbBaseCardView_cardBackground = 9127;
        public static final int lbBaseCardView_cardForeground = 9128;
        public static final int lbBaseCardView_cardType = 9129;
        public static final int lbBaseCardView_extraVisibility = 9130;
        public static final int lbBaseCardView_infoVisibility = 9131;
        public static final int lbBaseCardView_selectedAnimationDelay = 9132;
        public static final int lbBaseCardView_selectedAnimationDuration = 9133;
        /**
         * Despite the longer prefix, lbBaseCardView_Layout is its own group and simply continues
         * the count after lbBaseCardView.
         */
        public static final int lbBaseCardView_Layout_layout_viewType = 9134;
        public static final int lbBaseGridView_android_gravity = 9135;
        public static final int lbBaseGridView_android_horizontalSpacing = 9136;
        public static final int lbBaseGridView_android_verticalSpacing = 9137;
        public static final int lbBaseGridView_focusOutEnd = 9138;
        public static final int lbBaseGridView_focusOutFront = 9139;
        public static final int lbBaseGridView_focusOutSideEnd = 9140;
        public static final int lbBaseGridView_focusOutSideStart = 9141;
        public static final int lbBaseGridView_horizontalMargin = 9142;
        public static final int lbBaseGridView_verticalMargin = 9143;
        public static final int lbDatePicker_android_minDate = 9144;
        public static final int lbDatePicker_android_maxDate = 9145;
        public static final int lbDatePicker_datePickerFormat = 9146;
        public static final int lbHorizontalGridView_numberOfRows = 9147;
        public static final int lbHorizontalGridView_rowHeight = 9148;
        public static final int lbImageCardView_infoAreaBackground = 9149;
        public static final int lbImageCardView_lbImageCardViewType = 9150;
        /**
         * This group runs from 9151 to at least 9165, the last constant in the class. A new entry
         * after it would take 9166, and nothing shown here would need to move.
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
    }
}
