// Stand-in for the ActiveAndroid ORM (not served by any registry): an ArrayAdapter of models whose item id is the row id.
package com.activeandroid.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.activeandroid.Model;

public class ModelAdapter<T extends Model> extends ArrayAdapter<T> {
	public ModelAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public long getItemId(int position) {
		T item = getItem(position);
		Long id = (item == null) ? null : item.getId();
		return (id == null) ? -1 : id;
	}
}
