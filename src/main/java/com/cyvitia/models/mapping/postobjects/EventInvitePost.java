/*
 * Invitation request for one event; the three recipient fields default to empty strings, so an
 * unused one is still sent.
 */
package com.cyvitia.models.mapping.postobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class EventInvitePost {

	@Expose
	@Since(1)
	public String token;
	@Expose
	@Since(1)
	public String eventid;
	@Expose
	@Since(1)
	public String emails = "";
	@Expose
	@Since(1)
	public String extids = "";
	@Expose
	@Since(1)
	public String spontlyids = "";
}
