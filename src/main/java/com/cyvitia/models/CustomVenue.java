/*
 * A plain Parcelable holder for a venue typed in by hand, so it can travel between screens in
 * intents and bundles. writeToParcel and the private Parcel constructor write and read the same
 * fields in the same order, and CREATOR is how Android rebuilds the object from a parcel.
 */
package com.cyvitia.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A venue entered by hand when creating or editing an event.
 */
public class CustomVenue implements Parcelable {
	/**
	 * Stored as doubles and written first, ahead of the strings.
	 */
	public double latitude;
	public double longitude;
	public String venueName;
	public String addr1;
	public String addr2;
	public String city;
	public String county;
	public String postcode;
	public String country;
	public String address;

	public CustomVenue() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(venueName);
		dest.writeString(addr1);
		dest.writeString(addr2);
		dest.writeString(city);
		dest.writeString(county);
		dest.writeString(postcode);
		dest.writeString(country);
		dest.writeString(address);
	}

	/**
	 * Reads must follow writeToParcel exactly, two doubles and then eight strings; adding or
	 * moving a field means changing both methods, or later values are read into the wrong fields.
	 */
	private CustomVenue(Parcel in) {
		latitude = in.readDouble();
		longitude = in.readDouble();
		venueName = in.readString();
		addr1 = in.readString();
		addr2 = in.readString();
		city = in.readString();
		county = in.readString();
		postcode = in.readString();
		country = in.readString();
		address = in.readString();
	}

	public static final Parcelable.Creator<CustomVenue> CREATOR = new Parcelable.Creator<CustomVenue>() {
		public CustomVenue createFromParcel(Parcel in) {
			return new CustomVenue(in);
		}

		public CustomVenue[] newArray(int size) {
			return new CustomVenue[size];
		}
	};
}
