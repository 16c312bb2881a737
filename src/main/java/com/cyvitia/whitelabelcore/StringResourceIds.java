/*
 * Gives each named string an int identifier, held as a public static final field of one final
 * class, so code elsewhere can name a string by field instead of by raw number. The class has no
 * methods and no mutable state. Most fields get their number from an initializer and are
 * compile-time constants. Ten are blank finals whose numbers are set in the static block at the
 * end, which runs once, when the class is initialized. Every number from 2131492864 to 2131493413
 * except 2131493163 and 2131493331 belongs to exactly one field.
 */
package com.cyvitia.whitelabelcore;

/**
 * String resource identifiers.
 */
public final class StringResourceIds {

    /**
     * 2131492864 is the lowest value in the class. From here to client_app_id each line is exactly
     * one above the line before it, so a field's value is 2131492864 plus its position in this
     * run. FACEBOOK_SCOPE, third in the run, is 2131492864 + 2 = 2131492866. The four upper-case
     * names hold the four lowest numbers only because they come first here; case in a name carries
     * no other meaning in this class.
     */
    public static final int CONSUMER_KEY = 2131492864;
    public static final int FACEBOOK_OAUTH_CALLBACK_URL = 2131492865;
    public static final int FACEBOOK_SCOPE = 2131492866;
    public static final int GOOGLE_MAPS_API_KEY = 2131492867;
    /**
     * The thirteen abs__ fields take the unbroken run 2131492868 to 2131492880. They are plain int
     * constants like every other field. The double underscore is part of each name, so code that
     * refers to them must spell it exactly.
     */
    public static final int abs__action_bar_home_description = 2131492868;
    public static final int abs__action_bar_up_description = 2131492869;
    public static final int abs__action_menu_overflow_description = 2131492870;
    public static final int abs__action_mode_done = 2131492871;
    public static final int abs__activity_chooser_view_see_all = 2131492872;
    public static final int abs__activitychooserview_choose_application = 2131492873;
    public static final int abs__searchview_description_clear = 2131492874;
    public static final int abs__searchview_description_query = 2131492875;
    public static final int abs__searchview_description_search = 2131492876;
    public static final int abs__searchview_description_submit = 2131492877;
    public static final int abs__searchview_description_voice = 2131492878;
    public static final int abs__shareactionprovider_share_with = 2131492879;
    public static final int abs__shareactionprovider_share_with_application = 2131492880;
    /**
     * adding_post continues the run at 2131492881, directly after
     * abs__shareactionprovider_share_with_application at 2131492880. The class itself does nothing
     * to detect two fields sharing a value. A new field given a number already in use would
     * compile and collide with the field holding it, so uniqueness rests on whoever edits the
     * numbers.
     */
    public static final int adding_post = 2131492881;
    public static final int app_name = 2131492882;
    public static final int application_settings_get_url = 2131492883;
    /**
     * The six auth_client_ fields hold 2131492884 to 2131492889 in file order.
     * auth_client_using_bad_version_title, the sixth, is 2131492884 + 5 = 2131492889.
     */
    public static final int auth_client_needs_enabling_title = 2131492884;
    public static final int auth_client_needs_installation_title = 2131492885;
    public static final int auth_client_needs_update_title = 2131492886;
    public static final int auth_client_play_services_err_notification_msg = 2131492887;
    public static final int auth_client_requested_by_msg = 2131492888;
    public static final int auth_client_using_bad_version_title = 2131492889;
    /**
     * broadcasting_message_fmt (2131492890) and broadcasting_title_fmt (2131492891) are two
     * separate identifiers. The shared prefix links them by name only, and nothing in the class
     * joins the two values.
     */
    public static final int broadcasting_message_fmt = 2131492890;
    public static final int broadcasting_title_fmt = 2131492891;
    public static final int buy_tickets = 2131492892;
    /**
     * This is a different identifier from com_cyvitia_checked_in (2131492919). Fields with similar
     * names do not share a value.
     */
    public static final int checked_in = 2131492893;
    public static final int checked_in_logo_description = 2131492894;
    /**
     * client_app_id at 2131492895 closes the first run. The next number, 2131492896, belongs to
     * com_cyvitia_Starts, whose declaration sits further down after the whole com_facebook_ block.
     * The value that follows this field numerically is therefore not the one on the next line.
     */
    public static final int client_app_id = 2131492895;
    /**
     * The com_facebook_ group holds the 26 values 2131493197 to 2131493222. That is after
     * com_cyvitia_your_name (2131493196), even though it sits before the com_cyvitia_ fields in
     * the file. Declaration order is therefore no guide to numeric order.
     */
    public static final int com_facebook_choose_friends = 2131493197;
    /**
     * Each com_facebook_ field after the first is one above the line before, so its value is
     * 2131493197 plus its offset in the group. com_facebook_picker_done_button_text, thirteen
     * lines below com_facebook_choose_friends, is 2131493197 + 13 = 2131493210.
     * com_facebook_usersettingsfragment_not_logged_in, the last, is 2131493222.
     */
    public static final int com_facebook_dialogloginactivity_ok_button = 2131493198;
    public static final int com_facebook_internet_permission_error_message = 2131493199;
    public static final int com_facebook_internet_permission_error_title = 2131493200;
    public static final int com_facebook_loading = 2131493201;
    public static final int com_facebook_loginview_cancel_action = 2131493202;
    public static final int com_facebook_loginview_log_in_button = 2131493203;
    public static final int com_facebook_loginview_log_out_action = 2131493204;
    public static final int com_facebook_loginview_log_out_button = 2131493205;
    public static final int com_facebook_loginview_logged_in_as = 2131493206;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131493207;
    public static final int com_facebook_logo_content_description = 2131493208;
    public static final int com_facebook_nearby = 2131493209;
    public static final int com_facebook_picker_done_button_text = 2131493210;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131493211;
    public static final int com_facebook_placepicker_subtitle_format = 2131493212;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131493213;
    public static final int com_facebook_requesterror_password_changed = 2131493214;
    public static final int com_facebook_requesterror_permissions = 2131493215;
    public static final int com_facebook_requesterror_reconnect = 2131493216;
    public static final int com_facebook_requesterror_relogin = 2131493217;
    public static final int com_facebook_requesterror_web_login = 2131493218;
    public static final int com_facebook_tooltip_default = 2131493219;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131493220;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131493221;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131493222;
    /**
     * The com_cyvitia_ fields mostly run from 2131492896 up to 2131493196 in file order. Seven of
     * them are numbered from 2131493223 upward instead.
     */
    public static final int com_cyvitia_Starts = 2131492896;
    /**
     * com_cyvitia_add is 2131492897, one above com_cyvitia_Starts. The run climbs by one per line
     * as far as com_cyvitia_choose_filter, which is 24 lines below com_cyvitia_Starts and so
     * 2131492896 + 24 = 2131492920.
     */
    public static final int com_cyvitia_add = 2131492897;
    public static final int com_cyvitia_add_post_edit_title = 2131492898;
    public static final int com_cyvitia_add_post_no_image = 2131492899;
    public static final int com_cyvitia_add_post_text_placeholder_with_image = 2131492900;
    public static final int com_cyvitia_add_post_title = 2131492901;
    public static final int com_cyvitia_additional_information = 2131492902;
    public static final int com_cyvitia_all_contacts = 2131492903;
    public static final int com_cyvitia_back = 2131492904;
    public static final int com_cyvitia_blocked_user = 2131492905;
    public static final int com_cyvitia_bookmark = 2131492906;
    public static final int com_cyvitia_bookmarked_events = 2131492907;
    public static final int com_cyvitia_button_block = 2131492908;
    public static final int com_cyvitia_button_follow = 2131492909;
    public static final int com_cyvitia_button_unblock = 2131492910;
    public static final int com_cyvitia_button_unfollow = 2131492911;
    public static final int com_cyvitia_cancel = 2131492912;
    public static final int com_cyvitia_cancelled = 2131492913;
    public static final int com_cyvitia_cant_find_your_location = 2131492914;
    public static final int com_cyvitia_check_in = 2131492915;
    public static final int com_cyvitia_check_in_list_title = 2131492916;
    public static final int com_cyvitia_check_in_radius = 2131492917;
    public static final int com_cyvitia_check_in_radius_info = 2131492918;
    public static final int com_cyvitia_checked_in = 2131492919;
    /**
     * com_cyvitia_choose_filter is 2131492920 and the very next field, com_cyvitia_choose_filters,
     * is 2131493223. A single letter separates the two names, so a slip between them still
     * compiles but refers to a different string.
     */
    public static final int com_cyvitia_choose_filter = 2131492920;
    /**
     * Numbered 2131493223, after the whole com_facebook_ block, not next to
     * com_cyvitia_choose_filter (2131492920).
     */
    public static final int com_cyvitia_choose_filters = 2131493223;
    /**
     * A blank final. The static block at the end of the class assigns it 2131492921, which fills
     * the gap between com_cyvitia_choose_filter (2131492920) and com_cyvitia_comment_count
     * (2131492922). Because it has no initializer it is not a compile-time constant. It is read at
     * run time, so it cannot serve as a switch case label or an annotation value. Reading it also
     * first runs this class's static initialization.
     */
    public static final int com_cyvitia_close;
    /**
     * com_cyvitia_comment_count takes 2131492922, one above the value com_cyvitia_close gets in
     * the static block. The numeric sequence continues across the blank final even though the file
     * interrupts it with a declaration that has no initializer.
     */
    public static final int com_cyvitia_comment_count = 2131492922;
    public static final int com_cyvitia_comment_deleted = 2131492923;
    /**
     * Numbered 2131493224, in the same late run as com_cyvitia_choose_filters.
     */
    public static final int com_cyvitia_comment_edited = 2131493224;
    /**
     * From com_cyvitia_comments (2131492924) to com_cyvitia_filter_toon the values rise by one per
     * line without a break. com_cyvitia_edit_event_field_event_name, 36 lines down, is 2131492924
     * + 36 = 2131492960. com_cyvitia_filter_toon, 95 lines down, is 2131492924 + 95 = 2131493019.
     */
    public static final int com_cyvitia_comments = 2131492924;
    public static final int com_cyvitia_confirm = 2131492925;
    public static final int com_cyvitia_confirm_event = 2131492926;
    public static final int com_cyvitia_create_a_new_event = 2131492927;
    public static final int com_cyvitia_create_event = 2131492928;
    public static final int com_cyvitia_create_event_description = 2131492929;
    public static final int com_cyvitia_create_location = 2131492930;
    public static final int com_cyvitia_create_update_menu_title = 2131492931;
    public static final int com_cyvitia_create_update_placeholder = 2131492932;
    public static final int com_cyvitia_create_update_title = 2131492933;
    public static final int com_cyvitia_create_venue__post_code_zip_code = 2131492934;
    public static final int com_cyvitia_create_venue_address_1 = 2131492935;
    public static final int com_cyvitia_create_venue_address_2 = 2131492936;
    public static final int com_cyvitia_create_venue_city = 2131492937;
    public static final int com_cyvitia_create_venue_country = 2131492938;
    public static final int com_cyvitia_create_venue_county_state = 2131492939;
    public static final int com_cyvitia_create_venue_name = 2131492940;
    public static final int com_cyvitia_create_venue_name_hint = 2131492941;
    public static final int com_cyvitia_decline = 2131492942;
    public static final int com_cyvitia_delete = 2131492943;
    public static final int com_cyvitia_delete_comment = 2131492944;
    public static final int com_cyvitia_delete_comment_message = 2131492945;
    public static final int com_cyvitia_delete_post = 2131492946;
    public static final int com_cyvitia_dob = 2131492947;
    public static final int com_cyvitia_done = 2131492948;
    public static final int com_cyvitia_duplicates_bar_title = 2131492949;
    public static final int com_cyvitia_duplicates_message_confirm = 2131492950;
    public static final int com_cyvitia_duplicates_title = 2131492951;
    public static final int com_cyvitia_edit = 2131492952;
    public static final int com_cyvitia_edit_comment = 2131492953;
    public static final int com_cyvitia_edit_event = 2131492954;
    public static final int com_cyvitia_edit_event_additional_title = 2131492955;
    public static final int com_cyvitia_edit_event_dates_title = 2131492956;
    public static final int com_cyvitia_edit_event_field_event_desc = 2131492957;
    public static final int com_cyvitia_edit_event_field_event_ends = 2131492958;
    public static final int com_cyvitia_edit_event_field_event_image = 2131492959;
    public static final int com_cyvitia_edit_event_field_event_name = 2131492960;
    public static final int com_cyvitia_edit_event_field_event_opens = 2131492961;
    public static final int com_cyvitia_edit_event_field_event_private = 2131492962;
    public static final int com_cyvitia_edit_event_field_event_radius = 2131492963;
    public static final int com_cyvitia_edit_event_field_event_starts = 2131492964;
    public static final int com_cyvitia_edit_event_private_title = 2131492965;
    public static final int com_cyvitia_edit_event_radius_title = 2131492966;
    public static final int com_cyvitia_edit_location = 2131492967;
    public static final int com_cyvitia_edit_profile = 2131492968;
    public static final int com_cyvitia_edit_update_menu_title = 2131492969;
    public static final int com_cyvitia_email = 2131492970;
    public static final int com_cyvitia_ends = 2131492971;
    public static final int com_cyvitia_ends_info = 2131492972;
    public static final int com_cyvitia_enter_email = 2131492973;
    public static final int com_cyvitia_error = 2131492974;
    public static final int com_cyvitia_error_flag_comment = 2131492975;
    public static final int com_cyvitia_error_flag_event = 2131492976;
    public static final int com_cyvitia_error_flag_post = 2131492977;
    public static final int com_cyvitia_errors_accept_tc = 2131492978;
    public static final int com_cyvitia_errors_date = 2131492979;
    public static final int com_cyvitia_errors_delete_comments_time_limit = 2131492980;
    public static final int com_cyvitia_errors_email_required = 2131492981;
    public static final int com_cyvitia_errors_first_name_required = 2131492982;
    public static final int com_cyvitia_errors_gender = 2131492983;
    public static final int com_cyvitia_errors_last_name_required = 2131492984;
    public static final int com_cyvitia_errors_password_confirm_required = 2131492985;
    public static final int com_cyvitia_errors_password_match = 2131492986;
    public static final int com_cyvitia_errors_password_minimum = 2131492987;
    public static final int com_cyvitia_errors_password_required = 2131492988;
    public static final int com_cyvitia_errors_profile_picture_required = 2131492989;
    /**
     * com_cyvitia_event_bookmarkedCount (2131492990) and
     * com_cyvitia_event_bookmarkedCount_multiple (2131492991) are two distinct ids, as are the two
     * checkInCount fields after them. Nothing here relates a plain field to its _multiple partner.
     * Choosing between them is left to the code that reads them.
     */
    public static final int com_cyvitia_event_bookmarkedCount = 2131492990;
    public static final int com_cyvitia_event_bookmarkedCount_multiple = 2131492991;
    public static final int com_cyvitia_event_checkInCount = 2131492992;
    public static final int com_cyvitia_event_checkInCount_multiple = 2131492993;
    public static final int com_cyvitia_event_detail = 2131492994;
    public static final int com_cyvitia_event_detail_ends = 2131492995;
    public static final int com_cyvitia_event_detail_no_location = 2131492996;
    public static final int com_cyvitia_event_detail_no_venue = 2131492997;
    public static final int com_cyvitia_event_detail_show_map = 2131492998;
    public static final int com_cyvitia_event_detail_starts = 2131492999;
    public static final int com_cyvitia_event_edited = 2131493000;
    public static final int com_cyvitia_event_name = 2131493001;
    public static final int com_cyvitia_event_name_hint = 2131493002;
    public static final int com_cyvitia_event_privacy = 2131493003;
    public static final int com_cyvitia_event_search_none = 2131493004;
    public static final int com_cyvitia_event_search_past = 2131493005;
    public static final int com_cyvitia_event_search_upcoming = 2131493006;
    public static final int com_cyvitia_event_stream = 2131493007;
    public static final int com_cyvitia_event_stream_loading = 2131493008;
    public static final int com_cyvitia_event_stream_no_comments_data = 2131493009;
    public static final int com_cyvitia_event_stream_no_posts_data = 2131493010;
    public static final int com_cyvitia_exception = 2131493011;
    public static final int com_cyvitia_facebook_offline = 2131493012;
    public static final int com_cyvitia_filter_bandw = 2131493013;
    public static final int com_cyvitia_filter_by_name = 2131493014;
    public static final int com_cyvitia_filter_coquin = 2131493015;
    public static final int com_cyvitia_filter_none = 2131493016;
    public static final int com_cyvitia_filter_picker_title = 2131493017;
    public static final int com_cyvitia_filter_sepia = 2131493018;
    public static final int com_cyvitia_filter_toon = 2131493019;
    /**
     * Assigned 2131493020 in the static block, between com_cyvitia_filter_toon (2131493019) and
     * com_cyvitia_find_events_Bookmarked (2131493021).
     */
    public static final int com_cyvitia_find_events;
    /**
     * Names differ in case here: com_cyvitia_find_events_Bookmarked has a capital B while
     * com_cyvitia_find_events_bookmarked_none does not. Java names are case-sensitive, so each
     * must be written exactly as declared. Its value, 2131493021, is one above the number the
     * static block gives com_cyvitia_find_events.
     */
    public static final int com_cyvitia_find_events_Bookmarked = 2131493021;
    public static final int com_cyvitia_find_events_bookmarked_none = 2131493022;
    public static final int com_cyvitia_find_events_nearby = 2131493023;
    public static final int com_cyvitia_find_events_nearby_none = 2131493024;
    public static final int com_cyvitia_find_events_suggested = 2131493025;
    public static final int com_cyvitia_find_events_suggested_none = 2131493026;
    public static final int com_cyvitia_find_friends = 2131493027;
    public static final int com_cyvitia_first_name = 2131493028;
    public static final int com_cyvitia_flag = 2131493029;
    public static final int com_cyvitia_flag_comment_success = 2131493030;
    public static final int com_cyvitia_flag_event_success = 2131493031;
    public static final int com_cyvitia_flag_post_success = 2131493032;
    public static final int com_cyvitia_followed_user = 2131493033;
    public static final int com_cyvitia_gallery_count = 2131493034;
    public static final int com_cyvitia_gender = 2131493035;
    public static final int com_cyvitia_hello = 2131493036;
    /**
     * Assigned 2131493037 in the static block, between com_cyvitia_hello (2131493036) and
     * com_cyvitia_inbox_invites (2131493038).
     */
    public static final int com_cyvitia_inbox;
    /**
     * com_cyvitia_inbox_invites (2131493038) through com_cyvitia_invite_select_from_contacts
     * (2131493052) form an unbroken run of fifteen values, one per line.
     */
    public static final int com_cyvitia_inbox_invites = 2131493038;
    public static final int com_cyvitia_inbox_no_invites = 2131493039;
    public static final int com_cyvitia_inbox_no_updates = 2131493040;
    public static final int com_cyvitia_inbox_updates = 2131493041;
    public static final int com_cyvitia_invalid_email = 2131493042;
    public static final int com_cyvitia_invalid_password = 2131493043;
    public static final int com_cyvitia_invite = 2131493044;
    public static final int com_cyvitia_invite_clear_list = 2131493045;
    public static final int com_cyvitia_invite_facebook = 2131493046;
    public static final int com_cyvitia_invite_list_empty = 2131493047;
    public static final int com_cyvitia_invite_options_email = 2131493048;
    public static final int com_cyvitia_invite_options_facebook_friends = 2131493049;
    public static final int com_cyvitia_invite_options_followers = 2131493050;
    public static final int com_cyvitia_invite_options_sms = 2131493051;
    public static final int com_cyvitia_invite_select_from_contacts = 2131493052;
    /**
     * com_cyvitia_invite_succes is the third of the seven late com_cyvitia_ values, 2131493225,
     * while its neighbours are 2131493052 above and 2131493053 below. The seven late values also
     * rise in the order they are declared, from 2131493223 for com_cyvitia_choose_filters up to
     * 2131493229 for com_cyvitia_user_search_no_results.
     */
    public static final int com_cyvitia_invite_succes = 2131493225;
    public static final int com_cyvitia_invite_title_your_list = 2131493053;
    public static final int com_cyvitia_invite_twitter = 2131493054;
    public static final int com_cyvitia_last_name = 2131493055;
    /**
     * Assigned 2131493056 in the static block, between com_cyvitia_last_name (2131493055) and
     * com_cyvitia_last_updated_never (2131493057).
     */
    public static final int com_cyvitia_last_updated;
    /**
     * com_cyvitia_last_updated_never is 2131493057. com_cyvitia_last_updated is a separate blank
     * final given 2131493056 in the static block. The two are neighbours in number, but only the
     * _never field is a compile-time constant.
     */
    public static final int com_cyvitia_last_updated_never = 2131493057;
    public static final int com_cyvitia_list_loading = 2131493058;
    public static final int com_cyvitia_location_details = 2131493059;
    /**
     * Numbered 2131493226, so com_cyvitia_login (2131493060) on the next line is not one below it.
     */
    public static final int com_cyvitia_logging_in = 2131493226;
    /**
     * com_cyvitia_login resumes the main run at 2131493060, one above com_cyvitia_location_details
     * (2131493059), skipping over the late value declared just above it.
     */
    public static final int com_cyvitia_login = 2131493060;
    public static final int com_cyvitia_login_button_forgot_your_password = 2131493061;
    public static final int com_cyvitia_login_button_login = 2131493062;
    public static final int com_cyvitia_login_button_signin_with_facebook = 2131493063;
    public static final int com_cyvitia_login_button_signup = 2131493064;
    public static final int com_cyvitia_login_details = 2131493065;
    public static final int com_cyvitia_logout = 2131493066;
    /**
     * The thirteen com_cyvitia_menu_ fields hold 2131493067 to 2131493079 in file order.
     * com_cyvitia_menu_profile_edit, the ninth, is 2131493067 + 8 = 2131493075.
     */
    public static final int com_cyvitia_menu_add_post = 2131493067;
    public static final int com_cyvitia_menu_bookmark = 2131493068;
    public static final int com_cyvitia_menu_check_in = 2131493069;
    public static final int com_cyvitia_menu_create_update = 2131493070;
    public static final int com_cyvitia_menu_delete = 2131493071;
    public static final int com_cyvitia_menu_new_event = 2131493072;
    public static final int com_cyvitia_menu_notifications = 2131493073;
    public static final int com_cyvitia_menu_profile_blocked_users = 2131493074;
    public static final int com_cyvitia_menu_profile_edit = 2131493075;
    public static final int com_cyvitia_menu_profile_logout = 2131493076;
    public static final int com_cyvitia_menu_profile_settings = 2131493077;
    public static final int com_cyvitia_menu_settings = 2131493078;
    public static final int com_cyvitia_menu_unbookmark = 2131493079;
    public static final int com_cyvitia_minus = 2131493080;
    public static final int com_cyvitia_nearby_events = 2131493081;
    public static final int com_cyvitia_new_location = 2131493082;
    public static final int com_cyvitia_next = 2131493083;
    public static final int com_cyvitia_no = 2131493084;
    public static final int com_cyvitia_no_event_image = 2131493085;
    public static final int com_cyvitia_no_event_image_description = 2131493086;
    public static final int com_cyvitia_no_event_name = 2131493087;
    public static final int com_cyvitia_no_friends_selected = 2131493088;
    public static final int com_cyvitia_no_place_selected = 2131493089;
    public static final int com_cyvitia_no_user_created_events_locations = 2131493090;
    public static final int com_cyvitia_not_checked_in = 2131493091;
    public static final int com_cyvitia_notifications = 2131493092;
    public static final int com_cyvitia_notifications_none = 2131493093;
    public static final int com_cyvitia_off = 2131493094;
    public static final int com_cyvitia_ok = 2131493095;
    public static final int com_cyvitia_on = 2131493096;
    public static final int com_cyvitia_opens = 2131493097;
    public static final int com_cyvitia_opens_info = 2131493098;
    public static final int com_cyvitia_optional = 2131493099;
    /**
     * Numbered 2131493227, while com_cyvitia_optional before it is 2131493099 and
     * com_cyvitia_password after it is 2131493100.
     */
    public static final int com_cyvitia_outbox_post_success = 2131493227;
    /**
     * com_cyvitia_password picks up at 2131493100, and from here to
     * com_cyvitia_settings_label_notify the values climb by one per line. Sixty-two lines on,
     * com_cyvitia_settings_label_notify is 2131493100 + 62 = 2131493162.
     */
    public static final int com_cyvitia_password = 2131493100;
    public static final int com_cyvitia_password_confirm = 2131493101;
    public static final int com_cyvitia_password_min = 2131493102;
    public static final int com_cyvitia_past_events = 2131493103;
    public static final int com_cyvitia_past_events_all = 2131493104;
    public static final int com_cyvitia_past_events_attended = 2131493105;
    public static final int com_cyvitia_past_events_none = 2131493106;
    public static final int com_cyvitia_permission_not_granted = 2131493107;
    public static final int com_cyvitia_photo_post = 2131493108;
    public static final int com_cyvitia_pick_seattle_place = 2131493109;
    public static final int com_cyvitia_plus = 2131493110;
    public static final int com_cyvitia_post = 2131493111;
    public static final int com_cyvitia_post_deleted = 2131493112;
    public static final int com_cyvitia_post_not_checked_in = 2131493113;
    public static final int com_cyvitia_posts = 2131493114;
    public static final int com_cyvitia_posts_all = 2131493115;
    public static final int com_cyvitia_posts_following = 2131493116;
    public static final int com_cyvitia_posts_mine = 2131493117;
    public static final int com_cyvitia_posts_popular = 2131493118;
    public static final int com_cyvitia_previous_locations = 2131493119;
    public static final int com_cyvitia_private = 2131493120;
    public static final int com_cyvitia_private_info = 2131493121;
    /**
     * The seventeen com_cyvitia_profile_ fields from here to com_cyvitia_profile_recent_activity
     * hold 2131493122 to 2131493138 with no break.
     */
    public static final int com_cyvitia_profile_create_event = 2131493122;
    public static final int com_cyvitia_profile_create_update = 2131493123;
    public static final int com_cyvitia_profile_created_events = 2131493124;
    public static final int com_cyvitia_profile_header_blocked_users = 2131493125;
    public static final int com_cyvitia_profile_header_stats_attended = 2131493126;
    public static final int com_cyvitia_profile_header_stats_followers = 2131493127;
    public static final int com_cyvitia_profile_header_stats_following = 2131493128;
    public static final int com_cyvitia_profile_menu_outbox = 2131493129;
    public static final int com_cyvitia_profile_menu_vouchers = 2131493130;
    public static final int com_cyvitia_profile_my_updates = 2131493131;
    public static final int com_cyvitia_profile_no_blocked_users = 2131493132;
    public static final int com_cyvitia_profile_no_created_events = 2131493133;
    public static final int com_cyvitia_profile_no_recent_activity = 2131493134;
    public static final int com_cyvitia_profile_no_updates = 2131493135;
    public static final int com_cyvitia_profile_pic = 2131493136;
    public static final int com_cyvitia_profile_picture = 2131493137;
    public static final int com_cyvitia_profile_recent_activity = 2131493138;
    public static final int com_cyvitia_report_as_inappropriate = 2131493139;
    public static final int com_cyvitia_report_as_spam = 2131493140;
    public static final int com_cyvitia_report_comment = 2131493141;
    public static final int com_cyvitia_report_event = 2131493142;
    public static final int com_cyvitia_report_post = 2131493143;
    public static final int com_cyvitia_resend = 2131493144;
    public static final int com_cyvitia_resend_all = 2131493145;
    public static final int com_cyvitia_reset = 2131493146;
    public static final int com_cyvitia_reset_password = 2131493147;
    public static final int com_cyvitia_reset_password_description = 2131493148;
    public static final int com_cyvitia_reset_password_success = 2131493149;
    public static final int com_cyvitia_save = 2131493150;
    public static final int com_cyvitia_search_cancel = 2131493151;
    public static final int com_cyvitia_search_filter_list_checkin = 2131493152;
    public static final int com_cyvitia_search_google_places = 2131493153;
    public static final int com_cyvitia_search_past = 2131493154;
    public static final int com_cyvitia_search_search = 2131493155;
    public static final int com_cyvitia_search_upcoming = 2131493156;
    public static final int com_cyvitia_select_new_event_venue_location = 2131493157;
    public static final int com_cyvitia_send = 2131493158;
    public static final int com_cyvitia_send_invites = 2131493159;
    public static final int com_cyvitia_settings_label_facebook_like = 2131493160;
    public static final int com_cyvitia_settings_label_gallery = 2131493161;
    public static final int com_cyvitia_settings_label_notify = 2131493162;
    /**
     * No field holds 2131493163, the number between com_cyvitia_settings_label_notify (2131493162)
     * and this one.
     */
    public static final int com_cyvitia_share = 2131493164;
    public static final int com_cyvitia_sign_up = 2131493165;
    /**
     * Assigned 2131493166 in the static block, between com_cyvitia_sign_up (2131493165) and
     * com_cyvitia_starts_info (2131493167).
     */
    public static final int com_cyvitia_skip;
    /**
     * com_cyvitia_starts_info (2131493167) and com_cyvitia_Starts (2131492896) are different
     * fields, 271 apart. The names differ in case and in suffix, and nothing in the class ties one
     * value to the other.
     */
    public static final int com_cyvitia_starts_info = 2131493167;
    public static final int com_cyvitia_status_update = 2131493168;
    public static final int com_cyvitia_success = 2131493169;
    public static final int com_cyvitia_suggested_events = 2131493170;
    public static final int com_cyvitia_tab_find_events = 2131493171;
    public static final int com_cyvitia_tab_inbox = 2131493172;
    public static final int com_cyvitia_tab_past_events = 2131493173;
    /**
     * Assigned 2131493174 in the static block, between com_cyvitia_tab_past_events (2131493173)
     * and com_cyvitia_tab_take_photo (2131493175).
     */
    public static final int com_cyvitia_tab_profile;
    public static final int com_cyvitia_tab_take_photo = 2131493175;
    /**
     * Assigned 2131493176 in the static block. It is separate from take_photo (2131493394) and
     * from com_cyvitia_tab_take_photo (2131493175).
     */
    public static final int com_cyvitia_take_photo;
    public static final int com_cyvitia_tap_to_enter_email_address = 2131493177;
    public static final int com_cyvitia_tap_to_write_comment = 2131493178;
    public static final int com_cyvitia_terms_and_conditions = 2131493179;
    /**
     * Numbered 2131493228, while com_cyvitia_title_signup on the next line is 2131493180.
     */
    public static final int com_cyvitia_title_profile = 2131493228;
    public static final int com_cyvitia_title_signup = 2131493180;
    public static final int com_cyvitia_tutorial_1 = 2131493181;
    public static final int com_cyvitia_tutorial_2 = 2131493182;
    public static final int com_cyvitia_tutorial_3 = 2131493183;
    public static final int com_cyvitia_twitter_offline = 2131493184;
    public static final int com_cyvitia_unblocked_user = 2131493185;
    public static final int com_cyvitia_unbookmark = 2131493186;
    public static final int com_cyvitia_unfollowed_user = 2131493187;
    public static final int com_cyvitia_unlimited = 2131493188;
    public static final int com_cyvitia_user_created_events = 2131493189;
    public static final int com_cyvitia_user_search_hint = 2131493190;
    /**
     * Numbered 2131493229, the last of the late com_cyvitia_ values. The numbers continue from
     * here with common_google_play_services_enable_button at 2131493230.
     */
    public static final int com_cyvitia_user_search_no_results = 2131493229;
    /**
     * com_cyvitia_voucher_code is 2131493191, following com_cyvitia_user_search_hint (2131493190)
     * two lines up rather than the late value directly above. The main com_cyvitia_ run ends at
     * com_cyvitia_your_name (2131493196). The next number, 2131493197, starts the com_facebook_
     * block declared much earlier.
     */
    public static final int com_cyvitia_voucher_code = 2131493191;
    public static final int com_cyvitia_voucher_expires = 2131493192;
    public static final int com_cyvitia_welcome = 2131493193;
    public static final int com_cyvitia_yes = 2131493194;
    public static final int com_cyvitia_you_picked = 2131493195;
    public static final int com_cyvitia_your_name = 2131493196;
    /**
     * The eighteen common_google_play_services_ fields hold 2131493230 to 2131493247 in file
     * order. From this field to the end, each value is one above the field before it, with two
     * exceptions. The blank finals get their numbers from the static block, and one number is
     * skipped before gender_female.
     */
    public static final int common_google_play_services_enable_button = 2131493230;
    public static final int common_google_play_services_enable_text = 2131493231;
    public static final int common_google_play_services_enable_title = 2131493232;
    public static final int common_google_play_services_install_button = 2131493233;
    public static final int common_google_play_services_install_text_phone = 2131493234;
    public static final int common_google_play_services_install_text_tablet = 2131493235;
    public static final int common_google_play_services_install_title = 2131493236;
    public static final int common_google_play_services_invalid_account_text = 2131493237;
    public static final int common_google_play_services_invalid_account_title = 2131493238;
    public static final int common_google_play_services_network_error_text = 2131493239;
    public static final int common_google_play_services_network_error_title = 2131493240;
    public static final int common_google_play_services_unknown_issue = 2131493241;
    public static final int common_google_play_services_unsupported_date_text = 2131493242;
    public static final int common_google_play_services_unsupported_text = 2131493243;
    public static final int common_google_play_services_unsupported_title = 2131493244;
    public static final int common_google_play_services_update_button = 2131493245;
    public static final int common_google_play_services_update_text = 2131493246;
    public static final int common_google_play_services_update_title = 2131493247;
    public static final int common_signin_button_text = 2131493248;
    public static final int common_signin_button_text_long = 2131493249;
    /**
     * connecting_to_twitter (2131493250) follows the two common_signin_ fields at 2131493248 and
     * 2131493249. Fields named after outside services, here and further down, are int identifiers
     * like the rest. The class holds only int fields and no text.
     */
    public static final int connecting_to_twitter = 2131493250;
    public static final int connection_encryption_label = 2131493251;
    public static final int connection_encryption_secrete = 2131493252;
    public static final int content_description_app_icon = 2131493253;
    public static final int content_description_edit_comment = 2131493254;
    public static final int content_description_flag_comment = 2131493255;
    public static final int content_description_user_profile_image = 2131493256;
    public static final int content_event_picture = 2131493257;
    public static final int content_post_image = 2131493258;
    public static final int content_cyvitia_logo = 2131493259;
    public static final int content_tutorial_image = 2131493260;
    public static final int content_user_image = 2131493261;
    public static final int content_user_profile_image = 2131493262;
    public static final int created_by_fmt = 2131493263;
    public static final int creating_event = 2131493264;
    public static final int delete_post_confirmation = 2131493265;
    public static final int email_share_event_message_fmt = 2131493266;
    public static final int email_share_event_subject_fmt = 2131493267;
    public static final int email_share_post_message_fmt = 2131493268;
    public static final int email_share_post_subject = 2131493269;
    public static final int enter_venu_name = 2131493270;
    public static final int enter_you_message = 2131493271;
    /**
     * The error_ fields, from here to error_voting_failed, are 41 consecutive declarations holding
     * 2131493272 to 2131493312. One of them, error_cannot_load_news, has no initializer and gets
     * its number from the static block.
     */
    public static final int error_adding_post_comment = 2131493272;
    public static final int error_cannot_delete_event = 2131493273;
    public static final int error_cannot_load_event_details = 2131493274;
    /**
     * Assigned 2131493275 in the static block, filling the place between
     * error_cannot_load_event_details (2131493274) and error_cannot_play_broadcast (2131493276).
     */
    public static final int error_cannot_load_news;
    /**
     * Fields with an initializer, like this one, are compile-time constants. Other classes that
     * use them get the number copied in when they are compiled. A change to a value here reaches
     * that code only after it is recompiled. Blank finals such as error_cannot_load_news are read
     * from this class at run time and do not have this limit.
     */
    public static final int error_cannot_play_broadcast = 2131493276;
    public static final int error_cannot_unbookmark = 2131493277;
    public static final int error_check_in = 2131493278;
    public static final int error_couldnot_delete_comment = 2131493279;
    public static final int error_couldnot_load_facebook_friends = 2131493280;
    public static final int error_couldnot_load_post_data = 2131493281;
    public static final int error_couldnot_load_user_data = 2131493282;
    public static final int error_couldnot_load_voucher = 2131493283;
    public static final int error_couldnot_update_comment = 2131493284;
    public static final int error_create_event = 2131493285;
    public static final int error_date_less_present = 2131493286;
    public static final int error_fb_user_cannot_load = 2131493287;
    public static final int error_google_venue_info = 2131493288;
    public static final int error_image_download = 2131493289;
    public static final int error_invalid_access_token = 2131493290;
    public static final int error_invites_not_sent = 2131493291;
    public static final int error_location_service_disabled = 2131493292;
    public static final int error_login_failure = 2131493293;
    public static final int error_missing_post_parameters = 2131493294;
    public static final int error_no_email_info = 2131493295;
    public static final int error_no_filtered_image = 2131493296;
    public static final int error_no_mail_client = 2131493297;
    public static final int error_no_message = 2131493298;
    public static final int error_post_cannot_send = 2131493299;
    public static final int error_post_not_deleted = 2131493300;
    public static final int error_post_queue_failed = 2131493301;
    public static final int error_processing_comment = 2131493302;
    public static final int error_profile_update = 2131493303;
    public static final int error_to_date_before_from_date = 2131493304;
    public static final int error_twitter_authorization = 2131493305;
    public static final int error_unable_to_post_to_facebook = 2131493306;
    public static final int error_unable_to_post_to_twitter = 2131493307;
    public static final int error_update_not_deleted = 2131493308;
    public static final int error_uploading_event_photo = 2131493309;
    public static final int error_user_block_unblock = 2131493310;
    public static final int error_user_follow_unfollow = 2131493311;
    public static final int error_voting_failed = 2131493312;
    public static final int event_about_to_start_fmt = 2131493313;
    public static final int event_bokmarked = 2131493314;
    public static final int event_created = 2131493315;
    public static final int event_deleted = 2131493316;
    public static final int event_unbookmarked = 2131493317;
    public static final int facebook = 2131493318;
    public static final int facebook_app_id = 2131493319;
    public static final int facebook_app_secrete = 2131493320;
    public static final int facebook_event_share_message_fmt = 2131493321;
    public static final int facebook_friends_list_empty = 2131493322;
    public static final int facebook_link_post_header_fmt = 2131493323;
    public static final int facebook_post_share_message_fmt = 2131493324;
    public static final int facebook_post_successful = 2131493325;
    public static final int fetching_facebook_profile = 2131493326;
    public static final int finalising_twitter_signup = 2131493327;
    public static final int from = 2131493328;
    public static final int from_camera = 2131493329;
    public static final int from_sd_card = 2131493330;
    /**
     * gender_female is 2131493332, although from_sd_card just above is 2131493330; no field holds
     * 2131493331. From here to the end, each value is one higher than counting lines from
     * common_google_play_services_enable_button would give. take_photo, 163 lines after it, is
     * 2131493230 + 163 + 1 = 2131493394.
     */
    public static final int gender_female = 2131493332;
    public static final int gender_male = 2131493333;
    public static final int google_api_server_key = 2131493334;
    public static final int google_places_reference_url_fmt = 2131493335;
    public static final int google_places_url_fmt = 2131493336;
    public static final int image_chooser_title = 2131493337;
    /**
     * Assigned 2131493338 in the static block, between image_chooser_title (2131493337) and
     * info_image_description (2131493339).
     */
    public static final int info;
    public static final int info_image_description = 2131493339;
    public static final int invite_to_app = 2131493340;
    public static final int invited_by_fmt = 2131493341;
    public static final int list_item_image = 2131493342;
    public static final int list_location_icon = 2131493343;
    public static final int list_time_icon = 2131493344;
    public static final int listen_to_stream = 2131493345;
    public static final int loading_event_info = 2131493346;
    public static final int loading_facebook_friends = 2131493347;
    public static final int loading_followers_list = 2131493348;
    public static final int loading_google_venue_details = 2131493349;
    public static final int loading_please_wait = 2131493350;
    public static final int new_voucher = 2131493351;
    public static final int no_camera_detected = 2131493352;
    public static final int no_external_storage = 2131493353;
    public static final int no_google_places_search_results = 2131493354;
    /**
     * Assigned 2131493355 in the static block, between no_google_places_search_results
     * (2131493354) and no_outgoing_posts (2131493356).
     */
    public static final int no_information;
    public static final int no_outgoing_posts = 2131493356;
    public static final int no_search_results = 2131493357;
    public static final int no_videos = 2131493358;
    public static final int no_vouchers = 2131493359;
    public static final int pick_date = 2131493360;
    public static final int pick_time = 2131493361;
    public static final int please_connect = 2131493362;
    public static final int please_enable_gps = 2131493363;
    public static final int please_enable_gps_warning = 2131493364;
    public static final int please_enable_location_warning = 2131493365;
    public static final int please_enable_network_warning = 2131493366;
    public static final int please_wait = 2131493367;
    public static final int post_queued = 2131493368;
    public static final int posting_to_facebook_wall = 2131493369;
    public static final int posting_to_twitter = 2131493370;
    public static final int profile_has_been_updated = 2131493371;
    /**
     * The six pull_to_refresh_ fields run from 2131493372 to 2131493377. The three from_bottom_
     * ones come first and are distinct from the three without that part.
     * pull_to_refresh_pull_label (2131493375), for example, differs from
     * pull_to_refresh_from_bottom_pull_label (2131493372).
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131493372;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131493373;
    public static final int pull_to_refresh_from_bottom_release_label = 2131493374;
    public static final int pull_to_refresh_pull_label = 2131493375;
    public static final int pull_to_refresh_refreshing_label = 2131493376;
    public static final int pull_to_refresh_release_label = 2131493377;
    public static final int remove_photo = 2131493378;
    public static final int saving_login_details = 2131493379;
    public static final int saving_profile = 2131493380;
    public static final int select_image_filter = 2131493381;
    public static final int select_image_source = 2131493382;
    public static final int select_option = 2131493383;
    public static final int sending_invites = 2131493384;
    public static final int settings_label_facebook_share = 2131493385;
    public static final int settings_label_twitter_share = 2131493386;
    public static final int share_app_fb_feed_caption = 2131493387;
    public static final int share_app_link_fmt = 2131493388;
    public static final int share_app_message_fmt = 2131493389;
    public static final int signing_up_progress = 2131493390;
    public static final int submit = 2131493391;
    public static final int tab_news = 2131493392;
    public static final int tab_video = 2131493393;
    public static final int take_photo = 2131493394;
    public static final int tap_to_specify = 2131493395;
    public static final int to = 2131493396;
    public static final int tweet = 2131493397;
    public static final int twitter = 2131493398;
    /**
     * twitter_oauth_host (2131493399) and twitter_oauth_schema (2131493400) are adjacent ids. Each
     * names a stored string by number and holds no part of any host or scheme itself.
     */
    public static final int twitter_oauth_host = 2131493399;
    public static final int twitter_oauth_schema = 2131493400;
    public static final int twitter_post_successful = 2131493401;
    public static final int twitter_share_event_message_fmt = 2131493402;
    public static final int twitter_share_post_message_fmt = 2131493403;
    public static final int twitter_token = 2131493404;
    public static final int twitter_token_secrete = 2131493405;
    public static final int update_deleted = 2131493406;
    public static final int wait_image_processing = 2131493407;
    public static final int warning = 2131493408;
    public static final int warning_checkin_condition_fmt = 2131493409;
    public static final int welcome = 2131493410;
    public static final int what_is_cyvitia = 2131493411;
    public static final int what_is_cyvitia_html = 2131493412;
    /**
     * zero is the highest value in the class, 2131493413, not the number 0; its name says nothing
     * about its value. A new number of 2131493414 would clash with no value now in use. The same
     * holds for the two unused numbers, 2131493163 and 2131493331.
     */
    public static final int zero = 2131493413;

    static {
        // Runs once, during initialization of this class, and gives each of the ten blank finals
        // its number. Java requires each blank final to be assigned exactly once here. Deleting
        // one of these lines leaves its field unassigned, and the class fails to compile. Giving
        // such a field an initializer while keeping its line here also fails, as a second
        // assignment. The order of the lines has no effect, since no assignment reads another
        // field.
        com_cyvitia_close = 2131492921;
        com_cyvitia_find_events = 2131493020;
        com_cyvitia_inbox = 2131493037;
        com_cyvitia_last_updated = 2131493056;
        com_cyvitia_skip = 2131493166;
        com_cyvitia_tab_profile = 2131493174;
        com_cyvitia_take_photo = 2131493176;
        // These three assignments serve fields declared after the com_cyvitia_ fields. Each value
        // lies one above the field declared just before it and one below the field declared just
        // after it. error_cannot_load_news, for example, gets 2131493275, between 2131493274 and
        // 2131493276.
        error_cannot_load_news = 2131493275;
        info = 2131493338;
        no_information = 2131493355;
    }
}
