/*
 * Supplies the three activity classes that ActivityClassLocator's static getters return.
 */
package com.cyvitia;

public interface ActivityClassSource {
    Class<?> getPrimaryClass();
    Class<?> getSecondaryClass();
    Class<?> getTertiaryClass();
}
