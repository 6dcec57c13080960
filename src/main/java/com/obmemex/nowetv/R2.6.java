package com.obmemex.nowetv;

/**
 * Resource identifier constants.
 * The nested style and string constant groups map resource names to their numeric IDs.
 */
public final class R2 {
    /**
     * Each value here is a compile-time constant, so Java copies it into every class that reads
     * it. Changing a number has no effect on callers until they are recompiled, and callers that
     * are not recompiled keep the old value.
     */
    public static final class style {
        /**
         * The style and string groups use separate number ranges, 7046 and up here and 5467 to
         * 5717 below. That keeps an ID from one group from matching an ID in the other.
         */
        public static final int Widget_Leanback_Rows_VerticalGridView = 7046;
        public static final int Widget_Leanback_SearchOrbViewStyle = 7047;
        public static final int Widget_Leanback_Title = 7048;
        public static final int Widget_Leanback_Title_Icon = 7049;
        public static final int Widget_Leanback_Title_Text = 7050;
        /**
         * The next value after this one is 7053, not 7052. The numbers are not strictly
         * consecutive, so an ID cannot be computed by adding an offset to a neighbouring entry.
         */
        public static final int Widget_Leanback_TitleView = 7051;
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
        /**
         * Entries are sorted by name, not by number. Here Day is 7101, DayTextView is 7105, then
         * Day_Invalid, Day_Selected and Day_Today run 7102 to 7104. Code that walks these fields
         * in declaration order will not see ascending IDs.
         */
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 7101;
        /**
         * 7105 sits after the three Day_ variants in number but before them in this listing. Keep
         * the name and the number together if this line is moved.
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
        public static final int Widget_MediaRouter_Light_MediaRouteButton = 7149;
        public static final int Widget_MediaRouter_MediaRouteButton = 7150;
        public static final int Widget_Support_CoordinatorLayout = 7151;
        /**
         * From this entry to the end of the group the names are lowercase and not prefixed with
         * Widget_. The numbering still continues without a break from 7151 through 7157.
         */
        public static final int ad_dialog_noTitle = 7152;
        public static final int ad_splash_button_text = 7153;
        public static final int caption_text_bold = 7154;
        public static final int caption_text_default = 7155;
        public static final int caption_text_italic = 7156;
        /**
         * 7157 is the highest style ID shown. A new style given 7158 or above stays clear of every
         * existing entry.
         */
        public static final int playerButton = 7157;
    }

    /**
     * String IDs run in one unbroken ascending sequence from 5467 to 5717, one per name, in the
     * same order as the names. Here, unlike the style group, the position in the listing matches
     * the numeric order.
     */
    public static final class string {
        /**
         * The entries carry prefixes such as abc_, cast_, ccl_, brightcove_ and
         * common_google_play_services_. Related strings therefore sort next to each other, and
         * with them their consecutive IDs.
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
        public static final int ad_cancel = 5494;
        public static final int ad_clicktocall_title = 5495;
        public static final int ad_clicktomarket_title = 5496;
        public static final int ad_close = 5497;
        public static final int ad_confirm = 5498;
        public static final int ad_info = 5499;
        public static final int ad_remain = 5500;
        public static final int ad_skip = 5501;
        public static final int alert_error_groupwatch_full_b1 = 5502;
        public static final int alert_error_groupwatch_full_b2 = 5503;
        public static final int alert_error_groupwatch_full_c = 5504;
        public static final int alert_error_groupwatch_generic_error_c = 5505;
        public static final int alert_error_groupwatch_session_expired_c = 5506;
        /**
         * app_name is an ordinary entry in the sequence, 5507. Nothing in this class marks it as
         * special beyond its name.
         */
        public static final int app_name = 5507;
        public static final int app_update_btn_txt = 5508;
        public static final int app_update_desc = 5509;
        public static final int app_update_title = 5510;
        public static final int appbar_scrolling_view_behavior = 5511;
        public static final int auto = 5512;
        public static final int backward = 5513;
        public static final int bottom_sheet_behavior = 5514;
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
        public static final int cancel = 5535;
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
        public static final int cast_forward = 5565;
        /**
         * cast_forward_10 and cast_forward_30 are separate IDs, 5566 and 5567. The numeric suffix
         * is part of the name and is not derived from the ID.
         */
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
        /**
         * As with the forward entries, the 10 and 30 variants are distinct constants, 5580 and
         * 5581, next to the plain cast_rewind at 5579.
         */
        public static final int cast_rewind_10 = 5580;
        public static final int cast_rewind_30 = 5581;
        public static final int cast_seek_bar = 5582;
        public static final int cast_skip_next = 5583;
        public static final int cast_skip_prev = 5584;
        public static final int cast_stop = 5585;
        public static final int cast_stop_live_stream = 5586;
        public static final int cast_tracks_chooser_dialog_audio = 5587;
        public static final int cast_tracks_chooser_dialog_cancel = 5588;
        public static final int cast_tracks_chooser_dialog_closed_captions = 5589;
        public static final int cast_tracks_chooser_dialog_default_track_name = 5590;
        public static final int cast_tracks_chooser_dialog_none = 5591;
        public static final int cast_tracks_chooser_dialog_ok = 5592;
        public static final int cast_tracks_chooser_dialog_subtitles = 5593;
        public static final int cast_unmute = 5594;
        public static final int category_empty_page_no_result_txt = 5595;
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
         * The ccl_key_caption_ group, 5627 to 5634, is a set of eight consecutive IDs. The
         * ccl_prefs_caption_ group that follows runs 5647 to 5664.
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
         * Most _title entries here are followed directly by a _value_default entry one ID higher,
         * for example 5647 and 5648. The edge_color title at 5652 has no such partner, so the
         * pairing cannot be assumed by adding one.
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
        public static final int character_counter_content_description = 5669;
        public static final int character_counter_overflowed_content_description = 5670;
        public static final int character_counter_pattern = 5671;
        public static final int chip_text = 5672;
        public static final int clear_text_end_icon_content_description = 5673;
        public static final int click_trailer_button_event_description = 5674;
        /**
         * The color_ names run alphabetically from color_black at 5675 to color_yellow at 5684.
         * color_custom and color_none are mixed into that sequence.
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
         * This entry is a string ID like the rest, 5685. The class holds only the number that
         * identifies the text, not the text itself.
         */
        public static final int com_crashlytics_android_build_id = 5685;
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
         * default_web_client_id is a string ID, 5709, like its neighbours. Only the identifier
         * appears in this class.
         */
        public static final int default_web_client_id = 5709;
        public static final int desc_audio_tracks = 5710;
        public static final int desc_captions = 5711;
        public static final int desc_enter_full_screen = 5712;
        public static final int desc_exit_full_screen = 5713;
        public static final int desc_fast_forward = 5714;
        public static final int desc_live = 5715;
        public static final int desc_pause = 5716;
        /**
         * desc_play, 5717, is the last and highest string ID shown. A new string with a higher
         * number keeps the sequence unique.
         */
        public static final int desc_play = 5717;
    }
}
