// Stand-in for the ActiveAndroid ORM (not served by any registry): the table, joins, condition and order of a SELECT or DELETE.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.Registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Can be executed again; each execute builds the statement anew. A SELECT returns the columns of
 * the from-table only, even with joins.
 */
public final class From {
	private final Class<? extends Model> table;
	private final boolean delete;
	private final StringBuilder joins = new StringBuilder();
	private String where;
	private final List<String> args = new ArrayList<String>();
	private String orderBy;

	From(Class<? extends Model> table, boolean delete) {
		this.table = table;
		this.delete = delete;
	}

	public final class Join {
		private Join() {
		}

		public From on(String condition) {
			joins.append(" ON ").append(condition);
			return From.this;
		}
	}

	public Join innerJoin(Class<? extends Model> other) {
		joins.append(" INNER JOIN ").append(Registry.quote(Registry.tableName(other)));
		return new Join();
	}

	public From where(String clause) {
		return where(clause, new Object[0]);
	}

	/** A second call adds its clause with AND. Arguments may not be null. */
	public From where(String clause, Object... args) {
		String[] bound = toBindArgs(args);
		where = (where == null) ? clause : "(" + where + ") AND (" + clause + ")";
		Collections.addAll(this.args, bound);
		return this;
	}

	/** Null means no ordering. */
	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	/** A SELECT returns the matching models; a DELETE runs and returns null. */
	public <T extends Model> List<T> execute() {
		return run(false);
	}

	/** A SELECT returns the first match or null; a DELETE runs and returns null. */
	public <T extends Model> T executeSingle() {
		List<T> list = run(true);
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T extends Model> List<T> run(boolean single) {
		String name = Registry.quote(Registry.tableName(table));
		String[] bound = args.toArray(new String[0]);
		if (delete) {
			String sql = "DELETE FROM " + name + (where == null ? "" : " WHERE " + where);
			Registry.log(sql);
			Registry.database().execSQL(sql, bound);
			Registry.evictTable(table);
			return null;
		}
		StringBuilder sql = new StringBuilder("SELECT ").append(name).append(".* FROM ").append(name).append(joins);
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (single) {
			sql.append(" LIMIT 1");
		}
		return (List<T>) Registry.query(table, sql.toString(), bound);
	}

	static String[] toBindArgs(Object[] args) {
		String[] out = new String[args == null ? 0 : args.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = Registry.toBindArg(args[i]);
		}
		return out;
	}
}
