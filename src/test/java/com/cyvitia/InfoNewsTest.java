/*
 * Drives the signed-in main screen under Robolectric against the test server's store, to check the
 * info tab and the news segment of the inbox. Each test first edits the server's store while
 * holding its lock. It then opens a tab through openTab, which signs in as u1, follows
 * StartActivity to the main screen, selects the tab by tag and idles. The list checks read the
 * adapter that the HeaderViewListAdapter wraps, so header or footer rows don't shift the counts
 * and indexes that items and item return.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvitia.stubserver.Store;
import com.cyvitia.whitelabelcore.ViewIds;
import com.cyvitia.whitelabelcore.model.NewsItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

public class InfoNewsTest extends AppTestBase {

	@Test
	public void infoTabListsPagesByWeightAndOpensOne() {
		// The page weight is changed before the tab loads, so the expected order below shows that
		// the list follows the weights the server sends rather than the store's order.
		synchronized (server.store()) {
			server.store().infoPages.get(2).weight = 0;
		}
		Activity main = openTab("tab_info");
		ListView list = shownList(main.getWindow().getDecorView()).getRefreshableView();
		String shown = String.join("|", texts(main));
		// Titles must appear in this order, each followed by its summary text; the joined string
		// doubles as the failure message.
		assertTrue(shown, shown.contains("Accessibility|Access for all visitors.|About the arena|Opening hours and how to get here.|Tickets"));
		// the server's 64x64 image from urls.media, not the 32x32 placeholder
		ImageView image = (ImageView) list.getChildAt(2).findViewById(ViewIds.imageView);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// Position 2 is the same row whose image was just checked; idle lets the page screen come
		// up before its title is read.
		list.performItemClick(list.getChildAt(2), 2, 0);
		idle();
		assertEquals("About the arena", ((TextView) main.findViewById(ViewIds.titleView)).getText().toString());
	}

	@Test
	public void newsShowsNewestFirstAddsOlderOnPullAtBottomAndOpensOne() {
		synchronized (server.store()) {
			// Twelve extra items published 100 to 111 hours ago, so Old news 0 is the newest of
			// them and Old news 11 the oldest.
			for (int i = 0; i < 12; i++) {
				Store.NewsItem old = new Store.NewsItem();
				old.newsItemId = "old" + i;
				old.title = "Old news " + i;
				old.published = new Date(System.currentTimeMillis() - (100 + i) * 3600000L);
				server.store().news.add(old);
			}
		}
		Activity main = openTab("tab_inbox");
		((RadioGroup) main.findViewById(ViewIds.segment_inbox)).check(ViewIds.segment_inbox_updates);
		idle();
		PullToRefreshListView pull = shownList(main.getWindow().getDecorView());
		ListView list = pull.getRefreshableView();
		// The first page holds 10 items with Old news 6 at index 9, so indexes 0 to 2 are the
		// store's own items and 3 to 9 are Old news 0 to 6.
		assertEquals(10, items(list));
		assertEquals("New season announced", item(list, 0).title);
		assertEquals("Old news 6", item(list, 9).title);

		// The pull at the bottom sends a second request with page 1, which adds Old news 7 to 11:
		// 3 own items plus 12 old ones make 15.
		pullUp(pull);
		assertEquals("1", server.store().lastReceived("/partners/news").params.get("page"));
		assertEquals(15, items(list));
		assertEquals("Old news 11", item(list, 14).title);

		// Position 2 is the third of the store's own items; a null view is enough for the click
		// here.
		list.performItemClick(null, 2, 0);
		idle();
		assertEquals("Car park works", ((TextView) main.findViewById(ViewIds.titleView)).getText().toString());
	}

	@Test
	public void newsPushOpensItsArticleAlsoWhileTheInboxHoldsAnother() {
		Activity main = openTab("tab_inbox");
		((RadioGroup) main.findViewById(ViewIds.segment_inbox)).check(ViewIds.segment_inbox_updates);
		idle();
		// An article is opened first, so the push below arrives while the inbox already shows
		// another one.
		shownList(main.getWindow().getDecorView()).getRefreshableView().performItemClick(null, 1, 0);
		idle();
		assertEquals("New season announced", ((TextView) main.findViewById(ViewIds.titleView)).getText().toString());
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_find_events");
		idle();
		// A broadcast with the push action, type news and id n2 is expected to end with the
		// article titled Car park works on screen.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.urbanairship.push.PUSH_RECEIVED").putExtra("type", "news").putExtra("id", "n2"));
		idle();
		assertEquals("Car park works", ((TextView) main.findViewById(ViewIds.titleView)).getText().toString());
	}

	/**
	 * Shared by all three tests; idling after the tab switch lets the tab's list load before the
	 * caller reads it.
	 */
	private static Activity openTab(String tag) {
		signIn("u1");
		Activity main = follow(start(StartActivity.class, null));
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		idle();
		return main;
	}

	/**
	 * Counts only data rows, leaving out any header or footer rows the list carries.
	 */
	private static int items(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * The index counts from the first data row, as in items.
	 */
	private static NewsItem item(ListView list, int index) {
		return (NewsItem) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(index);
	}
}
