/*
 * Holds integer view ids as public static final int fields, which other code passes where an id is
 * wanted and compares with ids it receives. Some fields carry their value in the declaration. That
 * makes them compile-time constants, which callers copy into their own code and can use as switch
 * case labels or annotation values. The rest are blank finals that get their one value in the
 * static block when the class is first initialized. Nothing here computes, checks or links ids, so
 * changing one value affects only code that reads that field.
 */
package com.cyvitia.resources;

/**
 * Dumping ground for all the view ids
 */
public final class ResourceIds {

	/**
	 * InnerRelativeLayout has its value in the declaration, so a class that reads it gets the
	 * literal 2131296449 compiled into its own code and does not read this field at run time. A
	 * new value here reaches such callers only when they are recompiled as well.
	 */
	public static final int InnerRelativeLayout = 2131296449;
	/**
	 * Every abs__ id from here through abs__up carries its value inline, so any of them can be a
	 * case label in a switch. Their values run from 2131296285 (abs__action_menu_divider) to
	 * 2131296331 (abs__search_voice_btn).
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
	 * actionBar (2131296672) is inline, while fake_action_bar is a blank final set to 2131296432
	 * in the static block. They are separate ids with different values.
	 */
	public static final int actionBar = 2131296672;
	/**
	 * add_post_checked_in_event has no initializer, so it is a blank final that the static block
	 * sets to 2131296469. Because its value is not in the declaration, it is not a constant
	 * expression. It cannot be a switch case label or an annotation value, and every read fetches
	 * the field at run time after the class has been initialized.
	 */
	public static final int add_post_checked_in_event;
	public static final int add_post_checkin;
	public static final int add_post_facebook;
	public static final int add_post_image;
	/**
	 * Among the add_post_ ids only add_post_social_container is inline. The other six get
	 * 2131296468, 2131296469 and 2131296471 through 2131296474 in the static block, so their
	 * values surround this one at 2131296470.
	 */
	public static final int add_post_social_container = 2131296470;
	public static final int add_post_text;
	public static final int add_post_twitter;
	public static final int bookmarkedContainer;
	public static final int bookmarkedList;
	public static final int bookmarkedTitle;
	public static final int both = 2131296264;
	public static final int bottom = 2131296281;
	/**
	 * broadcast_notification_id is declared among the view ids and is set to 2131296291 in the
	 * static block like any other blank final. Nothing in this class handles it differently.
	 */
	public static final int broadcast_notification_id;
	public static final int buttonContainer;
	public static final int button_left;
	public static final int button_right;
	public static final int button_row_1;
	public static final int button_row_2;
	public static final int button_search;
	public static final int button_submit;
	public static final int button_tweet;
	public static final int buy_tickets;
	public static final int camera_preview = 2131296671;
	public static final int checkInTitle;
	/**
	 * check_in_radius_label (2131296348) and check_in_radius_button (2131296349) are inline.
	 * check_in_radius_i_image (2131296535) sits in the edit_event value block, far from its label.
	 */
	public static final int check_in_radius_button = 2131296349;
	public static final int check_in_radius_i_image = 2131296535;
	public static final int check_in_radius_label = 2131296348;
	public static final int checkedInContainer;
	/**
	 * checkedInIcon (2131296475) and checkedInText (2131296476) are inline. checkedInContainer
	 * (2131296386) and checkedInList (2131296388) are blank finals in a different value range.
	 */
	public static final int checkedInIcon = 2131296475;
	public static final int checkedInList;
	public static final int checkedInText = 2131296476;
	public static final int checked_in_logo;
	public static final int checkin_event_list;
	public static final int checkin_event_list_search;
	/**
	 * Every com_facebook_ id from here through com_facebook_usersettingsfragment_profile_name is
	 * inline, with values from 2131296477 to 2131296502, so a switch can list any of them.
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
	public static final int com_cyvitia_add_event_post_comment;
	/**
	 * No com_cyvitia_button_ id is inline. Code that dispatches on a clicked id among them has to
	 * use if/else comparisons rather than switch case labels.
	 */
	public static final int com_cyvitia_button_add_comment;
	public static final int com_cyvitia_button_event_comment_flag;
	public static final int com_cyvitia_button_event_comment_manage;
	public static final int com_cyvitia_button_event_detail_show_map;
	public static final int com_cyvitia_button_event_post_flag;
	public static final int com_cyvitia_button_event_post_share;
	public static final int com_cyvitia_button_invite_clear_list;
	public static final int com_cyvitia_button_invite_email;
	public static final int com_cyvitia_button_invite_facebook;
	public static final int com_cyvitia_button_invite_followers;
	public static final int com_cyvitia_button_invite_from_contacts;
	public static final int com_cyvitia_button_invite_sms;
	public static final int com_cyvitia_button_invite_twitter;
	public static final int com_cyvitia_container_comments;
	/**
	 * com_cyvitia_container_event_comment is inline. com_cyvitia_container_comments (2131296580)
	 * is a blank final and a different id.
	 */
	public static final int com_cyvitia_container_event_comment = 2131296550;
	public static final int com_cyvitia_container_event_detail_duplicate_bar;
	public static final int com_cyvitia_container_event_detail_venue = 2131296392;
	public static final int com_cyvitia_container_event_post_favourite;
	public static final int com_cyvitia_container_event_post_header = 2131296567;
	public static final int com_cyvitia_container_event_post_toolbar = 2131296576;
	public static final int com_cyvitia_container_profile = 2131296411;
	/**
	 * The duplicate yes/no buttons (2131296400 and 2131296401) are blank finals. Their containers,
	 * com_cyvitia_duplicate_container_contents and _title, are inline at 2131296398 and
	 * 2131296399.
	 */
	public static final int com_cyvitia_duplicate_button_no;
	public static final int com_cyvitia_duplicate_button_yes;
	public static final int com_cyvitia_duplicate_container_contents = 2131296398;
	public static final int com_cyvitia_duplicate_container_title = 2131296399;
	public static final int com_cyvitia_duplicate_list;
	public static final int com_cyvitia_edit_email;
	public static final int com_cyvitia_edit_event_additional_title = 2131296541;
	public static final int com_cyvitia_edit_event_dates_title = 2131296522;
	/**
	 * Every com_cyvitia_edit_event_field_ id is inline, and every com_cyvitia_edit_event_option_
	 * id is a blank final. So in a switch over edit-event ids only the field_ ids can be case
	 * labels, and option_ ids must be compared separately.
	 */
	public static final int com_cyvitia_edit_event_field_event_desc = 2131296520;
	public static final int com_cyvitia_edit_event_field_event_ends = 2131296532;
	public static final int com_cyvitia_edit_event_field_event_name = 2131296518;
	public static final int com_cyvitia_edit_event_field_event_opens = 2131296524;
	public static final int com_cyvitia_edit_event_field_event_private = 2131296539;
	public static final int com_cyvitia_edit_event_field_event_radius = 2131296536;
	public static final int com_cyvitia_edit_event_field_event_starts = 2131296528;
	public static final int com_cyvitia_edit_event_field_image = 2131296516;
	/**
	 * Each option_ id sits just after its field_ id in value. For example, field_event_name is
	 * 2131296518 and option_name 2131296519; field_event_opens is 2131296524 with
	 * option_opens_date 2131296525 and option_opens_time 2131296526. The pairing exists only in
	 * the numbers, so each id has to be referenced by its own name.
	 */
	public static final int com_cyvitia_edit_event_option_desc;
	public static final int com_cyvitia_edit_event_option_ends_date;
	public static final int com_cyvitia_edit_event_option_ends_time;
	public static final int com_cyvitia_edit_event_option_image;
	public static final int com_cyvitia_edit_event_option_name;
	public static final int com_cyvitia_edit_event_option_opens_date;
	public static final int com_cyvitia_edit_event_option_opens_time;
	public static final int com_cyvitia_edit_event_option_private;
	public static final int com_cyvitia_edit_event_option_radius;
	public static final int com_cyvitia_edit_event_option_starts_date;
	public static final int com_cyvitia_edit_event_option_starts_time;
	/**
	 * com_cyvitia_edit_event_save gets 2131296694, between com_cyvitia_menu_create_update
	 * (2131296693) and menu_edit_profile_save (2131296695). It lies outside the 2131296515 to
	 * 2131296542 block of the other edit_event ids.
	 */
	public static final int com_cyvitia_edit_event_save;
	public static final int com_cyvitia_edit_event_scroll = 2131296515;
	public static final int com_cyvitia_edit_first_name;
	public static final int com_cyvitia_edit_last_name;
	public static final int com_cyvitia_edit_location_button;
	public static final int com_cyvitia_edit_profile_pic;
	public static final int com_cyvitia_event_desc_expand_collapse;
	/**
	 * com_cyvitia_event_name_Input keeps its capital I. Java names are case-sensitive, so a
	 * reference spelled with a lowercase i will not compile.
	 */
	public static final int com_cyvitia_event_name_Input = 2131296338;
	public static final int com_cyvitia_find_users_box;
	public static final int com_cyvitia_gallery_page_indicator;
	public static final int com_cyvitia_gallery_pager;
	public static final int com_cyvitia_generic_map;
	public static final int com_cyvitia_generic_webview;
	public static final int com_cyvitia_image_event_comment_thumbnail;
	public static final int com_cyvitia_image_event_detail_thumbnail;
	public static final int com_cyvitia_image_event_post_thumbnail;
	public static final int com_cyvitia_image_profile_fullscreen;
	/**
	 * com_cyvitia_invite_cell_icon (2131296623) is inline, while com_cyvitia_invite_cell_name
	 * (2131296624) is a blank final, though their values are adjacent.
	 */
	public static final int com_cyvitia_invite_cell_icon = 2131296623;
	public static final int com_cyvitia_invite_cell_name;
	public static final int com_cyvitia_invite_email_add_email;
	public static final int com_cyvitia_invite_email_button_add;
	public static final int com_cyvitia_invite_list_email;
	public static final int com_cyvitia_list_invite;
	public static final int com_cyvitia_list_invite_empty;
	/**
	 * com_cyvitia_login_details (2131296445) and password_holder (2131296447) are inline. The
	 * login email and password ids between them (2131296446 and 2131296448) are blank finals.
	 */
	public static final int com_cyvitia_login_details = 2131296445;
	public static final int com_cyvitia_login_email;
	public static final int com_cyvitia_login_password;
	/**
	 * The com_cyvitia_menu_ ids set in the static block range from 2131296690 (add_post) to
	 * 2131296725 (settings_save). Ids with other prefixes, such as menu_login at 2131296715 and
	 * search at 2131296708, are interleaved among them.
	 */
	public static final int com_cyvitia_menu_add_post;
	public static final int com_cyvitia_menu_create_location;
	public static final int com_cyvitia_menu_create_update;
	/**
	 * Of the com_cyvitia_menu_ ids, only this one and com_cyvitia_menu_edit_update carry their
	 * values inline. A switch over menu ids can list just these two as cases. Every other
	 * com_cyvitia_menu_ id has to be compared outside the switch.
	 */
	public static final int com_cyvitia_menu_delete_update = 2131296697;
	public static final int com_cyvitia_menu_edit_update = 2131296696;
	public static final int com_cyvitia_menu_event_detail_add_post;
	public static final int com_cyvitia_menu_event_detail_bookmark;
	/**
	 * com_cyvitia_menu_event_detail_bookmark (2131296702) and
	 * com_cyvitia_menu_event_detail_unbookmark (2131296703) are separate ids, so a handler has to
	 * test each one.
	 */
	public static final int com_cyvitia_menu_event_detail_check_in;
	public static final int com_cyvitia_menu_event_detail_delete;
	public static final int com_cyvitia_menu_event_detail_edit;
	public static final int com_cyvitia_menu_event_detail_unbookmark;
	public static final int com_cyvitia_menu_event_post_delete;
	public static final int com_cyvitia_menu_event_post_edit;
	public static final int com_cyvitia_menu_gallery_comments;
	public static final int com_cyvitia_menu_invite_email_confirm;
	public static final int com_cyvitia_menu_invite_facebook_confirm;
	public static final int com_cyvitia_menu_invite_followers_confirm;
	public static final int com_cyvitia_menu_invite_send;
	public static final int com_cyvitia_menu_outbox_resend_all;
	public static final int com_cyvitia_menu_profile_blocked_users;
	public static final int com_cyvitia_menu_profile_edit;
	public static final int com_cyvitia_menu_profile_invite;
	public static final int com_cyvitia_menu_profile_settings;
	public static final int com_cyvitia_menu_settings_save;
	/**
	 * com_cyvitia_private_button (2131296351) and private_label (2131296350) are inline.
	 * private_i_image (2131296538) sits in the edit_event block instead.
	 */
	public static final int com_cyvitia_private_button = 2131296351;
	public static final int com_cyvitia_profile_fragment = 2131296653;
	public static final int com_cyvitia_settings_facebook_like;
	public static final int com_cyvitia_settings_facebook_share;
	public static final int com_cyvitia_settings_gallery;
	public static final int com_cyvitia_settings_notify;
	public static final int com_cyvitia_settings_twitter_share;
	/**
	 * All com_cyvitia_signup_ ids are blank finals, with values from 2131296451 (profile_pic) to
	 * 2131296460 (accept_tc).
	 */
	public static final int com_cyvitia_signup_accept_tc;
	public static final int com_cyvitia_signup_dob;
	public static final int com_cyvitia_signup_email;
	public static final int com_cyvitia_signup_facebook_panel;
	public static final int com_cyvitia_signup_first_name;
	public static final int com_cyvitia_signup_gender;
	public static final int com_cyvitia_signup_last_name;
	public static final int com_cyvitia_signup_password;
	public static final int com_cyvitia_signup_password_confirm;
	public static final int com_cyvitia_signup_profile_pic;
	/**
	 * This name and com_cyvitia_cyvitia_reset_email repeat cyvitia after com_, and references must
	 * use that doubled form exactly.
	 */
	public static final int com_cyvitia_cyvitia_login_forgot_your_password_button;
	public static final int com_cyvitia_cyvitia_reset_email;
	public static final int com_cyvitia_txt_event_comment;
	public static final int com_cyvitia_txt_event_comment_poster_name;
	public static final int com_cyvitia_txt_event_comment_time;
	public static final int com_cyvitia_txt_event_detail_description;
	public static final int com_cyvitia_txt_event_detail_venue_address;
	public static final int com_cyvitia_txt_event_detail_venue_name;
	public static final int com_cyvitia_txt_event_post_comment_count;
	public static final int com_cyvitia_txt_event_post_event_location;
	public static final int com_cyvitia_txt_event_post_favourite_count;
	public static final int com_cyvitia_txt_event_post_poster_name;
	public static final int com_cyvitia_txt_event_post_time;
	/**
	 * All com_cyvitia_voucher_ ids are blank finals, with values from 2131296684 (overview_name)
	 * to 2131296689 (expires).
	 */
	public static final int com_cyvitia_voucher_code;
	public static final int com_cyvitia_voucher_expires;
	public static final int com_cyvitia_voucher_overview_expires;
	public static final int com_cyvitia_voucher_overview_name;
	public static final int com_cyvitia_voucher_text;
	public static final int com_cyvitia_voucher_title;
	public static final int comment_header_container = 2131296557;
	/**
	 * container is a blank final set to 2131296379. It is a distinct id from every other
	 * container_ and _container field.
	 */
	public static final int container;
	public static final int container_add_post_image;
	public static final int container_checked_in_event_list;
	/**
	 * container_event_detail_header (2131296615) is inline. The txt_event_detail_event_ ids that
	 * follow it in value (2131296617 to 2131296620) are blank finals.
	 */
	public static final int container_event_detail_header = 2131296615;
	public static final int container_filter_checked_in = 2131296543;
	public static final int container_nearby_events = 2131296643;
	public static final int container_past_events;
	public static final int container_profile_buttons;
	public static final int container_profile_header = 2131296654;
	public static final int container_profile_header_stats_attended;
	public static final int container_profile_header_stats_followers;
	public static final int container_profile_header_stats_following;
	public static final int container_search_checked_in_events;
	public static final int container_search_results;
	public static final int corner_mark;
	public static final int counter;
	/**
	 * createEventBtn (2131296674) is a different id from create_event_button_icon (2131296503) and
	 * create_event_button_text (2131296504).
	 */
	public static final int createEventBtn = 2131296674;
	public static final int create_event_button_icon = 2131296503;
	public static final int create_event_button_text = 2131296504;
	public static final int create_event_confirm_event_name;
	public static final int create_event_confirm_event_opens_date;
	/**
	 * create_event_confirm_event_opens_date_icon is 2131296514, while
	 * create_event_confirm_event_opens_date is 2131296358. An icon id and its text id are not near
	 * each other in value, and only the icons are inline.
	 */
	public static final int create_event_confirm_event_opens_date_icon = 2131296514;
	public static final int create_event_confirm_event_venue_addr1;
	public static final int create_event_confirm_event_venue_addr1_icon = 2131296513;
	public static final int create_event_confirm_layout = 2131296354;
	public static final int create_event_confirm_venue = 2131296367;
	public static final int create_event_description;
	public static final int create_event_description_image;
	public static final int create_event_image;
	public static final int create_update_text;
	public static final int create_update_title = 2131296509;
	public static final int create_venue_map = 2131296505;
	public static final int date_time;
	public static final int dates_container;
	public static final int description;
	public static final int disableHome = 2131296277;
	public static final int disabled = 2131296261;
	public static final int duplicate_event_table_row = 2131296512;
	public static final int duplicates_title = 2131296361;
	/**
	 * editText1 (2131296609) and textView1 (2131296337) are inline. text1 (2131296508) is a blank
	 * final and a separate id.
	 */
	public static final int editText1 = 2131296609;
	public static final int edit_query = 2131296320;
	public static final int edit_search_terms;
	public static final int edit_text_tweet;
	public static final int edit_text_wall_post;
	public static final int email_holder = 2131296429;
	public static final int ends_date_button = 2131296347;
	/**
	 * The *_i_image ids (opens 2131296523, starts 2131296527, ends 2131296531, check_in_radius
	 * 2131296535, private 2131296538) are all inline and fall inside the edit_event value block,
	 * not beside their labels.
	 */
	public static final int ends_i_image = 2131296531;
	public static final int ends_label = 2131296345;
	public static final int ends_time_button = 2131296346;
	public static final int event_detail_loc_icon = 2131296570;
	public static final int event_detail_time_icon_1 = 2131296572;
	public static final int event_overview_image;
	public static final int event_overview_location;
	public static final int event_overview_time;
	public static final int event_overview_title;
	public static final int event_stream_comment_icon_text;
	public static final int event_stream_heart_icon_text;
	public static final int event_stream_text;
	public static final int event_stream_time_ago;
	public static final int event_stream_user_image;
	public static final int event_stream_user_name;
	public static final int fake_action_bar;
	public static final int fake_action_home_button;
	public static final int filter_checked_in_events;
	public static final int filter_checked_in_events_button;
	public static final int filter_container;
	/**
	 * filter_preview_N and filter_preview_title_N alternate in value. filter_preview_1 is
	 * 2131296596 and filter_preview_title_1 is 2131296597, up to filter_preview_5 at 2131296604
	 * and its title at 2131296605. Only the titles are inline, so only they can be switch case
	 * labels.
	 */
	public static final int filter_preview_1;
	public static final int filter_preview_2;
	public static final int filter_preview_3;
	public static final int filter_preview_4;
	public static final int filter_preview_5;
	public static final int filter_preview_title_1 = 2131296597;
	public static final int filter_preview_title_2 = 2131296599;
	public static final int filter_preview_title_3 = 2131296601;
	public static final int filter_preview_title_4 = 2131296603;
	public static final int filter_preview_title_5 = 2131296605;
	public static final int fl_inner = 2131296632;
	public static final int flag_button_image = 2131296608;
	public static final int flip = 2131296269;
	public static final int footer = 2131296507;
	/**
	 * forgot_password_button (2131296332) and
	 * com_cyvitia_cyvitia_login_forgot_your_password_button (2131296450) hold different values and
	 * are not interchangeable.
	 */
	public static final int forgot_password_button;
	/**
	 * fragment (2131296428), fragmentFrame (2131296606) and fragment_container (2131296407) are
	 * three distinct ids, and only fragment_container is a blank final.
	 */
	public static final int fragment = 2131296428;
	public static final int fragmentFrame = 2131296606;
	public static final int fragment_container;
	public static final int gridview = 2131296292;
	public static final int homeAsUp = 2131296274;
	public static final int hybrid = 2131296260;
	/**
	 * imageCorner (2131296590) and corner_mark (2131296559) are different ids.
	 */
	public static final int imageCorner = 2131296590;
	public static final int imageMagnifyingGlass;
	public static final int imagePopupBackground = 2131296614;
	public static final int imagePost;
	public static final int imageView = 2131296393;
	public static final int inbox_detail_container = 2131296412;
	public static final int inbox_detail_image = 2131296413;
	public static final int inbox_detail_message = 2131296415;
	public static final int inbox_detail_title = 2131296414;
	public static final int large = 2131296284;
	public static final int listMode = 2131296270;
	/**
	 * listent_broacast must be referenced with this exact spelling. The static block sets it to
	 * 2131296716.
	 */
	public static final int listent_broacast;
	/**
	 * login_button (2131296625) and cyvitia_login_button (2131296334) hold different values.
	 */
	public static final int login_button = 2131296625;
	public static final int manualOnly = 2131296265;
	/**
	 * map (2131296610), spontlymap (2131296363), spontlynewvenuemap (2131296506), create_venue_map
	 * (2131296505) and com_cyvitia_generic_map (2131296410) all hold different values.
	 */
	public static final int map = 2131296610;
	/**
	 * Of the menu_ ids without the com_cyvitia_ prefix, only menu_signup is inline; the other
	 * eight are set in the static block.
	 */
	public static final int menu_create_event_confirm;
	public static final int menu_create_event_next;
	public static final int menu_edit_profile_save;
	public static final int menu_filter_picker_confirm;
	public static final int menu_find_followees;
	public static final int menu_login;
	public static final int menu_profile_logout;
	public static final int menu_reset_password;
	public static final int menu_signup = 2131296726;
	public static final int none = 2131296256;
	public static final int normal = 2131296257;
	/**
	 * notification_counter (2131296511), outbox_counter (2131296668), vouchers_counter
	 * (2131296667) and counter (2131296629) are four separate blank finals.
	 */
	public static final int notification_counter;
	public static final int notification_image;
	public static final int notification_text;
	public static final int notificationsBtn = 2131296675;
	/**
	 * In each of the opens, starts and ends trios, the label comes first in value, then the time
	 * button, then the date button. For example, opens_label is 2131296339, opens_time_button
	 * 2131296340 and opens_date_button 2131296341. All nine are inline, so one switch can cover
	 * every one of them.
	 */
	public static final int opens_date_button = 2131296341;
	public static final int opens_i_image = 2131296523;
	public static final int opens_label = 2131296339;
	public static final int opens_time_button = 2131296340;
	public static final int outbox_counter;
	/**
	 * page_indicator (2131296465) is a different id from com_cyvitia_gallery_page_indicator
	 * (2131296409).
	 */
	public static final int page_indicator = 2131296465;
	public static final int pager = 2131296464;
	public static final int password_holder = 2131296447;
	public static final int picker_subtitle = 2131296492;
	public static final int popup_container = 2131296613;
	public static final int potential_duplicates_fragment;
	public static final int private_i_image = 2131296538;
	public static final int private_label = 2131296350;
	public static final int profile_header_image;
	public static final int profile_header_name;
	public static final int profile_header_stats_attended;
	/**
	 * In the profile header group only the three profile_header_stats_*_label ids are inline. Each
	 * stat runs container, value, label in value order: for followers these are 2131296657,
	 * 2131296658 and 2131296659, and for attended 2131296663, 2131296664 and 2131296665.
	 */
	public static final int profile_header_stats_attended_label = 2131296665;
	public static final int profile_header_stats_followers;
	public static final int profile_header_stats_followers_label = 2131296659;
	public static final int profile_header_stats_following;
	public static final int profile_header_stats_following_label = 2131296662;
	public static final int profile_recent_image;
	public static final int profile_recent_title;
	public static final int pullDownFromTop = 2131296266;
	public static final int pullFromEnd = 2131296263;
	public static final int pullFromStart = 2131296262;
	public static final int pullUpFromBottom = 2131296267;
	public static final int pull_to_refresh_image = 2131296633;
	public static final int pull_to_refresh_progress = 2131296634;
	public static final int pull_to_refresh_sub_text = 2131296636;
	public static final int pull_to_refresh_text = 2131296635;
	/**
	 * All four radio_button_event_stream_ ids are blank finals (2131296403 to 2131296406). Code
	 * that maps a checked id to a stream choice cannot use them as case labels.
	 */
	public static final int radio_button_event_stream_all;
	public static final int radio_button_event_stream_following;
	public static final int radio_button_event_stream_mine;
	public static final int radio_button_event_stream_popular;
	public static final int radio_buttons_container;
	public static final int realtabcontent;
	public static final int rotate = 2131296268;
	public static final int satellite = 2131296258;
	public static final int scrollview = 2131296294;
	/**
	 * search (2131296708), search_button (2131296434), button_search (2131296364) and
	 * abs__search_button (2131296323) are four different ids, and only the last is inline.
	 */
	public static final int search;
	public static final int search_button;
	/**
	 * Of the segment_ ids, only segment_find_events_bookmarked, segment_past_events_attended,
	 * segment_profile and segment_profile_recent_activity are inline. The other seven are set in
	 * the static block, so a switch over segment ids can list only those four as cases.
	 */
	public static final int segment_find_events;
	public static final int segment_find_events_bookmarked = 2131296641;
	public static final int segment_find_events_nearby;
	public static final int segment_inbox;
	public static final int segment_inbox_invites;
	public static final int segment_inbox_updates;
	public static final int segment_past_events;
	public static final int segment_past_events_all;
	public static final int segment_past_events_attended = 2131296651;
	public static final int segment_profile = 2131296669;
	public static final int segment_profile_recent_activity = 2131296670;
	public static final int showCustom = 2131296276;
	public static final int showHome = 2131296273;
	public static final int showTitle = 2131296275;
	/**
	 * sign_in_with_facebook_button (blank final, 2131296335) and signin_with_facebook_button
	 * (inline, 2131296592) differ by one underscore and hold different values.
	 */
	public static final int sign_in_with_facebook_button;
	public static final int signin_with_facebook_button = 2131296592;
	/**
	 * signup (2131296463), signup_button (2131296333) and menu_signup (2131296726) are three
	 * separate ids.
	 */
	public static final int signup;
	public static final int signup_button;
	public static final int small = 2131296283;
	public static final int cyvitiaLogo = 2131296673;
	public static final int cyvitia_login_button;
	/**
	 * cyvitia_logo (2131296336) and cyvitiaLogo (2131296673) differ only in case and an
	 * underscore, and they hold different values.
	 */
	public static final int cyvitia_logo = 2131296336;
	public static final int spontlymap;
	public static final int spontlynewvenuemap;
	public static final int starts_date_button = 2131296344;
	public static final int starts_i_image = 2131296527;
	public static final int starts_label = 2131296342;
	public static final int starts_time_button = 2131296343;
	/**
	 * tabIcon and tabText are blank finals (2131296637 and 2131296638), while tabMode is inline at
	 * 2131296271 and unrelated in value.
	 */
	public static final int tabIcon;
	public static final int tabMode = 2131296271;
	public static final int tabText;
	public static final int termsAndConditions;
	public static final int terrain = 2131296259;
	public static final int text1;
	/**
	 * textFrom (2131296436) and textTo (2131296438) are inline. textFromDate (2131296437) and
	 * textToDate (2131296439), which alternate with them, are blank finals.
	 */
	public static final int textFrom = 2131296436;
	public static final int textFromDate;
	public static final int textTo = 2131296438;
	public static final int textToDate;
	public static final int textView1 = 2131296337;
	public static final int top = 2131296282;
	public static final int triangle = 2131296279;
	/**
	 * The txt_event_detail_ ids are distinct from the com_cyvitia_txt_event_detail_ ids
	 * (2131296384, 2131296394, 2131296395).
	 */
	public static final int txt_event_detail_event_ends;
	public static final int txt_event_detail_event_location;
	public static final int txt_event_detail_event_name;
	public static final int txt_event_detail_event_starts;
	public static final int underline = 2131296280;
	/**
	 * update_overview_ ids (2131296678 to 2131296681) and user_overview_ ids (2131296682,
	 * 2131296683) are blank finals.
	 */
	public static final int update_overview_image;
	public static final int update_overview_name;
	public static final int update_overview_text;
	public static final int update_overview_time;
	public static final int useLogo = 2131296272;
	public static final int user_overview_image;
	public static final int user_overview_name;
	/**
	 * All venue_ ids are blank finals set from 2131296368 (venue_name) to 2131296374
	 * (venue_post_code_zip_code).
	 */
	public static final int venue_address_1;
	public static final int venue_address_2;
	public static final int venue_city;
	public static final int venue_country;
	public static final int venue_county_state;
	public static final int venue_name;
	public static final int venue_post_code_zip_code;
	public static final int viewTag;
	/**
	 * viewpager (2131296296), pager (2131296464) and com_cyvitia_gallery_pager (2131296408) hold
	 * different values.
	 */
	public static final int viewpager = 2131296296;
	public static final int vouchers_counter;
	/**
	 * webview (2131296297) and com_cyvitia_generic_webview (2131296466) hold different values.
	 */
	public static final int webview;
	public static final int welcome = 2131296591;
	public static final int wrap_content = 2131296278;

	static {
		// This block runs once, when the class is first initialized, and gives each blank final
		// its only value. Java requires every blank static final to be assigned exactly once here,
		// so leaving out a field or assigning one twice stops the class from compiling. Each
		// right-hand side is a literal, so the order of these lines does not change any result.
		add_post_checked_in_event = 2131296469;
		add_post_checkin = 2131296471;
		add_post_facebook = 2131296473;
		add_post_image = 2131296468;
		add_post_text = 2131296474;
		add_post_twitter = 2131296472;
		bookmarkedContainer = 2131296389;
		bookmarkedList = 2131296391;
		bookmarkedTitle = 2131296390;
		broadcast_notification_id = 2131296291;
		buttonContainer = 2131296380;
		button_left = 2131296560;
		button_right = 2131296561;
		button_row_1 = 2131296381;
		button_row_2 = 2131296382;
		button_search = 2131296364;
		button_submit = 2131296593;
		button_tweet = 2131296677;
		buy_tickets = 2131296383;
		checkInTitle = 2131296387;
		checkedInContainer = 2131296386;
		checkedInList = 2131296388;
		checked_in_logo = 2131296562;
		checkin_event_list = 2131296547;
		checkin_event_list_search = 2131296549;
		com_cyvitia_add_event_post_comment = 2131296582;
		com_cyvitia_button_add_comment = 2131296581;
		com_cyvitia_button_event_comment_flag = 2131296553;
		com_cyvitia_button_event_comment_manage = 2131296552;
		com_cyvitia_button_event_detail_show_map = 2131296396;
		com_cyvitia_button_event_post_flag = 2131296579;
		com_cyvitia_button_event_post_share = 2131296578;
		com_cyvitia_button_invite_clear_list = 2131296421;
		com_cyvitia_button_invite_email = 2131296417;
		com_cyvitia_button_invite_facebook = 2131296419;
		com_cyvitia_button_invite_followers = 2131296416;
		com_cyvitia_button_invite_from_contacts = 2131296424;
		com_cyvitia_button_invite_sms = 2131296418;
		com_cyvitia_button_invite_twitter = 2131296420;
		com_cyvitia_container_comments = 2131296580;
		com_cyvitia_container_event_detail_duplicate_bar = 2131296397;
		com_cyvitia_container_event_post_favourite = 2131296574;
		com_cyvitia_duplicate_button_no = 2131296401;
		com_cyvitia_duplicate_button_yes = 2131296400;
		com_cyvitia_duplicate_list = 2131296362;
		com_cyvitia_edit_email = 2131296376;
		com_cyvitia_edit_event_option_desc = 2131296521;
		com_cyvitia_edit_event_option_ends_date = 2131296533;
		com_cyvitia_edit_event_option_ends_time = 2131296534;
		com_cyvitia_edit_event_option_image = 2131296517;
		com_cyvitia_edit_event_option_name = 2131296519;
		com_cyvitia_edit_event_option_opens_date = 2131296525;
		com_cyvitia_edit_event_option_opens_time = 2131296526;
		com_cyvitia_edit_event_option_private = 2131296540;
		com_cyvitia_edit_event_option_radius = 2131296537;
		com_cyvitia_edit_event_option_starts_date = 2131296529;
		com_cyvitia_edit_event_option_starts_time = 2131296530;
		com_cyvitia_edit_event_save = 2131296694;
		com_cyvitia_edit_first_name = 2131296377;
		com_cyvitia_edit_last_name = 2131296378;
		com_cyvitia_edit_location_button = 2131296542;
		com_cyvitia_edit_profile_pic = 2131296375;
		com_cyvitia_event_desc_expand_collapse = 2131296385;
		com_cyvitia_find_users_box = 2131296607;
		com_cyvitia_gallery_page_indicator = 2131296409;
		com_cyvitia_gallery_pager = 2131296408;
		com_cyvitia_generic_map = 2131296410;
		com_cyvitia_generic_webview = 2131296466;
		com_cyvitia_image_event_comment_thumbnail = 2131296551;
		com_cyvitia_image_event_detail_thumbnail = 2131296616;
		com_cyvitia_image_event_post_thumbnail = 2131296568;
		com_cyvitia_image_profile_fullscreen = 2131296431;
		com_cyvitia_invite_cell_name = 2131296624;
		com_cyvitia_invite_email_add_email = 2131296426;
		com_cyvitia_invite_email_button_add = 2131296427;
		com_cyvitia_invite_list_email = 2131296425;
		com_cyvitia_list_invite = 2131296422;
		com_cyvitia_list_invite_empty = 2131296423;
		com_cyvitia_login_email = 2131296446;
		com_cyvitia_login_password = 2131296448;
		com_cyvitia_menu_add_post = 2131296690;
		com_cyvitia_menu_create_location = 2131296717;
		com_cyvitia_menu_create_update = 2131296693;
		com_cyvitia_menu_event_detail_add_post = 2131296699;
		com_cyvitia_menu_event_detail_bookmark = 2131296702;
		com_cyvitia_menu_event_detail_check_in = 2131296698;
		com_cyvitia_menu_event_detail_delete = 2131296700;
		com_cyvitia_menu_event_detail_edit = 2131296701;
		com_cyvitia_menu_event_detail_unbookmark = 2131296703;
		com_cyvitia_menu_event_post_delete = 2131296704;
		com_cyvitia_menu_event_post_edit = 2131296705;
		com_cyvitia_menu_gallery_comments = 2131296710;
		com_cyvitia_menu_invite_email_confirm = 2131296712;
		com_cyvitia_menu_invite_facebook_confirm = 2131296713;
		com_cyvitia_menu_invite_followers_confirm = 2131296714;
		com_cyvitia_menu_invite_send = 2131296711;
		com_cyvitia_menu_outbox_resend_all = 2131296718;
		com_cyvitia_menu_profile_blocked_users = 2131296720;
		com_cyvitia_menu_profile_edit = 2131296719;
		com_cyvitia_menu_profile_invite = 2131296707;
		com_cyvitia_menu_profile_settings = 2131296721;
		com_cyvitia_menu_settings_save = 2131296725;
		com_cyvitia_settings_facebook_like = 2131296442;
		com_cyvitia_settings_facebook_share = 2131296443;
		com_cyvitia_settings_gallery = 2131296440;
		com_cyvitia_settings_notify = 2131296441;
		com_cyvitia_settings_twitter_share = 2131296444;
		com_cyvitia_signup_accept_tc = 2131296460;
		com_cyvitia_signup_dob = 2131296455;
		com_cyvitia_signup_email = 2131296457;
		com_cyvitia_signup_facebook_panel = 2131296454;
		com_cyvitia_signup_first_name = 2131296452;
		com_cyvitia_signup_gender = 2131296456;
		com_cyvitia_signup_last_name = 2131296453;
		com_cyvitia_signup_password = 2131296458;
		com_cyvitia_signup_password_confirm = 2131296459;
		com_cyvitia_signup_profile_pic = 2131296451;
		com_cyvitia_cyvitia_login_forgot_your_password_button = 2131296450;
		com_cyvitia_cyvitia_reset_email = 2131296430;
		com_cyvitia_txt_event_comment = 2131296555;
		com_cyvitia_txt_event_comment_poster_name = 2131296554;
		com_cyvitia_txt_event_comment_time = 2131296556;
		com_cyvitia_txt_event_detail_description = 2131296384;
		com_cyvitia_txt_event_detail_venue_address = 2131296395;
		com_cyvitia_txt_event_detail_venue_name = 2131296394;
		com_cyvitia_txt_event_post_comment_count = 2131296577;
		com_cyvitia_txt_event_post_event_location = 2131296571;
		com_cyvitia_txt_event_post_favourite_count = 2131296575;
		com_cyvitia_txt_event_post_poster_name = 2131296569;
		com_cyvitia_txt_event_post_time = 2131296573;
		com_cyvitia_voucher_code = 2131296687;
		com_cyvitia_voucher_expires = 2131296689;
		com_cyvitia_voucher_overview_expires = 2131296685;
		com_cyvitia_voucher_overview_name = 2131296684;
		com_cyvitia_voucher_text = 2131296688;
		com_cyvitia_voucher_title = 2131296686;
		container = 2131296379;
		container_add_post_image = 2131296467;
		container_checked_in_event_list = 2131296546;
		container_past_events = 2131296652;
		container_profile_buttons = 2131296666;
		container_profile_header_stats_attended = 2131296663;
		container_profile_header_stats_followers = 2131296657;
		container_profile_header_stats_following = 2131296660;
		container_search_checked_in_events = 2131296548;
		container_search_results = 2131296366;
		corner_mark = 2131296559;
		counter = 2131296629;
		create_event_confirm_event_name = 2131296356;
		create_event_confirm_event_opens_date = 2131296358;
		create_event_confirm_event_venue_addr1 = 2131296357;
		create_event_description = 2131296359;
		create_event_description_image = 2131296352;
		create_event_image = 2131296355;
		create_update_text = 2131296510;
		date_time = 2131296628;
		dates_container = 2131296435;
		description = 2131296353;
		edit_search_terms = 2131296365;
		edit_text_tweet = 2131296676;
		edit_text_wall_post = 2131296594;
		event_overview_image = 2131296563;
		event_overview_location = 2131296565;
		event_overview_time = 2131296566;
		event_overview_title = 2131296564;
		event_stream_comment_icon_text = 2131296589;
		event_stream_heart_icon_text = 2131296588;
		event_stream_text = 2131296586;
		event_stream_time_ago = 2131296584;
		event_stream_user_image = 2131296583;
		event_stream_user_name = 2131296585;
		fake_action_bar = 2131296432;
		fake_action_home_button = 2131296433;
		filter_checked_in_events = 2131296544;
		filter_checked_in_events_button = 2131296545;
		filter_container = 2131296595;
		filter_preview_1 = 2131296596;
		filter_preview_2 = 2131296598;
		filter_preview_3 = 2131296600;
		filter_preview_4 = 2131296602;
		filter_preview_5 = 2131296604;
		forgot_password_button = 2131296332;
		fragment_container = 2131296407;
		imageMagnifyingGlass = 2131296587;
		imagePost = 2131296558;
		listent_broacast = 2131296716;
		menu_create_event_confirm = 2131296692;
		menu_create_event_next = 2131296691;
		menu_edit_profile_save = 2131296695;
		menu_filter_picker_confirm = 2131296706;
		menu_find_followees = 2131296709;
		menu_login = 2131296715;
		menu_profile_logout = 2131296723;
		menu_reset_password = 2131296724;
		notification_counter = 2131296511;
		notification_image = 2131296626;
		notification_text = 2131296627;
		outbox_counter = 2131296668;
		potential_duplicates_fragment = 2131296360;
		profile_header_image = 2131296655;
		profile_header_name = 2131296656;
		profile_header_stats_attended = 2131296664;
		profile_header_stats_followers = 2131296658;
		profile_header_stats_following = 2131296661;
		profile_recent_image = 2131296630;
		profile_recent_title = 2131296631;
		radio_button_event_stream_all = 2131296403;
		radio_button_event_stream_following = 2131296405;
		radio_button_event_stream_mine = 2131296404;
		radio_button_event_stream_popular = 2131296406;
		radio_buttons_container = 2131296402;
		realtabcontent = 2131296293;
		search = 2131296708;
		search_button = 2131296434;
		segment_find_events = 2131296639;
		segment_find_events_nearby = 2131296640;
		segment_inbox = 2131296644;
		segment_inbox_invites = 2131296646;
		segment_inbox_updates = 2131296645;
		segment_past_events = 2131296642;
		segment_past_events_all = 2131296650;
		sign_in_with_facebook_button = 2131296335;
		signup = 2131296463;
		signup_button = 2131296333;
		cyvitia_login_button = 2131296334;
		spontlymap = 2131296363;
		spontlynewvenuemap = 2131296506;
		tabIcon = 2131296637;
		tabText = 2131296638;
		termsAndConditions = 2131296461;
		text1 = 2131296508;
		textFromDate = 2131296437;
		textToDate = 2131296439;
		txt_event_detail_event_ends = 2131296620;
		txt_event_detail_event_location = 2131296618;
		txt_event_detail_event_name = 2131296617;
		txt_event_detail_event_starts = 2131296619;
		update_overview_image = 2131296678;
		update_overview_name = 2131296679;
		update_overview_text = 2131296680;
		update_overview_time = 2131296681;
		user_overview_image = 2131296682;
		user_overview_name = 2131296683;
		venue_address_1 = 2131296369;
		venue_address_2 = 2131296370;
		venue_city = 2131296371;
		venue_country = 2131296373;
		venue_county_state = 2131296372;
		venue_name = 2131296368;
		venue_post_code_zip_code = 2131296374;
		viewTag = 2131296295;
		vouchers_counter = 2131296667;
		// Moving a value from this block into its declaration makes that field a constant that can
		// be a case label. The assignment here must then be deleted, because a final field with an
		// initializer cannot be assigned again.
		webview = 2131296297;
	}

	/**
	 * The class has no instance fields, so an instance carries no state. Every id is read through
	 * the class itself, as in ResourceIds.map.
	 */
	public ResourceIds() {
	}

}
