/*
 * Orders events by their start value, earliest first; BookmarkedEventsFragment sorts its adapter
 * with it after each refill.
 */
package com.cyvitia.controllers.events.fragments;

import com.cyvitia.models.Event;

import java.util.Comparator;

final class EventStartComparator implements Comparator<Event>{
	 @Override
     public int compare(Event src, Event target) {
             // Negative when src starts before target.
             return src.starts.compareTo(target.starts);
     }
	 private final BookmarkedEventsFragment fragment;
	EventStartComparator(BookmarkedEventsFragment bookmarkedEventsFragment) {
		this.fragment = bookmarkedEventsFragment;
	}
}
