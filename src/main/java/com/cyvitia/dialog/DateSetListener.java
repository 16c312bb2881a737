/*
 * Receives a date picked in DatePickerFragment together with its caller object.
 */
package com.cyvitia.dialog;

import java.io.Serializable;

public interface DateSetListener {
    void onDateSet(Serializable callerObj, int year, int monthOfYear, int dayOfMonth);
}
