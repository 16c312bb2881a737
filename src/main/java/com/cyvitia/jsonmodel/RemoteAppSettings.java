/*
 * Serializable settings whose one Gson-exposed value, hideEventDateTimes, defaults to false; each
 * instance also records its construction time in milliseconds, which getTimeInMillis returns.
 */
package com.cyvitia.jsonmodel;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class RemoteAppSettings implements Serializable {
    private static final long serialVersionUID = 752647229522776147L;

    @Expose
    public boolean hideEventDateTimes = false;

    private final long timeStamp = GregorianCalendar.getInstance().getTimeInMillis();

    public long getTimeInMillis() {
        return timeStamp;
    }
}
