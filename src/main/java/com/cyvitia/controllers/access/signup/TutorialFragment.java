/*
 * Shows one tutorial page, an image above a text, both given as resource ids through newInstance's
 * arguments. After the first full layout, a one-shot listener removes itself and scales the image
 * so its width fills the ImageView's content width, using the same factor for the height.
 */
package com.cyvitia.controllers.access.signup;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.cyvitia.resources.LayoutResources;

public final class TutorialFragment extends SherlockFragment {
	/**
	 * The ids travel in the arguments bundle, which the framework restores when it recreates the
	 * fragment.
	 */
	public static final TutorialFragment newInstance(int imageRes, int textRes) {
		final TutorialFragment tutorialFragment = new TutorialFragment();
		final Bundle args = new Bundle();
		args.putInt("image_id", imageRes);
		args.putInt("text_id", textRes);
		tutorialFragment.setArguments(args);
		return (tutorialFragment);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutResources.tutorial_fragment, container, false);
		final Bundle args = this.getArguments();

		((TextView)view.findViewById(android.R.id.text1)).setText(args.getInt("text_id"));
		((ImageView)view.findViewById(android.R.id.icon)).setImageResource(args.getInt("image_id"));
		// uses a layout listener to `know` when all the layout is finished
	    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
	        @Override
	        public void onGlobalLayout() {
				// getView can be null if the view is gone by the time layout runs; then nothing is
				// done.
				View view = TutorialFragment.this.getView();
				if(view!=null) {
		            // Clean up listener
		            ViewTreeObserver obs = view.getViewTreeObserver();
		            if(obs!=null && obs.isAlive()) {
			            // Below Jelly Bean only the older removeGlobalOnLayoutListener name
			            // exists; removing the listener either way makes it run once.
			            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			                obs.removeGlobalOnLayoutListener(layoutListener);
			            } else {
			                obs.removeOnGlobalLayoutListener(layoutListener);
			            }
		            }
		            layoutListener = null;

		            // Scale the image to match the available width
			        Bundle args = TutorialFragment.this.getArguments();
		            ImageView imageView = (ImageView)view.findViewById(android.R.id.icon);
		            Drawable drawable = imageView.getDrawable();
		            if (drawable != null) {
		                Rect ibounds = drawable.getBounds();
		                // Scale is content width over drawable width: a 720 px view with 20 px
		                // padding on each side and a 340 px wide drawable gives 680 / 340 = 2.0,
		                // applied to both axes so the aspect ratio holds.
		                float scaleX = (float)(imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight()) / ibounds.width();
		                // setImageMatrix takes effect only with the MATRIX scale type; setScale
		                // without a pivot scales from the top-left corner.
		                imageView.setScaleType(ImageView.ScaleType.MATRIX);
		                Matrix matrix = new Matrix();
		                matrix.setScale(scaleX, scaleX);
		                imageView.setImageMatrix(matrix);
		            }
				}
	        }
	    };
	    // set listener
	    view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		return view;
	}
	/**
	 * Kept in a field so the anonymous listener can pass itself to the remove call; set to null
	 * once it has run.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
