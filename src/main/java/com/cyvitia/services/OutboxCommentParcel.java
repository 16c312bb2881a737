package com.cyvitia.services;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Parcelable object that holds data for an outboxed comment
 */
public class OutboxCommentParcel implements Parcelable {
	final long postId;
	final String parentKey;
	final long pendingCommentId;
	final String text;

	/**
	 * Ctor for a comment with a parent key; the pending comment id is set to -1
	 * @param postId post id
	 * @param text comment text
	 * @param parentKey parent key
	 */
	public OutboxCommentParcel(long postId, String text, String parentKey) {
		// A parent-keyed comment needs a non-empty key and non-empty text. postId is not checked,
		// so any value is accepted.
		if (TextUtils.isEmpty(parentKey) || TextUtils.isEmpty(text)) {
			throw new IllegalArgumentException();
		}
		this.postId = postId;
		this.text = text;
		this.parentKey = parentKey;
		// -1 marks "no pending comment"; the pending constructor rejects negative ids, so the two
		// kinds stay distinguishable.
		this.pendingCommentId = -1;
	}

    /**
     * Ctor for a pending comment; the post id is set to -1 and the parent key is empty
     * @param pendingCommentId pending comment id
     * @param text comment text
     */
    public OutboxCommentParcel(long pendingCommentId, String text) {
        // The id must be 0 or more, because -1 is the marker the other constructor uses for "not
        // pending".
        if (TextUtils.isEmpty(text) || pendingCommentId < 0) {
            throw new IllegalArgumentException("Text is empty or invalid pendingComment id.");
        }
        this.pendingCommentId = pendingCommentId;
        this.text = text;
        this.parentKey = "";
        this.postId = -1;
    }

    // Creator used when reading the data from the parcel
    public static final Parcelable.Creator<OutboxCommentParcel> CREATOR = new Creator<OutboxCommentParcel>() {
		@Override
		public OutboxCommentParcel[] newArray(final int size) {
			return new OutboxCommentParcel[size];
		}

		@Override
		public OutboxCommentParcel createFromParcel(Parcel in) {
			return new OutboxCommentParcel(in);
		}
	};

	/**
	 * Ctor used when reading data from the parcel
	 * @param in source parcel
	 */
	public OutboxCommentParcel(Parcel in) {
		// The read order must match writeToParcel (postId, parentKey, text, pendingCommentId), not
		// the field declaration order. This constructor does no validation.
		this.postId = in.readLong();
		this.parentKey = in.readString();
		this.text = in.readString();
		this.pendingCommentId = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Keep this order in step with the Parcel constructor; a mismatch reads values into the
		// wrong fields.
		out.writeLong(postId);
		out.writeString(parentKey);
		out.writeString(text);
		out.writeLong(pendingCommentId);
	}

}
