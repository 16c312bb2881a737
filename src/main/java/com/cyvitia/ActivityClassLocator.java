/*
 * Static lookup that passes requests for three activity classes on to whatever ActivityClassSource
 * is stored in the public provider field.
 */
package com.cyvitia;

public class ActivityClassLocator {
    public static final Class<?> getPrimaryClass() {
        return provider.getPrimaryClass();
    }

    public static final Class<?> getSecondaryClass() {
        return provider.getSecondaryClass();
    }

    public static final Class<?> getTertiaryClass() {
        return provider.getTertiaryClass();
    }

    /**
     * Must be set before any getter runs; while it is null every getter throws
     * NullPointerException.
     */
    public static ActivityClassSource provider = null;
}
