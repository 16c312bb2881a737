/*
 * Gives each drawable name a fixed int value through public static final fields of one class that
 * has no methods, so callers simply read a field by name. Most fields have a literal initializer,
 * which makes them compile-time constants: Java copies the literal into every class that reads
 * them, so changing such a value has no effect on a caller until that caller is recompiled. Five
 * fields in the cyvitia_tab_ group get their values from the static block at the end instead, so
 * they are read at run time. Together the values cover 2130837504 through 2130837827, and except
 * for one field they rise by one per field in file order.
 */
package com.cyvitia.whitelabelcore;

/**
 * Declared final, so it cannot be extended. Since no constructor is written, Java supplies a
 * public no-argument one, but an instance would hold nothing, because every field is static.
 * Callers read DrawableResourceIds.name. For fields with a literal initializer, the compiler puts
 * the literal at the read site, so the caller's class file keeps no reference back here for those
 * reads.
 */
public final class DrawableResourceIds {
    /**
     * The abs__ group opens the run at 2130837504 and climbs by one per field through
     * abs__toast_frame at 2130837615, 112 values in all. Inserting a field in the middle with the
     * next number would clash with the value the field below already holds, so any new entry needs
     * a number not used anywhere in the class.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__ic_ab_back_holo_dark = 2130837534;
    public static final int abs__ic_ab_back_holo_light = 2130837535;
    public static final int abs__ic_cab_done_holo_dark = 2130837536;
    public static final int abs__ic_cab_done_holo_light = 2130837537;
    public static final int abs__ic_clear = 2130837538;
    public static final int abs__ic_clear_disabled = 2130837539;
    public static final int abs__ic_clear_holo_light = 2130837540;
    public static final int abs__ic_clear_normal = 2130837541;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
    public static final int abs__ic_clear_search_api_holo_light = 2130837543;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
    public static final int abs__ic_commit_search_api_holo_light = 2130837545;
    public static final int abs__ic_go = 2130837546;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int abs__item_background_holo_dark = 2130837558;
    public static final int abs__item_background_holo_light = 2130837559;
    public static final int abs__list_activated_holo = 2130837560;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int abs__list_pressed_holo_light = 2130837566;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int abs__search_dropdown_light = 2130837585;
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    public static final int abs__toast_frame = 2130837615;
    /**
     * The run goes on without a gap after abs__toast_frame's 2130837615. access_button_style takes
     * 2130837616, and each field that follows adds one, through com_facebook_logo at 2130837664.
     */
    public static final int access_button_style = 2130837616;
    public static final int access_facebook_button_style = 2130837617;
    public static final int actionbar_icon = 2130837618;
    public static final int actionbar_tab_bg = 2130837619;
    public static final int add_photo = 2130837620;
    public static final int add_post_check_in_selector = 2130837621;
    public static final int add_post_checked_in_active_style = 2130837622;
    public static final int add_post_checked_in_button_style = 2130837623;
    public static final int add_post_edittext_style = 2130837624;
    public static final int add_post_facebook_button = 2130837625;
    public static final int add_post_twitter_button = 2130837626;
    /**
     * app_icon's 2130837627 comes right after add_post_twitter_button's 2130837626. Like every
     * other field here, it is just a number, and nothing in the class links it to ic_launcher or
     * icon.
     */
    public static final int app_icon = 2130837627;
    public static final int block = 2130837628;
    public static final int bookmark = 2130837629;
    public static final int bookmark_grey = 2130837630;
    public static final int bookmark_grey_right = 2130837631;
    public static final int bookmark_hdpi = 2130837632;
    public static final int bookmark_mdpi = 2130837633;
    public static final int bookmark_tick_grey_right = 2130837634;
    public static final int bookmark_xhdpi = 2130837635;
    public static final int bookmarked_hdpi = 2130837636;
    public static final int bookmarked_mdpi = 2130837637;
    public static final int bookmarked_xhdpi = 2130837638;
    public static final int button_normal = 2130837639;
    public static final int button_selected = 2130837640;
    public static final int button_selector = 2130837641;
    public static final int button_text_color = 2130837642;
    /**
     * check_in and its three suffixed variants hold 2130837643 through 2130837646. Each name has
     * its own value, so the caller has to choose the exact field, because nothing here maps one
     * variant to another.
     */
    public static final int check_in = 2130837643;
    public static final int check_in_hdpi = 2130837644;
    public static final int check_in_mdpi = 2130837645;
    public static final int check_in_xhdpi = 2130837646;
    public static final int checked_in = 2130837647;
    public static final int clock = 2130837648;
    /**
     * The com_facebook_ group starts at 2130837649. Forty of its forty-one fields take 2130837649
     * through 2130837688 in file order. The forty-first,
     * com_facebook_picker_default_separator_color, does not fit that pattern.
     */
    public static final int com_facebook_button_blue = 2130837649;
    public static final int com_facebook_button_blue_focused = 2130837650;
    public static final int com_facebook_button_blue_normal = 2130837651;
    public static final int com_facebook_button_blue_pressed = 2130837652;
    public static final int com_facebook_button_check = 2130837653;
    public static final int com_facebook_button_check_off = 2130837654;
    public static final int com_facebook_button_check_on = 2130837655;
    public static final int com_facebook_button_grey_focused = 2130837656;
    public static final int com_facebook_button_grey_normal = 2130837657;
    public static final int com_facebook_button_grey_pressed = 2130837658;
    public static final int com_facebook_close = 2130837659;
    public static final int com_facebook_inverse_icon = 2130837660;
    public static final int com_facebook_list_divider = 2130837661;
    public static final int com_facebook_list_section_header_background = 2130837662;
    public static final int com_facebook_loginbutton_silver = 2130837663;
    public static final int com_facebook_logo = 2130837664;
    /**
     * This is the one field whose value does not follow from its place in the file. It holds
     * 2130837827, the largest value in the class and one above vpi__tab_unselected_pressed_holo's
     * 2130837826, while the fields on either side hold 2130837664 and 2130837665. Code that works
     * out a value from its neighbours would get this one wrong. A field added after the vpi__
     * group would need 2130837828 rather than 2130837827 to stay distinct.
     */
    public static final int com_facebook_picker_default_separator_color = 2130837827;
    /**
     * The one-per-field sequence picks up again at 2130837665, directly after com_facebook_logo's
     * 2130837664, as though the field above were not there.
     */
    public static final int com_facebook_picker_item_background = 2130837665;
    public static final int com_facebook_picker_list_focused = 2130837666;
    public static final int com_facebook_picker_list_longpressed = 2130837667;
    public static final int com_facebook_picker_list_pressed = 2130837668;
    public static final int com_facebook_picker_list_selector = 2130837669;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837670;
    public static final int com_facebook_picker_list_selector_disabled = 2130837671;
    public static final int com_facebook_picker_magnifier = 2130837672;
    public static final int com_facebook_picker_top_button = 2130837673;
    public static final int com_facebook_place_default_icon = 2130837674;
    public static final int com_facebook_profile_default_icon = 2130837675;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837676;
    public static final int com_facebook_profile_picture_blank_square = 2130837677;
    public static final int com_facebook_tooltip_black_background = 2130837678;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837679;
    public static final int com_facebook_tooltip_black_topnub = 2130837680;
    public static final int com_facebook_tooltip_black_xout = 2130837681;
    public static final int com_facebook_tooltip_blue_background = 2130837682;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837683;
    public static final int com_facebook_tooltip_blue_topnub = 2130837684;
    public static final int com_facebook_tooltip_blue_xout = 2130837685;
    public static final int com_facebook_top_background = 2130837686;
    public static final int com_facebook_top_button = 2130837687;
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837688;
    /**
     * comment holds 2130837689, the number right after
     * com_facebook_usersettingsfragment_background_gradient's 2130837688, which closes the
     * consecutive part of the com_facebook_ group.
     */
    public static final int comment = 2130837689;
    /**
     * The common_signin_btn_ fields take the 24 values 2130837690 through 2130837713. The twelve
     * icon variants come first, 2130837690 to 2130837701, and the twelve text variants follow,
     * 2130837702 to 2130837713.
     */
    public static final int common_signin_btn_icon_dark = 2130837690;
    public static final int common_signin_btn_icon_disabled_dark = 2130837691;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837692;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837693;
    public static final int common_signin_btn_icon_disabled_light = 2130837694;
    public static final int common_signin_btn_icon_focus_dark = 2130837695;
    public static final int common_signin_btn_icon_focus_light = 2130837696;
    public static final int common_signin_btn_icon_light = 2130837697;
    public static final int common_signin_btn_icon_normal_dark = 2130837698;
    public static final int common_signin_btn_icon_normal_light = 2130837699;
    public static final int common_signin_btn_icon_pressed_dark = 2130837700;
    public static final int common_signin_btn_icon_pressed_light = 2130837701;
    public static final int common_signin_btn_text_dark = 2130837702;
    public static final int common_signin_btn_text_disabled_dark = 2130837703;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837704;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837705;
    public static final int common_signin_btn_text_disabled_light = 2130837706;
    public static final int common_signin_btn_text_focus_dark = 2130837707;
    public static final int common_signin_btn_text_focus_light = 2130837708;
    public static final int common_signin_btn_text_light = 2130837709;
    public static final int common_signin_btn_text_normal_dark = 2130837710;
    public static final int common_signin_btn_text_normal_light = 2130837711;
    public static final int common_signin_btn_text_pressed_dark = 2130837712;
    public static final int common_signin_btn_text_pressed_light = 2130837713;
    /**
     * corner_pin picks up at 2130837714, right after common_signin_btn_text_pressed_light, and the
     * values keep rising by one through speech_bubble at 2130837793.
     */
    public static final int corner_pin = 2130837714;
    public static final int corner_solid = 2130837715;
    public static final int create_event = 2130837716;
    public static final int create_update_hdpi = 2130837717;
    public static final int create_update_mdpi = 2130837718;
    public static final int create_update_xhdpi = 2130837719;
    public static final int default_ptr_flip = 2130837720;
    public static final int default_ptr_rotate = 2130837721;
    public static final int edit = 2130837722;
    public static final int edittext_background_with_border_and_padding = 2130837723;
    public static final int event_detail_button_style = 2130837724;
    public static final int event_detail_button_styles = 2130837725;
    public static final int event_detail_map = 2130837726;
    public static final int event_stream = 2130837727;
    public static final int event_stream_active_button_style = 2130837728;
    public static final int event_stream_grey = 2130837729;
    public static final int event_stream_right = 2130837730;
    public static final int facebook_add_post = 2130837731;
    public static final int facebook_letter_f = 2130837732;
    public static final int facebook_share = 2130837733;
    public static final int favourite_count = 2130837734;
    public static final int find_events_tab_inactive = 2130837735;
    public static final int find_events_tab_up = 2130837736;
    public static final int flag = 2130837737;
    public static final int flag_box = 2130837738;
    public static final int flag_button_selector = 2130837739;
    public static final int flag_disabled = 2130837740;
    public static final int flag_post = 2130837741;
    public static final int flat_dark_button_text_styles = 2130837742;
    public static final int flat_dark_grey_button_pressed_style = 2130837743;
    public static final int flat_dark_grey_button_style = 2130837744;
    public static final int forgot_password = 2130837745;
    public static final int forgot_password_black = 2130837746;
    public static final int heart_grey = 2130837747;
    public static final int ic_action_add_person = 2130837748;
    public static final int ic_action_search = 2130837749;
    public static final int ic_action_stop = 2130837750;
    public static final int ic_action_volume_on = 2130837751;
    /**
     * ic_launcher (2130837752), icon (2130837757) and app_icon (2130837627) are three separate
     * fields with three different values. A caller that switches from one to another gets a
     * different number, not an alias.
     */
    public static final int ic_launcher = 2130837752;
    public static final int ic_plusone_medium_off_client = 2130837753;
    public static final int ic_plusone_small_off_client = 2130837754;
    public static final int ic_plusone_standard_off_client = 2130837755;
    public static final int ic_plusone_tall_off_client = 2130837756;
    public static final int icon = 2130837757;
    public static final int inbox_tab_inactive = 2130837758;
    public static final int inbox_tab_up = 2130837759;
    public static final int indicator_arrow = 2130837760;
    public static final int indicator_bg_bottom = 2130837761;
    public static final int indicator_bg_top = 2130837762;
    public static final int info = 2130837763;
    public static final int info_button_style = 2130837764;
    public static final int info_tab_inactive = 2130837765;
    public static final int info_tab_up = 2130837766;
    public static final int invite = 2130837767;
    public static final int invite_grey = 2130837768;
    public static final int invite_grey_right = 2130837769;
    public static final int list_selector = 2130837770;
    public static final int login_signup_button_style = 2130837771;
    public static final int magnifying_glass_corner = 2130837772;
    public static final int map_line = 2130837773;
    public static final int marker = 2130837774;
    public static final int notification_bubble = 2130837775;
    public static final int past_events_tab_inactive = 2130837776;
    public static final int past_events_tab_up = 2130837777;
    public static final int placeholder_img = 2130837778;
    public static final int profile_tab_inactive = 2130837779;
    public static final int profile_tab_up = 2130837780;
    public static final int promo_background = 2130837781;
    public static final int promo_bg = 2130837782;
    public static final int rounded_corners = 2130837783;
    public static final int segment_selector = 2130837784;
    public static final int segment_tab_text_color = 2130837785;
    public static final int selector_event_button = 2130837786;
    public static final int shape_count = 2130837787;
    public static final int share = 2130837788;
    public static final int share_grey = 2130837789;
    public static final int share_grey_right = 2130837790;
    public static final int share_small_white = 2130837791;
    public static final int show_map = 2130837792;
    public static final int speech_bubble = 2130837793;
    /**
     * The cyvitia_ group holds the ten values 2130837794 through 2130837803. The first four have
     * literal initializers. Of the six tab fields after them, five are blank finals set in the
     * static block, and cyvitia_tab_past_events keeps its literal, so the two kinds of
     * initialization are mixed within one consecutive stretch.
     */
    public static final int cyvitia_custom_tab_background = 2130837794;
    public static final int cyvitia_full_logo = 2130837795;
    public static final int cyvitia_full_logo_small = 2130837796;
    public static final int cyvitia_pin = 2130837797;
    /**
     * This field and the next two, plus cyvitia_tab_profile and cyvitia_tab_take_photo, are blank
     * finals whose values come from the static block at the end. Because of that, Java does not
     * treat them as compile-time constants. Other classes read them when the code runs instead of
     * copying the number in at compile time, and they cannot be used as case labels in a switch.
     * Giving one an initializer here requires removing its assignment in the static block, since a
     * final field may be assigned only once.
     */
    public static final int cyvitia_tab_find_events;
    /**
     * Gets 2130837799 in the static block. Because it is not a constant variable, the first read
     * of this field from another class initializes this class, which runs the static block before
     * the value is returned.
     */
    public static final int cyvitia_tab_inbox;
    public static final int cyvitia_tab_info;
    /**
     * This field sits in the middle of the statically assigned group but keeps an inline constant,
     * 2130837801. It fills the gap between cyvitia_tab_info (2130837800) and cyvitia_tab_profile
     * (2130837802). Unlike its neighbours, it can appear in a switch case and is inlined into
     * callers.
     */
    public static final int cyvitia_tab_past_events = 2130837801;
    /**
     * This is a blank final. Its value, 2130837802, is assigned in the static block, one above
     * cyvitia_tab_past_events.
     */
    public static final int cyvitia_tab_profile;
    /**
     * Its value, 2130837803, is the highest of the five set in the static block and the last one
     * in the cyvitia_ group.
     */
    public static final int cyvitia_tab_take_photo;
    /**
     * The inline sequence resumes here at 2130837804, right after cyvitia_tab_take_photo's
     * 2130837803 from the static block.
     */
    public static final int tab_bg = 2130837804;
    /**
     * The take_photo_ fields take 2130837805 through 2130837809, so tab_bg's 2130837804 and these
     * five stay in file order with the rest of the run.
     */
    public static final int take_photo_grey_large = 2130837805;
    public static final int take_photo_purple = 2130837806;
    public static final int take_photo_tab_inactive = 2130837807;
    public static final int take_photo_tab_up = 2130837808;
    public static final int take_photo_white = 2130837809;
    public static final int temp_i = 2130837810;
    public static final int temp_tap_photo = 2130837811;
    /**
     * tutorial_graphic_1 through tutorial_graphic_3 take 2130837812 to 2130837814, in the order of
     * their numeric suffixes.
     */
    public static final int tutorial_graphic_1 = 2130837812;
    public static final int tutorial_graphic_2 = 2130837813;
    public static final int tutorial_graphic_3 = 2130837814;
    /**
     * twitter and twitter_share hold 2130837815 and 2130837816. These are separate from
     * add_post_twitter_button's 2130837626 earlier in the run, so the three are not
     * interchangeable.
     */
    public static final int twitter = 2130837815;
    public static final int twitter_share = 2130837816;
    public static final int unblock = 2130837817;
    public static final int vote_count_unvoted = 2130837818;
    public static final int vote_count_voted = 2130837819;
    /**
     * The vpi__ group takes the last seven consecutive values, 2130837820 through 2130837826.
     */
    public static final int vpi__tab_indicator = 2130837820;
    public static final int vpi__tab_selected_focused_holo = 2130837821;
    public static final int vpi__tab_selected_holo = 2130837822;
    public static final int vpi__tab_selected_pressed_holo = 2130837823;
    public static final int vpi__tab_unselected_focused_holo = 2130837824;
    public static final int vpi__tab_unselected_holo = 2130837825;
    /**
     * This is the last field declared but not the largest value. Its 2130837826 is one below
     * com_facebook_picker_default_separator_color's 2130837827, which already holds the next
     * number in the sequence.
     */
    public static final int vpi__tab_unselected_pressed_holo = 2130837826;

    static {
        // These assignments run once, when the class is initialized. They fill in 2130837798,
        // 2130837799, 2130837800, 2130837802 and 2130837803, completing the run around
        // cyvitia_tab_past_events's 2130837801. The compiler requires every blank final field
        // above to be assigned exactly once here. Leaving one out, or assigning it twice, stops
        // the class from compiling.
        cyvitia_tab_find_events = 2130837798;
        // Each statement stores a literal and reads no other field, so reordering these lines
        // inside the block would not change any resulting value.
        cyvitia_tab_inbox = 2130837799;
        cyvitia_tab_info = 2130837800;
        // The value here skips 2130837801 because cyvitia_tab_past_events already holds it as an
        // inline constant. Using 2130837801 here as well would give two tab entries the same
        // value.
        cyvitia_tab_profile = 2130837802;
        // Reading any field with a literal initializer does not make this block run, because such
        // reads are compiled to the literal itself. Only reading one of the five blank finals
        // does. In the usual case that read sees the assigned value, because class initialization
        // finishes before the field access returns.
        cyvitia_tab_take_photo = 2130837803;
    }
}
