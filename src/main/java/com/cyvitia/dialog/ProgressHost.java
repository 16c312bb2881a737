package com.cyvitia.dialog;

/**
 * Marker interface for hosts of a {@link ProgressDialogFragment}.
 */
public interface ProgressHost {
}
