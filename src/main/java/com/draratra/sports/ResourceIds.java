/*
 * Holds integer resource identifiers, grouped into one static nested class per kind: animation,
 * attribute, color, drawable, id, layout, dimension, sound, string, style, styleable and XML
 * preference. Nothing here looks a resource up or runs any logic; each field only names a number.
 * Apart from one array, every field is a static final int set from a literal, so Java inlines its
 * value into each class that reads it, and a changed value reaches those classes only after they
 * are recompiled. Styleable ties back to Attr: its array repeats the eight Attr ids and its index
 * constants are positions in that array.
 */
package com.draratra.sports;

/**
 * Final and holding no state of its own; the holders are static nested classes, so each value is
 * reached as ResourceIds.Kind.name without creating anything.
 */
public final class ResourceIds {
    /**
     * The four values run consecutively from 2130968576 to 2130968579 in name order. Every value
     * in a holder must stay unique, since two names sharing one number would resolve to the same
     * resource.
     */
    public static final class Animation {
        public static final int left_in = 2130968576;
        public static final int left_out = 2130968577;
        public static final int right_in = 2130968578;
        public static final int right_out = 2130968579;
    }

    /**
     * Ids of the eight attributes that Styleable.RoundProgressBar collects. The fields are
     * declared alphabetically, but their values follow a different order: roundColor is lowest at
     * 2130771968 and style is highest at 2130771975. The Styleable array repeats these numbers as
     * literals instead of reading these fields, so a value changed here must be changed there by
     * hand.
     */
    public static final class Attr {
        /**
         * Value 2130771973 is element 5 of Styleable.RoundProgressBar, which is why
         * Styleable.RoundProgressBar_max is 5.
         */
        public static final int max = 2130771973;
        public static final int roundColor = 2130771968;
        public static final int roundProgressColor = 2130771969;
        public static final int roundWidth = 2130771970;
        /**
         * Largest Attr value, so it is the last array element and its Styleable index is 7.
         */
        public static final int style = 2130771975;
        public static final int textColor = 2130771971;
        /**
         * 2130771974 is element 6 of the Styleable array, matching
         * RoundProgressBar_textIsDisplayable = 6.
         */
        public static final int textIsDisplayable = 2130771974;
        public static final int textSize = 2130771972;
    }

    /**
     * Color ids. Color.white (2131230723) and Drawable.white (2130837744) are distinct resources
     * despite the shared name, as are the two orange fields. A Drawable value passed where a
     * color id is expected names a different resource than the color of the same name.
     */
    public static final class Color {
        /**
         * The fifteen colors fill 2131230720 through 2131230734 with no gaps, but not in name
         * order: theme_color is lowest at 2131230720, and green, green_pressed and white follow at
         * 2131230721 to 2131230723.
         */
        public static final int blue = 2131230724;
        public static final int gray = 2131230726;
        public static final int green = 2131230721;
        public static final int green_pressed = 2131230722;
        /**
         * Alphabetical listing puts focused above pressed, yet main_btn_bg_focused is 2131230732
         * and main_btn_bg_pressed is 2131230731. Look up each color through its own field and
         * never as an offset from a neighbor.
         */
        public static final int main_btn_bg_focused = 2131230732;
        public static final int main_btn_bg_pressed = 2131230731;
        /**
         * The same inversion holds here: main_tab_checkbox_normal is 2131230734, one above
         * main_tab_checkbox_press at 2131230733, and it is the highest color value.
         */
        public static final int main_tab_checkbox_normal = 2131230734;
        public static final int main_tab_checkbox_press = 2131230733;
        public static final int orange = 2131230725;
        public static final int running_btn_bg_pressed = 2131230730;
        public static final int running_data_color = 2131230728;
        public static final int running_title_bg = 2131230729;
        public static final int running_title_color = 2131230727;
        public static final int theme_color = 2131230720;
        public static final int white = 2131230723;
    }

    /**
     * The 242 drawable ids fill 2130837504 through 2130837745 without gaps, and here value order
     * does follow declaration order, which is alphabetical by name. Because that sort compares
     * characters, numbered families don't climb in numeric order; the progress-bar and running-man
     * entries below show the effect. Adding to one of these values lands on the intended drawable
     * only where a family's names happen to sort like their numbers.
     */
    public static final class Drawable {
        public static final int ab_search_textfield_normal = 2130837504;
        public static final int anim_man_walking = 2130837505;
        public static final int app_list_corner_round = 2130837506;
        public static final int arrow_gray = 2130837507;
        public static final int bg_checkbox_icon_menu_1 = 2130837508;
        public static final int bg_checkbox_icon_menu_2 = 2130837509;
        public static final int bg_checkbox_icon_menu_3 = 2130837510;
        public static final int bg_checkbox_menus = 2130837511;
        public static final int bg_polka = 2130837512;
        public static final int border = 2130837513;
        public static final int btn_ligt = 2130837514;
        public static final int btn_toggle_on_disabled_focused_holo_dark = 2130837515;
        /**
         * Each button_* family is three consecutive ids: the base name, then _normal, then _press.
         * For example button_share is 2130837519, button_share_normal 2130837520 and
         * button_share_press 2130837521.
         */
        public static final int button_clouddata = 2130837516;
        public static final int button_clouddata_normal = 2130837517;
        public static final int button_clouddata_press = 2130837518;
        public static final int button_share = 2130837519;
        public static final int button_share_normal = 2130837520;
        public static final int button_share_press = 2130837521;
        public static final int button_uploadcloud = 2130837522;
        public static final int button_uploadcloud_normal = 2130837523;
        public static final int button_uploadcloud_press = 2130837524;
        /**
         * Progress frames step by five from 0 to 100, but ids follow character order:
         * circular_progressbar_0 is 2130837525, the next id 2130837526 is _10, then _100 at
         * 2130837527, and _5 is not reached until 2130837535. So circular_progressbar_0 + percent
         * / 5 picks the wrong frame for most percents; for percent 5 it yields 2130837526, the _10
         * frame. Map each percent to its field explicitly.
         */
        public static final int circular_progressbar_0 = 2130837525;
        public static final int circular_progressbar_10 = 2130837526;
        public static final int circular_progressbar_100 = 2130837527;
        public static final int circular_progressbar_15 = 2130837528;
        public static final int circular_progressbar_20 = 2130837529;
        public static final int circular_progressbar_25 = 2130837530;
        public static final int circular_progressbar_30 = 2130837531;
        public static final int circular_progressbar_35 = 2130837532;
        public static final int circular_progressbar_40 = 2130837533;
        public static final int circular_progressbar_45 = 2130837534;
        public static final int circular_progressbar_5 = 2130837535;
        public static final int circular_progressbar_50 = 2130837536;
        public static final int circular_progressbar_55 = 2130837537;
        public static final int circular_progressbar_60 = 2130837538;
        public static final int circular_progressbar_65 = 2130837539;
        public static final int circular_progressbar_70 = 2130837540;
        public static final int circular_progressbar_75 = 2130837541;
        public static final int circular_progressbar_80 = 2130837542;
        public static final int circular_progressbar_85 = 2130837543;
        public static final int circular_progressbar_90 = 2130837544;
        public static final int circular_progressbar_95 = 2130837545;
        /**
         * Comes right after circular_progressbar_95 because a letter sorts after every digit; it
         * is not one of the numbered steps.
         */
        public static final int circular_progressbar_bg = 2130837546;
        public static final int clock_sportstimesetting = 2130837547;
        public static final int compass = 2130837548;
        public static final int compass_app_icon = 2130837549;
        public static final int compass_background = 2130837550;
        public static final int compass_background_bottom = 2130837551;
        public static final int compass_background_compass = 2130837552;
        public static final int compass_background_light = 2130837553;
        public static final int compass_background_texture = 2130837554;
        /**
         * compass_cn stands alone at 2130837555; each of the four letter ids below is followed
         * directly by its _cn variant, for example compass_n at 2130837560 and compass_n_cn at
         * 2130837561.
         */
        public static final int compass_cn = 2130837555;
        public static final int compass_degree = 2130837556;
        public static final int compass_e = 2130837557;
        public static final int compass_e_cn = 2130837558;
        public static final int compass_miui_cover = 2130837559;
        public static final int compass_n = 2130837560;
        public static final int compass_n_cn = 2130837561;
        /**
         * Unlike most numbered families, the ten compass digit ids are consecutive in digit order,
         * 2130837562 for 0 through 2130837571 for 9, so compass_number_0 + d gives the id for a
         * single digit d from 0 to 9. For d = 7 that is 2130837569, the value of compass_number_7.
         * A d of 10 instead reaches 2130837572, which is compass_prompt.
         */
        public static final int compass_number_0 = 2130837562;
        public static final int compass_number_1 = 2130837563;
        public static final int compass_number_2 = 2130837564;
        public static final int compass_number_3 = 2130837565;
        public static final int compass_number_4 = 2130837566;
        public static final int compass_number_5 = 2130837567;
        public static final int compass_number_6 = 2130837568;
        public static final int compass_number_7 = 2130837569;
        public static final int compass_number_8 = 2130837570;
        public static final int compass_number_9 = 2130837571;
        public static final int compass_prompt = 2130837572;
        public static final int compass_s = 2130837573;
        public static final int compass_s_cn = 2130837574;
        public static final int compass_w = 2130837575;
        public static final int compass_w_cn = 2130837576;
        /**
         * Character sorting puts daka_60 last at 2130837579, after daka_100 and daka_200, even
         * though 60 is the smallest of the three numbers.
         */
        public static final int daka_100 = 2130837577;
        public static final int daka_200 = 2130837578;
        public static final int daka_60 = 2130837579;
        public static final int day_bg = 2130837580;
        public static final int day_btn_left = 2130837581;
        public static final int day_btn_left_down = 2130837582;
        public static final int day_circle_1_bottom = 2130837583;
        public static final int day_circle_1_top = 2130837584;
        public static final int day_icon_calories = 2130837585;
        public static final int day_icon_calories_down = 2130837586;
        public static final int day_icon_walking = 2130837587;
        public static final int day_icon_walking_down = 2130837588;
        public static final int day_tab_btn_setting = 2130837589;
        public static final int day_tab_btn_setting_down = 2130837590;
        public static final int day_timeline_first_time = 2130837591;
        public static final int day_timeline_running = 2130837592;
        public static final int day_timeline_walking = 2130837593;
        public static final int day_tip_icon = 2130837594;
        public static final int fastscroll_thumb_pressed_holo = 2130837595;
        public static final int fun_ic_add = 2130837596;
        public static final int fun_ic_app = 2130837597;
        public static final int fun_ic_huangli = 2130837598;
        public static final int fun_ic_huodong = 2130837599;
        public static final int fun_ic_img = 2130837600;
        public static final int fun_ic_jiemeng = 2130837601;
        public static final int fun_ic_jishi = 2130837602;
        public static final int fun_ic_jisuan = 2130837603;
        public static final int fun_ic_lishi = 2130837604;
        public static final int fun_ic_naozhong = 2130837605;
        public static final int fun_ic_pingfen = 2130837606;
        public static final int fun_ic_shengli = 2130837607;
        public static final int fun_ic_shezhi = 2130837608;
        public static final int fun_ic_sound = 2130837609;
        public static final int fun_ic_sousuo = 2130837610;
        public static final int fun_ic_tianqi = 2130837611;
        public static final int fun_ic_tixing = 2130837612;
        public static final int fun_ic_user = 2130837613;
        public static final int fun_ic_xingzuo = 2130837614;
        public static final int fun_ic_zhuti = 2130837615;
        public static final int gender_radio = 2130837616;
        public static final int heart_circle = 2130837617;
        public static final int history_radio = 2130837618;
        public static final int ibtn_settings = 2130837619;
        public static final int ic_commented = 2130837620;
        public static final int ic_drawer_login_normal = 2130837621;
        public static final int ic_drawer_oauth_sina_normal = 2130837622;
        public static final int ic_drawer_register_normal = 2130837623;
        public static final int ic_drawer_setting_normal = 2130837624;
        public static final int ic_fun_delete = 2130837625;
        public static final int ic_pulltorefresh_arrow = 2130837626;
        public static final int ic_vote_checked = 2130837627;
        public static final int icon_boy = 2130837628;
        public static final int icon_email = 2130837629;
        public static final int icon_girl = 2130837630;
        public static final int icon_home_averagespeed = 2130837631;
        public static final int icon_home_time = 2130837632;
        public static final int icon_kaixin = 2130837633;
        public static final int icon_kaixin_gray = 2130837634;
        public static final int icon_message_frame100 = 2130837635;
        public static final int icon_music_circle_pause = 2130837636;
        public static final int icon_music_circle_play = 2130837637;
        public static final int icon_next_normal = 2130837638;
        public static final int icon_play_normal_lockscreen = 2130837639;
        public static final int icon_play_pressed_lockscreen = 2130837640;
        public static final int icon_qq = 2130837641;
        public static final int icon_qq_gray = 2130837642;
        public static final int icon_qzone = 2130837643;
        public static final int icon_qzone_gray = 2130837644;
        public static final int icon_renren = 2130837645;
        public static final int icon_renren_gray = 2130837646;
        public static final int icon_sina = 2130837647;
        public static final int icon_sina_gray = 2130837648;
        public static final int icon_sms = 2130837649;
        public static final int icon_statistic_calories = 2130837650;
        public static final int icon_statistic_distance = 2130837651;
        public static final int icon_statistic_speed = 2130837652;
        public static final int icon_statistic_totaltime = 2130837653;
        public static final int icon_stepspeed = 2130837654;
        public static final int icon_tencent = 2130837655;
        public static final int icon_tencent_gray = 2130837656;
        public static final int icon_tieba = 2130837657;
        public static final int icon_title_calories = 2130837658;
        public static final int icon_title_distances = 2130837659;
        public static final int icon_title_stpes = 2130837660;
        public static final int icon_verticalline = 2130837661;
        public static final int icon_wechat = 2130837662;
        public static final int icon_wechat_friend = 2130837663;
        public static final int icon_yellow_distance = 2130837664;
        public static final int jibuqi = 2130837665;
        public static final int login_button = 2130837666;
        public static final int login_button_normal = 2130837667;
        public static final int login_button_press = 2130837668;
        public static final int magic_small_emos24 = 2130837669;
        public static final int menu_share_holo_light = 2130837670;
        public static final int mian_btn_bg = 2130837671;
        public static final int model_radio = 2130837672;
        public static final int more_add_friends = 2130837673;
        public static final int more_check_in = 2130837674;
        public static final int more_feedout = 2130837675;
        public static final int more_im_backgroud = 2130837676;
        public static final int more_item_bg = 2130837677;
        public static final int more_notifacation = 2130837678;
        public static final int more_people = 2130837679;
        public static final int more_pingfen = 2130837680;
        public static final int more_privacy = 2130837681;
        public static final int more_profile = 2130837682;
        public static final int more_qrcode = 2130837683;
        public static final int more_scan = 2130837684;
        public static final int more_setting = 2130837685;
        public static final int more_share = 2130837686;
        public static final int more_tuijian = 2130837687;
        public static final int more_tuijian2 = 2130837688;
        public static final int open_qz_bg_tabbar_indicator1 = 2130837689;
        public static final int open_qz_bg_tabbar_indicator3 = 2130837690;
        public static final int open_qz_bg_tabbar_point_new = 2130837691;
        public static final int orange = 2130837692;
        public static final int page_indicator_bg = 2130837693;
        public static final int page_indicator_focused = 2130837694;
        public static final int page_indicator_unfocused = 2130837695;
        public static final int qrcode = 2130837696;
        public static final int qrcode2 = 2130837697;
        public static final int renren_logo16 = 2130837698;
        public static final int renren_logo48 = 2130837699;
        public static final int repeat_bg = 2130837700;
        public static final int round_button = 2130837701;
        public static final int running_btn_bg = 2130837702;
        /**
         * running_man with no suffix, at 2130837703, precedes every numbered frame and is a
         * separate drawable, not frame 0.
         */
        public static final int running_man = 2130837703;
        /**
         * Frame ids sort by characters, not frame number: running_man_1 is 2130837704, but the
         * next value 2130837705 is running_man_10, running_man_15 ends at 2130837710 and
         * running_man_2 only begins at 2130837711. A frame number i from 1 to 15 therefore can't
         * be turned into an id as running_man_1 + (i - 1); for i = 2 that gives _10. Keep an
         * explicit table of the fifteen fields.
         */
        public static final int running_man_1 = 2130837704;
        public static final int running_man_10 = 2130837705;
        public static final int running_man_11 = 2130837706;
        public static final int running_man_12 = 2130837707;
        public static final int running_man_13 = 2130837708;
        public static final int running_man_14 = 2130837709;
        public static final int running_man_15 = 2130837710;
        public static final int running_man_2 = 2130837711;
        public static final int running_man_3 = 2130837712;
        public static final int running_man_4 = 2130837713;
        public static final int running_man_5 = 2130837714;
        public static final int running_man_6 = 2130837715;
        public static final int running_man_7 = 2130837716;
        public static final int running_man_8 = 2130837717;
        public static final int running_man_9 = 2130837718;
        /**
         * With its double underscore this sorts right after running_man_9, at 2130837719, and is
         * not one of the fifteen numbered frames.
         */
        public static final int running_man__bg = 2130837719;
        public static final int settings_item = 2130837720;
        public static final int shape_bottom_corner_no_top_line = 2130837721;
        public static final int shape_bottom_corner_top_line = 2130837722;
        public static final int shape_no_corner_without_bottom = 2130837723;
        public static final int shape_top_corner_no_bottom_line = 2130837724;
        public static final int sport_icon = 2130837725;
        public static final int sports_icon_small = 2130837726;
        public static final int step_icon = 2130837727;
        public static final int suggest_button_submit = 2130837728;
        public static final int tab_dynamic_default = 2130837729;
        public static final int tab_dynamic_pressed = 2130837730;
        public static final int tab_friends_default = 2130837731;
        public static final int tab_friends_pressed = 2130837732;
        public static final int tab_more_default = 2130837733;
        public static final int tab_more_pressed = 2130837734;
        public static final int topbar_btn = 2130837735;
        public static final int userinfo_head_1 = 2130837736;
        public static final int userinfo_head_2 = 2130837737;
        public static final int userinfo_scroll_bg = 2130837738;
        public static final int userinfo_scroll_height = 2130837739;
        public static final int userinfo_scroll_top = 2130837740;
        public static final int userinfo_scroll_weight = 2130837741;
        public static final int userinfo_scroll_year = 2130837742;
        public static final int walking_calories_radio = 2130837743;
        public static final int white = 2130837744;
        public static final int xx_tips_icon = 2130837745;
    }

    /**
     * The 149 ids fill 2131165184 through 2131165332 without gaps, but unlike Drawable they are
     * not in name order: STROKE and FILL hold the two lowest values, and back and the access_*
     * entries follow. Treat each value as opaque and reach it only through its field.
     */
    public static final class Id {
        /**
         * FILL (2131165185) is exactly one above STROKE (2131165184), the lowest value in this
         * class.
         */
        public static final int FILL = 2131165185;
        public static final int STROKE = 2131165184;
        public static final int access_clear = 2131165202;
        /**
         * Each access_* family is three consecutive values in the order base name, _icon, _text;
         * access_kaixin, access_kaixin_icon and access_kaixin_text are 2131165199, 2131165200 and
         * 2131165201. The families themselves are not in name order, since access_renren holds the
         * lowest at 2131165187 and access_clear comes last at 2131165202.
         */
        public static final int access_kaixin = 2131165199;
        public static final int access_kaixin_icon = 2131165200;
        public static final int access_kaixin_text = 2131165201;
        public static final int access_qq = 2131165196;
        public static final int access_qq_icon = 2131165197;
        public static final int access_qq_text = 2131165198;
        public static final int access_renren = 2131165187;
        public static final int access_renren_icon = 2131165188;
        public static final int access_renren_text = 2131165189;
        public static final int access_sina = 2131165190;
        public static final int access_sina_icon = 2131165191;
        public static final int access_sina_text = 2131165192;
        public static final int access_tencent = 2131165193;
        public static final int access_tencent_icon = 2131165194;
        public static final int access_tencent_text = 2131165195;
        /**
         * Shares its name with Style.back (2131427342) but holds 2131165186; the two are different
         * resources, and passing one where the other kind is expected names something else.
         */
        public static final int back = 2131165186;
        public static final int bmapView = 2131165263;
        public static final int compass_pointer = 2131165313;
        public static final int forgot_btn_submit = 2131165207;
        public static final int forgot_et_email = 2131165206;
        public static final int forgot_et_username = 2131165205;
        public static final int forgot_tv_tips = 2131165208;
        /**
         * By value the head_* ids run contentLayout, arrowImageView, progressBar, tipsTextView,
         * lastUpdatedTextView from 2131165323 to 2131165327, not in the alphabetical order shown.
         */
        public static final int head_arrowImageView = 2131165324;
        public static final int head_contentLayout = 2131165323;
        public static final int head_lastUpdatedTextView = 2131165327;
        public static final int head_progressBar = 2131165325;
        public static final int head_tipsTextView = 2131165326;
        public static final int history_btn_newsport = 2131165209;
        public static final int history_btn_sync = 2131165210;
        public static final int history_sportlist = 2131165211;
        public static final int imageView1 = 2131165253;
        public static final int imageView2 = 2131165254;
        public static final int item_sport_date = 2131165318;
        public static final int item_sport_distance = 2131165316;
        public static final int item_sport_takesTime = 2131165317;
        public static final int item_walking_date = 2131165322;
        public static final int item_walking_icon = 2131165319;
        public static final int item_walking_steps = 2131165321;
        public static final int item_walking_unsynchronized = 2131165320;
        public static final int layout_angle = 2131165312;
        public static final int layout_direction = 2131165311;
        public static final int location_layout = 2131165314;
        public static final int login_btn_register = 2131165215;
        public static final int login_btn_retrieve = 2131165216;
        public static final int login_btn_submit = 2131165214;
        public static final int login_et_password = 2131165213;
        public static final int login_et_username = 2131165212;
        public static final int main_begin = 2131165224;
        public static final int main_tab1 = 2131165218;
        public static final int main_tab2 = 2131165219;
        public static final int main_tab3 = 2131165220;
        public static final int main_tab_group = 2131165217;
        public static final int main_tab_new_message1 = 2131165221;
        public static final int main_tab_new_message2 = 2131165222;
        public static final int main_tab_new_message3 = 2131165223;
        public static final int more_access = 2131165232;
        public static final int more_bodyinfo = 2131165226;
        public static final int more_btn_about = 2131165250;
        public static final int more_btn_account = 2131165225;
        public static final int more_btn_checkupdate = 2131165251;
        public static final int more_btn_clear = 2131165252;
        public static final int more_compass = 2131165235;
        /**
         * more_feedout, more_pingfen and more_tuijian reuse names from Drawable, whose values
         * (2130837675, 2130837680, 2130837687) are unrelated to these ids.
         */
        public static final int more_feedout = 2131165231;
        public static final int more_notice = 2131165227;
        public static final int more_pingfen = 2131165233;
        public static final int more_settings = 2131165228;
        public static final int more_sport = 2131165229;
        public static final int more_step = 2131165230;
        public static final int more_tuijian = 2131165234;
        public static final int myinfo_age = 2131165240;
        public static final int myinfo_email = 2131165237;
        public static final int myinfo_exit = 2131165244;
        public static final int myinfo_gender = 2131165241;
        public static final int myinfo_height = 2131165243;
        public static final int myinfo_name = 2131165238;
        public static final int myinfo_phone = 2131165239;
        public static final int myinfo_username = 2131165236;
        public static final int myinfo_weight = 2131165242;
        /**
         * Id.pull_to_refresh_header is 2131165328 while Layout.pull_to_refresh_header is
         * 2130903065; where a layout id is expected, only the Layout field names that layout. The
         * other pull_to_refresh_* ids follow it by value: progress, image, text, then updated_at.
         */
        public static final int pull_to_refresh_header = 2131165328;
        public static final int pull_to_refresh_image = 2131165330;
        public static final int pull_to_refresh_progress = 2131165329;
        public static final int pull_to_refresh_text = 2131165331;
        public static final int pull_to_refresh_updated_at = 2131165332;
        public static final int register_btn_submit = 2131165249;
        public static final int register_et_email = 2131165248;
        public static final int register_et_name = 2131165245;
        public static final int register_et_password = 2131165247;
        public static final int register_et_username = 2131165246;
        /**
         * running_btn_begin is listed first yet holds 2131165270, one above running_btn_end at
         * 2131165269.
         */
        public static final int running_btn_begin = 2131165270;
        public static final int running_btn_end = 2131165269;
        public static final int running_btn_goal = 2131165267;
        public static final int running_btn_goalInfo = 2131165268;
        public static final int running_btn_path = 2131165271;
        public static final int running_goal_btn_add = 2131165275;
        public static final int running_goal_btn_result = 2131165274;
        public static final int running_goal_btn_sub = 2131165273;
        public static final int running_goal_view = 2131165272;
        public static final int running_iv_runMan = 2131165266;
        public static final int running_tv_calories = 2131165261;
        public static final int running_tv_distance = 2131165259;
        public static final int running_tv_speedAvg = 2131165258;
        public static final int running_tv_speedMax = 2131165256;
        public static final int running_tv_speedNow = 2131165257;
        public static final int running_tv_takeTime = 2131165260;
        public static final int send = 2131165255;
        public static final int sport_goal_cycle = 2131165279;
        public static final int sport_goal_default = 2131165282;
        public static final int sport_goal_distance = 2131165278;
        public static final int sport_goal_gap = 2131165277;
        public static final int sport_goal_shake = 2131165281;
        public static final int sport_goal_type = 2131165276;
        public static final int sport_goal_voice = 2131165280;
        public static final int sport_info_calories = 2131165287;
        public static final int sport_info_date = 2131165283;
        public static final int sport_info_delete = 2131165284;
        public static final int sport_info_distance = 2131165290;
        public static final int sport_info_screenshot = 2131165286;
        public static final int sport_info_share = 2131165285;
        public static final int sport_info_share2 = 2131165292;
        public static final int sport_info_steps = 2131165289;
        public static final int sport_info_takesTime = 2131165288;
        public static final int sport_progressbar = 2131165265;
        public static final int step_btn_account = 2131165296;
        public static final int step_progressbar = 2131165297;
        public static final int step_record = 2131165293;
        public static final int step_record_walkinglist = 2131165307;
        public static final int step_tv_calories = 2131165298;
        public static final int step_tv_distance = 2131165299;
        public static final int step_tv_steps = 2131165300;
        public static final int step_warn = 2131165294;
        public static final int suggest_btn_submit = 2131165203;
        public static final int suggest_et_text = 2131165204;
        public static final int textView1 = 2131165295;
        /**
         * The digits belong to the name only; 2131165308 bears no arithmetic relation to textView1
         * (2131165295) or textView2 (2131165291), and textView2 is in fact the lower of those two.
         */
        public static final int textView10001 = 2131165308;
        public static final int textView2 = 2131165291;
        public static final int textview_location = 2131165315;
        public static final int versionName = 2131165309;
        public static final int view_compass = 2131165310;
        public static final int view_map = 2131165262;
        public static final int view_progress = 2131165264;
        public static final int walking_info_calories = 2131165304;
        public static final int walking_info_date = 2131165301;
        public static final int walking_info_distance = 2131165305;
        public static final int walking_info_progressbar = 2131165303;
        public static final int walking_info_share = 2131165302;
        public static final int walking_info_steps = 2131165306;
    }

    /**
     * The 26 layout ids fill 2130903040 through 2130903065 in name order, from activity_access up
     * to pull_to_refresh_header.
     */
    public static final class Layout {
        public static final int activity_access = 2130903040;
        public static final int activity_feedout = 2130903041;
        public static final int activity_forgotpwd = 2130903042;
        public static final int activity_help = 2130903043;
        public static final int activity_history = 2130903044;
        public static final int activity_login = 2130903045;
        public static final int activity_main = 2130903046;
        public static final int activity_more = 2130903047;
        public static final int activity_myinfo = 2130903048;
        public static final int activity_register = 2130903049;
        public static final int activity_settings = 2130903050;
        public static final int activity_share = 2130903051;
        public static final int activity_sport = 2130903052;
        public static final int activity_sport_goal = 2130903053;
        public static final int activity_sport_goal2 = 2130903054;
        public static final int activity_sport_info = 2130903055;
        public static final int activity_step = 2130903056;
        public static final int activity_step_info = 2130903057;
        public static final int activity_step_record = 2130903058;
        public static final int activity_welcome = 2130903059;
        public static final int circular_progressbar = 2130903060;
        public static final int compass_main = 2130903061;
        public static final int item_sport = 2130903062;
        public static final int item_step = 2130903063;
        public static final int list_head = 2130903064;
        public static final int pull_to_refresh_header = 2130903065;
    }

    /**
     * The two margins take the lowest values, and running_title_textSize at 2131361794 sits one
     * below running_data_textSize at 2131361795, against their declaration order.
     */
    public static final class Dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
        public static final int running_data_textSize = 2131361795;
        public static final int running_title_textSize = 2131361794;
    }

    /**
     * Eight consecutive values, 2131034112 through 2131034119, assigned in name order from
     * goal_finish to sport_start.
     */
    public static final class Sound {
        public static final int goal_finish = 2131034112;
        public static final int goal_half = 2131034113;
        public static final int location_finish = 2131034114;
        public static final int location_lose = 2131034115;
        public static final int sport_end = 2131034116;
        public static final int sport_pause = 2131034117;
        public static final int sport_resume = 2131034118;
        public static final int sport_start = 2131034119;
    }

    /**
     * The 21 string ids fill 2131296256 through 2131296276 without gaps but not in name order;
     * app_label is lowest and app_name only 2131296263.
     */
    public static final class StringRes {
        public static final int app_label = 2131296256;
        public static final int app_name = 2131296263;
        public static final int cannot_get_location = 2131296258;
        public static final int getting_location = 2131296257;
        public static final int hello_world = 2131296264;
        /**
         * Compass-point strings run north, south, east, west by value: 2131296259, 2131296260,
         * 2131296261, 2131296262. So location_north + 1 is location_south, not location_east, and
         * a clockwise index counted from north can't be added to location_north directly.
         */
        public static final int location_east = 2131296261;
        public static final int location_north = 2131296259;
        public static final int location_south = 2131296260;
        public static final int location_west = 2131296262;
        public static final int menu_settings = 2131296265;
        /**
         * By value the pull-to-refresh labels run pull, release, refreshing, tap, from 2131296266
         * to 2131296269.
         */
        public static final int pull_to_refresh_pull_label = 2131296266;
        public static final int pull_to_refresh_refreshing_label = 2131296268;
        public static final int pull_to_refresh_release_label = 2131296267;
        public static final int pull_to_refresh_tap_label = 2131296269;
        /**
         * The three size-unit strings are consecutive in ascending unit order: bytes 2131296274,
         * kilobytes 2131296275, megabytes 2131296276.
         */
        public static final int xiaomi_bytes_unit = 2131296274;
        public static final int xiaomi_external_storage_unavailable = 2131296273;
        public static final int xiaomi_kilobytes_unit = 2131296275;
        public static final int xiaomi_megabytes_unit = 2131296276;
        public static final int xiaomi_update_dialog_message = 2131296271;
        public static final int xiaomi_update_dialog_message_diff = 2131296272;
        public static final int xiaomi_update_dialog_title = 2131296270;
    }

    /**
     * The sixteen style ids fill 2131427328 through 2131427343; AppBaseTheme is declared first but
     * holds the highest value, while AppTheme holds the lowest.
     */
    public static final class Style {
        public static final int AppBaseTheme = 2131427343;
        public static final int AppTheme = 2131427328;
        public static final int back = 2131427342;
        public static final int goal_item_btn = 2131427341;
        public static final int goal_model = 2131427333;
        public static final int login_btn = 2131427336;
        public static final int login_et = 2131427335;
        public static final int main_btn = 2131427334;
        public static final int main_tab_new_message = 2131427338;
        public static final int main_tab_radio = 2131427337;
        public static final int more_table = 2131427339;
        public static final int myinfo_btn = 2131427340;
        public static final int running_btn = 2131427332;
        public static final int running_data = 2131427330;
        public static final int running_data_bg = 2131427331;
        public static final int running_title = 2131427329;
    }

    /**
     * Each RoundProgressBar_* constant is a position in the RoundProgressBar array, not a resource
     * id. Worked through: RoundProgressBar_textSize is 4 and RoundProgressBar[4] is 2130771972,
     * the value of Attr.textSize; RoundProgressBar_roundColor is 0 and RoundProgressBar[0] is
     * 2130771968, Attr.roundColor. All eight constants resolve the same way, so the index
     * constants and the array order have to change together.
     */
    public static final class Styleable {
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        /**
         * The highest index, 7, is the array length of eight minus one, so it must point at the
         * final element.
         */
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        /**
         * Elements are the eight Attr values in ascending order, written as literals. Being an
         * array, this field is not a compile-time constant and is not inlined; every reader gets
         * this one instance rather than a copy. Inserting an element anywhere but after 2130771975
         * shifts the later positions, and every shifted RoundProgressBar_* index must then rise by
         * one.
         */
        public static final int[] RoundProgressBar = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975};
    }

    /**
     * Two consecutive values: sensitivity_preference is 2131099648 and
     * sensitivity_preference_values is one above it.
     */
    public static final class XmlPreference {
        public static final int sensitivity_preference = 2131099648;
        public static final int sensitivity_preference_values = 2131099649;
    }
}
