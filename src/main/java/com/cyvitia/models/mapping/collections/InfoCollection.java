/*
 * Gson holder for Info objects; 20 is only the ArrayList's starting capacity, not a limit, and
 * Gson replaces the list when the JSON has infoList.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.Info;

import java.util.ArrayList;
import java.util.List;

public class InfoCollection {
    @Expose
    @Since(1.0)
    private List<Info> infoList;

    public InfoCollection() {
        infoList = new ArrayList<>(20);
    }

    public List<Info> getInfoList() {
        return infoList;
    }
}
