package com.telmetia.leopard;

public final class R {
  public static final class dimen {
    public static int activity_default_padding = 0x7f070051;

    public static int ads_banner_max_width = 0x7f070052;

    public static int app_view_layout_image_height = 0x7f070053;

    public static int baseTextSize = 0x7f070055;

    public static int bottom_navigation_shadow_height = 0x7f070056;

    public static int button_default_padding = 0x7f070059;

    public static int cluster_pin_size = 0x7f07005e;

    public static int coh_fab_border_width = 0x7f07005f;

    public static int coh_fab_outer_circle_animation_image_view_diameter = 0x7f070060;

    public static int coh_status_chip_icon_size = 0x7f070061;

    public static int default_circle_indicator_radius = 0x7f07006a;

    public static int default_circle_indicator_stroke_width = 0x7f07006b;

    public static int default_home_view_all_lock_control_height = 0x7f07006c;

    public static int default_home_view_all_lock_control_translateY = 0x7f07006d;

    public static int default_home_view_all_lock_control_width = 0x7f07006e;

    public static int default_home_view_top_icons_circle_size = 0x7f07006f;

    public static int default_line_indicator_gap_width = 0x7f070070;

    public static int default_line_indicator_line_width = 0x7f070071;

    public static int default_line_indicator_stroke_width = 0x7f070072;

    public static int default_title_indicator_clip_padding = 0x7f070073;

    public static int default_title_indicator_footer_indicator_height = 0x7f070074;

    public static int default_title_indicator_footer_indicator_underline_padding = 0x7f070075;

    public static int default_title_indicator_footer_line_height = 0x7f070076;

    public static int default_title_indicator_footer_padding = 0x7f070077;

    public static int default_title_indicator_text_size = 0x7f070078;

    public static int default_title_indicator_title_padding = 0x7f070079;

    public static int default_title_indicator_top_padding = 0x7f07007a;

    public static int dimen_140dp = 0x7f0700ab;

    public static int entry_point_list_item_height = 0x7f0700ae;

    public static int entry_point_list_item_height_with_lock_name = 0x7f0700af;

    public static int entry_point_list_item_left_stripe_width = 0x7f0700b0;

    public static int entry_point_sub_icons_size = 0x7f0700b1;

    public static int entryway_card_border_radius = 0x7f0700b2;

    public static int entryway_card_min_height_dynamic = 0x7f0700b3;

    public static int entryway_card_min_height_static = 0x7f0700b4;

    public static int fab_large_icon_custom_size = 0x7f0700b5;

    public static int fab_small_icon_custom_size = 0x7f0700b6;

    public static int filter_button_elevation = 0x7f0700ba;

    public static int firmware_update_banner_height = 0x7f0700bc;

    public static int grabber_bar_touch_area_height = 0x7f0700bd;

    public static int grabber_bar_width = 0x7f0700be;

    public static int guest_mode_text_view_width = 0x7f0700bf;

    public static int height_1dp = 0x7f0700c0;

    public static int home_control_translation_y = 0x7f0700c8;

    public static int home_grid_address_card_height = 0x7f0700c9;

    public static int home_grid_height = 0x7f0700ca;

    public static int home_image_height = 0x7f0700cb;

    public static int home_pin_bottom_space_height_not_selected = 0x7f0700cc;

    public static int home_pin_bottom_space_height_selected = 0x7f0700cd;

    public static int home_pin_bottom_space_width_not_selected = 0x7f0700ce;

    public static int home_pin_bottom_space_width_selected = 0x7f0700cf;

    public static int home_pin_lock_control_arc_thickness_not_selected = 0x7f0700d0;

    public static int home_pin_lock_control_arc_thickness_selected = 0x7f0700d1;

    public static int home_pin_lock_control_circle_padding_not_selected = 0x7f0700d2;

    public static int home_pin_lock_control_circle_padding_selected = 0x7f0700d3;

    public static int home_pin_lock_control_width_and_height_not_selected = 0x7f0700d4;

    public static int home_pin_lock_control_width_and_height_selected = 0x7f0700d5;

    public static int home_pin_no_lock_image_width_and_height_not_selected = 0x7f0700d6;

    public static int home_pin_no_lock_image_width_and_height_selected = 0x7f0700d7;

    public static int home_pin_no_lock_padding_not_selected = 0x7f0700d8;

    public static int home_pin_no_lock_padding_selected = 0x7f0700d9;

    public static int home_pin_padding_not_selected = 0x7f0700da;

    public static int home_pin_padding_selected = 0x7f0700db;

    public static int home_pin_status_container_height = 0x7f0700dc;

    public static int image_size_12 = 0x7f0700dd;

    public static int image_size_120 = 0x7f0700de;

    public static int image_size_130 = 0x7f0700df;

    public static int image_size_24 = 0x7f0700e0;

    public static int image_size_260 = 0x7f0700e1;

    public static int image_size_307 = 0x7f0700e2;

    public static int image_size_416 = 0x7f0700e3;

    public static int lock_icon_firmware_height = 0x7f0700e7;

    public static int lock_icon_firmware_max_width = 0x7f0700e8;

    public static int lock_icon_firmware_width = 0x7f0700e9;

    public static int lock_icon_refreshed_height = 0x7f0700ea;

    public static int lock_icon_refreshed_width = 0x7f0700eb;

    public static int lock_progress_bar_refreshed_height = 0x7f0700ec;

    public static int lock_progress_bar_refreshed_width = 0x7f0700ed;

    public static int margin_1 = 0x7f07026b;

    public static int margin_10 = 0x7f07026c;

    public static int margin_104 = 0x7f07026d;

    public static int margin_108 = 0x7f07026e;

    public static int margin_110 = 0x7f07026f;

    public static int margin_12 = 0x7f070270;

    public static int margin_120 = 0x7f070271;

    public static int margin_13 = 0x7f070272;

    public static int margin_130 = 0x7f070273;

    public static int margin_14 = 0x7f070274;

    public static int margin_16 = 0x7f070275;

    public static int margin_18 = 0x7f070276;

    public static int margin_19 = 0x7f070277;

    public static int margin_2 = 0x7f070278;

    public static int margin_20 = 0x7f070279;

    public static int margin_21 = 0x7f07027a;

    public static int margin_22 = 0x7f07027b;

    public static int margin_220 = 0x7f07027c;

    public static int margin_228dp = 0x7f07027d;

    public static int margin_23 = 0x7f07027e;

    public static int margin_24 = 0x7f07027f;

    public static int margin_25 = 0x7f070280;

    public static int margin_259dp = 0x7f070281;

    public static int margin_26 = 0x7f070282;

    public static int margin_27 = 0x7f070283;

    public static int margin_28 = 0x7f070284;

    public static int margin_3 = 0x7f070285;

    public static int margin_30 = 0x7f070286;

    public static int margin_300 = 0x7f070287;

    public static int margin_32 = 0x7f070288;

    public static int margin_35 = 0x7f070289;

    public static int margin_36 = 0x7f07028a;

    public static int margin_38 = 0x7f07028b;

    public static int margin_4 = 0x7f07028c;

    public static int margin_40 = 0x7f07028d;

    public static int margin_41 = 0x7f07028e;

    public static int margin_42 = 0x7f07028f;

    public static int margin_44 = 0x7f070290;

    public static int margin_45 = 0x7f070291;

    public static int margin_46 = 0x7f070292;

    public static int margin_48 = 0x7f070293;

    public static int margin_5 = 0x7f070294;

    public static int margin_50 = 0x7f070295;

    public static int margin_52 = 0x7f070296;

    public static int margin_54 = 0x7f070297;

    public static int margin_56 = 0x7f070298;

    public static int margin_58 = 0x7f070299;

    public static int margin_6 = 0x7f07029a;

    public static int margin_62 = 0x7f07029b;

    public static int margin_67 = 0x7f07029c;

    public static int margin_72 = 0x7f07029d;

    public static int margin_72dp = 0x7f07029e;

    public static int margin_75 = 0x7f07029f;

    public static int margin_78 = 0x7f0702a0;

    public static int margin_8 = 0x7f0702a1;

    public static int margin_81dp = 0x7f0702a2;

    public static int margin_88 = 0x7f0702a3;

    public static int margin_extra_large = 0x7f0702a4;

    public static int margin_large = 0x7f0702a5;

    public static int margin_medium = 0x7f0702a6;

    public static int margin_small = 0x7f0702a7;

    public static int min_height = 0x7f07031f;

    public static int min_height_60 = 0x7f070320;

    public static int pairing_find_code_bridge_height = 0x7f0703f5;

    public static int pairing_plug_in_bridge_height = 0x7f0703f6;

    public static int placeholder_text_size = 0x7f0703f7;

    public static int quick_tour_integration_icon_elevation = 0x7f07040b;

    public static int quick_tour_integration_icon_size = 0x7f07040c;

    public static int quick_tour_lottie_view_height = 0x7f07040d;

    public static int secondary_text_size_16_20 = 0x7f07040e;

    public static int shadow_height_6 = 0x7f07040f;

    public static int spacing_10 = 0x7f070410;

    public static int spacing_105 = 0x7f070411;

    public static int spacing_12 = 0x7f070412;

    public static int spacing_16 = 0x7f070413;

    public static int spacing_173 = 0x7f070414;

    public static int spacing_24 = 0x7f070415;

    public static int spacing_32 = 0x7f070416;

    public static int spacing_4 = 0x7f070417;

    public static int spacing_48 = 0x7f070418;

    public static int spacing_64 = 0x7f070419;

    public static int spacing_8 = 0x7f07041a;

    public static int spacing_96 = 0x7f07041b;

    public static int step_circle_border_width = 0x7f070423;

    public static int step_line_width = 0x7f070424;

    public static int step_view_circle_radius = 0x7f070425;

    public static int text_size_10 = 0x7f070426;

    public static int text_size_12 = 0x7f070427;

    public static int text_size_12_dp = 0x7f070428;

    public static int text_size_14 = 0x7f070429;

    public static int text_size_14_dp = 0x7f07042a;

    public static int text_size_16 = 0x7f07042b;

    public static int text_size_18 = 0x7f07042c;

    public static int text_size_18_dp = 0x7f07042d;

    public static int text_size_20 = 0x7f07042e;

    public static int text_size_22 = 0x7f07042f;

    public static int text_size_24 = 0x7f070430;

    public static int text_size_4 = 0x7f070431;

    public static int update_icon_width_height = 0x7f07043b;

    public static int value_24_48 = 0x7f07043c;

    public static int value_8_16 = 0x7f07043d;

    public static int wifi_Adapter_wifi_icon_refreshed_height = 0x7f07043e;

    public static int wifi_Adapter_wifi_icon_refreshed_width = 0x7f07043f;

    public static int zero_dp = 0x7f070440;

    private dimen() {
    }
  }
}
