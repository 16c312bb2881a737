/*
 * Reacts to tab switches by recording the current tab and choosing what to show. If the tab's
 * stack is empty, it builds or reuses the tab's root fragment, or for the photo tab it launches
 * the camera and keeps the previous tab as current. Otherwise it shows the fragment on top of the
 * stack. pendingTab always ends up holding the last tab that actually showed content.
 */
package com.cyvitia.whitelabelcore.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TabHost;

import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.models.User;
import com.cyvitia.whitelabelcore.fragments.FindEventsFragment;
import com.cyvitia.whitelabelcore.fragments.InboxFragment;
import com.cyvitia.whitelabelcore.fragments.InfoFragment;
import com.cyvitia.whitelabelcore.fragments.ProfileFragment;

final class TabChangeHandler implements TabHost.OnTabChangeListener {
    /**
     * Both fields point at the same activity, given in the constructor.
     */
    final MainActivity hostActivity;
    MainActivity tabActivity;
    TabChangeHandler(final MainActivity mainActivity) {
        super();
        this.hostActivity = mainActivity;
        this.tabActivity = this.hostActivity;
    }

    @Override
    public final void onTabChanged(final String tabId) {
        tabActivity.currentTabTag = tabId;
        // Needs a stack registered for tabId; an unregistered tag would return null here.
        int stackSize = tabActivity.tabStacks.get(tabId).size();
        if(stackSize == 0){
            final FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
            if(tabId.equals("tab_take_photo")){
                // Launched with request code 1; the activity class is sent along as an extra.
                Intent intent = new Intent(tabActivity, CameraManagerWrapper.class);
                intent.putExtra("callingClass", tabActivity.getClass());
                tabActivity.startActivityForResult(intent, 1);
                // to keep view consistent when we return back
                tabActivity.currentTabTag = hostActivity.pendingTab;
            }
            else{
                // A fragment already known to the FragmentManager under the tab tag is reused
                // instead of built again.
                Fragment fragment = fragmentManager.findFragmentByTag(tabId);
                if (fragment == null) {
                    if (tabId.equals("tab_find_events")) {
                        fragment = FindEventsFragment.newInstance();
                    } else if (tabId.equals("tab_info")) {
                        fragment = InfoFragment.newInstance();
                    } else if (tabId.equals("tab_inbox")) {
                        fragment = InboxFragment.newInstance();
                    } else if (tabId.equals("tab_profile")) {
                        User user = User.getCurrent();
                        // Without a logged-in user, the profile fragment gets an empty id.
                        String userId = (user != null)? user.userId : "";
                        // pass userId for ProfileFragment
                        fragment = ProfileFragment.newInstance(userId);
                    }
                }
                // An unknown tag leaves fragment null, and that null is passed on to showFragment.
                tabActivity.showFragment(tabId, fragment, false, true);
            }
        }
        else{
            // A tab with history shows its top fragment; the stack itself is left unchanged.
            tabActivity.showFragment(tabId, hostActivity.tabStacks.get(tabId).lastElement(), false, false);
        }
        // Example: on info, tapping photo sets the current tab to photo, launches the camera, then
        // resets it to "tab_info", so pendingTab stays "tab_info".
        tabActivity.pendingTab = hostActivity.currentTabTag;
    }
}
