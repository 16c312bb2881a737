/*
 * EditText subclass whose three constructors each call the superclass constructor and then set
 * Typeface.DEFAULT, so the field shows the default face however it is created or inflated.
 */
package com.cyvitia.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class PasswordEditText extends android.widget.EditText {
    public PasswordEditText(Context context) {
        super(context);

        // Use the default typeface for password input
        setTypeface(Typeface.DEFAULT);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set after super so it replaces any typeface applied from the XML attributes.
        setTypeface(Typeface.DEFAULT);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(Typeface.DEFAULT);
    }
}
