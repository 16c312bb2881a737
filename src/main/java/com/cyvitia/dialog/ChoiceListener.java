package com.cyvitia.dialog;

import android.os.Bundle;

import java.io.Serializable;

/**
 * choice is -2 for the positive button, -1 for the negative button, or the zero-based item index
 * for list dialogs.
 */
public interface ChoiceListener {
    /**
     * Notification that a choice in an {@link AlertDialogFragment} has been made.
     * 
     * The dialog calls its parent fragment if that implements this interface, otherwise its
     * activity if that does.
     * 
     * @param callerObj the caller object used when creating the dialog
     * @param choice some predefined values, or index of the chosen item
     * @param extra the extra bundle given when creating the dialog, or null
     */
    void onChoiceClicked(Serializable callerObj, int choice, Bundle extra);
}
