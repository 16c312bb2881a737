/*
 * Login request holding email and password fields, Facebook id and tokens, and device, client,
 * consumer key, signature, timestamp, nonce, mode and platform fields.
 */
package com.cyvitia.models.mapping.postobjects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

// Ignores the unknown properties
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginPost {
	@Expose
	@Since(1)
	public String email;

	@Expose
	@Since(1)
	public String password;

	@Expose
	@Since(1)
	public String facebookid;

	@Expose
	@Since(1)
	public String facebookaccesstoken;

	@Expose
	@Since(1)
	public String devicetoken;

	@Expose
	@Since(1)
	public String clientid;

	@Expose
	@Since(1)
	public String consumerkey;

	/**
	 * A primitive int, so an unset version is written as 0 rather than left out like a null
	 * String.
	 */
	@Expose
	@Since(1)
	public int version;

	@Expose
	@Since(1)
	public String signature;

	@Expose
	@Since(1)
	public String mode;

	@Expose
	@Since(1)
	public String timestamp;

	@Expose
	@Since(1)
	public String photourl;

	@Expose
	@Since(1)
	public String nonce;

	@Expose
	@Since(1)
	public String platform;

	@Expose
	@Since(1)
	public String facebookthirdpartyid;
}
