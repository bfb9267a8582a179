package net.galderex.wows.blitz.resources;

public final class R {
    private R() {}

    public static final class anim {
        public static final int popup_enter_left = 0x7f010012;
        public static final int popup_enter_right = 0x7f010013;
        public static final int popup_exit_left = 0x7f010014;
        public static final int popup_exit_right = 0x7f010015;

        private anim() {}
    }

    public static final class color {
        public static final int black = 0x7f050020;
        public static final int black_light = 0x7f050021;
        public static final int blue_green_click = 0x7f050022;
        public static final int blue_green_defult = 0x7f050023;
        public static final int color_bg_normal = 0x7f050034;
        public static final int color_bg_selected = 0x7f050035;
        public static final int color_radiobutton = 0x7f050036;
        public static final int color_text_feedlist_category = 0x7f050037;
        public static final int color_text_feedlist_reply = 0x7f050038;
        public static final int color_text_feedlist_time = 0x7f050039;
        public static final int color_text_normal = 0x7f05003a;
        public static final int color_text_selected = 0x7f05003b;
        public static final int disclaimer_text_color = 0x7f05006b;
        public static final int edit_hint = 0x7f05006c;
        public static final int half_transparent = 0x7f050072;
        public static final int half_transparent_white = 0x7f050073;
        public static final int light_gray = 0x7f050079;
        public static final int red = 0x7f0500ae;
        public static final int red_pay = 0x7f0500af;
        public static final int red_rekoopay = 0x7f0500b0;
        public static final int rekoo_btnGuestLogin_corlor = 0x7f0500b1;
        public static final int rekoo_btnPhoneNumBind_corlor = 0x7f0500b2;
        public static final int rekoo_fragment_phone_bind_corlor = 0x7f0500b3;
        public static final int rekoo_guset_screen_corlor = 0x7f0500b4;
        public static final int rekoo_login_btnForgotPwd_corlor = 0x7f0500b5;
        public static final int rekoo_login_btnQuickRegister_corlor = 0x7f0500b6;
        public static final int rekoo_login_textView2_corlor = 0x7f0500b7;
        public static final int transparent = 0x7f0500ce;
        public static final int txtBlackColor = 0x7f0500cf;
        public static final int txtGrayColor = 0x7f0500d0;
        public static final int txtGreenColor = 0x7f0500d1;
        public static final int txtWhiteColor = 0x7f0500d2;
        public static final int white = 0x7f0500d3;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f06004b;
        public static final int activity_vertical_margin = 0x7f06004c;
        public static final int back_btn_height = 0x7f060058;
        public static final int back_btn_width = 0x7f060059;
        public static final int cancel_h = 0x7f06005c;
        public static final int cancel_w = 0x7f06005d;
        public static final int font_size_content = 0x7f0600ac;
        public static final int font_size_pay = 0x7f0600ad;
        public static final int font_size_title = 0x7f0600ae;
        public static final int font_size_title_18 = 0x7f0600af;
        public static final int login_m = 0x7f0600e2;
        public static final int login_mt = 0x7f0600e3;
        public static final int logo_h = 0x7f0600e4;
        public static final int logo_mt = 0x7f0600e5;
        public static final int logo_w = 0x7f0600e6;
        public static final int money_margin = 0x7f0600e7;
        public static final int pay_bottom = 0x7f06012a;
        public static final int pay_btn_top = 0x7f06012b;
        public static final int pay_method_margin = 0x7f06012c;
        public static final int payicon_size_height = 0x7f06012d;
        public static final int payicon_size_width = 0x7f06012e;
        public static final int product_height = 0x7f06012f;
        public static final int product_margin = 0x7f060130;
        public static final int user_w = 0x7f060153;

        private dimen() {}
    }

    public static final class drawable {
        public static final int app_icon = 0x7f07005a;
        public static final int app_icon_round = 0x7f07005b;
        public static final int back_btn_normal_layer = 0x7f07005f;
        public static final int back_btn_pressed_layer = 0x7f070060;
        public static final int back_selector = 0x7f070061;
        public static final int bg = 0x7f070062;
        public static final int btn_big_gray = 0x7f070063;
        public static final int btn_big_gray_h = 0x7f070064;
        public static final int btn_blue_bg = 0x7f070065;
        public static final int btn_blue_bg_click = 0x7f070066;
        public static final int btn_gray_bg = 0x7f070067;
        public static final int btn_gray_bg_click = 0x7f070068;
        public static final int btn_gray_color_bg = 0x7f070069;
        public static final int btn_green_bg = 0x7f07006a;
        public static final int btn_green_bg_click = 0x7f07006b;
        public static final int ddna_ic_stat_logo = 0x7f07009b;
        public static final int et_bg = 0x7f0700a3;
        public static final int et_bg_img = 0x7f0700a4;
        public static final int et_short_bg = 0x7f0700a5;
        public static final int feedbacklist = 0x7f0700a6;
        public static final int float_image = 0x7f0700a7;
        public static final int float_popup_background_left = 0x7f0700a8;
        public static final int forum = 0x7f0700a9;
        public static final int grayline = 0x7f0700ac;
        public static final int ic_launcher = 0x7f0700bb;
        public static final int login_click = 0x7f0700c5;
        public static final int login_default = 0x7f0700c6;
        public static final int progress_bar_states = 0x7f0700d7;
        public static final int push_icon = 0x7f0700d8;
        public static final int redpoint = 0x7f0700d9;
        public static final int refresh = 0x7f0700da;
        public static final int refresh_button = 0x7f0700db;
        public static final int refresh_push = 0x7f0700dc;
        public static final int rk_title = 0x7f0700e0;
        public static final int round_corners_bg = 0x7f0700e1;
        public static final int selector_btn_blue = 0x7f0700e3;
        public static final int selector_btn_blue_green = 0x7f0700e4;
        public static final int selector_btn_green = 0x7f0700e5;
        public static final int selector_find_account = 0x7f0700e6;
        public static final int selector_login = 0x7f0700e7;
        public static final int selector_text = 0x7f0700e8;
        public static final int spinner = 0x7f0700e9;
        public static final int ssdk_auth_title_back = 0x7f0700ea;
        public static final int ssdk_back_arr = 0x7f0700eb;
        public static final int ssdk_logo = 0x7f0700ec;
        public static final int ssdk_oks_classic_alipay = 0x7f0700ed;
        public static final int ssdk_oks_classic_bluetooth = 0x7f0700ee;
        public static final int ssdk_oks_classic_check_checked = 0x7f0700ef;
        public static final int ssdk_oks_classic_check_default = 0x7f0700f0;
        public static final int ssdk_oks_classic_douban = 0x7f0700f1;
        public static final int ssdk_oks_classic_dropbox = 0x7f0700f2;
        public static final int ssdk_oks_classic_email = 0x7f0700f3;
        public static final int ssdk_oks_classic_evernote = 0x7f0700f4;
        public static final int ssdk_oks_classic_facebook = 0x7f0700f5;
        public static final int ssdk_oks_classic_facebookmessenger = 0x7f0700f6;
        public static final int ssdk_oks_classic_flickr = 0x7f0700f7;
        public static final int ssdk_oks_classic_foursquare = 0x7f0700f8;
        public static final int ssdk_oks_classic_googleplus = 0x7f0700f9;
        public static final int ssdk_oks_classic_instagram = 0x7f0700fa;
        public static final int ssdk_oks_classic_instapaper = 0x7f0700fb;
        public static final int ssdk_oks_classic_kaixin = 0x7f0700fc;
        public static final int ssdk_oks_classic_kakaostory = 0x7f0700fd;
        public static final int ssdk_oks_classic_kakaotalk = 0x7f0700fe;
        public static final int ssdk_oks_classic_laiwang = 0x7f0700ff;
        public static final int ssdk_oks_classic_laiwangmoments = 0x7f070100;
        public static final int ssdk_oks_classic_line = 0x7f070101;
        public static final int ssdk_oks_classic_linkedin = 0x7f070102;
        public static final int ssdk_oks_classic_mingdao = 0x7f070103;
        public static final int ssdk_oks_classic_pinterest = 0x7f070104;
        public static final int ssdk_oks_classic_platform_cell_back = 0x7f070105;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f070106;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f070107;
        public static final int ssdk_oks_classic_pocket = 0x7f070108;
        public static final int ssdk_oks_classic_progressbar = 0x7f070109;
        public static final int ssdk_oks_classic_qq = 0x7f07010a;
        public static final int ssdk_oks_classic_qzone = 0x7f07010b;
        public static final int ssdk_oks_classic_renren = 0x7f07010c;
        public static final int ssdk_oks_classic_shortmessage = 0x7f07010d;
        public static final int ssdk_oks_classic_sinaweibo = 0x7f07010e;
        public static final int ssdk_oks_classic_tencentweibo = 0x7f07010f;
        public static final int ssdk_oks_classic_tumblr = 0x7f070110;
        public static final int ssdk_oks_classic_twitter = 0x7f070111;
        public static final int ssdk_oks_classic_vkontakte = 0x7f070112;
        public static final int ssdk_oks_classic_wechat = 0x7f070113;
        public static final int ssdk_oks_classic_wechatfavorite = 0x7f070114;
        public static final int ssdk_oks_classic_wechatmoments = 0x7f070115;
        public static final int ssdk_oks_classic_whatsapp = 0x7f070116;
        public static final int ssdk_oks_classic_yixin = 0x7f070117;
        public static final int ssdk_oks_classic_yixinmoments = 0x7f070118;
        public static final int ssdk_oks_classic_youdao = 0x7f070119;
        public static final int ssdk_oks_ptr_ptr = 0x7f07011a;
        public static final int ssdk_title_div = 0x7f07011b;
        public static final int usercenter = 0x7f070122;

        private drawable() {}
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f090008;

        private integer() {}
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f0d0000;
        public static final int app_icon_round = 0x7f0d0001;
        public static final int ic_launcher_background = 0x7f0d0002;
        public static final int ic_launcher_foreground = 0x7f0d0003;

        private mipmap() {}
    }

    public static final class string {
        public static final int FACEBOOK = 0x7f0e0004;
        public static final int LOC_SETTING_PUSH_TYPE_1 = 0x7f0e0007;
        public static final int LOC_SETTING_PUSH_TYPE_2 = 0x7f0e0008;
        public static final int LOC_SETTING_PUSH_TYPE_3 = 0x7f0e0009;
        public static final int LOC_SETTING_PUSH_TYPE_4 = 0x7f0e000a;
        public static final int LOC_SETTING_PUSH_TYPE_5 = 0x7f0e000b;
        public static final int app_id = 0x7f0e0036;
        public static final int back = 0x7f0e0047;
        public static final int close = 0x7f0e0053;
        public static final int common_google_play_services_unknown_issue = 0x7f0e0074;
        public static final int pay = 0x7f0e00b1;
        public static final int pay_alipay = 0x7f0e00b2;
        public static final int pay_alipay_consumer = 0x7f0e00b3;
        public static final int pay_cmcc = 0x7f0e00b4;
        public static final int pay_method = 0x7f0e00b5;
        public static final int pay_no = 0x7f0e00b6;
        public static final int pay_type = 0x7f0e00b7;
        public static final int product_name = 0x7f0e00b8;
        public static final int rekoo_action_settings = 0x7f0e00cc;
        public static final int ssdk_alipay = 0x7f0e00dd;
        public static final int ssdk_alipay_client_inavailable = 0x7f0e00de;
        public static final int ssdk_bluetooth = 0x7f0e00df;
        public static final int ssdk_douban = 0x7f0e00e0;
        public static final int ssdk_dropbox = 0x7f0e00e1;
        public static final int ssdk_email = 0x7f0e00e2;
        public static final int ssdk_evernote = 0x7f0e00e3;
        public static final int ssdk_facebook = 0x7f0e00e4;
        public static final int ssdk_facebookmessenger = 0x7f0e00e5;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f0e00e6;
        public static final int ssdk_flickr = 0x7f0e00e7;
        public static final int ssdk_foursquare = 0x7f0e00e8;
        public static final int ssdk_google_plus_client_inavailable = 0x7f0e00e9;
        public static final int ssdk_googleplus = 0x7f0e00ea;
        public static final int ssdk_instagram = 0x7f0e00eb;
        public static final int ssdk_instagram_client_inavailable = 0x7f0e00ec;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f0e00ed;
        public static final int ssdk_instapager_login_html = 0x7f0e00ee;
        public static final int ssdk_instapaper = 0x7f0e00ef;
        public static final int ssdk_instapaper_email = 0x7f0e00f0;
        public static final int ssdk_instapaper_login = 0x7f0e00f1;
        public static final int ssdk_instapaper_logining = 0x7f0e00f2;
        public static final int ssdk_instapaper_pwd = 0x7f0e00f3;
        public static final int ssdk_kaixin = 0x7f0e00f4;
        public static final int ssdk_kakaostory = 0x7f0e00f5;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f0e00f6;
        public static final int ssdk_kakaotalk = 0x7f0e00f7;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f0e00f8;
        public static final int ssdk_laiwang = 0x7f0e00f9;
        public static final int ssdk_laiwang_client_inavailable = 0x7f0e00fa;
        public static final int ssdk_laiwangmoments = 0x7f0e00fb;
        public static final int ssdk_line = 0x7f0e00fc;
        public static final int ssdk_line_client_inavailable = 0x7f0e00fd;
        public static final int ssdk_linkedin = 0x7f0e00fe;
        public static final int ssdk_mingdao = 0x7f0e00ff;
        public static final int ssdk_mingdao_share_content = 0x7f0e0100;
        public static final int ssdk_neteasemicroblog = 0x7f0e0101;
        public static final int ssdk_oks_cancel = 0x7f0e0102;
        public static final int ssdk_oks_confirm = 0x7f0e0103;
        public static final int ssdk_oks_contacts = 0x7f0e0104;
        public static final int ssdk_oks_multi_share = 0x7f0e0105;
        public static final int ssdk_oks_pull_to_refresh = 0x7f0e0106;
        public static final int ssdk_oks_refreshing = 0x7f0e0107;
        public static final int ssdk_oks_release_to_refresh = 0x7f0e0108;
        public static final int ssdk_oks_share = 0x7f0e0109;
        public static final int ssdk_oks_share_canceled = 0x7f0e010a;
        public static final int ssdk_oks_share_completed = 0x7f0e010b;
        public static final int ssdk_oks_share_failed = 0x7f0e010c;
        public static final int ssdk_oks_sharing = 0x7f0e010d;
        public static final int ssdk_pinterest = 0x7f0e010e;
        public static final int ssdk_pinterest_client_inavailable = 0x7f0e010f;
        public static final int ssdk_plurk = 0x7f0e0110;
        public static final int ssdk_pocket = 0x7f0e0111;
        public static final int ssdk_qq = 0x7f0e0112;
        public static final int ssdk_qq_client_inavailable = 0x7f0e0113;
        public static final int ssdk_qzone = 0x7f0e0114;
        public static final int ssdk_renren = 0x7f0e0115;
        public static final int ssdk_share_to_facebook = 0x7f0e0116;
        public static final int ssdk_share_to_googleplus = 0x7f0e0117;
        public static final int ssdk_share_to_mingdao = 0x7f0e0118;
        public static final int ssdk_share_to_qq = 0x7f0e0119;
        public static final int ssdk_share_to_qzone = 0x7f0e011a;
        public static final int ssdk_share_to_qzone_default = 0x7f0e011b;
        public static final int ssdk_shortmessage = 0x7f0e011c;
        public static final int ssdk_sinaweibo = 0x7f0e011d;
        public static final int ssdk_sohumicroblog = 0x7f0e011e;
        public static final int ssdk_sohusuishenkan = 0x7f0e011f;
        public static final int ssdk_tencentweibo = 0x7f0e0120;
        public static final int ssdk_tumblr = 0x7f0e0121;
        public static final int ssdk_twitter = 0x7f0e0122;
        public static final int ssdk_use_login_button = 0x7f0e0123;
        public static final int ssdk_vkontakte = 0x7f0e0124;
        public static final int ssdk_website = 0x7f0e0125;
        public static final int ssdk_wechat = 0x7f0e0126;
        public static final int ssdk_wechat_client_inavailable = 0x7f0e0127;
        public static final int ssdk_wechatfavorite = 0x7f0e0128;
        public static final int ssdk_wechatmoments = 0x7f0e0129;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f0e012a;
        public static final int ssdk_weibo_upload_content = 0x7f0e012b;
        public static final int ssdk_whatsapp = 0x7f0e012c;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f0e012d;
        public static final int ssdk_yixin = 0x7f0e012e;
        public static final int ssdk_yixin_client_inavailable = 0x7f0e012f;
        public static final int ssdk_yixinmoments = 0x7f0e0130;
        public static final int ssdk_youdao = 0x7f0e0131;
        public static final int title = 0x7f0e0157;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0f0006;
        public static final int BaseUnityThemeLong = 0x7f0f00c5;

        private style() {}
    }

    public static final class xml {
        public static final int android_backup_rules = 0x7f110000;
        public static final int provider_paths = 0x7f110003;

        private xml() {}
    }
}
