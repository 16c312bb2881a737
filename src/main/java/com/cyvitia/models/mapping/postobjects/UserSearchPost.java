/*
 * User search request pairing the access token with the search terms string.
 */
package com.cyvitia.models.mapping.postobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class UserSearchPost {

	@Expose
	@Since(1)
	public String token;
	@Expose
	@Since(1)
	public String terms;
}
