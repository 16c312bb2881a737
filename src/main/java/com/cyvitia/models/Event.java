/*
 * ActiveAndroid model for an event, also read from JSON with unknown keys ignored. Static helpers
 * look events up by server id or local row id, list nearby, past and per-owner events, and reset
 * the nearby flag on every row. Because eventId is unique with REPLACE on conflict, saving an
 * event whose eventId already exists replaces the stored row instead of adding a duplicate.
 */
package com.cyvitia.models;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Table(name = "Event")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event extends Model {
	@Column(name = "eventId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	public String eventId;

	@Column(name = "name")
	public String name;

	@Column(name = "desc")
	public String desc;

	@Column(name = "venue")
	public EventVenue venue;

	@Column(name = "image")
	public String image;

	@Column(name = "shortUrl")
	public String shortUrl;

	@Column(name = "latitude")
	public float latitude;

	@Column(name = "longitude")
	public float longitude;

	@Column(name = "radius")
	public int radius;

	/**
	 * Set per event and cleared for every row by clearNearbyFlags; getNearbyEvents reads only rows
	 * where it is true.
	 */
	@Column(name = "isNearby")
	public boolean isNearby;

	@Column(name = "starts")
	public Date starts;

	@Column(name = "ends")
	public Date ends;

	@Column(name = "opens")
	public Date opens;

	@Column(name = "userId")
	public String userId;

	/**
	 * The JSON key is "private", a Java keyword, so the field takes another name and
	 * SerializedName maps it.
	 */
	@Column(name = "private")
	@SerializedName("private")
	public boolean isPrivate;

	@Column(name = "cancelled")
	public boolean cancelled;

	@Column(name = "bookmarkCount")
	public int bookmarkCount;

	@Column(name = "checkInCount")
	public int checkInCount;

	@Column(name = "weight")
	public int weight;

	@Column(name = "receivedAt")
	public Date receivedAt;

	@Column(name = "ticketUrl")
	public String ticketUrl;

	@Column(name = "isCurrentEvent")
	public boolean isCurrentEvent;

	public Event () {
		super();
	}

	/**
	 * Any NullPointerException thrown while building or running the query is swallowed, and the
	 * method then returns null as if no row matched.
	 */
	public static Event findByEventId(String eventId) {
		Event output = null;
		try{
			output = new Select()
					.from(Event.class)
					.where("eventId = ?", eventId)
					.executeSingle();
		}catch(NullPointerException ex){

		}

		return output;
	}

	/**
	 * Rows flagged nearby that also have a name, ordered by weight ascending.
	 */
	public static List<Event> getNearbyEvents() {
		return new Select()
			.from(Event.class)
			.where("isNearby = 1 AND name IS NOT NULL")
			.orderBy("weight")
			.execute();
	}

	public static List<Event> getPastEvents() {
		// Epoch milliseconds are the same in every zone, so the GMT calendar only fixes which
		// instant is "now".
		Long now = Calendar
			.getInstance(TimeZone.getTimeZone("GMT"))
			.getTimeInMillis();

		// Compares ends against now in milliseconds and sorts the most recently ended first.
		List<Event> output = new Select()
			.from(Event.class)
			.where("ends < ? AND name IS NOT NULL", now)
			.orderBy("ends DESC")
			.execute();

		// A null query result becomes an empty list, so callers never get null here.
		return (output == null) ? new ArrayList<Event>() : output;
	}

	/**
	 * Returns null for a null or empty userId; for the current user it includes private events,
	 * for anyone else only rows with private = 0.
	 */
	public static List<Event> getEventsByUser(String userId) {
		User currentUser = User.getCurrent();

		List<Event> result = null;

		if(!TextUtils.isEmpty(userId)){
			// User.getCurrent() must be non-null whenever userId is non-empty, or this comparison
			// throws.
			if(userId.equals(currentUser.userId)){
				result = new Select()
					.from(Event.class)
					.where("userId = ?", userId)
					.orderBy("weight")
					.execute();
			}else {
				result = new Select()
					.from(Event.class)
					.where("userId = ? and private = 0", userId)
					.orderBy("weight")
					.execute();
			}
		}
		return result;
	}

	/**
	 * Loads by the local row id, not by the server-side eventId string.
	 */
	public static Event getEventById(long eventId) {
		return Event.load(Event.class, eventId);
	}

	/**
	 * Writes isNearby = false to every Event row, with no where clause.
	 */
	public static void clearNearbyFlags() {
		new Update(Event.class)
			.set("isNearby = ?", false)
			.execute();
	}
}
