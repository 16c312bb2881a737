/*
 * Casts an object to an interface it implements, or else returns null; a class type that is not an
 * interface always yields null.
 */
package com.cyvitia.fragment;

public final class ObjectCasts {
    @SuppressWarnings("unchecked")
    public static <T> T castToInterface(Object object, Class<T> interfaceType) {
        if (interfaceType.isInterface()
                && object != null
                && interfaceType.isInstance(object))
            return (T) object;

        return null;
    }
}
