/*
 * Holds integer identifiers for layouts as public static final int constants, which callers pass
 * to layout inflation, as ArticleFragment does with info_details. The values form one unbroken
 * run: the first is 0x7f030000, each later constant is one greater than the one above it, and the
 * last is 0x7f030085, giving 134 entries.
 */
package com.cyvitia.whitelabelcore;

/**
 * Declared final, so no subclass can add or shadow constants; the class holds no state, only the
 * static fields below.
 */
public final class LayoutIds {
    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it. After a number here changes, any class compiled against the old value keeps the old
     * number until it is recompiled too. Entries 0x7f030000 to 0x7f030014 all carry the abs__
     * prefix.
     */
    public static final int abs__action_bar_home = 0x7f030000;
    public static final int abs__action_bar_tab = 0x7f030001;
    public static final int abs__action_bar_tab_bar_view = 0x7f030002;
    public static final int abs__action_bar_title_item = 0x7f030003;
    public static final int abs__action_menu_item_layout = 0x7f030004;
    public static final int abs__action_menu_layout = 0x7f030005;
    public static final int abs__action_mode_bar = 0x7f030006;
    public static final int abs__action_mode_close_item = 0x7f030007;
    public static final int abs__activity_chooser_view = 0x7f030008;
    public static final int abs__activity_chooser_view_list_item = 0x7f030009;
    public static final int abs__list_menu_item_checkbox = 0x7f03000a;
    public static final int abs__list_menu_item_icon = 0x7f03000b;
    public static final int abs__list_menu_item_radio = 0x7f03000c;
    public static final int abs__popup_menu_item_layout = 0x7f03000d;
    public static final int abs__screen_action_bar = 0x7f03000e;
    public static final int abs__screen_action_bar_overlay = 0x7f03000f;
    public static final int abs__screen_simple = 0x7f030010;
    public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
    public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
    public static final int abs__search_view = 0x7f030013;
    public static final int abs__simple_dropdown_hint = 0x7f030014;
    /**
     * The activity_ entries run from 0x7f030015 to 0x7f030037. For example, activity_main sits
     * 0x14 places after activity_access, so its value is 0x7f030015 plus 0x14, which gives
     * 0x7f030029.
     */
    public static final int activity_access = 0x7f030015;
    public static final int activity_bookmarked_events = 0x7f030016;
    public static final int activity_create_event = 0x7f030017;
    public static final int activity_create_event_add_photo = 0x7f030018;
    public static final int activity_create_event_confirm = 0x7f030019;
    public static final int activity_create_event_location = 0x7f03001a;
    public static final int activity_create_venue = 0x7f03001b;
    public static final int activity_edit_profile = 0x7f03001c;
    public static final int activity_event_detail = 0x7f03001d;
    public static final int activity_event_privacy = 0x7f03001e;
    public static final int activity_event_stream = 0x7f03001f;
    public static final int activity_find_events = 0x7f030020;
    public static final int activity_gallery = 0x7f030021;
    public static final int activity_generic_list = 0x7f030022;
    public static final int activity_generic_map = 0x7f030023;
    public static final int activity_generic_profile = 0x7f030024;
    public static final int activity_inbox_detail = 0x7f030025;
    public static final int activity_invite = 0x7f030026;
    public static final int activity_invite_contacts = 0x7f030027;
    public static final int activity_invite_email = 0x7f030028;
    public static final int activity_main = 0x7f030029;
    public static final int activity_nearby_events = 0x7f03002a;
    public static final int activity_notifications = 0x7f03002b;
    public static final int activity_password_reset = 0x7f03002c;
    public static final int activity_past_events = 0x7f03002d;
    public static final int activity_profile_image = 0x7f03002e;
    public static final int activity_search = 0x7f03002f;
    public static final int activity_settings = 0x7f030030;
    /**
     * These two names break the otherwise sorted order of the activity_ entries, yet their values
     * still follow on from activity_settings at 0x7f030030. Each number therefore tracks position
     * in the list, not spelling.
     */
    public static final int activity_cyvitia_login = 0x7f030031;
    public static final int activity_cyvitia_signup = 0x7f030032;
    public static final int activity_start = 0x7f030033;
    public static final int activity_suggested_events = 0x7f030034;
    public static final int activity_tutorial = 0x7f030035;
    public static final int activity_user_created_events = 0x7f030036;
    public static final int activity_webview = 0x7f030037;
    public static final int add_post = 0x7f030038;
    public static final int add_post_checked_in_button_layout = 0x7f030039;
    /**
     * Entries 0x7f03003a through 0x7f030048 share one library prefix, fifteen constants in all,
     * and keep the same one-apart numbering as the rest.
     */
    public static final int com_facebook_friendpickerfragment = 0x7f03003a;
    public static final int com_facebook_login_activity_layout = 0x7f03003b;
    public static final int com_facebook_picker_activity_circle_row = 0x7f03003c;
    public static final int com_facebook_picker_checkbox = 0x7f03003d;
    public static final int com_facebook_picker_image = 0x7f03003e;
    public static final int com_facebook_picker_list_row = 0x7f03003f;
    public static final int com_facebook_picker_list_section_header = 0x7f030040;
    public static final int com_facebook_picker_search_box = 0x7f030041;
    public static final int com_facebook_picker_title_bar = 0x7f030042;
    public static final int com_facebook_picker_title_bar_stub = 0x7f030043;
    public static final int com_facebook_placepickerfragment = 0x7f030044;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f030045;
    public static final int com_facebook_search_bar_layout = 0x7f030046;
    public static final int com_facebook_tooltip_bubble = 0x7f030047;
    public static final int com_facebook_usersettingsfragment = 0x7f030048;
    public static final int contact_basic_cell = 0x7f030049;
    public static final int create_event_button = 0x7f03004a;
    public static final int create_event_create_venue_map_layout = 0x7f03004b;
    public static final int create_event_venue_select_cell = 0x7f03004c;
    public static final int create_update = 0x7f03004d;
    public static final int custom_action_bar_view = 0x7f03004e;
    public static final int duplicate_event_cell = 0x7f03004f;
    public static final int edit_event = 0x7f030050;
    public static final int event_check_in_list = 0x7f030051;
    public static final int event_comment = 0x7f030052;
    public static final int event_comments_header = 0x7f030053;
    public static final int event_details_button_row = 0x7f030054;
    public static final int event_overview_cell = 0x7f030055;
    public static final int event_post = 0x7f030056;
    public static final int event_stream_layout = 0x7f030057;
    public static final int event_stream_promo = 0x7f030058;
    public static final int facebook_authenticated_fragment_layout = 0x7f030059;
    public static final int facebook_login_with_permissions = 0x7f03005a;
    public static final int facebook_manager_layout = 0x7f03005b;
    public static final int facebook_share_layout = 0x7f03005c;
    public static final int filter_picker = 0x7f03005d;
    /**
     * find_events_fragment_activity and tab_find_events_fragment_layout, at 0x7f030078, are
     * separate constants with separate values, so a caller must pick the one it means. Past events
     * likewise has both activity_past_events and tab_past_events_fragment_layout.
     */
    public static final int find_events_fragment_activity = 0x7f03005e;
    public static final int find_friends_fragment = 0x7f03005f;
    public static final int flag_button = 0x7f030060;
    public static final int fragment_webview = 0x7f030061;
    public static final int generic_list_fragment = 0x7f030062;
    public static final int generic_map_fragment_layout = 0x7f030063;
    public static final int image_and_two_textviews_cell = 0x7f030064;
    public static final int image_popup_fragment = 0x7f030065;
    public static final int include_event_detail_header = 0x7f030066;
    /**
     * info_details, 0x7f030067, is the layout ArticleFragment inflates. It must contain the views
     * that fragment looks up by ViewIds.imageView, titleView and webView; otherwise those lookups
     * return null and the fragment fails when it uses them.
     */
    public static final int info_details = 0x7f030067;
    public static final int invite_checked_cell = 0x7f030068;
    public static final int invite_email_cell = 0x7f030069;
    public static final int invite_overview_cell = 0x7f03006a;
    public static final int login_fragment_layout = 0x7f03006b;
    public static final int notification_bar = 0x7f03006c;
    public static final int notification_list_item_layout = 0x7f03006d;
    public static final int notification_media_service = 0x7f03006e;
    public static final int notifications_dialog_layout = 0x7f03006f;
    public static final int profile_menu_cell = 0x7f030070;
    public static final int profile_recent_activity_cell = 0x7f030071;
    public static final int pull_to_refresh_header_horizontal = 0x7f030072;
    public static final int pull_to_refresh_header_vertical = 0x7f030073;
    public static final int sherlock_spinner_dropdown_item = 0x7f030074;
    public static final int sherlock_spinner_item = 0x7f030075;
    /**
     * The cyvitia_ tab entries follow the two sherlock_ entries in list order, so, like the
     * activity_ pair above, their place and not their spelling fixes their numbers.
     */
    public static final int cyvitia_tab_custom_layout = 0x7f030076;
    public static final int cyvitia_tab_photo = 0x7f030077;
    public static final int tab_find_events_fragment_layout = 0x7f030078;
    public static final int tab_inbox_fragment_layout = 0x7f030079;
    public static final int tab_latest_fragment = 0x7f03007a;
    public static final int tab_navigation = 0x7f03007b;
    public static final int tab_past_events_fragment_layout = 0x7f03007c;
    public static final int tab_profile_fragment_layout = 0x7f03007d;
    public static final int tab_take_photo_fragment_layout = 0x7f03007e;
    public static final int tabs_layout = 0x7f03007f;
    public static final int tutorial_fragment = 0x7f030080;
    public static final int twitter_share_layout = 0x7f030081;
    public static final int update_overview_cell = 0x7f030082;
    public static final int user_overview_cell = 0x7f030083;
    public static final int voucher_overview_cell = 0x7f030084;
    /**
     * The run ends here at 0x7f030085, which is 0x85, or 133, above the first value, matching 134
     * entries. Any value in this class must match a layout resource actually packaged with the
     * app, since LayoutInflater.inflate throws Resources.NotFoundException for an id it cannot
     * find.
     */
    public static final int voucher_view = 0x7f030085;
}
