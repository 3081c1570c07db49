package com.app.xiangwan;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int popup_enter = 2130772015;
        public static int popup_exit = 2130772016;

        public static int xw_sdk_bottom_in = 2130772030;

        public static int xw_sdk_bottom_out = 2130772031;

        private anim() {
        }
    }

    public static final class attr {
        public static int alphaOffsetStep = 2130903088;

        public static int progress_btn_background_color = 2130903983;

        public static int progress_btn_background_second_color = 2130903984;

        public static int progress_btn_ball_style = 2130903985;

        public static int progress_btn_border_width = 2130903986;

        public static int progress_btn_radius = 2130903987;

        public static int progress_btn_text_color = 2130903988;

        public static int progress_btn_text_cover_color = 2130903989;

        public static int scaleOffsetStep = 2130904030;

        public static int yOffsetStep = 2130904462;

        private attr() {
        }
    }

    public static final class color {
        public static int bgColorYellow = 2131034145;

        public static int black = 2131034146;

        public static int card_d8d8d8 = 2131034156;

        public static int dark_transparent = 2131034161;

        public static int half_transparent = 2131034208;

        public static int lineColor = 2131034211;

        public static int lineColorYellow = 2131034212;

        public static int purple_200 = 2131034847;

        public static int purple_500 = 2131034848;

        public static int purple_700 = 2131034849;

        public static int teal_200 = 2131034873;

        public static int teal_700 = 2131034874;

        public static int textColor2b = 2131034875;

        public static int textColor333 = 2131034876;

        public static int textColor666 = 2131034877;

        public static int textColor888 = 2131034878;

        public static int textColor999 = 2131034879;

        public static int textColorB5B5B5 = 2131034880;

        public static int textColorE76363 = 2131034881;

        public static int textColorF5f5f5 = 2131034882;

        public static int textColorYellow = 2131034883;

        public static int themeYellowColor = 2131034884;

        public static int titleBarTextColor = 2131034885;

        public static int transparent = 2131034888;

        public static int white = 2131034914;

        private color() {
        }
    }

    public static final class dimen {
        public static int big_coffee_bottom = 2131099730;

        public static int image_feedback_delete_image = 2131099804;

        public static int image_feedback_select_image = 2131099805;

        public static int text_size_10 = 2131100486;

        public static int text_size_11 = 2131100487;

        public static int text_size_12 = 2131100488;

        public static int text_size_14 = 2131100489;

        public static int text_size_16 = 2131100490;

        public static int text_size_18 = 2131100491;

        public static int text_size_20 = 2131100492;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int benefit_alpha_white_bg = 2131165306;

        public static int big_coffee_add_bg = 2131165308;

        public static int big_coffee_state_bg = 2131165309;

        public static int button_ripple = 2131165318;

        public static int button_yellow_ripple = 2131165319;

        public static int coupon_detail_circle = 2131165320;

        public static int coupon_grey_r20_bg = 2131165321;

        public static int default_img_bg = 2131165326;

        public static int detail_download_bg = 2131165332;

        public static int detail_play_online_bg = 2131165333;

        public static int dialog_i_know_bg = 2131165334;

        public static int find_game_icon_round = 2131165337;

        public static int game_detail_card_bg = 2131165338;

        public static int game_detail_limit_task_bg = 2131165339;

        public static int game_detail_reward_bg = 2131165340;

        public static int game_detail_time_num_bg = 2131165341;

        public static int gray_c15_bg = 2131165342;

        public static int header_loading = 2131165345;

        public static int home_message_red_dot = 2131165346;

        public static int ic_launcher_background = 2131165352;

        public static int ic_launcher_foreground = 2131165353;

        public static int item_bg_ripple = 2131165363;

        public static int loading_bg = 2131165365;

        public static int loading_grey_circle_normal = 2131165366;

        public static int loading_yellow_circle_select = 2131165367;

        public static int login_code_phone_background = 2131165369;

        public static int login_code_phone_send_background = 2131165370;

        public static int login_code_phone_send_sure_background = 2131165371;

        public static int login_code_topleft_topright_round_corners = 2131165372;

        public static int message_manage_tab_menu_badge = 2131165394;

        public static int mine_game_item_bg = 2131165395;

        public static int mine_menber_game_background = 2131165396;

        public static int mine_menber_game_not_background = 2131165397;

        public static int mine_my_setting_bg = 2131165398;

        public static int my_account_recycle_top_bg = 2131165436;

        public static int my_benefit_index_new_coin_bg = 2131165437;

        public static int my_coin_content_bg = 2131165438;

        public static int my_coin_item_sel_bg = 2131165439;

        public static int my_coin_tips_background = 2131165440;

        public static int my_feedback_question_nor_bg = 2131165441;

        public static int my_feedback_question_sel_bg = 2131165442;

        public static int my_save_card_list_item_bg = 2131165443;

        public static int my_save_card_nor = 2131165444;

        public static int my_save_money_pay_bg = 2131165445;

        public static int my_saving_banner_apply_bg = 2131165446;

        public static int my_saving_time_item_bg = 2131165447;

        public static int my_select_frame_nor_item_bg = 2131165448;

        public static int my_select_frame_save_nor_background = 2131165449;

        public static int my_select_frame_sel_item_bg = 2131165450;

        public static int my_setting_change_phone_edit_text_bg = 2131165451;

        public static int my_share_list_search_btn_bg = 2131165452;

        public static int my_vip_aid_item_avatar = 2131165453;

        public static int my_vip_aid_item_bg = 2131165454;

        public static int my_vip_apply_background = 2131165455;

        public static int my_vip_content_list_bg = 2131165456;

        public static int my_vip_index_go_bg = 2131165457;

        public static int my_vip_index_item_bg = 2131165458;

        public static int my_vip_index_no_lock_bg = 2131165459;

        public static int my_vip_level_content_bg = 2131165460;

        public static int my_vip_plan_progress_bar = 2131165461;

        public static int my_vip_ticket_get_0_bg = 2131165462;

        public static int my_vip_ticket_get_10_bg = 2131165463;

        public static int my_vip_ticket_get_1_bg = 2131165464;

        public static int my_vip_ticket_get_4_bg = 2131165465;

        public static int my_vip_ticket_get_7_bg = 2131165466;

        public static int my_vip_ticket_index_item_bg = 2131165467;

        public static int my_withdraw_bing_content_bg = 2131165468;

        public static int my_withdraw_bing_header_bottom_bg = 2131165469;

        public static int my_withdraw_bing_header_bottom_text_bg = 2131165470;

        public static int my_withdraw_bing_header_top_bg = 2131165471;

        public static int my_withdraw_money_item_bg = 2131165472;

        public static int my_withdraw_money_item_sel_bg = 2131165473;

        public static int order_other_border_btn = 2131165487;

        public static int order_success_yellow_btn = 2131165488;

        public static int play_coin_limit_bg = 2131165489;

        public static int play_coin_play_game_item_level = 2131165490;

        public static int progress_bar_download = 2131165491;

        public static int save_money_card_open_bg = 2131165492;

        public static int search_content_type_item_background = 2131165493;

        public static int search_history_item_background = 2131165494;

        public static int search_hot_list_background = 2131165495;

        public static int sign_btn_bg = 2131165506;

        public static int sign_btn_not_bg = 2131165507;

        public static int sign_in_day_not_background = 2131165508;

        public static int sign_in_day_pass_background = 2131165509;

        public static int sign_in_day_select_background = 2131165510;

        public static int sign_in_day_today_background = 2131165511;

        public static int sign_in_day_yes_background = 2131165512;

        public static int time_counter_num_bg = 2131165514;

        public static int top_r13_white_bg = 2131165517;

        public static int update_next_bg = 2131165558;

        public static int update_update_now_bg = 2131165559;

        public static int white_r11_cf8f7f6 = 2131165589;

        public static int white_r13_bg = 2131165590;

        public static int white_r20_b_1 = 2131165591;

        public static int white_r4_bg = 2131165592;

        public static int white_r4_cf5f5 = 2131165593;

        public static int white_r8_bg = 2131165594;

        public static int wish_awards_bg = 2131165595;

        public static int wish_dan_mu_item_bg = 2131165596;

        public static int wish_go_wish_bg = 2131165597;

        public static int wish_my_award_bg = 2131165598;

        public static int withdraw_tip_bg = 2131165599;

        public static int yellow_c15_bg = 2131165600;

        public static int yellow_c15_d5_bg = 2131165601;

        public static int yellow_r20_bg = 2131165602;

        public static int yellow_r3_b_1 = 2131165603;

        public static int yellow_r3_bg = 2131165604;

        public static int yellow_r7_bg = 2131165605;

        private drawable() {
        }
    }

    public static final class font {

        public static int roboto_bold = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static int STYLE_BALL_JUMP = 2131296278;

        public static int STYLE_BALL_PULSE = 2131296279;

        public static int account_recycle_iv = 2131296321;

        public static int account_tv = 2131296322;

        public static int alipay_ck_iv = 2131296352;

        public static int alipay_iv = 2131296353;

        public static int alipay_layout = 2131296354;

        public static int already_get_coin_tv = 2131296357;

        public static int amount_tv = 2131296359;

        public static int app_bar_layout = 2131296365;

        public static int award_coin_tv = 2131296376;

        public static int award_name_tv = 2131296377;

        public static int award_rule_tv = 2131296378;

        public static int award_title_tv = 2131296379;

        public static int award_total_coin_tv = 2131296380;

        public static int award_tv = 2131296381;

        public static int awards_tv = 2131296382;

        public static int back = 2131296383;

        public static int back_iv = 2131296384;

        public static int back_tiny = 2131296385;

        public static int banner_recycler_view = 2131296386;

        public static int banner_view = 2131296387;

        public static int barrage_view = 2131296388;

        public static int bell_iv = 2131296393;

        public static int benefit_center_iv = 2131296394;

        public static int benefit_detail_activity_time_tv = 2131296395;

        public static int benefit_detail_recharge_period_tv = 2131296396;

        public static int benefit_detail_recharge_require_tv = 2131296397;

        public static int benefit_detail_rule_tv = 2131296398;

        public static int benefit_wish_view = 2131296399;

        public static int big_coffee_detail_img_1_icon_Iv = 2131296401;

        public static int big_coffee_detail_img_2_icon_Iv = 2131296402;

        public static int big_coffee_detail_img_3_icon_Iv = 2131296403;

        public static int big_coffee_detail_img_Ll = 2131296404;

        public static int big_coffee_guide_add_Iv = 2131296405;

        public static int big_coffee_guide_add_content_Ll = 2131296406;

        public static int big_coffee_guide_add_del_Iv = 2131296407;

        public static int big_coffee_guide_add_img_Iv = 2131296408;

        public static int big_coffee_guide_add_issue_Ll = 2131296409;

        public static int big_coffee_guide_add_nav_ic = 2131296410;

        public static int big_coffee_guide_add_title_Et = 2131296411;

        public static int big_coffee_guide_add_tools_Ll = 2131296412;

        public static int big_coffee_guide_content_Ll = 2131296413;

        public static int big_coffee_guide_content_Rv = 2131296414;

        public static int big_coffee_guide_content_comment_Rv = 2131296415;

        public static int big_coffee_guide_content_item_content_Ll = 2131296416;

        public static int big_coffee_guide_content_item_content_Tv = 2131296417;

        public static int big_coffee_guide_content_item_date_Tv = 2131296418;

        public static int big_coffee_guide_content_item_game_time_Tv = 2131296419;

        public static int big_coffee_guide_content_item_icon_Iv = 2131296420;

        public static int big_coffee_guide_content_item_like_Iv = 2131296421;

        public static int big_coffee_guide_content_item_like_Ll = 2131296422;

        public static int big_coffee_guide_content_item_like_num_Tv = 2131296423;

        public static int big_coffee_guide_content_item_message_Ll = 2131296424;

        public static int big_coffee_guide_content_item_message_num_Tv = 2131296425;

        public static int big_coffee_guide_content_item_name_Tv = 2131296426;

        public static int big_coffee_guide_content_item_state_Tv = 2131296427;

        public static int big_coffee_guide_content_item_title_Tv = 2131296428;

        public static int big_coffee_guide_content_item_vip_Iv = 2131296429;

        public static int big_coffee_guide_content_like_Ll = 2131296430;

        public static int big_coffee_guide_content_message_Et = 2131296431;

        public static int big_coffee_guide_content_message_Ll = 2131296432;

        public static int big_coffee_guide_content_send_Rl = 2131296433;

        public static int big_coffee_guide_download_Tv = 2131296434;

        public static int big_coffee_guide_game_info_Cl = 2131296435;

        public static int big_coffee_guide_game_info_apply_Tv = 2131296436;

        public static int big_coffee_guide_game_info_icon_Iv = 2131296437;

        public static int big_coffee_guide_game_info_name_Tv = 2131296438;

        public static int big_coffee_guide_game_info_type_Tv = 2131296439;

        public static int big_coffee_guide_header_Cv = 2131296440;

        public static int big_coffee_guide_like_Ll = 2131296441;

        public static int big_coffee_guide_nav_ic = 2131296442;

        public static int big_iv = 2131296443;

        public static int bottom_layout = 2131296446;

        public static int bottom_progressbar = 2131296447;

        public static int bottom_tab_layout = 2131296448;

        public static int bottom_view = 2131296449;

        public static int button_tv = 2131296456;

        public static int cancel_iv = 2131296462;

        public static int cancel_tv = 2131296463;

        public static int check_order_tv = 2131296473;

        public static int clearButton = 2131296479;

        public static int clear_account_iv = 2131296480;

        public static int clear_iv = 2131296481;

        public static int clear_password_iv = 2131296482;

        public static int clear_phone_iv = 2131296483;

        public static int clear_reset_password_iv = 2131296484;

        public static int close_iv = 2131296489;

        public static int coin_num_tv = 2131296491;

        public static int coin_target_tv = 2131296492;

        public static int coin_type_tv = 2131296493;

        public static int common_gift_title_layout = 2131296506;

        public static int condition_tv = 2131296508;

        public static int confirm_tv = 2131296510;

        public static int constraintLayout = 2131296512;

        public static int container_fl = 2131296514;

        public static int container_layout = 2131296515;

        public static int content = 2131296516;

        public static int content_layout = 2131296518;

        public static int content_tv = 2131296519;

        public static int content_webview = 2131296520;

        public static int continue_tv = 2131296522;

        public static int counter_time_tv = 2131296528;

        public static int coupon_layout = 2131296530;

        public static int coupon_num_tv = 2131296531;

        public static int current = 2131296543;

        public static int current_Tv = 2131296545;

        public static int current_length_tv = 2131296546;

        public static int day_award_layout = 2131296552;

        public static int day_get_coin_tv = 2131296553;

        public static int day_task_layout = 2131296554;

        public static int day_tv = 2131296555;

        public static int delete_tv = 2131296560;

        public static int desc_tv = 2131296563;

        public static int detail_info_layout = 2131296569;

        public static int discount_icon_iv = 2131296577;

        public static int download_btn = 2131296579;

        public static int dy_8_copy_tv = 2131296591;

        public static int dy_back_iv = 2131296592;

        public static int dy_circle_loading_view = 2131296593;

        public static int dy_close_iv = 2131296594;

        public static int dy_copy_tv = 2131296595;

        public static int dy_helper_delete_at_here_layout = 2131296596;

        public static int dy_little_game_top = 2131296597;

        public static int dy_loading_tv = 2131296598;

        public static int dy_message_tv = 2131296599;

        public static int dy_parent_layout = 2131296600;

        public static int dy_progressBar = 2131296601;

        public static int dy_progress_bar = 2131296602;

        public static int dy_splash_iv = 2131296603;

        public static int dy_splash_layout = 2131296604;

        public static int dy_swipe_refresh_layout = 2131296605;

        public static int dy_title_bar_layout = 2131296606;

        public static int dy_title_tv = 2131296607;

        public static int dy_web_view = 2131296608;

        public static int dy_web_view_layout = 2131296609;

        public static int editText = 2131296615;

        public static int editText1 = 2131296616;

        public static int editText2 = 2131296617;

        public static int editText3 = 2131296618;

        public static int editText4 = 2131296619;

        public static int editText5 = 2131296620;

        public static int editText6 = 2131296621;

        public static int empty_iv = 2131296625;

        public static int empty_view = 2131296626;

        public static int end_time_tv = 2131296630;

        public static int enter_play_shop_layout = 2131296633;

        public static int et_code = 2131296634;

        public static int exchange_name_tv = 2131296635;

        public static int exchange_task_name_tv = 2131296636;

        public static int exchange_time_tv = 2131296637;

        public static int exchange_tv = 2131296638;

        public static int fail_reason_tv = 2131296643;

        public static int find_tab_Left_menu_Rl = 2131296649;

        public static int find_tab_game_list_content_Rv = 2131296650;

        public static int find_tab_left_Rv = 2131296651;

        public static int find_tab_left_content_Rv = 2131296652;

        public static int find_tab_left_content_Vp = 2131296653;

        public static int find_tab_navigation_Rl = 2131296654;

        public static int find_tab_search_Iv = 2131296655;

        public static int fold_tv = 2131296669;

        public static int fullscreen = 2131296674;

        public static int game_award_Cv = 2131296676;

        public static int game_award_layout = 2131296677;

        public static int game_award_parent_layout = 2131296678;

        public static int game_detail_big_coffee_Ll = 2131296679;

        public static int game_detail_big_coffee_add_Tv = 2131296680;

        public static int game_detail_big_coffee_content_Ll = 2131296681;

        public static int game_detail_big_coffee_more_Tv = 2131296682;

        public static int game_detail_big_coffee_no_data_Ll = 2131296683;

        public static int game_discount_flag_iv = 2131296684;

        public static int game_flag_layout = 2131296685;

        public static int game_gift_coupon_Cv = 2131296686;

        public static int game_icon_iv = 2131296687;

        public static int game_info_Ll = 2131296688;

        public static int game_info_Tv = 2131296689;

        public static int game_intro_tv = 2131296690;

        public static int game_label_tv = 2131296691;

        public static int game_layout = 2131296692;

        public static int game_name_tv = 2131296693;

        public static int game_news_Cv = 2131296694;

        public static int game_news_Rv = 2131296695;

        public static int game_news_layout = 2131296696;

        public static int game_news_more_Tv = 2131296697;

        public static int game_news_nav_Cl = 2131296698;

        public static int game_news_parent_layout = 2131296699;

        public static int general_gift_layout = 2131296700;

        public static int get_tv = 2131296701;

        public static int gift_code_tv = 2131296704;

        public static int gift_content_tv = 2131296705;

        public static int gift_layout = 2131296706;

        public static int gift_name_tv = 2131296707;

        public static int gift_num_tv = 2131296708;

        public static int go_recharge_tv = 2131296710;

        public static int go_to_open_tv = 2131296711;

        public static int go_wish_tv = 2131296712;

        public static int grid_layout = 2131296716;

        public static int home_custom_list_game_play_Tv = 2131296724;

        public static int home_message_content_Ll = 2131296725;

        public static int home_message_content_activity_Tv = 2131296726;

        public static int home_message_content_apply_Cl = 2131296727;

        public static int home_message_content_apply_Nv = 2131296728;

        public static int home_message_content_content_Tv = 2131296729;

        public static int home_message_content_content_Wv = 2131296730;

        public static int home_message_content_game_info_Ll = 2131296731;

        public static int home_message_content_game_info_name_Tv = 2131296732;

        public static int home_message_content_game_info_play_Tv = 2131296733;

        public static int home_message_content_game_info_tab_Tv = 2131296734;

        public static int home_message_content_nav_Cl = 2131296735;

        public static int home_message_content_sub_Tv = 2131296736;

        public static int home_message_content_time_Tv = 2131296737;

        public static int home_message_content_title_Tv = 2131296738;

        public static int home_message_game_info_icon_Iv = 2131296739;

        public static int home_message_icon_Iv = 2131296740;

        public static int home_message_list_nav_Cl = 2131296741;

        public static int home_message_list_red_dot = 2131296742;

        public static int home_message_read_Tv = 2131296743;

        public static int home_message_sub_Tv = 2131296744;

        public static int home_message_time_Tv = 2131296745;

        public static int home_message_title_Tv = 2131296746;

        public static int hour_tv = 2131296750;

        public static int i_join_tv = 2131296751;

        public static int i_know_tv = 2131296752;

        public static int icon_iv = 2131296755;

        public static int icon_layout = 2131296756;

        public static int image_view = 2131296761;

        public static int include = 2131296770;

        public static int indicator_layout = 2131296774;

        public static int indicator_view = 2131296775;

        public static int instruction_tv = 2131296777;

        public static int invite_friend_iv = 2131296779;

        public static int join_count_tv = 2131296784;

        public static int layout_bottom = 2131296791;

        public static int layout_top = 2131296794;

        public static int left_iv = 2131296797;

        public static int left_tv = 2131296798;

        public static int length_tv = 2131296800;

        public static int level_iv = 2131296801;

        public static int limit_award_amount_tv = 2131296802;

        public static int limit_award_name_tv = 2131296803;

        public static int limit_day_tv = 2131296804;

        public static int limit_end_name_tv = 2131296805;

        public static int limit_flag_tv = 2131296806;

        public static int limit_get_tv = 2131296807;

        public static int limit_hour_tv = 2131296808;

        public static int limit_layout = 2131296809;

        public static int limit_left_num_tv = 2131296810;

        public static int limit_minute_tv = 2131296811;

        public static int limit_rule_tv = 2131296812;

        public static int limit_second_tv = 2131296813;

        public static int limit_time_flag_iv = 2131296814;

        public static int line_view = 2131296817;

        public static int list_layout = 2131296821;

        public static int ll_code = 2131296822;

        public static int loading = 2131296824;

        public static int lock_screen = 2131296825;

        public static int login_code_Vp = 2131296826;

        public static int login_code_agreement_Tv = 2131296827;

        public static int login_code_back_Iv = 2131296828;

        public static int login_code_cerification_Iv = 2131296829;

        public static int login_code_close_Iv = 2131296830;

        public static int login_code_login_Tv = 2131296831;

        public static int login_code_pass_Et = 2131296832;

        public static int login_code_phone_Et = 2131296833;

        public static int login_code_phone_code_Et = 2131296834;

        public static int login_code_phone_title_Tv = 2131296835;

        public static int login_code_privacy_Tv = 2131296836;

        public static int login_code_rigister_sel_Iv = 2131296837;

        public static int login_code_send_Tv = 2131296838;

        public static int login_code_top_tab_layout = 2131296839;

        public static int login_find_password_cerification_Iv = 2131296840;

        public static int login_find_password_next_Tv = 2131296841;

        public static int login_find_password_pass_Et = 2131296842;

        public static int login_find_password_phone_Et = 2131296843;

        public static int login_find_password_send_Tv = 2131296844;

        public static int login_find_phone_title_Tv = 2131296845;

        public static int login_one_more_Tv = 2131296846;

        public static int login_one_more_tv = 2131296847;

        public static int login_one_phone_Tv = 2131296848;

        public static int login_one_phone_tv = 2131296849;

        public static int login_one_sel_Iv = 2131296850;

        public static int login_pass_account_Et = 2131296851;

        public static int login_pass_account_Iv = 2131296852;

        public static int login_pass_find_pass_Tv = 2131296853;

        public static int login_pass_login_Tv = 2131296854;

        public static int login_pass_password_Iv = 2131296855;

        public static int login_pass_register_Tv = 2131296856;

        public static int login_pass_show_password_Iv = 2131296857;

        public static int login_privacy_agreement_Tv = 2131296858;

        public static int login_privacy_apply_Tv = 2131296859;

        public static int login_privacy_close_Iv = 2131296860;

        public static int login_privacy_mob_tv = 2131296861;

        public static int login_privacy_privacy_Tv = 2131296862;

        public static int login_register_account_Et = 2131296863;

        public static int login_register_back_Iv = 2131296864;

        public static int login_register_password_Et = 2131296865;

        public static int login_register_password_Iv = 2131296866;

        public static int login_register_show_password_Iv = 2131296867;

        public static int login_reset_comfirm_Tv = 2131296868;

        public static int login_reset_password_Et = 2131296869;

        public static int login_reset_show_password_Iv = 2131296870;

        public static int login_reset_verify_edit_Et = 2131296871;

        public static int login_reset_verify_show_Iv = 2131296872;

        public static int login_rigister_login_Tv = 2131296873;

        public static int login_rigister_sel_Iv = 2131296874;

        public static int login_rigister_verify_Iv = 2131296875;

        public static int login_rigister_verify_edit_Et = 2131296876;

        public static int login_rigister_verify_show_Iv = 2131296877;

        public static int magic_indicator = 2131296879;

        public static int max_award_tv = 2131296905;

        public static int message_manage_list_Rv = 2131296910;

        public static int message_manage_list_Vp = 2131296911;

        public static int message_manage_tab_layout = 2131296912;

        public static int message_tv = 2131296913;

        public static int mine_cancel_login_agree_tv = 2131296915;

        public static int mine_cancel_login_cancel_tv = 2131296916;

        public static int mine_cancel_login_title_Tv = 2131296917;

        public static int mine_download_delete_cancel_Tv = 2131296918;

        public static int mine_download_delete_succ_Tv = 2131296919;

        public static int mine_download_delete_title_Tv = 2131296920;

        public static int mine_menber_game_icon_Cv = 2131296921;

        public static int mine_menber_game_icon_Iv = 2131296922;

        public static int mine_menber_game_name_Tv = 2131296923;

        public static int mine_menber_game_play_Tv = 2131296924;

        public static int mine_menber_game_tips_Ll = 2131296925;

        public static int mine_menber_game_type_Tv = 2131296926;

        public static int mine_select_avatar_cancel_Tv = 2131296927;

        public static int mine_select_avatar_frame_Tv = 2131296928;

        public static int mine_select_avatar_photo_Tv = 2131296929;

        public static int mine_tab_fragment_acatar_Iv = 2131296930;

        public static int mine_tab_fragment_account_Tv = 2131296931;

        public static int mine_tab_fragment_balance_Tv = 2131296932;

        public static int mine_tab_fragment_coins_Ll = 2131296933;

        public static int mine_tab_fragment_copy_Iv = 2131296934;

        public static int mine_tab_fragment_coupon_num_Tv = 2131296935;

        public static int mine_tab_fragment_download_Ll = 2131296936;

        public static int mine_tab_fragment_frame_Iv = 2131296937;

        public static int mine_tab_fragment_handicon_Cv = 2131296938;

        public static int mine_tab_fragment_item_Gl = 2131296939;

        public static int mine_tab_fragment_my_game_Ll = 2131296940;

        public static int mine_tab_fragment_my_game_Rv = 2131296941;

        public static int mine_tab_fragment_my_game_tips1_Tv = 2131296942;

        public static int mine_tab_fragment_my_game_tips2_Tv = 2131296943;

        public static int mine_tab_fragment_name_Ll = 2131296944;

        public static int mine_tab_fragment_nickname_Tv = 2131296945;

        public static int mine_tab_fragment_padding_Iv = 2131296946;

        public static int mine_tab_fragment_rest_coins_Tv = 2131296947;

        public static int mine_tab_fragment_setting_Ll = 2131296948;

        public static int mine_tab_fragment_voucher_Ll = 2131296949;

        public static int mine_tab_fragment_withdraw_Ll = 2131296950;

        public static int mine_tab_item_icon_Iv = 2131296951;

        public static int mine_tab_item_name_Tv = 2131296952;

        public static int minute_tv = 2131296954;

        public static int money_flag_tv = 2131296955;

        public static int money_tv = 2131296956;

        public static int money_unit_tv = 2131296957;

        public static int more_benefit_tv = 2131296964;

        public static int more_parent_layout = 2131296965;

        public static int more_task_tv = 2131296966;

        public static int more_tv = 2131296967;

        public static int my_account_hint_Tv = 2131296996;

        public static int my_account_info_content_Rv = 2131296997;

        public static int my_account_info_item_level_Tv = 2131296998;

        public static int my_account_info_item_money_Tv = 2131296999;

        public static int my_account_info_item_power_Tv = 2131297000;

        public static int my_account_info_item_role_Tv = 2131297001;

        public static int my_account_info_item_time_Tv = 2131297002;

        public static int my_account_info_item_zone_Tv = 2131297003;

        public static int my_account_info_name_Tv = 2131297004;

        public static int my_account_info_time_Tv = 2131297005;

        public static int my_account_list_icon_Iv = 2131297006;

        public static int my_account_list_sub_Tv = 2131297007;

        public static int my_account_list_title_Tv = 2131297008;

        public static int my_accountt_Rv = 2131297009;

        public static int my_accountt_info_Rv = 2131297010;

        public static int my_agreement_Tv = 2131297011;

        public static int my_awards_tv = 2131297012;

        public static int my_coin_ali_pay_Iv = 2131297013;

        public static int my_coin_ali_pay_Ll = 2131297014;

        public static int my_coin_apply_Tv = 2131297015;

        public static int my_coin_item_add_coin_Tv = 2131297016;

        public static int my_coin_item_bg_Ll = 2131297017;

        public static int my_coin_item_coin_Tv = 2131297018;

        public static int my_coin_item_money_Tv = 2131297019;

        public static int my_coin_list_Ll = 2131297020;

        public static int my_coin_list_Rv = 2131297021;

        public static int my_coin_list_Vp = 2131297022;

        public static int my_coin_list_nav_Cl = 2131297023;

        public static int my_coin_list_title_tab_layout = 2131297024;

        public static int my_coin_nav_Cl = 2131297025;

        public static int my_coin_nav_rule_Tv = 2131297026;

        public static int my_coin_scorll_Sv = 2131297027;

        public static int my_coin_series_nums_Tv = 2131297028;

        public static int my_coin_tips_Tv = 2131297029;

        public static int my_coin_wx_pay_Iv = 2131297030;

        public static int my_coin_wx_pay_Ll = 2131297031;

        public static int my_coins_gear_rule_Rv = 2131297032;

        public static int my_coins_vip_icon_Iv = 2131297033;

        public static int my_coving_banner_Ll = 2131297034;

        public static int my_coving_banner_title_Iv = 2131297035;

        public static int my_feedback_content_Et = 2131297036;

        public static int my_feedback_content_back_Tv = 2131297037;

        public static int my_feedback_content_back_time_Tv = 2131297038;

        public static int my_feedback_content_content_Tv = 2131297039;

        public static int my_feedback_content_desc_Tv = 2131297040;

        public static int my_feedback_content_image_Fl = 2131297041;

        public static int my_feedback_content_num_Tv = 2131297042;

        public static int my_feedback_content_time_Tv = 2131297043;

        public static int my_feedback_content_type_Tv = 2131297044;

        public static int my_feedback_del_Iv = 2131297045;

        public static int my_feedback_history_Rv = 2131297046;

        public static int my_feedback_history_content_Tv = 2131297047;

        public static int my_feedback_history_state_Tv = 2131297048;

        public static int my_feedback_history_time_Tv = 2131297049;

        public static int my_feedback_history_type_Tv = 2131297050;

        public static int my_feedback_image_Fl = 2131297051;

        public static int my_feedback_image_Iv = 2131297052;

        public static int my_feedback_nav_Cl = 2131297053;

        public static int my_feedback_nav_history_Tv = 2131297054;

        public static int my_feedback_phone_Et = 2131297055;

        public static int my_feedback_sub_Tv = 2131297056;

        public static int my_feedback_type_bug_Tv = 2131297057;

        public static int my_feedback_type_idea_Tv = 2131297058;

        public static int my_gift_Rv = 2131297059;

        public static int my_gift_detail_get_Tv = 2131297060;

        public static int my_gift_detail_gift_Tv = 2131297061;

        public static int my_gift_detail_name_Tv = 2131297062;

        public static int my_gift_detail_rule_Tv = 2131297063;

        public static int my_gift_detail_time_Tv = 2131297064;

        public static int my_gift_detail_tips_Tv = 2131297065;

        public static int my_gift_hint_Tv = 2131297066;

        public static int my_gift_item_adapter_copy_Tv = 2131297067;

        public static int my_gift_list_desc_Tv = 2131297068;

        public static int my_gift_list_icon_Iv = 2131297069;

        public static int my_gift_list_sub_Tv = 2131297070;

        public static int my_gift_list_title_Tv = 2131297071;

        public static int my_order_layout = 2131297072;

        public static int my_play_coin_layout = 2131297073;

        public static int my_play_coins_tv = 2131297074;

        public static int my_private_Tv = 2131297075;

        public static int my_saving_apply_Tv = 2131297076;

        public static int my_saving_banner_apply_Tv = 2131297077;

        public static int my_saving_nav_Cl = 2131297078;

        public static int my_saving_nav_rule_Tv = 2131297079;

        public static int my_saving_reward_Rv = 2131297080;

        public static int my_saving_series_nums_Tv = 2131297081;

        public static int my_saving_time_Rv = 2131297082;

        public static int my_saving_time_Tv = 2131297083;

        public static int my_saving_time_item_Ll = 2131297084;

        public static int my_saving_time_item_money_Tv = 2131297085;

        public static int my_saving_time_item_tips_Tv = 2131297086;

        public static int my_saving_time_item_title_Tv = 2131297087;

        public static int my_saving_time_item_virtually_Tv = 2131297088;

        public static int my_saving_title_Iv = 2131297089;

        public static int my_select_frame_frame_Iv = 2131297090;

        public static int my_select_frame_item_bg_Rl = 2131297091;

        public static int my_select_frame_item_frame_Iv = 2131297092;

        public static int my_select_frame_item_name_Tv = 2131297093;

        public static int my_select_frame_item_photo_Iv = 2131297094;

        public static int my_select_frame_list_Rv = 2131297095;

        public static int my_select_frame_nav_Cl = 2131297096;

        public static int my_select_frame_photo_Iv = 2131297097;

        public static int my_select_frame_save_Tv = 2131297098;

        public static int my_select_frame_tips_Tv = 2131297099;

        public static int my_select_frame_title_Tv = 2131297100;

        public static int my_setting_about_Ll = 2131297101;

        public static int my_setting_about_Tv = 2131297102;

        public static int my_setting_about_product_Ll = 2131297103;

        public static int my_setting_about_update_Ll = 2131297104;

        public static int my_setting_about_version_Tv = 2131297105;

        public static int my_setting_account_Tv = 2131297106;

        public static int my_setting_agreement_Ll = 2131297107;

        public static int my_setting_avatar_Iv = 2131297108;

        public static int my_setting_avatar_Ll = 2131297109;

        public static int my_setting_bing_bind_Tv = 2131297110;

        public static int my_setting_bing_code_Et = 2131297111;

        public static int my_setting_bing_code_Tv = 2131297112;

        public static int my_setting_bing_phone_Et = 2131297113;

        public static int my_setting_bing_phone_Tv = 2131297114;

        public static int my_setting_change_code_Tv = 2131297115;

        public static int my_setting_change_phone_tips_Tv = 2131297116;

        public static int my_setting_edit_nick_name_submit = 2131297117;

        public static int my_setting_login_out_Ll = 2131297118;

        public static int my_setting_nickname_Ll = 2131297119;

        public static int my_setting_nickname_Tv = 2131297120;

        public static int my_setting_password_Ll = 2131297121;

        public static int my_setting_password_Tv = 2131297122;

        public static int my_setting_phone_Ll = 2131297123;

        public static int my_setting_phone_Tv = 2131297124;

        public static int my_setting_private_Ll = 2131297125;

        public static int my_setting_product_Tv = 2131297126;

        public static int my_setting_real_name_Ll = 2131297127;

        public static int my_setting_real_name_Tv = 2131297128;

        public static int my_setting_real_name_bind_Et = 2131297129;

        public static int my_setting_real_name_code_Et = 2131297130;

        public static int my_setting_real_name_code_Iv = 2131297131;

        public static int my_setting_real_name_info_code_Tv = 2131297132;

        public static int my_setting_real_name_info_name_Tv = 2131297133;

        public static int my_setting_real_name_user_Et = 2131297134;

        public static int my_setting_real_name_user_Iv = 2131297135;

        public static int my_setting_set_password_Et = 2131297136;

        public static int my_setting_set_password_Iv = 2131297137;

        public static int my_setting_set_password_old_Et = 2131297138;

        public static int my_setting_set_password_old_Iv = 2131297139;

        public static int my_setting_set_password_save_Tv = 2131297140;

        public static int my_setting_set_password_show_Iv = 2131297141;

        public static int my_setting_set_password_show_old_Iv = 2131297142;

        public static int my_setting_set_password_verify_Et = 2131297143;

        public static int my_setting_set_password_verify_Iv = 2131297144;

        public static int my_setting_set_password_verify_show_Iv = 2131297145;

        public static int my_share_banner_view = 2131297146;

        public static int my_share_draw1_name_Tv = 2131297147;

        public static int my_share_draw1_num_Tv = 2131297148;

        public static int my_share_draw1_type_name_Tv = 2131297149;

        public static int my_share_draw2_condition_Tv = 2131297150;

        public static int my_share_draw2_name_Tv = 2131297151;

        public static int my_share_draw2_num_Tv = 2131297152;

        public static int my_share_draw2_type_name_Tv = 2131297153;

        public static int my_share_list_Rv = 2131297154;

        public static int my_share_list_account_Tv = 2131297155;

        public static int my_share_list_content_Ll = 2131297156;

        public static int my_share_list_draw_gift_Tv = 2131297157;

        public static int my_share_list_draw_name_Tv = 2131297158;

        public static int my_share_list_draw_num_Tv = 2131297159;

        public static int my_share_list_header_Iv = 2131297160;

        public static int my_share_list_nav_rule_Tv = 2131297161;

        public static int my_share_list_search_Rl = 2131297162;

        public static int my_share_list_uid_Tv = 2131297163;

        public static int my_share_nav_Cl = 2131297164;

        public static int my_share_nav_rule_Tv = 2131297165;

        public static int my_share_rule_Tv = 2131297166;

        public static int my_share_type_msg_Ll = 2131297167;

        public static int my_share_type_qq_Ll = 2131297168;

        public static int my_share_type_qzone_Ll = 2131297169;

        public static int my_share_type_save_Ll = 2131297170;

        public static int my_share_type_url_Ll = 2131297171;

        public static int my_share_type_wxLine_Ll = 2131297172;

        public static int my_share_type_wx_Tv = 2131297173;

        public static int my_vip_activity_scroll_Sv = 2131297174;

        public static int my_vip_aid_index_apply_Tv = 2131297175;

        public static int my_vip_aid_index_icon_Cv = 2131297176;

        public static int my_vip_aid_index_icon_IV = 2131297177;

        public static int my_vip_aid_index_name_Tv = 2131297178;

        public static int my_vip_aid_index_tips_Tv = 2131297179;

        public static int my_vip_all_Rv = 2131297180;

        public static int my_vip_all_num_Tv = 2131297181;

        public static int my_vip_all_tips_Tv = 2131297182;

        public static int my_vip_banner_Vp = 2131297183;

        public static int my_vip_content_Ll = 2131297184;

        public static int my_vip_content_Sv = 2131297185;

        public static int my_vip_content_list_Rv = 2131297186;

        public static int my_vip_content_list_item_icon_IV = 2131297187;

        public static int my_vip_content_list_item_name_Tv = 2131297188;

        public static int my_vip_content_list_title_Tv = 2131297189;

        public static int my_vip_header_bg_Iv = 2131297190;

        public static int my_vip_index_aid_Rv = 2131297191;

        public static int my_vip_index_apply_Cl = 2131297192;

        public static int my_vip_index_apply_Tv = 2131297193;

        public static int my_vip_index_birthday_Ll = 2131297194;

        public static int my_vip_index_birthday_account_Tv = 2131297195;

        public static int my_vip_index_birthday_avatar_Iv = 2131297196;

        public static int my_vip_index_birthday_day_Ll = 2131297197;

        public static int my_vip_index_birthday_day_Tv = 2131297198;

        public static int my_vip_index_birthday_name_Tv = 2131297199;

        public static int my_vip_index_content_Ll = 2131297200;

        public static int my_vip_index_content_Rv = 2131297201;

        public static int my_vip_index_content_bg_Iv = 2131297202;

        public static int my_vip_index_details_Ll = 2131297203;

        public static int my_vip_index_details_Rv = 2131297204;

        public static int my_vip_index_equity_Tv = 2131297205;

        public static int my_vip_index_header_bg_Iv = 2131297206;

        public static int my_vip_index_icon_IV = 2131297207;

        public static int my_vip_index_icon_Iv = 2131297208;

        public static int my_vip_index_name_Tv = 2131297209;

        public static int my_vip_index_num_Iv = 2131297210;

        public static int my_vip_index_num_Tv = 2131297211;

        public static int my_vip_index_ticket_date_Tv = 2131297212;

        public static int my_vip_index_ticket_desc_Tv = 2131297213;

        public static int my_vip_index_ticket_get_Tv = 2131297214;

        public static int my_vip_index_ticket_money_Tv = 2131297215;

        public static int my_vip_index_title_Tv = 2131297216;

        public static int my_vip_index_vip_Tv = 2131297217;

        public static int my_vip_level_line_Iv = 2131297218;

        public static int my_vip_level_line_Rl = 2131297219;

        public static int my_vip_level_line_last_Iv = 2131297220;

        public static int my_vip_level_line_last_Ll = 2131297221;

        public static int my_vip_level_line_last_Tv = 2131297222;

        public static int my_vip_level_line_next_Iv = 2131297223;

        public static int my_vip_level_line_next_Ll = 2131297224;

        public static int my_vip_level_line_next_Tv = 2131297225;

        public static int my_vip_level_line_now_Iv = 2131297226;

        public static int my_vip_level_line_now_Ll = 2131297227;

        public static int my_vip_level_line_now_Tv = 2131297228;

        public static int my_vip_level_list_avatar_Iv = 2131297229;

        public static int my_vip_level_list_content_Ll = 2131297230;

        public static int my_vip_level_list_identity_Iv = 2131297231;

        public static int my_vip_level_list_title1_Tv = 2131297232;

        public static int my_vip_level_list_title2_Tv = 2131297233;

        public static int my_vip_level_list_title_Tv = 2131297234;

        public static int my_vip_nav_Cl = 2131297235;

        public static int my_vip_nav_rule_Tv = 2131297236;

        public static int my_vip_plan_bg_Iv = 2131297237;

        public static int my_vip_plan_desc_Tv = 2131297238;

        public static int my_vip_plan_level_Iv = 2131297239;

        public static int my_vip_plan_num_Tv = 2131297240;

        public static int my_vip_plan_progress_Pb = 2131297241;

        public static int my_vip_plan_tips_Tv = 2131297242;

        public static int my_vip_plan_title_Tv = 2131297243;

        public static int my_vip_plan_up_tips_Tv = 2131297244;

        public static int my_vip_show_qr_code_Iv = 2131297245;

        public static int my_vip_show_qr_code_Rl = 2131297246;

        public static int my_vip_show_qr_code_Tv = 2131297247;

        public static int my_vip_ticket_Cl = 2131297248;

        public static int my_vip_ticket_Rv = 2131297249;

        public static int my_vip_ticket_Tv = 2131297250;

        public static int my_vip_ticket_bg_Ll = 2131297251;

        public static int my_vip_ticket_desc_Tv = 2131297252;

        public static int my_vip_ticket_get_Tv = 2131297253;

        public static int my_vip_ticket_go_Tv = 2131297254;

        public static int my_vip_ticket_lock_Iv = 2131297255;

        public static int my_vip_ticket_money_Tv = 2131297256;

        public static int my_vip_ticket_num_Tv = 2131297257;

        public static int my_vip_ticket_tips_Tv = 2131297258;

        public static int my_voucher_detail_game_Tv = 2131297259;

        public static int my_voucher_detail_get_Tv = 2131297260;

        public static int my_voucher_detail_name_Tv = 2131297261;

        public static int my_voucher_detail_rule_Tv = 2131297262;

        public static int my_voucher_detail_time_Tv = 2131297263;

        public static int my_voucher_detail_tips_Tv = 2131297264;

        public static int my_vouther_content_view_pager = 2131297265;

        public static int my_vouther_fragment_Rv = 2131297266;

        public static int my_vouther_fragment_content_Ll = 2131297267;

        public static int my_vouther_fragment_hint_Tv = 2131297268;

        public static int my_vouther_item_adapter_amount_Tv = 2131297269;

        public static int my_vouther_item_adapter_get_Tv = 2131297270;

        public static int my_vouther_item_adapter_name_Tv = 2131297271;

        public static int my_vouther_item_adapter_time_Tv = 2131297272;

        public static int my_vouther_item_adapter_tips_Tv = 2131297273;

        public static int my_vouther_top_tab_layout = 2131297274;

        public static int my_withdraw_bind_wx_Rl = 2131297275;

        public static int my_withdraw_bing_code_Et = 2131297276;

        public static int my_withdraw_bing_content_1_Tv = 2131297277;

        public static int my_withdraw_bing_content_2_Tv = 2131297278;

        public static int my_withdraw_bing_content_3_Tv = 2131297279;

        public static int my_withdraw_bing_content_4_Tv = 2131297280;

        public static int my_withdraw_bing_copy_Tv = 2131297281;

        public static int my_withdraw_bing_submit_Tv = 2131297282;

        public static int my_withdraw_list_Rv = 2131297283;

        public static int my_withdraw_list_change_num_Tv = 2131297284;

        public static int my_withdraw_list_icon_Iv = 2131297285;

        public static int my_withdraw_list_sub_Tv = 2131297286;

        public static int my_withdraw_list_time_Tv = 2131297287;

        public static int my_withdraw_list_title_Tv = 2131297288;

        public static int my_withdraw_money_Rv = 2131297289;

        public static int my_withdraw_money_apply_Tv = 2131297290;

        public static int my_withdraw_money_item_CL = 2131297291;

        public static int my_withdraw_money_item_icon_Iv = 2131297292;

        public static int my_withdraw_money_item_name_Tv = 2131297293;

        public static int my_withdraw_money_item_wx_Iv = 2131297294;

        public static int my_withdraw_money_list_Ll = 2131297295;

        public static int my_withdraw_money_nums_Tv = 2131297296;

        public static int my_withdraw_money_remark_Tv = 2131297297;

        public static int my_withdraw_money_tax_Tv = 2131297298;

        public static int my_withdraw_right_img_Iv = 2131297299;

        public static int my_withdraw_tip_img_Iv = 2131297300;

        public static int my_withdraw_type_Gl = 2131297301;

        public static int name_tv = 2131297302;

        public static int necessary_condition_tv = 2131297310;

        public static int news_new_iv = 2131297314;

        public static int news_time_tv = 2131297315;

        public static int news_title_tv = 2131297316;

        public static int next_Tv = 2131297317;

        public static int next_tv = 2131297318;

        public static int nickname_tv = 2131297319;

        public static int no_data_tv = 2131297322;

        public static int novice_task_layout = 2131297329;

        public static int num_layout = 2131297331;

        public static int num_tv = 2131297332;

        public static int one_image_iv = 2131297336;

        public static int open_card_layout = 2131297337;

        public static int order_status_tv = 2131297338;

        public static int pay_layout = 2131297351;

        public static int pay_money_tv = 2131297352;

        public static int pay_tv = 2131297353;

        public static int period_num_tv = 2131297356;

        public static int play_coin_num_tv = 2131297358;

        public static int play_coin_record_tv = 2131297359;

        public static int play_coin_tv = 2131297360;

        public static int play_game_icon = 2131297361;

        public static int play_game_layout = 2131297362;

        public static int play_num_tv = 2131297363;

        public static int play_online_tv = 2131297364;

        public static int play_shop_tv = 2131297365;

        public static int private_content_tv = 2131297370;

        public static int progress = 2131297371;

        public static int progress_bar = 2131297372;

        public static int progress_bar_layout = 2131297373;

        public static int progress_tv = 2131297376;

        public static int qq_copy_iv = 2131297378;

        public static int qq_layout = 2131297379;

        public static int qq_tv = 2131297380;

        public static int rank_layout = 2131297382;

        public static int rank_num_tv = 2131297383;

        public static int rank_recycler_view = 2131297384;

        public static int rank_title_tv = 2131297385;

        public static int recharge_rule_tv = 2131297387;

        public static int recharge_tag_tv = 2131297388;

        public static int recharge_tv = 2131297389;

        public static int recycler_view = 2131297391;

        public static int refresh_layout = 2131297392;

        public static int refresh_tv = 2131297393;

        public static int right_arrow_iv = 2131297397;

        public static int right_iv = 2131297399;

        public static int right_layout = 2131297400;

        public static int right_tv = 2131297402;

        public static int role_tv = 2131297403;

        public static int root_view = 2131297405;

        public static int rule_Tv = 2131297414;

        public static int rule_detail_tv = 2131297415;

        public static int rule_iv = 2131297416;

        public static int rule_layout = 2131297417;

        public static int rule_tv = 2131297418;

        public static int rule_webview = 2131297419;

        public static int save_card_award_layout = 2131297420;

        public static int save_card_layout = 2131297421;

        public static int save_card_month_iv = 2131297422;

        public static int save_card_status_tv = 2131297423;

        public static int save_money_tv = 2131297424;

        public static int scroll_view = 2131297435;

        public static int search_back_im = 2131297437;

        public static int search_click_tv = 2131297442;

        public static int search_content_Rv = 2131297444;

        public static int search_content_item_icon_Cv = 2131297445;

        public static int search_content_item_icon_Iv = 2131297446;

        public static int search_content_item_name_Tv = 2131297447;

        public static int search_content_item_tips_Ll = 2131297448;

        public static int search_content_item_tips_Rv = 2131297449;

        public static int search_content_item_type_Tv = 2131297450;

        public static int search_content_type_item_Tv = 2131297451;

        public static int search_et = 2131297453;

        public static int search_history_delete_Iv = 2131297455;

        public static int search_history_item_Tv = 2131297456;

        public static int search_history_list_Ll = 2131297457;

        public static int search_history_rv = 2131297458;

        public static int search_history_tv = 2131297459;

        public static int search_hot_item_coin_Iv = 2131297460;

        public static int search_hot_item_coin_Tv = 2131297461;

        public static int search_hot_item_icon_Cv = 2131297462;

        public static int search_hot_item_icon_Iv = 2131297463;

        public static int search_hot_item_index_Tv = 2131297464;

        public static int search_hot_item_name_Tv = 2131297465;

        public static int search_hot_item_tips_Iv = 2131297466;

        public static int search_hot_list_Ll = 2131297467;

        public static int search_hot_rv = 2131297468;

        public static int search_hot_tv = 2131297469;

        public static int search_im = 2131297470;

        public static int search_list_click_Tv = 2131297471;

        public static int search_no_list_Tv = 2131297473;

        public static int seconds_tv = 2131297513;

        public static int share_close_iv = 2131297519;

        public static int share_drag_layout = 2131297520;

        public static int share_friend_tv = 2131297521;

        public static int shop_parent_layout = 2131297524;

        public static int sign_in_benefit_Rv = 2131297529;

        public static int sign_in_benefit_benefits1_Tv = 2131297530;

        public static int sign_in_benefit_benefits2_Tv = 2131297531;

        public static int sign_in_benefit_icon_Iv = 2131297532;

        public static int sign_in_benefit_labels_Tv = 2131297533;

        public static int sign_in_benefit_list1_Rl = 2131297534;

        public static int sign_in_benefit_list2_Rl = 2131297535;

        public static int sign_in_benefit_name_Tv = 2131297536;

        public static int sign_in_date_content_Gl = 2131297537;

        public static int sign_in_date_last_Tv = 2131297538;

        public static int sign_in_date_next_Tv = 2131297539;

        public static int sign_in_date_now_Tv = 2131297540;

        public static int sign_in_date_title_Gl = 2131297541;

        public static int sign_in_day_Tv = 2131297542;

        public static int sign_in_day_bg_Rl = 2131297543;

        public static int sign_in_day_pass_Iv = 2131297544;

        public static int sign_in_day_yes_Iv = 2131297545;

        public static int sign_in_last_month_Ll = 2131297546;

        public static int sign_in_nav_Cl = 2131297547;

        public static int sign_in_nav_rule_Tv = 2131297548;

        public static int sign_in_next_month_Ll = 2131297549;

        public static int sign_in_repair_num_Tv = 2131297550;

        public static int sign_in_rule_content_Tv = 2131297551;

        public static int sign_in_rule_sure_Tv = 2131297552;

        public static int sign_in_rule_title_Tv = 2131297553;

        public static int sign_in_scorll_Sv = 2131297554;

        public static int sign_in_series_Rv = 2131297555;

        public static int sign_in_series_item_get_Tv = 2131297556;

        public static int sign_in_series_item_intro_Tv = 2131297557;

        public static int sign_in_series_item_state_Tv = 2131297558;

        public static int sign_in_series_item_value_Tv = 2131297559;

        public static int sign_in_series_nums_Tv = 2131297560;

        public static int sign_in_series_title_Bv = 2131297561;

        public static int sign_in_series_title_item_day_Tv = 2131297562;

        public static int sign_in_series_title_item_status_Tv = 2131297563;

        public static int sign_in_sign_Tv = 2131297564;

        public static int sign_in_sure_content1_Ll = 2131297565;

        public static int sign_in_sure_content2_Ll = 2131297566;

        public static int sign_in_sure_content_Tv = 2131297567;

        public static int sign_in_sure_desc_Tv = 2131297568;

        public static int sign_in_sure_line_Tv = 2131297569;

        public static int sign_in_sure_sure_Tv = 2131297570;

        public static int sign_in_sure_title_Tv = 2131297571;

        public static int sign_in_sure_vipinfo_Rl = 2131297572;

        public static int sign_in_today_score_Iv = 2131297573;

        public static int sign_in_today_score_Tv = 2131297574;

        public static int sign_top_iv = 2131297575;

        public static int small_close = 2131297580;

        public static int smart_refresh_layout = 2131297582;

        public static int speed_tv = 2131297594;

        public static int start = 2131297609;

        public static int status_tv = 2131297620;

        public static int surface_container = 2131297626;

        public static int swipe_card_view = 2131297627;

        public static int tab_badge_tv = 2131297629;

        public static int tab_icon_iv = 2131297630;

        public static int tab_layout = 2131297631;

        public static int tab_title_tv = 2131297632;

        public static int target_tv = 2131297646;

        public static int task_layout = 2131297647;

        public static int telephone_tv = 2131297648;

        public static int test_tv = 2131297649;

        public static int text_layout = 2131297660;

        public static int text_tv = 2131297661;

        public static int thumb = 2131297671;

        public static int thumbImage = 2131297672;

        public static int time_range_tv = 2131297674;

        public static int time_tv = 2131297675;

        public static int tips_layout = 2131297676;

        public static int tips_tv = 2131297677;

        public static int title = 2131297678;

        public static int title_bar_layout = 2131297680;

        public static int title_desc_tv = 2131297682;

        public static int title_icon_iv = 2131297683;

        public static int title_name_tv = 2131297684;

        public static int title_tv = 2131297686;

        public static int today_welfare_layout = 2131297687;

        public static int top_image_iv = 2131297693;

        public static int top_layout = 2131297694;

        public static int top_tab_layout = 2131297695;

        public static int total = 2131297696;

        public static int unfold_tv = 2131297714;

        public static int update_layout = 2131297718;

        public static int update_now_tv = 2131297719;

        public static int use_method_tv = 2131297721;

        public static int valid_date_tv = 2131297722;

        public static int value_tv = 2131297723;

        public static int version_tv = 2131297724;

        public static int video_item_player = 2131297727;

        public static int view_flipper = 2131297729;

        public static int view_pager = 2131297732;

        public static int view_pager2 = 2131297733;

        public static int vip_gift_layout = 2131297739;

        public static int vip_gift_title_layout = 2131297740;

        public static int vip_level_tv = 2131297741;

        public static int web_view = 2131297746;

        public static int wechat_ck_iv = 2131297747;

        public static int wechat_copy_iv = 2131297748;

        public static int wechat_iv = 2131297749;

        public static int wechat_layout = 2131297750;

        public static int wechat_tv = 2131297751;

        public static int welfare_layout = 2131297752;

        public static int welfare_list_layout = 2131297753;

        public static int welfare_name_tv = 2131297754;

        public static int welfare_parent_layout = 2131297755;

        public static int wish_awards_recycler_view = 2131297758;

        public static int wish_awards_title_tv = 2131297759;

        public static int wish_game_recycler_view = 2131297760;

        public static int wish_game_title_tv = 2131297761;

        public static int wish_num_layout = 2131297762;

        public static int wish_start_date_tv = 2131297763;

        public static int wish_tv = 2131297764;

        public static int xw_sdk_agree_tv = 2131297779;

        public static int xw_sdk_cancel_tv = 2131297780;

        public static int zone_tv = 2131297781;

        private id() {
        }
    }

    public static final class layout {
        public static int benefit_index_new_layout = 2131492892;

        public static int benefit_index_new_navigation_item = 2131492893;

        public static int benefit_index_new_shop_item = 2131492894;

        public static int benefit_index_wish_item = 2131492895;

        public static int benefit_index_wish_view = 2131492896;

        public static int benefit_limit_banner_item = 2131492897;

        public static int benefit_task_item = 2131492898;

        public static int benefits_rule_info_activity = 2131492899;

        public static int big_coffee_guide_activity = 2131492900;

        public static int big_coffee_guide_add_activity = 2131492901;

        public static int big_coffee_guide_add_img_item = 2131492902;

        public static int big_coffee_guide_content_activity = 2131492903;

        public static int big_coffee_guide_content_item = 2131492904;

        public static int big_coffee_guide_detail_item = 2131492905;

        public static int common_confirm_dialog = 2131492907;

        public static int common_dialog_ke_fu_layout = 2131492908;

        public static int common_i_know_dialog = 2131492909;

        public static int common_loading_dialog = 2131492910;

        public static int common_my_alert_dialog = 2131492911;

        public static int common_tab_view = 2131492912;

        public static int download_manager_activity = 2131492929;

        public static int download_manager_listview_item = 2131492930;

        public static int download_manager_listview_title_item = 2131492931;

        public static int download_notification_layout = 2131492932;

        public static int empty_layout = 2131492933;

        public static int find_game_list_item = 2131492934;

        public static int find_tab_fragment = 2131492935;

        public static int find_tab_game_list_fragment = 2131492936;

        public static int find_tab_left_item_menu = 2131492937;

        public static int game_benefit_detail_activity = 2131492938;

        public static int game_coupon_detail_activity = 2131492939;

        public static int game_coupon_list_activity = 2131492940;

        public static int game_coupon_list_item = 2131492941;

        public static int game_detail_activity = 2131492942;

        public static int game_detail_awards_list_item = 2131492943;

        public static int game_detail_banner_big_img = 2131492944;

        public static int game_detail_banner_small_img_item = 2131492945;

        public static int game_detail_banner_video_item = 2131492946;

        public static int game_detail_detail_info_list_item = 2131492947;

        public static int game_detail_gift_code_success_dialog = 2131492948;

        public static int game_detail_info_dialog = 2131492949;

        public static int game_detail_limit_challenge_fail_dialog = 2131492950;

        public static int game_detail_limit_challenge_level_item = 2131492951;

        public static int game_detail_limit_join_fail_dialog = 2131492952;

        public static int game_detail_limit_task_view = 2131492953;

        public static int game_detail_news_list_item = 2131492954;

        public static int game_detail_time_num_item = 2131492955;

        public static int game_detail_welfare_item = 2131492956;

        public static int game_flag_view = 2131492957;

        public static int game_gift_activity = 2131492958;

        public static int game_gift_detail_activity = 2131492959;

        public static int game_gift_list_item = 2131492960;

        public static int game_gift_view = 2131492961;

        public static int game_news_activity = 2131492962;

        public static int game_welfare_activity = 2131492963;

        public static int game_welfare_detial_activity = 2131492964;

        public static int game_welfare_kefu_detial_activity = 2131492965;

        public static int game_welfare_list_item = 2131492966;

        public static int game_welfare_success_dialog = 2131492967;

        public static int game_welfare_view = 2131492968;

        public static int home_custom_layout = 2131492969;

        public static int home_custom_list_item = 2131492970;

        public static int home_discount_layout = 2131492971;

        public static int home_discount_list_item = 2131492972;

        public static int home_first_recharge_activity = 2131492973;

        public static int home_first_recharge_get_fail_dialog = 2131492974;

        public static int home_first_recharge_get_success_dialog = 2131492975;

        public static int home_first_recharge_list_item = 2131492976;

        public static int home_message_list_item_adapter = 2131492977;

        public static int home_new_layout = 2131492978;

        public static int home_new_list_item = 2131492979;

        public static int home_rank_layout = 2131492980;

        public static int home_rank_list_item = 2131492981;

        public static int home_rec_banner_view_pager = 2131492982;

        public static int home_rec_big_image_item = 2131492983;

        public static int home_rec_layout = 2131492984;

        public static int home_rec_null_view_holder = 2131492985;

        public static int home_rec_one_image_item = 2131492986;

        public static int home_rec_pure_horizontal_list_item = 2131492987;

        public static int home_rec_pure_horizontal_list_view = 2131492988;

        public static int home_rec_pure_list_item = 2131492989;

        public static int home_rec_pure_list_view = 2131492990;

        public static int home_rec_title_bar_layout = 2131492991;

        public static int home_rec_two_image_item = 2131492992;

        public static int home_rec_wish_item = 2131492993;

        public static int home_rec_wish_view = 2131492994;

        public static int home_tab_fragment = 2131492995;

        public static int home_top_tab_menu = 2131492996;

        public static int home_welfare_648_already_get_fragment = 2131492997;

        public static int home_welfare_648_already_get_item = 2131492998;

        public static int home_welfare_648_fragment = 2131492999;

        public static int home_welfare_648_list_item = 2131493000;

        public static int home_welfare_648_tab_activity = 2131493001;

        public static int home_wish_activity = 2131493002;

        public static int home_wish_auto_success_dialog = 2131493003;

        public static int home_wish_awards_item = 2131493004;

        public static int home_wish_awards_record_dialog = 2131493005;

        public static int home_wish_awards_record_item = 2131493006;

        public static int home_wish_dan_mu_item = 2131493007;

        public static int home_wish_game_item = 2131493008;

        public static int home_wish_game_list_dialog = 2131493009;

        public static int home_wish_num_item = 2131493010;

        public static int home_wish_rank_item = 2131493011;

        public static int home_wish_success_dialog = 2131493012;

        public static int login_code_dialog = 2131493019;

        public static int login_code_fragment = 2131493020;

        public static int login_find_password_dialog = 2131493021;

        public static int login_one_adpter = 2131493022;

        public static int login_one_dialog = 2131493023;

        public static int login_pass_fragment = 2131493024;

        public static int login_privacy_dialog = 2131493025;

        public static int login_register_dialog = 2131493026;

        public static int login_reset_dialog = 2131493027;

        public static int login_top_tab_menu = 2131493028;

        public static int main_recommend_dialog = 2131493034;

        public static int main_tab_activity = 2131493035;

        public static int message_manage_activity = 2131493050;

        public static int message_manage_content_activity = 2131493051;

        public static int message_manage_list_fragment = 2131493052;

        public static int message_manage_tab_menu = 2131493053;

        public static int mine_banner_item = 2131493054;

        public static int mine_cancel_login_dialog = 2131493055;

        public static int mine_download_delete_dialog = 2131493056;

        public static int mine_menber_game_adapter = 2131493057;

        public static int mine_select_avatar_dialog = 2131493058;

        public static int mine_tab_fragment = 2131493059;

        public static int mine_tab_item = 2131493060;

        public static int my_account_activity = 2131493093;

        public static int my_account_info_activity = 2131493094;

        public static int my_account_info_content_item_adapter = 2131493095;

        public static int my_account_info_item_adapter = 2131493096;

        public static int my_account_item_adapter = 2131493097;

        public static int my_account_recycle_activity = 2131493098;

        public static int my_account_recycle_game_list_fragment = 2131493099;

        public static int my_account_recycle_game_list_item = 2131493100;

        public static int my_account_recycle_list_fragment = 2131493101;

        public static int my_account_recycle_list_item_1 = 2131493102;

        public static int my_account_recycle_order_activity = 2131493103;

        public static int my_account_recycle_order_item = 2131493104;

        public static int my_account_recycle_order_list_fragment = 2131493105;

        public static int my_account_recycle_popup_layout = 2131493106;

        public static int my_account_recycle_result_activity = 2131493107;

        public static int my_account_recycle_tab_activity = 2131493108;

        public static int my_account_recycle_value_activity = 2131493109;

        public static int my_agreement_activity = 2131493110;

        public static int my_coin_activity = 2131493111;

        public static int my_coin_list_activity = 2131493112;

        public static int my_coin_list_fragment = 2131493113;

        public static int my_coin_list_item_adapter = 2131493114;

        public static int my_coins_item = 2131493115;

        public static int my_feedback_activity = 2131493116;

        public static int my_feedback_content_activity = 2131493117;

        public static int my_feedback_history_activity = 2131493118;

        public static int my_feedback_history_adapter = 2131493119;

        public static int my_feedback_item = 2131493120;

        public static int my_gift_activity = 2131493121;

        public static int my_gift_detail_activity = 2131493122;

        public static int my_gift_item_adapter = 2131493123;

        public static int my_private_activity = 2131493124;

        public static int my_save_card_already_open_fragment = 2131493125;

        public static int my_save_card_award_list_item = 2131493126;

        public static int my_save_card_list_item = 2131493127;

        public static int my_save_card_tab_activity = 2131493128;

        public static int my_save_money_card_fragment = 2131493129;

        public static int my_save_money_card_item = 2131493130;

        public static int my_save_money_pay_dialog = 2131493131;

        public static int my_saving_activity = 2131493132;

        public static int my_saving_time_item = 2131493133;

        public static int my_select_frame_activity = 2131493134;

        public static int my_select_frame_item_adapter = 2131493135;

        public static int my_setting_about_activity = 2131493136;

        public static int my_setting_activity = 2131493137;

        public static int my_setting_bing_phone_activity = 2131493138;

        public static int my_setting_change_password_activity = 2131493139;

        public static int my_setting_change_phone_activity = 2131493140;

        public static int my_setting_nickname_activity = 2131493141;

        public static int my_setting_product_activity = 2131493142;

        public static int my_setting_real_name_activity = 2131493143;

        public static int my_setting_real_name_info_activity = 2131493144;

        public static int my_setting_rebing_phone_activity = 2131493145;

        public static int my_setting_set_password_activity = 2131493146;

        public static int my_share_activity = 2131493147;

        public static int my_share_banner_item = 2131493148;

        public static int my_share_drag_layout = 2131493149;

        public static int my_share_list_activity = 2131493150;

        public static int my_share_list_draw_item = 2131493151;

        public static int my_share_list_item = 2131493152;

        public static int my_vip_activity = 2131493153;

        public static int my_vip_aid_index_adapter = 2131493154;

        public static int my_vip_banner_layout = 2131493155;

        public static int my_vip_index_activity = 2131493156;

        public static int my_vip_index_adapter = 2131493157;

        public static int my_vip_index_ticket_adapter = 2131493158;

        public static int my_vip_level_list_adapter = 2131493159;

        public static int my_vip_list_adapter = 2131493160;

        public static int my_vip_list_item_adapter = 2131493161;

        public static int my_vip_show_qr_code_dialog = 2131493162;

        public static int my_vip_ticket_adapter = 2131493163;

        public static int my_vip_ticket_index_adapter = 2131493164;

        public static int my_voucher_activity = 2131493165;

        public static int my_voucher_detail_activity = 2131493166;

        public static int my_voucher_fragment = 2131493167;

        public static int my_vouther_item_adapter = 2131493168;

        public static int my_vouther_pass_item_adapter = 2131493169;

        public static int my_withdraw_activity = 2131493170;

        public static int my_withdraw_bind_activity = 2131493171;

        public static int my_withdraw_item = 2131493172;

        public static int my_withdraw_list_activity = 2131493173;

        public static int my_withdraw_list_item = 2131493174;

        public static int my_withdraw_money_item = 2131493175;

        public static int my_withdraw_success_dialog = 2131493176;

        public static int pay_webview_activity = 2131493194;

        public static int play_coin_coupon_item = 2131493195;

        public static int play_coin_exchange_dialog = 2131493196;

        public static int play_coin_exchange_tab_activity = 2131493197;

        public static int play_coin_get_coin_success_dialog = 2131493198;

        public static int play_coin_grid_fragment = 2131493199;

        public static int play_coin_limit_time_detail_activity = 2131493200;

        public static int play_coin_limit_time_item = 2131493201;

        public static int play_coin_list_fragment = 2131493202;

        public static int play_coin_platform_item = 2131493203;

        public static int play_coin_play_game_get_coin_activity = 2131493204;

        public static int play_coin_play_game_item = 2131493205;

        public static int play_coin_play_game_view = 2131493206;

        public static int play_coin_record_activity = 2131493207;

        public static int play_coin_record_list_item = 2131493208;

        public static int play_coin_red_pack_item = 2131493209;

        public static int play_coin_task_layout = 2131493210;

        public static int play_game_activity = 2131493211;

        public static int search_activity = 2131493212;

        public static int search_content_item = 2131493213;

        public static int search_content_type_item = 2131493214;

        public static int search_history_item = 2131493215;

        public static int search_hot_item = 2131493216;

        public static int sign_in_activity = 2131493231;

        public static int sign_in_benefit_item = 2131493232;

        public static int sign_in_day_item = 2131493233;

        public static int sign_in_rule_dialog = 2131493234;

        public static int sign_in_series_item = 2131493235;

        public static int sign_in_series_title_item = 2131493236;

        public static int sign_in_sure_dialog = 2131493237;

        public static int splash_activity = 2131493238;

        public static int splash_permission_explain_dialog = 2131493239;

        public static int splash_protocol_dialog = 2131493240;

        public static int title_bar_layout = 2131493243;

        public static int title_bar_white_layout = 2131493244;

        public static int update_dialog = 2131493252;

        public static int video_layout_cover = 2131493255;

        public static int webview_activity = 2131493262;

        public static int webview_fragment = 2131493263;

        public static int xw_refresh_header = 2131493264;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int arrow_left = 2131689472;

        public static int arrow_right = 2131689473;

        public static int arrow_white_left = 2131689474;

        public static int benefit_bean_icon = 2131689475;

        public static int benefit_detail_activity_time = 2131689476;

        public static int benefit_detail_coupon = 2131689477;

        public static int benefit_detail_gift = 2131689478;

        public static int benefit_detail_kefu = 2131689479;

        public static int benefit_detail_platform = 2131689480;

        public static int benefit_detail_recharge_period = 2131689481;

        public static int benefit_detail_recharge_require = 2131689482;

        public static int benefit_detail_red = 2131689483;

        public static int benefit_detail_rule = 2131689484;

        public static int benefit_first_recharge_icon = 2131689485;

        public static int benefit_gift_icon = 2131689486;

        public static int benefit_index_coupon_bg = 2131689487;

        public static int benefit_index_exchange_coupon = 2131689488;

        public static int benefit_index_exchange_platform = 2131689489;

        public static int benefit_index_new_center = 2131689490;

        public static int benefit_index_new_center_icon = 2131689491;

        public static int benefit_index_new_game_wish_icon = 2131689492;

        public static int benefit_index_new_invite = 2131689493;

        public static int benefit_index_new_panda = 2131689494;

        public static int benefit_index_new_recyle = 2131689495;

        public static int benefit_index_new_save_money = 2131689496;

        public static int benefit_index_new_wish_bg = 2131689497;

        public static int benefit_index_platform_bg = 2131689498;

        public static int benefit_index_shop_type_icon = 2131689499;

        public static int benefit_index_task_coin_bg = 2131689500;

        public static int benefit_index_task_coin_icon = 2131689501;

        public static int benefit_index_task_right_icon = 2131689502;

        public static int benefit_index_task_title = 2131689503;

        public static int benefits_left_top_circle_bg = 2131689504;

        public static int benefits_rule_info_1_bg = 2131689505;

        public static int benefits_rule_info_bg = 2131689506;

        public static int big_coffee_guide_add_icon = 2131689507;

        public static int big_coffee_guide_add_image_icon = 2131689508;

        public static int big_coffee_guide_like_big_icon = 2131689509;

        public static int big_coffee_guide_like_big_sel_icon = 2131689510;

        public static int big_coffee_guide_like_icon = 2131689511;

        public static int big_coffee_guide_like_sel_icon = 2131689512;

        public static int big_coffee_guide_message_big_icon = 2131689513;

        public static int big_coffee_guide_message_icon = 2131689514;

        public static int big_coffee_guide_time_icon = 2131689515;

        public static int big_coffee_guide_vip_icon = 2131689516;

        public static int coupon_detail_icon = 2131689517;

        public static int dialog_bottom_close_icon = 2131689518;

        public static int dialog_top_yellow_bg = 2131689519;

        public static int download_delete = 2131689520;

        public static int download_down_arrow = 2131689521;

        public static int empty_icon = 2131689522;

        public static int find_tab_search_icon = 2131689523;

        public static int game_coupon_detail_bg = 2131689524;

        public static int game_coupon_detail_time_icon = 2131689525;

        public static int game_detail_back_icon = 2131689526;

        public static int game_detail_coupon_icon = 2131689527;

        public static int game_detail_fold_icon = 2131689528;

        public static int game_detail_profile_icon = 2131689529;

        public static int game_detail_reward_icon = 2131689530;

        public static int game_detail_unfold_icon = 2131689531;

        public static int game_detail_welfare_fire_icon = 2131689532;

        public static int game_detail_wen_hao = 2131689533;

        public static int game_gift_detail_icon = 2131689534;

        public static int game_gift_icon = 2131689535;

        public static int game_gift_vip_icon = 2131689536;

        public static int game_task_limit_icon = 2131689537;

        public static int game_welfare_item_flag_bg = 2131689538;

        public static int home_bell = 2131689539;

        public static int home_detail_gift_right_arrow = 2131689540;

        public static int home_detail_limit_task_red_bg = 2131689541;

        public static int home_detail_news_new_icon = 2131689542;

        public static int home_dic_discount_flag = 2131689543;

        public static int home_discount_left_arrow = 2131689544;

        public static int home_discount_right_arrow = 2131689545;

        public static int home_menu_bg = 2131689546;

        public static int home_menu_discount_nor = 2131689547;

        public static int home_menu_discount_sel = 2131689548;

        public static int home_message_content_item_gift_item = 2131689549;

        public static int home_message_content_item_nor_item = 2131689550;

        public static int home_module_title_bg = 2131689551;

        public static int home_rank_left_arrow = 2131689552;

        public static int home_rank_one = 2131689553;

        public static int home_rank_right_arrow = 2131689554;

        public static int home_rank_three = 2131689555;

        public static int home_rank_two = 2131689556;

        public static int home_rec_more_icon = 2131689557;

        public static int home_rec_wish_left_img = 2131689558;

        public static int home_search_icon = 2131689559;

        public static int home_wish_left_line = 2131689560;

        public static int home_wish_right_line = 2131689561;

        public static int ic_edit_text_clear = 2131689562;

        public static int ic_launcher = 2131689563;

        public static int kefu_copy_icon = 2131689564;

        public static int login_code_close_icon = 2131689565;

        public static int login_code_verification_icon = 2131689566;

        public static int login_pass_fragment_account_icon = 2131689567;

        public static int login_pass_fragment_password_icon = 2131689568;

        public static int login_pass_fragment_show_password_icon = 2131689569;

        public static int login_pass_fragment_show_password_sel_icon = 2131689570;

        public static int login_pass_fragment_title_bg = 2131689571;

        public static int login_register_back_icon = 2131689572;

        public static int login_select_icon_nor = 2131689573;

        public static int login_select_icon_sel = 2131689574;

        public static int main_tab_find_game_nor = 2131689575;

        public static int main_tab_find_game_sel = 2131689576;

        public static int main_tab_get_benefits_nor = 2131689577;

        public static int main_tab_get_benefits_sel = 2131689578;

        public static int main_tab_home_nor = 2131689579;

        public static int main_tab_home_sel = 2131689580;

        public static int main_tab_mine_nor = 2131689581;

        public static int main_tab_mine_sel = 2131689582;

        public static int message_manage_interact_nor = 2131689583;

        public static int message_manage_interact_sel = 2131689584;

        public static int message_manage_notice_nor = 2131689585;

        public static int message_manage_notice_sel = 2131689586;

        public static int message_manage_setting_nor = 2131689587;

        public static int message_manage_setting_sel = 2131689588;

        public static int mine_no_data_bg = 2131689589;

        public static int mine_tab_banner_normal = 2131689590;

        public static int mine_tab_fragment_banner_1_bg = 2131689591;

        public static int mine_tab_fragment_banner_2_bg = 2131689592;

        public static int mine_tab_header_background = 2131689593;

        public static int mine_tab_header_copy_btn = 2131689594;

        public static int mine_tab_header_download_btn = 2131689595;

        public static int mine_tab_header_setting_btn = 2131689596;

        public static int mine_tab_item_back_icon = 2131689597;

        public static int mine_tab_item_gift_icon = 2131689598;

        public static int mine_tab_item_my_icon = 2131689599;

        public static int mine_tab_item_role_icon = 2131689600;

        public static int mine_tab_item_service_icon = 2131689601;

        public static int mine_tab_item_share_icon = 2131689602;

        public static int mine_tab_item_ticket_icon = 2131689603;

        public static int mine_tab_item_vip_icon = 2131689604;

        public static int more_three_points = 2131689605;

        public static int my_account_info_android_icon = 2131689606;

        public static int my_account_recycle_fail_icon = 2131689607;

        public static int my_account_recycle_top = 2131689608;

        public static int my_account_recycle_value_alredy_icon = 2131689609;

        public static int my_account_result_failure = 2131689610;

        public static int my_account_result_success = 2131689611;

        public static int my_coin_header_bg = 2131689612;

        public static int my_coin_item_coin_tips_bg = 2131689613;

        public static int my_coins_item_right_icon = 2131689614;

        public static int my_coins_item_tips_icon = 2131689615;

        public static int my_coins_pay_alipay_icon = 2131689616;

        public static int my_coins_pay_nor_icon = 2131689617;

        public static int my_coins_pay_sel_icon = 2131689618;

        public static int my_coins_pay_wx_icon = 2131689619;

        public static int my_coins_vip_icon = 2131689620;

        public static int my_feedback_image_add_icon = 2131689621;

        public static int my_feedback_image_del_icon = 2131689622;

        public static int my_gift_detail_gift_icon = 2131689623;

        public static int my_gift_detail_icon = 2131689624;

        public static int my_gift_detail_rule_icon = 2131689625;

        public static int my_gift_detail_time_icon = 2131689626;

        public static int my_gift_detail_tips_icon = 2131689627;

        public static int my_save_card_black_bg = 2131689628;

        public static int my_save_card_card_selected = 2131689629;

        public static int my_save_card_coin = 2131689630;

        public static int my_save_card_coupon_icon = 2131689631;

        public static int my_save_card_flag = 2131689632;

        public static int my_save_card_left_line = 2131689633;

        public static int my_save_card_month = 2131689634;

        public static int my_save_card_name_icon = 2131689635;

        public static int my_save_card_right_arrow = 2131689636;

        public static int my_save_card_right_line = 2131689637;

        public static int my_save_card_top_bg = 2131689638;

        public static int my_save_money_alipay = 2131689639;

        public static int my_save_money_checkbox_checked = 2131689640;

        public static int my_save_money_checkbox_nor = 2131689641;

        public static int my_save_money_wechat = 2131689642;

        public static int my_saving_banner_bg = 2131689643;

        public static int my_saving_banner_title = 2131689644;

        public static int my_saving_coin_icon = 2131689645;

        public static int my_saving_header_bg = 2131689646;

        public static int my_saving_item_bg = 2131689647;

        public static int my_saving_item_tips_bg = 2131689648;

        public static int my_saving_money_icon = 2131689649;

        public static int my_saving_seven_left = 2131689650;

        public static int my_saving_seven_right = 2131689651;

        public static int my_saving_title_label = 2131689652;

        public static int my_setting_edit_nickname_clear_icon = 2131689653;

        public static int my_setting_real_name_code_icon = 2131689654;

        public static int my_setting_real_name_info_icon = 2131689655;

        public static int my_setting_real_name_user_icon = 2131689656;

        public static int my_share_award_item_add_icon = 2131689657;

        public static int my_share_award_item_bg = 2131689658;

        public static int my_share_award_item_msg_icon = 2131689659;

        public static int my_share_award_item_qq_icon = 2131689660;

        public static int my_share_award_item_qzone_icon = 2131689661;

        public static int my_share_award_item_save_icon = 2131689662;

        public static int my_share_award_item_title_bg = 2131689663;

        public static int my_share_award_item_url_icon = 2131689664;

        public static int my_share_award_item_wechat_icon = 2131689665;

        public static int my_share_award_rule_tips = 2131689666;

        public static int my_share_close = 2131689667;

        public static int my_share_give = 2131689668;

        public static int my_share_header_bg = 2131689669;

        public static int my_share_list_draw_icon = 2131689670;

        public static int my_share_title_left_icon = 2131689671;

        public static int my_share_title_right_icon = 2131689672;

        public static int my_vip_aid_item_bg = 2131689673;

        public static int my_vip_content_list_tips_icon = 2131689674;

        public static int my_vip_header_0_bg = 2131689675;

        public static int my_vip_header_10_bg = 2131689676;

        public static int my_vip_header_1_bg = 2131689677;

        public static int my_vip_header_4_bg = 2131689678;

        public static int my_vip_header_7_bg = 2131689679;

        public static int my_vip_header_bg = 2131689680;

        public static int my_vip_index_vip_level_icon = 2131689681;

        public static int my_vip_item_index_content_header = 2131689682;

        public static int my_vip_item_index_header_bg = 2131689683;

        public static int my_vip_item_index_header_icon = 2131689684;

        public static int my_vip_level_avatar_bg_01 = 2131689685;

        public static int my_vip_level_identity_bg_01 = 2131689686;

        public static int my_vip_level_line_0_bg = 2131689687;

        public static int my_vip_level_line_0_icon = 2131689688;

        public static int my_vip_level_line_10_bg = 2131689689;

        public static int my_vip_level_line_10_icon = 2131689690;

        public static int my_vip_level_line_1_bg = 2131689691;

        public static int my_vip_level_line_1_icon = 2131689692;

        public static int my_vip_level_line_4_bg = 2131689693;

        public static int my_vip_level_line_4_icon = 2131689694;

        public static int my_vip_level_line_7_bg = 2131689695;

        public static int my_vip_level_line_7_icon = 2131689696;

        public static int my_vip_level_line_next_icon = 2131689697;

        public static int my_vip_plan_0_bg = 2131689698;

        public static int my_vip_plan_10_bg = 2131689699;

        public static int my_vip_plan_1_bg = 2131689700;

        public static int my_vip_plan_2_bg = 2131689701;

        public static int my_vip_plan_3_bg = 2131689702;

        public static int my_vip_plan_4_bg = 2131689703;

        public static int my_vip_plan_5_bg = 2131689704;

        public static int my_vip_plan_6_bg = 2131689705;

        public static int my_vip_plan_7_bg = 2131689706;

        public static int my_vip_plan_8_bg = 2131689707;

        public static int my_vip_plan_9_bg = 2131689708;

        public static int my_vip_plan_v0_bg = 2131689709;

        public static int my_vip_plan_v10_bg = 2131689710;

        public static int my_vip_plan_v1_bg = 2131689711;

        public static int my_vip_plan_v2_bg = 2131689712;

        public static int my_vip_plan_v3_bg = 2131689713;

        public static int my_vip_plan_v4_bg = 2131689714;

        public static int my_vip_plan_v5_bg = 2131689715;

        public static int my_vip_plan_v6_bg = 2131689716;

        public static int my_vip_plan_v7_bg = 2131689717;

        public static int my_vip_plan_v8_bg = 2131689718;

        public static int my_vip_plan_v9_bg = 2131689719;

        public static int my_vip_ticket_0_bg = 2131689720;

        public static int my_vip_ticket_10_bg = 2131689721;

        public static int my_vip_ticket_1_bg = 2131689722;

        public static int my_vip_ticket_4_bg = 2131689723;

        public static int my_vip_ticket_7_bg = 2131689724;

        public static int my_vip_ticket_close_icon = 2131689725;

        public static int my_voucher_detail_game_icon = 2131689726;

        public static int my_voucher_detail_icon = 2131689727;

        public static int my_voucher_detail_rule_icon = 2131689728;

        public static int my_voucher_detail_time_icon = 2131689729;

        public static int my_voucher_detail_tips_icon = 2131689730;

        public static int my_voucher_tips_left = 2131689731;

        public static int my_voucher_tips_right = 2131689732;

        public static int my_vouther_item_adapter_bg = 2131689733;

        public static int my_vouther_item_adapter_right = 2131689734;

        public static int my_vouther_pass_item_adapter_bg = 2131689735;

        public static int my_withdraw_bing_content_1_icon = 2131689736;

        public static int my_withdraw_bing_content_2_icon = 2131689737;

        public static int my_withdraw_bing_content_3_icon = 2131689738;

        public static int my_withdraw_bing_content_4_icon = 2131689739;

        public static int my_withdraw_bing_content_left_bg = 2131689740;

        public static int my_withdraw_bing_content_right_bg = 2131689741;

        public static int my_withdraw_bing_content_title_icon = 2131689742;

        public static int my_withdraw_bing_header_bottom_title_icon = 2131689743;

        public static int my_withdraw_bing_header_top_title_bg = 2131689744;

        public static int my_withdraw_list_get_icon = 2131689745;

        public static int my_withdraw_list_set_icon = 2131689746;

        public static int my_withdraw_money_header_bg = 2131689747;

        public static int my_withdraw_money_header_tips = 2131689748;

        public static int my_withdraw_money_item_tips = 2131689749;

        public static int my_withdraw_money_item_wx_tips = 2131689750;

        public static int my_withdraw_money_list_icon = 2131689751;

        public static int my_withdraw_money_tips_icon = 2131689752;

        public static int my_withdraw_money_tips_right = 2131689753;

        public static int play_coin_coupon_bg = 2131689754;

        public static int play_coin_exchange_right_icon = 2131689755;

        public static int play_coin_exchange_top_bg = 2131689756;

        public static int play_coin_income_icon = 2131689757;

        public static int play_coin_outcome_icon = 2131689758;

        public static int play_coin_platform_bg = 2131689759;

        public static int play_coin_platform_icon = 2131689760;

        public static int play_coin_play_game_top_bg = 2131689761;

        public static int play_coin_red_pack = 2131689762;

        public static int play_coin_rule_icon = 2131689763;

        public static int play_game_top = 2131689764;

        public static int play_icon_limit_time_flag = 2131689765;

        public static int rec_discount_flag = 2131689766;

        public static int recycle_account_order = 2131689767;

        public static int recycle_account_rule = 2131689768;

        public static int search_back_icon = 2131689769;

        public static int search_coin_icon = 2131689770;

        public static int search_delete_icon = 2131689771;

        public static int search_hot_coin_icon = 2131689772;

        public static int search_hot_icon = 2131689773;

        public static int search_hot_tips = 2131689774;

        public static int sign_discount_icon = 2131689775;

        public static int sign_gift_icon = 2131689776;

        public static int sign_header_bg = 2131689777;

        public static int sign_in_date_left_icon = 2131689778;

        public static int sign_in_date_right_icon = 2131689779;

        public static int sign_in_header_bg = 2131689780;

        public static int sign_in_pass_icon = 2131689781;

        public static int sign_in_rule_bg = 2131689782;

        public static int sign_in_rule_title_bg = 2131689783;

        public static int sign_in_series_left_over_bg = 2131689784;

        public static int sign_in_series_right_icon = 2131689785;

        public static int sign_in_series_right_over_bg = 2131689786;

        public static int sign_in_tips_icon = 2131689787;

        public static int sign_in_yes_icon = 2131689788;

        public static int splash = 2131689789;

        public static int splash_permission_card_icon = 2131689790;

        public static int splash_permission_phone_icon = 2131689791;

        public static int video_play_icon = 2131689792;

        public static int webview_back_icon_black = 2131689793;

        public static int webview_close_icon_black = 2131689794;

        public static int wish_coin_icon = 2131689795;

        public static int wish_coupon_icon = 2131689796;

        public static int wish_gift_icon = 2131689797;

        public static int wish_join_num_bg = 2131689798;

        public static int wish_num_bg = 2131689799;

        public static int wish_red_pack_icon = 2131689800;

        public static int wish_rule_icon = 2131689801;

        public static int wish_top_bg = 2131689802;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;

        private string() {
        }
    }

    public static final class style {
        public static int BottomSheetDialog = 2131886361;

        public static int LaunchTheme = 2131886367;

        public static int MyTabLayout = 2131886388;

        public static int PopupAnimation = 2131886403;

        public static int ProgressBar_Download = 2131886404;

        public static int Theme_dy_xiangwan_android = 2131886710;

        public static int TransTheme = 2131886822;

        public static int XWDialogStyle = 2131887197;

        public static int bottomSheetStyleWrapper = 2131887198;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] DownloadProgressButton = new int[]{R.attr.progress_btn_background_color, R.attr.progress_btn_background_second_color, R.attr.progress_btn_ball_style, R.attr.progress_btn_border_width, R.attr.progress_btn_radius, R.attr.progress_btn_text_color, R.attr.progress_btn_text_cover_color};

        public static int DownloadProgressButton_progress_btn_background_color = 0;

        public static int DownloadProgressButton_progress_btn_background_second_color = 1;

        public static int DownloadProgressButton_progress_btn_ball_style = 2;

        public static int DownloadProgressButton_progress_btn_border_width = 3;

        public static int DownloadProgressButton_progress_btn_radius = 4;

        public static int DownloadProgressButton_progress_btn_text_color = 5;

        public static int DownloadProgressButton_progress_btn_text_cover_color = 6;

        public static int[] SwipCardsView = new int[]{R.attr.alphaOffsetStep, R.attr.scaleOffsetStep, R.attr.yOffsetStep};

        public static int SwipCardsView_alphaOffsetStep = 0;

        public static int SwipCardsView_scaleOffsetStep = 1;

        public static int SwipCardsView_yOffsetStep = 2;

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;

        public static int network_security_config = 2132017154;

        public static int xw_download_file_paths = 2132017155;

        private xml() {
        }
    }
}
