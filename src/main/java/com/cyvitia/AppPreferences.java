/*
 * Preferences subclass whose constructor installs the given SharedPreferences as the shared static
 * store and keeps the application.
 */
package com.cyvitia;

import android.content.SharedPreferences;

final class AppPreferences extends Preferences {

	protected AppPreferences(ApplicationBase application,	SharedPreferences preferences) 
	{
		super(preferences);

		this.application = application;
	}

	final ApplicationBase application;
}
