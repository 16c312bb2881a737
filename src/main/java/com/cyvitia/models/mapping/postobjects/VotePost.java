/*
 * Vote request naming the post by id, alongside the access token.
 */
package com.cyvitia.models.mapping.postobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class VotePost {

	@Expose
	@Since(1)
	public String token;
	@Expose
	@Since(1)
	public String postid;
}
