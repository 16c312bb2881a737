// Stand-in for the ActiveAndroid ORM (not served by any registry): an UPDATE of every row of a model table.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.Registry;

public final class Update {
	private final Class<? extends Model> table;
	private String set;
	private String[] args = new String[0];

	public Update(Class<? extends Model> table) {
		this.table = table;
	}

	/** The SET clause as given, e.g. "isNearby = ?", with its arguments. */
	public Update set(String set, Object... args) {
		this.set = set;
		this.args = From.toBindArgs(args);
		return this;
	}

	public void execute() {
		String sql = "UPDATE " + Registry.quote(Registry.tableName(table)) + " SET " + set;
		Registry.log(sql);
		Registry.database().execSQL(sql, args);
	}
}
