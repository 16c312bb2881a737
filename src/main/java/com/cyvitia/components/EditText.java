package com.cyvitia.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Shares its simple name with the platform EditText; the import decides which one is used.
 */
public class EditText extends android.widget.EditText {
    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces a keyboard action that shares bits with 'Done' by 'Done' and
     * clears the flag that suppresses the enter key action.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The super call runs first because it fills in outAttrs.imeOptions before they are
        // adjusted.
        final InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        if ((outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION & EditorInfo.IME_ACTION_DONE) != 0) {
            // Remove action
            outAttrs.imeOptions &= ~(outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION);

            // Add Action Done to keyboard
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }

        // Clearing this flag lets the enter key fire the editor action instead of inserting a
        // plain newline.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return inputConnection;
    }
}
