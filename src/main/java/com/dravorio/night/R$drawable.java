/*
 * Holds one int constant per drawable name, and other code reads each one as R$drawable.NAME;
 * nothing here runs logic or keeps mutable state. The values form one unbroken run: every constant
 * shares the upper half 0x7f07, and the lower half starts at 0x0010 and rises by exactly one per
 * constant in the order written. Names are listed in ascending character order, with '_' sorting
 * before letters, so position, name order and value order all agree. Because each value is
 * distinct, no two names here can be mistaken for each other when compared or used as switch
 * labels.
 */
package com.dravorio.night;

/**
 * Final, with only a private constructor, so it cannot be subclassed or instantiated and acts
 * purely as a namespace for static fields; the '$' is part of the class name itself, so Java code
 * must name it exactly as R$drawable.
 */
public final class R$drawable {
    /**
     * First entry of the run, 0x7f070010, which prints as 2131165200 when shown as a decimal int.
     * Each static final int here is set from a literal, which makes it a Java constant variable:
     * classes that read it keep the value they were built with and do not pick up a change made
     * here until they are rebuilt too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070010;
    public static final int abc_action_bar_item_background_material = 0x7f070011;
    public static final int abc_btn_borderless_material = 0x7f070012;
    public static final int abc_btn_check_material = 0x7f070013;
    public static final int abc_btn_check_material_anim = 0x7f070014;
    /**
     * Numeric suffixes such as _000 and _015 are compared as text, so _000 comes before _015, and
     * both follow abc_btn_check_material_anim because "material" sorts before "to", giving
     * 0x7f070015 and 0x7f070016 after that entry's 0x7f070014.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070015;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070016;
    public static final int abc_btn_colored_material = 0x7f070017;
    public static final int abc_btn_default_mtrl_shape = 0x7f070018;
    public static final int abc_btn_radio_material = 0x7f070019;
    public static final int abc_btn_radio_material_anim = 0x7f07001a;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07001b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07001c;
    /**
     * Likewise _00001 sorts before _00012 character by character, so these two take the
     * consecutive values 0x7f07001d and 0x7f07001e.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07001d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07001e;
    public static final int abc_cab_background_internal_bg = 0x7f07001f;
    public static final int abc_cab_background_top_material = 0x7f070020;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070021;
    public static final int abc_control_background_material = 0x7f070022;
    public static final int abc_dialog_material_background = 0x7f070023;
    public static final int abc_edit_text_material = 0x7f070024;
    public static final int abc_ic_ab_back_material = 0x7f070025;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070026;
    public static final int abc_ic_clear_material = 0x7f070027;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070028;
    public static final int abc_ic_go_search_api_material = 0x7f070029;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07002a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07002b;
    public static final int abc_ic_menu_overflow_material = 0x7f07002c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07002d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07002e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07002f;
    public static final int abc_ic_search_api_material = 0x7f070030;
    public static final int abc_ic_star_black_16dp = 0x7f070031;
    public static final int abc_ic_star_black_36dp = 0x7f070032;
    public static final int abc_ic_star_black_48dp = 0x7f070033;
    public static final int abc_ic_star_half_black_16dp = 0x7f070034;
    public static final int abc_ic_star_half_black_36dp = 0x7f070035;
    public static final int abc_ic_star_half_black_48dp = 0x7f070036;
    public static final int abc_ic_voice_search_api_material = 0x7f070037;
    public static final int abc_item_background_holo_dark = 0x7f070038;
    public static final int abc_item_background_holo_light = 0x7f070039;
    public static final int abc_list_divider_material = 0x7f07003a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07003b;
    public static final int abc_list_focused_holo = 0x7f07003c;
    public static final int abc_list_longpressed_holo = 0x7f07003d;
    public static final int abc_list_pressed_holo_dark = 0x7f07003e;
    public static final int abc_list_pressed_holo_light = 0x7f07003f;
    /**
     * Name length has no effect on numbering: each constant still takes the previous value plus
     * one, here 0x7f07003f + 1 = 0x7f070040.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070040;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070041;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070042;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070043;
    public static final int abc_list_selector_holo_dark = 0x7f070044;
    public static final int abc_list_selector_holo_light = 0x7f070045;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070046;
    public static final int abc_popup_background_mtrl_mult = 0x7f070047;
    public static final int abc_ratingbar_indicator_material = 0x7f070048;
    public static final int abc_ratingbar_material = 0x7f070049;
    public static final int abc_ratingbar_small_material = 0x7f07004a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07004b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07004c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07004d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07004e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07004f;
    public static final int abc_seekbar_thumb_material = 0x7f070050;
    public static final int abc_seekbar_tick_mark_material = 0x7f070051;
    public static final int abc_seekbar_track_material = 0x7f070052;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070053;
    public static final int abc_spinner_textfield_background_material = 0x7f070054;
    public static final int abc_switch_thumb_material = 0x7f070055;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070056;
    public static final int abc_tab_indicator_material = 0x7f070057;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070058;
    public static final int abc_text_cursor_material = 0x7f070059;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07005a;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07005b;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07005c;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07005d;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07005e;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07005f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070060;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070061;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070062;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070063;
    public static final int abc_textfield_search_material = 0x7f070064;
    /**
     * Last constant with the abc_ prefix, at 0x7f070065; the next name, ad_default_ad, sorts after
     * it because 'b' precedes 'd' in the second character, so the run continues at 0x7f070066.
     */
    public static final int abc_vector_test = 0x7f070065;
    /**
     * Worked check of the position rule: this is the 87th constant, so its value is 0x7f070010 +
     * 86 = 0x7f070010 + 0x56 = 0x7f070066. ad_ sorts before adc_ because '_' (0x5f) is lower than
     * 'c' (0x63).
     */
    public static final int ad_default_ad = 0x7f070066;
    public static final int ad_default_banner_bg = 0x7f070067;
    public static final int adc_anamorphism_bg = 0x7f070068;
    public static final int adc_banner_bg = 0x7f070069;
    public static final int adc_button_bg = 0x7f07006a;
    public static final int adc_content_bg = 0x7f07006b;
    public static final int adc_default_ad = 0x7f07006c;
    public static final int adc_default_close = 0x7f07006d;
    public static final int adc_icon_default = 0x7f07006e;
    public static final int adc_loading = 0x7f07006f;
    /**
     * Within a shared prefix the rest of the name decides the order, so the core_ entries come
     * before the myoffer_ entries, and btn_close precedes btn_close_pressed, since a name always
     * sorts before a longer name that begins with it.
     */
    public static final int anythink_core_icon_close = 0x7f070070;
    public static final int anythink_core_loading = 0x7f070071;
    public static final int anythink_myoffer_bg_bottom_banner = 0x7f070072;
    public static final int anythink_myoffer_bg_btn_cta = 0x7f070073;
    public static final int anythink_myoffer_btn_close = 0x7f070074;
    public static final int anythink_myoffer_btn_close_pressed = 0x7f070075;
    public static final int anythink_myoffer_loading = 0x7f070076;
    public static final int anythink_myoffer_video_close = 0x7f070077;
    public static final int anythink_myoffer_video_mute = 0x7f070078;
    public static final int anythink_myoffer_video_no_mute = 0x7f070079;
    public static final int applovin_ic_check_mark = 0x7f07007a;
    public static final int applovin_ic_disclosure_arrow = 0x7f07007b;
    /**
     * From here through applovin_ic_mediation_yandex_network the entries follow the character
     * order of the word after mediation_, taking 25 consecutive values, 0x7f07007c through
     * 0x7f070094, since 0x94 - 0x7c = 24.
     */
    public static final int applovin_ic_mediation_adcolony_network = 0x7f07007c;
    public static final int applovin_ic_mediation_admob_network = 0x7f07007d;
    public static final int applovin_ic_mediation_amazon_network = 0x7f07007e;
    public static final int applovin_ic_mediation_applovin_network = 0x7f07007f;
    public static final int applovin_ic_mediation_chartboost_network = 0x7f070080;
    public static final int applovin_ic_mediation_facebook_mediate = 0x7f070081;
    public static final int applovin_ic_mediation_fyber_network = 0x7f070082;
    public static final int applovin_ic_mediation_google_ad_manager_network = 0x7f070083;
    public static final int applovin_ic_mediation_inmobi_network = 0x7f070084;
    public static final int applovin_ic_mediation_ironsource_network = 0x7f070085;
    public static final int applovin_ic_mediation_maio_network = 0x7f070086;
    public static final int applovin_ic_mediation_mintegral_network = 0x7f070087;
    public static final int applovin_ic_mediation_mytarget_network = 0x7f070088;
    public static final int applovin_ic_mediation_nend_network = 0x7f070089;
    public static final int applovin_ic_mediation_ogury_presage_network = 0x7f07008a;
    public static final int applovin_ic_mediation_pangle_network = 0x7f07008b;
    public static final int applovin_ic_mediation_placeholder_network = 0x7f07008c;
    public static final int applovin_ic_mediation_smaato_network = 0x7f07008d;
    public static final int applovin_ic_mediation_snap_network = 0x7f07008e;
    public static final int applovin_ic_mediation_tapjoy_network = 0x7f07008f;
    public static final int applovin_ic_mediation_tiktok_network = 0x7f070090;
    public static final int applovin_ic_mediation_unity_network = 0x7f070091;
    public static final int applovin_ic_mediation_verizon_network = 0x7f070092;
    public static final int applovin_ic_mediation_vungle_network = 0x7f070093;
    public static final int applovin_ic_mediation_yandex_network = 0x7f070094;
    public static final int applovin_ic_white_small = 0x7f070095;
    public static final int applovin_ic_x_mark = 0x7f070096;
    /**
     * The two avd_ entries sit between the applovin_ and bg_ groups purely by spelling; nothing in
     * a value marks related names as belonging together except their adjacency in the run.
     */
    public static final int avd_hide_password = 0x7f070097;
    public static final int avd_show_password = 0x7f070098;
    public static final int bg_circle_overlay = 0x7f070099;
    public static final int bg_gray = 0x7f07009a;
    public static final int bg_green = 0x7f07009b;
    public static final int bg_green_medium = 0x7f07009c;
    public static final int bg_text_overlay = 0x7f07009d;
    public static final int bg_white_medium = 0x7f07009e;
    /**
     * The checked and unchecked states and the transitions between them take four adjacent values,
     * 0x7f07009f to 0x7f0700a2, because checked_mtrl sorts before checked_to_unchecked, and both
     * sort before unchecked_.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f07009f;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700a0;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0700a1;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700a2;
    public static final int btn_radio_off_mtrl = 0x7f0700a3;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700a4;
    public static final int btn_radio_on_mtrl = 0x7f0700a5;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700a6;
    /**
     * This common_ group spans 0x7f0700a7 to 0x7f0700bd; variants ending in _focused, _normal and
     * _normal_background stay next to each other because each extends the shorter name that
     * precedes it.
     */
    public static final int common_btn_setting_bg = 0x7f0700a7;
    public static final int common_btn_setting_bg_disable = 0x7f0700a8;
    public static final int common_dialog_close = 0x7f0700a9;
    public static final int common_dialog_white_bg = 0x7f0700aa;
    public static final int common_full_open_on_phone = 0x7f0700ab;
    public static final int common_google_signin_btn_icon_dark = 0x7f0700ac;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700ad;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700ae;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700af;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0700b0;
    public static final int common_google_signin_btn_icon_light = 0x7f0700b1;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0700b2;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0700b3;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700b4;
    public static final int common_google_signin_btn_text_dark = 0x7f0700b5;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0700b6;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0700b7;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700b8;
    public static final int common_google_signin_btn_text_disabled = 0x7f0700b9;
    public static final int common_google_signin_btn_text_light = 0x7f0700ba;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0700bb;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0700bc;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700bd;
    /**
     * Values continue without a gap across group boundaries: the design_ entries begin one above
     * the 0x7f0700bd of the last common_ entry, at 0x7f0700be.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0700be;
    public static final int design_fab_background = 0x7f0700bf;
    public static final int design_ic_visibility = 0x7f0700c0;
    public static final int design_ic_visibility_off = 0x7f0700c1;
    public static final int design_password_eye = 0x7f0700c2;
    public static final int design_snackbar_background = 0x7f0700c3;
    public static final int gnt_rounded_corners_shape = 0x7f0700c4;
    public static final int googleg_disabled_color_18 = 0x7f0700c5;
    public static final int googleg_standard_color_18 = 0x7f0700c6;
    /**
     * The ia_ib_ entries fall between ia_heart and ia_ic_error because, after the shared ia_
     * prefix, "ib" sorts after "he" and before "ic".
     */
    public static final int ia_close = 0x7f0700c7;
    public static final int ia_collapse = 0x7f0700c8;
    public static final int ia_expand = 0x7f0700c9;
    public static final int ia_heart = 0x7f0700ca;
    public static final int ia_ib_background = 0x7f0700cb;
    public static final int ia_ib_close = 0x7f0700cc;
    public static final int ia_ib_left_arrow = 0x7f0700cd;
    public static final int ia_ib_refresh = 0x7f0700ce;
    public static final int ia_ib_right_arrow = 0x7f0700cf;
    public static final int ia_ib_unleft_arrow = 0x7f0700d0;
    public static final int ia_ib_unright_arrow = 0x7f0700d1;
    public static final int ia_ic_error = 0x7f0700d2;
    public static final int ia_mute = 0x7f0700d3;
    public static final int ia_play = 0x7f0700d4;
    public static final int ia_progress_bar_drawable = 0x7f0700d5;
    public static final int ia_round_overlay_bg = 0x7f0700d6;
    public static final int ia_sel_expand_collapse = 0x7f0700d7;
    public static final int ia_sel_mute = 0x7f0700d8;
    public static final int ia_unmute = 0x7f0700d9;
    /**
     * ic_ follows ia_ and precedes intecept_ because the second character 'c' sorts before 'n'.
     */
    public static final int ic_calendar_black_24dp = 0x7f0700da;
    public static final int ic_clear_black_24dp = 0x7f0700db;
    public static final int ic_edit_black_24dp = 0x7f0700dc;
    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0700dd;
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0700de;
    public static final int ic_menu_arrow_down_black_24dp = 0x7f0700df;
    public static final int ic_menu_arrow_up_black_24dp = 0x7f0700e0;
    public static final int ic_mtrl_checked_circle = 0x7f0700e1;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700e2;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700e3;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700e4;
    public static final int intecept_img_nonet = 0x7f0700e5;
    /**
     * The ji_ entries run from 0x7f0700e6 through 0x7f0700ed; ji_ico_bg_cash_tip comes before
     * ji_icon_cash_checkacc_top because '_' sorts below 'n'.
     */
    public static final int ji_adc_button_bg = 0x7f0700e6;
    public static final int ji_bg_cash_check_account_input = 0x7f0700e7;
    public static final int ji_bg_cash_check_account_submit = 0x7f0700e8;
    public static final int ji_bg_cash_tip = 0x7f0700e9;
    public static final int ji_ico_bg_cash_tip = 0x7f0700ea;
    public static final int ji_icon_cash_checkacc_top = 0x7f0700eb;
    public static final int ji_img_double_btn_blue = 0x7f0700ec;
    public static final int ji_native_ad_bg = 0x7f0700ed;
    /**
     * mtrl_ sorts before mute_to_unmute because 't' precedes 'u', which is why the mute_ entry
     * ends up far from unmute_to_mute at the end of the list.
     */
    public static final int mtrl_dialog_background = 0x7f0700ee;
    public static final int mtrl_dropdown_arrow = 0x7f0700ef;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0700f0;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0700f1;
    public static final int mtrl_ic_cancel = 0x7f0700f2;
    public static final int mtrl_ic_error = 0x7f0700f3;
    public static final int mtrl_popupmenu_background = 0x7f0700f4;
    public static final int mtrl_popupmenu_background_dark = 0x7f0700f5;
    public static final int mtrl_tabs_default_indicator = 0x7f0700f6;
    public static final int mute_to_unmute = 0x7f0700f7;
    public static final int navigation_empty_icon = 0x7f0700f8;
    public static final int network_icon = 0x7f0700f9;
    /**
     * The notification_ entries stay contiguous from 0x7f0700fa through 0x7f070104, and
     * notify_panel_notification_icon_bg comes right after them because "notify" and "notification"
     * first differ at the sixth letter, where 'i' sorts before 'y'.
     */
    public static final int notification_action_background = 0x7f0700fa;
    public static final int notification_bg = 0x7f0700fb;
    public static final int notification_bg_low = 0x7f0700fc;
    public static final int notification_bg_low_normal = 0x7f0700fd;
    public static final int notification_bg_low_pressed = 0x7f0700fe;
    public static final int notification_bg_normal = 0x7f0700ff;
    public static final int notification_bg_normal_pressed = 0x7f070100;
    public static final int notification_icon_background = 0x7f070101;
    public static final int notification_template_icon_bg = 0x7f070102;
    public static final int notification_template_icon_low_bg = 0x7f070103;
    public static final int notification_tile_bg = 0x7f070104;
    public static final int notify_panel_notification_icon_bg = 0x7f070105;
    public static final int rounded_button = 0x7f070106;
    public static final int rounded_text_view_border = 0x7f070107;
    public static final int test_custom_background = 0x7f070108;
    public static final int tooltip_frame_dark = 0x7f070109;
    public static final int tooltip_frame_light = 0x7f07010a;
    /**
     * Final and highest constant: 0x7f070010 + 251 = 0x7f07010b, or 2131165451 in decimal, making
     * 252 constants in all. Every value in the run is a positive int, because the top byte 0x7f
     * leaves the sign bit clear.
     */
    public static final int unmute_to_mute = 0x7f07010b;

    /**
     * Private and empty, so no other class can construct an instance; all access goes through the
     * static fields.
     */
    private R$drawable() {
    }
}
