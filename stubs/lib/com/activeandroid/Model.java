// Stand-in for the ActiveAndroid ORM (not served by any registry): base class of stored models, keyed by the row id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public abstract class Model {
	/** Row id; null until the model is saved or when it was loaded from a row without one. */
	Long mId;

	public Model() {
	}

	public final Long getId() {
		return mId;
	}

	/** Inserts the row and takes its id, or updates the row with this id. */
	public Long save() {
		SQLiteDatabase db = Registry.database();
		String table = Registry.quote(Registry.tableName(getClass()));
		ContentValues values = Registry.toValues(this);
		if (mId != null) {
			String[] args = { mId.toString() };
			if (values.size() == 0 || db.update(table, values, Registry.quote(Registry.ID) + "=?", args) > 0) {
				Registry.cacheSaved(this, false);
				return mId;
			}
			// The row is gone (deleted or replaced); store it again under the same id.
			values.put(Registry.quote(Registry.ID), mId);
		}
		long id = db.insert(table, Registry.quote(Registry.ID), values);
		mId = (id == -1) ? null : id;
		Registry.cacheSaved(this, true);
		return mId;
	}

	public void delete() {
		if (mId != null) {
			delete(getClass(), mId);
		}
	}

	/** Deletes the row with this id from the model's table. */
	public static void delete(Class<? extends Model> type, long id) {
		Registry.database().delete(Registry.quote(Registry.tableName(type)),
				Registry.quote(Registry.ID) + "=?", new String[] { String.valueOf(id) });
		Registry.evict(type, id);
	}

	/** Returns the model stored under this row id (the cached object, refreshed from the row), or null. */
	public static <T extends Model> T load(Class<T> type, long id) {
		return Registry.loadById(type, id, new HashMap<String, Model>(), false);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Model) || mId == null) {
			return false;
		}
		Model other = (Model) obj;
		return mId.equals(other.mId)
				&& Registry.tableName(getClass()).equals(Registry.tableName(other.getClass()));
	}

	@Override
	public int hashCode() {
		return (mId == null) ? System.identityHashCode(this)
				: 31 * Registry.tableName(getClass()).hashCode() + mId.hashCode();
	}
}
