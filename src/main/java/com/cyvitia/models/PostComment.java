/*
 * ActiveAndroid model for a comment on a post, stored in the table named "Comment". It keeps the
 * author's id, name and photo inline instead of linking a User row. Static helpers find or delete
 * a comment by its unique server commentId; saving a known commentId replaces the existing row.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Date;

@Table(name = "Comment")
public class PostComment extends Model {
	@Column(name = "commentId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	public String commentId;

	@Column(name = "text")
	public String text;

	@Column(name = "post")
	public Post post;

	@Column(name = "event")
	public Event event;

	@Column(name = "userId")
	public String userId;

	@Column(name = "userName")
	public String userName;

	@Column(name = "userPhoto")
	public String userPhoto;

	@Column(name = "created")
	public Date created;

	public PostComment() {
		super();
	}

	/**
	 * Returns null when no row has this commentId.
	 */
	public static PostComment findByCommentId(final String commentId) {
		return new Select()
				.from(PostComment.class)
				.where("commentId = ?", commentId)
				.executeSingle();
	}

	/**
	 * Deletes by server commentId; with none matching, nothing changes.
	 */
	public static void deleteComment(final String commentId) {
		new Delete()
				.from(PostComment.class)
				.where("commentId = ?", commentId)
				.execute();
	}
}
