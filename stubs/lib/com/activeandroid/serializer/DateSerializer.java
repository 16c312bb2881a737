// Stand-in for the ActiveAndroid ORM (not served by any registry): stores java.util.Date as epoch milliseconds.
package com.activeandroid.serializer;

import java.util.Date;

public final class DateSerializer extends TypeSerializer {
	@Override
	public Class<?> getDeserializedType() {
		return Date.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return Long.class;
	}

	@Override
	public Object serialize(Object data) {
		return (data == null) ? null : ((Date) data).getTime();
	}

	@Override
	public Object deserialize(Object data) {
		return (data == null) ? null : new Date(((Number) data).longValue());
	}
}
