/*
 * Follow request for a subject id; the follow flag defaults to true and, lacking @Expose, is
 * skipped by exposed-only Gson.
 */
package com.cyvitia.models.mapping.postobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class FollowUserPost {

	@Expose
	@Since(1)
	public String token;
	@Expose
	@Since(1)
	public String subjectid;
    @Expose
	@Since(1)
    public String userid;
	public boolean follow = true;
}
