/*
 * Orders posts by their created value, newest first; EventStreamFragment sorts its adapter with
 * it.
 */
package com.cyvitia.controllers.events.fragments;

import com.cyvitia.models.Post;

import java.util.Comparator;

final class PostDateComparator implements Comparator<Post>{
	 @Override
     public int compare(Post src, Post target) {
             // Comparing target to src reverses the natural order, giving descending dates.
             return target.created.compareTo(src.created);
     }
	 private final EventStreamFragment fragment;
	PostDateComparator(EventStreamFragment post) {
		this.fragment = post;
	}
}
