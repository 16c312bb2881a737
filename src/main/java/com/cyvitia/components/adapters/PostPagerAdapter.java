/*
 * Pages through the photos of a list of posts, with one ImageFragment per post. The list is kept
 * by reference, so its size at each getCount call sets the page count.
 */
package com.cyvitia.components.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvitia.controllers.global.ImageFragment;
import com.cyvitia.models.Post;

import java.util.List;

public final class PostPagerAdapter extends FragmentPagerAdapter {

  private final List<Post> posts;

  public PostPagerAdapter(FragmentManager fm, List<Post> posts) {
    super(fm);

    this.posts = posts;
  }

  @Override
  public final Fragment getItem(int position) {
    Post post = posts.get(position);
    // Called only when FragmentPagerAdapter holds no fragment for this position yet.
    return new ImageFragment(post.photo);
  }

  @Override
  public final int getCount() {
    return posts.size();
  }
}
