package com.cyvitia.services;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable object that holds data for an outboxed post.
 */
public class OutboxPostParcel implements Parcelable {
    final long postId;
    final long pendingPostId;
    final String text;
    final Uri image;

    /**
     * Ctor for a post; the pending post id is set to -1 and the image is empty
     * 
     * @param postId  post id
     * @param text post text
     */
    public OutboxPostParcel(long postId, String text) {
        // postId must be 0 or more; -1 marks a pending post. Text is stored as given, null
        // included.
        if (postId < 0) {
            throw new IllegalArgumentException();
        }
        this.postId = postId;
        this.text = text;
        this.pendingPostId = -1;
        this.image = Uri.EMPTY;
    }

    /**
     * Ctor for a pending post; the post id is set to -1
     * 
     * @param pendingPostId pending post id
     * @param text post text or null
     * @param image image uri or null
     */
    public OutboxPostParcel(long pendingPostId, String text, Uri image) {
        if (pendingPostId < 0) {
            throw new IllegalArgumentException();
        }
        this.postId = -1;
        this.pendingPostId = pendingPostId;
        // Null text and image are turned into "" and Uri.EMPTY, so a pending post holds no nulls
        // in these fields.
        this.text = text == null ? "" : text;
        this.image = image == null ? Uri.EMPTY : image;
    }

    // Creator used when reading the data from the parcel
    public static final Parcelable.Creator<OutboxPostParcel> CREATOR = new Creator<OutboxPostParcel>() {
        @Override
        public OutboxPostParcel[] newArray(final int size) {
            return new OutboxPostParcel[size];
        }

        @Override
        public OutboxPostParcel createFromParcel(Parcel in) {
            return new OutboxPostParcel(in);
        }
    };

    /**
     * Ctor used when reading data from the parcel
     * 
     * @param in source parcel
     */
    public OutboxPostParcel(Parcel in) {
        // The read order must match writeToParcel: postId, pendingPostId, text, image.
        this.postId = in.readLong();
        this.pendingPostId = in.readLong();
        this.text = in.readString();
        // The image is read with Uri's class loader, matching writeParcelable in writeToParcel.
        this.image = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(postId);
        out.writeLong(pendingPostId);
        out.writeString(text);
        out.writeParcelable(image, flags);
    }

}
