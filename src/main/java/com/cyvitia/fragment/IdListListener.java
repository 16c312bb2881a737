/*
 * Callback that hands its implementer a list of ids as Long values.
 */
package com.cyvitia.fragment;

import java.util.ArrayList;

public interface IdListListener {
    void onIdsSelected(ArrayList<Long> ids);
}
