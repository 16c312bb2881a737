/*
 * Shows tutorial pages in a ViewPager with a circle indicator and an action-bar button that skips
 * ahead to the next screen. The button's title is set as pages change, which requires the menu
 * saved in onCreateOptionsMenu. Analytics tracking is started in onStart and stopped in onStop.
 */
package com.cyvitia.whitelabelcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.ActivityClassLocator;
import com.cyvitia.components.adapters.TutorialPagerAdapter;
import com.cyvitia.whitelabelcore.LayoutIds;
import com.cyvitia.whitelabelcore.MenuIds;
import com.cyvitia.whitelabelcore.StringResourceIds;
import com.cyvitia.whitelabelcore.ViewIds;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends SherlockFragmentActivity {

	/**
	 * Set only after the options menu is created, so page events that come earlier see null.
	 */
	Menu menu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_tutorial);

		ViewPager viewPager = (ViewPager) findViewById(ViewIds.pager);

		viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));

		CirclePageIndicator indicator = (CirclePageIndicator)findViewById(ViewIds.page_indicator);
		indicator.setViewPager(viewPager);
		indicator.setCentered(true);
		// The indicator registers itself on the pager through setViewPager, so page changes reach
		// this listener through the indicator.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public final void onPageSelected(int position) {
				MenuItem menuItem = (menu != null) ? menu.findItem(ViewIds.menu_skip) : null;
				if (menuItem != null) {
					switch (position) {
					// Positions count from zero, so the third page shows "close" and every other
					// page shows "skip".
					case 2:
						menuItem.setTitle(StringResourceIds.com_cyvitia_close);
						break;
					default:
						menuItem.setTitle(StringResourceIds.com_cyvitia_skip);
					}
				}
			}
			
			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public final void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(MenuIds.tutorial, menu);
		this.menu = menu;
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
		int menuItemId = item.getItemId();
		if (menuItemId == ViewIds.menu_skip) {
			// The target class comes from ActivityClassLocator. CLEAR_TOP and NEW_TASK start it as
			// the top of a fresh stack.
			Intent intent = new Intent(this, ActivityClassLocator.getSecondaryClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
            result = true;
		}
		// Other menu items return false and are not passed to the superclass.
		return result;
	}
	
	@Override
	public void onStart() {
		super.onStart();
        // Paired with activityStop in onStop so analytics tracks the time this screen is visible.
        EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
        EasyTracker.getInstance().activityStop(this);
	}

}
