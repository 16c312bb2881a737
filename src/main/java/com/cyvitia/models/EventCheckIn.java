/*
 * ActiveAndroid model where each row records a user checking in at an event, with a weight. Both
 * foreign-key columns declare cascade on delete; helpers delete an event's check-ins or fetch one
 * user's check-in.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "EventCheckIn")
public class EventCheckIn extends Model {
	@Column(name = "event", onDelete = Column.ForeignKeyAction.CASCADE)
	public Event event;

	@Column(name = "user", onDelete = Column.ForeignKeyAction.CASCADE)
	public User user;

	@Column(name = "weight")
	public int weight;

	public EventCheckIn() {
		super();
	}

	/**
	 * Removes every user's check-in for this event.
	 */
	public static void deleteCheckInsForEvent(Event event) {
		new Delete()
			.from(EventCheckIn.class)
			.where("event = ?", event.getId())
			.execute();
	}

	/**
	 * Takes user before event, the reverse of the query's column order; returns the first match or
	 * null.
	 */
	public static EventCheckIn findCheckIn(
			User user,
			Event event
	) {
		return new Select()
			.from(EventCheckIn.class)
			.where("event = ? AND user = ?", event.getId(), user.getId())
			.executeSingle();
	}
}
