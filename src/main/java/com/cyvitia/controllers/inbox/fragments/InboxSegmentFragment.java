/*
 * Inbox container fragment with two segment radio buttons, updates and invites. Their default
 * check indicators are replaced with a transparent drawable. The id of the checked button is read
 * back into selectedSegment after view state is restored. The options menu adds the create-update
 * item, which opens CreateUpdateActivity.
 */
package com.cyvitia.controllers.inbox.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.fragment.ChildFragmentStateFragment;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.LayoutResources;

public class InboxSegmentFragment extends ChildFragmentStateFragment {

	/**
	 * -1 until view state is restored. getCheckedRadioButtonId also returns -1 when no segment is
	 * checked.
	 */
	public int selectedSegment = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		View layout = inflater.inflate(LayoutResources.tab_inbox_fragment_layout, container, false);
		// the inbox menu holds the entry to writing an update
		setHasOptionsMenu(true);

		((RadioButton) layout.findViewById(ResourceIds.segment_inbox_updates)).setButtonDrawable(android.R.color.transparent);
		((RadioButton) layout.findViewById(ResourceIds.segment_inbox_invites)).setButtonDrawable(android.R.color.transparent);

		return layout;

	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Read after super so the restored checked state is the one recorded.
		selectedSegment = ((RadioGroup) getView().findViewById(ResourceIds.segment_inbox)).getCheckedRadioButtonId();
	}

	public void onSegmentChanged(int id) {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(IdResources.inbox_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ResourceIds.com_cyvitia_menu_create_update) {
			startActivity(new Intent(getActivity(), CreateUpdateActivity.class));
			return true;
		}
		// Any other item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

}
