/*
 * Loader 1 reads every Post row whose type is "outbox", and onLoadFinished refills the adapter,
 * keeps the selected index and enables the resend item only when rows exist. Deleting runs in two
 * phases: a tap opens a confirmation dialog carrying the post id and row index, then
 * onChoiceClicked sends a delete intent with a ResultReceiver and shows a spinner, and the reply
 * removes the spinner and that row. The confirmation dialog and the spinner share the child tag
 * "fragment_tag", which the reply handler and onActivityCreated use to find them. The menu field
 * links onCreateOptionsMenu with both places that toggle the resend item.
 */
package com.cyvitia.controllers.profile.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.components.adapters.EventStreamAdapter;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.dialog.AlertDialogFragment;
import com.cyvitia.dialog.ChoiceListener;
import com.cyvitia.dialog.ProgressDialogFragment;
import com.cyvitia.fragment.BaseListFragment;
import com.cyvitia.models.Post;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.CyvitiaService;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lists posts stored with type "outbox". Tapping a post asks whether to delete it through
 * CyvitiaService, and the menu queues every pending post for resending.
 */
public final class OutboxFragment extends BaseListFragment implements
		LoaderCallbacks<List<Post>>, ChoiceListener {
	/**
	 * Null until onCreateOptionsMenu runs, which is why onLoadFinished checks it before use.
	 */
	Menu menu;

	public static final OutboxFragment newInstance() {
		return new OutboxFragment();
	}

	@Override
	public final void onListItemClick(final ListView l, final View v,
			final int position, final long id) {

		final Post post = ((EventStreamAdapter) getListAdapter()).getItem(position);

		final Bundle args = new Bundle();
		// The index is saved as a long and cast back to int on the reply; for example, tapping the
		// third row stores 2, and the reply removes whatever item sits at index 2 by then, not the
		// post with this id.
		args.putLong("post_id", post.getId());
		args.putLong("position_index", position);

		final AlertDialogFragment fragment = AlertDialogFragment.createDialog(
				getResources(), DIALOG_IDS.DELETE_CONFIRMATION,
				-1, StringIds.warning,
				StringIds.delete_post_confirmation, android.R.string.yes,
				android.R.string.no, args);

		// The same tag is reused for the progress spinner shown after confirming.
		fragment.show(getChildFragmentManager(), "fragment_tag");

	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setEmptyText(getResources().getString(StringIds.no_outgoing_posts));
		setListAdapter(new EventStreamAdapter(getActivity()));
		setListShown(false);

		getLoaderManager().initLoader(1, null, this);

		// A delete's result reaches only the instance that started it, so a spinner restored here
		// after a rotation would never be dismissed.
		final Fragment restored = getChildFragmentManager().findFragmentByTag("fragment_tag");
		if (restored instanceof ProgressDialogFragment) {
			getChildFragmentManager().beginTransaction().remove(restored).commit();
		}
	}

	@Override
	public final Loader<List<Post>> onCreateLoader(final int id,
			final Bundle args) {
		// Get all posts waiting in the outbox
		final From query = new Select().from(Post.class).where("type = \"outbox\"");
		return new ListLoader<Post>(getActivity(), query);
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(IdResources.outbox, menu);
		// Kept so the resend item can be enabled or disabled when data loads or a delete finishes.
		this.menu = menu;
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == ResourceIds.com_cyvitia_menu_outbox_resend_all) {
			// The application context outlives this fragment, which onBackPressed closes right
			// after the service start and toast.
			final Context appContext = getActivity().getApplicationContext();
			final Intent intent = new Intent(appContext, CyvitiaService.class);
			intent.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
			appContext.startService(intent);

			Toast.makeText(appContext, StringIds.com_cyvitia_outbox_post_success, Toast.LENGTH_SHORT).show();

			getSherlockActivity().onBackPressed();
		}

		// True is returned for every item, so no selection is passed on to other handlers.
		return true;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu is never called and menu stays null.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onLoaderReset(final Loader<List<Post>> loader) {
		((EventStreamAdapter) getListAdapter()).clear();
	}

	@Override
	public final void onLoadFinished(final Loader<List<Post>> loader,
			final List<Post> value) {
		final EventStreamAdapter adapter = (EventStreamAdapter) getListAdapter();
		
		if (value != null) {
			// Turns off per-call notification so clear and each add do not redraw; a single
			// notifyDataSetChanged follows the refill.
			adapter.setNotifyOnChange(false);

			// Read before clear so the index can be restored after the refill; with the third row
			// selected, index 2 is selected again even if a different post now sits there.
			final int selectedIndex = getSelectedItemPosition();
			adapter.clear();

			if (value != null) {
				for (Post entry : value) {
					adapter.add(entry);
				}
			}

			adapter.notifyDataSetChanged();
			setSelection(selectedIndex);
		}

		// The list should now be shown.
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}

		if (menu != null) {
			// A null or empty result disables resend; for example, zero outbox posts leaves the
			// item disabled.
			menu.findItem(ResourceIds.com_cyvitia_menu_outbox_resend_all).setEnabled(value != null && value.size() > 0);
		}

	}

	@Override
	public final void onChoiceClicked(final Serializable fragID, final int which, final Bundle bundle) {
		// Second phase of delete, run when the confirmation dialog returns this button
		if (which == DialogInterface.BUTTON_NEGATIVE) {

			final long postId = bundle.getLong("post_id");
			final long position = bundle.getLong("position_index");

			final Context fragmentContext = getActivity();
			final Intent intent = new Intent(fragmentContext,
					CyvitiaService.class);
			intent.setAction("com.cyvitia.spontlyservice.intent.action.deletepost");
			intent.putExtra("extra_result_post_id", postId);
			// new Handler() binds to the looper of the thread running onChoiceClicked, so
			// onReceiveResult is delivered on that thread.
			intent.putExtra("extra_post_listener",
				new ResultReceiver(new Handler()) {
					// TODO as non-static inner class, holds implicit reference to fragment and
					//  may leak memory; use static inner class
					// Use a weak reference to grab the calling fragment
					final WeakReference<OutboxFragment> fragmentRef =
						new WeakReference<OutboxFragment>(OutboxFragment.this);

					// Neither resultCode nor resultData is read; any reply runs the same cleanup.
					@Override
					protected void onReceiveResult(final int resultCode, final Bundle resultData) {
						// If the fragment has been collected or detached, the result is dropped and
						// no UI is touched.
						final OutboxFragment frag = fragmentRef.get();

						if (frag != null && frag.isAdded()) {
							// Delete the progress dialog
							final Fragment progress = frag.getChildFragmentManager().findFragmentByTag("fragment_tag");
							if (progress != null) {
								// commitAllowingStateLoss lets the removal go through even when
								// the reply arrives after the fragment's state was saved, where
								// commit would throw.
								frag.getChildFragmentManager().beginTransaction().remove(progress).commitAllowingStateLoss();
							}

							final EventStreamAdapter adapter = (EventStreamAdapter) frag.getListAdapter();

							adapter.remove(adapter.getItem((int) position));

							frag.menu.findItem(ResourceIds.com_cyvitia_menu_outbox_resend_all).setEnabled(adapter.getCount() > 0);

						}
					}
				});

			// Display progress dialog
			final ProgressDialogFragment progress = ProgressDialogFragment.newInstance(getString(StringIds.please_wait), false);
			// The spinner is shown before the service is started and reuses "fragment_tag", the
			// tag the reply looks up to dismiss it.
			progress.show(getChildFragmentManager(), "fragment_tag");

			fragmentContext.startService(intent);

		}
	}

	/**
	 * The constant is passed as the dialog's ID; onChoiceClicked receives it as fragID but
	 * branches only on which.
	 */
	enum DIALOG_IDS {
		DELETE_CONFIRMATION;
	}

}
