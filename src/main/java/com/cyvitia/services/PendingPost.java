/*
 * Persists a Post reference and an int operation mask as an ActiveAndroid row; the unique column
 * with REPLACE keeps one row per post.
 */
package com.cyvitia.services;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyvitia.models.Post;

@Table(name = "PendingPost")
public class PendingPost extends Model {

	@Column(name = "operationMask")
	int operationMask;

	@Column(name = "pendingPost", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	Post post;

	@Override
	public String toString() {
		// A mask of 6 prints as 110; a null post throws here.
		return "PendingPost [id=" + this.getId() + ", operationMask=" + Integer.toBinaryString(operationMask) + ", post ID=" + post.getId() + "]";
	}
}
