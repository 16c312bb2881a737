/*
 * Shows one event post, loaded from local storage by id, with the poster's photo and name, the
 * venue, the relative post time and the vote and comment counts, and hosts a child fragment that
 * lists the comments. New comments, comment edits and post deletion are sent to CyvitiaService as
 * intents that carry resultReceiver; its replies either reload the post and reset the comment box,
 * or leave the screen after a delete. A Facebook share is a two-step flow: shareMode is set first
 * and kept in saved state, then an open session leads to shareToFacebook, and onError reports the
 * outcome and clears the mode. Sharing to Twitter either opens the share activity directly or
 * first runs web OAuth under request code 1, which onActivityResult completes. onModelReceived
 * switches the comment box into edit mode, and reloadPost switches it back.
 */
package com.cyvitia.controllers.events.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.cyvitia.AppHelpers;
import com.cyvitia.R;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.BooleanExceptionListener;
import com.cyvitia.callbacks.UriListener;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.access.TwitterWebOAuthActivity;
import com.cyvitia.controllers.global.TwitterShareActivity;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.social.SocialShareUtils;
import com.cyvitia.dialog.FeedDialogFragment;
import com.cyvitia.fragment.FacebookFragmentBase;
import com.cyvitia.fragment.ModelReceiver;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.ProfileListener;
import com.cyvitia.jsonmodel.ServerSideSettings.DeleteTimeLimits;
import com.cyvitia.jsonmodel.ServerSideSettings.EditTimeLimits;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.User;
import com.cyvitia.models.UserVote;
import com.cyvitia.models.mapping.postobjects.FlagContentPost;
import com.cyvitia.services.AttachmentDownloadTask;
import com.cyvitia.services.FlagContentTask;
import com.cyvitia.services.OutboxCommentParcel;
import com.cyvitia.services.CyvitiaService;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.Assert;

import org.springframework.social.connect.Connection;
import org.springframework.social.twitter.api.Twitter;

/**
 * Implements ModelReceiver so that the comments child fragment can hand a PostComment back for
 * editing through onModelReceived.
 */
public class EventPostFragment extends FacebookFragmentBase implements ModelReceiver{

    /**
     * Log tag, also used by the nested LocalResultReceiver when it reports an unknown action.
     */
    static final String TAG2 = EventPostFragment.class.getSimpleName();
    /**
     * The displayed post, read in onCreate from the id argument. Every handler reads this field,
     * and reloadPost replaces it with a fresh copy.
     */
    Post post;
    /**
     * Attached as "extra_post_listener" to every service request made here, so replies to delete,
     * send and edit all come back to one receiver.
     */
    LocalResultReceiver resultReceiver;
    EditText commentEditText;
    /**
     * Decides whether the Post button and the keyboard Done action edit commentBeingEdited or send
     * a new comment. onModelReceived sets it and reloadPost clears it.
     */
    boolean editing = false;
    /**
     * The comment chosen for editing. It stays null until onModelReceived runs, and editComment
     * does nothing while it is null.
     */
    private PostComment commentBeingEdited = null;
    private Button commentButton;

    /**
     * Bundle key under which shareMode's name is saved and restored. It is prefixed with the class
     * name so it does not clash with keys saved by the base class.
     */
    private final String pendingActionKey = EventPostFragment.class.getName() + ":PendingAction";
    /**
     * None means no share is pending. FBSharePost marks that the user picked Facebook and that the
     * share should go ahead once a session is open.
     */
    enum SHARE_MODE { None, FBSharePost }
    /**
     * Held across recreation through onSaveInstanceState and onActivityCreated, because opening a
     * session can leave this screen while the share is still pending.
     */
    SHARE_MODE shareMode = SHARE_MODE.None;


    /**
     * Stores the id under "arg_post_id", which onCreate reads. A null or negative id throws at
     * once, so -1 is rejected while 0 is accepted.
     */
    public final static EventPostFragment newInstance(Long postId) {
        if (postId == null || postId < 0)
            throw new IllegalArgumentException("Invalid post id value.");

        Bundle args = new Bundle();
        args.putLong("arg_post_id", postId);
        EventPostFragment fragment = new EventPostFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The menu is added only when the current user wrote the post. The delete item and the edit
     * item are each hidden on their own once the post is older than the server-side limit for that
     * action.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (post != null && post.user != null && post.user.equals(User.getCurrent())) {
            inflater.inflate(R.menu.event_post, menu);

            final DeleteTimeLimits limits = CyvitiaSingleton.getInstance().getDeleteTimeLimits();
            // When the singleton has no delete limits, 0 minutes is passed to isRecent in place of
            // a configured value.
            final int minutes = limits != null ? limits.getPosts() : 0;
            if (!AppHelpers.isRecent(post.created, minutes)) {
                menu.findItem(R.id.com_cyvitia_menu_event_post_delete).setVisible(false);
            }
            final EditTimeLimits elimits = CyvitiaSingleton.getInstance().getEditTimeLimits();
            // Same fallback for edits: with no edit limits, 0 minutes is used.
            final int minutes2 = elimits != null ? elimits.getPosts() : 0;
            if (!AppHelpers.isRecent(post.created, minutes2)) {
                menu.findItem(R.id.com_cyvitia_menu_event_post_edit).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including items it does not recognise, so selections are
        // never passed on after this method.
        int id = item.getItemId();
        if (id == R.id.com_cyvitia_menu_event_post_edit) {
            Intent intent = new Intent(getSherlockActivity(), AddPostActivity.class);
            intent.putExtra("postId", post.getId());
            // A negative request code means Android delivers no result, so onActivityResult never
            // sees the outcome of the edit screen.
            final int requestCode = -1;
            startActivityForResult(intent, requestCode);
        } else if (id == R.id.com_cyvitia_menu_event_post_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.com_cyvitia_menu_delete);
            builder.setMessage(R.string.com_cyvitia_delete_post);
            builder.setNegativeButton(R.string.com_cyvitia_cancel, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setPositiveButton(R.string.com_cyvitia_confirm, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int id) {
                    // The delete is done by CyvitiaService. Its reply reaches resultReceiver under
                    // the deletepost action.
                    Context context =  getActivity().getApplicationContext();
                    Intent intent = new Intent(context, CyvitiaService.class);
                    intent.setAction("com.cyvitia.spontlyservice.intent.action.deletepost");
                    // The service is given the local id from getId(). When it replies with the
                    // deletepost action, LocalResultReceiver shows the outcome and goes back.
                    intent.putExtra("extra_result_post_id", post.getId());
                    intent.putExtra("extra_post_listener", resultReceiver);
                    context.startService(intent);
                }
            });
            builder.show();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Reads the post by the id stored in newInstance. onCreateView checks for null before it
        // fills the view.
        post = Post.load(Post.class, bundle.getLong("arg_post_id"));

        // A Handler made here is bound to the thread running onCreate, so service replies reach
        // onReceiveResult on that same thread.
        resultReceiver = new LocalResultReceiver(this, new Handler());
        // Without this, onCreateOptionsMenu would never be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores a pending Facebook share after recreation. The stored name always comes from
        // onSaveInstanceState, so valueOf gets a valid constant.
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(pendingActionKey);
            if (!TextUtils.isEmpty(name))
                shareMode = SHARE_MODE.valueOf(name);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Always writes the mode, including None, so a restored fragment never picks up a stale
        // value.
        outState.putString(pendingActionKey, shareMode.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.event_post, container, false);

        // When no post was found, the inflated layout is returned without any content or
        // listeners.
        if (post != null)
            onPostReceived(post, rootView);

        return rootView;
    }

    /**
     * Fills every view of the layout from the post and wires all of its listeners, then adds the
     * comments child fragment. It throws only when called directly with a null post or view,
     * because onCreateView passes post only after checking it.
     */
    private void onPostReceived(final Post post, View v) {
        if (post != null && v != null) {

            commentEditText = (EditText)v.findViewById(R.id.com_cyvitia_add_event_post_comment);
            this.commentButton = (Button)v.findViewById(R.id.com_cyvitia_button_add_comment);
            // The keyboard Done action follows the same edit-or-send choice as the Post button. It
            // reports the event as handled only for Done, so any other action keeps its default
            // behaviour.
            commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (editing) {
                            editComment();
                        }
                        else {
                            sendComment();
                        }
                        handled = true;
                    }
                    return handled;
                }
            });

            final ImageView imageView = (ImageView)v.findViewById(R.id.com_cyvitia_image_event_post_thumbnail);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Profile taps reach the host activity only when it implements
                    // ProfileListener; otherwise castToInterface gives null and the tap is
                    // ignored.
                    ProfileListener listener = ObjectCasts.castToInterface(getActivity(), ProfileListener.class);
                    if (listener != null)
                        listener.onProfileSelected(post.user);
                }
            });
            final User user = post.user;
            if (user != null) {
                //load the poster's thumbnail image
                if (post.user.photo != null) {
                    String nameUrl = SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_SMALL, post.user.photo);
                    ImageLoader.load(imageView, nameUrl);
                }

                TextView textView = (TextView)v.findViewById(R.id.com_cyvitia_txt_event_post_poster_name);
                textView.setText(user.getShortName());
            }

            // findViewById is null-checked because this view may be missing from some variants of
            // the layout. A post with no event or venue shows the fixed "no location" text.
            TextView textView = (TextView)v.findViewById(R.id.com_cyvitia_txt_event_post_event_location);
            if (textView != null) {
                if (post.event != null && post.event.venue != null) {
                    textView.setText(post.event.venue.name);
                }
                else {
                    textView.setText(R.string.com_cyvitia_event_detail_no_location);
                }
            }

            //set the time
            textView = (TextView)v.findViewById(R.id.com_cyvitia_txt_event_post_time);
            Date dateNow = GregorianCalendar.getInstance().getTime();
            // With minute resolution, the span is given in whole minutes or coarser units. For
            // example, a post created 90 seconds ago is described in minutes, not seconds.
            CharSequence charSequence = DateUtils.getRelativeTimeSpanString(post.created.getTime(), dateNow.getTime(), DateUtils.MINUTE_IN_MILLIS);
            textView.setText(charSequence);

            //set the favourite count
            textView = (TextView)v.findViewById(R.id.com_cyvitia_txt_event_post_favourite_count);
            textView.setText(Integer.valueOf(post.votes).toString());

            //set the comment count
            textView = (TextView)v.findViewById(R.id.com_cyvitia_txt_event_post_comment_count);
            // The count is put into a formatted resource string. reloadPost rebuilds the same text
            // after a comment is added or edited.
            textView.setText(getString(R.string.com_cyvitia_comment_count, Integer.valueOf(post.numComments).toString()));

            // Tapping the comment count moves focus to the comment box and asks for the soft
            // keyboard, as a shortcut for writing a comment.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentEditText.requestFocus(View.FOCUS_DOWN);

                    //show the keyboard
                    InputMethodManager imm = (InputMethodManager)getSherlockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // The button label reads Post or Edit to match the editing flag, which onModelReceived
            // and reloadPost keep in step.
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editing) {
                        editComment();
                    }
                    else {
                        sendComment();
                    }
                }
            });

            //share
            textView = (TextView)v.findViewById(R.id.com_cyvitia_button_event_post_share);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.com_cyvitia_share);
                    builder.setNegativeButton(R.string.com_cyvitia_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    // Positions 0, 1 and 2 of the share_items array map to Facebook, Twitter and
                    // email. Any other position falls through the switch and does nothing.
                    builder.setItems(R.array.share_items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            switch(item) {
                                case 0:
                                    // Send the post to Facebook
                                    shareMode = SHARE_MODE.FBSharePost;
                                    if (Session.getActiveSession() == null || !Session.getActiveSession().isOpened()) {
                                        // openSession comes from the base class. When the session
                                        // opens, onSessionStateChanged calls shareToFacebook.
                                        openSession();
                                    }
                                    else {
                                        Session session = Session.getActiveSession();
                                        shareToFacebook(session);
                                    }
                                    break;
                                case 1:
                                    // Send to Twitter
                                    CyvitiaSingleton instance = CyvitiaSingleton.getInstance();
                                    // Looks up the stored Spring Social Twitter connection. Its
                                    // presence decides whether the user must authorise first.
                                    Connection<Twitter> twitterConnection = instance.connectionRepository.findPrimaryConnection(Twitter.class);

                                    if (twitterConnection != null) {
                                        // Already have a connection to Twitter
                                        Intent intent = new Intent(getSherlockActivity(), TwitterShareActivity.class);
                                        intent.putExtra("postId", EventPostFragment.this.post.getId());
                                        startActivity(intent);
                                    }
                                    else {
                                        Intent intent = new Intent(getSherlockActivity(), TwitterWebOAuthActivity.class);
                                        // Request code 1 selects the Twitter branch in
                                        // onActivityResult, which then opens the share screen when
                                        // a connection now exists.
                                        startActivityForResult(intent, 1);
                                    }
                                    break;
                                case 2:
                                    // Send email
                                    if (EventPostFragment.this.post.photo != null) {
                                        AttachmentDownloadTask attachementDownloadTask = new AttachmentDownloadTask(new UriListener(){

                                            @Override
                                            public final void onUri(Uri uri) {
                                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                // The message/rfc822 type limits the chooser to apps
                                                // that handle email.
                                                emailIntent.setType("message/rfc822");
                                                if (uri != null)
                                                    emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_share_post_subject));
                                                // The format takes the poster's short name, or an
                                                // empty string when there is no poster, followed by
                                                // the message that AppHelpers extracts from the
                                                // post's short URL.
                                                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getString(R.string.email_share_post_message_fmt), (EventPostFragment.this.post.user != null ? EventPostFragment.this.post.user.getShortName() : ""), AppHelpers.extractMessage(getResources(), EventPostFragment.this.post.shortUrl)));
                                                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.com_cyvitia_share)));
                                            }

                                            @Override
                                            public final void onError(Exception exception) {
                                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                emailIntent.setType("message/rfc822");
                                                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_share_post_subject));
                                                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getString(R.string.email_share_post_message_fmt), (EventPostFragment.this.post.user != null ? EventPostFragment.this.post.user.getShortName() : ""), AppHelpers.extractMessage(getResources(), EventPostFragment.this.post.shortUrl)));
                                                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.com_cyvitia_share)));
                                            }
                                        });
                                        String urlString = SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_MEDIUM, EventPostFragment.this.post.photo);
                                        attachementDownloadTask.execute(urlString);
                                    }
                                    else {
                                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        emailIntent.setType("message/rfc822");
                                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_share_post_subject));
                                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getString(R.string.email_share_post_message_fmt), (EventPostFragment.this.post.user != null ? EventPostFragment.this.post.user.getShortName() : ""), AppHelpers.extractMessage(getResources(), EventPostFragment.this.post.shortUrl)));
                                        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.com_cyvitia_share)));
                                    }
                                    break;
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            ImageButton flagButton = (ImageButton) v.findViewById(R.id.com_cyvitia_button_event_post_flag);
            // Users cannot report their own posts, so the flag button is disabled for the author
            // and gets no listener.
            if (user != null && user.equals(User.getCurrent())) {
                flagButton.setEnabled(false);
                flagButton.setClickable(false);
            }
            else {
                flagButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.com_cyvitia_report_post);
                        builder.setNegativeButton(R.string.com_cyvitia_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        builder.setItems(R.array.report_post_items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // The report names the post by its postId field, the same field
                                // that the vote task receives, rather than by the local id from
                                // getId().
                                FlagContentPost flagContentPost = new FlagContentPost();
                                flagContentPost.flaggedid = post.postId;
                                flagContentPost.type = "text";

                                // Position 0 of report_post_items reports spam and position 1
                                // reports rudeness. Any other position sends the report with no
                                // issue set.
                                switch (item) {
                                    case 0:
                                        flagContentPost.issue = "spam";
                                        break;
                                    case 1:
                                        flagContentPost.issue = "rude";
                                        break;
                                }

                                FlagContentTask flagContentTask = new FlagContentTask(new BooleanExceptionListener() {

                                    @Override
                                    public void onResult(boolean result, Exception e) {
                                        // A true result shows a short confirmation. On false, the
                                        // exception is passed to AppHelpers along with a fallback
                                        // message.
                                        if (result) {
                                            Toast.makeText(getSherlockActivity(), R.string.com_cyvitia_flag_post_success, Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            AppHelpers.showExceptionError(getSherlockActivity(), e, R.string.com_cyvitia_error_flag_post);
                                        }
                                    }
                                });

                                flagContentTask.execute(flagContentPost);
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }

            LinearLayout linearLayout;
            linearLayout = (LinearLayout)v.findViewById(R.id.com_cyvitia_container_event_post_favourite);

            final User user2 = User.getCurrent();
            // A user who has already voted sees the voted background. Each tap starts a fresh
            // VoteTask with the post's postId.
            final boolean hasUserVoted = UserVote.hasVoted(user2, post);
            if (hasUserVoted) {
                linearLayout.setBackgroundResource(R.drawable.vote_count_voted);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteTask voteTask = new VoteTask(EventPostFragment.this);
                    voteTask.execute(post.postId);
                }
            });

            // The comments list is a child fragment registered under the tag that reloadPost uses
            // to find it. replace() keeps one instance in the container when the view is rebuilt.
            EventPostCommentsFragment fragment = EventPostCommentsFragment.newInstance(this.post.getId());
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.com_cyvitia_container_comments, fragment, "event_post_comments_tag");
            transaction.commit();
        }
        else {
            throw new IllegalArgumentException("Root view or current post cannot be null.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled OAuth or share flow leaves the screen
        // unchanged.
        if (resultCode == SherlockFragmentActivity.RESULT_OK) {
            if (requestCode == 1) {
                // We returned from web authorisation for Twitter.
                // Check that we now have a valid connection to Twitter before making an Intent to connect to Twitter.
                CyvitiaSingleton instance = CyvitiaSingleton.getInstance();
                Connection<Twitter> twitterConnection = instance.connectionRepository.findPrimaryConnection(Twitter.class);

                // The connection is looked up again because a successful OAuth screen is acted on
                // only when a connection was actually stored.
                if (twitterConnection != null) {
                    Intent intent = new Intent(getSherlockActivity(), TwitterShareActivity.class);
                    intent.putExtra("postId", post.getId());
                    startActivity(intent);
                }
            }
            else if (requestCode == 2) {
                // Post the Cyvitia post to Facebook.
                final FragmentActivity activity = getActivity();
                // Request code 2 posts to Facebook through FacebookPostTask, with the generated
                // message and the post's photo. Without a network, a toast is shown instead.
                if (AppHelpers.isNetworkAvailable(activity)) {
                    String message = SocialShareUtils.facebookPostMessage(getResources(), post);
                    FacebookPostTask task = new FacebookPostTask(EventPostFragment.this);
                    task.execute(message, post.photo);
                }
                else {
                    Toast.makeText(getActivity(), R.string.com_cyvitia_facebook_offline, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Replies from CyvitiaService are told apart by the "extra_result_for_action" string, which
     * must match the action set on the request intent. A resultCode of 0 is treated as success. On
     * failure the exception in the bundle is shown when there is a bundle.
     */
    class LocalResultReceiver extends ResultReceiver{
        final EventPostFragment fragment;
        private EventPostFragment owner;

        /**
         * The same owner fragment is kept in both fields. The handler decides which thread
         * onReceiveResult runs on.
         */
        public LocalResultReceiver(EventPostFragment owner, Handler handler) {
            super(handler);
            this.fragment = owner;
            this.owner = owner;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            final String action = resultData.getString("extra_result_for_action");
            if ("com.cyvitia.spontlyservice.intent.action.deletepost".equals(action)) {
                // -1 means "no toast". It is kept when the failure reply has a bundle, because the
                // exception error is shown instead. For example, resultCode 0 gives the "post
                // deleted" toast.
                int toastMessage = -1;
                if (resultCode == 0) {
                    toastMessage = R.string.com_cyvitia_post_deleted;
                }
                else if (resultData != null) {
                    Exception e = (Exception)resultData.getSerializable("extra_exception");
                    AppHelpers.showExceptionError(owner.getActivity(), e, R.string.error_post_not_deleted);
                }
                else {
                    toastMessage = R.string.error_post_not_deleted;
                }

                if (toastMessage != -1) {
                    Toast.makeText(owner.getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
                }

                // After a delete reply, whether it succeeded or failed, the screen is left by
                // pressing back, but only while the fragment still has an activity.
                if (owner.getActivity() != null)
                    owner.getActivity().onBackPressed();
            }
            else if ("com.cyvitia.spontlyservice.intent.action.sendcomment".equals(action)) {
                if (resultCode == 0) {
                    final long commentId = resultData.getLong("extra_result_comment_id");
                    // On success, reloadPost refreshes the count and the comment list and clears
                    // the comment box.
                    fragment.reloadPost();
                }
                else if (resultData != null) {
                    Exception exception = (Exception)resultData.getSerializable("extra_exception");
                    AppHelpers.showExceptionError(owner.getActivity(), exception, R.string.error_adding_post_comment);
                }
                else {
                    Toast.makeText(owner.getActivity(), R.string.error_adding_post_comment, Toast.LENGTH_LONG).show();
                }
            }
            else if ("com.cyvitia.spontlyservice.intent.action.editcomment".equals(action)) {
                if (resultCode == 0) {
                    final long commentId = resultData.getLong("extra_result_comment_id");
                    // Edits are handled the same way as new comments. Success runs reloadPost,
                    // which also ends edit mode.
                    fragment.reloadPost();
                }
                else if (resultData != null) {
                    Exception exception = (Exception)resultData.getSerializable("extra_exception");
                    AppHelpers.showExceptionError(owner.getActivity(), exception, R.string.error_couldnot_update_comment);
                }
                else {
                    Toast.makeText(owner.getActivity(), R.string.error_couldnot_update_comment, Toast.LENGTH_LONG).show();
                }
            }
            else {
                Log.i(TAG2, "Unsupported action command: " + action);
                // Assert.fail throws, so a reply with an unknown action fails after the message
                // has been logged.
                Assert.fail("Action command is not processed: " + action);
            }
        }
    }

    /**
     * Sends the edited text for commentBeingEdited to the service. With no comment selected it
     * does nothing. With no activity it only logs. An empty text shows a toast and nothing is
     * sent.
     */
    final void editComment() {
        if (this.commentBeingEdited != null) {
            String message = commentEditText.getText().toString();
            // The application context is used to start the service and show toasts, so the request
            // does not depend on the activity surviving.
            Context context =  getActivity() != null ? getActivity().getApplicationContext() : null;

            if (context == null) {
                Log.e(TAG2, "Invalid fragment configuration.");
            }
            else if (TextUtils.isEmpty(message)) {
                Toast.makeText(context, R.string.error_no_message, Toast.LENGTH_LONG).show();
            }
            else {
                // Hand the edited comment to the service; the result receiver reloads the post on success.
                OutboxCommentParcel commentParcel = new OutboxCommentParcel(commentBeingEdited.getId(), message);
                Intent intent = new Intent(context, CyvitiaService.class);
                intent.setAction("com.cyvitia.spontlyservice.intent.action.editcomment");
                intent.putExtra("extra_comment", commentParcel);
                intent.putExtra("extra_post_listener", resultReceiver);
                context.startService(intent);
            }
        }
    }

    /**
     * Sends a new comment on the shown post. It needs an attached activity, a signed-in user and a
     * loaded post; if any is missing it only logs, and empty text shows a toast instead of
     * sending.
     */
    final void sendComment() {
        String message = commentEditText.getText().toString();
        User u = User.getCurrent();
        Post fragPost = this.post;
        Context context =  getActivity() != null ? getActivity().getApplicationContext() : null;

        if (context != null && u != null && fragPost != null) {
            if (TextUtils.isEmpty(message)) {
                Toast.makeText(context, R.string.error_no_message, Toast.LENGTH_LONG).show();
            }
            else {
                // Hand the new comment to the service; the result receiver reloads the post on success.
                OutboxCommentParcel commentParcel = new OutboxCommentParcel(fragPost.getId(),  message, u.userId);
                Intent intent = new Intent(context, CyvitiaService.class);
                intent.setAction("com.cyvitia.spontlyservice.intent.action.sendcomment");
                intent.putExtra("extra_comment", commentParcel);
                intent.putExtra("extra_post_listener", resultReceiver);
                context.startService(intent);
            }
        }
        else {
            Log.e(TAG2, "Invalid fragment configuration.");
        }
    }

    /**
     * Called by the comments child fragment to start editing. It loads the comment text into the
     * box, switches the button to Edit and forces the keyboard open. It relies on onPostReceived
     * having already set commentEditText and commentButton.
     */
    @Override
    public final void onModelReceived(PostComment comment) {

        this.commentBeingEdited = comment;

        commentEditText.setText(comment.text);
        editing = true;
        commentButton.setText(R.string.com_cyvitia_edit);
        commentEditText.requestFocus(View.FOCUS_DOWN);
        InputMethodManager imm = (InputMethodManager)getSherlockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED is used here, whereas a tap on the comment count uses SHOW_IMPLICIT.
        imm.showSoftInput(commentEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Runs after a comment is sent or edited successfully. It re-reads the post by its local id to
     * get the new numComments, then refreshes the count view if there is one and reloads the child
     * comment list. Finally it resets the box to new-comment mode, empties it and hides the
     * keyboard.
     */
    final void reloadPost() {
        post = Post.load(Post.class, post.getId());

        if (getView() != null) {
            TextView textView = (TextView) getView().findViewById(R.id.com_cyvitia_txt_event_post_comment_count);
            textView.setText(getString(R.string.com_cyvitia_comment_count, Integer.valueOf(post.numComments).toString()));
        }

        //Reload the comments list.
        EventPostCommentsFragment dual = (EventPostCommentsFragment)getChildFragmentManager().findFragmentByTag("event_post_comments_tag");
        if (dual != null) {
            dual.reloadComments();
            // The list is hidden straight after the reload request so that stale rows are not
            // shown in the meantime.
            dual.setListShown(false);
        }

        editing = false;
        commentButton.setText(R.string.com_cyvitia_post);
        commentEditText.setText("");
        commentEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSherlockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
    }

    //region Sharing with Facebook functions

    final void shareToFacebook(Session session) {
        final FragmentActivity activity = getActivity();
        final Post currentPost = this.post;

        if (activity != null && currentPost != null) {
            switch(shareMode) {
                case FBSharePost:
                    if (session.isOpened()) {
                        boolean canShareFacebookDialog = FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

                        //share the post on Facebook.
                        final String caption = SocialShareUtils.facebookPostMessage(getResources(), currentPost);
                        final String name = currentPost.event != null ? currentPost.event.name : null;

                        // The link and the picture are set on the builder only when parseUri
                        // returns a URI, so a post without a usable short URL or photo is shared
                        // without them.
                        String shortUrlMessage = AppHelpers.extractMessage(getResources(), currentPost.shortUrl);
                        Uri sharelink = AppHelpers.parseUri(shortUrlMessage);

                        final Uri picture =  AppHelpers.parseUri(SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_LARGE, currentPost.photo));

                        if (canShareFacebookDialog) {
                            FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(activity)
                                    .setCaption(caption)
                                    .setName(name);

                            if (sharelink != null) {
                                shareDialogBuilder.setLink(sharelink.toString());
                            }

                            if (picture != null) {
                                shareDialogBuilder.setPicture(picture.toString());
                            }

                            FacebookDialog shareDialog = shareDialogBuilder.build();

                            // trackDialog comes from the base class, which reports the dialog's
                            // outcome back through onError.
                            trackDialog(shareDialog);
                        } else { // Fallback if the share dialog cannot be presented
                            FeedDialogFragment fragment = FeedDialogFragment.newInstance(name, caption, sharelink, picture);
                            showDialog(fragment);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected final void onError(Exception error) {
        new StringBuilder("onShareDialogueResult error:").append(error == null ? "none" : error.toString());
        // When the fragment is not added, no toast is shown and shareMode is left as it is.
        if (isAdded()) {
            final SHARE_MODE currentMode = this.shareMode;
            this.shareMode = SHARE_MODE.None;

            switch(currentMode) {
                case FBSharePost:
                    boolean carryOn = true;
                    if (error != null && error instanceof FacebookOperationCanceledException) {
                        carryOn = false;
                    }

                    if (carryOn) {
                        int message = error == null ? R.string.facebook_post_successful : R.string.error_unable_to_post_to_facebook;
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected final void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        String.format("onSessionStateChange: session: %s; state: %s, exception: %s", session.toString(), state.toString(), exception != null ? exception.toString() : "none");

        if (exception == null) {
            if (session.isOpened()) {
                shareToFacebook(session);
            }
        }
        else {
            shareMode = SHARE_MODE.None;
        }
    }

    //endregion

}
