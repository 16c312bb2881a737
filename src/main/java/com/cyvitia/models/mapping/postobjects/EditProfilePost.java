/*
 * Profile edit request; dob and gender default to empty strings, so Gson sends them as "" instead
 * of dropping a null.
 */
package com.cyvitia.models.mapping.postobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class EditProfilePost {

	@Expose
	@Since(1)
	public String token;
	@Expose
	@Since(1)
	public String firstname;
	@Expose
	@Since(1)
	public String lastname;
	@Expose
	@Since(1)
	public String email;
	@Expose
	@Since(1)
	public String dob = "";
	@Expose
	@Since(1)
	public String gender = "";
}
