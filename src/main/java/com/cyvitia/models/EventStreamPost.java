/*
 * ActiveAndroid table model with no declared columns beyond the inherited id.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "EventStreamPost")
public class EventStreamPost extends Model {
	public EventStreamPost() {
		super();
	}
}
