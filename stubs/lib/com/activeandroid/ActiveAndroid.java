// Stand-in for the ActiveAndroid ORM (not served by any registry): opens the database and runs transactions on it.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

/**
 * Models, serializers, database name and version come from the application meta-data AA_MODELS,
 * AA_SERIALIZERS (comma-separated class names), AA_DB_NAME and AA_DB_VERSION. Missing tables are
 * created on every open. Transactions are SQLiteDatabase's own: nested per thread, other threads
 * wait, and the outermost end commits only if every level was marked successful.
 */
public final class ActiveAndroid {
	private static SQLiteOpenHelper helper;

	private ActiveAndroid() {
	}

	public static synchronized void initialize(Context context, boolean loggingEnabled) {
		dispose();
		Registry.logging = loggingEnabled;
		Bundle metaData = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			metaData = info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(Registry.TAG, "No application meta-data", e);
		}
		Registry.configure(metaData);
		String name = "Application.db";
		int version = 1;
		if (metaData != null) {
			Object value = metaData.get("AA_DB_NAME");
			if (value != null) {
				name = value.toString();
			}
			value = metaData.get("AA_DB_VERSION");
			if (value instanceof Number) {
				version = ((Number) value).intValue();
			} else if (value != null) {
				version = Integer.parseInt(value.toString().trim());
			}
		}
		helper = new SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onConfigure(SQLiteDatabase db) {
				db.setForeignKeyConstraintsEnabled(true);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				// Tables are created in onOpen, which also runs after onCreate.
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// No migrations; onOpen adds tables that are missing.
			}

			@Override
			public void onOpen(SQLiteDatabase db) {
				Registry.createTables(db);
			}
		};
		Registry.setDatabase(helper.getWritableDatabase());
	}

	public static synchronized void dispose() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
		Registry.setDatabase(null);
	}

	public static void beginTransaction() {
		Registry.database().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		Registry.database().setTransactionSuccessful();
	}

	public static void endTransaction() {
		Registry.database().endTransaction();
	}
}
