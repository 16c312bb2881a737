/*
 * Callbacks for taps on a post's image and on its comment rows; the positions are adapter row
 * numbers.
 */
package com.cyvitia.components.adapters;

public interface CommentActionListener {
  void manageComment(int position);

  void flagComment(int position);

  void onUserImageClick();

  void onPostImageClick();

}
