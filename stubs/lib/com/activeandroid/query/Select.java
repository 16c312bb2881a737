// Stand-in for the ActiveAndroid ORM (not served by any registry): starts a SELECT of whole model rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
	public Select() {
	}

	public From from(Class<? extends Model> table) {
		return new From(table, false);
	}
}
