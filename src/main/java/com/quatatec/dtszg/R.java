package com.quatatec.dtszg;

public final class R {

	public static final class anim {

		public static final int a_back_b_of_in = 2130968576;

		public static final int a_back_b_of_in_portrait = 2130968577;

		public static final int a_back_b_of_out = 2130968578;

		public static final int a_back_b_of_out_portrait = 2130968579;

		public static final int a_to_b_of_in = 2130968580;

		public static final int a_to_b_of_in_portrait = 2130968581;

		public static final int a_to_b_of_out = 2130968582;

		public static final int a_to_b_of_out_portrait = 2130968583;

		public static final int pickerview_dialog_scale_in = 2130968584;

		public static final int pickerview_dialog_scale_out = 2130968585;

		public static final int pickerview_slide_in_bottom = 2130968586;

		public static final int pickerview_slide_out_bottom = 2130968587;

		public static final int sy37_loading = 2130968588;

		public static final int sy37_pop_left_in = 2130968589;

		public static final int sy37_pop_right_in = 2130968590;

		public static final int sy37_popwindow_bottom_in = 2130968591;

		public static final int sy37_popwindow_bottom_out = 2130968592;

	}

	public static final class array {

		public static final int permissions = 2131099648;

	}

	public static final class attr {

		public static final int actionImage = 2130771998;

		public static final int actionText = 2130771997;

		public static final int backImage = 2130772000;

		public static final int isNoTitle = 2130771999;

		public static final int tb_isLeftActionIvShow = 2130771987;

		public static final int tb_isSeparatorLine = 2130771986;

		public static final int tb_left_action_img = 2130771972;

		public static final int tb_left_action_text = 2130771973;

		public static final int tb_left_action_textColor = 2130771974;

		public static final int tb_left_action_textPaddingLeft = 2130771977;

		public static final int tb_left_action_textPaddingRight = 2130771978;

		public static final int tb_left_action_textSize = 2130771975;

		public static final int tb_left_action_textStyle = 2130771976;

		public static final int tb_right_action_img = 2130771979;

		public static final int tb_right_action_text = 2130771980;

		public static final int tb_right_action_textColor = 2130771981;

		public static final int tb_right_action_textPaddingLeft = 2130771984;

		public static final int tb_right_action_textPaddingRight = 2130771985;

		public static final int tb_right_action_textSize = 2130771982;

		public static final int tb_right_action_textStyle = 2130771983;

		public static final int tb_separatorLineColor = 2130771988;

		public static final int tb_separatorLineSize = 2130771989;

		public static final int tb_title_text = 2130771968;

		public static final int tb_title_textColor = 2130771969;

		public static final int tb_title_textSize = 2130771970;

		public static final int tb_title_textStyle = 2130771971;

		public static final int titleBarTitle = 2130771996;

		public static final int wheelview_dividerColor = 2130771994;

		public static final int wheelview_gravity = 2130771990;

		public static final int wheelview_lineSpacingMultiplier = 2130771995;

		public static final int wheelview_textColorCenter = 2130771993;

		public static final int wheelview_textColorOut = 2130771992;

		public static final int wheelview_textSize = 2130771991;

	}

	public static final class color {

		public static final int Blue = 2131165184;

		public static final int Green = 2131165185;

		public static final int Orange = 2131165186;

		public static final int Yellow = 2131165187;

		public static final int alpha_item = 2131165188;

		public static final int black = 2131165189;

		public static final int black10 = 2131165190;

		public static final int black20 = 2131165191;

		public static final int black_50 = 2131165192;

		public static final int blue = 2131165193;

		public static final int blue2 = 2131165194;

		public static final int button_checked = 2131165195;

		public static final int button_uncheck = 2131165196;

		public static final int color_252222 = 2131165197;

		public static final int color_727272 = 2131165198;

		public static final int color_7A7CF8 = 2131165199;

		public static final int color_7C7A7A = 2131165200;

		public static final int color_7E78F7 = 2131165201;

		public static final int color_BFBFBF = 2131165202;

		public static final int color_EEEEEE = 2131165203;

		public static final int color_F05B48 = 2131165204;

		public static final int color_F5F5F7 = 2131165205;

		public static final int color_FFA800 = 2131165206;

		public static final int color_FFBB00 = 2131165207;

		public static final int float_window_bg = 2131165208;

		public static final int huise = 2131165209;

		public static final int huise_bg = 2131165210;

		public static final int kefu_black = 2131165211;

		public static final int kefu_blue = 2131165212;

		public static final int kefu_gray = 2131165213;

		public static final int kefu_green = 2131165214;

		public static final int kefu_yellow = 2131165215;

		public static final int ltgray = 2131165216;

		public static final int orange = 2131165217;

		public static final int orange2 = 2131165218;

		public static final int orangetxt = 2131165219;

		public static final int pickerview_bgColor_default = 2131165220;

		public static final int pickerview_bgColor_overlay = 2131165221;

		public static final int pickerview_bg_topbar = 2131165222;

		public static final int pickerview_timebtn_nor = 2131165223;

		public static final int pickerview_timebtn_pre = 2131165224;

		public static final int pickerview_topbar_title = 2131165225;

		public static final int pickerview_wheelview_textcolor_center = 2131165226;

		public static final int pickerview_wheelview_textcolor_divider = 2131165227;

		public static final int pickerview_wheelview_textcolor_out = 2131165228;

		public static final int red = 2131165229;

		public static final int red2 = 2131165230;

		public static final int s_gray = 2131165231;

		public static final int s_gray_btn_bg = 2131165232;

		public static final int s_light_gray = 2131165233;

		public static final int s_orange = 2131165234;

		public static final int s_special_text = 2131165235;

		public static final int s_white = 2131165236;

		public static final int sy37_button_text = 2131165255;

		public static final int sy37_customer_menu_text_color = 2131165237;

		public static final int sy37_forget_pwd_bg = 2131165238;

		public static final int sy37_nav_title_background = 2131165239;

		public static final int sy37_text_color_change = 2131165256;

		public static final int sy37_text_color_findpass = 2131165257;

		public static final int sy37_text_dialog_selector = 2131165258;

		public static final int sy37_text_reg_selector = 2131165259;

		public static final int sysq_black = 2131165240;

		public static final int sysq_dkgray = 2131165241;

		public static final int sysq_gray = 2131165242;

		public static final int sysq_orange = 2131165243;

		public static final int title_text_color = 2131165244;

		public static final int tran_color = 2131165245;

		public static final int transparent = 2131165246;

		public static final int transparent_30 = 2131165247;

		public static final int white = 2131165248;

		public static final int white10 = 2131165249;

		public static final int white20 = 2131165250;

		public static final int white40 = 2131165251;

		public static final int white50 = 2131165252;

		public static final int white90 = 2131165253;

		public static final int yellow = 2131165254;

	}

	public static final class dimen {

		public static final int activity_37kefu_heigth = 2131230720;

		public static final int activity_37kefu_wdith = 2131230721;

		public static final int activity_horizontal_margin = 2131230722;

		public static final int activity_vertical_margin = 2131230723;

		public static final int close_img = 2131230724;

		public static final int dimen_100dp = 2131230725;

		public static final int dimen_10dp = 2131230726;

		public static final int dimen_10sp = 2131230727;

		public static final int dimen_11dp = 2131230728;

		public static final int dimen_11sp = 2131230729;

		public static final int dimen_120dp = 2131230730;

		public static final int dimen_12dp = 2131230731;

		public static final int dimen_12sp = 2131230732;

		public static final int dimen_13dp = 2131230733;

		public static final int dimen_13sp = 2131230734;

		public static final int dimen_14dp = 2131230735;

		public static final int dimen_14sp = 2131230736;

		public static final int dimen_15dp = 2131230737;

		public static final int dimen_15sp = 2131230738;

		public static final int dimen_160dp = 2131230739;

		public static final int dimen_16dp = 2131230740;

		public static final int dimen_16sp = 2131230741;

		public static final int dimen_17dp = 2131230742;

		public static final int dimen_18dp = 2131230743;

		public static final int dimen_18sp = 2131230744;

		public static final int dimen_19dp = 2131230745;

		public static final int dimen_1dp = 2131230746;

		public static final int dimen_1dp_half = 2131230747;

		public static final int dimen_20dp = 2131230748;

		public static final int dimen_20sp = 2131230749;

		public static final int dimen_211dp = 2131230750;

		public static final int dimen_21dp = 2131230751;

		public static final int dimen_21sp = 2131230752;

		public static final int dimen_22dp = 2131230753;

		public static final int dimen_22sp = 2131230754;

		public static final int dimen_23dp = 2131230755;

		public static final int dimen_24dp = 2131230756;

		public static final int dimen_24sp = 2131230757;

		public static final int dimen_25dp = 2131230758;

		public static final int dimen_26dp = 2131230759;

		public static final int dimen_26sp = 2131230760;

		public static final int dimen_27dp = 2131230761;

		public static final int dimen_27sp = 2131230762;

		public static final int dimen_28dp = 2131230763;

		public static final int dimen_28sp = 2131230764;

		public static final int dimen_29dp = 2131230765;

		public static final int dimen_2dp = 2131230766;

		public static final int dimen_30dp = 2131230767;

		public static final int dimen_30sp = 2131230768;

		public static final int dimen_31dp = 2131230769;

		public static final int dimen_32dp = 2131230770;

		public static final int dimen_32sp = 2131230771;

		public static final int dimen_34dp = 2131230772;

		public static final int dimen_34sp = 2131230773;

		public static final int dimen_36dp = 2131230774;

		public static final int dimen_36sp = 2131230775;

		public static final int dimen_37dp = 2131230776;

		public static final int dimen_38dp = 2131230777;

		public static final int dimen_39dp = 2131230778;

		public static final int dimen_3dp = 2131230779;

		public static final int dimen_3of_half_dp = 2131230780;

		public static final int dimen_40dp = 2131230781;

		public static final int dimen_40sp = 2131230782;

		public static final int dimen_42dp = 2131230783;

		public static final int dimen_43dp = 2131230784;

		public static final int dimen_44dp = 2131230785;

		public static final int dimen_45dp = 2131230786;

		public static final int dimen_46dp = 2131230787;

		public static final int dimen_48dp = 2131230788;

		public static final int dimen_49dp = 2131230789;

		public static final int dimen_4dp = 2131230790;

		public static final int dimen_50dp = 2131230791;

		public static final int dimen_52dp = 2131230792;

		public static final int dimen_54dp = 2131230793;

		public static final int dimen_56dp = 2131230794;

		public static final int dimen_58dp = 2131230795;

		public static final int dimen_5dp = 2131230796;

		public static final int dimen_60dp = 2131230797;

		public static final int dimen_65dp = 2131230798;

		public static final int dimen_66dp = 2131230799;

		public static final int dimen_6dp = 2131230800;

		public static final int dimen_70dp = 2131230801;

		public static final int dimen_74dp = 2131230802;

		public static final int dimen_7dp = 2131230803;

		public static final int dimen_80dp = 2131230804;

		public static final int dimen_84dp = 2131230805;

		public static final int dimen_8dp = 2131230806;

		public static final int dimen_8sp = 2131230807;

		public static final int dimen_9dp = 2131230808;

		public static final int dimen_9sp = 2131230809;

		public static final int dimen_separator_gap = 2131230810;

		public static final int dimen_separator_line = 2131230811;

		public static final int kefu_list_title = 2131230812;

		public static final int kefu_title = 2131230813;

		public static final int pickerview_textsize = 2131230814;

		public static final int pickerview_topbar_btn_textsize = 2131230815;

		public static final int pickerview_topbar_height = 2131230816;

		public static final int pickerview_topbar_padding = 2131230817;

		public static final int pickerview_topbar_title_textsize = 2131230818;

		public static final int sq_agree_text1_size = 2131230819;

		public static final int sq_agree_text2_size = 2131230820;

		public static final int sq_btn_height = 2131230821;

		public static final int sq_btn_text_size = 2131230822;

		public static final int sq_edt_text_size = 2131230823;

		public static final int sq_item_text_size = 2131230824;

		public static final int sq_loginview_text3_size = 2131230825;

		public static final int sq_title_text_size = 2131230826;

		public static final int title_bar_height = 2131230827;

	}

	public static final class drawable {

		public static final int accept_xy = 2130837504;

		public static final int account_icon = 2130837505;

		public static final int act_acc_corner_bg = 2130837506;

		public static final int act_account_icon = 2130837507;

		public static final int alipay_img = 2130837508;

		public static final int argument_selected = 2130837509;

		public static final int argument_un_selected = 2130837510;

		public static final int arrow_spit_down = 2130837511;

		public static final int arrow_spit_up = 2130837512;

		public static final int arrow_zone = 2130837513;

		public static final int back_btn = 2130837514;

		public static final int back_down = 2130837515;

		public static final int back_image = 2130837516;

		public static final int back_up = 2130837517;

		public static final int base_dialog_corner = 2130837518;

		public static final int bd_phone_acc = 2130837519;

		public static final int bd_phone_code = 2130837520;

		public static final int bd_phone_success = 2130837521;

		public static final int bg_payali_selected = 2130837522;

		public static final int bgcolor = 2130837871;

		public static final int bugle = 2130837523;

		public static final int button_charge = 2130837524;

		public static final int charger_list_img = 2130837525;

		public static final int close_pay_img = 2130837526;

		public static final int close_up = 2130837527;

		public static final int close_view = 2130837528;

		public static final int code_phone_bg = 2130837529;

		public static final int code_rect = 2130837530;

		public static final int coin_change_type = 2130837531;

		public static final int coin_change_type_select = 2130837532;

		public static final int color_verify_enable_selector = 2130837533;

		public static final int copy_email_bg = 2130837534;

		public static final int dialog_corner_bg = 2130837535;

		public static final int dialog_item_bg = 2130837536;

		public static final int dlg_message_bg = 2130837537;

		public static final int drawable_FFA800 = 2130837872;

		public static final int drawable_FFBB00 = 2130837873;

		public static final int empty = 2130837538;

		public static final int flow_corner_bg = 2130837539;

		public static final int flow_icon = 2130837540;

		public static final int flow_img = 2130837541;

		public static final int flow_img_switch = 2130837542;

		public static final int flow_off = 2130837543;

		public static final int flow_on = 2130837544;

		public static final int gcoin_chage = 2130837545;

		public static final int gcoin_charge_suc = 2130837546;

		public static final int gift_bag = 2130837547;

		public static final int icon_loading = 2130837548;

		public static final int icon_vip = 2130837549;

		public static final int icon_xn = 2130837550;

		public static final int item_select_style = 2130837551;

		public static final int iv_back = 2130837552;

		public static final int iv_close = 2130837553;

		public static final int iv_close_password = 2130837554;

		public static final int iv_edit_account = 2130837555;

		public static final int iv_edit_password = 2130837556;

		public static final int iv_normal_account_login = 2130837557;

		public static final int iv_one_key_register = 2130837558;

		public static final int iv_open_password = 2130837559;

		public static final int iv_phone = 2130837560;

		public static final int iv_phone_login = 2130837561;

		public static final int iv_recharge_success = 2130837562;

		public static final int iv_tab_custom_service = 2130837563;

		public static final int iv_tab_gift_bg = 2130837564;

		public static final int iv_tab_more = 2130837565;

		public static final int iv_tab_user_account = 2130837566;

		public static final int iv_weixin = 2130837567;

		public static final int iv_zhifubao = 2130837568;

		public static final int kefu_qq = 2130837569;

		public static final int kf_erweima = 2130837570;

		public static final int kf_icon = 2130837571;

		public static final int layout_color = 2130837874;

		public static final int layout_color_select = 2130837875;

		public static final int login_img = 2130837572;

		public static final int more_img = 2130837573;

		public static final int my_toast_corner = 2130837574;

		public static final int pay_chex_bpx = 2130837575;

		public static final int pay_chexed_bpx = 2130837576;

		public static final int pay_type_bg = 2130837577;

		public static final int pic_up = 2130837578;

		public static final int pj_image_float_left = 2130837579;

		public static final int pj_image_float_right = 2130837580;

		public static final int pop_bgg = 2130837581;

		public static final int progre_horizontal_vip = 2130837582;

		public static final int progress_circle_shape = 2130837583;

		public static final int progress_style = 2130837584;

		public static final int pwd_rest_pass = 2130837585;

		public static final int pwd_rest_phone = 2130837586;

		public static final int qqlogin_icon = 2130837587;

		public static final int real_name_type = 2130837588;

		public static final int rectangle_img = 2130837589;

		public static final int selector_agreement = 2130837590;

		public static final int selector_pickerview_btn = 2130837591;

		public static final int shape_gradient_corner_5fa2fb_7d77f7 = 2130837592;

		public static final int shape_gradient_rect_5fa2fb_7d77f7 = 2130837593;

		public static final int sq_icon_customer_phone = 2130837594;

		public static final int sq_icon_fix_tool = 2130837595;

		public static final int sq_icon_info_binding = 2130837596;

		public static final int start_game_btn_press = 2130837597;

		public static final int start_game_btn_style = 2130837598;

		public static final int start_game_btn_unpress = 2130837599;

		public static final int state_button_type = 2130837600;

		public static final int state_button_type03 = 2130837601;

		public static final int state_button_type2 = 2130837602;

		public static final int sy37_ad_item_del = 2130837603;

		public static final int sy37_alipay_info = 2130837604;

		public static final int sy37_background = 2130837605;

		public static final int sy37_bg_account_drop_select = 2130837606;

		public static final int sy37_bg_account_right_flag = 2130837607;

		public static final int sy37_bg_btn_change_account = 2130837608;

		public static final int sy37_bg_btn_exit_0 = 2130837609;

		public static final int sy37_bg_btn_exit_1 = 2130837610;

		public static final int sy37_bg_edit = 2130837611;

		public static final int sy37_bg_get_verify_code = 2130837612;

		public static final int sy37_bg_grew = 2130837613;

		public static final int sy37_bg_kefu_dialog = 2130837614;

		public static final int sy37_bg_kefu_dialog_simple = 2130837615;

		public static final int sy37_bg_kefu_gift = 2130837616;

		public static final int sy37_bg_kefu_gift_detail = 2130837617;

		public static final int sy37_bg_kefu_gift_detail_content = 2130837618;

		public static final int sy37_bg_kefu_guide = 2130837619;

		public static final int sy37_bg_kefu_keyword_0 = 2130837620;

		public static final int sy37_bg_kefu_keyword_1 = 2130837621;

		public static final int sy37_bg_kefu_list = 2130837622;

		public static final int sy37_bg_kefu_modify = 2130837623;

		public static final int sy37_bg_kefu_news = 2130837624;

		public static final int sy37_bg_kefu_pay_head = 2130837625;

		public static final int sy37_bg_kefu_progess_b = 2130837626;

		public static final int sy37_bg_kefu_progess_f = 2130837627;

		public static final int sy37_bg_kefu_strategy = 2130837628;

		public static final int sy37_bg_kefu_webview_head = 2130837629;

		public static final int sy37_bg_layout_change_account = 2130837630;

		public static final int sy37_bg_line = 2130837631;

		public static final int sy37_bg_login_dialog = 2130837632;

		public static final int sy37_bg_menu_four = 2130837633;

		public static final int sy37_bg_menu_two = 2130837634;

		public static final int sy37_bg_org = 2130837635;

		public static final int sy37_bg_point_0 = 2130837636;

		public static final int sy37_bg_point_1 = 2130837637;

		public static final int sy37_bg_pop_content_left = 2130837638;

		public static final int sy37_bg_pop_content_right = 2130837639;

		public static final int sy37_bg_progress_load = 2130837640;

		public static final int sy37_bg_reg_by_phone = 2130837641;

		public static final int sy37_bg_reg_by_phone_simple = 2130837642;

		public static final int sy37_binding_account = 2130837643;

		public static final int sy37_binding_email = 2130837644;

		public static final int sy37_binding_mobile = 2130837645;

		public static final int sy37_btn_back_bg = 2130837646;

		public static final int sy37_btn_back_bg_down = 2130837647;

		public static final int sy37_btn_back_bg_up = 2130837648;

		public static final int sy37_btn_blue_bg_0 = 2130837649;

		public static final int sy37_btn_blue_bg_1 = 2130837650;

		public static final int sy37_btn_commit_selector = 2130837651;

		public static final int sy37_btn_exit = 2130837652;

		public static final int sy37_btn_green_bg_0 = 2130837653;

		public static final int sy37_btn_green_bg_1 = 2130837654;

		public static final int sy37_btn_green_verybig_down = 2130837655;

		public static final int sy37_btn_green_verybig_up = 2130837656;

		public static final int sy37_btn_kefu_back = 2130837657;

		public static final int sy37_btn_kefu_blue = 2130837658;

		public static final int sy37_btn_user_set_center_bg_up = 2130837659;

		public static final int sy37_ca_bg = 2130837660;

		public static final int sy37_change_password = 2130837661;

		public static final int sy37_check_selector = 2130837662;

		public static final int sy37_checkbox_bg = 2130837663;

		public static final int sy37_checkbox_checked = 2130837664;

		public static final int sy37_comment_hd = 2130837665;

		public static final int sy37_customer_float_view_bg = 2130837666;

		public static final int sy37_cut_bg = 2130837667;

		public static final int sy37_d = 2130837668;

		public static final int sy37_d_icon = 2130837669;

		public static final int sy37_desc_title_bg = 2130837670;

		public static final int sy37_detail_downlayout_bg = 2130837671;

		public static final int sy37_dialog_close = 2130837672;

		public static final int sy37_dialog_content_bg = 2130837673;

		public static final int sy37_dialog_tips_bg = 2130837674;

		public static final int sy37_dialog_topbar = 2130837675;

		public static final int sy37_disconnected = 2130837676;

		public static final int sy37_divider = 2130837677;

		public static final int sy37_down_0 = 2130837678;

		public static final int sy37_down_1 = 2130837679;

		public static final int sy37_float_box = 2130837680;

		public static final int sy37_half_ap_bg = 2130837681;

		public static final int sy37_ic_launcher = 2130837682;

		public static final int sy37_icon_account = 2130837683;

		public static final int sy37_icon_account_0 = 2130837684;

		public static final int sy37_icon_account_1 = 2130837685;

		public static final int sy37_icon_activity = 2130837686;

		public static final int sy37_icon_activity_0 = 2130837687;

		public static final int sy37_icon_activity_1 = 2130837688;

		public static final int sy37_icon_app = 2130837689;

		public static final int sy37_icon_bind_mobile = 2130837690;

		public static final int sy37_icon_confirm_0 = 2130837691;

		public static final int sy37_icon_confirm_1 = 2130837692;

		public static final int sy37_icon_customer_float_left = 2130837693;

		public static final int sy37_icon_customer_float_right = 2130837694;

		public static final int sy37_icon_customer_service_pop = 2130837695;

		public static final int sy37_icon_default = 2130837696;

		public static final int sy37_icon_default_head = 2130837697;

		public static final int sy37_icon_game = 2130837698;

		public static final int sy37_icon_game_0 = 2130837699;

		public static final int sy37_icon_game_1 = 2130837700;

		public static final int sy37_icon_gift_default = 2130837701;

		public static final int sy37_icon_gift_finish_0 = 2130837702;

		public static final int sy37_icon_gift_finish_1 = 2130837703;

		public static final int sy37_icon_go = 2130837704;

		public static final int sy37_icon_info = 2130837705;

		public static final int sy37_icon_kefu_back_0 = 2130837706;

		public static final int sy37_icon_kefu_back_1 = 2130837707;

		public static final int sy37_icon_kefu_check = 2130837708;

		public static final int sy37_icon_kefu_checked = 2130837709;

		public static final int sy37_icon_kefu_down = 2130837710;

		public static final int sy37_icon_kefu_gift = 2130837711;

		public static final int sy37_icon_kefu_gift_b = 2130837712;

		public static final int sy37_icon_kefu_message_0 = 2130837713;

		public static final int sy37_icon_kefu_message_1 = 2130837714;

		public static final int sy37_icon_kefu_message_b = 2130837715;

		public static final int sy37_icon_kefu_news = 2130837716;

		public static final int sy37_icon_kefu_strategy = 2130837717;

		public static final int sy37_icon_kefu_uncheck = 2130837718;

		public static final int sy37_icon_line = 2130837719;

		public static final int sy37_icon_list_diver = 2130837720;

		public static final int sy37_icon_null = 2130837721;

		public static final int sy37_icon_pop_bbs = 2130837722;

		public static final int sy37_icon_pop_card = 2130837723;

		public static final int sy37_icon_pop_change = 2130837724;

		public static final int sy37_icon_pop_gl = 2130837725;

		public static final int sy37_icon_pop_help = 2130837726;

		public static final int sy37_icon_pop_red = 2130837727;

		public static final int sy37_icon_pop_screenshot = 2130837728;

		public static final int sy37_icon_pop_service = 2130837729;

		public static final int sy37_icon_pop_user = 2130837730;

		public static final int sy37_icon_reg_phone = 2130837731;

		public static final int sy37_icon_service = 2130837732;

		public static final int sy37_icon_service_0 = 2130837733;

		public static final int sy37_icon_service_1 = 2130837734;

		public static final int sy37_icon_submit = 2130837735;

		public static final int sy37_icon_submit_1 = 2130837736;

		public static final int sy37_icon_submit_1_simple = 2130837737;

		public static final int sy37_icon_submit_simple = 2130837738;

		public static final int sy37_icon_to_left = 2130837739;

		public static final int sy37_icon_to_right = 2130837740;

		public static final int sy37_icon_url = 2130837741;

		public static final int sy37_img_loading = 2130837742;

		public static final int sy37_in = 2130837743;

		public static final int sy37_kefu_bg_modifypw_et = 2130837744;

		public static final int sy37_kefu_login_line = 2130837745;

		public static final int sy37_kefu_progress = 2130837746;

		public static final int sy37_kefu_reg = 2130837747;

		public static final int sy37_kefu_reg_simple = 2130837748;

		public static final int sy37_kefu_submit = 2130837749;

		public static final int sy37_kefu_submit_simple = 2130837750;

		public static final int sy37_kefu_user_et_bg = 2130837751;

		public static final int sy37_kefu_user_et_bg2 = 2130837752;

		public static final int sy37_landing_bottom_message_img = 2130837753;

		public static final int sy37_layout_white_bg = 2130837754;

		public static final int sy37_list_devider = 2130837755;

		public static final int sy37_load_inner = 2130837756;

		public static final int sy37_load_outer = 2130837757;

		public static final int sy37_loading = 2130837758;

		public static final int sy37_login_0 = 2130837759;

		public static final int sy37_login_1 = 2130837760;

		public static final int sy37_login_game = 2130837761;

		public static final int sy37_login_help = 2130837762;

		public static final int sy37_login_logo = 2130837763;

		public static final int sy37_logo_mobile = 2130837764;

		public static final int sy37_logview_forget_pwd_btn_selector = 2130837765;

		public static final int sy37_m_bg_notice_title = 2130837766;

		public static final int sy37_m_icon_close = 2130837767;

		public static final int sy37_m_icon_left = 2130837768;

		public static final int sy37_merchant_title_info = 2130837769;

		public static final int sy37_message_tip = 2130837770;

		public static final int sy37_my_gift = 2130837771;

		public static final int sy37_my_information = 2130837772;

		public static final int sy37_my_wallet = 2130837773;

		public static final int sy37_notice_down_tips = 2130837774;

		public static final int sy37_p_bg = 2130837775;

		public static final int sy37_pay_load_bg = 2130837776;

		public static final int sy37_pay_load_fill = 2130837777;

		public static final int sy37_pay_load_wait = 2130837778;

		public static final int sy37_paylogo = 2130837779;

		public static final int sy37_paylogo_bg = 2130837780;

		public static final int sy37_pop_bg = 2130837781;

		public static final int sy37_pop_bg_left = 2130837782;

		public static final int sy37_pop_bg_right = 2130837783;

		public static final int sy37_progress_horizontal = 2130837784;

		public static final int sy37_qq_progress = 2130837785;

		public static final int sy37_reg = 2130837786;

		public static final int sy37_reg_0 = 2130837787;

		public static final int sy37_reg_01 = 2130837788;

		public static final int sy37_reg_01_simple = 2130837789;

		public static final int sy37_reg_1 = 2130837790;

		public static final int sy37_reg_simple = 2130837791;

		public static final int sy37_retrieve_password = 2130837792;

		public static final int sy37_sdk_launcher = 2130837793;

		public static final int sy37_secure_code = 2130837794;

		public static final int sy37_security_center = 2130837795;

		public static final int sy37_share_wx_online = 2130837796;

		public static final int sy37_share_wx_sessions = 2130837797;

		public static final int sy37_splash_land = 2130837798;

		public static final int sy37_splash_port = 2130837799;

		public static final int sy37_title_background = 2130837800;

		public static final int sy37_top_bg = 2130837801;

		public static final int sy37_transparent = 2130837802;

		public static final int sy37_update_bg = 2130837803;

		public static final int sy37_update_btn = 2130837804;

		public static final int sy37_update_btn_no = 2130837805;

		public static final int sy37_update_btn_ok = 2130837806;

		public static final int sy37_update_down_btn = 2130837807;

		public static final int sy37_update_hide_btn = 2130837808;

		public static final int sy37_update_notice_bg = 2130837809;

		public static final int sy37_update_progress = 2130837810;

		public static final int sy37_update_progress_bg = 2130837811;

		public static final int sy37_update_progressbar = 2130837812;

		public static final int sy37_update_scroll_bar = 2130837813;

		public static final int sy37_update_scroll_bg = 2130837814;

		public static final int sy37_update_top_bg = 2130837815;

		public static final int sy37_user_pwd_eye_close = 2130837816;

		public static final int sy37_user_pwd_eye_open = 2130837817;

		public static final int sy37_user_set_center_bg_center = 2130837818;

		public static final int sy37_user_set_center_bg_center_2 = 2130837819;

		public static final int sy37_user_set_center_bg_down = 2130837820;

		public static final int sy37_user_set_center_bg_down_2 = 2130837821;

		public static final int sy37_user_set_center_bg_up = 2130837822;

		public static final int sy37_user_set_center_bg_up_2 = 2130837823;

		public static final int sy37_user_set_center_right_bg = 2130837824;

		public static final int sy37_user_set_delete = 2130837825;

		public static final int sy37_user_set_down_bg_down = 2130837826;

		public static final int sy37_user_set_down_bg_up = 2130837827;

		public static final int sy37_weibo_progress = 2130837828;

		public static final int sy37_weixin_progress = 2130837829;

		public static final int sy37_welcom_color_bg = 2130837830;

		public static final int sy37_welcom_main_bg = 2130837831;

		public static final int sy37_welcom_texture = 2130837832;

		public static final int sy37_welcom_texture_bg = 2130837833;

		public static final int sy37_window_user_bg = 2130837834;

		public static final int sy37_wm_img_move = 2130837835;

		public static final int sy37_wm_move_hide_trance_left = 2130837836;

		public static final int sy37_wm_move_hide_trance_right = 2130837837;

		public static final int sy3y_regs_bg = 2130837838;

		public static final int sy3y_regs_bg_orange_bg = 2130837839;

		public static final int sy_icon_web_close = 2130837840;

		public static final int sy_payweb_close = 2130837841;

		public static final int tab_selector = 2130837842;

		public static final int tab_state = 2130837843;

		public static final int th_copy = 2130837844;

		public static final int tip_bg = 2130837845;

		public static final int trancolor = 2130837876;

		public static final int user_icon_phone = 2130837846;

		public static final int user_icon_pwd = 2130837847;

		public static final int user_icon_vernaem = 2130837848;

		public static final int user_zone_acc = 2130837849;

		public static final int user_zone_back = 2130837850;

		public static final int user_zone_head = 2130837851;

		public static final int user_zone_my_info = 2130837852;

		public static final int user_zone_phone = 2130837853;

		public static final int user_zone_saft = 2130837854;

		public static final int usrzone_bg = 2130837855;

		public static final int var_name_real = 2130837856;

		public static final int vip_bar_bg_type = 2130837857;

		public static final int vip_img02 = 2130837858;

		public static final int vip_img03 = 2130837859;

		public static final int vip_img04 = 2130837860;

		public static final int vip_img05 = 2130837861;

		public static final int weibologin_icon = 2130837862;

		public static final int weixinlogin_icon = 2130837863;

		public static final int wel_corner_bg = 2130837864;

		public static final int wx_pay_img = 2130837865;

		public static final int wxin_pay_img = 2130837866;

		public static final int xg_pwd = 2130837867;

		public static final int xn_img = 2130837868;

		public static final int zhifubao_img = 2130837869;

		public static final int zone_head_icon = 2130837870;

	}

	public static final class id {

		public static final int LinearLayout_1 = 2131493116;

		public static final int acc_line = 2131492872;

		public static final int account = 2131493066;

		public static final int account_et = 2131492882;

		public static final int account_img = 2131492984;

		public static final int account_login_view = 2131492908;

		public static final int account_others_ly = 2131492873;

		public static final int account_pwd_edit = 2131492874;

		public static final int account_record_lv = 2131492881;

		public static final int account_register_view = 2131492907;

		public static final int account_tv = 2131492891;

		public static final int account_unm_edit = 2131492870;

		public static final int action_back_ly = 2131493256;

		public static final int action_ly = 2131493255;

		public static final int active_account_tv = 2131492949;

		public static final int activities = 2131493069;

		public static final int agreecontaniner = 2131493145;

		public static final int ali_pay_ly = 2131492938;

		public static final int argument_tv = 2131492885;

		public static final int auth_content_succ = 2131493287;

		public static final int authen_name_content = 2131493284;

		public static final int auto_regs_account = 2131493204;

		public static final int auto_regs_gogame = 2131493198;

		public static final int auto_regs_msg = 2131493202;

		public static final int auto_regs_pwd = 2131493205;

		public static final int auto_regs_sqlogo = 2131493199;

		public static final int auto_regs_ssuccess = 2131493203;

		public static final int auto_regs_title = 2131493200;

		public static final int avatar = 2131493081;

		public static final int back = 2131493222;

		public static final int backGameLayout = 2131493078;

		public static final int backToGame = 2131493079;

		public static final int back_btn = 2131492954;

		public static final int back_ly = 2131492911;

		public static final int back_tv = 2131492944;

		public static final int back_view = 2131493261;

		public static final int bar = 2131493065;

		public static final int bd_phone_content = 2131493283;

		public static final int bd_phone_content_succ = 2131492921;

		public static final int bd_phone_txt = 2131492916;

		public static final int birdayLayout = 2131493121;

		public static final int bold = 2131492864;

		public static final int btnCancel = 2131492976;

		public static final int btnCancle = 2131492897;

		public static final int btnLayout = 2131493112;

		public static final int btnOk = 2131492896;

		public static final int btnSubmit = 2131492978;

		public static final int btn_changeAccount = 2131493003;

		public static final int btn_copy = 2131493024;

		public static final int btn_customer_fix_tool = 2131493253;

		public static final int btn_customer_info_bind = 2131493252;

		public static final int btn_customer_phone_no = 2131493251;

		public static final int bugle_icon = 2131493001;

		public static final int button = 2131493098;

		public static final int cancel = 2131493036;

		public static final int cb_agreement = 2131492884;

		public static final int center = 2131492867;

		public static final int changeAccountBtn = 2131493039;

		public static final int change_password_iv = 2131492875;

		public static final int charge_img = 2131492985;

		public static final int close = 2131493097;

		public static final int close_dialog_iv = 2131492914;

		public static final int close_floview = 2131493262;

		public static final int code_btn = 2131492931;

		public static final int code_edit = 2131492930;

		public static final int code_line = 2131492932;

		public static final int code_line_view = 2131492940;

		public static final int commonLayout = 2131493218;

		public static final int common_tab_layout = 2131492906;

		public static final int confirm = 2131493037;

		public static final int content = 2131492895;

		public static final int contentLayout = 2131493064;

		public static final int content_container = 2131492982;

		public static final int count_down_tv = 2131492919;

		public static final int creatRole = 2131493045;

		public static final int creatRoleBtn = 2131493046;

		public static final int custom_account_login_ly = 2131492926;

		public static final int dateViews = 2131493219;

		public static final int date_select_tv = 2131492966;

		public static final int day = 2131492997;

		public static final int delete_iv = 2131492892;

		public static final int desc = 2131493014;

		public static final int dialogStr = 2131492989;

		public static final int dialog_back_im = 2131492903;

		public static final int dialog_back_iv = 2131492912;

		public static final int dialog_bottom_ly = 2131492915;

		public static final int dialog_container_layout = 2131492909;

		public static final int dialog_icon_xu = 2131492913;

		public static final int dividerline = 2131493071;

		public static final int downInfo = 2131493115;

		public static final int downicon = 2131493020;

		public static final int edit_phone_view = 2131493288;

		public static final int error_iv = 2131492969;

		public static final int experience_up_txt = 2131493270;

		public static final int experience_val = 2131493268;

		public static final int experience_val_total = 2131493269;

		public static final int failed_layout = 2131492968;

		public static final int failed_message_text = 2131492970;

		public static final int fg_accounts = 2131493008;

		public static final int fg_cancel = 2131493060;

		public static final int fg_confirm = 2131493061;

		public static final int fg_delete = 2131493010;

		public static final int fg_name = 2131493009;

		public static final int fg_pwd_login_eye = 2131493110;

		public static final int fg_select_account = 2131493108;

		public static final int find_pwd_code = 2131492929;

		public static final int find_pwd_one = 2131492927;

		public static final int find_pwd_two = 2131492928;

		public static final int fl_change_pwd = 2131493280;

		public static final int forget_password_tv = 2131492878;

		public static final int gcoin_gridview = 2131492955;

		public static final int getGift = 2131493023;

		public static final int getappconfigBtn = 2131493050;

		public static final int giftIcon = 2131493033;

		public static final int giftLayout = 2131493032;

		public static final int giftLine = 2131493084;

		public static final int giftTitle = 2131493034;

		public static final int gift_bag_btn = 2131492974;

		public static final int gift_bag_detail = 2131492973;

		public static final int gift_bag_name = 2131492972;

		public static final int goto_up = 2131493271;

		public static final int header = 2131493193;

		public static final int help = 2131493067;

		public static final int hide_btn = 2131493216;

		public static final int hotGame = 2131493070;

		public static final int hour = 2131492998;

		public static final int ibt_back = 2131492887;

		public static final int icon = 2131493015;

		public static final int icon_vip = 2131493266;

		public static final int imageView = 2131493011;

		public static final int imageView1 = 2131493143;

		public static final int info = 2131493016;

		public static final int isMan = 2131493118;

		public static final int isSecret = 2131493120;

		public static final int isWoman = 2131493119;

		public static final int italic = 2131492865;

		public static final int iv_account_arrow = 2131492871;

		public static final int iv_close = 2131493210;

		public static final int iv_left_action_img = 2131493257;

		public static final int iv_right_action_img = 2131493260;

		public static final int iv_screenshot = 2131493209;

		public static final int joinRoom = 2131493053;

		public static final int kefu_img = 2131492986;

		public static final int kefu_tv = 2131492877;

		public static final int keyboard = 2131493192;

		public static final int layout_change_account_title = 2131493004;

		public static final int layout_exit_btns = 2131493056;

		public static final int layout_view = 2131492898;

		public static final int left = 2131492868;

		public static final int listView = 2131493095;

		public static final int listViewBack = 2131493093;

		public static final int listViewBtnLayout = 2131493091;

		public static final int listViewLayout = 2131493090;

		public static final int listViewTitle = 2131493092;

		public static final int list_view = 2131492967;

		public static final int ll_bdphone = 2131493272;

		public static final int ll_head_view = 2131493263;

		public static final int ll_progress = 2131492951;

		public static final int ll_pwd = 2131493278;

		public static final int ll_tap = 2131492987;

		public static final int ll_vername = 2131493275;

		public static final int load_fail = 2131492952;

		public static final int loading = 2131493007;

		public static final int loaidng_progress_layout = 2131493021;

		public static final int log_out = 2131493265;

		public static final int loginAccount = 2131493105;

		public static final int loginBtn = 2131493038;

		public static final int loginInfo = 2131493104;

		public static final int loginLayout = 2131493103;

		public static final int loginName = 2131493107;

		public static final int loginPW = 2131493109;

		public static final int login_by_pwd = 2131492905;

		public static final int logo = 2131492983;

		public static final int logoutBtn = 2131493042;

		public static final int look_order = 2131493282;

		public static final int managerLayout = 2131493076;

		public static final int message = 2131493035;

		public static final int min = 2131492999;

		public static final int modifyBack = 2131493124;

		public static final int modifyDesc = 2131493128;

		public static final int modifyLayout = 2131493088;

		public static final int modifyPWLayout = 2131493096;

		public static final int modifyPWback = 2131493127;

		public static final int modifyPersonLine = 2131493086;

		public static final int modifyPersonSub = 2131493125;

		public static final int modifySub = 2131493132;

		public static final int money = 2131493163;

		public static final int month = 2131492996;

		public static final int msg = 2131493196;

		public static final int name = 2131493017;

		public static final int name_ver = 2131493277;

		public static final int name_view = 2131493276;

		public static final int netload = 2131493094;

		public static final int newBirthday = 2131493122;

		public static final int newIcon = 2131493027;

		public static final int newMobile = 2131493123;

		public static final int newNick = 2131493117;

		public static final int newsLayout = 2131493026;

		public static final int newsPW = 2131493130;

		public static final int newsPWConform = 2131493131;

		public static final int newsTitle = 2131493028;

		public static final int normal = 2131492866;

		public static final int oldPW = 2131493129;

		public static final int one_key_register_ly = 2131492924;

		public static final int options1 = 2131492991;

		public static final int options2 = 2131492992;

		public static final int options3 = 2131492993;

		public static final int optionspicker = 2131492990;

		public static final int outmost_container = 2131492981;

		public static final int parentLayout = 2131493062;

		public static final int parent_layout = 2131492953;

		public static final int payBtn = 2131493040;

		public static final int payBtn2 = 2131493041;

		public static final int pay_channel_name_tv = 2131492979;

		public static final int pay_date_tv = 2131492980;

		public static final int pay_fee_tv = 2131492936;

		public static final int pay_wait_progress = 2131493191;

		public static final int pernal_webView = 2131493183;

		public static final int personInfo = 2131493077;

		public static final int phone_code_edit = 2131492920;

		public static final int phone_line_view = 2131492939;

		public static final int phone_login_ly = 2131492925;

		public static final int phone_unm_edit = 2131492918;

		public static final int phone_view = 2131493273;

		public static final int point = 2131493164;

		public static final int pop_bbs = 2131493237;

		public static final int pop_bbs_layout = 2131493236;

		public static final int pop_bbs_red = 2131493238;

		public static final int pop_change = 2131493246;

		public static final int pop_change_layout = 2131493245;

		public static final int pop_change_red = 2131493247;

		public static final int pop_gl = 2131493240;

		public static final int pop_gl_layout = 2131493239;

		public static final int pop_gl_red = 2131493241;

		public static final int pop_lb = 2131493234;

		public static final int pop_lb_layout = 2131493233;

		public static final int pop_lb_red = 2131493235;

		public static final int pop_screenshot = 2131493249;

		public static final int pop_screenshot_layout = 2131493248;

		public static final int pop_service = 2131493243;

		public static final int pop_service_layout = 2131493242;

		public static final int pop_service_red = 2131493244;

		public static final int pop_user = 2131493231;

		public static final int pop_user_layout = 2131493230;

		public static final int pop_user_red = 2131493232;

		public static final int product_name_tv = 2131492935;

		public static final int progress = 2131493022;

		public static final int progressBar_vip = 2131493267;

		public static final int progress_view = 2131493212;

		public static final int progressbar = 2131493215;

		public static final int pwBtnLayout = 2131493126;

		public static final int pwLine = 2131493087;

		public static final int pwd_edit = 2131492883;

		public static final int pwd_line = 2131492876;

		public static final int pwd_unm_edit = 2131492933;

		public static final int pwd_unm_line = 2131492934;

		public static final int pws_view = 2131493279;

		public static final int quitRoom = 2131493054;

		public static final int rb_ali = 2131492959;

		public static final int rb_weixin = 2131492960;

		public static final int recharge_state_iv = 2131492942;

		public static final int recharge_state_tv = 2131492943;

		public static final int refresh_btn = 2131492971;

		public static final int regBtn = 2131493139;

		public static final int regByPhoneBtnLayout = 2131493142;

		public static final int regByPhoneLayout = 2131493101;

		public static final int regByPhoneNumInfo = 2131493150;

		public static final int regByPhoneNumLayout = 2131493102;

		public static final int regInfo = 2131493133;

		public static final int regLayout = 2131493100;

		public static final int regName = 2131493134;

		public static final int regPW = 2131493135;

		public static final int regs_bg = 2131493201;

		public static final int regs_line = 2131493197;

		public static final int reload = 2131493190;

		public static final int reset_pwd_content = 2131493285;

		public static final int reset_pwd_content_succ = 2131493289;

		public static final int result_txt = 2131492890;

		public static final int rg_pay_bal = 2131492958;

		public static final int right = 2131492869;

		public static final int rv_topbar = 2131492975;

		public static final int scrollView1 = 2131493170;

		public static final int sdkVersion = 2131493063;

		public static final int second = 2131493000;

		public static final int select_ly = 2131492964;

		public static final int service = 2131493068;

		public static final int share_wx_online = 2131493208;

		public static final int share_wx_sessions = 2131493207;

		public static final int share_wx_view = 2131493206;

		public static final int showExit = 2131493043;

		public static final int showPersonalBtn = 2131493052;

		public static final int showSQWebBtn = 2131493044;

		public static final int size = 2131493019;

		public static final int sort = 2131493018;

		public static final int sourceBack = 2131493225;

		public static final int sourceLayout = 2131493223;

		public static final int sourceLine = 2131493227;

		public static final int sourcelistView = 2131493226;

		public static final int sq_ll_customer_root_view = 2131493250;

		public static final int sq_wm_layout = 2131493229;

		public static final int start_game_btn = 2131492961;

		public static final int stay_view = 2131492948;

		public static final int stop_start_btn = 2131493217;

		public static final int strategyIcon = 2131493030;

		public static final int strategyLayout = 2131493029;

		public static final int strategyTitle = 2131493031;

		public static final int submitDataBtn = 2131493047;

		public static final int submitStatisticsInfo = 2131493049;

		public static final int sy37_account_btn_regByPhoneNum = 2131493157;

		public static final int sy37_account_edit_phoneNum = 2131493151;

		public static final int sy37_account_edit_verifyCode = 2131493153;

		public static final int sy37_btn_enter_bbs = 2131493058;

		public static final int sy37_btn_exit_game = 2131493057;

		public static final int sy37_btn_getVerifyCode = 2131493152;

		public static final int sy37_img_exit_res = 2131493055;

		public static final int sy37_login_forget_pwd_btn = 2131493111;

		public static final int sy37_m_active_btn_confirm = 2131493174;

		public static final int sy37_m_active_btn_get_code = 2131493175;

		public static final int sy37_m_active_edit_accode = 2131493172;

		public static final int sy37_m_active_img_clean = 2131493173;

		public static final int sy37_m_active_text_accode_desc = 2131493171;

		public static final int sy37_m_active_text_accode_title = 2131493169;

		public static final int sy37_m_img_notice_close = 2131493177;

		public static final int sy37_m_img_payweb_close = 2131493182;

		public static final int sy37_m_layout_accode_title = 2131493168;

		public static final int sy37_m_layout_notice_title = 2131493176;

		public static final int sy37_m_layout_payweb_title = 2131493181;

		public static final int sy37_m_layout_perweb_title = 2131493184;

		public static final int sy37_m_text_notice_title = 2131493178;

		public static final int sy37_m_web_container_close_imgbtn = 2131493187;

		public static final int sy37_m_web_container_nav_ly = 2131493185;

		public static final int sy37_m_web_container_title_tv = 2131493186;

		public static final int sy37_m_web_container_wv = 2131493188;

		public static final int sy37_m_webview_lottery = 2131493179;

		public static final int sy37_m_webview_notice = 2131493180;

		public static final int sy37_qqloginbtn = 2131493073;

		public static final int sy37_reg_by_phone_clause = 2131493146;

		public static final int sy37_reg_by_phone_clause_text = 2131493147;

		public static final int sy37_reg_by_phone_text_has_account = 2131493148;

		public static final int sy37_reg_by_phone_text_has_account2 = 2131493158;

		public static final int sy37_reg_by_phonenum_clause = 2131493155;

		public static final int sy37_reg_by_phonenum_clause_text = 2131493156;

		public static final int sy37_reg_by_phonenum_clause_view = 2131493154;

		public static final int sy37_reg_clause = 2131493137;

		public static final int sy37_reg_clause_text = 2131493138;

		public static final int sy37_reg_clause_view = 2131493136;

		public static final int sy37_reg_text_by_email = 2131493149;

		public static final int sy37_reg_text_by_email2 = 2131493159;

		public static final int sy37_reg_text_by_phone = 2131493141;

		public static final int sy37_reg_text_has_account = 2131493140;

		public static final int sy37_weibologinbtn = 2131493074;

		public static final int sy37_weixinloginbtn = 2131493075;

		public static final int tab_group = 2131492946;

		public static final int tab_iv_image = 2131492901;

		public static final int tab_name = 2131492902;

		public static final int textView1 = 2131493144;

		public static final int textView2 = 2131493006;

		public static final int text_account = 2131493005;

		public static final int text_flag_account = 2131493106;

		public static final int thirdLoginContainer = 2131493072;

		public static final int time = 2131493013;

		public static final int timeDesc = 2131493025;

		public static final int time_tv = 2131492965;

		public static final int timepicker = 2131492994;

		public static final int tipTxt = 2131492894;

		public static final int tips_login_reg_view = 2131493099;

		public static final int title = 2131493012;

		public static final int titleLayout = 2131493059;

		public static final int titleText = 2131493224;

		public static final int title_bar = 2131492963;

		public static final int toLogin = 2131493114;

		public static final int toReg = 2131493113;

		public static final int to_bd_phone = 2131493274;

		public static final int to_login_sb = 2131492879;

		public static final int to_next_btn = 2131492922;

		public static final int to_next_sb = 2131492950;

		public static final int to_phone_login = 2131492880;

		public static final int to_register_sb = 2131492886;

		public static final int to_sure_sb = 2131492941;

		public static final int togBtn = 2131493281;

		public static final int togame = 2131493195;

		public static final int top_operate_ly = 2131492910;

		public static final int toservice = 2131493194;

		public static final int tvTitle = 2131492977;

		public static final int tv_coin = 2131492899;

		public static final int tv_kefu = 2131492923;

		public static final int tv_left_action_text = 2131493258;

		public static final int tv_num = 2131492900;

		public static final int tv_right_action_text = 2131493259;

		public static final int tv_tab_title = 2131492988;

		public static final int tv_tips = 2131493002;

		public static final int tv_title = 2131492888;

		public static final int update_notice = 2131493211;

		public static final int update_size = 2131493214;

		public static final int update_size_tips = 2131493213;

		public static final int upgradeDataBtn = 2131493048;

		public static final int userName = 2131493082;

		public static final int user_code = 2131493286;

		public static final int user_icon_iv = 2131493264;

		public static final int user_name = 2131492962;

		public static final int user_set_center_layout_One = 2131493083;

		public static final int user_set_top_layout_One = 2131493080;

		public static final int view_content = 2131492917;

		public static final int waiting = 2131493189;

		public static final int walletBack = 2131493162;

		public static final int walletBtnLayout = 2131493161;

		public static final int walletGift = 2131493166;

		public static final int walletLayout = 2131493160;

		public static final int walletLine = 2131493085;

		public static final int walletSub = 2131493165;

		public static final int walletTips = 2131493167;

		public static final int walletView = 2131493089;

		public static final int webView = 2131492893;

		public static final int web_view = 2131492889;

		public static final int webview = 2131492904;

		public static final int webviewLayout = 2131493228;

		public static final int webviewTime = 2131493221;

		public static final int webviewTitle = 2131493220;

		public static final int weixin_pay_ly = 2131492937;

		public static final int welcome_tips_tv = 2131492947;

		public static final int wxShareBtn = 2131493051;

		public static final int wx_way = 2131492957;

		public static final int wxentry_main_id = 2131493254;

		public static final int xy_layout = 2131492945;

		public static final int year = 2131492995;

		public static final int zfb_way = 2131492956;

	}

	public static final class integer {

		public static final int animation_default_duration = 2131296256;

	}

	public static final class layout {

		public static final int account_login_view = 2130903040;

		public static final int account_register_view = 2130903041;

		public static final int activity_wx_h5_pay = 2130903042;

		public static final int adapter_account_record = 2130903043;

		public static final int alipay_h5_activity = 2130903044;

		public static final int alite_msg_dialog = 2130903045;

		public static final int change_coin_item = 2130903046;

		public static final int common_tab_item = 2130903047;

		public static final int dialog_account_appeal = 2130903048;

		public static final int dialog_account_login_register = 2130903049;

		public static final int dialog_base_layout = 2130903050;

		public static final int dialog_bind_phone = 2130903051;

		public static final int dialog_choose_login_mode_new = 2130903052;

		public static final int dialog_forget_pawd = 2130903053;

		public static final int dialog_forget_send_phone_code = 2130903054;

		public static final int dialog_pay = 2130903055;

		public static final int dialog_phone_login = 2130903056;

		public static final int dialog_recharge_state = 2130903057;

		public static final int dialog_register_account_bottom = 2130903058;

		public static final int dialog_register_and_account_login = 2130903059;

		public static final int dialog_welcome_user = 2130903060;

		public static final int find_pwd_stepone_view = 2130903061;

		public static final int fragment_custom_service = 2130903062;

		public static final int fragment_gift = 2130903063;

		public static final int fragment_more = 2130903064;

		public static final int gcoin_charge_activity = 2130903065;

		public static final int gcoin_list_activity = 2130903066;

		public static final int gift_bag_item = 2130903067;

		public static final int hide_flow_view_dialog = 2130903068;

		public static final int include_pickerview_topbar = 2130903069;

		public static final int item_g_coin_record = 2130903070;

		public static final int layout_basepickerview = 2130903071;

		public static final int layout_menu_left = 2130903072;

		public static final int layout_menu_logo = 2130903073;

		public static final int layout_menu_right = 2130903074;

		public static final int layout_tab_top = 2130903075;

		public static final int load_dialog = 2130903076;

		public static final int my_toast = 2130903077;

		public static final int order_list_activity = 2130903078;

		public static final int pickerview_options = 2130903079;

		public static final int pickerview_time = 2130903080;

		public static final int sdk_game_tips_landscape_layout = 2130903081;

		public static final int sdk_game_tips_layout = 2130903082;

		public static final int sy37_account_change = 2130903083;

		public static final int sy37_account_dialog = 2130903084;

		public static final int sy37_account_item = 2130903085;

		public static final int sy37_adapter_activities = 2130903086;

		public static final int sy37_adapter_game = 2130903087;

		public static final int sy37_adapter_gift = 2130903088;

		public static final int sy37_adapter_message = 2130903089;

		public static final int sy37_adapter_mygift = 2130903090;

		public static final int sy37_adapter_service = 2130903091;

		public static final int sy37_adapter_service_down = 2130903092;

		public static final int sy37_confirm_dialog = 2130903093;

		public static final int sy37_demo_main = 2130903094;

		public static final int sy37_dialog_exit = 2130903095;

		public static final int sy37_down_dialog = 2130903096;

		public static final int sy37_home = 2130903097;

		public static final int sy37_kefu_account = 2130903098;

		public static final int sy37_kefu_account_manager_menu = 2130903099;

		public static final int sy37_kefu_account_manager_view = 2130903100;

		public static final int sy37_kefu_gift_detail = 2130903101;

		public static final int sy37_kefu_login_view = 2130903102;

		public static final int sy37_kefu_modifyperson = 2130903103;

		public static final int sy37_kefu_modifypw = 2130903104;

		public static final int sy37_kefu_reg = 2130903105;

		public static final int sy37_kefu_reg_by_phone = 2130903106;

		public static final int sy37_kefu_reg_by_phonenum = 2130903107;

		public static final int sy37_kefu_wallet = 2130903108;

		public static final int sy37_m_activation_code_dialog = 2130903109;

		public static final int sy37_m_lottery_dialog = 2130903110;

		public static final int sy37_m_notice_dialog = 2130903111;

		public static final int sy37_m_payweb_dialog = 2130903112;

		public static final int sy37_m_personal_dialog = 2130903113;

		public static final int sy37_m_web_container_dialog = 2130903114;

		public static final int sy37_netload = 2130903115;

		public static final int sy37_pay_layout_load_wait = 2130903116;

		public static final int sy37_paydialog = 2130903117;

		public static final int sy37_progress_dialog = 2130903118;

		public static final int sy37_progress_dialog_simple = 2130903119;

		public static final int sy37_reg_success = 2130903120;

		public static final int sy37_share_wx_dialog = 2130903121;

		public static final int sy37_show_screenshot_dialog = 2130903122;

		public static final int sy37_update_layout = 2130903123;

		public static final int sy37_view_account = 2130903124;

		public static final int sy37_view_activities = 2130903125;

		public static final int sy37_view_game = 2130903126;

		public static final int sy37_view_service = 2130903127;

		public static final int sy37_web_dialog = 2130903128;

		public static final int sy37_windows_pop = 2130903129;

		public static final int sy37_windows_pop_customer_service = 2130903130;

		public static final int sy37_wxentry_main = 2130903131;

		public static final int title_bar_layout = 2130903132;

		public static final int toast = 2130903133;

		public static final int user_account_fragment = 2130903134;

		public static final int view_authen_name = 2130903135;

		public static final int view_reset_pwd = 2130903136;

		public static final int weixin_pay_result = 2130903137;

	}

	public static final class raw {

		public static final int dbscript = 2131034112;

	}

	public static final class string {

		public static final int Ensure = 2131361792;

		public static final int accept_xy = 2131361793;

		public static final int activities = 2131361794;

		public static final int back_game = 2131361795;

		public static final int bd_phone = 2131361796;

		public static final int bind_mobile = 2131361797;

		public static final int bind_phone = 2131361798;

		public static final int change_phone = 2131361799;

		public static final int charge_gb = 2131361800;

		public static final int confirm_install = 2131361801;

		public static final int confirm_install_hint = 2131361802;

		public static final int fg_account = 2131361803;

		public static final int fg_account_get_verifyCode = 2131361804;

		public static final int fg_account_hint = 2131361805;

		public static final int fg_account_manager = 2131361806;

		public static final int fg_account_phone_num_hint = 2131361807;

		public static final int fg_account_verifyCode_hint = 2131361808;

		public static final int fg_back = 2131361809;

		public static final int fg_back_login = 2131361810;

		public static final int fg_back_right = 2131361811;

		public static final int fg_bind = 2131361812;

		public static final int fg_bind_email = 2131361813;

		public static final int fg_bind_mobile = 2131361814;

		public static final int fg_bind_mobile_now = 2131361815;

		public static final int fg_bind_not = 2131361816;

		public static final int fg_bind_yes = 2131361817;

		public static final int fg_birthday = 2131361818;

		public static final int fg_birthday_hint = 2131361819;

		public static final int fg_cancel = 2131361820;

		public static final int fg_cancel2 = 2131361821;

		public static final int fg_confirm = 2131361822;

		public static final int fg_copy = 2131361823;

		public static final int fg_deadline = 2131361824;

		public static final int fg_down_text = 2131361825;

		public static final int fg_en_account_hint = 2131361826;

		public static final int fg_en_pw_hint = 2131361827;

		public static final int fg_enter_bbs = 2131361828;

		public static final int fg_exit_game = 2131361829;

		public static final int fg_find = 2131361830;

		public static final int fg_find_pw = 2131361831;

		public static final int fg_find_pw_go = 2131361832;

		public static final int fg_find_pw_tips = 2131361833;

		public static final int fg_gift = 2131361834;

		public static final int fg_gift_card = 2131361835;

		public static final int fg_gift_content = 2131361836;

		public static final int fg_gift_time = 2131361837;

		public static final int fg_give_gift = 2131361838;

		public static final int fg_loading = 2131361839;

		public static final int fg_login = 2131361840;

		public static final int fg_login_bbs = 2131361841;

		public static final int fg_login_btn = 2131361842;

		public static final int fg_login_change_account = 2131361843;

		public static final int fg_login_title = 2131361844;

		public static final int fg_logining = 2131361845;

		public static final int fg_mobile_no = 2131361846;

		public static final int fg_mobile_no_hint = 2131361847;

		public static final int fg_modify_info = 2131361848;

		public static final int fg_modify_pw = 2131361849;

		public static final int fg_modify_pw_go = 2131361850;

		public static final int fg_money = 2131361851;

		public static final int fg_my_point = 2131361852;

		public static final int fg_my_wallet = 2131361853;

		public static final int fg_mygift = 2131361854;

		public static final int fg_net_again = 2131361855;

		public static final int fg_net_click = 2131361856;

		public static final int fg_net_err = 2131361857;

		public static final int fg_new_pw = 2131361858;

		public static final int fg_new_pw_conform = 2131361859;

		public static final int fg_new_pw_conform_hint = 2131361860;

		public static final int fg_new_pw_hint = 2131361861;

		public static final int fg_news = 2131361862;

		public static final int fg_nick = 2131361863;

		public static final int fg_nick_hint = 2131361864;

		public static final int fg_old_pw = 2131361865;

		public static final int fg_old_pw_hint = 2131361866;

		public static final int fg_pay_center = 2131361867;

		public static final int fg_pay_service = 2131361868;

		public static final int fg_pop_bbs = 2131361869;

		public static final int fg_pop_bbs_new = 2131361870;

		public static final int fg_pop_card = 2131361871;

		public static final int fg_pop_change = 2131361872;

		public static final int fg_pop_change_new = 2131361873;

		public static final int fg_pop_gl = 2131361874;

		public static final int fg_pop_help = 2131361875;

		public static final int fg_pop_screenshot = 2131361876;

		public static final int fg_pop_service = 2131361877;

		public static final int fg_pop_user = 2131361878;

		public static final int fg_pop_user_new = 2131361879;

		public static final int fg_pw = 2131361880;

		public static final int fg_pw_hint = 2131361881;

		public static final int fg_reg_account = 2131361882;

		public static final int fg_reg_account_hint = 2131361883;

		public static final int fg_reg_account_now = 2131361884;

		public static final int fg_reg_by_email = 2131361885;

		public static final int fg_reg_by_phone = 2131361886;

		public static final int fg_reg_by_phone_tips = 2131361887;

		public static final int fg_reg_clause_tips = 2131361888;

		public static final int fg_reg_clause_tips_1 = 2131361889;

		public static final int fg_reg_clause_tips_2 = 2131361890;

		public static final int fg_reg_has_account = 2131361891;

		public static final int fg_reg_login_now = 2131361892;

		public static final int fg_reg_pw_hint = 2131361893;

		public static final int fg_return_login = 2131361894;

		public static final int fg_secure_code = 2131361895;

		public static final int fg_secure_code_hint = 2131361896;

		public static final int fg_secure_email = 2131361897;

		public static final int fg_secure_email_hint = 2131361898;

		public static final int fg_secure_email_tips = 2131361899;

		public static final int fg_secure_find_email = 2131361900;

		public static final int fg_secure_find_mobile = 2131361901;

		public static final int fg_secure_mobile_getcode = 2131361902;

		public static final int fg_secure_mobile_hint = 2131361903;

		public static final int fg_secure_mobile_tips = 2131361904;

		public static final int fg_secure_mobile_tips_0 = 2131361905;

		public static final int fg_sex = 2131361906;

		public static final int fg_sex_boy = 2131361907;

		public static final int fg_sex_girl = 2131361908;

		public static final int fg_sex_secret = 2131361909;

		public static final int fg_start_game = 2131361910;

		public static final int fg_strategy = 2131361911;

		public static final int fg_submit = 2131361912;

		public static final int fg_surplus = 2131361913;

		public static final int fg_to_game = 2131361914;

		public static final int fg_update_down_backgroud = 2131361915;

		public static final int fg_update_down_finish = 2131361916;

		public static final int fg_update_down_title = 2131361917;

		public static final int fg_update_now = 2131361918;

		public static final int fg_update_title = 2131361919;

		public static final int fg_useraccount = 2131361920;

		public static final int fg_wallet = 2131361921;

		public static final int fg_wallet_gift = 2131361922;

		public static final int fg_wallet_sub = 2131361923;

		public static final int fg_wallet_tips_content = 2131361924;

		public static final int fg_wallet_tips_title = 2131361925;

		public static final int fg_welcome = 2131361926;

		public static final int gcoin_mark = 2131361927;

		public static final int get_phone_code = 2131361928;

		public static final int goback = 2131361929;

		public static final int kefu_account = 2131361930;

		public static final int kefu_download_app = 2131361931;

		public static final int kefu_fix_tool = 2131361932;

		public static final int kefu_gift = 2131361933;

		public static final int kefu_info_binding = 2131361934;

		public static final int kefu_messageTip = 2131361935;

		public static final int kefu_modify_pw = 2131361936;

		public static final int kefu_phone_number = 2131361937;

		public static final int kefu_start_app = 2131361938;

		public static final int kefu_view = 2131361939;

		public static final int kefu_wait_msg = 2131361940;

		public static final int kefu_wait_title = 2131361941;

		public static final int kefu_webview_404 = 2131361942;

		public static final int loading_text = 2131361943;

		public static final int logout_zone = 2131361944;

		public static final int manager_pwd = 2131361945;

		public static final int modify_name = 2131361946;

		public static final int modify_pw = 2131361947;

		public static final int my_acc = 2131361948;

		public static final int name_ver = 2131361949;

		public static final int oauth_otherlogin = 2131361950;

		public static final int pay_now = 2131361951;

		public static final int pay_phone = 2131361952;

		public static final int pay_prompt = 2131361953;

		public static final int pay_question = 2131361954;

		public static final int permission_access_coarse_location_hint = 2131361955;

		public static final int permission_access_fine_location_hint = 2131361956;

		public static final int permission_call_phone_hint = 2131361957;

		public static final int permission_camera_hint = 2131361958;

		public static final int permission_get_accounts_hint = 2131361959;

		public static final int permission_read_external_hint = 2131361960;

		public static final int permission_read_phone_hint = 2131361961;

		public static final int permission_recode_audio_hint = 2131361962;

		public static final int permission_white_external_hint = 2131361963;

		public static final int phone_login_code = 2131361964;

		public static final int pickerview_cancel = 2131361965;

		public static final int pickerview_day = 2131361966;

		public static final int pickerview_hours = 2131361967;

		public static final int pickerview_minutes = 2131361968;

		public static final int pickerview_month = 2131361969;

		public static final int pickerview_seconds = 2131361970;

		public static final int pickerview_submit = 2131361971;

		public static final int pickerview_year = 2131361972;

		public static final int rechange_gcoin_num = 2131361973;

		public static final int review_pwd = 2131361974;

		public static final int sdk_name = 2131361975;

		public static final int select_pay_way = 2131361976;

		public static final int service = 2131361977;

		public static final int update = 2131361978;

		public static final int update_tips = 2131361979;

		public static final int welcom_tips2 = 2131361980;

		public static final int wx_pay_way = 2131361981;

		public static final int zfb_pay_way = 2131361982;

	}

	public static final class style {

		public static final int AppTheme = 2131427328;

		public static final int ContentOverlay = 2131427329;

		public static final int Dialog = 2131427330;

		public static final int Layout_Text = 2131427331;

		public static final int Mdialog = 2131427332;

		public static final int NoTitleStyle = 2131427333;

		public static final int ProgressBar_style = 2131427334;

		public static final int RelativeLayout_Text = 2131427335;

		public static final int RelativeLayout_Text2 = 2131427336;

		public static final int Theme_FloatActivity = 2131427337;

		public static final int Theme_Transparent = 2131427338;

		public static final int Theme_UPPay = 2131427339;

		public static final int TitleBarDefaultStyle = 2131427340;

		public static final int TransparentActivity = 2131427341;

		public static final int Widget = 2131427342;

		public static final int backBut = 2131427343;

		public static final int base_dialog_style = 2131427344;

		public static final int custom_dialog2 = 2131427345;

		public static final int dialog_tran = 2131427346;

		public static final int easy_dialog_style = 2131427347;

		public static final int kefu_dialog = 2131427348;

		public static final int picker_view_scale_anim = 2131427349;

		public static final int picker_view_slide_anim = 2131427350;

		public static final int progressBarHorizontal = 2131427351;

		public static final int progressDialog = 2131427352;

		public static final int style_account_menu_item = 2131427353;

		public static final int style_pop_image_content = 2131427354;

		public static final int style_pop_text_content = 2131427355;

		public static final int style_service_nav_text = 2131427356;

		public static final int style_service_nav_text_title = 2131427357;

		public static final int sy37_mypopwindow_anim_style = 2131427358;

		public static final int theme = 2131427359;

	}

	public static final class styleable {

		public static final int[] TitleBar = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };

		public static final int TitleBar_tb_isLeftActionIvShow = 19;

		public static final int TitleBar_tb_isSeparatorLine = 18;

		public static final int TitleBar_tb_left_action_img = 4;

		public static final int TitleBar_tb_left_action_text = 5;

		public static final int TitleBar_tb_left_action_textColor = 6;

		public static final int TitleBar_tb_left_action_textPaddingLeft = 9;

		public static final int TitleBar_tb_left_action_textPaddingRight = 10;

		public static final int TitleBar_tb_left_action_textSize = 7;

		public static final int TitleBar_tb_left_action_textStyle = 8;

		public static final int TitleBar_tb_right_action_img = 11;

		public static final int TitleBar_tb_right_action_text = 12;

		public static final int TitleBar_tb_right_action_textColor = 13;

		public static final int TitleBar_tb_right_action_textPaddingLeft = 16;

		public static final int TitleBar_tb_right_action_textPaddingRight = 17;

		public static final int TitleBar_tb_right_action_textSize = 14;

		public static final int TitleBar_tb_right_action_textStyle = 15;

		public static final int TitleBar_tb_separatorLineColor = 20;

		public static final int TitleBar_tb_separatorLineSize = 21;

		public static final int TitleBar_tb_title_text = 0;

		public static final int TitleBar_tb_title_textColor = 1;

		public static final int TitleBar_tb_title_textSize = 2;

		public static final int TitleBar_tb_title_textStyle = 3;

		public static final int[] pickerview = { 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995 };

		public static final int pickerview_wheelview_dividerColor = 4;

		public static final int pickerview_wheelview_gravity = 0;

		public static final int pickerview_wheelview_lineSpacingMultiplier = 5;

		public static final int pickerview_wheelview_textColorCenter = 3;

		public static final int pickerview_wheelview_textColorOut = 2;

		public static final int pickerview_wheelview_textSize = 1;

		public static final int[] titleBar = { 2130771996, 2130771997, 2130771998, 2130771999, 2130772000 };

		public static final int titleBar_actionImage = 2;

		public static final int titleBar_actionText = 1;

		public static final int titleBar_backImage = 4;

		public static final int titleBar_isNoTitle = 3;

		public static final int titleBar_titleBarTitle = 0;

	}

}
