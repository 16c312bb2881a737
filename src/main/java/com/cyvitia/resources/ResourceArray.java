/*
 * Holds seven int constants named after array resources, numbered consecutively from 2131099648 to
 * 2131099654 in declaration order, one distinct value per name.
 */
package com.cyvitia.resources;

public final class ResourceArray {
  public static final int checkin_distances_description = 2131099648;
  public static final int checkin_distances_values = 2131099649;
  public static final int edit_comment_items = 2131099650;
  public static final int gender_items = 2131099651;
  public static final int report_comment_items = 2131099652;
  public static final int report_post_items = 2131099653;
  public static final int share_items = 2131099654;
}
