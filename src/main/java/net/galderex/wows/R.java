package net.galderex.wows;

public final class R
{
	private R() {

	}

	/**
	 * Animation resource identifiers.
	 */
	public static final class anim
	{
		private anim() {
		}

		public static int popup_enter_left = 2130772002;
		public static int popup_enter_right = 2130772003;
		public static int popup_exit_left = 2130772004;
		public static int popup_exit_right = 2130772005;
	}

	/**
	 * Color resource identifiers.
	 */
	public static final class color
	{
		private color() {
		}

		public static int black = 2131034166;
		public static int black_light = 2131034167;
		public static int blue_green_click = 2131034168;
		public static int blue_green_defult = 2131034169;
		public static int color_bg_normal = 2131034189;
		public static int color_bg_selected = 2131034190;
		public static int color_radiobutton = 2131034191;
		public static int color_text_feedlist_category = 2131034192;
		public static int color_text_feedlist_reply = 2131034193;
		public static int color_text_feedlist_time = 2131034194;
		public static int color_text_normal = 2131034195;
		public static int color_text_selected = 2131034196;
		public static int disclaimer_text_color = 2131034250;
		public static int edit_hint = 2131034251;
		public static int half_transparent = 2131034256;
		public static int half_transparent_white = 2131034257;
		public static int light_gray = 2131034260;
		public static int red = 2131034360;
		public static int red_pay = 2131034361;
		public static int red_rekoopay = 2131034362;
		public static int rekoo_btnGuestLogin_corlor = 2131034363;
		public static int rekoo_btnPhoneNumBind_corlor = 2131034364;
		public static int rekoo_fragment_phone_bind_corlor = 2131034365;
		public static int rekoo_guset_screen_corlor = 2131034366;
		public static int rekoo_login_btnForgotPwd_corlor = 2131034367;
		public static int rekoo_login_btnQuickRegister_corlor = 2131034368;
		public static int rekoo_login_textView2_corlor = 2131034369;
		public static int transparent = 2131034389;
		public static int txtBlackColor = 2131034406;
		public static int txtGrayColor = 2131034407;
		public static int txtGreenColor = 2131034408;
		public static int txtWhiteColor = 2131034409;
		public static int white = 2131034410;
	}

	/**
	 * Dimension resource identifiers.
	 */
	public static final class dimen
	{
		private dimen() {
		}

		public static int activity_horizontal_margin = 2131099730;
		public static int activity_vertical_margin = 2131099731;
		public static int back_btn_height = 2131099741;
		public static int back_btn_width = 2131099742;
		public static int cancel_h = 2131099745;
		public static int cancel_w = 2131099746;
		public static int font_size_content = 2131099812;
		public static int font_size_pay = 2131099813;
		public static int font_size_title = 2131099814;
		public static int font_size_title_18 = 2131099815;
		public static int login_m = 2131099826;
		public static int login_mt = 2131099827;
		public static int logo_h = 2131099828;
		public static int logo_mt = 2131099829;
		public static int logo_w = 2131099830;
		public static int money_margin = 2131099860;
		public static int pay_bottom = 2131100059;
		public static int pay_btn_top = 2131100060;
		public static int pay_method_margin = 2131100061;
		public static int payicon_size_height = 2131100062;
		public static int payicon_size_width = 2131100063;
		public static int product_height = 2131100064;
		public static int product_margin = 2131100065;
		public static int user_w = 2131100076;
	}

	/**
	 * Drawable resource identifiers.
	 */
	public static final class drawable
	{
		private drawable() {
		}

		public static int app_icon = 2131165283;
		public static int app_icon_round = 2131165284;
		public static int back_btn_normal_layer = 2131165337;
		public static int back_btn_pressed_layer = 2131165338;
		public static int back_selector = 2131165339;
		public static int bg = 2131165340;
		public static int btn_big_gray = 2131165341;
		public static int btn_big_gray_h = 2131165342;
		public static int btn_blue_bg = 2131165343;
		public static int btn_blue_bg_click = 2131165344;
		public static int btn_gray_bg = 2131165349;
		public static int btn_gray_bg_click = 2131165350;
		public static int btn_gray_color_bg = 2131165351;
		public static int btn_green_bg = 2131165352;
		public static int btn_green_bg_click = 2131165353;
		public static int ddna_ic_stat_logo = 2131165377;
		public static int et_bg = 2131165384;
		public static int et_bg_img = 2131165385;
		public static int et_short_bg = 2131165386;
		public static int feedbacklist = 2131165387;
		public static int float_image = 2131165388;
		public static int float_popup_background_left = 2131165389;
		public static int forum = 2131165390;
		public static int grayline = 2131165393;
		public static int ic_launcher = 2131165402;
		public static int login_click = 2131165414;
		public static int login_default = 2131165415;
		public static int notification_icon = 2131165443;
		public static int progress_bar_states = 2131165451;
		public static int push_icon = 2131165452;
		public static int redpoint = 2131165453;
		public static int refresh = 2131165454;
		public static int refresh_button = 2131165455;
		public static int refresh_push = 2131165456;
		public static int rk_title = 2131165457;
		public static int round_corners_bg = 2131165458;
		public static int selector_btn_blue = 2131165459;
		public static int selector_btn_blue_green = 2131165460;
		public static int selector_btn_green = 2131165461;
		public static int selector_find_account = 2131165462;
		public static int selector_login = 2131165463;
		public static int selector_text = 2131165464;
		public static int spinner = 2131165465;
		public static int ssdk_auth_title_back = 2131165466;
		public static int ssdk_back_arr = 2131165467;
		public static int ssdk_logo = 2131165468;
		public static int ssdk_oks_classic_alipay = 2131165469;
		public static int ssdk_oks_classic_bluetooth = 2131165470;
		public static int ssdk_oks_classic_check_checked = 2131165471;
		public static int ssdk_oks_classic_check_default = 2131165472;
		public static int ssdk_oks_classic_douban = 2131165473;
		public static int ssdk_oks_classic_dropbox = 2131165474;
		public static int ssdk_oks_classic_email = 2131165475;
		public static int ssdk_oks_classic_evernote = 2131165476;
		public static int ssdk_oks_classic_facebook = 2131165477;
		public static int ssdk_oks_classic_facebookmessenger = 2131165478;
		public static int ssdk_oks_classic_flickr = 2131165479;
		public static int ssdk_oks_classic_foursquare = 2131165480;
		public static int ssdk_oks_classic_googleplus = 2131165481;
		public static int ssdk_oks_classic_instagram = 2131165482;
		public static int ssdk_oks_classic_instapaper = 2131165483;
		public static int ssdk_oks_classic_kaixin = 2131165484;
		public static int ssdk_oks_classic_kakaostory = 2131165485;
		public static int ssdk_oks_classic_kakaotalk = 2131165486;
		public static int ssdk_oks_classic_laiwang = 2131165487;
		public static int ssdk_oks_classic_laiwangmoments = 2131165488;
		public static int ssdk_oks_classic_line = 2131165489;
		public static int ssdk_oks_classic_linkedin = 2131165490;
		public static int ssdk_oks_classic_mingdao = 2131165491;
		public static int ssdk_oks_classic_pinterest = 2131165492;
		public static int ssdk_oks_classic_platform_cell_back = 2131165493;
		public static int ssdk_oks_classic_platfrom_cell_back_nor = 2131165494;
		public static int ssdk_oks_classic_platfrom_cell_back_sel = 2131165495;
		public static int ssdk_oks_classic_pocket = 2131165496;
		public static int ssdk_oks_classic_progressbar = 2131165497;
		public static int ssdk_oks_classic_qq = 2131165498;
		public static int ssdk_oks_classic_qzone = 2131165499;
		public static int ssdk_oks_classic_renren = 2131165500;
		public static int ssdk_oks_classic_shortmessage = 2131165501;
		public static int ssdk_oks_classic_sinaweibo = 2131165502;
		public static int ssdk_oks_classic_tencentweibo = 2131165503;
		public static int ssdk_oks_classic_tumblr = 2131165504;
		public static int ssdk_oks_classic_twitter = 2131165505;
		public static int ssdk_oks_classic_vkontakte = 2131165506;
		public static int ssdk_oks_classic_wechat = 2131165507;
		public static int ssdk_oks_classic_wechatfavorite = 2131165508;
		public static int ssdk_oks_classic_wechatmoments = 2131165509;
		public static int ssdk_oks_classic_whatsapp = 2131165510;
		public static int ssdk_oks_classic_yixin = 2131165511;
		public static int ssdk_oks_classic_yixinmoments = 2131165512;
		public static int ssdk_oks_classic_youdao = 2131165513;
		public static int ssdk_oks_ptr_ptr = 2131165514;
		public static int ssdk_title_div = 2131165515;
		public static int usercenter = 2131165625;
	}

	/**
	 * Integer resource identifiers.
	 */
	public static final class integer
	{
		private integer() {
		}

		public static int google_play_services_version = 2131296264;
	}

	/**
	 * Mipmap resource identifiers.
	 */
	public static final class mipmap
	{
		private mipmap() {
		}

		public static int app_icon = 2131558400;
		public static int app_icon_round = 2131558401;
		public static int ic_launcher_background = 2131558403;
		public static int ic_launcher_foreground = 2131558404;
	}

	/**
	 * String resource identifiers.
	 */
	public static final class string
	{
		private string() {
		}

		public static int FACEBOOK = 2131755013;
		public static int LOC_ANDROID_PUSH_NOTICE_BTN_NO = 2131755021;
		public static int LOC_ANDROID_PUSH_NOTICE_BTN_YES = 2131755022;
		public static int LOC_ANDROID_PUSH_NOTICE_CONTENT = 2131755023;
		public static int LOC_ANDROID_PUSH_NOTICE_TITLE = 2131755024;
		public static int LOC_SETTING_PUSH_TYPE_1 = 2131755025;
		public static int LOC_SETTING_PUSH_TYPE_2 = 2131755026;
		public static int LOC_SETTING_PUSH_TYPE_3 = 2131755027;
		public static int LOC_SETTING_PUSH_TYPE_4 = 2131755028;
		public static int LOC_SETTING_PUSH_TYPE_5 = 2131755029;
		public static int app_id = 2131755061;
		public static int back = 2131755075;
		public static int close = 2131755090;
		public static int common_google_play_services_unknown_issue = 2131755105;
		public static int pay = 2131755212;
		public static int pay_alipay = 2131755213;
		public static int pay_alipay_consumer = 2131755214;
		public static int pay_cmcc = 2131755215;
		public static int pay_method = 2131755216;
		public static int pay_no = 2131755217;
		public static int pay_type = 2131755218;
		public static int product_name = 2131755222;
		public static int rekoo_action_settings = 2131755224;
		public static int ssdk_alipay = 2131755233;
		public static int ssdk_alipay_client_inavailable = 2131755234;
		public static int ssdk_bluetooth = 2131755235;
		public static int ssdk_douban = 2131755236;
		public static int ssdk_dropbox = 2131755237;
		public static int ssdk_email = 2131755238;
		public static int ssdk_evernote = 2131755239;
		public static int ssdk_facebook = 2131755240;
		public static int ssdk_facebookmessenger = 2131755241;
		public static int ssdk_facebookmessenger_client_inavailable = 2131755242;
		public static int ssdk_flickr = 2131755243;
		public static int ssdk_foursquare = 2131755244;
		public static int ssdk_google_plus_client_inavailable = 2131755245;
		public static int ssdk_googleplus = 2131755246;
		public static int ssdk_instagram = 2131755247;
		public static int ssdk_instagram_client_inavailable = 2131755248;
		public static int ssdk_instapager_email_or_password_incorrect = 2131755249;
		public static int ssdk_instapager_login_html = 2131755250;
		public static int ssdk_instapaper = 2131755251;
		public static int ssdk_instapaper_email = 2131755252;
		public static int ssdk_instapaper_login = 2131755253;
		public static int ssdk_instapaper_logining = 2131755254;
		public static int ssdk_instapaper_pwd = 2131755255;
		public static int ssdk_kaixin = 2131755256;
		public static int ssdk_kakaostory = 2131755257;
		public static int ssdk_kakaostory_client_inavailable = 2131755258;
		public static int ssdk_kakaotalk = 2131755259;
		public static int ssdk_kakaotalk_client_inavailable = 2131755260;
		public static int ssdk_laiwang = 2131755261;
		public static int ssdk_laiwang_client_inavailable = 2131755262;
		public static int ssdk_laiwangmoments = 2131755263;
		public static int ssdk_line = 2131755264;
		public static int ssdk_line_client_inavailable = 2131755265;
		public static int ssdk_linkedin = 2131755266;
		public static int ssdk_mingdao = 2131755267;
		public static int ssdk_mingdao_share_content = 2131755268;
		public static int ssdk_neteasemicroblog = 2131755269;
		public static int ssdk_oks_cancel = 2131755270;
		public static int ssdk_oks_confirm = 2131755271;
		public static int ssdk_oks_contacts = 2131755272;
		public static int ssdk_oks_multi_share = 2131755273;
		public static int ssdk_oks_pull_to_refresh = 2131755274;
		public static int ssdk_oks_refreshing = 2131755275;
		public static int ssdk_oks_release_to_refresh = 2131755276;
		public static int ssdk_oks_share = 2131755277;
		public static int ssdk_oks_share_canceled = 2131755278;
		public static int ssdk_oks_share_completed = 2131755279;
		public static int ssdk_oks_share_failed = 2131755280;
		public static int ssdk_oks_sharing = 2131755281;
		public static int ssdk_pinterest = 2131755282;
		public static int ssdk_pinterest_client_inavailable = 2131755283;
		public static int ssdk_plurk = 2131755284;
		public static int ssdk_pocket = 2131755285;
		public static int ssdk_qq = 2131755286;
		public static int ssdk_qq_client_inavailable = 2131755287;
		public static int ssdk_qzone = 2131755288;
		public static int ssdk_renren = 2131755289;
		public static int ssdk_share_to_facebook = 2131755290;
		public static int ssdk_share_to_googleplus = 2131755291;
		public static int ssdk_share_to_mingdao = 2131755292;
		public static int ssdk_share_to_qq = 2131755293;
		public static int ssdk_share_to_qzone = 2131755294;
		public static int ssdk_share_to_qzone_default = 2131755295;
		public static int ssdk_shortmessage = 2131755296;
		public static int ssdk_sinaweibo = 2131755297;
		public static int ssdk_sohumicroblog = 2131755298;
		public static int ssdk_sohusuishenkan = 2131755299;
		public static int ssdk_tencentweibo = 2131755300;
		public static int ssdk_tumblr = 2131755301;
		public static int ssdk_twitter = 2131755302;
		public static int ssdk_use_login_button = 2131755303;
		public static int ssdk_vkontakte = 2131755304;
		public static int ssdk_website = 2131755305;
		public static int ssdk_wechat = 2131755306;
		public static int ssdk_wechat_client_inavailable = 2131755307;
		public static int ssdk_wechatfavorite = 2131755308;
		public static int ssdk_wechatmoments = 2131755309;
		public static int ssdk_weibo_oauth_regiseter = 2131755310;
		public static int ssdk_weibo_upload_content = 2131755311;
		public static int ssdk_whatsapp = 2131755312;
		public static int ssdk_whatsapp_client_inavailable = 2131755313;
		public static int ssdk_yixin = 2131755314;
		public static int ssdk_yixin_client_inavailable = 2131755315;
		public static int ssdk_yixinmoments = 2131755316;
		public static int ssdk_youdao = 2131755317;
		public static int title = 2131755350;
	}

	/**
	 * Style resource identifiers.
	 */
	public static final class style
	{
		private style() {
		}

		public static int AppBaseTheme = 2131820552;
		public static int BaseUnityThemeLong = 2131820772;
	}

	/**
	 * XML resource identifiers.
	 */
	public static final class xml
	{
		private xml() {
		}
		public static int android_backup_rules = 2131951616;
		public static int provider_paths = 2131951623;
	}
}
