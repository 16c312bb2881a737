/*
 * Shows posts in a swipeable ViewPager and returns the current post's id to the caller when its
 * comments action is chosen. With a post_ids extra, the posts are queried by id through loader 1
 * and the title follows the page index kept in position. Without it, the pager shows the shared
 * post list in CyvitiaSingleton, opens at the postId extra's post and keeps post and the title in
 * step through a page indicator. The comments action is hidden when opened with fromComments or
 * is_comments.
 */
package com.cyvitia.controllers.global;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.adapters.PostPagerAdapter;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.models.Post;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery Activity allowing users to swipe posts
 * 
 */
public class GalleryActivity extends SherlockFragmentActivity implements LoaderCallbacks<List<Post>>, ViewPager.OnPageChangeListener {
	/**
	 * Current post in shared-list mode; the comments action reads it when postIds is null.
	 */
	Post post;
	Menu optionsMenu;
    
    /**
     * Non-null only in post_ids mode, where position indexes into it.
     */
    private ArrayList<Long> postIds = null;
    
    private int position = 0;

    @SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<List<Post>> loader, List<Post> posts) {
    	ViewPager pager  = (ViewPager) findViewById(ResourceIds.com_cyvitia_gallery_pager);
		
		// A null result shows an empty pager rather than failing.
		if (posts == null) {
			posts = new ArrayList<Post>();
		}
		
		pager.setAdapter(new PostPagerAdapter(getSupportFragmentManager(), posts));
		pager.setOnPageChangeListener(this);

		// Restores the page kept in position, which is 0 on first load.
		pager.setCurrentItem(position);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(IdResources.gallery, menu);
		
		optionsMenu = menu;
		
		if ((getIntent().hasExtra("fromComments") || getIntent().hasExtra("is_comments")) && 
				menu.findItem(ResourceIds.com_cyvitia_menu_gallery_comments) != null) {
			menu.findItem(ResourceIds.com_cyvitia_menu_gallery_comments).setVisible(false);
		}
		
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		if (item.getItemId() == ResourceIds.com_cyvitia_menu_gallery_comments) {
			Intent intent = new Intent();
			// The returned id comes from post in shared-list mode, otherwise from postIds at the
			// current page, e.g. ids [3, 7, 12] on page 1 return 7.
			if (postIds == null) {
				intent.putExtra("postId", post.getId());
			}
			else {
				intent.putExtra("postId", postIds.get(position));	
			}
			setResult(RESULT_OK, intent);
			finish();

			ret = true;
		}
		else {
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_gallery);
		
		SherlockFragmentActivity activity = this;

		getSupportActionBar().setTitle(null);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("post_ids")) {
			postIds = (ArrayList<Long>) intent.getExtras().getSerializable("post_ids");
			position = 0;
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("post_ids", postIds);
			getSupportLoaderManager().initLoader(1, bundle, this);
			
			updateTitle();
		}
		else {
			CyvitiaSingleton.getInstance().setActionBarTitle(activity, null);

			// The -1 default cannot be used here, because hasExtra has already confirmed the extra
			// is present.
			Post defaultPost = getIntent().hasExtra("postId") ? Post.load(Post.class, getIntent().getLongExtra("postId", -1L)) : null;
			List<Post> posts = CyvitiaSingleton.getInstance().posts;

			final ViewPager pager  = (ViewPager) findViewById(ResourceIds.com_cyvitia_gallery_pager);
			pager.setAdapter(new PostPagerAdapter(getSupportFragmentManager(), posts));

			LinePageIndicator indicatorView = (LinePageIndicator) findViewById(ResourceIds.com_cyvitia_gallery_page_indicator);
			indicatorView.setViewPager(pager);
			indicatorView.setLineWidth(20);
			indicatorView.setCentered(true);
			indicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					CyvitiaSingleton.getInstance().setActionBarTitle(GalleryActivity.this, GalleryActivity.this.getResources().getString(StringIds.com_cyvitia_gallery_count, Integer.valueOf(position+1).toString(), Integer.valueOf(pager.getAdapter().getCount()).toString()));
					post = CyvitiaSingleton.getInstance().posts.get(position);
				}

				@Override
				public void onPageScrollStateChanged(int position) {
				}
			});

			// Without a shared list there is nothing to show, so the activity closes.
			if (posts == null) {
				finish();
				return;
			}

			// When the post is not in the list, or there is no postId extra, indexOf gives -1 and
			// the gallery starts at page 0; a match at index 4 opens page 4 titled 5 of the list
			// size.
			int defaultPos = posts.indexOf(defaultPost);
			defaultPos = defaultPos == -1 ? 0 : defaultPos;

			pager.setCurrentItem(defaultPos);
			CyvitiaSingleton.getInstance().setActionBarTitle(activity, GalleryActivity.this.getResources().getString(StringIds.com_cyvitia_gallery_count, Integer.valueOf(defaultPos+1).toString(), Integer.valueOf(pager.getAdapter().getCount()).toString()));
			post = CyvitiaSingleton.getInstance().posts.get(defaultPos);
		}
	}

	private void updateTitle() {
		// The title shows the 1-based page, e.g. position 0 with 3 ids gives 1 and 3 as format
		// arguments.
		getSupportActionBar().setTitle(getResources().getString(StringIds.com_cyvitia_gallery_count, Integer.valueOf(position+1).toString(), postIds.size()));
	}

	protected void onResume() {
		super.onResume();

		// The comments action is hidden when opened from comments, here if the menu already
		// exists at resume, and otherwise when the menu is created.
		if ((getIntent().hasExtra("fromComments") || getIntent().hasExtra("is_comments")) && 
				optionsMenu != null && 
				optionsMenu.findItem(ResourceIds.com_cyvitia_menu_gallery_comments) != null) {
			optionsMenu.findItem(ResourceIds.com_cyvitia_menu_gallery_comments).setVisible(false);
		}
	}

	@Override
	public Loader<List<Post>> onCreateLoader(int queryType, Bundle queryParams) {
		ListLoader<Post> loader = null;
		
		// Only loader id 1 is handled; any other id returns null.
		if (queryType == 1) {
			ArrayList<Long> postIds = (ArrayList<Long>) queryParams.getSerializable("post_ids");
			
			// Reserves 2 characters per id for its placeholder and comma.
			StringBuffer postIdBuffer = new StringBuffer(postIds.size()*2);
			for (Long postId : postIds) {
				if (postIdBuffer.length() > 0) {
					postIdBuffer.append(",");
				}
				postIdBuffer.append("?");
			}

			// Each id is bound to its own placeholder in the in-clause, so [3, 7, 12] gives
			// "id in (?,?,?)".
			From from = new Select().from(Post.class).where("id in (" + postIdBuffer.toString() + ")", postIds.toArray());
			
			loader = new ListLoader<Post>(this, from);
		}

		return loader;
	}

	@Override
	public void onLoaderReset(Loader<List<Post>> loader) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// This listener is registered only in post_ids mode, in onLoadFinished; shared-list mode
		// uses the indicator's own listener instead.
		this.position = position;
		
		updateTitle();
	}
	
	@Override
    public void onStart() {
        super.onStart();

        // Start analytics tracking for this activity
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop the analytics tracking
        EasyTracker.getInstance().activityStop(this);
    }
}
