/*
 * Holds 81 int constants named after dimension resources. Together their values fill the range
 * 2131361792 to 2131361872 with no gaps or duplicates. The fields are listed alphabetically, so
 * value order does not follow declaration order. Seventy-seven names take 2131361792 to 2131361868
 * in listing order, and four others take the top four values. A constant's position among its
 * neighbours therefore says nothing about its value, and only equality between values is
 * meaningful.
 */
package com.cyvitia.resources;

public final class ResourceDimen {
  /**
   * The abs__ group starts the sequence at 2131361792, and its first eight names run consecutively
   * up to 2131361799 before the two dialog widths break the pattern.
   */
  public static final int abs__action_bar_default_height = 2131361792;
  public static final int abs__action_bar_icon_vertical_padding = 2131361793;
  public static final int abs__action_bar_subtitle_bottom_margin = 2131361794;
  public static final int abs__action_bar_subtitle_text_size = 2131361795;
  public static final int abs__action_bar_subtitle_top_margin = 2131361796;
  public static final int abs__action_bar_title_text_size = 2131361797;
  public static final int abs__action_button_min_width = 2131361798;
  public static final int abs__config_prefDialogWidth = 2131361799;
  /**
   * These two dialog widths are out of sequence: they take 2131361871 and 2131361872, the highest
   * values in the class, while the next name continues at 2131361800.
   */
  public static final int abs__dialog_min_width_major = 2131361871;
  public static final int abs__dialog_min_width_minor = 2131361872;
  public static final int abs__dropdownitem_icon_width = 2131361800;
  public static final int abs__dropdownitem_text_padding_left = 2131361801;
  public static final int abs__dropdownitem_text_padding_right = 2131361802;
  public static final int abs__search_view_preferred_width = 2131361803;
  public static final int abs__search_view_text_min_width = 2131361804;
  public static final int activity_access_button_margin = 2131361805;
  public static final int activity_access_buttons_bottom_margin = 2131361806;
  public static final int activity_access_min_button_height = 2131361807;
  public static final int activity_start_logo_width_margin = 2131361808;
  /**
   * The com_facebook_ names run from 2131361809 to 2131361821, except the picker divider width
   * below, which jumps to 2131361869.
   */
  public static final int com_facebook_loginview_compound_drawable_padding = 2131361809;
  public static final int com_facebook_loginview_padding_bottom = 2131361810;
  public static final int com_facebook_loginview_padding_left = 2131361811;
  public static final int com_facebook_loginview_padding_right = 2131361812;
  public static final int com_facebook_loginview_padding_top = 2131361813;
  public static final int com_facebook_loginview_text_size = 2131361814;
  /**
   * This constant takes 2131361869, above the alphabetical run, so the place image size at
   * 2131361815 directly follows the login text size at 2131361814.
   */
  public static final int com_facebook_picker_divider_width = 2131361869;
  public static final int com_facebook_picker_place_image_size = 2131361815;
  public static final int com_facebook_profilepictureview_preset_size_large = 2131361816;
  public static final int com_facebook_profilepictureview_preset_size_normal = 2131361817;
  public static final int com_facebook_profilepictureview_preset_size_small = 2131361818;
  public static final int com_facebook_tooltip_horizontal_padding = 2131361819;
  public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131361820;
  public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131361821;
  public static final int counter_size = 2131361822;
  /**
   * The circle and line indicator defaults take 2131361823 to 2131361827. The title indicator
   * defaults resume after the margin and padding sets, at 2131361836.
   */
  public static final int default_circle_indicator_radius = 2131361823;
  public static final int default_circle_indicator_stroke_width = 2131361824;
  public static final int default_line_indicator_gap_width = 2131361825;
  public static final int default_line_indicator_line_width = 2131361826;
  public static final int default_line_indicator_stroke_width = 2131361827;
  /**
   * The margin and padding sets each come in four sizes, large to tiny, on the consecutive values
   * 2131361828 to 2131361835.
   */
  public static final int default_margin_large = 2131361828;
  public static final int default_margin_medium = 2131361829;
  public static final int default_margin_small = 2131361830;
  public static final int default_margin_tiny = 2131361831;
  public static final int default_padding_large = 2131361832;
  public static final int default_padding_medium = 2131361833;
  public static final int default_padding_small = 2131361834;
  public static final int default_padding_tiny = 2131361835;
  public static final int default_title_indicator_clip_padding = 2131361836;
  public static final int default_title_indicator_footer_indicator_height = 2131361837;
  public static final int default_title_indicator_footer_indicator_underline_padding = 2131361838;
  public static final int default_title_indicator_footer_line_height = 2131361839;
  public static final int default_title_indicator_footer_padding = 2131361840;
  public static final int default_title_indicator_text_size = 2131361841;
  public static final int default_title_indicator_title_padding = 2131361842;
  public static final int default_title_indicator_top_padding = 2131361843;
  public static final int event_detail_action_button_bottom_padding = 2131361844;
  public static final int event_detail_action_button_top_padding = 2131361845;
  public static final int event_detail_action_buttons_height = 2131361846;
  public static final int event_detail_action_buttons_height_small = 2131361847;
  public static final int event_details_button_height = 2131361848;
  public static final int header_footer_left_right_padding = 2131361849;
  public static final int header_footer_top_bottom_padding = 2131361850;
  public static final int indicator_corner_radius = 2131361851;
  public static final int indicator_internal_padding = 2131361852;
  public static final int indicator_right_padding = 2131361853;
  /**
   * The list cell constants occupy 2131361854 to 2131361858 and are followed by the single list
   * padding at 2131361859.
   */
  public static final int list_cell_corner_mark = 2131361854;
  public static final int list_cell_padding_bottom = 2131361855;
  public static final int list_cell_padding_left = 2131361856;
  public static final int list_cell_padding_right = 2131361857;
  public static final int list_cell_padding_top = 2131361858;
  public static final int list_padding_medium = 2131361859;
  public static final int notification_bar_icon_size = 2131361860;
  public static final int notification_control_button_width = 2131361861;
  public static final int notification_large_icon_height = 2131361862;
  public static final int notification_large_icon_width = 2131361863;
  public static final int signup_image_size = 2131361864;
  /**
   * This constant is out of sequence at 2131361870, while its alphabetical neighbours continue
   * from 2131361865, so the thumbnail sizes directly follow the signup image size at 2131361864.
   */
  public static final int tabhost_height = 2131361870;
  public static final int thumbnail_image_height = 2131361865;
  public static final int thumbnail_image_width = 2131361866;
  public static final int time_field_width = 2131361867;
  /**
   * This constant closes the alphabetical run at 2131361868. The four out-of-sequence names above
   * hold 2131361869 to 2131361872, and no constant here uses a higher value.
   */
  public static final int venue_name_text_size = 2131361868;
}
