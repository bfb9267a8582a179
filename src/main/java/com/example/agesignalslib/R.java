package com.example.agesignalslib;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int fragment_fast_out_extra_slow_in = 2130771998;
    }

    public static final class animator {
        private animator() {
        }

        public static int fragment_close_enter = 2130837507;
        public static int fragment_close_exit = 2130837508;
        public static int fragment_fade_enter = 2130837509;
        public static int fragment_fade_exit = 2130837510;
        public static int fragment_open_enter = 2130837511;
        public static int fragment_open_exit = 2130837512;
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130903085;
        public static int buttonSize = 2130903160;
        public static int circleCrop = 2130903207;
        public static int colorScheme = 2130903247;
        public static int coordinatorLayoutStyle = 2130903276;
        public static int elevation = 2130903344;
        public static int font = 2130903409;
        public static int fontProviderAuthority = 2130903411;
        public static int fontProviderCerts = 2130903412;
        public static int fontProviderFetchStrategy = 2130903413;
        public static int fontProviderFetchTimeout = 2130903414;
        public static int fontProviderPackage = 2130903415;
        public static int fontProviderQuery = 2130903416;
        public static int fontProviderSystemFontFamily = 2130903417;
        public static int fontStyle = 2130903418;
        public static int fontVariationSettings = 2130903419;
        public static int fontWeight = 2130903420;
        public static int imageAspectRatio = 2130903455;
        public static int imageAspectRatioAdjust = 2130903456;
        public static int keylines = 2130903495;
        public static int lStar = 2130903496;
        public static int layout_anchor = 2130903505;
        public static int layout_anchorGravity = 2130903506;
        public static int layout_behavior = 2130903507;
        public static int layout_dodgeInsetEdges = 2130903552;
        public static int layout_insetEdge = 2130903561;
        public static int layout_keyline = 2130903562;
        public static int nestedScrollViewStyle = 2130903655;
        public static int queryPatterns = 2130903707;
        public static int scopeUris = 2130903723;
        public static int shortcutMatchRequired = 2130903740;
        public static int statusBarBackground = 2130903777;
        public static int ttcIndex = 2130903915;
    }

    public static final class color {
        private color() {
        }

        public static int androidx_core_ripple_material_light = 2131034139;
        public static int androidx_core_secondary_text_default_material_light = 2131034140;
        public static int call_notification_answer_color = 2131034182;
        public static int call_notification_decline_color = 2131034183;
        public static int common_google_signin_btn_text_dark = 2131034197;
        public static int common_google_signin_btn_text_dark_default = 2131034198;
        public static int common_google_signin_btn_text_dark_disabled = 2131034199;
        public static int common_google_signin_btn_text_dark_focused = 2131034200;
        public static int common_google_signin_btn_text_dark_pressed = 2131034201;
        public static int common_google_signin_btn_text_light = 2131034202;
        public static int common_google_signin_btn_text_light_default = 2131034203;
        public static int common_google_signin_btn_text_light_disabled = 2131034204;
        public static int common_google_signin_btn_text_light_focused = 2131034205;
        public static int common_google_signin_btn_text_light_pressed = 2131034206;
        public static int common_google_signin_btn_tint = 2131034207;
        public static int notification_action_color_filter = 2131034346;
        public static int notification_icon_bg_color = 2131034347;
        public static int primary_text_default_material_dark = 2131034352;
        public static int ripple_material_light = 2131034371;
        public static int secondary_text_default_material_dark = 2131034372;
        public static int secondary_text_default_material_light = 2131034373;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131099751;
        public static int compat_button_inset_vertical_material = 2131099752;
        public static int compat_button_padding_horizontal_material = 2131099753;
        public static int compat_button_padding_vertical_material = 2131099754;
        public static int compat_control_corner_material = 2131099755;
        public static int compat_notification_large_icon_max_height = 2131099756;
        public static int compat_notification_large_icon_max_width = 2131099757;
        public static int notification_action_icon_size = 2131100044;
        public static int notification_action_text_size = 2131100045;
        public static int notification_big_circle_margin = 2131100046;
        public static int notification_content_margin_start = 2131100047;
        public static int notification_large_icon_height = 2131100048;
        public static int notification_large_icon_width = 2131100049;
        public static int notification_main_column_padding_top = 2131100050;
        public static int notification_media_narrow_margin = 2131100051;
        public static int notification_right_icon_size = 2131100052;
        public static int notification_right_side_padding_top = 2131100053;
        public static int notification_small_icon_background_padding = 2131100054;
        public static int notification_small_icon_size_as_large = 2131100055;
        public static int notification_subtext_size = 2131100056;
        public static int notification_top_pad = 2131100057;
        public static int notification_top_pad_large_text = 2131100058;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int common_full_open_on_phone = 2131165358;
        public static int common_google_signin_btn_icon_dark = 2131165359;
        public static int common_google_signin_btn_icon_dark_focused = 2131165360;
        public static int common_google_signin_btn_icon_dark_normal = 2131165361;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131165362;
        public static int common_google_signin_btn_icon_disabled = 2131165363;
        public static int common_google_signin_btn_icon_light = 2131165364;
        public static int common_google_signin_btn_icon_light_focused = 2131165365;
        public static int common_google_signin_btn_icon_light_normal = 2131165366;
        public static int common_google_signin_btn_icon_light_normal_background = 2131165367;
        public static int common_google_signin_btn_text_dark = 2131165368;
        public static int common_google_signin_btn_text_dark_focused = 2131165369;
        public static int common_google_signin_btn_text_dark_normal = 2131165370;
        public static int common_google_signin_btn_text_dark_normal_background = 2131165371;
        public static int common_google_signin_btn_text_disabled = 2131165372;
        public static int common_google_signin_btn_text_light = 2131165373;
        public static int common_google_signin_btn_text_light_focused = 2131165374;
        public static int common_google_signin_btn_text_light_normal = 2131165375;
        public static int common_google_signin_btn_text_light_normal_background = 2131165376;
        public static int googleg_disabled_color_18 = 2131165391;
        public static int googleg_standard_color_18 = 2131165392;
        public static int ic_call_answer = 2131165394;
        public static int ic_call_answer_low = 2131165395;
        public static int ic_call_answer_video = 2131165396;
        public static int ic_call_answer_video_low = 2131165397;
        public static int ic_call_decline = 2131165398;
        public static int ic_call_decline_low = 2131165399;
        public static int notification_action_background = 2131165436;
        public static int notification_bg = 2131165437;
        public static int notification_bg_low = 2131165438;
        public static int notification_bg_low_normal = 2131165439;
        public static int notification_bg_low_pressed = 2131165440;
        public static int notification_bg_normal = 2131165441;
        public static int notification_bg_normal_pressed = 2131165442;
        public static int notification_icon_background = 2131165444;
        public static int notification_template_icon_bg = 2131165445;
        public static int notification_template_icon_low_bg = 2131165446;
        public static int notification_tile_bg = 2131165447;
        public static int notify_panel_notification_icon_bg = 2131165448;
    }

    public static final class id {
        private id() {
        }

        public static int accessibility_action_clickable_span = 2131230735;
        public static int accessibility_custom_action_0 = 2131230736;
        public static int accessibility_custom_action_1 = 2131230737;
        public static int accessibility_custom_action_10 = 2131230738;
        public static int accessibility_custom_action_11 = 2131230739;
        public static int accessibility_custom_action_12 = 2131230740;
        public static int accessibility_custom_action_13 = 2131230741;
        public static int accessibility_custom_action_14 = 2131230742;
        public static int accessibility_custom_action_15 = 2131230743;
        public static int accessibility_custom_action_16 = 2131230744;
        public static int accessibility_custom_action_17 = 2131230745;
        public static int accessibility_custom_action_18 = 2131230746;
        public static int accessibility_custom_action_19 = 2131230747;
        public static int accessibility_custom_action_2 = 2131230748;
        public static int accessibility_custom_action_20 = 2131230749;
        public static int accessibility_custom_action_21 = 2131230750;
        public static int accessibility_custom_action_22 = 2131230751;
        public static int accessibility_custom_action_23 = 2131230752;
        public static int accessibility_custom_action_24 = 2131230753;
        public static int accessibility_custom_action_25 = 2131230754;
        public static int accessibility_custom_action_26 = 2131230755;
        public static int accessibility_custom_action_27 = 2131230756;
        public static int accessibility_custom_action_28 = 2131230757;
        public static int accessibility_custom_action_29 = 2131230758;
        public static int accessibility_custom_action_3 = 2131230759;
        public static int accessibility_custom_action_30 = 2131230760;
        public static int accessibility_custom_action_31 = 2131230761;
        public static int accessibility_custom_action_4 = 2131230762;
        public static int accessibility_custom_action_5 = 2131230763;
        public static int accessibility_custom_action_6 = 2131230764;
        public static int accessibility_custom_action_7 = 2131230765;
        public static int accessibility_custom_action_8 = 2131230766;
        public static int accessibility_custom_action_9 = 2131230767;
        public static int action_container = 2131230775;
        public static int action_divider = 2131230777;
        public static int action_image = 2131230778;
        public static int action_text = 2131230785;
        public static int actions = 2131230786;
        public static int adjust_height = 2131230793;
        public static int adjust_width = 2131230794;
        public static int all = 2131230797;
        public static int async = 2131230822;
        public static int auto = 2131230823;
        public static int blocking = 2131230835;
        public static int bottom = 2131230836;
        public static int center = 2131230847;
        public static int center_horizontal = 2131230848;
        public static int center_vertical = 2131230849;
        public static int chronometer = 2131230859;
        public static int clip_horizontal = 2131230862;
        public static int clip_vertical = 2131230863;
        public static int dark = 2131230877;
        public static int dialog_button = 2131230891;
        public static int end = 2131230912;
        public static int fill = 2131230920;
        public static int fill_horizontal = 2131230921;
        public static int fill_vertical = 2131230922;
        public static int forever = 2131230928;
        public static int fragment_container_view_tag = 2131230929;
        public static int icon = 2131230941;
        public static int icon_group = 2131230942;
        public static int icon_only = 2131230943;
        public static int info = 2131230950;
        public static int italic = 2131230955;
        public static int left = 2131230963;
        public static int light = 2131230965;
        public static int line1 = 2131230966;
        public static int line3 = 2131230967;
        public static int none = 2131231040;
        public static int normal = 2131231041;
        public static int notification_background = 2131231043;
        public static int notification_main_column = 2131231044;
        public static int notification_main_column_container = 2131231045;
        public static int report_drawn = 2131231080;
        public static int right = 2131231085;
        public static int right_icon = 2131231087;
        public static int right_side = 2131231088;
        public static int special_effects_controller_view_tag = 2131231127;
        public static int standard = 2131231137;
        public static int start = 2131231138;
        public static int tag_accessibility_actions = 2131231151;
        public static int tag_accessibility_clickable_spans = 2131231152;
        public static int tag_accessibility_heading = 2131231153;
        public static int tag_accessibility_pane_title = 2131231154;
        public static int tag_on_apply_window_listener = 2131231155;
        public static int tag_on_receive_content_listener = 2131231156;
        public static int tag_on_receive_content_mime_types = 2131231157;
        public static int tag_screen_reader_focusable = 2131231158;
        public static int tag_state_description = 2131231159;
        public static int tag_transition_group = 2131231160;
        public static int tag_unhandled_key_event_manager = 2131231161;
        public static int tag_unhandled_key_listeners = 2131231162;
        public static int tag_window_insets_animation_callback = 2131231163;
        public static int text = 2131231168;
        public static int text2 = 2131231169;
        public static int time = 2131231187;
        public static int title = 2131231189;
        public static int top = 2131231193;
        public static int view_tree_lifecycle_owner = 2131231206;
        public static int view_tree_on_back_pressed_dispatcher_owner = 2131231207;
        public static int view_tree_saved_state_registry_owner = 2131231208;
        public static int view_tree_view_model_store_owner = 2131231209;
        public static int visible_removing_fragment_view_tag = 2131231211;
        public static int wide = 2131231212;
    }

    public static final class integer {
        private integer() {
        }

        public static int cancel_button_image_alpha = 2131296260;
        public static int google_play_services_version = 2131296264;
        public static int status_bar_notification_info_maxnum = 2131296277;
    }

    public static final class layout {
        private layout() {
        }

        public static int custom_dialog = 2131427362;
        public static int notification_action = 2131427441;
        public static int notification_action_tombstone = 2131427442;
        public static int notification_template_custom_big = 2131427443;
        public static int notification_template_icon_group = 2131427444;
        public static int notification_template_part_chronometer = 2131427445;
        public static int notification_template_part_time = 2131427446;
    }

    public static final class string {
        private string() {
        }

        public static int call_notification_answer_action = 2131755078;
        public static int call_notification_answer_video_action = 2131755079;
        public static int call_notification_decline_action = 2131755080;
        public static int call_notification_hang_up_action = 2131755081;
        public static int call_notification_incoming_text = 2131755082;
        public static int call_notification_ongoing_text = 2131755083;
        public static int call_notification_screening_text = 2131755084;
        public static int common_google_play_services_enable_button = 2131755093;
        public static int common_google_play_services_enable_text = 2131755094;
        public static int common_google_play_services_enable_title = 2131755095;
        public static int common_google_play_services_install_button = 2131755096;
        public static int common_google_play_services_install_text = 2131755097;
        public static int common_google_play_services_install_title = 2131755098;
        public static int common_google_play_services_notification_channel_name = 2131755099;
        public static int common_google_play_services_notification_ticker = 2131755100;
        public static int common_google_play_services_signin_required_text = 2131755101;
        public static int common_google_play_services_signin_required_title = 2131755102;
        public static int common_google_play_services_try_again_text = 2131755103;
        public static int common_google_play_services_try_again_title = 2131755104;
        public static int common_google_play_services_unknown_issue = 2131755105;
        public static int common_google_play_services_unsupported_text = 2131755106;
        public static int common_google_play_services_unsupported_title = 2131755107;
        public static int common_google_play_services_update_button = 2131755108;
        public static int common_google_play_services_update_text = 2131755109;
        public static int common_google_play_services_update_title = 2131755110;
        public static int common_google_play_services_updating_client_title = 2131755111;
        public static int common_google_play_services_updating_text = 2131755112;
        public static int common_google_play_services_wear_update_text = 2131755113;
        public static int common_open_on_phone = 2131755114;
        public static int common_signin_button_text = 2131755115;
        public static int common_signin_button_text_long = 2131755116;
        public static int status_bar_notification_info_overflow = 2131755336;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131820905;
        public static int TextAppearance_Compat_Notification_Info = 2131820906;
        public static int TextAppearance_Compat_Notification_Line2 = 2131820907;
        public static int TextAppearance_Compat_Notification_Time = 2131820908;
        public static int TextAppearance_Compat_Notification_Title = 2131820909;
        public static int Theme_PlayCore_Transparent = 2131821021;
        public static int Widget_Compat_NotificationActionContainer = 2131821148;
        public static int Widget_Compat_NotificationActionText = 2131821149;
        public static int Widget_Support_CoordinatorLayout = 2131821275;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
        public static int[] Capability = new int[]{2130903707, 2130903740};
        public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130903085, 2130903496};
        public static int[] CoordinatorLayout = new int[]{2130903495, 2130903777};
        public static int[] CoordinatorLayout_Layout = new int[]{16842931, 2130903505, 2130903506, 2130903507, 2130903552, 2130903561, 2130903562};
        public static int[] FontFamily = new int[]{2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417};
        public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903409, 2130903418, 2130903419, 2130903420, 2130903915};
        public static int[] Fragment = new int[]{16842755, 16842960, 16842961};
        public static int[] FragmentContainerView = new int[]{16842755, 16842961};
        public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = new int[]{16843173, 16844052};
        public static int[] LoadingImageView = new int[]{2130903207, 2130903455, 2130903456};
        public static int[] SignInButton = new int[]{2130903160, 2130903247, 2130903723};
    }
}
