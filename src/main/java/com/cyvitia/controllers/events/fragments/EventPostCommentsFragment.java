/*
 * Shows the comments of one post in a pull-to-refresh list and lets the user edit, delete or
 * report them. newInstance stores the post id in the arguments. onActivityCreated copies that id
 * into the bundles for loaders 1 and 3, and reloadComments starts or forces loader 2 with it.
 * Adapter callbacks open choice dialogs whose answers return through onChoiceClicked, with a
 * DIALOGUE_ID and an args bundle holding the comment's id and creation time. Deletes go through
 * CyvitiaService and report back to LocalResultReceiver, while reports run as a FlagContentTask
 * held in flagTask.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.BooleanExceptionListener;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.CommentActionListener;
import com.cyvitia.components.adapters.EventCommentsAdapter;
import com.cyvitia.dialog.AlertDialogFragment;
import com.cyvitia.dialog.ChoiceListener;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.fragment.IdListListener;
import com.cyvitia.fragment.ModelReceiver;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.ProfileListener;
import com.cyvitia.jsonmodel.ServerSideSettings;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.postobjects.FlagContentPost;
import com.cyvitia.resources.ResourceArray;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.FlagContentTask;
import com.cyvitia.services.CyvitiaService;
import com.cyvitia.AppHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class EventPostCommentsFragment extends BaseListFragment2 implements ChoiceListener, CommentActionListener {

	/**
	 * Null or negative ids throw, so -1 is rejected while 0 is accepted. The id is kept in the
	 * fragment arguments so it survives recreation of the fragment.
	 */
	public static final EventPostCommentsFragment newInstance(Long id) {
		
		//You must create an instance using this method since this is a fragment.
		if(id == null || id < 0) {
			throw new IllegalArgumentException("Invalid post id: " + id);
		}
		
	    Bundle args = new Bundle();
	    args.putLong(ARG_POST_ID, id);
	    EventPostCommentsFragment f = new EventPostCommentsFragment();
	    f.setArguments(args);

	    return f;
	}
		
	/**
	 * Filled in onActivityCreated; manageComment and flagComment read comments from it by list
	 * position.
	 */
	EventCommentsAdapter commentsAdapter;
	/**
	 * Stays null unless it is assigned elsewhere. Both image-click handlers do nothing while it is
	 * null.
	 */
	Post post = null;
	PullRefreshHandler listHelper;
	/**
	 * Sent with each delete request to CyvitiaService so that the service's result is delivered
	 * back to this fragment.
	 */
	private LocalResultReceiver resultReceiver;	
	private CommentsLoaderCallbacks loaderCallbacks;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A Handler built here is bound to the calling thread's looper, so onReceiveResult runs on
		// that thread.
		resultReceiver = new LocalResultReceiver(new Handler());
		loaderCallbacks = new CommentsLoaderCallbacks(this, (byte) 0);
	}
		
	/**
	 * Sets up the list so it can be pulled from both ends, always scrolls to newly added rows, and
	 * stays hidden until data arrives. It then starts loaders 1 and 3, giving each one its own
	 * bundle that holds the post id.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	        
	    ((PullToRefreshListView) a_3).setMode(Mode.BOTH);
	        
	    //Always scroll to newly added comments
	    ((ListView) ((PullToRefreshListView) a_3).getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	    ((ListView) ((PullToRefreshListView) a_3).getRefreshableView()).setStackFromBottom(false);
	        
	    setEmptyText(getResources().getString(StringIds.com_cyvitia_event_stream_no_comments_data));
	    commentsAdapter = new EventCommentsAdapter(getActivity(), this);
	    setListAdapter(commentsAdapter);
	    // The 3 matches the id of one of the two loaders started below.
	    listHelper = new PullRefreshHandler(this, ((PullToRefreshListView) a_3), 3);
	    setListShownNoAnimation(false);

	    Bundle args = new Bundle();
	    args.putLong(ARG_POST_ID, getArguments().getLong(ARG_POST_ID));

	    // initLoader reuses an existing loader with the same id, so running this again after
	    // recreation does not start a second load.
	    this.getLoaderManager().initLoader(1, args, this.loaderCallbacks);
	    this.getLoaderManager().initLoader(3, args, this.loaderCallbacks);
	}
	
	/**
	 * Loader 2 is not started in onActivityCreated and is destroyed in onStop. The first call
	 * after either of those creates it with the post id; later calls only force it to load again.
	 */
	final void reloadComments() {
		Loader<?> loader = this.getLoaderManager().getLoader(2);
		if(loader != null) {
			loader.forceLoad();
		} else {
			Bundle args = new Bundle();
			args.putLong(ARG_POST_ID, getArguments().getLong(ARG_POST_ID));
			this.getLoaderManager().initLoader(2, args, loaderCallbacks);
		}
	}
	
	@Override
	public final void onPostImageClick() {
		// Post image clicks are handed to the hosting activity as a one-element id list, and only
		// if that activity implements IdListListener.
		IdListListener listener = ObjectCasts.castToInterface(this.getActivity(), IdListListener.class);
		
		if(listener != null && post != null) {
			ArrayList<Long> postId = new ArrayList<Long>();
			postId.add(post.getId());
			listener.onIdsSelected(postId);
		}
	}
	
	@Override
	public final void onUserImageClick() {
		// A missing post or a post with no user makes the click a no-op.
		User user = post != null ? post.user : null;
		
		if(user != null) {
	    	ProfileListener listener = ObjectCasts.castToInterface(this.getActivity(), ProfileListener.class);
	    	
	    	if(listener != null) {
	    		listener.onProfileSelected(user);
	    	}
        }
	}

	/**
	 * Opens the edit-comment choice dialog. The answer arrives in onChoiceClicked under
	 * EditComment, with the bundle holding the comment's local id and its creation time.
	 */
	@Override
	public final void manageComment(int position) {
		
		Resources resources = this.getResources();
		String[] items = resources.getStringArray(ResourceArray.edit_comment_items);
		
		Bundle args = new Bundle();
		
		// The adapter position must be valid; the cast assumes every item is a PostComment.
		PostComment comment = (PostComment)this.commentsAdapter.getItem(position);
		args.putSerializable(ARG_COMMENT_TIME, comment.created);
		args.putLong(ARG_COMMENT_ID, comment.getId());
		
		DialogFragment dialog = AlertDialogFragment.createChoiceDialog(
				resources,
				DIALOGUE_ID.EditComment,
				StringIds.com_cyvitia_edit_comment,
				items,
				0,
				args
				);
		
		// The dialog is shown in the child fragment manager, so it is tied to this fragment.
		dialog.show(this.getChildFragmentManager(), "dialogue_fragment"); 
	}
	
	/**
	 * Opens the report dialog for a comment. The answer arrives in onChoiceClicked under
	 * FlagContent.
	 */
	@Override
	public final void flagComment(int position) {
		
		// flagTask is non-null while a report is running, so only one report can be in flight at a
		// time.
		if(flagTask != null) {
			return;
		}
		
		//Let the user pick a reason for reporting the comment.
		Resources resources = this.getResources();
		
		Bundle args = new Bundle();

		PostComment comment = (PostComment)this.commentsAdapter.getItem(position);
		args.putSerializable(ARG_COMMENT_TIME, comment.created);
		// Reports use the comment's string commentId, not the numeric local id that manageComment
		// stores.
		args.putString(ARG_COMMENT_ID2, comment.commentId);
		
		String[] items = resources.getStringArray(ResourceArray.report_comment_items);
		DialogFragment dialog = AlertDialogFragment.createChoiceDialog(
			this.getResources(),
			DIALOGUE_ID.FlagContent,
			StringIds.com_cyvitia_report_comment,
			items,
			0,
			args
			);
		
		dialog.show(this.getChildFragmentManager(), "dialogue_fragment"); 
	}
	
	
	@Override
	public void onStart() {

		super.onStart();
		//Listen for push notifications.
		IntentFilter filter = new IntentFilter();
		// Registered here and unregistered in onStop, so the pair must stay matched; unregistering
		// a receiver that is not registered throws IllegalArgumentException.
		filter.addAction("com.cyvitia.PUSH_RECEIVED");
		this.getActivity().registerReceiver(this.pushReceiver, filter);		
	}
	
	@Override
	public void onStop() {
		
		this.getActivity().unregisterReceiver(pushReceiver);
		
		// Destroying loader 2 means the next reloadComments builds it again instead of forcing a
		// stopped one.
		this.getLoaderManager().destroyLoader(2);
	    
		super.onStop();
	}
	
	@Override
	public final void onChoiceClicked(Serializable id, int selectedId, Bundle args) {
		
    	// id is always a DIALOGUE_ID, because that is what this fragment passes when it creates
    	// its dialogs.
    	DIALOGUE_ID dialogId = (DIALOGUE_ID)id;
    	
    	switch(dialogId) {
    	case EditComment:
    		
    		//Allow user to edit comment.
    		if(selectedId == 0) {
    			
    			// Editing is delegated to the parent fragment, and only when that parent
    			// implements ModelReceiver. The comment is looked up by its local id, and nothing
    			// happens if the lookup finds no comment.
    			ModelReceiver receiver = ObjectCasts.castToInterface(this.getParentFragment(), ModelReceiver.class);
        	    if(receiver != null) {
        	    	Serializable commentId = args.getLong(ARG_COMMENT_ID);
                    PostComment comment = PostComment.load(PostComment.class, (Long)commentId);
                    if(comment != null) {
            	    	receiver.onModelReceived(comment);
                    }
        	    }
    		} 
    		
    		//Allow user to delete comment.
    		else if(selectedId == 1) {
    			
        		// When the server-side limits are missing, the limit is 0. The result of
        		// AppHelpers.isRecent with the creation time and this limit decides between the
        		// confirm dialog and a time-limit toast.
        		ServerSideSettings.DeleteTimeLimits limits = CyvitiaSingleton.getInstance().getDeleteTimeLimits();
        		int limit = limits != null ? limits.getComments() : 0;
        		Date created = (Date)args.getSerializable(ARG_COMMENT_TIME);
        		boolean recent = AppHelpers.isRecent(created, limit);
        		
        		if(recent) {
        			Resources resources = this.getResources();
        			
        			// The same args bundle is forwarded, so the comment id reaches the
        			// DeleteComment case.
        			DialogFragment dialog = AlertDialogFragment.createDialog(
    						resources,
    						DIALOGUE_ID.DeleteComment,
    						-1, 
    						StringIds.com_cyvitia_delete_comment,
    						StringIds.com_cyvitia_delete_comment_message,
    						StringIds.com_cyvitia_confirm, 
    						StringIds.com_cyvitia_cancel,
    						args
    					);
    			
    				dialog.show(this.getChildFragmentManager(), "dialogue_fragment");
        		} else {
        			Toast.makeText(
        					this.getActivity(),
        					this.getResources().getText(StringIds.com_cyvitia_errors_delete_comments_time_limit),
        					Toast.LENGTH_SHORT
            			)
            			.show();
        		}
    		}
    	
    		break;
    	
    	case DeleteComment:
    		
    		// The delete request is sent only when the dialog reports
    		// DialogInterface.BUTTON_NEGATIVE.
    		if(selectedId == DialogInterface.BUTTON_NEGATIVE) {
    			
    			// The application context starts the service, so the request does not hold on to
    			// the activity.
    			Context context = this.getActivity().getApplicationContext();
            	Intent intent = new Intent(context, CyvitiaService.class);
            	intent.setAction("com.cyvitia.spontlyservice.intent.action.deletecomment");
            	intent.putExtra("extra_result_comment_id", (Long)args.getLong(ARG_COMMENT_ID));
            	// The result receiver goes with the intent; the outcome is handled by
            	// LocalResultReceiver.onReceiveResult.
            	intent.putExtra("extra_post_listener", this.resultReceiver);
            
            	context.startService(intent);
    		}
    		
    		break;
    		
    	case FlagContent:
    		
    		FlagContentPost flag = new FlagContentPost();
    		
    		//Set the type of content being flagged.
    		flag.flaggedid = args.getString(ARG_COMMENT_ID2);
    		// Choice 0 reports spam and choice 1 reports rudeness. Any other choice leaves issue
    		// unset but still sends the report.
    		flag.type = "comment";
    		
    		if(selectedId == 0) {
    			flag.issue = "spam";
    		} else if(selectedId == 1) {
    			flag.issue = "rude";
    		} 
    		
    		// The task is stored in flagTask, which blocks new reports. The callback clears
    		// flagTask before showing a success toast or the error.
    		this.flagTask = new FlagContentTask(new BooleanExceptionListener() {

				@Override
				public void onResult(boolean successful, Exception e) {
					
					flagTask = null;
					
					if(successful) {
						Toast.makeText(EventPostCommentsFragment.this.getActivity(), StringIds.com_cyvitia_flag_comment_success, Toast.LENGTH_SHORT).show();
					} else {
						AppHelpers.showExceptionError(EventPostCommentsFragment.this.getActivity(), e, StringIds.com_cyvitia_error_flag_comment);
					}
				}
    			
    		}).execute(flag);
    	}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// cancel(false) does not interrupt a background thread that is already running.
		if(this.flagTask != null) {
			this.flagTask.cancel(false);
		}
		
	}

	/**
	 * Receives CyvitiaService results for comment actions on the Handler built in onCreate.
	 */
	private class LocalResultReceiver extends ResultReceiver {

		private EventPostCommentsFragment fragment = EventPostCommentsFragment.this;
		
    	public LocalResultReceiver(Handler handler) {
			super(handler);
		}

		@Override  
    	protected void onReceiveResult(int resultCode, Bundle resultData) {

    		FragmentActivity activity = fragment.getActivity();
    		
    		// Results that arrive after the fragment has left its activity are dropped.
    		if(activity != null) {
    			
    			// Code 0 is treated as success. The action name in the bundle picks the message: a
    			// delete shows the deleted toast and reloads loader 1, an edit shows the edited
    			// toast, and a missing or unknown action shows the generic error.
    			if(resultCode == 0) {
        			
        			int resId = -1;
        			String actionType = null;
        			
        			if(resultData != null) {
        				actionType = resultData.getString("extra_result_for_action");
        			}
        			
        			if("com.cyvitia.spontlyservice.intent.action.deletecomment".equals(actionType)) {
        								
        				resId = StringIds.com_cyvitia_comment_deleted;
        				
        				Loader<Object> loader = fragment.getLoaderManager().getLoader(1);
        				loader.forceLoad();
        					
        			} else if("com.cyvitia.spontlyservice.intent.action.editcomment".equals(actionType)) {
        				resId = StringIds.com_cyvitia_comment_edited;
        			}
        			
        			if(resId != -1) {
        				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        			} else {
        				Toast.makeText(activity, StringIds.error_processing_comment, Toast.LENGTH_LONG).show();
        			}
        			
        		} else if(resultData != null && activity != null) {
        			// Any other code with a bundle shows the exception stored under
        			// extra_exception; without a bundle, only the generic error toast is shown.
        			Exception exception = (Exception)resultData.getSerializable("extra_exception");
        			AppHelpers.showExceptionError(activity, exception, StringIds.error_processing_comment);
        		} else {
        			Toast.makeText(activity, StringIds.error_processing_comment, Toast.LENGTH_LONG).show();
        		}
    		}
    	}
    }
    
    private static final String ARG_COMMENT_TIME = "comment_time";
	private static final String ARG_COMMENT_ID = "comment_id";
	/**
	 * This shares the key string with ARG_COMMENT_ID. Each args bundle carries only one of the
	 * two: the long from manageComment or the string from flagComment.
	 */
	private static final String ARG_COMMENT_ID2 = "comment_id";
	private static final String ARG_POST_ID = "arg_post_id";
	static final String TAG = EventPostCommentsFragment.class.getName();
	/**
	 * Non-null from the start of a report until its callback runs.
	 */
	AsyncTask<?, ?, ?> flagTask;
    
    /**
     * Passed as the dialog id when a dialog is created, and cast back in onChoiceClicked to pick
     * the branch.
     */
    private static enum DIALOGUE_ID {
    	
    	EditComment,
    	DeleteComment,
    	FlagContent
	}
    
    /**
     * Registered in onStart and unregistered in onStop.
     */
    private PushModerationReceiver pushReceiver = new PushModerationReceiver(this, (byte) 0); 

}
