/*
 * Persists a PostComment reference and an int operation mask as an ActiveAndroid row; the unique
 * column with REPLACE keeps one row per comment.
 */
package com.cyvitia.services;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyvitia.models.PostComment;

@Table(name = "PendingComment")
public class PendingComment extends Model {


	@Column(name = "operationMask")
	int operationMask;

	@Column(name = "pendingComment", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	PostComment pendingComment;

	@Override
	public String toString() {
		// Prints the mask in binary, so 5 shows as 101; a null pendingComment throws here.
		return "PendingComment [id=" + this.getId() + ", operationMask=" + Integer.toBinaryString(operationMask) + ", pendingComment ID=" + pendingComment.getId() + "]";
	}
}
