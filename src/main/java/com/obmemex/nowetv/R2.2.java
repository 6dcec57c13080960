package com.obmemex.nowetv;

/**
 * Every field here is a static final int with a constant initializer, so javac copies the value
 * into each class that reads it. Changing a value here has no effect on those classes until they
 * are recompiled too.
 */
public final class R2 {
	/**
	 * Fields are listed by name, but the values follow their own order. Within a group, the
	 * android_ entries usually hold the lowest numbers even though they sort after other names. Do
	 * not renumber to match the listing order.
	 */
	public static final class styleable {
		/**
		 * The CCLIntroOverlay values run 0x1d33, 0x1d34, 0x1d35 in name order. CardView starts
		 * right after, at 0x1d36.
		 */
		public static final int CCLIntroOverlay_ccl_IntroSubtitleTextAppearance =
			0x00001d33;
		public static final int CCLIntroOverlay_ccl_IntroTitleTextAppearance = 0x00001d34;
		public static final int CCLIntroOverlay_ccl_IntroTitleTextColor = 0x00001d35;
		/**
		 * minHeight (0x1d37) comes one after minWidth (0x1d36), the reverse of the listing order.
		 * Both android_ entries sit below the other CardView values, which run from 0x1d38 to
		 * 0x1d42.
		 */
		public static final int CardView_android_minHeight = 0x00001d37;
		public static final int CardView_android_minWidth = 0x00001d36;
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
		 * The CastExpandedController values are contiguous from 0x1d43 to 0x1d5d, one per field in
		 * name order. That makes 27 entries: 0x1d5d - 0x1d43 + 1 = 27.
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
		 * CastIntroOverlay continues straight on from 0x1d5e to 0x1d63. CastMiniController follows
		 * from 0x1d64 to 0x1d77, again in name order.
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
		 * The three android_ entries are numbered in the reverse of their listing: summaryOn is
		 * 0x1d78, summaryOff is 0x1d79 and disableDependentsState is 0x1d7a. The non-android
		 * entries with the same names come after them, at 0x1d7b to 0x1d7d.
		 */
		public static final int CheckBoxPreference_android_disableDependentsState =
			0x00001d7a;
		public static final int CheckBoxPreference_android_summaryOff =
			0x00001d79;
		public static final int CheckBoxPreference_android_summaryOn =
			0x00001d78;
		public static final int CheckBoxPreference_disableDependentsState =
			0x00001d7b;
		public static final int CheckBoxPreference_summaryOff = 0x00001d7c;
		public static final int CheckBoxPreference_summaryOn = 0x00001d7d;
		/**
		 * ChipGroup is listed before Chip but holds higher values, 0x1da7 to 0x1dad. These start
		 * one past the last Chip value, Chip_textStartPadding at 0x1da6.
		 */
		public static final int ChipGroup_checkedChip = 0x00001da7;
		public static final int ChipGroup_chipSpacing = 0x00001da8;
		public static final int ChipGroup_chipSpacingHorizontal = 0x00001da9;
		public static final int ChipGroup_chipSpacingVertical = 0x00001daa;
		public static final int ChipGroup_selectionRequired = 0x00001dab;
		public static final int ChipGroup_singleLine = 0x00001dac;
		public static final int ChipGroup_singleSelection = 0x00001dad;
		/**
		 * The six Chip android_ values fill 0x1d7e to 0x1d83 in their own order. textAppearance is
		 * 0x1d7e, textColor 0x1d7f, ellipsize 0x1d80, maxWidth 0x1d81, text 0x1d82 and checkable
		 * 0x1d83. They do not follow the alphabetical listing.
		 */
		public static final int Chip_android_checkable = 0x00001d83;
		public static final int Chip_android_ellipsize = 0x00001d80;
		public static final int Chip_android_maxWidth = 0x00001d81;
		public static final int Chip_android_text = 0x00001d82;
		public static final int Chip_android_textAppearance = 0x00001d7e;
		public static final int Chip_android_textColor = 0x00001d7f;
		/**
		 * From here the Chip values run 0x1d84 to 0x1da6 in name order, without gaps.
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
		 * The CollapsingToolbarLayout_Layout values (0x1dbf, 0x1dc0) are listed first but are
		 * numbered after every plain CollapsingToolbarLayout value, which end at 0x1dbe.
		 */
		public static final int CollapsingToolbarLayout_Layout_layout_collapseMode =
			0x00001dbf;
		public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier =
			0x00001dc0;
		/**
		 * The plain CollapsingToolbarLayout values are contiguous from 0x1dae to 0x1dbe.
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
		 * The non-android alpha is 0x1dc3, above both android_ entries. android_color is 0x1dc1
		 * and android_alpha is 0x1dc2.
		 */
		public static final int ColorStateListItem_alpha = 0x00001dc3;
		public static final int ColorStateListItem_android_alpha = 0x00001dc2;
		public static final int ColorStateListItem_android_color = 0x00001dc1;
		/**
		 * The CompoundButton values run 0x1dc4 to 0x1dc7. The next value in this class is 0x1e36,
		 * so nothing here uses 0x1dc8 to 0x1e35.
		 */
		public static final int CompoundButton_android_button = 0x00001dc4;
		public static final int CompoundButton_buttonCompat = 0x00001dc5;
		public static final int CompoundButton_buttonTint = 0x00001dc6;
		public static final int CompoundButton_buttonTintMode = 0x00001dc7;
		/**
		 * The ConstraintLayout_Layout android_ values are scattered across 0x1e36 to 0x1e43 in no
		 * name order. orientation is lowest at 0x1e36 and elevation highest at 0x1e43. The
		 * remaining Layout values start at 0x1e44.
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
		 * From barrierAllowsGoneWidgets (0x1e44) through layout_optimizationLevel (0x1e90), each
		 * value is one more than the previous field's.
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
		 * The two placeholder entries take 0x1e91 and 0x1e92, directly after the Layout group.
		 */
		public static final int ConstraintLayout_placeholder_content =
			0x00001e91;
		public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility =
			0x00001e92;
		/**
		 * The ConstraintSet android_ values occupy 0x1e93 to 0x1eaf in an order unrelated to the
		 * listing. For example, orientation is 0x1e93, id is 0x1e94 and elevation is 0x1eaf. The
		 * non-android entries begin at 0x1eb0.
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
		 * From animate_relativeTo (0x1eb0) onward, ConstraintSet values rise by one per field in
		 * name order, up to layout_constraintEnd_toEndOf at 0x1ed6.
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
		public static final int ConstraintSet_layout_constraintEnd_toEndOf =
			0x00001ed6;
	}

}
