/*
 * Shows one event's details in a fragment: its description, its venue, a set of action buttons and
 * an options menu. The event id travels in the fragment arguments set by newInstance. Once remote
 * settings arrive, loader 3 is started with that id through EventLoaderCallbacks, and setEvent
 * binds whatever event it is given, then swaps the progress spinner for the content. The action
 * buttons are told apart by integer tags that onActionButtonClicked switches on, and the bookmark
 * button (tag 1) is relabelled when the base class schedules or cancels its alarm. For an event
 * opened as a duplicate, a flag bar is shown and the yes/no answer goes to the activity's
 * FlagListener.
 */
package com.cyvitia.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.AppHelpers;
import com.cyvitia.R;
import com.cyvitia.controllers.map.GenericMap;
import com.cyvitia.controllers.global.InviteActivity;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.dialog.AlertDialogFragment;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventBookmark;
import com.cyvitia.models.EventCheckIn;
import com.cyvitia.models.EventVenue;
import com.cyvitia.models.User;

import java.io.Serializable;
import java.util.List;

public class EventDetailFragment extends EventFragmentBase
{
	static final String TAG = EventDetailFragment.class.getName();
	
	/**
	 * Opens the event as a normal, non-duplicate view.
	 */
	public static EventDetailFragment newInstance(String eventId)
	{
		return newInstance(eventId, false);
	}
	
    public static EventDetailFragment newInstance(String eventId, boolean isDuplicate)
    {
        // An empty id is refused here because setRemoteAppSettings and refreshCheckedInCount read
        // "eventId" back from the arguments to start their loaders.
        if (TextUtils.isEmpty(eventId))
            throw new IllegalArgumentException();

        final EventDetailFragment instance = new EventDetailFragment();
        final Bundle args = new Bundle();
        args.putString("eventId", eventId);
        // The "duplicate" key is stored only when the flag is true, because onCreate tests for the
        // key's presence, not its value.
        if (isDuplicate)
        {
        	args.putBoolean("duplicate", true);
        }
        instance.setArguments(args);
        return instance;
    }

	enum DIALOGUE_ID
	{
		EVENT_DUPLICATE,
	}
	
	/**
	 * Request codes for activities this fragment starts, numbered to follow on from the base
	 * class's codes.
	 */
	enum REQUESTS
	{
		ADD_POST(EventFragmentBase.REQUESTS.END.value),
		;		

		final int value;
		private REQUESTS(int value)
		{
			// ADD_POST has ordinal 0, so its value equals EventFragmentBase.REQUESTS.END.value. A
			// second constant would get END.value + 1, so no code here repeats one from the base
			// class.
			this.value = value + ordinal();
		}
	}

	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			// The id of the list that was tapped tells which adapter type to cast to, so each list
			// keeps its own row model. Taps from any other list are ignored.
			final int viewId = adapterView.getId();
			if (viewId == R.id.checkedInList)
				openProfile(((EventCheckIn)((CheckInAdapter)adapterView.getAdapter()).getItem(position)).user);
			else if (viewId == R.id.bookmarkedList)
				openProfile(((EventBookmark)((BookmarkAdapter)adapterView.getAdapter()).getItem(position)).user);
		}
	};
	
	private LoaderManager.LoaderCallbacks<List<?>> loaderCallbacks = new EventLoaderCallbacks(this);

	private boolean isDuplicate = false;
	
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.event_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        final Event event = this.event;
        // For a duplicate event, configureOptionsMenu is skipped and the menu stays as inflated
        // from event_menu.
        if (event != null && !isDuplicate)
        {
			configureOptionsMenu(menu, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = true;
        final int itemId = item.getItemId();

        if (itemId == R.id.com_cyvitia_menu_event_detail_add_post)
		{
            final Intent intent = new Intent(getSherlockActivity(), AddPostActivity.class);
            startActivityForResult(intent, REQUESTS.ADD_POST.value);
		}
        else if (itemId == R.id.com_cyvitia_menu_event_detail_check_in)
		{
			checkIn();
		}
		else if (itemId == R.id.com_cyvitia_menu_event_detail_delete)
		{
			deleteEvent();
		}
		else if (itemId == R.id.com_cyvitia_menu_event_detail_edit)
		{
			// The activity is only notified if it implements EventDeleteListener; otherwise the
			// item is consumed and nothing happens.
			final EventDeleteListener listener = ObjectCasts.castToInterface(getActivity(), EventDeleteListener.class);
			if (listener != null)
            {
				listener.onEventDeleted(event);
			}
		}
		else if (itemId == R.id.com_cyvitia_menu_event_detail_bookmark)
		{
			bookmarkEvent();
		}
		else if (itemId == R.id.com_cyvitia_menu_event_detail_unbookmark)
		{
			unbookmarkEvent();
		}
		else
		{
			// Unknown items fall through to the base class, and its answer is returned instead of
			// true.
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		final Bundle args = getArguments();
		if (args != null)
		{
			// Only the key's presence counts here (see newInstance).
			isDuplicate = args.containsKey("duplicate");
		}
	}

	@Override
	public final void setRemoteAppSettings(RemoteAppSettings remoteAppSettings)
	{
		super.setRemoteAppSettings(remoteAppSettings);

		final Bundle args = new Bundle();
		// getArguments() is non-null here when the fragment comes from newInstance, which always
		// sets an "eventId".
		args.putString("eventId", getArguments().getString("eventId"));
		// initLoader reuses an existing loader with id 3 if one is running, so calling this again
		// does not start a second load. The loader is destroyed in onStop.
		getLoaderManager().initLoader(3, args, loaderCallbacks);
	}
	
	/**
	 * Fetches the event again (loader 2); showing it restarts the check-in and bookmark loaders.
	 */
	@Override
	public final void refreshCheckedInCount() {
		super.refreshCheckedInCount();
		final Bundle args = new Bundle();
		args.putString("eventId", getArguments().getString("eventId"));
		// restartLoader drops any running loader 2 and starts a new one, so the latest count is
		// fetched even if one was already loaded.
		getLoaderManager().restartLoader(2, args, loaderCallbacks);
	}

	@Override
	public final void setEvent(final Event event)
	{
		super.setEvent(event);

        // Before onCreateView, or after the view is gone, the event is only passed to the base
        // class and nothing is bound.
        if (getView()!=null)
        {			
			bindEventDetails(getView(), event);
			
			final View view = getView();
			// The flag bar is only ever made visible here, never hidden again, so it stays shown
			// for the life of the view.
			if (isDuplicate)
			{
				final RelativeLayout flagBar = (RelativeLayout)view.findViewById(R.id.com_cyvitia_container_event_detail_duplicate_bar);
				flagBar.setVisibility(View.VISIBLE);
			}

			final User currentUser = User.getCurrent();
            if (view != null)
            {
            	if (event != null && currentUser != null)
            	{
            		final View buttonContainer = view.findViewById(R.id.buttonContainer);
            		final View.OnClickListener clickListener = new View.OnClickListener()
            		{
            			@Override
            			public final void onClick(View view)
            			{
            				onActionButtonClicked((Button)view);
            			}
            		};
            		
                	// The three states are checked in order: running, ended, upcoming. An event
                	// matching none of them keeps whatever buttons the layout already had.
                	if (AppHelpers.isCurrent(event))
                	{
                		final View buttonRow1 = buttonContainer.findViewById(R.id.button_row_1);
                		
                		final Button leftButton = (Button)buttonRow1.findViewById(R.id.button_left);
                		configureButton(leftButton, R.string.com_cyvitia_event_stream, 0, R.drawable.event_stream_grey);
                		leftButton.setOnClickListener(clickListener);
                		
                    	final Button rightButton = (Button)buttonRow1.findViewById(R.id.button_right);
                		// Running events show stream and bookmark in row 1, share and invite in
                		// row 2, plus the ticket button when a ticket URL exists.
                		setBookmarkButton(rightButton, isBookmarked);
                		rightButton.setOnClickListener(clickListener);
                		
                		final View buttonRow2 = buttonContainer.findViewById(R.id.button_row_2);
                		
                		final Button leftButton2 = (Button)buttonRow2.findViewById(R.id.button_left);
                		configureButton(leftButton2, R.string.com_cyvitia_share, 2, R.drawable.share_grey);
                		leftButton2.setOnClickListener(clickListener);
                		
                    	final Button rightButton2 = (Button)buttonRow2.findViewById(R.id.button_right);
                		configureButton(rightButton2, R.string.com_cyvitia_invite, 3, R.drawable.invite_grey);
                		rightButton2.setOnClickListener(clickListener);
                		
                		final Button ticketButton = (Button)buttonContainer.findViewById(R.id.buy_tickets);
                		if (TextUtils.isEmpty(event.ticketUrl))
                		{
                			ticketButton.setVisibility(View.GONE);
                		}
                		else
                		{
                			configureButton(ticketButton, R.string.buy_tickets, 4, -1);
                    		ticketButton.setOnClickListener(clickListener);
                		}
                	}
					else if (AppHelpers.hasEnded(event))
					{
                		// Ended events keep only stream and share. The second row and the ticket
                		// button are hidden.
                		final View buttonRow1 = buttonContainer.findViewById(R.id.button_row_1);

                		final Button leftButton = (Button)buttonRow1.findViewById(R.id.button_left);
                		configureButton(leftButton, R.string.com_cyvitia_event_stream, 0, R.drawable.event_stream_grey);
                		leftButton.setOnClickListener(clickListener);
                		
                		final Button rightButton = (Button)buttonRow1.findViewById(R.id.button_right);
                		configureButton(rightButton, R.string.com_cyvitia_share, 2, R.drawable.share_grey);
                		rightButton.setOnClickListener(clickListener);

                		final View buttonRow2 = buttonContainer.findViewById(R.id.button_row_2);
                		buttonRow2.setVisibility(View.GONE);
                		
                		final View ticketButton = buttonContainer.findViewById(R.id.buy_tickets);
                		ticketButton.setVisibility(View.GONE);
					}
					else if (AppHelpers.isUpcoming(event))
					{
                		final View buttonRow1 = buttonContainer.findViewById(R.id.button_row_1);
                		final Button leftButton = (Button)buttonRow1.findViewById(R.id.button_left);
                		// Upcoming events show bookmark and invite in one row, with the ticket
                		// button only when a ticket URL exists.
                		setBookmarkButton(leftButton, isBookmarked);
                		leftButton.setOnClickListener(clickListener);
                		
                		final Button rightButton = (Button)buttonRow1.findViewById(R.id.button_right);
                		configureButton(rightButton, R.string.com_cyvitia_invite, 3, R.drawable.invite_grey);
                		rightButton.setOnClickListener(clickListener);

                		final View buttonRow2 = buttonContainer.findViewById(R.id.button_row_2);
                		buttonRow2.setVisibility(View.GONE);
                		
                		final Button ticketButton = (Button)buttonContainer.findViewById(R.id.buy_tickets);
                		if (TextUtils.isEmpty(event.ticketUrl))
                		{
                			ticketButton.setVisibility(View.GONE);
                		}
                		else
                		{
                			configureButton(ticketButton, R.string.buy_tickets, 4, -1);
                    		ticketButton.setOnClickListener(clickListener);
                		}
					}
	        	}
            }

			// With no event, the method returns before setLoadingState, so the progress spinner
			// stays visible.
			if (event == null)
				return;
			final TextView description = (TextView)view.findViewById(R.id.com_cyvitia_txt_event_detail_description);
			description.setText(TextUtils.isEmpty(event.desc) ? null : Html.fromHtml(event.desc));
			description.setEllipsize(TextUtils.TruncateAt.END);

			
			// Expand collapse functionality
			final Button showHideButton = (Button)view.findViewById(R.id.com_cyvitia_event_desc_expand_collapse);
			// The expand button appears only for descriptions of at least 120 characters; for
			// example, a 119-character description hides it. The length is taken from the raw
			// HTML, not the rendered text.
			if(event.desc == null || event.desc.length()< 120)
			{
				showHideButton.setVisibility(View.GONE);
			}
			else
			{
				showHideButton.setVisibility(View.VISIBLE);
			}			
			showHideButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					// Expanding removes the line limit and the ellipsis; collapsing returns to 3
					// lines ending in an ellipsis. The flag is flipped after each toggle so the
					// next tap does the reverse.
					if (!descriptionExpanded)
					{
						description.setMaxLines(Integer.MAX_VALUE);
						description.setEllipsize(null);
						showHideButton.setText(getString(R.string.com_cyvitia_minus));
					}
					else
					{
						description.setMaxLines(3);
						description.setEllipsize(TextUtils.TruncateAt.END);
						showHideButton.setText(getString(R.string.com_cyvitia_plus));
					}
					descriptionExpanded = !descriptionExpanded;
				}
			});
			
			final TextView venueName = (TextView)view.findViewById(R.id.com_cyvitia_txt_event_detail_venue_name);
			final TextView venueAddress = (TextView)view.findViewById(R.id.com_cyvitia_txt_event_detail_venue_address);
			if (event.venue != null)
			{
				venueName.setText(TextUtils.isEmpty(event.venue.name) ? null : Html.fromHtml(event.venue.name));
				
				
				EventVenue venue = event.venue;
				// Every part present is followed by ", ", so the text keeps a trailing separator.
				// For example, addr1 "1 Main St" and city "Springfield" give "1 Main St,
				// Springfield, ". addr2 goes last on its own line, upper-cased.
				StringBuffer locationString = new StringBuffer();
				if(null!=venue.addr1 && !venue.addr1.isEmpty())
				{
					locationString.append(venue.addr1+", ");
				}
				
				if(null!=venue.city && !venue.city.isEmpty())
				{
					locationString.append(venue.city+", ");
				}
				
				if(null!=venue.county && !venue.county.isEmpty())
				{
					locationString.append(venue.county+", ");
				}
				
				if(null!=venue.postcode && !venue.postcode.isEmpty())
				{
					locationString.append(venue.postcode+", ");
				}
				
				if(null!=venue.country && !venue.country.isEmpty())
				{
					locationString.append(venue.country +", ");
				}
				if(null!=venue.addr2 && !venue.addr2.isEmpty())
				{
					locationString.append("\n"+venue.addr2.toUpperCase());
				}
				String adddress = locationString.toString();
				// The assembled text is rendered as HTML, so the "\n" before addr2 is treated as
				// whitespace rather than a line break.
				venueAddress.setText(TextUtils.isEmpty(adddress) ? null : Html.fromHtml(adddress));
				
			}
			else
			{
				// Text is cleared when there is no venue, so a venue from an earlier event does
				// not linger.
				venueName.setText(null);
				venueAddress.setText(null);
			}
			
			final Button showMap = (Button)view.findViewById(R.id.com_cyvitia_button_event_detail_show_map);
			showMap.setOnClickListener(new View.OnClickListener()
        	{
    			@Override
    			public final void onClick(View view)
    			{
	    			final Intent intent = new Intent(getActivity(),GenericMap.class);
	    			// The event is read from the field at click time, so the map opens the event
	    			// bound most recently, not the one bound when the listener was set.
	    			intent.putExtra("eventId", EventDetailFragment.this.event.eventId);
	    			startActivity(intent);
	    			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    			}
        	});

			final Button duplicateYes = (Button)view.findViewById(R.id.com_cyvitia_duplicate_button_yes);
			duplicateYes.setOnClickListener(new View.OnClickListener()
        	{
    			@Override
    			public final void onClick(View view)
    			{
    				// Confirming goes through a dialog tagged EVENT_DUPLICATE; the answer comes
    				// back through onChoiceClicked.
    				AlertDialogFragment alertDialog = AlertDialogFragment.createDialog(getResources(), DIALOGUE_ID.EVENT_DUPLICATE, android.R.drawable.ic_dialog_alert, 
    						R.string.com_cyvitia_confirm,
    						R.string.com_cyvitia_duplicates_message_confirm,
    						R.string.com_cyvitia_confirm,
    						R.string.com_cyvitia_decline,null);
    				alertDialog.show(getChildFragmentManager(), "dialogue_tag");
    			}
			});
			
			final Button duplicateNo = (Button)view.findViewById(R.id.com_cyvitia_duplicate_button_no);
			duplicateNo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Declining needs no confirmation and reports false straight to the activity,
					// if it implements FlagListener.
					final FlagListener listener = ObjectCasts.castToInterface(getActivity(), FlagListener.class);
					if (listener != null)
					{
						final Event event = EventDetailFragment.this.event;
						listener.onFlagChanged(false);
					}
				}
			});
			
			
			
            // true hides the progress spinner and shows the content container; see
            // setLoadingState.
            setLoadingState(getView(), true);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_event_detail, container, false);
		// The view starts in its loading state (spinner shown, content hidden) until setEvent has
		// bound an event.
		setLoadingState(view, false);
		return view;
	}

	private static void setLoadingState(View view, boolean state)
	{
		if (view != null)
		{
			// state true means loaded: the progress view is GONE and the container VISIBLE; false
			// is the reverse.
			view.findViewById(android.R.id.progress).setVisibility(state ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.container).setVisibility(state ? View.VISIBLE : View.GONE);
		}
	}
	
    private static void configureButton(Button button, int id, int tag, int icon)
    {
    	button.setText(id);
    	
		// The tag is a boxed Integer, so findViewWithTag(Integer.valueOf(1)) matches it by equals.
		// onActionButtonClicked unboxes it to choose the action.
		button.setTag(Integer.valueOf(tag));
		// An icon of -1 leaves the button's current drawables unchanged; the ticket button uses
		// this.
		if (icon != -1)
		{
			Drawable image = button.getResources().getDrawable(icon);
			button.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
		}
    }

    private static void setBookmarkButton(Button button, boolean isBookmarked)
    {
    	// Both states keep tag 1, so the alarm callbacks and the click switch find this button
    	// whichever label it shows.
    	configureButton(button, isBookmarked ? R.string.com_cyvitia_unbookmark : R.string.com_cyvitia_bookmark, 1,
    			isBookmarked ? R.drawable.bookmark_tick_grey_right : R.drawable.bookmark_grey_right);
    }

	@Override
	protected final void cancelAlarm()
	{
		super.cancelAlarm();

		final View view = getView();
		if (view != null)
		{
        	// findViewWithTag searches the whole button container. Depending on the event's state,
        	// the bookmark button can be in row 1 on the left or on the right, or not there at
        	// all, in which case it is null.
        	final Button bookmarkButton = (Button)view.findViewById(R.id.buttonContainer).findViewWithTag(Integer.valueOf(1));
        	if (bookmarkButton != null)
        	{
        		setBookmarkButton(bookmarkButton, false);
        	}
		}
	}
	
	@Override
	protected final void scheduleAlarm()
	{
		super.scheduleAlarm();

		final View view = getView();
		if (view != null)
		{
        	final Button bookmarkButton = (Button)view.findViewById(R.id.buttonContainer).findViewWithTag(Integer.valueOf(1));
        	if (bookmarkButton != null)
        	{
        		setBookmarkButton(bookmarkButton, true);
        	}
		}
	}

	final void onActionButtonClicked(Button button)
	{
		// The tag is set by configureButton (0 stream, 1 bookmark, 2 share, 3 invite, 4 tickets).
		// Any other value matches no case and does nothing.
		final Integer tag = (Integer)button.getTag();
		final Event event = this.event;
		switch (tag.intValue())
		{
			case 0:
				// Stream
				final EventChangeListener changeListener = ObjectCasts.castToInterface(getActivity(), EventChangeListener.class);
				if (changeListener != null)
				{
					changeListener.onEventChanged(event);
				}
			break;

			case 1:
				// Bookmark
				if (isBookmarked)
				{
					// The isBookmarked flag inherited from EventFragmentBase picks which way the
					// toggle goes.
					unbookmarkEvent();
				}
				else
				{
					bookmarkEvent();
				}
			break;

			case 2:
				// Share
                if (isConnected())
                {
                	final String[] shareTitles = getResources().getStringArray(R.array.share_items);
                	// The choice dialog uses the base class's SHARE_EVENT_SELECTOR id. That id is
                	// not the DIALOGUE_ID enum of this class, so onChoiceClicked passes the answer
                	// to super.
                	final AlertDialogFragment alertDialog = AlertDialogFragment.createChoiceDialog(getResources(), EventFragmentBase.DIALOGUE_ID.SHARE_EVENT_SELECTOR, R.string.com_cyvitia_share, shareTitles, -1, null);
                	alertDialog.show(getChildFragmentManager(), "fragment_dialogue");
                }
			break;

			case 3:
				// Invite
                if (isConnected())
                {
                    final Intent intent = new Intent(getSherlockActivity(), InviteActivity.class);
                    intent.putExtra("eventId", this.event.eventId);
                    startActivity(intent);
                }
			break;
			
			case 4:
				final Event eventWithTicket = this.event;
				// The URL is checked again at click time, since the event may have been replaced
				// after the button was set up.
				if (eventWithTicket != null && !TextUtils.isEmpty(eventWithTicket.ticketUrl))
				{
					try
					{
						final Intent intent = new Intent(Intent.ACTION_VIEW); 
						intent.setData(Uri.parse(eventWithTicket.ticketUrl));
						startActivity(intent);
					}
					catch (ActivityNotFoundException exception)
					{
						// This catch is reached when no installed app handles the URI; the failure
						// is only logged.
						Log.e(TAG, "Failed to open web link", exception);
					}
				}
			break;
		}
	}

	@Override
	public final void onChoiceClicked(Serializable dialogueId, int choice, Bundle data)
	{
		// This class's DIALOGUE_ID is its own nested enum, so the instanceof test sends the base
		// class's dialog ids to super unchanged.
		if (dialogueId instanceof DIALOGUE_ID)
		{
			final DIALOGUE_ID id = (DIALOGUE_ID)dialogueId;
			final FlagListener flagListener = ObjectCasts.castToInterface(getActivity(), FlagListener.class);
			
			// If the activity does not implement FlagListener, the answer is dropped.
			if (id == DIALOGUE_ID.EVENT_DUPLICATE && flagListener != null)
			{
				final Event event = this.event;
				// AlertDialogFragment reports its positive (confirm) button as BUTTON_NEGATIVE, so
				// confirming reports true and any other choice reports false.
				flagListener.onFlagChanged(choice == DialogInterface.BUTTON_NEGATIVE);
			}
		}
		else
		{
			super.onChoiceClicked(dialogueId, choice, data);
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // super runs first so the base class sees every result, including its own request codes.
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful ADD_POST result with data counts; a cancelled post or a missing intent
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTS.ADD_POST.value && data != null)
        {
            // Only a result that includes a "postId" extra tells the activity the event changed.
            if (data.hasExtra("postId"))
            {
                final EventChangeListener changeListener = ObjectCasts.castToInterface(getActivity(), EventChangeListener.class);
                if (changeListener != null)
                {
                    changeListener.onEventChanged(event);
                }
            }
        }
    }

	final void openProfile(User user)
	{
		// A null user (a row with no user) is ignored, as is an activity that does not implement
		// ProfileListener.
		if (user != null)
        {
        	final ProfileListener listener = ObjectCasts.castToInterface(getActivity(), ProfileListener.class);
        	if (listener != null)
        	{
        		listener.onProfileSelected(user);
        	}
        }
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// All four loaders this fragment or its base may use are destroyed, so onStop followed by
		// setRemoteAppSettings starts loader 3 again instead of reusing it.
		final LoaderManager loaderManager = getLoaderManager();
		loaderManager.destroyLoader(3);
		loaderManager.destroyLoader(2);
		loaderManager.destroyLoader(5);
		loaderManager.destroyLoader(4);
	}
	
	/**
	 * Whether the description is expanded. It lives on the fragment, so it persists while the view
	 * is bound.
	 */
	boolean descriptionExpanded = false;
}
