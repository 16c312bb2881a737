// Stand-in for the ActiveAndroid ORM (not served by any registry): converts a field type to and from a storable column type.
package com.activeandroid.serializer;

public abstract class TypeSerializer {
	/** The field type this serializer handles. */
	public abstract Class<?> getDeserializedType();

	/** The stored type: String, a boxed integer/floating type, Boolean or byte[]. */
	public abstract Class<?> getSerializedType();

	public abstract Object serialize(Object data);

	public abstract Object deserialize(Object data);
}
