/*
 * Holds 131 int constants for layout names, all sharing the base 2130903040 (0x7F030000) and
 * rising by one per field in declaration order up to 2130903173. Three entries in that span have
 * no field, so entry number and list position drift apart after each skip. The whole range lies
 * below the values in IdResources and StyleResources, so no number here repeats one there. Each
 * field is a compile-time constant, so javac copies its value into any class that reads it, and a
 * changed value reaches those classes only when they are recompiled.
 */
package com.cyvitia.resources;

/**
 * Carries no state and declares no methods; it only groups the constants. A field's value minus
 * 2130903040 gives the entry number used in the notes below.
 */
public final class LayoutResources {

	/**
	 * Entries 0 to 20 are the abs__ prefixed layouts, 21 fields ending at
	 * abs__simple_dropdown_hint (2130903060).
	 */
	public static final int abs__action_bar_home = 2130903040;
	public static final int abs__action_bar_tab = 2130903041;
	public static final int abs__action_bar_tab_bar_view = 2130903042;
	public static final int abs__action_bar_title_item = 2130903043;
	public static final int abs__action_menu_item_layout = 2130903044;
	public static final int abs__action_menu_layout = 2130903045;
	public static final int abs__action_mode_bar = 2130903046;
	public static final int abs__action_mode_close_item = 2130903047;
	public static final int abs__activity_chooser_view = 2130903048;
	public static final int abs__activity_chooser_view_list_item = 2130903049;
	public static final int abs__list_menu_item_checkbox = 2130903050;
	public static final int abs__list_menu_item_icon = 2130903051;
	public static final int abs__list_menu_item_radio = 2130903052;
	public static final int abs__popup_menu_item_layout = 2130903053;
	public static final int abs__screen_action_bar = 2130903054;
	public static final int abs__screen_action_bar_overlay = 2130903055;
	public static final int abs__screen_simple = 2130903056;
	public static final int abs__screen_simple_overlay_action_mode = 2130903057;
	public static final int abs__search_dropdown_item_icons_2line = 2130903058;
	public static final int abs__search_view = 2130903059;
	public static final int abs__simple_dropdown_hint = 2130903060;
	/**
	 * The activity_ names take entries 21 to 55, from 2130903061 here to activity_webview at
	 * 2130903095.
	 */
	public static final int activity_access = 2130903061;
	public static final int activity_bookmarked_events = 2130903062;
	public static final int activity_create_event = 2130903063;
	public static final int activity_create_event_add_photo = 2130903064;
	public static final int activity_create_event_confirm = 2130903065;
	public static final int activity_create_event_location = 2130903066;
	public static final int activity_create_venue = 2130903067;
	public static final int activity_edit_profile = 2130903068;
	public static final int activity_event_detail = 2130903069;
	public static final int activity_event_privacy = 2130903070;
	public static final int activity_event_stream = 2130903071;
	public static final int activity_find_events = 2130903072;
	public static final int activity_gallery = 2130903073;
	public static final int activity_generic_list = 2130903074;
	public static final int activity_generic_map = 2130903075;
	public static final int activity_generic_profile = 2130903076;
	public static final int activity_inbox_detail = 2130903077;
	public static final int activity_invite = 2130903078;
	public static final int activity_invite_contacts = 2130903079;
	public static final int activity_invite_email = 2130903080;
	public static final int activity_main = 2130903081;
	public static final int activity_nearby_events = 2130903082;
	public static final int activity_notifications = 2130903083;
	public static final int activity_password_reset = 2130903084;
	public static final int activity_past_events = 2130903085;
	public static final int activity_profile_image = 2130903086;
	public static final int activity_search = 2130903087;
	public static final int activity_settings = 2130903088;
	/**
	 * Declaration order, not name order, fixes the value: activity_cyvitia_login comes after
	 * activity_settings and so gets entry 49 (2130903089), even though its name would sort before
	 * it.
	 */
	public static final int activity_cyvitia_login = 2130903089;
	public static final int activity_cyvitia_signup = 2130903090;
	public static final int activity_start = 2130903091;
	public static final int activity_suggested_events = 2130903092;
	public static final int activity_tutorial = 2130903093;
	public static final int activity_user_created_events = 2130903094;
	public static final int activity_webview = 2130903095;
	/**
	 * add_post is entry 56 and shares its name with IdResources.add_post but not its value,
	 * 2131623936; the same holds for create_update, edit_event, event_post and filter_picker, so
	 * each must be read through its own class.
	 */
	public static final int add_post = 2130903096;
	public static final int add_post_checked_in_button_layout = 2130903097;
	/**
	 * The fifteen com_facebook_ layouts sit together at entries 58 to 72 (2130903098 to
	 * 2130903112).
	 */
	public static final int com_facebook_friendpickerfragment = 2130903098;
	public static final int com_facebook_login_activity_layout = 2130903099;
	public static final int com_facebook_picker_activity_circle_row = 2130903100;
	public static final int com_facebook_picker_checkbox = 2130903101;
	public static final int com_facebook_picker_image = 2130903102;
	public static final int com_facebook_picker_list_row = 2130903103;
	public static final int com_facebook_picker_list_section_header = 2130903104;
	public static final int com_facebook_picker_search_box = 2130903105;
	public static final int com_facebook_picker_title_bar = 2130903106;
	public static final int com_facebook_picker_title_bar_stub = 2130903107;
	public static final int com_facebook_placepickerfragment = 2130903108;
	public static final int com_facebook_placepickerfragment_list_row = 2130903109;
	public static final int com_facebook_search_bar_layout = 2130903110;
	public static final int com_facebook_tooltip_bubble = 2130903111;
	public static final int com_facebook_usersettingsfragment = 2130903112;
	public static final int contact_basic_cell = 2130903113;
	public static final int create_event_button = 2130903114;
	public static final int create_event_create_venue_map_layout = 2130903115;
	public static final int create_event_venue_select_cell = 2130903116;
	public static final int create_update = 2130903117;
	public static final int custom_action_bar_view = 2130903118;
	public static final int duplicate_event_cell = 2130903119;
	public static final int edit_event = 2130903120;
	public static final int event_check_in_list = 2130903121;
	public static final int event_comment = 2130903122;
	public static final int event_comments_header = 2130903123;
	public static final int event_details_button_row = 2130903124;
	public static final int event_overview_cell = 2130903125;
	public static final int event_post = 2130903126;
	public static final int event_stream_layout = 2130903127;
	public static final int event_stream_promo = 2130903128;
	public static final int facebook_authenticated_fragment_layout = 2130903129;
	public static final int facebook_login_with_permissions = 2130903130;
	public static final int facebook_manager_layout = 2130903131;
	public static final int facebook_share_layout = 2130903132;
	public static final int filter_picker = 2130903133;
	public static final int find_events_fragment_activity = 2130903134;
	public static final int find_friends_fragment = 2130903135;
	public static final int flag_button = 2130903136;
	public static final int fragment_webview = 2130903137;
	public static final int generic_list_fragment = 2130903138;
	public static final int generic_map_fragment_layout = 2130903139;
	/**
	 * First skip in the run: generic_map_fragment_layout is entry 99, this field is entry 101, and
	 * no constant here equals 2130903140. From this line on, the entry is the list position plus
	 * one, counting abs__action_bar_home as position 0.
	 */
	public static final int image_popup_fragment = 2130903141;
	public static final int include_event_detail_header = 2130903142;
	/**
	 * Second skip: include_event_detail_header is entry 102 and this field is 104, so 2130903143
	 * has no name here and the entry now runs two ahead of the position (position 102, entry 104).
	 */
	public static final int invite_checked_cell = 2130903144;
	public static final int invite_email_cell = 2130903145;
	public static final int invite_overview_cell = 2130903146;
	public static final int login_fragment_layout = 2130903147;
	public static final int notification_bar = 2130903148;
	public static final int notification_list_item_layout = 2130903149;
	public static final int notification_media_service = 2130903150;
	public static final int notifications_dialog_layout = 2130903151;
	public static final int profile_menu_cell = 2130903152;
	public static final int profile_recent_activity_cell = 2130903153;
	public static final int pull_to_refresh_header_horizontal = 2130903154;
	public static final int pull_to_refresh_header_vertical = 2130903155;
	public static final int sherlock_spinner_dropdown_item = 2130903156;
	public static final int sherlock_spinner_item = 2130903157;
	/**
	 * Like activity_cyvitia_login, cyvitia_tab_custom_layout and cyvitia_tab_photo keep their
	 * place between sherlock_spinner_item and tab_find_events_fragment_layout, taking entries 118
	 * and 119 in declaration order rather than by name.
	 */
	public static final int cyvitia_tab_custom_layout = 2130903158;
	public static final int cyvitia_tab_photo = 2130903159;
	public static final int tab_find_events_fragment_layout = 2130903160;
	public static final int tab_inbox_fragment_layout = 2130903161;
	/**
	 * Third skip: tab_inbox_fragment_layout is entry 121 and tab_navigation is 123, leaving
	 * 2130903162 without a field; the entry is now the position plus three.
	 */
	public static final int tab_navigation = 2130903163;
	public static final int tab_past_events_fragment_layout = 2130903164;
	public static final int tab_profile_fragment_layout = 2130903165;
	public static final int tab_take_photo_fragment_layout = 2130903166;
	public static final int tabs_layout = 2130903167;
	public static final int tutorial_fragment = 2130903168;
	public static final int twitter_share_layout = 2130903169;
	public static final int update_overview_cell = 2130903170;
	public static final int user_overview_cell = 2130903171;
	public static final int voucher_overview_cell = 2130903172;
	/**
	 * Highest value in the class, entry 133 (0x85) at position 130, which closes the run.
	 */
	public static final int voucher_view = 2130903173;
}
