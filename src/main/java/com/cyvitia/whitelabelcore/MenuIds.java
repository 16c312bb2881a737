/*
 * Integer identifiers for menu resources, held as public static final int constants;
 * FindEventsFragment passes find_events_fragment to the support menu inflater. Values start at
 * 0x7f0e0000 and rise by one per entry to 0x7f0e001b, giving 28 entries.
 */
package com.cyvitia.whitelabelcore;

public final class MenuIds {
    /**
     * As compile-time constants, these values are copied into callers, so a changed value reaches
     * other classes only when they are recompiled.
     */
    public static final int add_post = 0x7f0e0000;
    public static final int create_event = 0x7f0e0001;
    public static final int create_event_confirm = 0x7f0e0002;
    public static final int create_update = 0x7f0e0003;
    public static final int edit_event = 0x7f0e0004;
    public static final int edit_profile = 0x7f0e0005;
    public static final int edit_update = 0x7f0e0006;
    public static final int event_menu = 0x7f0e0007;
    public static final int event_post = 0x7f0e0008;
    public static final int filter_picker = 0x7f0e0009;
    public static final int find_events_fragment = 0x7f0e000a;
    public static final int following = 0x7f0e000b;
    public static final int gallery = 0x7f0e000c;
    public static final int inbox_menu = 0x7f0e000d;
    public static final int invite = 0x7f0e000e;
    public static final int invite_email = 0x7f0e000f;
    public static final int invite_facebook = 0x7f0e0010;
    public static final int invite_followers = 0x7f0e0011;
    public static final int login = 0x7f0e0012;
    public static final int main_activity = 0x7f0e0013;
    public static final int menu_create_location = 0x7f0e0014;
    public static final int outbox = 0x7f0e0015;
    public static final int past_events_fragment = 0x7f0e0016;
    public static final int profile = 0x7f0e0017;
    public static final int reset_password = 0x7f0e0018;
    public static final int settings = 0x7f0e0019;
    public static final int signup = 0x7f0e001a;
    public static final int tutorial = 0x7f0e001b;
}
