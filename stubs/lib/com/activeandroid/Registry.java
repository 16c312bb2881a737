// Stand-in for the ActiveAndroid ORM (not served by any registry): registered models and serializers, schema, and row mapping.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.DateSerializer;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internal helper shared by {@link ActiveAndroid}, {@link Model} and the query classes.
 */
public final class Registry {
	static final String TAG = "ActiveAndroid";
	static final String ID = "Id";

	private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();
	private static final Map<Class<?>, TypeSerializer> SERIALIZERS = new ConcurrentHashMap<Class<?>, TypeSerializer>();
	private static volatile List<Class<? extends Model>> models = Collections.emptyList();
	private static volatile SQLiteDatabase database;
	static volatile boolean logging;

	private Registry() {
	}

	static final class ColumnInfo {
		final Field field;
		final String name;
		final Column column;

		ColumnInfo(Field field, String name, Column column) {
			this.field = field;
			this.name = name;
			this.column = column;
		}
	}

	static final class TableInfo {
		final String name;
		final List<ColumnInfo> columns;

		TableInfo(String name, List<ColumnInfo> columns) {
			this.name = name;
			this.columns = columns;
		}
	}

	// ----- registration

	static void configure(Bundle metaData) {
		SERIALIZERS.clear();
		TABLES.clear();
		// Only Date gets a built-in serializer in this stub; ActiveAndroid itself also registers
		// serializers for other types, Calendar among them.
		register(new DateSerializer());
		for (String name : split(metaData, "AA_SERIALIZERS")) {
			Class<?> type = classFor(name);
			if (type == null) {
				continue;
			}
			if (!TypeSerializer.class.isAssignableFrom(type)) {
				Log.w(TAG, "Skipped serializer " + name + ": not a TypeSerializer");
				continue;
			}
			register((TypeSerializer) newInstance(type));
		}
		List<Class<? extends Model>> found = new ArrayList<Class<? extends Model>>();
		// Models come only from the AA_MODELS list here; ActiveAndroid itself, when that list is
		// absent, scans the app's classes for Model subclasses instead.
		for (String name : split(metaData, "AA_MODELS")) {
			Class<?> type = classFor(name);
			if (type == null) {
				continue;
			}
			if (!Model.class.isAssignableFrom(type) || type.getAnnotation(Table.class) == null) {
				Log.w(TAG, "Skipped model " + name + ": not a Model with its own @Table");
				continue;
			}
			found.add(type.asSubclass(Model.class));
		}
		models = found;
	}

	static void setDatabase(SQLiteDatabase db) {
		database = db;
		clearCache();
	}

	private static void register(TypeSerializer serializer) {
		SERIALIZERS.put(serializer.getDeserializedType(), serializer);
	}

	private static List<String> split(Bundle metaData, String key) {
		List<String> out = new ArrayList<String>();
		Object value = (metaData == null) ? null : metaData.get(key);
		if (value != null) {
			for (String part : String.valueOf(value).split(",")) {
				part = part.trim();
				if (part.length() > 0) {
					out.add(part);
				}
			}
		}
		return out;
	}

	private static Class<?> classFor(String name) {
		try {
			return Class.forName(name, true, Registry.class.getClassLoader());
		} catch (ClassNotFoundException | LinkageError e) {
			Log.w(TAG, "Skipped " + name + ": class not found", e);
			return null;
		}
	}

	static <T> T newInstance(Class<T> type) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot instantiate " + type.getName(), e);
		}
	}

	// ----- schema

	public static SQLiteDatabase database() {
		SQLiteDatabase db = database;
		if (db == null) {
			throw new IllegalStateException("ActiveAndroid is not initialized");
		}
		return db;
	}

	public static String tableName(Class<?> type) {
		return info(type).name;
	}

	public static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	static TableInfo info(Class<?> type) {
		TableInfo info = TABLES.get(type);
		if (info == null) {
			String name = type.getSimpleName();
			for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
				Table table = c.getAnnotation(Table.class);
				if (table != null) {
					name = table.name();
					break;
				}
			}
			// A subclass field wins over a superclass column of the same name.
			Map<String, ColumnInfo> columns = new LinkedHashMap<String, ColumnInfo>();
			for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Column column = field.getAnnotation(Column.class);
					if (column == null || Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					String columnName = column.name().length() > 0 ? column.name() : field.getName();
					String key = columnName.toLowerCase(Locale.US);
					if (!columns.containsKey(key) && !key.equals("id")) {
						field.setAccessible(true);
						columns.put(key, new ColumnInfo(field, columnName, column));
					}
				}
			}
			info = new TableInfo(name, new ArrayList<ColumnInfo>(columns.values()));
			TABLES.put(type, info);
		}
		return info;
	}

	static void createTables(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			for (Class<? extends Model> type : models) {
				TableInfo info = info(type);
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
						.append(quote(info.name)).append(" (")
						.append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				for (ColumnInfo column : info.columns) {
					Class<?> fieldType = column.field.getType();
					sql.append(", ").append(quote(column.name)).append(' ').append(sqlType(fieldType));
					if (column.column.unique()) {
						sql.append(" UNIQUE ON CONFLICT ").append(column.column.onUniqueConflict().name());
					}
					// Only CASCADE columns get a REFERENCES constraint; plain references are unchecked.
					if (column.column.onDelete() == Column.ForeignKeyAction.CASCADE
							&& Model.class.isAssignableFrom(fieldType)) {
						// ActiveAndroid itself writes a REFERENCES clause, with both ON DELETE and
						// ON UPDATE actions, for every Model-typed column; this stub writes one
						// only for CASCADE, and without ON UPDATE.
						sql.append(" REFERENCES ").append(quote(tableName(fieldType)))
								.append('(').append(quote(ID)).append(") ON DELETE CASCADE");
					}
				}
				sql.append(')');
				log(sql.toString());
				db.execSQL(sql.toString());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static String sqlType(Class<?> type) {
		TypeSerializer serializer = SERIALIZERS.get(type);
		if (serializer != null) {
			type = serializer.getSerializedType();
		}
		if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
			return "TEXT";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		// Integral numbers, booleans (0/1) and Model references (row id).
		return "INTEGER";
	}

	// ----- writing

	static ContentValues toValues(Model model) {
		ContentValues values = new ContentValues();
		for (ColumnInfo column : info(model.getClass()).columns) {
			Object value;
			try {
				value = column.field.get(model);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			String key = quote(column.name);
			TypeSerializer serializer = SERIALIZERS.get(column.field.getType());
			if (serializer != null) {
				value = serializer.serialize(value);
			}
			if (value == null) {
				values.putNull(key);
			} else if (value instanceof Model) {
				values.put(key, ((Model) value).getId());
			} else if (value instanceof Boolean) {
				values.put(key, ((Boolean) value) ? 1 : 0);
			} else if (value instanceof Float || value instanceof Double) {
				values.put(key, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(key, ((Number) value).longValue());
			} else if (value instanceof byte[]) {
				values.put(key, (byte[]) value);
			} else if (value instanceof Enum) {
				values.put(key, ((Enum<?>) value).name());
			} else {
				values.put(key, value.toString());
			}
		}
		return values;
	}

	/** Turns a query argument into its bound string; null is refused. */
	public static String toBindArg(Object arg) {
		if (arg == null) {
			throw new NullPointerException("Null bind argument");
		}
		TypeSerializer serializer = SERIALIZERS.get(arg.getClass());
		if (serializer != null) {
			arg = serializer.serialize(arg);
		}
		if (arg instanceof Boolean) {
			return ((Boolean) arg) ? "1" : "0";
		}
		if (arg instanceof Model) {
			Long id = ((Model) arg).getId();
			if (id == null) {
				throw new NullPointerException("Bind argument is an unsaved model");
			}
			return id.toString();
		}
		if (arg instanceof Enum) {
			return ((Enum<?>) arg).name();
		}
		return arg.toString();
	}

	// ----- identity cache: one model object per (table, row id). Only map lookups hold the lock, never a
	// database call (a transaction on another thread holds the connection and may wait for the lock).

	private static final Map<String, Model> CACHE = new HashMap<String, Model>();

	private static String cacheKey(Class<?> type, long id) {
		return tableName(type) + "#" + id;
	}

	private static void clearCache() {
		synchronized (CACHE) {
			CACHE.clear();
		}
	}

	/** A saved model becomes the cached one; an insert replaces whatever was cached under its id. */
	static void cacheSaved(Model model, boolean inserted) {
		if (model.mId == null) {
			return;
		}
		String key = cacheKey(model.getClass(), model.mId);
		synchronized (CACHE) {
			if (inserted || !CACHE.containsKey(key)) {
				CACHE.put(key, model);
			}
		}
	}

	static void evict(Class<?> type, long id) {
		synchronized (CACHE) {
			CACHE.remove(cacheKey(type, id));
		}
	}

	/** Forgets the table's models (after a DELETE statement). */
	public static void evictTable(Class<?> type) {
		String prefix = tableName(type) + "#";
		synchronized (CACHE) {
			CACHE.keySet().removeIf(key -> key.startsWith(prefix));
		}
	}

	private static Model cached(String key) {
		synchronized (CACHE) {
			return CACHE.get(key);
		}
	}

	/** Caches a freshly read model; if another thread cached one meanwhile, that one takes the values. */
	private static <T extends Model> T publish(Class<T> type, String key, T model) {
		synchronized (CACHE) {
			Model existing = CACHE.get(key);
			if (!type.isInstance(existing) || existing == model) {
				CACHE.put(key, model);
				return model;
			}
			for (ColumnInfo column : info(type).columns) {
				try {
					column.field.set(existing, column.field.get(model));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			return type.cast(existing);
		}
	}

	// ----- reading

	public static <T extends Model> List<T> query(Class<T> type, String sql, String[] args) {
		log(sql);
		Cursor cursor = database().rawQuery(sql, args);
		try {
			return fromCursor(type, cursor, new HashMap<String, Model>());
		} finally {
			cursor.close();
		}
	}

	/**
	 * The model of this row: the cached object (refreshed from the row unless {@code useCached}), else a new
	 * one; null if there is no such row. {@code loading} holds the rows this read already reached.
	 */
	static <T extends Model> T loadById(Class<T> type, long id, Map<String, Model> loading, boolean useCached) {
		String key = cacheKey(type, id);
		Model known = loading.get(key);
		if (!type.isInstance(known) && useCached) {
			known = cached(key);
		}
		if (type.isInstance(known)) {
			return type.cast(known);
		}
		String sql = "SELECT * FROM " + quote(tableName(type)) + " WHERE " + quote(ID) + "=?";
		log(sql);
		Cursor cursor = database().rawQuery(sql, new String[] { String.valueOf(id) });
		try {
			List<T> list = fromCursor(type, cursor, loading);
			if (list.isEmpty()) {
				evict(type, id);
				return null;
			}
			return list.get(0);
		} finally {
			cursor.close();
		}
	}

	private static <T extends Model> List<T> fromCursor(Class<T> type, Cursor cursor, Map<String, Model> loading) {
		// Column names match case-insensitively; the first column of a name wins.
		Map<String, Integer> indexes = new HashMap<String, Integer>();
		String[] names = cursor.getColumnNames();
		for (int i = 0; i < names.length; i++) {
			String key = names[i].toLowerCase(Locale.US);
			if (!indexes.containsKey(key)) {
				indexes.put(key, i);
			}
		}
		Integer idIndex = indexes.get("id");
		TableInfo info = info(type);
		List<T> out = new ArrayList<T>();
		while (cursor.moveToNext()) {
			Long id = (idIndex == null || cursor.isNull(idIndex)) ? null : cursor.getLong(idIndex);
			String key = info.name + "#" + id;
			Model seen = (id == null) ? null : loading.get(key);
			if (type.isInstance(seen)) {
				out.add(type.cast(seen));
				continue;
			}
			// A cached model is refreshed from the row in place; a new one is cached once filled.
			Model cached = (id == null) ? null : cached(key);
			T model = type.isInstance(cached) ? type.cast(cached) : newInstance(type);
			model.mId = id;
			if (id != null) {
				// Known before its references load, so a loop back to this row reuses it.
				loading.put(key, model);
			}
			for (ColumnInfo column : info.columns) {
				Integer index = indexes.get(column.name.toLowerCase(Locale.US));
				if (index != null) {
					setField(model, column.field, cursor, index, loading);
				}
			}
			out.add((id == null || model == cached) ? model : publish(type, key, model));
		}
		return out;
	}

	private static void setField(Model model, Field field, Cursor cursor, int index, Map<String, Model> loading) {
		Class<?> type = field.getType();
		Object value;
		TypeSerializer serializer = SERIALIZERS.get(type);
		if (serializer != null) {
			value = serializer.deserialize(read(cursor, index, serializer.getSerializedType()));
		} else if (Model.class.isAssignableFrom(type)) {
			value = cursor.isNull(index) ? null
					: loadById(type.asSubclass(Model.class), cursor.getLong(index), loading, true);
		} else {
			value = read(cursor, index, type);
		}
		if (value == null && type.isPrimitive()) {
			return;
		}
		try {
			field.set(model, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (cursor.isNull(index)) {
			return null;
		}
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		}
		if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			return s.isEmpty() ? null : s.charAt(0);
		}
		if (type == byte[].class) {
			return cursor.getBlob(index);
		}
		if (type.isEnum()) {
			return Enum.valueOf((Class) type, cursor.getString(index));
		}
		throw new IllegalArgumentException("Unsupported column type " + type.getName());
	}

	public static void log(String sql) {
		if (logging) {
			Log.v(TAG, sql);
		}
	}
}
