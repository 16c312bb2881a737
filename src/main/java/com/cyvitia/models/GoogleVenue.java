/*
 * Venue from a Google place lookup that extends EventVenue and can travel between Android
 * components as a Parcelable. Only the fields listed in writeToParcel survive; the private
 * constructor reads them back in the same order, and CREATOR exposes that constructor to the
 * platform.
 */
package com.cyvitia.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleVenue extends EventVenue implements Parcelable {
	public String address;
	public String placeId;
	public GoogleVenueDetail detail;

	public GoogleVenue() {

	}

	@Override
	public int describeContents() {
		// Reports no file descriptors among the parcelled fields.
		return 0;
	}

	/**
	 * The fields declared here plus the inherited name and coordinates are written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.address);
		dest.writeFloat(this.latitude);
		dest.writeFloat(this.longitude);
		dest.writeString(this.placeId);
		// Flags 0 are passed on; a null detail is written as a null marker and read back as null.
		dest.writeParcelable(this.detail, 0);
	}

	/**
	 * Reads must match writeToParcel's order and types exactly; reordering either side shifts
	 * every later field.
	 */
	private GoogleVenue(Parcel in) {
		this.name = in.readString();
		this.address = in.readString();
		this.latitude = in.readFloat();
		this.longitude = in.readFloat();
		this.placeId = in.readString();
		// Uses GoogleVenueDetail's class loader so the nested parcelable's class can be resolved.
		this.detail = in.readParcelable(GoogleVenueDetail.class.getClassLoader());
	}

	public static final android.os.Parcelable.Creator<GoogleVenue> CREATOR
			= new android.os.Parcelable.Creator<GoogleVenue>() {
		public GoogleVenue createFromParcel(Parcel in) {
			return new GoogleVenue(in);
		}

		public GoogleVenue[] newArray(int size) {
			return new GoogleVenue[size];
		}
	};
}
