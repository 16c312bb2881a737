/*
 * Keeps saved states of child fragments in a Bundle keyed by position, so a caller can save a
 * child before dropping it and later hand that state to a new instance at the same position. The
 * whole bundle is written out in onSaveInstanceState and read back in onCreate, so the stored
 * states outlive recreation of this fragment. On detach it sets the support Fragment's
 * mChildFragmentManager field to null by reflection, and a missing field or denied access becomes
 * a RuntimeException.
 */
package com.cyvitia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.Fragment.SavedState;

import com.actionbarsherlock.app.SherlockFragment;

import java.lang.reflect.Field;

public class ChildFragmentStateFragment extends SherlockFragment {
    private Bundle savedFragmentStates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            savedFragmentStates = new Bundle();
        } else {
            // Reads back the bundle that onSaveInstanceState stored under the same key.
            savedFragmentStates = savedInstanceState.getParcelable("fragments_bundle");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the private child fragment manager through reflection
        try {
            Field childFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManagerField.setAccessible(true);
            childFragmentManagerField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Position 2 gives key fragment_2; a null state leaves any earlier entry for that position in
     * place.
     */
    public final void saveChildFragment(int fragmentPosition, Fragment fragment) {
        SavedState fss = getChildFragmentManager().saveFragmentInstanceState(fragment);
        if (fss != null) {
            String key = "fragment_" + String.valueOf(fragmentPosition);
            savedFragmentStates.putParcelable(key, fss);
        }
    }

    /**
     * Call before the fragment is added, since setInitialSavedState is refused once it is.
     */
    public final void restoreChildFragment(int fragmentPosition, Fragment fragment) {
        String key = "fragment_" + String.valueOf(fragmentPosition);
        SavedState fss = savedFragmentStates.getParcelable(key);
        if (fss != null) {
            fragment.setInitialSavedState(fss);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fragments_bundle", savedFragmentStates);
    }
}
