package com.telmetia.leopard;

public final class R {

    public static final class string {

        public static int title_device_security_warning_refreshed = 2131953862;
        public static int title_help_center = 2131953863;
        public static int title_howtoinstall = 2131953864;
        public static int title_matter = 2131953865;
        public static int title_schedule_fragment_default = 2131953866;
        public static int titlte_about_matter = 2131953867;
        public static int to_fix_this_complete = 2131953868;
        public static int today = 2131953869;
        public static int toolbar_eula_agreement_needed_title = 2131953870;
        public static int tour_button_close_tour = 2131953873;
        public static int tour_button_connect_smart_devices = 2131953874;
        public static int tour_button_finish_tour = 2131953875;
        public static int tour_button_go_now = 2131953876;
        public static int tour_button_skip_tour = 2131953877;
        public static int tour_connect_smart_devices = 2131953878;
        public static int tour_lock_history = 2131953879;
        public static int tour_lock_settings = 2131953880;
        public static int tour_page_indicator = 2131953881;
        public static int tour_share_access = 2131953882;
        public static int true_label = 2131953883;
        public static int try_again = 2131953884;
        public static int try_another_method = 2131953885;
        public static int turn_wifi_on = 2131953886;
        public static int ui_fingerprint_auth_failed = 2131953887;
        public static int ui_fingerprint_authentication = 2131953888;
        public static int ui_fingerprint_cancel = 2131953889;
        public static int ui_fingerprint_intro = 2131953890;
        public static int ui_fingerprint_login = 2131953891;
        public static int ui_fingerprint_sensor = 2131953892;
        public static int unable_process_lock_state = 2131953893;
        public static int unable_to_connect = 2131953894;
        public static int unable_to_get_locks = 2131953895;
        public static int unable_to_pair_oreo_message = 2131953896;
        public static int unable_to_pair_with_lock = 2131953897;
        public static int unable_to_set_time = 2131953898;
        public static int unable_to_update = 2131953899;
        public static int unassigned_locks = 2131953900;
        public static int unknown = 2131953901;
        public static int unknown_access_code_name = 2131953902;
        public static int unknown_device_type = 2131953903;
        public static int unknown_error = 2131953904;
        public static int unknown_lock_mode_error = 2131953905;
        public static int unknown_log = 2131953906;
        public static int unknown_message = 2131953907;
        public static int unknown_mobile_user_name = 2131953908;
        public static int unknown_version_name = 2131953909;
        public static int unlink = 2131953910;
        public static int unlink_lock_message = 2131953911;
        public static int unlink_lock_title = 2131953912;
        public static int unlink_web_lock_success = 2131953913;
        public static int unlock_together_toggle = 2131953914;
        public static int unlocked = 2131953915;
        public static int unlocked_by = 2131953916;
        public static int unlocked_by_access_code = 2131953917;
        public static int unlocked_by_apple_home_key = 2131953918;
        public static int unlocked_by_dual_door = 2131953919;
        public static int unlocked_by_fob = 2131953920;
        public static int unlocked_by_inside_button = 2131953921;
        public static int unlocked_by_ipb = 2131953922;
        public static int unlocked_by_key_fob = 2131953923;
        public static int unlocked_by_mechenicalkey = 2131953924;
        public static int unlocked_by_remote = 2131953925;
        public static int unlocked_by_rex = 2131953926;
        public static int unlocked_by_thumbturn = 2131953927;
        public static int unlocked_by_time_delay = 2131953928;
        public static int unlocked_by_uwb = 2131953929;
        public static int unlocking = 2131953930;
        public static int unreachable = 2131953931;
        public static int update_bridge_name_failed_message = 2131953932;
        public static int update_image_label = 2131953933;
        public static int update_lock_name_failed = 2131953934;
        public static int update_lock_setting_failed = 2131953935;
        public static int update_preference_failed = 2131953936;
        public static int update_preference_failed_message = 2131953937;
        public static int upload_file_name = 2131953938;
        public static int upload_image_action = 2131953939;
        public static int upload_logs_success = 2131953940;
        public static int upload_photo_label = 2131953941;
        public static int upload_your_image = 2131953942;
        public static int use_home_address = 2131953943;
        public static int use_home_name = 2131953944;
        public static int use_your_lock_with_smart_home = 2131953945;
        public static int user_action = 2131953946;
        public static int user_code = 2131953947;
        public static int user_feedback_description_header = 2131953948;
        public static int user_feedback_description_hint = 2131953949;
        public static int user_feedback_heading = 2131953950;
        public static int user_feedback_select_category = 2131953951;
        public static int user_feedback_title = 2131953952;
        public static int user_list_fragment = 2131953953;
        public static int user_management = 2131953954;
        public static int user_management_fragment = 2131953955;
        public static int users_list_fragment = 2131953956;
        public static int uwb_antenna_disconnected = 2131953957;
        public static int value_label = 2131953960;
        public static int verification_code_error_message = 2131953961;
        public static int verification_code_not_blank = 2131953962;
        public static int view_compatible_systems = 2131953963;
        public static int view_manual_program_guide = 2131953964;
        public static int virtual_key = 2131953965;
        public static int virtual_key_error = 2131953966;
        public static int virtual_key_error_tracking_fail = 2131953967;
        public static int vk_admin_text = 2131953968;
        public static int vk_owner_text = 2131953969;
        public static int walton = 2131953970;
        public static int walton_lock_key = 2131953971;
        public static int warning_message_for_firmware_update = 2131953972;
        public static int warning_to_use_remote_lock = 2131953973;
        public static int wdog_checking_fail = 2131953974;
        public static int web_view = 2131953975;
        public static int web_view_fragment = 2131953976;
        public static int welcome2_fragment = 2131953977;
        public static int welcome_description_text = 2131953978;
        public static int welcome_description_text_from_help_center = 2131953979;
        public static int welcome_fragment = 2131953980;
        public static int welcome_title = 2131953981;
        public static int wfa_commission_in_progress_go_back_warn = 2131953982;
        public static int wfa_commissioning_step1 = 2131953983;
        public static int wfa_commissioning_step2 = 2131953984;
        public static int wfa_commissioning_step3 = 2131953985;
        public static int wfa_commissioning_step4 = 2131953986;
        public static int wfa_register_label = 2131953987;
        public static int what_do_you_want_to_connect_matter_enabled_lock_to = 2131953988;
        public static int whole_home_control_description_text = 2131953989;
        public static int whole_home_control_title = 2131953990;
        public static int wifi_adapter = 2131953991;
        public static int wifi_adapter_cant_find_networks = 2131953992;
        public static int wifi_adapter_commissioning_error = 2131953993;
        public static int wifi_adapter_location_instructions_refreshed = 2131953994;
        public static int wifi_adapter_name = 2131953995;
        public static int wifi_adapter_name_title = 2131953996;
        public static int wifi_adapter_name_title_refreshed = 2131953997;
        public static int wifi_adapter_not_located = 2131953998;
        public static int wifi_adapter_plug_in_instructions_description = 2131953999;
        public static int wifi_adapter_plug_in_instructions_title = 2131954000;
        public static int wifi_adapter_programming_code_label = 2131954001;
        public static int wifi_adapter_supports = 2131954002;
        public static int wifi_ap_connect = 2131954003;
        public static int wifi_ap_disconnect = 2131954004;
        public static int wifi_config = 2131954005;
        public static int wifi_config_connecting = 2131954006;
        public static int wifi_config_lock_not_in_range = 2131954007;
        public static int wifi_config_setting_failed = 2131954008;
        public static int wifi_enter_roaming = 2131954009;
        public static int wifi_exit_roaming = 2131954010;
        public static int wifi_firmware_download_failed = 2131954011;
        public static int wifi_firmware_version_refreshed = 2131954012;
        public static int wifi_host_connect = 2131954013;
        public static int wifi_host_connect_error = 2131954014;
        public static int wifi_host_disconnect = 2131954015;
        public static int wifi_power_policy_updated = 2131954016;
        public static int with_a_wifi_adapter_you_can = 2131954017;
        public static int wkd = 2131954018;
        public static int wkd_lock_key = 2131954019;
        public static int works_with = 2131954020;
        public static int works_with_fragment = 2131954021;
        public static int write_to_system_settings = 2131954022;
        public static int wrong_qr_code = 2131954023;
        public static int xml = 2131954024;
        public static int yes_button = 2131954025;
        public static int yes_capitallized = 2131954026;
        public static int yes_im_sure = 2131954027;
        public static int you_dont_have_any_lock = 2131954028;
        public static int you_have_schlage_lock_refreshed = 2131954029;
        public static int zigbee_webview_title = 2131954030;
        public static int zoom_clicked_label = 2131954031;
        public static int zwave_webview_title = 2131954032;

        private string() {}
    }

    public static final class style {
        public static int AlertDialogCustom = 2132017154;
        public static int TelmetiaBottomSheetDialogStyle = 2132017155;
        public static int TelmetiaBottomSheetDialogTheme = 2132017156;
        public static int TelmetiaCirclePageIndicator = 2132017157;
        public static int TelmetiaRequiredPinBottomSheetDialogStyle = 2132017158;
        public static int TelmetiaRequiredPinBottomSheetDialogTheme = 2132017159;
        public static int AppPreferenceFragmentCompatStyle = 2132017169;
        public static int AppPreferenceTheme = 2132017170;
        public static int AppTheme_Widget_ActionButton = 2132017171;
        public static int BadgeStyle = 2132017172;
        public static int CalenderViewCustom = 2132017457;
        public static int ChipTextStyleAppearance = 2132017461;
        public static int CustomSnackBarTextView = 2132017462;
        public static int ExtendedRectangleFloatingActionButtonTextAppearance = 2132017466;
        public static int HistoryFilterChipStyle = 2132017469;
        public static int MyButton = 2132017537;
        public static int MyCheckBoxStyle = 2132017538;
        public static int MyCheckboxTheme = 2132017539;
        public static int PopupAnimation = 2132017559;
        public static int RectangleFloatingActionButtonShapeAppearance = 2132017591;
        public static int RectangleFloatingActionButtonShapeAppearance_Extended = 2132017592;
        public static int RectangleFloatingActionButtonShapeAppearance_Small = 2132017593;
        public static int SchlageRadioButton = 2132017611;
        public static int StepView = 2132017674;
        public static int StepViewWithBorder = 2132017675;
        public static int TextInputLayoutTheme = 2132017796;
        public static int Theme_App_Starting = 2132017797;
        public static int Theme_Leopard = 2132017826;
        public static int Theme_Leopard_Refreshed = 2132017827;
        public static int UserFeedbackChipStyle = 2132018020;
        public static int baseLabelStyle = 2132018401;
        public static int circleImageView = 2132018402;
        public static int content_message_style = 2132018403;
        public static int content_title_style = 2132018404;
        public static int customCardCorners = 2132018405;
        public static int destructive_button = 2132018406;
        public static int destructive_button_full_width = 2132018407;
        public static int destructive_button_secondary = 2132018408;
        public static int destructive_button_secondary_full_width = 2132018409;
        public static int destructive_button_secondary_small = 2132018410;
        public static int destructive_button_small = 2132018411;
        public static int destructive_text_button = 2132018412;
        public static int errorTextAppearance = 2132018413;
        public static int filterIconOverlayStyle = 2132018414;
        public static int helperTextAppearance = 2132018415;
        public static int hintTextAppearance = 2132018416;
        public static int listItemPrimary = 2132018417;
        public static int listItemPrimary_Refreshed = 2132018418;
        public static int listItemSecondary = 2132018419;
        public static int primary_button = 2132018420;
        public static int primary_button_full_width = 2132018421;
        public static int primary_button_small = 2132018422;
        public static int roundedImageView = 2132018423;

        public static int schlage_blue_button = 2132018424;
        public static int schlage_button = 2132018425;
        public static int schlage_red_button = 2132018426;
        public static int secondary_button = 2132018427;
        public static int secondary_button_full_width = 2132018428;
        public static int secondary_button_small = 2132018429;
        public static int textInputEditText = 2132018430;
        public static int textInputLayout = 2132018431;
        public static int text_button = 2132018432;
        public static int toggleSwitchAppearance = 2132018433;
        public static int topRoundedCardViewStyle = 2132018434;
        public static int zoomOutIconOverlayStyle = 2132018435;

        private style() {}
    }

    public static final class styleable {

        public static int CircleImageView_circleSize = 0;

        public static int CircleImageView_innerDrawable = 1;

        public static int CirclePageIndicator_android_background = 1;

        public static int CirclePageIndicator_android_orientation = 0;

        public static int CirclePageIndicator_centered = 2;

        public static int CirclePageIndicator_fillColor = 3;

        public static int CirclePageIndicator_pageColor = 4;

        public static int CirclePageIndicator_radius = 5;

        public static int CirclePageIndicator_snap = 6;

        public static int CirclePageIndicator_spacing = 7;

        public static int CirclePageIndicator_strokeColor = 8;

        public static int CirclePageIndicator_strokeWidth = 9;

        public static int CustomArcView_allLocked = 0;

        public static int CustomArcView_allLockedBorderColorId = 1;

        public static int CustomArcView_allLockedBorderThickness = 2;

        public static int CustomArcView_allLockedCenterDrawableId = 3;

        public static int CustomArcView_allLockedFillColorId = 4;

        public static int CustomArcView_arcGap = 5;

        public static int CustomArcView_arcThickness = 6;

        public static int CustomArcView_centerDrawableId = 7;

        public static int CustomArcView_innerCircleBackgroundColorId = 8;

        public static int CustomArcView_innerCirclePadding = 9;

        public static int CustomArcView_outerCircleBackgroundColorId = 10;

        public static int CustomArcView_outerCirclePadding = 11;

        public static int CustomArcView_shouldDrawShadow = 12;

        public static int EntrywayLockToggleView_lockStatus = 0;

        public static int EntrywayLockToggleView_sizeType = 1;

        public static int LinePageIndicator_android_background = 0;

        public static int LinePageIndicator_centered = 1;

        public static int LinePageIndicator_gapWidth = 2;

        public static int LinePageIndicator_lineWidth = 3;

        public static int LinePageIndicator_selectedColor = 4;

        public static int LinePageIndicator_strokeWidth = 5;

        public static int LinePageIndicator_unselectedColor = 6;

        public static int ListPreferenceWithHelperText_helperText = 0;

        public static int LockCircuitBoardCardView_circuitBoardImage = 0;

        public static int LockCircuitBoardCardView_lockName = 1;

        public static int MaxHeightScrollView_maxHeight = 0;

        public static int PressAndHoldView_animationCenterView = 0;

        public static int PressAndHoldView_animationEnabled = 1;

        public static int PressAndHoldView_circleColor = 2;

        public static int PressAndHoldView_circleOpacity = 3;

        public static int PressAndHoldView_firstAnimationDuration = 4;

        public static int PressAndHoldView_secondAnimationDuration = 5;

        public static int StepViewWithBorder_svb_animationDuration = 0;

        public static int StepViewWithBorder_svb_animationType = 1;

        public static int StepViewWithBorder_svb_background = 2;

        public static int StepViewWithBorder_svb_circleBorderColor = 3;

        public static int StepViewWithBorder_svb_circleBorderWidth = 4;

        public static int StepViewWithBorder_svb_defaultNumberColor = 5;

        public static int StepViewWithBorder_svb_doneCircleColor = 6;

        public static int StepViewWithBorder_svb_doneCircleRadius = 7;

        public static int StepViewWithBorder_svb_doneStepLineColor = 8;

        public static int StepViewWithBorder_svb_doneStepMarkColor = 9;

        public static int StepViewWithBorder_svb_doneTextColor = 10;

        public static int StepViewWithBorder_svb_nextStepCircleColor = 11;

        public static int StepViewWithBorder_svb_nextStepCircleEnabled = 12;

        public static int StepViewWithBorder_svb_nextStepLineColor = 13;

        public static int StepViewWithBorder_svb_nextTextColor = 14;

        public static int StepViewWithBorder_svb_selectedCircleColor = 15;

        public static int StepViewWithBorder_svb_selectedCircleRadius = 16;

        public static int StepViewWithBorder_svb_selectedStepNumberColor = 17;

        public static int StepViewWithBorder_svb_selectedTextColor = 18;

        public static int StepViewWithBorder_svb_stepLineWidth = 19;

        public static int StepViewWithBorder_svb_stepNumberTextSize = 20;

        public static int StepViewWithBorder_svb_stepPadding = 21;

        public static int StepViewWithBorder_svb_stepViewStyle = 22;

        public static int StepViewWithBorder_svb_steps = 23;

        public static int StepViewWithBorder_svb_stepsNumber = 24;

        public static int StepViewWithBorder_svb_textPadding = 25;

        public static int StepViewWithBorder_svb_textSize = 26;

        public static int StepViewWithBorder_svb_typeface = 27;

        public static int StepView_sv_animationDuration = 0;

        public static int StepView_sv_animationType = 1;

        public static int StepView_sv_background = 2;

        public static int StepView_sv_doneCircleColor = 3;

        public static int StepView_sv_doneCircleRadius = 4;

        public static int StepView_sv_doneStepLineColor = 5;

        public static int StepView_sv_doneStepMarkColor = 6;

        public static int StepView_sv_doneTextColor = 7;

        public static int StepView_sv_nextStepCircleColor = 8;

        public static int StepView_sv_nextStepCircleEnabled = 9;

        public static int StepView_sv_nextStepLineColor = 10;

        public static int StepView_sv_nextTextColor = 11;

        public static int StepView_sv_selectedCircleColor = 12;

        public static int StepView_sv_selectedCircleRadius = 13;

        public static int StepView_sv_selectedStepNumberColor = 14;

        public static int StepView_sv_selectedTextColor = 15;

        public static int StepView_sv_stepLineWidth = 16;

        public static int StepView_sv_stepNumberTextSize = 17;

        public static int StepView_sv_stepPadding = 18;

        public static int StepView_sv_stepViewStyle = 19;

        public static int StepView_sv_steps = 20;

        public static int StepView_sv_stepsNumber = 21;

        public static int StepView_sv_textPadding = 22;

        public static int StepView_sv_textSize = 23;

        public static int StepView_sv_typeface = 24;

        public static int TimezoneBanner_bannerFor = 0;
        public static int TimezoneBanner_bannerTimeDiff = 1;

        public static int TitlePageIndicator_android_background = 2;

        public static int TitlePageIndicator_android_textColor = 1;

        public static int TitlePageIndicator_android_textSize = 0;

        public static int TitlePageIndicator_clipPadding = 3;

        public static int TitlePageIndicator_footerColor = 4;

        public static int TitlePageIndicator_footerIndicatorHeight = 5;

        public static int TitlePageIndicator_footerIndicatorStyle = 6;

        public static int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;

        public static int TitlePageIndicator_footerLineHeight = 8;

        public static int TitlePageIndicator_footerPadding = 9;

        public static int TitlePageIndicator_linePosition = 10;

        public static int TitlePageIndicator_selectedBold = 11;

        public static int TitlePageIndicator_selectedColor = 12;

        public static int TitlePageIndicator_titlePadding = 13;

        public static int TitlePageIndicator_topPadding = 14;

        public static int UnderlinePageIndicator_android_background = 0;

        public static int UnderlinePageIndicator_fadeDelay = 1;

        public static int UnderlinePageIndicator_fadeLength = 2;

        public static int UnderlinePageIndicator_fades = 3;

        public static int UnderlinePageIndicator_selectedColor = 4;

        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;

        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;

        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static int[] CircleImageView = {
                2130968803, 2130969200
        };
        public static int[] CirclePageIndicator = {
                16842948, 16842964, 2130968761, 2130969076,
                2130969552, 2130969602, 2130969683, 2130969684,
                2130969713, 2130969714
        };
        public static int[] CustomArcView = {
                2130968620, 2130968621, 2130968622, 2130968623,
                2130968624, 2130968641, 2130968643, 2130968759,
                2130969198, 2130969199, 2130969539, 2130969540,
                2130969652
        };

        public static int[] EntrywayLockToggleView = {
                2130969356, 2130969678
        };
        public static int[] LinePageIndicator = {
                16842964, 2130968761, 2130969138, 2130969337,
                2130969636, 2130969714, 2130969965
        };
        public static int[] ListPreferenceWithHelperText = {
                2130969145
        };
        public static int[] LockCircuitBoardCardView = {
                2130968804, 2130969355
        };
        public static int[] MaxHeightScrollView = {
                2130969456
        };
        public static int[] PressAndHoldView = {
                2130968636, 2130968637, 2130968799, 2130968801,
                2130969077, 2130969628
        };
        public static int[] StepView = {
                2130969733, 2130969734, 2130969735, 2130969736,
                2130969737, 2130969738, 2130969739, 2130969740,
                2130969741, 2130969742, 2130969743, 2130969744,
                2130969745, 2130969746, 2130969747, 2130969748,
                2130969749, 2130969750, 2130969751, 2130969752,
                2130969753, 2130969754, 2130969755, 2130969756,
                2130969757
        };
        public static int[] StepViewWithBorder = {
                2130969758, 2130969759, 2130969760, 2130969761,
                2130969762, 2130969763, 2130969764, 2130969765,
                2130969766, 2130969767, 2130969768, 2130969769,
                2130969770, 2130969771, 2130969772, 2130969773,
                2130969774, 2130969775, 2130969776, 2130969777,
                2130969778, 2130969779, 2130969780, 2130969781,
                2130969782, 2130969783, 2130969784, 2130969785
        };
        public static int[] TimezoneBanner = {
                2130968685, 2130968686
        };
        public static int[] TitlePageIndicator = {
                16842901, 16842904, 16842964, 2130968807,
                2130969126, 2130969127, 2130969128, 2130969129,
                2130969130, 2130969131, 2130969335, 2130969635,
                2130969636, 2130969916, 2130969932
        };
        public static int[] UnderlinePageIndicator = {
                16842964, 2130969068, 2130969069, 2130969070,
                2130969636
        };
        public static int[] ViewPagerIndicator = {
                2130969978, 2130969979, 2130969980, 2130969981,
                2130969982, 2130969983
        };

        private styleable() {}
    }

    public static final class xml {
        public static int bridge_information_prefrence_refreshed = 2132148224;
        public static int bridge_settings_prefrences_refreshed = 2132148225;
        public static int file_paths = 2132148226;
        public static int lock_information_preferences_refreshed = 2132148228;
        public static int lock_settings_preferences_refreshed = 2132148229;
        public static int network_security_config = 2132148230;
        public static int push_notifications_settings_preferences_refreshed = 2132148231;

        private xml() {}
    }
}
