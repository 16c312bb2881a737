/*
 * Maps 27 names to int constants that run without a gap from 2131623936 (0x7F0E0000) to
 * 2131623962, one step per field in declaration order, which here is also alphabetical.
 */
package com.cyvitia.resources;

public final class IdResources {

	/**
	 * Entry 0 of the run; a field's entry is its value minus 2131623936, so signup gives 26. Names
	 * this class shares with LayoutResources, such as add_post, carry different values there.
	 */
	public static final int add_post = 2131623936;
	public static final int create_event = 2131623937;
	public static final int create_event_confirm = 2131623938;
	public static final int create_update = 2131623939;
	public static final int edit_event = 2131623940;
	public static final int edit_profile = 2131623941;
	public static final int edit_update = 2131623942;
	public static final int event_menu = 2131623943;
	public static final int event_post = 2131623944;
	public static final int filter_picker = 2131623945;
	public static final int find_events_fragment = 2131623946;
	public static final int following = 2131623947;
	public static final int gallery = 2131623948;
	public static final int inbox_menu = 2131623949;
	public static final int invite = 2131623950;
	public static final int invite_email = 2131623951;
	public static final int invite_facebook = 2131623952;
	public static final int invite_followers = 2131623953;
	public static final int login = 2131623954;
	public static final int main_activity = 2131623955;
	public static final int menu_create_location = 2131623956;
	public static final int outbox = 2131623957;
	public static final int past_events_fragment = 2131623958;
	public static final int profile = 2131623959;
	public static final int reset_password = 2131623960;
	public static final int settings = 2131623961;
	public static final int signup = 2131623962;
}
