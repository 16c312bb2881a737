/*
 * Callback a hosting activity implements so a list can ask it to start a followee search.
 */
package com.cyvitia.controllers.global;

public interface FolloweeFinder {
  void findFollowees();
}
