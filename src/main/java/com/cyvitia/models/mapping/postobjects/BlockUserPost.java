/*
 * Block or unblock request; block lacks @Expose, so Gson set to write only exposed fields skips
 * it.
 */
package com.cyvitia.models.mapping.postobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class BlockUserPost {

	@Expose
	@Since(1)
	public String token;
	@Expose
	@Since(1)
	public String subjectid;
    public boolean block = true;
    @Expose
	@Since(1)
    public String userid;
}
