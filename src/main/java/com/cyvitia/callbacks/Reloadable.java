/*
 * Single-method contract for reloading; PullRefreshHandler calls it on loaders before forcing a
 * load.
 */
package com.cyvitia.callbacks;

public interface Reloadable {
    public abstract void reload();
}
