/*
 * Serializable invite record naming a contact, its source id and which channel it came from.
 */
package com.cyvitia.models;

import java.io.Serializable;

public class Invite implements Serializable {
	private static final long serialVersionUID = 142615112013L;

	public String name;
	public String email;
	public String sourceId;
	public InviteType type;

	public enum InviteType {
		FACEBOOK, CYVITIA, EMAIL
	}
}
