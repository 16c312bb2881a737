/*
 * An ActiveAndroid row for a server venue that is also Parcelable, so one object can be stored
 * locally and passed between screens. findByVenueId looks a row up by the server key, and the
 * unique venueId column makes a save of a known venue replace the stored row.
 */
package com.cyvitia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * A venue stored on the server, keyed by venueId. Its coordinates are the event's loc.
 */
@Table(name = "EventVenue")
public class EventVenue extends Model implements Parcelable {
	/**
	 * Saving a venue whose venueId is already stored replaces that row rather than adding a
	 * duplicate.
	 */
	@Column(name = "venueId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	public String venueId;

	@Column(name = "name")
	public String name;

	@Column(name = "addr1")
	public String addr1;

	@Column(name = "addr2")
	public String addr2;

	@Column(name = "city")
	public String city;

	@Column(name = "county")
	public String county;

	@Column(name = "postcode")
	public String postcode;

	@Column(name = "country")
	public String country;

	/**
	 * Floats, unlike the doubles in CustomVenue; the parcel writes them as floats too.
	 */
	@Column(name = "latitude")
	public float latitude;

	@Column(name = "longitude")
	public float longitude;

	public EventVenue() {
		super();
	}

	/**
	 * executeSingle gives the first matching row, or null when no venue with that id is stored.
	 */
	public static EventVenue findByVenueId(String venueId) {
		return new Select()
				.from(EventVenue.class)
				.where("venueId = ?", venueId)
				.executeSingle();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the column values are written: eight strings and then the two floats. The Model's
		// own row id is not part of the parcel.
		dest.writeString(venueId);
		dest.writeString(name);
		dest.writeString(addr1);
		dest.writeString(addr2);
		dest.writeString(city);
		dest.writeString(county);
		dest.writeString(postcode);
		dest.writeString(country);
		dest.writeFloat(latitude);
		dest.writeFloat(longitude);
	}

	/**
	 * Must read in the same order as writeToParcel; a mismatch shifts the strings and breaks the
	 * coordinates.
	 */
	private EventVenue(Parcel in) {
		venueId = in.readString();
		name = in.readString();
		addr1 = in.readString();
		addr2 = in.readString();
		city = in.readString();
		county = in.readString();
		postcode = in.readString();
		country = in.readString();
		latitude = in.readFloat();
		longitude = in.readFloat();
	}

	public static final Parcelable.Creator<EventVenue> CREATOR = new Parcelable.Creator<EventVenue>() {
		public EventVenue createFromParcel(Parcel in) {
			return new EventVenue(in);
		}

		public EventVenue[] newArray(int size) {
			return new EventVenue[size];
		}
	};
}
