/*
 * Extends the base main activity with five tabs and the menu, article and push handling for them.
 * initTabStacks registers one fragment stack per tab tag, and setupTabs adds a tab for each tag
 * and hands tab switches to TabChangeHandler. That handler looks up a stack for every tab it
 * receives, so the tag strings in both methods must stay the same. Info and news selections open
 * an ArticleFragment on the current tab. A news push starts a NewsItemLoadTask, which later opens
 * the pushed article in the inbox tab.
 */
package com.cyvitia.whitelabelcore.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;

import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.Constants.TARGET_TYPE;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.StartActivity;
import com.cyvitia.controllers.global.GenericWebViewActivity;
import com.cyvitia.jsonmodel.ServerSideSettings;
import com.cyvitia.models.Info;
import com.cyvitia.whitelabelcore.DrawableResourceIds;
import com.cyvitia.whitelabelcore.StringResourceIds;
import com.cyvitia.whitelabelcore.ViewIds;
import com.cyvitia.whitelabelcore.fragments.ArticleFragment;
import com.cyvitia.whitelabelcore.fragments.InfoItemListener;
import com.cyvitia.whitelabelcore.fragments.NewsItemListener;
import com.cyvitia.whitelabelcore.model.NewsItem;

import java.util.HashMap;
import java.util.Stack;

public class MainActivity extends com.cyvitia.MainActivity implements InfoItemListener, NewsItemListener {
    static final String TAG5 = MainActivity.class.getName();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int menuItemId = item.getItemId();
        // Logout clears the session first, then restarts the start screen with CLEAR_TOP and
        // NEW_TASK and finishes this activity, so Back cannot return to the logged-in tabs.
        if (menuItemId == ViewIds.menu_profile_logout) {
            CyvitiaSingleton.getInstance().logout();
            Intent i = new Intent(MainActivity.this, StartActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            result = true;
        } else if (menuItemId == ViewIds.menu_profile_what_is_cyvitia) {
            ServerSideSettings.URLs urls = CyvitiaSingleton.getInstance().getUrls();
            // Either the settings object or its URL may be missing; both cases yield null, which
            // TextUtils.isEmpty rejects.
            String wisUrl = (urls != null && urls.getWis() != null)? urls.getWis() : null;
            if (!TextUtils.isEmpty(wisUrl)) {
                Intent intent = new Intent(getApplicationContext(), GenericWebViewActivity.class);
                intent.putExtra("url", wisUrl);
                startActivity(intent);
            }
            // The item counts as handled even when no URL exists and nothing opens, so it never
            // reaches the base class.
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @SuppressWarnings("serial")
    @Override
    protected final void initTabStacks(final HashMap<String, Stack<Fragment>> tabStacks) {
        // TabChangeHandler calls size() on the stack stored under the tab id it gets, so every tag
        // added in setupTabs needs an entry here.
        tabStacks.put("tab_find_events", new Stack<Fragment>());
        tabStacks.put("tab_info", new Stack<Fragment>());
        tabStacks.put("tab_take_photo", new Stack<Fragment>());
        tabStacks.put("tab_inbox", new Stack<Fragment>());
        tabStacks.put("tab_profile", new Stack<Fragment>());
    }

    @Override
    protected final void setupTabs(final TabHost tabHost) {
        tabHost.setOnTabChangedListener(new TabChangeHandler(this));
        // Every tab returns the same realtabcontent container, so all tabs share one content area
        // and the fragment stacks decide what appears in it.
        TabHost.TabContentFactory tabContentFactory = new TabHost.TabContentFactory() {
            @Override
            public final View createTabContent(final String tag) {
                return findViewById(ViewIds.realtabcontent);
            }
        };
        // Tabs appear in the order they are added: find events, info, take photo, inbox, profile.
        // The local variable names do not match their tags; go by the tag strings.
        TabHost.TabSpec tabinbox = tabHost.newTabSpec("tab_find_events");
        tabinbox.setContent(tabContentFactory);
        tabinbox.setIndicator(createTabView(tabHost.getContext(), StringResourceIds.com_cyvitia_find_events, DrawableResourceIds.cyvitia_tab_find_events));
        tabHost.addTab(tabinbox);
        TabHost.TabSpec tabinfo = tabHost.newTabSpec("tab_info");
        tabinfo.setContent(tabContentFactory);
        tabinfo.setIndicator(createTabView(tabHost.getContext(), StringResourceIds.info, DrawableResourceIds.cyvitia_tab_info));
        tabHost.addTab(tabinfo);
        TabHost.TabSpec tabProfile = tabHost.newTabSpec("tab_take_photo");
        tabProfile.setIndicator(createTabView(tabHost.getContext(), StringResourceIds.com_cyvitia_take_photo, DrawableResourceIds.cyvitia_tab_take_photo));
        tabProfile.setContent(tabContentFactory);
        tabHost.addTab(tabProfile);
        TabHost.TabSpec tabEventAdd = tabHost.newTabSpec("tab_inbox");
        tabEventAdd.setIndicator(createTabView(tabHost.getContext(), StringResourceIds.com_cyvitia_inbox, DrawableResourceIds.cyvitia_tab_inbox));
        tabEventAdd.setContent(tabContentFactory);
        tabHost.addTab(tabEventAdd);
        TabHost.TabSpec tab3 = tabHost.newTabSpec("tab_profile");
        tab3.setIndicator(createTabView(tabHost.getContext(), StringResourceIds.com_cyvitia_tab_profile, DrawableResourceIds.cyvitia_tab_profile));
        tab3.setContent(tabContentFactory);
        tabHost.addTab(tab3);
    }

    @Override
    public final void onInfoItemSelected(final Info item) {
        // The article is opened on whichever tab is current, so it lands on that tab's stack.
        ArticleFragment articleFragment = ArticleFragment.newInstance(item.image, item.title, item.html);
        showFragment(currentTabTag, articleFragment, true, true);
    }

    @Override
    public final void onNewsItemSelected(final NewsItem item) {
        ArticleFragment articleFragment = ArticleFragment.newInstance(item.image, item.title, item.html);
        showFragment(currentTabTag, articleFragment, true, true);
    }

    @Override
    protected final void handlePushIntent(final Intent intent) {
        super.handlePushIntent(intent);
        // If the extra is missing the cast gives null, which fails the news check. Other push
        // types get only the base handling above.
        final TARGET_TYPE type = (TARGET_TYPE) intent.getSerializableExtra("pushType");
        if (type == TARGET_TYPE.news) {
            final String pushedId = intent.getStringExtra("pushedId");
            if (!TextUtils.isEmpty(pushedId)) {
                // The task keeps a reference to this activity and reports back through its
                // onResult once the download finishes.
                final NewsItemLoadTask loadTask = new NewsItemLoadTask(this, pushedId);
                loadTask.execute(CyvitiaSingleton.getInstance().newsUrl);
            }
        }
    }

}
