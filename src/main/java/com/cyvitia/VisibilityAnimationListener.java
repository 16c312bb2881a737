/*
 * Keeps a view visible while an animation runs and sets it GONE when it ends; crossFade attaches
 * it to the outgoing view's fade-out.
 */
package com.cyvitia;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {
  final View view;

  VisibilityAnimationListener(View view) {
    this.view = view;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    view.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    view.setVisibility(View.GONE);
  }
}
