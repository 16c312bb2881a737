/*
 * A Parcelable holder for the address parts taken from a Google Places detail result, each kept in
 * its own field. The object is carried between screens by writing its seven strings to a parcel
 * and reading them back in the same order through CREATOR.
 */
package com.cyvitia.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address parts of a Google Places detail result, by component type.
 */
public class GoogleVenueDetail implements Parcelable {
	/**
	 * Every field may be null, since Parcel's writeString and readString accept null.
	 */
	public String name;
	public String sublocality;
	public String locality;
	public String country;
	public String postalCode;
	public String route;
	public String streetNumber;

	public GoogleVenueDetail() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(sublocality);
		dest.writeString(locality);
		dest.writeString(country);
		dest.writeString(postalCode);
		dest.writeString(route);
		dest.writeString(streetNumber);
	}

	/**
	 * Reads the seven strings in the order writeToParcel wrote them; changing one method without
	 * the other mixes up fields.
	 */
	private GoogleVenueDetail(Parcel in) {
		name = in.readString();
		sublocality = in.readString();
		locality = in.readString();
		country = in.readString();
		postalCode = in.readString();
		route = in.readString();
		streetNumber = in.readString();
	}

	public static final Parcelable.Creator<GoogleVenueDetail> CREATOR = new Parcelable.Creator<GoogleVenueDetail>() {
		public GoogleVenueDetail createFromParcel(Parcel in) {
			return new GoogleVenueDetail(in);
		}

		public GoogleVenueDetail[] newArray(int size) {
			return new GoogleVenueDetail[size];
		}
	};
}
