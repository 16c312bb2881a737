/*
 * Vote reply with a voted flag and a vote count; missing values stay false and 0.
 */
package com.cyvitia.models.mapping.responseobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class VoteResponse {
	
	@Expose
	@Since(1)
	public boolean voted;
	@Expose
	@Since(1)
	public int votes;
}
