/*
 * Declares a flat table of named int identifiers as static fields of a final class, read as
 * ViewIds.name. Most fields are compile-time constants, which the compiler copies into each class
 * that reads them. The other 24 are blank finals, assigned once in the static block at the end;
 * they are read at run time, and reading one from another class first initializes this class. No
 * method reads or changes any value. The only order that matters is the language's own: every
 * blank final must get exactly one assignment in that block.
 */
package com.cyvitia.whitelabelcore;

/**
 * Declared final, so it cannot be subclassed. Every member is static, so values are reached
 * through the class name and no instance holds state of its own.
 */
public final class ViewIds {
	/**
	 * Its value, 2131296449, falls between com_cyvitia_login_password (2131296448) and
	 * com_cyvitia_cyvitia_login_forgot_your_password_button (2131296450). Where a field is
	 * declared says nothing about its numeric neighbours, so search by value rather than by
	 * position in this list.
	 */
	public static final int InnerRelativeLayout = 2131296449;
	/**
	 * Every abs__ value lies between 2131296285 and 2131296331. Other names also fall in that
	 * span, such as broadcast_notification_id (2131296291), gridview (2131296292) and edit_query
	 * (2131296320), so a value in the span does not prove the prefix.
	 */
	public static final int abs__action_bar = 2131296314;
	public static final int abs__action_bar_container = 2131296313;
	public static final int abs__action_bar_subtitle = 2131296299;
	public static final int abs__action_bar_title = 2131296298;
	public static final int abs__action_context_bar = 2131296315;
	public static final int abs__action_menu_divider = 2131296285;
	public static final int abs__action_menu_presenter = 2131296286;
	public static final int abs__action_mode_bar = 2131296319;
	public static final int abs__action_mode_bar_stub = 2131296318;
	public static final int abs__action_mode_close_button = 2131296302;
	public static final int abs__activity_chooser_view_content = 2131296303;
	public static final int abs__checkbox = 2131296310;
	public static final int abs__content = 2131296316;
	public static final int abs__default_activity_button = 2131296306;
	public static final int abs__expand_activities_button = 2131296304;
	public static final int abs__home = 2131296287;
	public static final int abs__icon = 2131296308;
	public static final int abs__image = 2131296305;
	public static final int abs__imageButton = 2131296300;
	public static final int abs__list_item = 2131296307;
	public static final int abs__progress_circular = 2131296288;
	public static final int abs__progress_horizontal = 2131296289;
	public static final int abs__radio = 2131296311;
	public static final int abs__search_badge = 2131296322;
	public static final int abs__search_bar = 2131296321;
	public static final int abs__search_button = 2131296323;
	public static final int abs__search_close_btn = 2131296328;
	public static final int abs__search_edit_frame = 2131296324;
	public static final int abs__search_go_btn = 2131296330;
	public static final int abs__search_mag_icon = 2131296325;
	public static final int abs__search_plate = 2131296326;
	public static final int abs__search_src_text = 2131296327;
	public static final int abs__search_voice_btn = 2131296331;
	public static final int abs__shortcut = 2131296312;
	public static final int abs__split_action_bar = 2131296317;
	public static final int abs__submit_area = 2131296329;
	public static final int abs__textButton = 2131296301;
	public static final int abs__title = 2131296309;
	public static final int abs__up = 2131296290;
	/**
	 * actionBar (2131296672) and abs__action_bar (2131296314) are separate fields with unrelated
	 * values; an int compared against one will not match the other.
	 */
	public static final int actionBar = 2131296672;
	/**
	 * The add_post_* values fill 2131296468 to 2131296474, right after container_add_post_image
	 * (2131296467). They are distinct from com_cyvitia_menu_add_post (2131296690) and
	 * com_cyvitia_menu_event_detail_add_post (2131296699).
	 */
	public static final int add_post_checked_in_event = 2131296469;
	public static final int add_post_checkin = 2131296471;
	public static final int add_post_facebook = 2131296473;
	public static final int add_post_image = 2131296468;
	public static final int add_post_social_container = 2131296470;
	public static final int add_post_text = 2131296474;
	public static final int add_post_twitter = 2131296472;
	public static final int bookmarkedContainer = 2131296389;
	public static final int bookmarkedList = 2131296391;
	public static final int bookmarkedTitle = 2131296390;
	public static final int both = 2131296264;
	public static final int bottom = 2131296281;
	/**
	 * broadcast_notification_id (2131296291) and listent_broacast (2131296716) hold different
	 * values, so a check against one never matches the other.
	 */
	public static final int broadcast_notification_id = 2131296291;
	public static final int buttonContainer = 2131296380;
	/**
	 * button_left and button_right are adjacent, 2131296560 and 2131296561, just before
	 * checked_in_logo (2131296562).
	 */
	public static final int button_left = 2131296560;
	public static final int button_right = 2131296561;
	public static final int button_row_1 = 2131296381;
	public static final int button_row_2 = 2131296382;
	/**
	 * Three similar names hold three different values: button_search (2131296364), search_button
	 * (2131296434) and search, a blank final set to 2131296708 in the static block.
	 */
	public static final int button_search = 2131296364;
	public static final int button_submit = 2131296593;
	public static final int button_tweet = 2131296677;
	public static final int buy_tickets = 2131296383;
	public static final int camera_preview = 2131296671;
	/**
	 * captionText is a blank final, not a constant expression. Comparing it with == works, but it
	 * cannot serve as a switch case label; javac rejects that. Its value 2131296611 sits next to
	 * descriptionText (2131296612).
	 */
	public static final int captionText;
	public static final int checkInTitle = 2131296387;
	/**
	 * check_in_radius_label and check_in_radius_button (2131296348, 2131296349) are separate from
	 * the edit-event radius fields at 2131296535 to 2131296537 (check_in_radius_i_image,
	 * com_cyvitia_edit_event_field_event_radius, com_cyvitia_edit_event_option_radius).
	 */
	public static final int check_in_radius_button = 2131296349;
	public static final int check_in_radius_i_image = 2131296535;
	public static final int check_in_radius_label = 2131296348;
	public static final int checkedInContainer = 2131296386;
	public static final int checkedInIcon = 2131296475;
	public static final int checkedInList = 2131296388;
	public static final int checkedInText = 2131296476;
	public static final int checked_in_logo = 2131296562;
	public static final int checkin_event_list = 2131296547;
	public static final int checkin_event_list_search = 2131296549;
	/**
	 * The com_facebook_ values fill 2131296477 to 2131296502 with one exception: picker_subtitle
	 * takes 2131296492 inside that span.
	 */
	public static final int com_facebook_body_frame = 2131296495;
	public static final int com_facebook_button_xout = 2131296497;
	public static final int com_facebook_login_activity_progress_bar = 2131296479;
	public static final int com_facebook_picker_activity_circle = 2131296478;
	public static final int com_facebook_picker_checkbox = 2131296481;
	public static final int com_facebook_picker_checkbox_stub = 2131296485;
	public static final int com_facebook_picker_divider = 2131296489;
	public static final int com_facebook_picker_done_button = 2131296488;
	public static final int com_facebook_picker_image = 2131296482;
	public static final int com_facebook_picker_list_section_header = 2131296486;
	public static final int com_facebook_picker_list_view = 2131296477;
	public static final int com_facebook_picker_profile_pic_stub = 2131296483;
	public static final int com_facebook_picker_row_activity_circle = 2131296480;
	public static final int com_facebook_picker_search_text = 2131296494;
	public static final int com_facebook_picker_title = 2131296484;
	public static final int com_facebook_picker_title_bar = 2131296491;
	public static final int com_facebook_picker_title_bar_stub = 2131296490;
	public static final int com_facebook_picker_top_bar = 2131296487;
	public static final int com_facebook_search_bar_view = 2131296493;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296499;
	public static final int com_facebook_tooltip_bubble_view_text_body = 2131296498;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296496;
	public static final int com_facebook_usersettingsfragment_login_button = 2131296502;
	public static final int com_facebook_usersettingsfragment_logo_image = 2131296500;
	public static final int com_facebook_usersettingsfragment_profile_name = 2131296501;
	/**
	 * The com_cyvitia_ prefix does not mark a value range. Its fields spread from
	 * com_cyvitia_duplicate_list (2131296362) up to the menu ids near 2131296725, with many
	 * unrelated names in between.
	 */
	public static final int com_cyvitia_add_event_post_comment = 2131296582;
	public static final int com_cyvitia_button_add_comment = 2131296581;
	public static final int com_cyvitia_button_event_comment_flag = 2131296553;
	public static final int com_cyvitia_button_event_comment_manage = 2131296552;
	public static final int com_cyvitia_button_event_detail_show_map = 2131296396;
	public static final int com_cyvitia_button_event_post_flag = 2131296579;
	public static final int com_cyvitia_button_event_post_share = 2131296578;
	public static final int com_cyvitia_button_invite_clear_list = 2131296421;
	public static final int com_cyvitia_button_invite_email = 2131296417;
	public static final int com_cyvitia_button_invite_facebook = 2131296419;
	public static final int com_cyvitia_button_invite_followers = 2131296416;
	public static final int com_cyvitia_button_invite_from_contacts = 2131296424;
	public static final int com_cyvitia_button_invite_sms = 2131296418;
	public static final int com_cyvitia_button_invite_twitter = 2131296420;
	public static final int com_cyvitia_container_comments = 2131296580;
	public static final int com_cyvitia_container_event_comment = 2131296550;
	public static final int com_cyvitia_container_event_detail_duplicate_bar = 2131296397;
	public static final int com_cyvitia_container_event_detail_venue = 2131296392;
	public static final int com_cyvitia_container_event_post_favourite = 2131296574;
	public static final int com_cyvitia_container_event_post_header = 2131296567;
	public static final int com_cyvitia_container_event_post_toolbar = 2131296576;
	public static final int com_cyvitia_container_profile = 2131296411;
	/**
	 * The value order is the reverse of the declaration order here:
	 * com_cyvitia_duplicate_button_yes is 2131296400 and com_cyvitia_duplicate_button_no is
	 * 2131296401. Match on the field, not on which comes first.
	 */
	public static final int com_cyvitia_duplicate_button_no = 2131296401;
	public static final int com_cyvitia_duplicate_button_yes = 2131296400;
	public static final int com_cyvitia_duplicate_container_contents = 2131296398;
	public static final int com_cyvitia_duplicate_container_title = 2131296399;
	public static final int com_cyvitia_duplicate_list = 2131296362;
	public static final int com_cyvitia_edit_email = 2131296376;
	public static final int com_cyvitia_edit_event_additional_title = 2131296541;
	public static final int com_cyvitia_edit_event_dates_title = 2131296522;
	/**
	 * Each field_* entry of the edit-event form is one less than its option_* partner. For
	 * example, field_event_name is 2131296518 and option_name is 2131296519; field_event_desc
	 * 2131296520 pairs with option_desc 2131296521.
	 */
	public static final int com_cyvitia_edit_event_field_event_desc = 2131296520;
	public static final int com_cyvitia_edit_event_field_event_ends = 2131296532;
	public static final int com_cyvitia_edit_event_field_event_name = 2131296518;
	/**
	 * The time entries form blocks of four: an i_image, a field, then the date and time options.
	 * For opens these are 2131296523, 2131296524, 2131296525 and 2131296526. Starts repeats the
	 * pattern at 2131296527 to 2131296530, and ends at 2131296531 to 2131296534.
	 */
	public static final int com_cyvitia_edit_event_field_event_opens = 2131296524;
	public static final int com_cyvitia_edit_event_field_event_private = 2131296539;
	public static final int com_cyvitia_edit_event_field_event_radius = 2131296536;
	public static final int com_cyvitia_edit_event_field_event_starts = 2131296528;
	public static final int com_cyvitia_edit_event_field_image = 2131296516;
	public static final int com_cyvitia_edit_event_option_desc = 2131296521;
	public static final int com_cyvitia_edit_event_option_ends_date = 2131296533;
	public static final int com_cyvitia_edit_event_option_ends_time = 2131296534;
	public static final int com_cyvitia_edit_event_option_image = 2131296517;
	public static final int com_cyvitia_edit_event_option_name = 2131296519;
	public static final int com_cyvitia_edit_event_option_opens_date = 2131296525;
	public static final int com_cyvitia_edit_event_option_opens_time = 2131296526;
	public static final int com_cyvitia_edit_event_option_private = 2131296540;
	public static final int com_cyvitia_edit_event_option_radius = 2131296537;
	public static final int com_cyvitia_edit_event_option_starts_date = 2131296529;
	public static final int com_cyvitia_edit_event_option_starts_time = 2131296530;
	/**
	 * This sits next to the com_cyvitia_menu_ group by value, 2131296694 between create_update and
	 * delete_update, though its name says edit_event. Go by the value, not the name, when matching
	 * menu items.
	 */
	public static final int com_cyvitia_edit_event_save = 2131296694;
	/**
	 * From com_cyvitia_edit_event_scroll (2131296515) to com_cyvitia_edit_event_additional_title
	 * (2131296541), every value belongs to a com_cyvitia_edit_event_* field or to one of the
	 * opens, starts, ends, check_in_radius or private *_i_image fields. No other name falls in
	 * that range.
	 */
	public static final int com_cyvitia_edit_event_scroll = 2131296515;
	/**
	 * The edit-profile name fields (com_cyvitia_edit_first_name 2131296377,
	 * com_cyvitia_edit_last_name 2131296378) are separate from the signup ones (2131296452,
	 * 2131296453), so code must use the field matching the screen it handles.
	 */
	public static final int com_cyvitia_edit_first_name = 2131296377;
	public static final int com_cyvitia_edit_last_name = 2131296378;
	public static final int com_cyvitia_edit_location_button = 2131296542;
	public static final int com_cyvitia_edit_profile_pic = 2131296375;
	public static final int com_cyvitia_event_desc_expand_collapse = 2131296385;
	/**
	 * Java names are case sensitive. This field is com_cyvitia_event_name_Input, with a capital I,
	 * and must be spelled that way.
	 */
	public static final int com_cyvitia_event_name_Input = 2131296338;
	public static final int com_cyvitia_find_users_box = 2131296607;
	public static final int com_cyvitia_gallery_page_indicator = 2131296409;
	public static final int com_cyvitia_gallery_pager = 2131296408;
	public static final int com_cyvitia_generic_map = 2131296410;
	public static final int com_cyvitia_generic_webview = 2131296466;
	public static final int com_cyvitia_image_event_comment_thumbnail = 2131296551;
	public static final int com_cyvitia_image_event_detail_thumbnail = 2131296616;
	public static final int com_cyvitia_image_event_post_thumbnail = 2131296568;
	public static final int com_cyvitia_image_profile_fullscreen = 2131296431;
	public static final int com_cyvitia_invite_cell_icon = 2131296623;
	public static final int com_cyvitia_invite_cell_name = 2131296624;
	public static final int com_cyvitia_invite_email_add_email = 2131296426;
	public static final int com_cyvitia_invite_email_button_add = 2131296427;
	public static final int com_cyvitia_invite_list_email = 2131296425;
	public static final int com_cyvitia_list_invite = 2131296422;
	public static final int com_cyvitia_list_invite_empty = 2131296423;
	public static final int com_cyvitia_login_details = 2131296445;
	public static final int com_cyvitia_login_email = 2131296446;
	public static final int com_cyvitia_login_password = 2131296448;
	/**
	 * Values 2131296690 to 2131296727 are all taken. Every name in this run starts with menu_ or
	 * com_cyvitia_menu_ except com_cyvitia_edit_event_save, search (2131296708) and
	 * listent_broacast (2131296716).
	 */
	public static final int com_cyvitia_menu_add_post = 2131296690;
	public static final int com_cyvitia_menu_create_location = 2131296717;
	public static final int com_cyvitia_menu_create_update = 2131296693;
	public static final int com_cyvitia_menu_delete_update = 2131296697;
	public static final int com_cyvitia_menu_edit_update = 2131296696;
	public static final int com_cyvitia_menu_event_detail_add_post = 2131296699;
	/**
	 * Bookmark and unbookmark are consecutive, 2131296702 and 2131296703, and form the last pair
	 * of the event_detail menu ids, which start at check_in (2131296698).
	 */
	public static final int com_cyvitia_menu_event_detail_bookmark = 2131296702;
	public static final int com_cyvitia_menu_event_detail_check_in = 2131296698;
	public static final int com_cyvitia_menu_event_detail_delete = 2131296700;
	public static final int com_cyvitia_menu_event_detail_edit = 2131296701;
	public static final int com_cyvitia_menu_event_detail_unbookmark = 2131296703;
	/**
	 * For event posts, delete (2131296704) precedes edit (2131296705). For updates the order is
	 * reversed: edit_update is 2131296696 and delete_update is 2131296697.
	 */
	public static final int com_cyvitia_menu_event_post_delete = 2131296704;
	public static final int com_cyvitia_menu_event_post_edit = 2131296705;
	public static final int com_cyvitia_menu_gallery_comments = 2131296710;
	public static final int com_cyvitia_menu_invite_email_confirm = 2131296712;
	public static final int com_cyvitia_menu_invite_facebook_confirm = 2131296713;
	public static final int com_cyvitia_menu_invite_followers_confirm = 2131296714;
	public static final int com_cyvitia_menu_invite_send = 2131296711;
	public static final int com_cyvitia_menu_outbox_resend_all = 2131296718;
	public static final int com_cyvitia_menu_profile_blocked_users = 2131296720;
	public static final int com_cyvitia_menu_profile_edit = 2131296719;
	/**
	 * A blank final set to 2131296707, while its neighbours com_cyvitia_menu_profile_edit,
	 * blocked_users and settings (2131296719 to 2131296721) are constants. A switch can use those
	 * three as case labels, but not this one.
	 */
	public static final int com_cyvitia_menu_profile_invite;
	public static final int com_cyvitia_menu_profile_settings = 2131296721;
	public static final int com_cyvitia_menu_settings_save = 2131296725;
	public static final int com_cyvitia_private_button = 2131296351;
	public static final int com_cyvitia_profile_fragment = 2131296653;
	public static final int com_cyvitia_settings_facebook_like = 2131296442;
	public static final int com_cyvitia_settings_facebook_share = 2131296443;
	public static final int com_cyvitia_settings_gallery = 2131296440;
	public static final int com_cyvitia_settings_notify = 2131296441;
	public static final int com_cyvitia_settings_twitter_share = 2131296444;
	/**
	 * The signup fields run consecutively from com_cyvitia_signup_profile_pic (2131296451) to
	 * com_cyvitia_signup_accept_tc (2131296460). They are followed by termsAndConditions
	 * (2131296461), whatIsCyvitia (2131296462) and signup (2131296463).
	 */
	public static final int com_cyvitia_signup_accept_tc = 2131296460;
	public static final int com_cyvitia_signup_dob = 2131296455;
	public static final int com_cyvitia_signup_email = 2131296457;
	public static final int com_cyvitia_signup_facebook_panel = 2131296454;
	public static final int com_cyvitia_signup_first_name = 2131296452;
	public static final int com_cyvitia_signup_gender = 2131296456;
	public static final int com_cyvitia_signup_last_name = 2131296453;
	public static final int com_cyvitia_signup_password = 2131296458;
	public static final int com_cyvitia_signup_password_confirm = 2131296459;
	public static final int com_cyvitia_signup_profile_pic = 2131296451;
	/**
	 * The doubled com_cyvitia_cyvitia_ prefix is part of the name as declared. The value
	 * 2131296450 differs from forgot_password_button (2131296332).
	 */
	public static final int com_cyvitia_cyvitia_login_forgot_your_password_button = 2131296450;
	public static final int com_cyvitia_cyvitia_reset_email = 2131296430;
	public static final int com_cyvitia_txt_event_comment = 2131296555;
	public static final int com_cyvitia_txt_event_comment_poster_name = 2131296554;
	public static final int com_cyvitia_txt_event_comment_time = 2131296556;
	public static final int com_cyvitia_txt_event_detail_description = 2131296384;
	public static final int com_cyvitia_txt_event_detail_venue_address = 2131296395;
	public static final int com_cyvitia_txt_event_detail_venue_name = 2131296394;
	public static final int com_cyvitia_txt_event_post_comment_count = 2131296577;
	public static final int com_cyvitia_txt_event_post_event_location = 2131296571;
	public static final int com_cyvitia_txt_event_post_favourite_count = 2131296575;
	public static final int com_cyvitia_txt_event_post_poster_name = 2131296569;
	public static final int com_cyvitia_txt_event_post_time = 2131296573;
	/**
	 * The voucher fields fill 2131296684 to 2131296689. overview_name and overview_expires come
	 * first, then title, code, text and expires.
	 */
	public static final int com_cyvitia_voucher_code = 2131296687;
	public static final int com_cyvitia_voucher_expires = 2131296689;
	public static final int com_cyvitia_voucher_overview_expires = 2131296685;
	public static final int com_cyvitia_voucher_overview_name = 2131296684;
	public static final int com_cyvitia_voucher_text = 2131296688;
	public static final int com_cyvitia_voucher_title = 2131296686;
	public static final int comment_header_container = 2131296557;
	public static final int container = 2131296379;
	public static final int container_add_post_image = 2131296467;
	public static final int container_checked_in_event_list = 2131296546;
	public static final int container_event_detail_header = 2131296615;
	public static final int container_filter_checked_in = 2131296543;
	/**
	 * A blank final set to 2131296643. The similarly named segment_find_events_nearby is a
	 * constant (2131296640), so only the latter is allowed as a switch case label.
	 */
	public static final int container_nearby_events;
	public static final int container_past_events = 2131296652;
	public static final int container_profile_buttons = 2131296666;
	public static final int container_profile_header = 2131296654;
	/**
	 * Each profile stat uses three consecutive values: container, number, then label. Followers
	 * are 2131296657 to 2131296659, following 2131296660 to 2131296662, and attended 2131296663 to
	 * 2131296665.
	 */
	public static final int container_profile_header_stats_attended = 2131296663;
	public static final int container_profile_header_stats_followers = 2131296657;
	public static final int container_profile_header_stats_following = 2131296660;
	public static final int container_search_checked_in_events = 2131296548;
	public static final int container_search_results = 2131296366;
	public static final int corner_mark = 2131296559;
	public static final int counter = 2131296629;
	/**
	 * createEventBtn (2131296674) is unrelated in value to create_event_button_icon and
	 * create_event_button_text, which are 2131296503 and 2131296504.
	 */
	public static final int createEventBtn = 2131296674;
	public static final int create_event_button_icon = 2131296503;
	public static final int create_event_button_text = 2131296504;
	/**
	 * The create_event_confirm_* text ids and create_event_image lie between 2131296354 and
	 * 2131296358. Their two icon ids sit far away, at 2131296513 (venue_addr1_icon) and 2131296514
	 * (opens_date_icon).
	 */
	public static final int create_event_confirm_event_name = 2131296356;
	public static final int create_event_confirm_event_opens_date = 2131296358;
	public static final int create_event_confirm_event_opens_date_icon = 2131296514;
	public static final int create_event_confirm_event_venue_addr1 = 2131296357;
	public static final int create_event_confirm_event_venue_addr1_icon = 2131296513;
	public static final int create_event_confirm_layout = 2131296354;
	public static final int create_event_confirm_venue = 2131296367;
	public static final int create_event_description = 2131296359;
	public static final int create_event_description_image = 2131296352;
	public static final int create_event_image = 2131296355;
	public static final int create_update_text = 2131296510;
	public static final int create_update_title = 2131296509;
	public static final int create_venue_map = 2131296505;
	public static final int date_time = 2131296628;
	public static final int dates_container = 2131296435;
	public static final int description = 2131296353;
	/**
	 * A blank final set to 2131296612. It is distinct from the constants description (2131296353)
	 * and create_event_description (2131296359).
	 */
	public static final int descriptionText;
	public static final int disableHome = 2131296277;
	public static final int disabled = 2131296261;
	public static final int duplicate_event_table_row = 2131296512;
	public static final int duplicates_title = 2131296361;
	/**
	 * editText1 (2131296609), text1 (2131296508) and textView1 (2131296337) are three unrelated
	 * values despite their generic, similar names.
	 */
	public static final int editText1 = 2131296609;
	public static final int edit_query = 2131296320;
	public static final int edit_search_terms = 2131296365;
	public static final int edit_text_tweet = 2131296676;
	public static final int edit_text_wall_post = 2131296594;
	public static final int email_holder = 2131296429;
	public static final int ends_date_button = 2131296347;
	public static final int ends_i_image = 2131296531;
	public static final int ends_label = 2131296345;
	public static final int ends_time_button = 2131296346;
	public static final int event_detail_loc_icon = 2131296570;
	public static final int event_detail_time_icon_1 = 2131296572;
	public static final int event_overview_image = 2131296563;
	public static final int event_overview_location = 2131296565;
	public static final int event_overview_time = 2131296566;
	public static final int event_overview_title = 2131296564;
	public static final int event_stream_comment_icon_text = 2131296589;
	public static final int event_stream_heart_icon_text = 2131296588;
	public static final int event_stream_text = 2131296586;
	public static final int event_stream_time_ago = 2131296584;
	public static final int event_stream_user_image = 2131296583;
	public static final int event_stream_user_name = 2131296585;
	public static final int fake_action_bar = 2131296432;
	public static final int fake_action_home_button = 2131296433;
	public static final int filter_checked_in_events = 2131296544;
	public static final int filter_checked_in_events_button = 2131296545;
	public static final int filter_container = 2131296595;
	/**
	 * Each filter preview id is followed by its title id. Preview n is 2131296596 + 2(n − 1), so
	 * preview 3 is 2131296600 and title 3 is 2131296601. Nothing here computes these; each is its
	 * own field.
	 */
	public static final int filter_preview_1 = 2131296596;
	public static final int filter_preview_2 = 2131296598;
	public static final int filter_preview_3 = 2131296600;
	public static final int filter_preview_4 = 2131296602;
	public static final int filter_preview_5 = 2131296604;
	public static final int filter_preview_title_1 = 2131296597;
	public static final int filter_preview_title_2 = 2131296599;
	public static final int filter_preview_title_3 = 2131296601;
	public static final int filter_preview_title_4 = 2131296603;
	public static final int filter_preview_title_5 = 2131296605;
	public static final int fl_inner = 2131296632;
	public static final int flag_button_image = 2131296608;
	public static final int flip = 2131296269;
	public static final int footer = 2131296507;
	public static final int forgot_password_button = 2131296332;
	/**
	 * fragment (2131296428), fragmentFrame (2131296606) and fragment_container are three separate
	 * ids. fragment_container is a blank final set to 2131296407 in the static block.
	 */
	public static final int fragment = 2131296428;
	public static final int fragmentFrame = 2131296606;
	public static final int fragment_container;
	public static final int gridview = 2131296292;
	public static final int homeAsUp = 2131296274;
	public static final int hybrid = 2131296260;
	public static final int imageCorner = 2131296590;
	public static final int imageMagnifyingGlass = 2131296587;
	public static final int imagePopupBackground = 2131296614;
	public static final int imagePost = 2131296558;
	/**
	 * A blank final set to 2131296393. That falls between com_cyvitia_container_event_detail_venue
	 * (2131296392) and com_cyvitia_txt_event_detail_venue_name (2131296394).
	 */
	public static final int imageView;
	public static final int inbox_detail_container = 2131296412;
	public static final int inbox_detail_image = 2131296413;
	public static final int inbox_detail_message = 2131296415;
	public static final int inbox_detail_title = 2131296414;
	public static final int large = 2131296284;
	public static final int listMode = 2131296270;
	public static final int listent_broacast = 2131296716;
	/**
	 * login_button (2131296625), cyvitia_login_button (2131296334) and
	 * com_facebook_usersettingsfragment_login_button (2131296502) all differ, so each login
	 * control must be matched by its own field.
	 */
	public static final int login_button = 2131296625;
	public static final int manualOnly = 2131296265;
	public static final int map = 2131296610;
	public static final int menu_create_event_confirm = 2131296692;
	public static final int menu_create_event_next = 2131296691;
	public static final int menu_edit_profile_save = 2131296695;
	public static final int menu_filter_picker_confirm = 2131296706;
	public static final int menu_find_followees = 2131296709;
	public static final int menu_login = 2131296715;
	public static final int menu_profile_logout;
	public static final int menu_profile_what_is_cyvitia;
	public static final int menu_reset_password = 2131296724;
	public static final int menu_signup = 2131296726;
	/**
	 * A blank final set to 2131296727, the largest value in the class.
	 */
	public static final int menu_skip;
	/**
	 * none holds the smallest value, 2131296256. From here to large (2131296284) the values are
	 * consecutive and shared by short names such as normal, both, rotate, top and wrap_content.
	 */
	public static final int none = 2131296256;
	public static final int normal = 2131296257;
	public static final int notification_counter = 2131296511;
	public static final int notification_image = 2131296626;
	public static final int notification_text = 2131296627;
	public static final int notificationsBtn = 2131296675;
	/**
	 * In the 2131296339 to 2131296351 run, each group goes label, time button, date button. For
	 * opens these are 2131296339, 2131296340 and 2131296341, so the time id precedes the date id
	 * although the fields are declared date first.
	 */
	public static final int opens_date_button = 2131296341;
	public static final int opens_i_image = 2131296523;
	public static final int opens_label = 2131296339;
	public static final int opens_time_button = 2131296340;
	public static final int outbox_counter = 2131296668;
	/**
	 * page_indicator and pager are blank finals, set to 2131296465 and 2131296464 in the static
	 * block. They differ from com_cyvitia_gallery_page_indicator (2131296409) and
	 * com_cyvitia_gallery_pager (2131296408), despite the similar names.
	 */
	public static final int page_indicator;
	public static final int pager;
	public static final int password_holder = 2131296447;
	public static final int picker_subtitle = 2131296492;
	public static final int popup_container = 2131296613;
	public static final int potential_duplicates_fragment = 2131296360;
	public static final int private_i_image = 2131296538;
	public static final int private_label = 2131296350;
	public static final int profile_header_image = 2131296655;
	public static final int profile_header_name = 2131296656;
	public static final int profile_header_stats_attended = 2131296664;
	public static final int profile_header_stats_attended_label = 2131296665;
	public static final int profile_header_stats_followers = 2131296658;
	public static final int profile_header_stats_followers_label = 2131296659;
	public static final int profile_header_stats_following = 2131296661;
	public static final int profile_header_stats_following_label = 2131296662;
	public static final int profile_recent_image = 2131296630;
	public static final int profile_recent_title = 2131296631;
	public static final int pullDownFromTop = 2131296266;
	public static final int pullFromEnd = 2131296263;
	public static final int pullFromStart = 2131296262;
	public static final int pullUpFromBottom = 2131296267;
	public static final int pull_to_refresh_image = 2131296633;
	public static final int pull_to_refresh_progress = 2131296634;
	public static final int pull_to_refresh_sub_text = 2131296636;
	public static final int pull_to_refresh_text = 2131296635;
	/**
	 * Value order differs from declaration order: all is 2131296403, mine 2131296404, following
	 * 2131296405 and popular 2131296406, with radio_buttons_container at 2131296402.
	 */
	public static final int radio_button_event_stream_all = 2131296403;
	public static final int radio_button_event_stream_following = 2131296405;
	public static final int radio_button_event_stream_mine = 2131296404;
	public static final int radio_button_event_stream_popular = 2131296406;
	public static final int radio_buttons_container = 2131296402;
	/**
	 * The rbt_ values go news, video, invites (2131296647 to 2131296649) and sit right before
	 * segment_past_events_all (2131296650).
	 */
	public static final int rbt_invites = 2131296649;
	public static final int rbt_news = 2131296647;
	public static final int rbt_video = 2131296648;
	/**
	 * A blank final set to 2131296293, between the constants gridview (2131296292) and scrollview
	 * (2131296294).
	 */
	public static final int realtabcontent;
	public static final int rotate = 2131296268;
	public static final int satellite = 2131296258;
	public static final int scrollview = 2131296294;
	public static final int search;
	public static final int search_button = 2131296434;
	/**
	 * The segment_* ids mix kinds: segment_find_events_nearby, segment_past_events_all and
	 * segment_past_events_attended are constants, and the rest are blank finals. Only the
	 * constants can be switch case labels, so a switch over segments needs if-else for the others.
	 */
	public static final int segment_find_events;
	public static final int segment_find_events_bookmarked;
	public static final int segment_find_events_nearby = 2131296640;
	public static final int segment_inbox;
	public static final int segment_inbox_invites;
	public static final int segment_inbox_updates;
	public static final int segment_past_events;
	public static final int segment_past_events_all = 2131296650;
	public static final int segment_past_events_attended = 2131296651;
	public static final int segment_profile;
	public static final int segment_profile_recent_activity;
	public static final int showCustom = 2131296276;
	public static final int showHome = 2131296273;
	public static final int showTitle = 2131296275;
	/**
	 * sign_in_with_facebook_button (2131296335) and signin_with_facebook_button (2131296592)
	 * differ by one underscore and hold different values.
	 */
	public static final int sign_in_with_facebook_button = 2131296335;
	public static final int signin_with_facebook_button = 2131296592;
	public static final int signup = 2131296463;
	public static final int signup_button = 2131296333;
	public static final int small = 2131296283;
	/**
	 * cyvitiaLogo (2131296673) and cyvitia_logo (2131296336) are different fields with different
	 * values. The same holds for spontlymap (2131296363) and spontlynewvenuemap (2131296506).
	 */
	public static final int cyvitiaLogo = 2131296673;
	public static final int cyvitia_login_button = 2131296334;
	public static final int cyvitia_logo = 2131296336;
	public static final int spontlymap = 2131296363;
	public static final int spontlynewvenuemap = 2131296506;
	public static final int starts_date_button = 2131296344;
	public static final int starts_i_image = 2131296527;
	public static final int starts_label = 2131296342;
	public static final int starts_time_button = 2131296343;
	/**
	 * tabIcon and tabText are adjacent (2131296637, 2131296638) and unrelated to tabMode, which
	 * belongs to the low consecutive run at 2131296271.
	 */
	public static final int tabIcon = 2131296637;
	public static final int tabMode = 2131296271;
	public static final int tabText = 2131296638;
	public static final int termsAndConditions = 2131296461;
	public static final int terrain = 2131296259;
	public static final int text1 = 2131296508;
	/**
	 * textFrom, textFromDate, textTo and textToDate take 2131296436 to 2131296439 in that order,
	 * right after dates_container (2131296435).
	 */
	public static final int textFrom = 2131296436;
	public static final int textFromDate = 2131296437;
	public static final int textTo = 2131296438;
	public static final int textToDate = 2131296439;
	public static final int textView1 = 2131296337;
	public static final int titleView;
	public static final int top = 2131296282;
	public static final int triangle = 2131296279;
	/**
	 * The event-detail text ids go name, location, starts, ends (2131296617 to 2131296620), after
	 * container_event_detail_header (2131296615) and com_cyvitia_image_event_detail_thumbnail
	 * (2131296616).
	 */
	public static final int txt_event_detail_event_ends = 2131296620;
	public static final int txt_event_detail_event_location = 2131296618;
	public static final int txt_event_detail_event_name = 2131296617;
	public static final int txt_event_detail_event_starts = 2131296619;
	public static final int underline = 2131296280;
	/**
	 * update_overview_* fills 2131296678 to 2131296681 as image, name, text, time.
	 * user_overview_image and user_overview_name follow at 2131296682 and 2131296683.
	 */
	public static final int update_overview_image = 2131296678;
	public static final int update_overview_name = 2131296679;
	public static final int update_overview_text = 2131296680;
	public static final int update_overview_time = 2131296681;
	public static final int useLogo = 2131296272;
	public static final int user_overview_image = 2131296682;
	public static final int user_overview_name = 2131296683;
	/**
	 * The venue ids are declared alphabetically, but in value order name comes first (2131296368),
	 * then address_1, address_2, city, county_state and country, with post code last (2131296374).
	 */
	public static final int venue_address_1 = 2131296369;
	public static final int venue_address_2 = 2131296370;
	public static final int venue_city = 2131296371;
	public static final int venue_country = 2131296373;
	public static final int venue_county_state = 2131296372;
	public static final int venue_name = 2131296368;
	public static final int venue_post_code_zip_code = 2131296374;
	public static final int viewTag = 2131296295;
	public static final int viewpager = 2131296296;
	public static final int vouchers_counter = 2131296667;
	/**
	 * webView and webview differ only in case. webView is a blank final set to 2131296622; webview
	 * is the constant 2131296297.
	 */
	public static final int webView;
	public static final int webview = 2131296297;
	public static final int welcome = 2131296591;
	/**
	 * whatIsCyvitia is a blank final, set to 2131296462. menu_profile_what_is_cyvitia is a
	 * different blank final, set to 2131296722. One name does not alias the other.
	 */
	public static final int whatIsCyvitia;
	public static final int wrap_content = 2131296278;

	// These ids are assigned at class initialization rather than as compile-time constants.
	static {
		// No assignment in this block reads another field, so the order of these lines has no
		// effect on any value. Removing an assignment, or assigning a field twice, makes
		// compilation fail.
		captionText = 2131296611;
		com_cyvitia_menu_profile_invite = 2131296707;
		container_nearby_events = 2131296643;
		descriptionText = 2131296612;
		fragment_container = 2131296407;
		imageView = 2131296393;
		// menu_profile_logout (2131296723) and menu_profile_what_is_cyvitia (2131296722) sit next
		// to the constant com_cyvitia_menu_profile_* ids at 2131296719 to 2131296721. They still
		// behave as runtime values, not constants.
		menu_profile_logout = 2131296723;
		menu_profile_what_is_cyvitia = 2131296722;
		menu_skip = 2131296727;
		page_indicator = 2131296465;
		pager = 2131296464;
		realtabcontent = 2131296293;
		search = 2131296708;
		// segment_find_events (2131296639), its bookmarked variant (2131296641) and
		// segment_past_events (2131296642) surround the constant segment_find_events_nearby
		// (2131296640). The inbox segments follow at 2131296644 to 2131296646, with updates before
		// invites.
		segment_find_events = 2131296639;
		segment_find_events_bookmarked = 2131296641;
		segment_inbox = 2131296644;
		segment_inbox_invites = 2131296646;
		segment_inbox_updates = 2131296645;
		segment_past_events = 2131296642;
		// segment_profile and segment_profile_recent_activity (2131296669, 2131296670) come right
		// after outbox_counter (2131296668) and before camera_preview (2131296671).
		segment_profile = 2131296669;
		segment_profile_recent_activity = 2131296670;
		titleView = 2131296621;
		webView = 2131296622;
		whatIsCyvitia = 2131296462;
	}
}
