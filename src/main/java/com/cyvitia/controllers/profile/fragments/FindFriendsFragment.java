/*
 * Hosts a search box above a child UserSearchFragment that it adds under the tag
 * "search_fragment". Pressing the keyboard's search action copies the typed text into that child
 * and into its loader with ID 1, hides the child's list, restarts that loader and dismisses the
 * keyboard. The child must already be added and own loader 1 before a search runs, since the
 * handler reads both by tag and ID.
 */
package com.cyvitia.controllers.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.cyvitia.components.loaders.UserSearchLoader;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

import java.lang.reflect.Field;

public final class FindFriendsFragment extends SherlockFragment {

    public static final FindFriendsFragment newInstance() {
        return new FindFriendsFragment();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {

        // attachToRoot is false; the container only supplies layout parameters and the fragment
        // manager attaches the view itself.
        final View view = inflater.inflate(LayoutResources.find_friends_fragment, container,
                false);

        return view;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final UserSearchFragment frag = UserSearchFragment
                .newInstance();
        // The tag given here is the one the editor listener looks up later, so the two strings
        // must stay equal.
        getChildFragmentManager()
                .beginTransaction()
                .add(ResourceIds.fragment_container, frag,
                        "search_fragment").commit();

        // getView() returns the layout inflated in onCreateView, which has already run by this
        // point.
        final EditText searchBox = (EditText) getView().findViewById(
                ResourceIds.com_cyvitia_find_users_box);

        searchBox
                .setOnEditorActionListener(new EditText.OnEditorActionListener() {
                    @Override
                    public final boolean onEditorAction(
                            final TextView v,
                            final int actionId,
                            final KeyEvent event) {
                        boolean handled = false;

                        // Only the search IME action is handled; any other action or Enter key
                        // event returns false so the default handling runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            final String query = v.getText().toString();

                            // Retrieve the fragment with our search loader
                            final UserSearchFragment fragment = (UserSearchFragment) getChildFragmentManager().findFragmentByTag("search_fragment");

                            // Hand the query to the fragment and its loader, then restart the search
                            fragment.query = query;
                            ((UserSearchLoader) (Loader<?>) fragment.getLoaderManager().getLoader(1)).searchTerms = query;
                            // The child's list stays hidden until the restarted loader delivers,
                            // giving it a loading state.
                            fragment.setListShown(false);
                            // restartLoader discards the current loader 1 and builds a fresh one
                            // through the child's onCreateLoader callback, so the child's query
                            // field is set before this call and earlier results are dropped.
                            fragment.getLoaderManager().restartLoader(1, null, fragment);

                            // Clear the soft keyboard
                            final InputMethodManager imm = (InputMethodManager) getSherlockActivity()
                                    .getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    v.getWindowToken(), 0);

                            // Returning true consumes the action so the editor does not process it
                            // further.
                            handled = true;
                        }
                        return handled;
                    }

                });

        // Disable autofocus on the text box
        searchBox.clearFocus();
    }

    /**
     * Resets the support library's private mChildFragmentManager by reflection when the fragment detaches.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        try {
            // The field is looked up on Fragment, where it is declared; getDeclaredField does not
            // search superclasses, so looking it up on this subclass would fail.
            final Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            // Required because the field is private.
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (final NoSuchFieldException e) {
            // Both checked exceptions are rethrown unchecked, so a missing field or denied access
            // ends the detach with a crash instead of being ignored.
            throw new RuntimeException(e);
        } catch (final IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
