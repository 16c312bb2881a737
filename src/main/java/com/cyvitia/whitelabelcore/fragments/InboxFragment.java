/*
 * Inbox tab that shows either an invites list or a news page in one child container, chosen by a
 * radio group. Switching segments saves the outgoing child's state under the old segment id,
 * restores saved state into the new child and invalidates the options menu. The updates segment is
 * checked on first creation, and onSegmentChanged can ask for the invites segment, deferring the
 * request through pendingSegment when the view does not exist yet.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.controllers.inbox.fragments.InboxSegmentFragment;
import com.cyvitia.controllers.inbox.fragments.InvitesListFragment;
import com.cyvitia.whitelabelcore.ViewIds;

public final class InboxFragment extends InboxSegmentFragment {

    /**
     * Segment id requested before the view existed, applied in onActivityCreated; -1 means nothing
     * is pending.
     */
    int pendingSegment = -1;

    public static InboxFragment newInstance() {
        InboxFragment fragment = new InboxFragment();
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final RadioGroup rg = (RadioGroup) view.findViewById(ViewIds.segment_inbox);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports -1; onActivityCreated clears before checking, so this guard
                // skips that intermediate call.
                if (checkedId == -1) {
                    return;
                }
                final FragmentManager fm = getChildFragmentManager();

                final Fragment currentFragment = fm.findFragmentByTag("fragment_inbox");
                // selectedSegment is -1 before any selection, so nothing is saved on the first
                // switch.
                if (currentFragment != null && selectedSegment != -1) {
                    saveChildFragment(selectedSegment, currentFragment);
                }

                Fragment fragment;
                // Any checked id other than invites, including segment_inbox_updates, shows the
                // news fragment built from CyvitiaSingleton's newsUrl.
                if (checkedId == ViewIds.segment_inbox_invites) {
                    fragment = InvitesListFragment.newInstance();
                } else {
                    final String url = CyvitiaSingleton.getInstance().newsUrl;
                    fragment = NewsFragment.newInstance(url);
                }

                final SherlockFragmentActivity activity = getSherlockActivity();
                // The menu is rebuilt on each switch, so it can reflect the segment now shown.
                activity.supportInvalidateOptionsMenu();
                selectedSegment = checkedId;

                restoreChildFragment(checkedId, fragment);

                fm.beginTransaction()
                        .replace(ViewIds.fragment_container, fragment, "fragment_inbox")
                        .commit();
            }
        });
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final RadioGroup rg = (RadioGroup) this.getView().findViewById(ViewIds.segment_inbox);
        if (pendingSegment != -1) {
            // Clearing first makes check fire the change listener even if that button was already
            // checked, so the child fragment gets created.
            rg.clearCheck();
            rg.check(pendingSegment);
            pendingSegment = -1;
        } else if (savedInstanceState == null) {
            rg.clearCheck();
            rg.check(ViewIds.segment_inbox_updates);
        }
    }

    @Override
    public final void onSegmentChanged(final int segmentId) {
        // Only the invites segment is acted on; other ids are ignored.
        if (segmentId == ViewIds.segment_inbox_invites) {
            final View view = getView();
            if (view == null) {
                pendingSegment = segmentId;
                return;
            }
            RadioGroup rg = (RadioGroup) view.findViewById(ViewIds.segment_inbox);
            if (rg.getCheckedRadioButtonId() != segmentId) {
                // Checking the button runs the listener above, which swaps in a new
                // InvitesListFragment.
                rg.check(segmentId);
            } else {
                FragmentManager fm = getChildFragmentManager();
                Fragment fragment = fm.findFragmentByTag("fragment_inbox");
                // When invites is already shown, the list is hidden and loader 10 is restarted,
                // with the list fragment as its callbacks, to fetch the data again.
                if (fragment instanceof InvitesListFragment) {
                    InvitesListFragment invitesListFragment = (InvitesListFragment) fragment;
                    invitesListFragment.setListShown(false);
                    LoaderManager lm = invitesListFragment.getLoaderManager();
                    lm.restartLoader(10, null,
                            invitesListFragment);
                }
            }
        }
    }
}
