/*
 * Wrapper over one SharedPreferences store held in a static field. Static getters read that store
 * directly, while each instance queues its writes in its own lazily created Editor until commit
 * applies them. The protected constructor installs the store, and the public constructor refuses
 * to run before that has happened. Serializable values are stored as Base64 text of Java object
 * serialisation.
 */
package com.cyvitia;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Preferences {
	private static final String TAG = Preferences.class.getName();

	protected Preferences(final SharedPreferences preferences) {
		if (preferences == null) {
			throw new IllegalArgumentException();
		}

		Preferences.preferences = preferences;
	}

	public Preferences() {
		if (Preferences.preferences == null) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Shared by every instance and replaced each time the protected constructor runs.
	 */
	private static SharedPreferences preferences;

	/**
	 * Returned by getString for a missing key; use getStringOrNull to tell a missing key apart
	 * from a stored value.
	 */
	private static String defaultValue = "";

	public static String getString(String key) {
		return preferences.getString(key, defaultValue);
	}

	public static String getStringOrNull(String key) {
		return preferences.getString(key, null);
	}

	public final void putString(String key, String value) {
		getEditor().putString(key, value);
	}
	

	public final void commit() {
		// The editor is detached before apply, so later puts start a fresh batch; commit with
		// nothing queued does nothing.
		SharedPreferences.Editor aEditor = this.editor;
		this.editor = null;
		if (aEditor != null) {
			aEditor.apply();
		}
	}

	public SharedPreferences.Editor getEditor() {
		if (this.editor == null) {
			// Created on the first write and reused until commit.
			this.editor = Preferences.preferences.edit();
		}

		return this.editor;
	}

	private SharedPreferences.Editor editor;

	/**
	 * Reads the stored data only, so values queued on an uncommitted editor are not seen.
	 */
	public static boolean contains(String key) {
		return preferences.contains(key);
	}

	public static boolean getBooleanOrFalse(String key) {
		return preferences.getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public final Preferences putBoolean(String key, boolean value) {
		this.getEditor().putBoolean(key, value);
		return this;
	}

	public static long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public final Preferences putLong(String key, long value) {
		this.getEditor().putLong(key, value);
		return this;
	}

	/**
	 * A missing key reads as 0.
	 */
	public static int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public final Preferences remove(String key) {

		this.getEditor().remove(key);
		return this;
	}


	public final Preferences putSerializable(String key, Serializable value) {
		try {
			// A null value removes the key, so getSerializable then returns null.
			if (value == null) {
				this.getEditor().remove(key);
			} else {
				// 1024 is only the initial buffer size; the stream grows as needed.
				final ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
				final ObjectOutputStream out = new ObjectOutputStream(baos);
				out.writeObject(value);

				// Flag 0 is Base64.DEFAULT, which may insert line breaks; the decode in
				// getSerializable accepts them.
				this.getEditor().putString(key, new String(Base64.encode(baos.toByteArray(), 0)));
			}
		} catch (final IOException e) {
			// On failure nothing is queued, and the key keeps its stored value.
			Log.e(TAG, "Failed to serialise object: " + e.getMessage());
		}

		return this;
	}

	public static Serializable getSerializable(String key) {
		Serializable result = null;

		// Only strings written by putSerializable decode; any other string or a class that cannot
		// be loaded ends in the catch and gives null.
		final String serialised = Preferences.preferences.getString(key, null);
		if (serialised != null) {
			try {

				final byte[] bytes = Base64.decode(serialised, 0);

				result = (Serializable) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
			} catch (final Exception e) {
				Log.e(TAG, "Failed to de-serialise object: " + e.getMessage());
				result = null;
			}
		}

		return result;
	}

}
