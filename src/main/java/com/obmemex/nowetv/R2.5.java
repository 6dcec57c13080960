package com.obmemex.nowetv;

/**
 * Holds plain int constants, one per style name, in the nested class below. Each field is static
 * final with a constant initializer, so Java inlines the number into every class that reads it.
 * Changing a value here has no effect on already compiled callers until they are recompiled too.
 */
public final class R2 {
	/**
	 * The nested class is named in lower case so that references read as R2.style.Name. Renaming
	 * it breaks every such reference.
	 */
	public static final class style {
		/**
		 * Values are not contiguous, so code must never compute one id from another by adding an
		 * offset. The step from 6478 to 6480 below is one example, and so is the step from 6740 to
		 * 6836 further down.
		 */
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
		 * Numbering resumes at 6480 here rather than 6479. Neighbouring names do not imply
		 * neighbouring values.
		 */
		public static final int ExoStyledControls_TimeBar = 6480;
		public static final int ExoStyledControls_TimeText = 6481;
		public static final int ExoStyledControls_TimeText_Duration = 6482;
		public static final int ExoStyledControls_TimeText_Position = 6483;
		public static final int ExoStyledControls_TimeText_Separator = 6484;
		public static final int FullWindowDialog = 6485;
		public static final int ItemDetailInfoTxtStyle = 6486;
		public static final int ItemDetailMainActorTxtStyle = 6487;
		public static final int ItemDetailSynopsisTxtStyle = 6488;
		public static final int ItemDetailTxtBtnStyle = 6489;
		public static final int LandingRecycleItemTitle = 6490;
		public static final int LandingRecycleItemTitle_LandingRecycleItemTagLine = 6491;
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
		public static final int MenuChangeLanguageTextStyle = 6502;
		public static final int MenuTextStyle = 6503;
		public static final int NMAFAlertDialogActivityTheme = 6504;
		public static final int PaymentMainTxt = 6505;
		public static final int PaymentProgressBar = 6506;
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
		public static final int PlayerTheme = 6521;
		/**
		 * Source order and numeric order differ in this block. PreferenceFragment and the entries
		 * after it come first in the file, but they hold 6544 to 6550, above the Preference_
		 * entries that follow with 6523 to 6543. Look up each value by name, not by position.
		 */
		public static final int Preference = 6522;
		public static final int PreferenceFragment = 6544;
		public static final int PreferenceFragmentList = 6546;
		public static final int PreferenceFragmentList_Material = 6547;
		/**
		 * This field is 6545 and sits after PreferenceFragmentList at 6546. File order here is not
		 * numeric order.
		 */
		public static final int PreferenceFragment_Material = 6545;
		public static final int PreferenceThemeOverlay = 6548;
		public static final int PreferenceThemeOverlay_v14 = 6549;
		public static final int PreferenceThemeOverlay_v14_Material = 6550;
		/**
		 * Preference_Category continues the numbering from Preference at 6522. So ids run by name
		 * prefix, and order in the file says nothing about adjacent values.
		 */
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
		public static final int Preference_SwitchPreference = 6540;
		/**
		 * Preference_SwitchPreferenceCompat is 6542 and is listed before
		 * Preference_SwitchPreference_Material at 6541. Two fields with nearby names can appear in
		 * either order.
		 */
		public static final int Preference_SwitchPreferenceCompat = 6542;
		public static final int Preference_SwitchPreferenceCompat_Material = 6543;
		public static final int Preference_SwitchPreference_Material = 6541;
		/**
		 * Numbering picks up at 6551 after the PreferenceThemeOverlay entries end at 6550. Every
		 * value in the class stays distinct; a duplicate would make two names refer to the same
		 * style.
		 */
		public static final int Preference_TextAppearanceMaterialBody2 = 6551;
		public static final int Preference_TextAppearanceMaterialSubhead = 6552;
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
		public static final int SearchByActorTitleStyle = 6570;
		public static final int ShapeAppearance_MaterialComponents = 6571;
		public static final int ShapeAppearance_MaterialComponents_LargeComponent = 6572;
		public static final int ShapeAppearance_MaterialComponents_MediumComponent = 6573;
		public static final int ShapeAppearance_MaterialComponents_SmallComponent = 6574;
		public static final int ShapeAppearance_MaterialComponents_Test = 6575;
		public static final int ShapeAppearance_MaterialComponents_Tooltip = 6576;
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
		public static final int TextAppearance_AppCompat = 6603;
		public static final int TextAppearance_AppCompat_Body1 = 6604;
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
		public static final int TextAppearance_Leanback = 6687;
		/**
		 * TextAppearance_LeanbackBase holds 6710, after the whole TextAppearance_Leanback_ run
		 * that ends at 6709, even though it is listed before that run.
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
		public static final int TextAppearance_MediaRouter_Dynamic_Body = 6727;
		public static final int TextAppearance_MediaRouter_Dynamic_Body_Light = 6728;
		public static final int TextAppearance_MediaRouter_Dynamic_Header = 6729;
		public static final int TextAppearance_MediaRouter_Dynamic_Header_Light = 6730;
		public static final int TextAppearance_MediaRouter_Dynamic_Metadata_PrimaryText = 6731;
		public static final int TextAppearance_MediaRouter_Dynamic_Metadata_SecondaryText = 6732;
		public static final int TextAppearance_MediaRouter_PrimaryText = 6733;
		public static final int TextAppearance_MediaRouter_SecondaryText = 6734;
		public static final int TextAppearance_MediaRouter_Title = 6735;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 6736;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 6737;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 6738;
		public static final int TextStyleViewTitle_LandingRailsRecycleItemSubTitle = 6739;
		public static final int TextStyleViewTitle_LandingRailsRecycleItemTitle = 6740;
		/**
		 * Values jump here from 6740 to 6836. Treat each constant as an opaque key, not as an
		 * index into a range.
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
		 * This is the last field and its value, 6885, is not adjacent to the entry above it at
		 * 6853. Adding a field means choosing a value not used anywhere else in this class.
		 */
		public static final int ThemeOverlayColorAccentRed = 6885;
	}
}
