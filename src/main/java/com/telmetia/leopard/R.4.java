package com.telmetia.leopard;

public final class R {
  public static final class id {
    public static int txt_register_fob_desc=0x7f0a05ad;

    public static int txt_schedule_locking=0x7f0a05ae;

    public static int txt_sensitivity=0x7f0a05af;

    public static int txt_set_pin=0x7f0a05b0;

    public static int unassociated_locks_icon=0x7f0a05b1;

    public static int unassociated_locks_layout=0x7f0a05b2;

    public static int unassociated_locks_title=0x7f0a05b3;

    public static int underline=0x7f0a05b5;

    public static int unlock_together=0x7f0a05b8;

    public static int update_badge=0x7f0a05ba;

    public static int update_button=0x7f0a05bb;

    public static int update_layout=0x7f0a05bc;

    public static int update_layout_bluetooth=0x7f0a05bd;

    public static int update_password_change_button=0x7f0a05be;

    public static int update_title=0x7f0a05bf;

    public static int userFeedbackAddFileButton=0x7f0a05c1;

    public static int userFeedbackAddFileTxt=0x7f0a05c2;

    public static int userFeedbackAddedImageName=0x7f0a05c3;

    public static int userFeedbackBoxTitleTxt=0x7f0a05c4;

    public static int userFeedbackChipGroup=0x7f0a05c5;

    public static int userFeedbackChipTitleTxt=0x7f0a05c6;

    public static int userFeedbackCrossIcon=0x7f0a05c7;

    public static int userFeedbackDescriptionEditText=0x7f0a05c8;

    public static int userFeedbackDescriptionTextCountTxt=0x7f0a05c9;

    public static int userFeedbackHeaderTxt=0x7f0a05ca;

    public static int userFeedbackImageAddedIcon=0x7f0a05cb;

    public static int userFeedbackImageUploadTitle=0x7f0a05cc;

    public static int userFeedbackLayout=0x7f0a05cd;

    public static int userFeedbackSubmitBtn=0x7f0a05ce;

    public static int userFeedbackUploadedImageListView=0x7f0a05cf;

    public static int user_access_count=0x7f0a05d0;

    public static int users=0x7f0a05d1;

    public static int users_text_view=0x7f0a05d2;

    public static int uwb_iv=0x7f0a05d3;

    public static int version_text_view=0x7f0a05d4;

    public static int view=0x7f0a05d6;

    public static int view_2=0x7f0a05d7;

    public static int view_below_add_new_schedule_button=0x7f0a05d8;

    public static int view_below_always_schedule_layout=0x7f0a05d9;

    public static int view_below_schedule1_layout=0x7f0a05da;

    public static int view_below_schedule_1_days=0x7f0a05db;

    public static int view_below_schedule_1_start_time_layout=0x7f0a05dc;

    public static int view_below_schedule_2_days=0x7f0a05dd;

    public static int view_below_schedule_2_start_time_layout=0x7f0a05de;

    public static int view_compatible_systems=0x7f0a05df;

    public static int view_manual_guide=0x7f0a05e0;

    public static int virtual_key_info_text_view=0x7f0a05e7;

    public static int visible=0x7f0a05e8;

    public static int warningTextView=0x7f0a05ea;

    public static int warning_textview=0x7f0a05eb;

    public static int webview=0x7f0a05ec;

    public static int welcome_screen_card_view=0x7f0a05ed;

    public static int welcome_screen_parent_layout=0x7f0a05ee;

    public static int wfa_detail=0x7f0a05ef;

    public static int wfa_detail_layout=0x7f0a05f0;

    public static int wfa_fw_update_info=0x7f0a05f1;

    public static int wfa_img=0x7f0a05f2;

    public static int wfa_launch_icon=0x7f0a05f3;

    public static int wfa_layout=0x7f0a05f4;

    public static int wfa_name=0x7f0a05f5;

    public static int wfa_version=0x7f0a05f6;

    public static int wifiProgressCircleAnimationImageView=0x7f0a05f8;

    public static int wifiProgressImageView=0x7f0a05f9;

    public static int wifi_adapter_get_notified_text_view=0x7f0a05fa;

    public static int wifi_adapter_i_dont_have_wfa_link=0x7f0a05fb;

    public static int wifi_adapter_lock_unlock_text_view=0x7f0a05fc;

    public static int wifi_adapter_title_text_view=0x7f0a05fd;

    public static int wifi_adapter_use_your_lock_text_view=0x7f0a05fe;

    public static int wifi_adapter_with_wfa_you_can_text_view=0x7f0a05ff;

    public static int wifi_adapter_yes_button=0x7f0a0600;

    public static int wifi_iv=0x7f0a0601;

    public static int wifi_network_list_item=0x7f0a0602;

    public static int wifi_networks_view=0x7f0a0603;

    public static int wifi_scan_list=0x7f0a0604;

    public static int works_with_icon=0x7f0a0609;

    public static int works_with_message=0x7f0a060a;

    public static int works_with_recycler_view=0x7f0a060b;

    public static int works_with_title=0x7f0a060c;

    public static int zoom_button_layout=0x7f0a0610;

    public static int zoom_out_button_fab=0x7f0a0611;

    private id() {
    }
  }

  public static final class integer {
    public static int account_id_length=0x7f0b0002;

    public static int account_name_length=0x7f0b0003;

    public static int cognito_rule_password_max_length=0x7f0b0007;

    public static int default_circle_indicator_orientation=0x7f0b0009;

    public static int default_log_count_retrival=0x7f0b000b;

    public static int default_title_indicator_footer_indicator_style=0x7f0b000c;

    public static int default_title_indicator_line_position=0x7f0b000d;

    public static int default_underline_indicator_fade_delay=0x7f0b000e;

    public static int default_underline_indicator_fade_length=0x7f0b000f;

    public static int entryway_name_max_length=0x7f0b0012;

    public static int google_2fa_pin_max_length=0x7f0b0013;

    public static int google_2fa_pin_min_length=0x7f0b0014;

    public static int max_access_code_length=0x7f0b003c;

    public static int max_access_code_name=0x7f0b003d;

    public static int max_lock_name_length=0x7f0b003e;

    public static int max_log_count_denali=0x7f0b003f;

    public static int max_log_count_sense=0x7f0b0040;

    public static int max_wfa_name_length=0x7f0b0041;

    public static int max_wifi_password_length=0x7f0b0042;

    private integer() {
    }
  }

  public static final class layout {
    public static int access_code_header_list_items=0x7f0d001c;

    public static int account_access_code_items=0x7f0d001d;

    public static int activity_autocomplete=0x7f0d001e;

    public static int activity_coh_main=0x7f0d001f;

    public static int activity_force_update_inform=0x7f0d0020;

    public static int activity_launcher_refreshed=0x7f0d0021;

    public static int activity_security_warning_refreshed=0x7f0d0022;

    public static int ads_banner_container=0x7f0d0023;

    public static int ads_banner_item_page=0x7f0d0024;

    public static int alarm_settingrefresh=0x7f0d0025;

    public static int app_bar_banner_layout=0x7f0d0029;

    public static int app_view_layout_image_and_selection=0x7f0d002a;

    public static int bridge_infomation_layout=0x7f0d002b;

    public static int choose_lock_item=0x7f0d002e;

    public static int configure_lock_list_item=0x7f0d002f;

    public static int dialog_with_image=0x7f0d0040;

    public static int dialog_with_image_finger=0x7f0d0041;

    public static int entryway_single_row=0x7f0d0043;

    public static int flipper_view_bridge_refreshed=0x7f0d0046;

    public static int fragement_scheduled_locking=0x7f0d0047;

    public static int fragment_access_code_schedule_refreshed=0x7f0d0048;

    public static int fragment_account_access_codes=0x7f0d0049;

    public static int fragment_account_info_refreshed=0x7f0d004a;

    public static int fragment_add_a_home=0x7f0d004b;

    public static int fragment_add_access_code_user_refreshed=0x7f0d004c;

    public static int fragment_add_home_suggestion=0x7f0d004d;

    public static int fragment_app_view_layout=0x7f0d004e;

    public static int fragment_available_wifi_networks_refreshed=0x7f0d004f;

    public static int fragment_banner_detail_refreshed=0x7f0d0050;

    public static int fragment_browser=0x7f0d0051;

    public static int fragment_change_bridge_network_refreshed=0x7f0d0052;

    public static int fragment_change_illustration=0x7f0d0053;

    public static int fragment_change_password_refreshed=0x7f0d0054;

    public static int fragment_choose_lock=0x7f0d0055;

    public static int fragment_choose_option=0x7f0d0056;

    public static int fragment_coh_add_lock=0x7f0d0057;

    public static int fragment_coh_lock_kebab_menu=0x7f0d0058;

    public static int fragment_connect_bridge_with_wifi_refreshed=0x7f0d0059;

    public static int fragment_crop_image=0x7f0d005a;

    public static int fragment_custom_bridge_name_refreshed=0x7f0d005b;

    public static int fragment_default_home_view=0x7f0d005c;

    public static int fragment_dialog_user_input=0x7f0d005d;

    public static int fragment_do_you_have_wifi_adapter_refreshed=0x7f0d005e;

    public static int fragment_dps_notification_setting=0x7f0d005f;

    public static int fragment_dual_door_config=0x7f0d0060;

    public static int fragment_edit_entryway_name_and_lock=0x7f0d0061;

    public static int fragment_edit_mobile_user_refreshed=0x7f0d0062;

    public static int fragment_enter_mfa_code=0x7f0d0063;

    public static int fragment_firmware_update_complete_refreshed=0x7f0d0064;

    public static int fragment_firmware_update_dialog_refreshed=0x7f0d0065;

    public static int fragment_firmware_update_progress_refreshed=0x7f0d0066;

    public static int fragment_fob_user=0x7f0d0067;

    public static int fragment_forgot_password_refreshed=0x7f0d0068;

    public static int fragment_forgot_password_update_refreshed=0x7f0d0069;

    public static int fragment_help_center_web_view=0x7f0d006a;

    public static int fragment_history_calendar_popup_refreshed=0x7f0d006b;

    public static int fragment_history_filter_refreshed=0x7f0d006c;

    public static int fragment_home_kebab_menu=0x7f0d006d;

    public static int fragment_home_manage_access=0x7f0d006e;

    public static int fragment_home_manage_locks=0x7f0d006f;

    public static int fragment_home_settings=0x7f0d0070;

    public static int fragment_home_settings_edit_home_name_address=0x7f0d0071;

    public static int fragment_homes_grid=0x7f0d0072;

    public static int fragment_how_to_install=0x7f0d0073;

    public static int fragment_learn_more_about_your_lock_refreshed=0x7f0d0074;

    public static int fragment_linked_locks_refreshed=0x7f0d0075;

    public static int fragment_locate_bridge=0x7f0d0076;

    public static int fragment_lock_history_list_refreshed=0x7f0d0077;

    public static int fragment_lock_wifi_config_refreshed=0x7f0d0078;

    public static int fragment_lock_wifi_config_status_refreshed=0x7f0d0079;

    public static int fragment_lock_wifi_network_item_refreshed=0x7f0d007a;

    public static int fragment_lock_wifi_networks_refreshed=0x7f0d007b;

    public static int fragment_locklog=0x7f0d007c;

    public static int fragment_locklog_list=0x7f0d007d;

    public static int fragment_manage_bridge_refreshed=0x7f0d007e;

    public static int fragment_map=0x7f0d007f;

    public static int fragment_map_duplicate_address=0x7f0d0080;

    public static int fragment_map_filter_popup=0x7f0d0081;

    public static int fragment_map_no_home_with_address=0x7f0d0082;

    public static int fragment_map_show_list=0x7f0d0083;

    public static int fragment_matter_other_conroller=0x7f0d0084;

    public static int fragment_mobile_users_list_item_refreshed=0x7f0d0085;

    public static int fragment_mobile_users_list_refreshed=0x7f0d0086;

    public static int fragment_new_bridge_enter_pin_refreshed=0x7f0d0087;

    public static int fragment_new_bridge_find_pin_refreshed=0x7f0d0088;

    public static int fragment_new_bridge_plug_in_refreshed=0x7f0d0089;

    public static int fragment_new_bridge_qr_scan_refreshed=0x7f0d008a;

    public static int fragment_new_lock_admin_code_refreshed=0x7f0d008b;

    public static int fragment_new_lock_choose_product=0x7f0d008c;

    public static int fragment_new_lock_connect_wifi_refreshed=0x7f0d008d;

    public static int fragment_new_lock_enter_pin_refreshed=0x7f0d008e;

    public static int fragment_new_lock_find_pin_refreshed=0x7f0d008f;

    public static int fragment_new_lock_legacy_firmware_refreshed=0x7f0d0090;

    public static int fragment_new_lock_pairing_spinner_refreshed=0x7f0d0091;

    public static int fragment_new_lock_select_product_refreshed=0x7f0d0092;

    public static int fragment_new_locks_scanning_refreshed=0x7f0d0093;

    public static int fragment_new_other_locks_refreshed=0x7f0d0094;

    public static int fragment_pin_required=0x7f0d0095;

    public static int fragment_preview_photo_retake_button=0x7f0d0096;

    public static int fragment_quick_tour=0x7f0d0097;

    public static int fragment_recurring_schedule1_days_refreshed=0x7f0d0098;

    public static int fragment_recurring_schedule1_times_refreshed=0x7f0d0099;

    public static int fragment_recurring_schedule2_days_refreshed=0x7f0d009a;

    public static int fragment_recurring_schedule2_times_refreshed=0x7f0d009b;

    public static int fragment_register_your_device_refreshed=0x7f0d009c;

    public static int fragment_select_integration_lock_list=0x7f0d009d;

    public static int fragment_select_locks_to_link_refreshed=0x7f0d009e;

    public static int fragment_settings=0x7f0d009f;

    public static int fragment_settings_with_bottom_button=0x7f0d00a0;

    public static int fragment_show_and_add_entryways=0x7f0d00a1;

    public static int fragment_sign_in_refreshed=0x7f0d00a2;

    public static int fragment_signup_refreshed=0x7f0d00a3;

    public static int fragment_sort_homes=0x7f0d00a4;

    public static int fragment_sort_locks=0x7f0d00a5;

    public static int fragment_start_dual_door_linking=0x7f0d00a6;

    public static int fragment_temporary_schedule_refreshed=0x7f0d00a7;

    public static int fragment_unsupported_os_info=0x7f0d00a8;

    public static int fragment_user_access_code_list_item_refreshed=0x7f0d00a9;

    public static int fragment_user_access_code_list_refreshed=0x7f0d00aa;

    public static int fragment_user_feedback=0x7f0d00ab;

    public static int fragment_user_management_refreshed=0x7f0d00ac;

    public static int fragment_welcome_refreshed=0x7f0d00ad;

    public static int fragment_works_with_refreshed=0x7f0d00ae;

    public static int help_center_list_row_refreshed=0x7f0d00af;

    public static int history_filter_section=0x7f0d00b0;

    public static int history_filter_section_item=0x7f0d00b1;

    public static int history_filter_section_item_refreshed=0x7f0d00b2;

    public static int history_filter_section_refreshed=0x7f0d00b3;

    public static int home_change_image_custom_popup=0x7f0d00b4;

    public static int home_grid_item=0x7f0d00b5;

    public static int home_list_item=0x7f0d00b6;

    public static int illustration_list_item=0x7f0d00b7;

    public static int integration_requirement_list_item=0x7f0d00bb;

    public static int item_view_matter_other_controllers=0x7f0d00bc;

    public static int itemview_choose_matter_lock=0x7f0d00bd;

    public static int layout_battery_life_item_preference=0x7f0d00be;

    public static int layout_chip_group_refreshed=0x7f0d00bf;

    public static int layout_default_home_card=0x7f0d00c0;

    public static int layout_dialog_edit_text=0x7f0d00c1;

    public static int layout_double_line_option=0x7f0d00c2;

    public static int layout_entry_point_toggle_dynamic=0x7f0d00c3;

    public static int layout_entry_point_toggle_static=0x7f0d00c4;

    public static int layout_entry_point_unreachable_dynamic=0x7f0d00c5;

    public static int layout_entry_point_unreachable_static=0x7f0d00c6;

    public static int layout_filter_zoom_out_overlay=0x7f0d00c7;

    public static int layout_home_grid_header=0x7f0d00c8;

    public static int layout_home_pin=0x7f0d00c9;

    public static int layout_lock_circuit_board_card_refreshed=0x7f0d00ca;

    public static int layout_onboarding_app_view_layout=0x7f0d00cb;

    public static int layout_prediction_item=0x7f0d00cc;

    public static int layout_preference_delete_button=0x7f0d00cd;

    public static int layout_preference_settings=0x7f0d00ce;

    public static int layout_preference_switch_view=0x7f0d00cf;

    public static int layout_preference_text=0x7f0d00d0;

    public static int layout_preference_with_badge_refreshed=0x7f0d00d1;

    public static int layout_progress_bar=0x7f0d00d2;

    public static int layout_single_line_option=0x7f0d00d3;

    public static int layout_steps_progressbar=0x7f0d00d4;

    public static int layout_timezone_banner=0x7f0d00d5;

    public static int layout_unassociated_lock_header=0x7f0d00d6;

    public static int layout_wifi_settings_prefrence_refreshed=0x7f0d00d7;

    public static int linked_lock_list=0x7f0d00d8;

    public static int list_choose_lock_row_refreshed=0x7f0d00d9;

    public static int list_divider_black=0x7f0d00da;

    public static int list_divider_refreshed=0x7f0d00db;

    public static int list_divider_white_dark_1=0x7f0d00dc;

    public static int list_row_add=0x7f0d00dd;

    public static int list_row_add_refreshed=0x7f0d00de;

    public static int list_row_linked_locks_main_page_refreshed=0x7f0d00df;

    public static int list_row_sort_refreshed=0x7f0d00e0;

    public static int listitem_works_with_refreshed=0x7f0d00e1;

    public static int lock_battery_state_container_refreshed=0x7f0d00e2;

    public static int lock_card_view_refreshed=0x7f0d00e3;

    public static int lock_history_footer_refreshed=0x7f0d00e4;

    public static int lock_history_list_header=0x7f0d00e5;

    public static int lock_history_list_header_items=0x7f0d00e6;

    public static int lock_information_preferences_firmware_header=0x7f0d00e7;

    public static int lock_information_preferences_item_refreshed=0x7f0d00e8;

    public static int lock_log_footer=0x7f0d00e9;

    public static int map_cluster_icon=0x7f0d00ef;

    public static int map_show_list_home_body=0x7f0d00f0;

    public static int map_show_list_home_header=0x7f0d00f1;

    public static int no_internet_connection_banner=0x7f0d0136;

    public static int preference_seekbar=0x7f0d0150;

    public static int quicktour_page_view=0x7f0d0156;

    public static int schedule_days_container=0x7f0d0157;

    public static int seekbar_refresh=0x7f0d0158;

    public static int textview_notification_header=0x7f0d015e;

    public static int title_with_header_view=0x7f0d015f;

    public static int toolbar=0x7f0d0160;

    public static int user_feedback_list_view_item=0x7f0d0161;

    private layout() {
    }
  }

  public static final class menu {
    public static int fragment_locks_refreshed=0x7f0f0000;

    public static int menu_add_button=0x7f0f0001;

    public static int menu_bottom_navigation_bar=0x7f0f0002;

    public static int menu_close_option=0x7f0f0003;

    public static int menu_fragment_add_edit=0x7f0f0004;

    public static int menu_fragment_history_menu_header_ui_refresh=0x7f0f0005;

    public static int menu_fragment_linked_locks_refreshed=0x7f0f0006;

    public static int menu_fragment_lock_access_code_user=0x7f0f0007;

    public static int menu_fragment_lock_mobile_user=0x7f0f0008;

    public static int menu_fragment_manage_bridge=0x7f0f0009;

    public static int menu_fragment_preview_photo=0x7f0f000a;

    public static int menu_user_management_bottom_navigation=0x7f0f000b;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_dev=0x7f100001;

    public static int ic_launcher_dev_foreground=0x7f100002;

    public static int ic_launcher_dev_round=0x7f100003;

    public static int ic_launcher_foreground=0x7f100004;

    public static int ic_launcher_pilot=0x7f100005;

    public static int ic_launcher_pilot_foreground=0x7f100006;

    public static int ic_launcher_pilot_round=0x7f100007;

    public static int ic_launcher_round=0x7f100008;

    public static int ic_launcher_staging=0x7f100009;

    public static int ic_launcher_staging_foreground=0x7f10000a;

    public static int ic_launcher_staging_round=0x7f10000b;

    public static int ic_launcher_test=0x7f10000c;

    public static int ic_launcher_test_foreground=0x7f10000d;

    public static int ic_launcher_test_round=0x7f10000e;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int amazon_root_cert1=0x7f120000;

    public static int amazon_root_cert2=0x7f120001;

    public static int amazon_root_cert3=0x7f120002;

    public static int amazon_root_cert4=0x7f120003;

    public static int anim_quick_tour_connected_devices=0x7f120004;

    public static int anim_quick_tour_home_and_locks=0x7f120005;

    public static int anim_quick_tour_whole_home=0x7f120006;

    public static int ble_lock_log_messages=0x7f120007;

    public static int coh_map_style=0x7f120008;

    public static int firmware_gatt_profile=0x7f12000a;

    public static int sense_gatt_profile=0x7f12000c;

    public static int wifi_lock_log_messages=0x7f12000d;

    private raw() {
    }
  }

  public static final class string {
    public static int CA=0x7f130000;

    public static int ChangePasswordLimitExceededException=0x7f130001;

    public static int CodeMismatchException=0x7f130002;

    public static int FDR_Failed=0x7f130003;

    public static int InternalErrorException=0x7f130004;

    public static int InvalidParameterException=0x7f130005;

    public static int InvalidPasswordException=0x7f130006;

    public static int LimitExceededException=0x7f130007;

    public static int NotAuthorizedException=0x7f130008;

    public static int PasswordProblem_LENGTH=0x7f130009;

    public static int PasswordProblem_LOWERCASE=0x7f13000a;

    public static int PasswordProblem_NUMBER=0x7f13000b;

    public static int PasswordProblem_SYMBOL=0x7f13000c;

    public static int PasswordProblem_UPPERCASE=0x7f13000d;

    public static int PasswordResetRequiredException=0x7f13000e;

    public static int ResourceNotFoundException=0x7f13000f;

    public static int SignupUsernameExistsException=0x7f130010;

    public static int TooManyFailedAttemptsException=0x7f130011;

    public static int TooManyRequestsException=0x7f130012;

    public static int US=0x7f130013;

    public static int UserNotFoundException=0x7f130014;

    public static int UsernameExistsException=0x7f130015;

    public static int about_airbnb=0x7f130031;

    public static int access=0x7f130032;

    public static int access_code_added=0x7f130033;

    public static int access_code_added_for_user=0x7f130034;

    public static int access_code_deleted=0x7f130035;

    public static int access_code_discard_message=0x7f130036;

    public static int access_code_discard_title=0x7f130037;

    public static int access_code_for_1s_added=0x7f130038;

    public static int access_code_hint_text=0x7f130039;

    public static int access_code_list_header=0x7f13003a;

    public static int access_code_name_helper_text=0x7f13003b;

    public static int access_code_name_hint_text=0x7f13003c;

    public static int access_code_notification_error=0x7f13003d;

    public static int access_code_schedule=0x7f13003e;

    public static int access_code_schedule_all_day_access=0x7f13003f;

    public static int access_code_schedule_share_text_no_access=0x7f130040;

    public static int access_code_scheduled_time_on=0x7f130041;

    public static int access_code_share_activation_expiration_date=0x7f130042;

    public static int access_code_share_lock=0x7f130043;

    public static int access_code_share_lock_sense_logo=0x7f130044;

    public static int access_code_share_schedule=0x7f130045;

    public static int access_code_share_schedule_time_format=0x7f130046;

    public static int access_code_share_text=0x7f130047;

    public static int access_code_share_unlock=0x7f130048;

    public static int access_code_share_unlock_denali_logo=0x7f130049;

    public static int access_code_share_unlock_sense_logo=0x7f13004a;

    public static int access_code_share_unlock_walton_logo=0x7f13004b;

    public static int access_code_share_unlock_wkd_lock=0x7f13004c;

    public static int account_access_codes=0x7f13004d;

    public static int account_deleted_partial_success_message=0x7f13004e;

    public static int account_deleted_successfully_message=0x7f13004f;

    public static int account_info=0x7f130050;

    public static int account_info_fragment=0x7f130051;

    public static int account_info_updated_message=0x7f130052;

    public static int account_verification=0x7f130053;

    public static int action=0x7f130054;

    public static int action_24_7=0x7f130055;

    public static int action_accept_invite=0x7f130056;

    public static int action_add=0x7f130057;

    public static int action_auto_lock=0x7f130058;

    public static int action_bar_title=0x7f130059;

    public static int action_branch_create_account=0x7f13005a;

    public static int action_branch_session_Splash_Screen=0x7f13005b;

    public static int action_branch_session_Virtual_Screen=0x7f13005c;

    public static int action_bridge_provision_networks=0x7f13005d;

    public static int action_call_customer_support=0x7f13005e;

    public static int action_cat_star=0x7f13005f;

    public static int action_change_adapters_name=0x7f130060;

    public static int action_change_lock_settings=0x7f130061;

    public static int action_change_password=0x7f130062;

    public static int action_change_wifi_networks=0x7f130063;

    public static int action_choose_product=0x7f130064;
  }
}
