/*
 * Content report request holding the flagged item's id and type, the issue text, a token and a
 * user id.
 */
package com.cyvitia.models.mapping.postobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class FlagContentPost {

	@Expose
	@Since(1)
	public String token;
	@Expose
	@Since(1)
	public String flaggedid;
	@Expose
	@Since(1)
	public String type;
	@Expose
	@Since(1)	
	public String issue;
    @Expose
	@Since(1)	
    public String userid;
}
