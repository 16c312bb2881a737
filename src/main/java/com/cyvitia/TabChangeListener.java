/*
 * Reacts to tab switches in the main activity, which keeps a stack of fragments for each tab. If
 * the selected tab's stack is empty, it either starts the camera activity for the photo tab, or
 * finds or creates the tab's root fragment and shows it. Otherwise it shows the fragment on top of
 * that stack. Afterwards pendingTab records the tab to return to.
 */
package com.cyvitia;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TabHost;
import android.widget.Toast;

import com.cyvitia.controllers.events.fragments.PastEventsTabFragment;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.models.User;
import com.cyvitia.resources.StringIds;

final class TabChangeListener implements TabHost.OnTabChangeListener
{
    final MainActivity activity;
    MainActivity mainActivity;

    private TabChangeListener(MainActivity mainActivity)
    {
        activity = mainActivity;
        this.mainActivity = activity;
    }

    TabChangeListener(MainActivity mainActivity, byte b)
    {
        this(mainActivity);
    }

    @Override
    public final void onTabChanged(String tabTag)
    {
        mainActivity.currentTabTag = tabTag;
        // Every tab tag must have an entry in tabStacks, since a null from get would throw here.
        if(mainActivity.tabStacks.get(tabTag).size() == 0)
        {
            FragmentManager fragmentmanager = activity.getSupportFragmentManager();
            if(tabTag.equals("tab_take_photo"))
            {
                // Without mounted external storage the camera is not started and the previous tab
                // is selected again.
                if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                {
                    Intent intent = new Intent(activity, CameraManagerWrapper.class);
                    intent.putExtra("callingClass", activity.getClass());
                    // Request code 1 identifies the camera result when it comes back to the
                    // activity.
                    activity.startActivityForResult(intent, 1);
                } else
                {
                    Toast.makeText(activity.getApplicationContext(), StringIds.no_external_storage, Toast.LENGTH_LONG).show();
                    activity.selectTab(activity.pendingTab);
                }
                // The photo tab never becomes current: currentTabTag goes back to the previous
                // tab, so pendingTab below stays on that tab as well. For example, switching from
                // tab_inbox to the camera leaves both fields at tab_inbox.
                mainActivity.currentTabTag = activity.pendingTab;
            } else
            {
                // A fragment the fragment manager still holds under the tab's tag is reused before
                // any new one is created.
                Fragment heldFragment = fragmentmanager.findFragmentByTag(tabTag);
                Fragment fragment = heldFragment;
                if(heldFragment == null)
                {
                    if(tabTag.equals("tab_find_events"))
                    {
                        fragment = FragmentLocator.getSecondaryFragment();
                    } else
                    if(tabTag.equals("tab_past_events"))
                    {
                        fragment = PastEventsTabFragment.newInstance();
                    } else
                    if(tabTag.equals("tab_inbox"))
                    {
                        fragment = FragmentLocator.getPrimaryFragment();
                    } else
                    {
                        fragment = heldFragment;
                        if(tabTag.equals("tab_profile"))
                        {
                            User user = User.getCurrent();
                            // The profile tab gets the current user's id, or null when
                            // User.getCurrent() returns null.
                            fragment = FragmentLocator.getFragment(user != null ? user.userId : null);
                        }
                    }
                }
                activity.showFragment(tabTag, fragment, false, true);
            }
        } else
        {
            Fragment topFragment = activity.tabStacks.get(tabTag).lastElement();
            activity.showFragment(tabTag, topFragment, false, false);
        }
        mainActivity.pendingTab = activity.currentTabTag;
    }
}
