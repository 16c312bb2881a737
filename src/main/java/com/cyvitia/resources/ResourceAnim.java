/*
 * Holds ten int constants named after slide animations, with consecutive values from 2130968576 to
 * 2130968585 in declaration order, so each name maps to a distinct number.
 */
package com.cyvitia.resources;

public final class ResourceAnim {
  public static final int slide_down_out = 2130968576;
  public static final int slide_in_from_bottom = 2130968577;
  public static final int slide_in_from_top = 2130968578;
  public static final int slide_in_left = 2130968579;
  public static final int slide_in_right = 2130968580;
  public static final int slide_out_left = 2130968581;
  public static final int slide_out_right = 2130968582;
  public static final int slide_out_to_bottom = 2130968583;
  public static final int slide_out_to_top = 2130968584;
  public static final int slide_up_in = 2130968585;
}
