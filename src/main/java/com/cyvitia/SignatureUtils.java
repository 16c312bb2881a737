package com.cyvitia;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Request signing helper; the digest is the one AppHelpers computes.
 */
public final class SignatureUtils {

	private SignatureUtils() {
	}

	public static String hmacSha1Hex(String message, String hmacKey) throws GeneralSecurityException, UnsupportedEncodingException {
		return AppHelpers.hmacSha1Hex(message, hmacKey);
	}
}
