/*
 * Checks form input; isValidEmail rejects null or empty text, then requires the whole string to
 * match Android's EMAIL_ADDRESS pattern.
 */
package com.cyvitia.managers;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of form input.
 */
public final class Validator {

	private Validator() {
	}

	public static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
