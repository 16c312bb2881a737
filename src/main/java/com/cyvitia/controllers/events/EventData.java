/*
 * Holds the fields collected while creating an event and carries them between activities as a
 * Parcelable. writeToParcel and the private Parcel constructor mirror each other field by field,
 * and CREATOR connects the constructor to Android's unparcelling. The three dates are flattened to
 * epoch milliseconds, and the optional image is stored as a length followed by its bytes.
 */
package com.cyvitia.controllers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvitia.models.CustomVenue;
import com.cyvitia.models.EventVenue;
import com.cyvitia.models.GoogleVenue;

import java.util.Date;

public class EventData implements Parcelable {
	
	public static final Parcelable.Creator<EventData> CREATOR
    = new Parcelable.Creator<EventData>() {
			public EventData createFromParcel(Parcel in) {
				return new EventData(in);
				}
			
			public EventData[] newArray(int size) {
				return new EventData[size];
				}
			};
	public String name;
	public Date openDate;
	public Date startDate;
	public Date endDate;
	public int radius;
	public GoogleVenue googleVenue;
	public CustomVenue customVenue;
	public EventVenue eventVenue;
	public String description;
	public boolean isPrivate;
	private byte[] imageBytes;
	
	public EventData() { }
	
	public int describeContents() {
	    return 0;
	}
	
	/**
	 * Field order here must match the reading constructor exactly. openDate, startDate and
	 * endDate must be non-null, since getTime() is called on each.
	 */
	public void writeToParcel(Parcel out, int arg1) {
	    // write your object's data to the passed-in Parcel
		out.writeString(name);
		out.writeLong(openDate.getTime());
		out.writeLong(startDate.getTime());
		out.writeLong(endDate.getTime());
		out.writeInt(radius);
		out.writeString(description);
		out.writeByte((byte) (isPrivate ? 1 : 0));
		// Each venue may be null; the second argument is passed as writeParcelable's flags, not as
		// a position.
		out.writeParcelable(eventVenue, 0);
		out.writeParcelable(googleVenue, 1);
		out.writeParcelable(customVenue, 2);
		
		// A null image is written as length 0 plus an empty array, so the reader always finds both
		// items in the same order.
		if (imageBytes != null) {
			out.writeInt(imageBytes.length);
			out.writeByteArray(imageBytes);
		} else {
			out.writeInt(0);
			out.writeByteArray(new byte[0]);
		}
	}
	
	private EventData(Parcel in) {
	    // read your object's data from the passed-in Parcel
		name = in.readString();
		openDate = new Date(in.readLong());
		startDate = new Date(in.readLong());
		endDate = new Date(in.readLong());
		radius = in.readInt();
		description = in.readString();
		isPrivate = in.readByte() == 1;	 
		eventVenue = in.readParcelable(EventVenue.class.getClassLoader());
		googleVenue = in.readParcelable(GoogleVenue.class.getClassLoader());
		customVenue = in.readParcelable(CustomVenue.class.getClassLoader());
	    
	    // The length prefix sizes the buffer because readByteArray needs an array exactly as long
	    // as the one written; a 2048-byte image allocates 2048 bytes here.
	    int imgLength = in.readInt();
	    if (imgLength > 0) {
	    	imageBytes = new byte[imgLength];
	    	in.readByteArray(imageBytes);
	    } else {
	    	// With length 0, the empty array written for a missing image is consumed and
	    	// imageBytes stays null.
	    	in.readByteArray(new byte[0]);
	    }
	}
}
