/*
 * Queues post and comment changes locally and later sends them to the server on the IntentService
 * worker thread. The sendpost, editpost, deletepost, sendcomment, editcomment and deletecomment
 * actions write the change to the ActiveAndroid tables, together with a PendingPost or
 * PendingComment row whose operationMask records the work still owed. They reply through an
 * optional ResultReceiver with code 0 or -1 and then start this service again with the
 * sendpendingqueue action. That action drains the pending posts first and then the pending
 * comments as multipart REST requests. Because every intent runs on the one worker thread, a queue
 * run never overlaps a local change.
 */
package com.cyvitia.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.cyvitia.AppHelpers;
import com.cyvitia.R;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.MappingUtils;
import com.cyvitia.social.SocialShareUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class CyvitiaService extends IntentService {
	/**
	 * Used both as the log tag and, through super(TAG), as the name of the worker thread.
	 */
	final private static String TAG = CyvitiaService.class.getSimpleName();

	public CyvitiaService() {
		super(TAG);
		// If the process dies before onHandleIntent returns, the system redelivers the intent, so
		// a queue run or a local change that was cut off is started again.
		setIntentRedelivery(true);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String action = intent.getAction();
		if ("com.cyvitia.spontlyservice.intent.action.sendpost".equals(action)) {
			final ResultReceiver listener = getResultReceiver(intent, "extra_post_listener");
			try {
				// Operation mask for the new entry: 1 asks for a Twitter share and 2 for a
				// Facebook share, so with both flags set ops is 3. Bits 4 and 8 are added later by
				// processPendingPosts.
				int ops = 0;
				if (intent.getBooleanExtra("extra_post_twitter", false)) {
					// share on Twitter
					ops |= 1;
				}
				if (intent.getBooleanExtra("extra_post_facebook", false)) {
					// share on Facebook
					ops |= 2;
				}

				// If the parcel is missing, reading its text throws a NullPointerException, which
				// is reported as -1 and saves nothing.
				final OutboxPostParcel postParcel = intent.getParcelableExtra("extra_post");

				// Create post
				final Post post = new Post();
				post.text = postParcel.text;
				// The parcel's pendingPostId field is used as the local Event row id.
				post.event = Event.load(Event.class, postParcel.pendingPostId);

				if (postParcel.image != null) {
					// Only the URI string is stored. The queue uploads it as a photo only when its
					// scheme is file.
					post.photo = postParcel.image.toString();
				}
				// The outbox type lets an INTERNAL_SERVER_ERROR during queue processing delete
				// this local post along with its entry.
				post.type = "outbox";
				post.user = User.getCurrent();
				post.created = new Date();

				final PendingPost pendingPost = new PendingPost();
				pendingPost.post = post;
				pendingPost.operationMask = ops;

				// Save post
				try {
					// The post and its pending entry are saved in one transaction, so neither row
					// can exist without the other.
					ActiveAndroid.beginTransaction();
					post.save();
					pendingPost.save();
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}

				final Intent postIntent = new Intent(this, CyvitiaService.class);
				postIntent.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
				startService(postIntent);

				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					// This is the local row id, not the server postId, which is only set once the
					// queue creates the post.
					resultData.putLong("extra_result_post_id", post.getId());
					listener.send(0, resultData);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Failed to queue the post", e);
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putSerializable("extra_exception", e);
					listener.send(-1, resultData);
				}
			}
		} else if ("com.cyvitia.spontlyservice.intent.action.editpost".equals(action)) {
			final ResultReceiver listener = getResultReceiver(intent, "extra_post_listener");
			try {
				boolean singlePendingPost = false;

				final OutboxPostParcel postParcel = intent.getParcelableExtra("extra_post");
				// A missing row gives a null post, and the next line then throws a
				// NullPointerException that is reported as -1.
				final Post post = Post.load(Post.class, postParcel.postId);
				post.text = postParcel.text;

				// Empty text is rejected before anything is saved, so the stored text stays
				// unchanged.
				if (TextUtils.isEmpty(post.text)) {
					throw new IllegalArgumentException("Message cannot be empty.");
				}

				// if there is no pending for this post...
				singlePendingPost = (new Select().from(PendingPost.class).where("pendingPost=?", post.getId()).executeSingle() == null);

				// Save post
				try {
					ActiveAndroid.beginTransaction();
					if (singlePendingPost) {
						final PendingPost pendingPost = new PendingPost();
						pendingPost.post = post;
						// edit operation
						pendingPost.operationMask = 16;
						pendingPost.save();
					}
					post.save();
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}

				// The queue is restarted only when a new entry was added, since an existing entry
				// is already waiting for a run.
				if (singlePendingPost) {
					final Intent postIntent = new Intent(this, CyvitiaService.class);
					postIntent.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
					startService(postIntent);
				}
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putLong("extra_result_post_id", post.getId());
					listener.send(0, resultData);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Failed to queue post update", e);
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putSerializable("extra_exception", e);
					listener.send(-1, resultData);
				}
			}
		} else if ("com.cyvitia.spontlyservice.intent.action.deletepost".equals(action)) {
			final ResultReceiver listener = getResultReceiver(intent, "extra_post_listener");
			try {
				// The input id is read from the same key the reply uses; a missing extra yields -1
				// and is rejected.
				final long postId = intent.getLongExtra("extra_result_post_id", -1);
				if (postId < 0) {
					throw new IllegalArgumentException("Must have valid post id to be deleted.");
				}
				final Post post = Post.load(Post.class, postId);

				if (post == null) {
					throw new IllegalArgumentException("Specified post doesn't exist");
				}

				final PendingPost existing = (PendingPost) new Select().from(PendingPost.class).where("pendingPost=?", postId).executeSingle();
				// A delete goes through the queue when there is no entry yet or when the post
				// already has a server postId. When an entry exists and postId is empty, the post
				// never reached the server, so both rows are removed locally and no request is
				// sent.
				if (existing == null || !TextUtils.isEmpty(post.postId)) {
					final PendingPost pendingPost = existing != null ? existing : new PendingPost();
					// delete operation
					pendingPost.operationMask |= 0x20;
					pendingPost.post = post;

					// Save post
					try {
						ActiveAndroid.beginTransaction();
						pendingPost.save();
						// The post row stays until the server confirms the delete, but it no
						// longer references its event.
						post.event = null;
						post.save();

						ActiveAndroid.setTransactionSuccessful();
					} finally {
						ActiveAndroid.endTransaction();
					}

					final Intent postIntent = new Intent(this, CyvitiaService.class);
					postIntent.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
					startService(postIntent);
				} else {
					// delete
					try {
						ActiveAndroid.beginTransaction();
						existing.delete();
						post.delete();
						ActiveAndroid.setTransactionSuccessful();
					} finally {
						ActiveAndroid.endTransaction();
					}
				}
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putLong("extra_result_post_id", postId);
					listener.send(0, resultData);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Failed to delete a post", e);
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putSerializable("extra_exception", e);
					listener.send(-1, resultData);
				}
			}
		} else if ("com.cyvitia.spontlyservice.intent.action.sendcomment".equals(action)) {
			final ResultReceiver listener = getResultReceiver(intent, "extra_post_listener");
			try {

				final OutboxCommentParcel commentParcel = intent.getParcelableExtra("extra_comment");

				// Create pendingComment
				final User user = User.findByUserId(commentParcel.parentKey);
				final Post post = Post.load(Post.class, commentParcel.postId);

				if (user == null || post == null) {
					throw new IllegalArgumentException("Failed to load user or it's post.");
				}

				final PostComment comment = new PostComment();
				comment.text = commentParcel.text;
				comment.post = post;
				comment.event = post.event;
				comment.userId = user.userId;
				comment.userName = user.getShortName();
				comment.userPhoto = user.photo;
				comment.created = new Date();

				final PendingComment pendingComment = new PendingComment();
				pendingComment.pendingComment = comment;
				// Mask 0 means only creation is owed; processPendingComments sets bit 8 once the
				// server has returned a commentId.
				pendingComment.operationMask = 0;

				// The count is raised before the server accepts the comment and is saved in the
				// same transaction as the comment and its entry.
				post.numComments++;

				// Save pendingComment
				try {
					ActiveAndroid.beginTransaction();
					comment.save();
					pendingComment.save();
					post.save();
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}

				final Intent postIntent = new Intent(this, CyvitiaService.class);
				postIntent.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
				startService(postIntent);

				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putLong("extra_result_comment_id", comment.getId());
					listener.send(0, resultData);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Failed to queue the post pendingComment", e);
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putSerializable("extra_exception", e);
					listener.send(-1, resultData);
				}
			}
		} else if ("com.cyvitia.spontlyservice.intent.action.editcomment".equals(action)) {
			final ResultReceiver listener = getResultReceiver(intent, "extra_post_listener");
			try {
				boolean singlePendingComment = false;

				final OutboxCommentParcel commentParcel = intent.getParcelableExtra("extra_comment");
				// The parcel's pendingCommentId field is used as the local PostComment row id;
				// unlike editpost, empty text is not rejected here.
				final PostComment comment = PostComment.load(PostComment.class, commentParcel.pendingCommentId);
				comment.text = commentParcel.text;

				// if there is no pending entry for this comment...
				singlePendingComment = (new Select().from(PendingComment.class).where("pendingComment=?", comment.getId()).executeSingle() == null);

				// Save pendingComment
				try {
					ActiveAndroid.beginTransaction();
					if (singlePendingComment) {
						final PendingComment pendingComment = new PendingComment();
						pendingComment.pendingComment = comment;
						// edit operation
						pendingComment.operationMask = 1;
						pendingComment.save();
					}
					comment.save();
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}

				if (singlePendingComment) {
					final Intent postIntent = new Intent(this, CyvitiaService.class);
					postIntent.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
					startService(postIntent);
				}
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putLong("extra_result_comment_id", comment.getId());
					listener.send(0, resultData);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Failed to queue post update", e);
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putSerializable("extra_exception", e);
					listener.send(-1, resultData);
				}
			}
		} else if ("com.cyvitia.spontlyservice.intent.action.deletecomment".equals(action)) {
			final ResultReceiver listener = getResultReceiver(intent, "extra_post_listener");
			try {
				// Like deletepost, the id comes from the reply key, and -1 marks a missing extra.
				final long commentId = intent.getLongExtra("extra_result_comment_id", -1);
				if (commentId < 0) {
					throw new IllegalArgumentException("Must have valid comment id to be deleted.");
				}
				final PostComment comment = PostComment.load(PostComment.class, commentId);

				if (comment == null) {
					throw new IllegalArgumentException("Specified comment doesn't exist");
				}

				final PendingComment existing = (PendingComment) new Select().from(PendingComment.class).where("pendingComment=?", commentId).executeSingle();
				// Local-only removal happens when the comment has an entry but no server
				// commentId, so it never reached the server. In every other case a deletion
				// request is queued.
				if (existing != null && TextUtils.isEmpty(comment.commentId)) {
					// delete
					try {
						ActiveAndroid.beginTransaction();
						existing.delete();
						comment.delete();

						// The in-memory comment still holds its post after the row is deleted, so
						// the count can be lowered in the same transaction.
						comment.post.numComments--;
						comment.post.save();

						ActiveAndroid.setTransactionSuccessful();
					} finally {
						ActiveAndroid.endTransaction();
					}
				} else {
					final PendingComment pendingComment = existing != null ? existing : new PendingComment();
					// delete operation
					pendingComment.operationMask |= 2;
					pendingComment.pendingComment = comment;

					// Save pendingComment
					try {
						ActiveAndroid.beginTransaction();
						pendingComment.save();

						// The count is lowered now, not when the server confirms the delete.
						comment.post.numComments--;
						comment.post.save();

						comment.post = null;
						comment.event = null;
						comment.save();

						ActiveAndroid.setTransactionSuccessful();
					} finally {
						ActiveAndroid.endTransaction();
					}

					final Intent postIntent = new Intent(this, CyvitiaService.class);
					postIntent.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
					startService(postIntent);
				}

				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putLong("extra_result_comment_id", commentId);
					listener.send(0, resultData);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Failed to delete a comment", e);
				if (listener != null) {
					final Bundle resultData = createResultBundle(intent);
					resultData.putSerializable("extra_exception", e);
					listener.send(-1, resultData);
				}
			}
		} else {
			// Posts run first because comment creation sends comment.post.postId, which is only
			// set once the post itself has been created on the server.
			if ("com.cyvitia.spontlyservice.intent.action.sendpendingqueue".equals(action)) {
				final User current = User.getCurrent();
				if (current != null) {
					// process posts
					processPendingPosts(current);
					// then comments
					processPendingComments(current);
				} else {
					// Nothing is deleted, so the entries wait for a later run after login.
					Log.i(TAG, "Currently not logged in to the service.");
				}
			}
		}
	}

	/**
	 * Returns null when the extra is absent or of another type, and every caller checks for null
	 * before sending.
	 */
	private static ResultReceiver getResultReceiver(Intent intent, String extraResultReceiverName) {
		try {
			return (ResultReceiver) intent.getParcelableExtra(extraResultReceiverName);
		} catch (ClassCastException e) {
			Log.e(TAG, "Listener type must be ResultReceiver");
			return null;
		}
	}

	/**
	 * The reply carries the original action, so a single receiver can tell which request it
	 * answers.
	 */
	private static Bundle createResultBundle(Intent intent) {
		Bundle result = new Bundle();
		result.putString("extra_result_for_action", intent.getAction());
		return result;
	}

	/**
	 * Entries are handled in table order, each checking deletion, then edit, then creation. A 500
	 * reply drops the entry and its comment, while a 401 or a network IOException stops the whole
	 * run and keeps the remaining entries. Any other failure is logged, and the entry is kept for
	 * the next run.
	 */
	private void processPendingComments(User current) {
		final List<PendingComment> pendingPosts = new Select().from(PendingComment.class).execute();
		if (pendingPosts != null) {
			for (PendingComment pendingComment : pendingPosts) {
				PostComment comment = null;
				try {
					// Reloads the referenced comment; if the row is gone, the orphaned entry is
					// removed and the loop moves on.
					comment = PostComment.load(PostComment.class, pendingComment.pendingComment.getId());
					if (comment == null) {
						Log.wtf(TAG, "Non-existing pendingComment for pending pendingComment entry!!!");
						pendingComment.delete();
						continue;
					}

					if ((pendingComment.operationMask & 2) != 0) {
						// deletion
						final MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
						form.add("token", CyvitiaSingleton.getInstance().accessToken);
						form.add("commentid", comment.commentId);

						final HttpHeaders headers = new HttpHeaders();
						headers.setContentType(MediaType.MULTIPART_FORM_DATA);

						final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(form, headers);
						// The rows are deleted only after this call returns; with RestTemplate's
						// default handler, a 4xx or 5xx reply throws HttpStatusCodeException
						// instead.
						ServiceFactory.getRestTemplate().postForEntity(CyvitiaSingleton.getInstance().deleteCommentUrl, requestEntity, String.class);

						// Delete pending comment
						try {
							ActiveAndroid.beginTransaction();
							pendingComment.delete();
							comment.delete();
							ActiveAndroid.setTransactionSuccessful();
						} finally {
							ActiveAndroid.endTransaction();
						}
					} else {
						if ((pendingComment.operationMask & 1) != 0) {
							// editing
							final MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
							form.add("token", CyvitiaSingleton.getInstance().accessToken);
							form.add("text", comment.text);
							form.add("commentid", comment.commentId);

							final HttpHeaders headers = new HttpHeaders();
							headers.setContentType(MediaType.MULTIPART_FORM_DATA);

							final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(form, headers);
							ServiceFactory.getRestTemplate().postForObject(CyvitiaSingleton.getInstance().editCommentUrl, requestEntity, String.class);

							// An edit is dropped from the queue once the request succeeds, and the
							// local text is already saved.
							pendingComment.delete();
						} else {
							// Bit 8 means an earlier run already created the comment. For example,
							// if run one stores the commentId and sets bit 8 but verifyPost then
							// hits a network error, run two skips creation and only retries the
							// verification.
							if ((pendingComment.operationMask & 8) == 0) {
								// creation MUST BE DONE FIRST that following operations can proceed
								final MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
								form.add("token", CyvitiaSingleton.getInstance().accessToken);
								// The text field is left out when the text is empty.
								if (!TextUtils.isEmpty(comment.text)) {
									form.add("text", comment.text);
								}
								form.add("postid", comment.post.postId);
								form.add("userid", CyvitiaSingleton.getInstance().userId);
								form.add("username", current.getShortName());
								form.add("userphoto", current.photo);
								form.add("channel", "app");

								// date & time
								form.add("created", DateFormatUtils.createUtcFormat().format(comment.created));

								final HttpHeaders headers = new HttpHeaders();
								headers.setContentType(MediaType.MULTIPART_FORM_DATA);

								final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(form, headers);
								JsonObject response = ServiceFactory.getRestTemplate().postForObject(CyvitiaSingleton.getInstance().createCommentUrl, requestEntity, JsonObject.class);
								// A reply without commentId throws, and the RuntimeException catch
								// keeps the entry with bit 8 clear, so creation is tried again on
								// the next run.
								final String commentId = MappingUtils.getAs(String.class, response, "commentId", null);
								if (TextUtils.isEmpty(commentId)) {
									throw new IllegalStateException("Server didn't return pendingComment ID value.");
								}
								comment.commentId = commentId;

								// Save comment id
								try {
									// The commentId and bit 8 are saved together, so a restart
									// never sends a second creation request for a comment that
									// already has an id.
									ActiveAndroid.beginTransaction();
									comment.save();
									pendingComment.operationMask |= 8;
									pendingComment.save();
									ActiveAndroid.setTransactionSuccessful();
								} finally {
									ActiveAndroid.endTransaction();
								}
							}

							// verify download of the comment's post
							verifyPost(comment.post.postId);

							// The entry is removed only after verifyPost succeeds; if it throws,
							// creation is skipped on the retry but the verification runs again.
							pendingComment.delete();
						}
					}
				} catch (HttpStatusCodeException e) {
					// HttpStatusCodeException extends RestClientException, so it has to be caught
					// before it to get status-specific handling.
					Log.e(TAG, "Server failed to process pending pendingComment: " + e.getMessage());
					if (HttpStatus.INTERNAL_SERVER_ERROR.equals(e.getStatusCode())) {
						// response leads to processing malfunction - delete item to let it pass
						try {
							ActiveAndroid.beginTransaction();
							pendingComment.delete();
							// The comment is null only if loading it threw before any request was
							// made.
							if (comment != null) {
								comment.delete();
							}
							ActiveAndroid.setTransactionSuccessful();
						} finally {
							ActiveAndroid.endTransaction();
						}
					} else if (HttpStatus.UNAUTHORIZED.equals(e.getStatusCode())) {
						// On 401 the loop stops and all remaining entries stay queued.
						break;
					}
				} catch (RestClientException e) {
					Log.e(TAG, "Failed to process a pending pendingComment:" + e.getMessage());
					// Only a network-level root cause stops the run; other REST failures move on
					// to the next entry and keep this one.
					if (e.getRootCause() instanceof IOException) {
						Log.e(TAG, "Aborting queue processing due to a network issue.");
						break;
					}
				} catch (RuntimeException e) {
					Log.e(TAG, "Failed to process a pending pendingComment: " + pendingComment.toString(), e);
				}
			}
		}
	}

	/**
	 * Each entry is handled in this order: deletion (0x20), then edit (0x10). Otherwise the
	 * creation steps run: create (sets 4), verify (sets 8), Twitter (1) and Facebook (2). The
	 * entry is removed after those steps, whether or not the Twitter call returned true. Error
	 * handling matches processPendingComments, except that a 500 reply deletes the local post only
	 * when it is an outbox post.
	 */
	private void processPendingPosts(User current) {
		// Fetch post entries
		final List<PendingPost> pendingPosts = new Select().from(PendingPost.class).execute();
		if (pendingPosts != null) {
			for (PendingPost pendingPost : pendingPosts) {
				Post post = null;
				try {
					// Reloads the referenced post; if the row is missing, the entry is deleted and
					// skipped.
					post = Post.load(Post.class, pendingPost.post.getId());
					if (post == null) {
						Log.wtf(TAG, "Non-existing post for pending post entry!!!");
						pendingPost.delete();
						continue;
					}
					if ((pendingPost.operationMask & 0x20) != 0) {
						// deletion
						final MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
						form.add("token", CyvitiaSingleton.getInstance().accessToken);
						form.add("postid", post.postId);

						final HttpHeaders headers = new HttpHeaders();
						headers.setContentType(MediaType.MULTIPART_FORM_DATA);

						final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(form, headers);
						// The post and its entry are deleted locally only after the server call
						// returns without throwing.
						ServiceFactory.getRestTemplate().postForEntity(CyvitiaSingleton.getInstance().deletePostUrl, requestEntity, String.class);

						// Delete post
						try {
							ActiveAndroid.beginTransaction();
							pendingPost.delete();
							post.delete();
							ActiveAndroid.setTransactionSuccessful();
						} finally {
							ActiveAndroid.endTransaction();
						}
					} else {
						if ((pendingPost.operationMask & 0x10) != 0) {
							// editing
							final MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
							form.add("token", CyvitiaSingleton.getInstance().accessToken);
							form.add("text", post.text);
							form.add("postid", post.postId);

							final HttpHeaders headers = new HttpHeaders();
							headers.setContentType(MediaType.MULTIPART_FORM_DATA);

							final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(form, headers);
							ServiceFactory.getRestTemplate().postForEntity(CyvitiaSingleton.getInstance().editPostUrl, requestEntity, String.class);

							pendingPost.delete();
						} else {
							// process creation steps
							String postId = null;
							// Bit 4 clear means the server has no copy yet; when it is set, the
							// stored postId is reused so a resumed run does not create the post
							// twice.
							if ((pendingPost.operationMask & 4) == 0) {
								// creation MUST BE DONE FIRST that following operations can proceed
								final MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
								form.add("token", CyvitiaSingleton.getInstance().accessToken);
								if (!TextUtils.isEmpty(post.text)) {
									form.add("text", post.text);
								}
								// A null event throws a NullPointerException here, and the
								// RuntimeException catch keeps the entry for a later run.
								form.add("eventid", post.event.eventId);
								form.add("lat", Float.toString(post.event.latitude));
								form.add("lon", Float.toString(post.event.longitude));
								form.add("userid", CyvitiaSingleton.getInstance().userId);
								form.add("username", current.getShortName());
								form.add("userphoto", current.photo);
								// date & time
								form.add("created", DateFormatUtils.createUtcFormat().format(post.created));

								// When photo is null or its URI scheme is not file, no photo part
								// is added and the post is sent as text only.
								Uri photoUri = Uri.parse(post.photo != null ? post.photo : "");
								if ("file".equals(photoUri.getScheme())) {
									// use file uri
									final FileSystemResource resource = new FileSystemResource(photoUri.getPath());
									// set image content type
									final HttpHeaders imageHeaders = new HttpHeaders();
									// The part is always labelled JPEG, whatever the file
									// contains.
									imageHeaders.setContentType(MediaType.IMAGE_JPEG);
									form.add("photo", new HttpEntity<FileSystemResource>(resource, imageHeaders));
								}

								final HttpHeaders headers = new HttpHeaders();
								headers.setContentType(MediaType.MULTIPART_FORM_DATA);

								final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(form, headers);
								JsonObject response = ServiceFactory.getRestTemplate().postForObject(CyvitiaSingleton.getInstance().createPostUrl, requestEntity, JsonObject.class);
								// A missing or empty postId throws before bit 4 is set, so the
								// next run repeats the creation.
								postId = MappingUtils.getAs(String.class, response, "postId", null);
								if (TextUtils.isEmpty(postId)) {
									throw new IllegalStateException("Server didn't return post ID value.");
								}
								post.postId = postId;
								pendingPost.operationMask |= 4;

								// Save post id
								try {
									// The postId and bit 4 are stored in one transaction, so the
									// stored mask always matches whether the post has a server id.
									ActiveAndroid.beginTransaction();
									post.save();
									pendingPost.save();
									ActiveAndroid.setTransactionSuccessful();
								} finally {
									ActiveAndroid.endTransaction();
								}
							} else {
								postId = post.postId;
							}
							// Bit 8 records a successful verification, so a later failure in the
							// sharing steps does not repeat the GET.
							if ((pendingPost.operationMask & 8) == 0) {
								verifyPost(postId);
								pendingPost.operationMask |= 8;
								pendingPost.save();
							}
							if ((pendingPost.operationMask & 1) != 0) {
								String message = SocialShareUtils.twitterPostMessage(getResources(), post);
								// The medium image URL is built from the stored photo string.
								String photoUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_MEDIUM, post.photo);
								if (SocialShareUtils.postTwitterStatus(message, photoUrl)) {
									// The Twitter bit is cleared only when postTwitterStatus
									// returns true.
									pendingPost.operationMask &= ~1;
									pendingPost.save();
								}
							}
							if ((pendingPost.operationMask & 2) != 0) {
								// The Facebook text is built from the app name header, the event
								// name, a message taken from the post's shortUrl, and the post
								// text followed by a created-by line.
								final String eventDateTimeFormatted = AppHelpers.extractMessage(getResources(), post.shortUrl);
								final String createdBy = String.format(getString(R.string.created_by_fmt), post.user.getShortName());
								final String postMessage = post.text + "\n";
								SocialShareUtils.isShareValid(String.format(getString(R.string.facebook_link_post_header_fmt),
										getString(R.string.app_name)), post.event.name, eventDateTimeFormatted, null, postMessage + createdBy);
							}

							pendingPost.delete();
						}
					}
				} catch (HttpStatusCodeException e) {
					Log.e(TAG, "Server failed to process pending post", e);
					if (HttpStatus.INTERNAL_SERVER_ERROR.equals(e.getStatusCode())) {
						// response leads to processing malfunction - delete item to let it pass
						try {
							ActiveAndroid.beginTransaction();
							pendingPost.delete();
							// NOTE: delete local post only if it was created through outbox
							if (post != null && "outbox".equals(post.type)) {
								post.delete();
							}
							ActiveAndroid.setTransactionSuccessful();
						} finally {
							ActiveAndroid.endTransaction();
						}
					} else if (HttpStatus.UNAUTHORIZED.equals(e.getStatusCode())) {
						// As with comments, a 401 stops the run and every remaining entry stays
						// queued.
						break;
					}
				} catch (RestClientException e) {
					Log.e(TAG, "Failed to process a pending post.", e);
					// no connection - stop the queue processing
					if (e.getRootCause() instanceof IOException) {
						Log.e(TAG, "Aborting queue processing due to a network issue.");
						break;
					}
				} catch (RuntimeException e) {
					Log.e(TAG, "Failed to process a pending post: " + pendingPost.toString(), e);
				}
			}
		}
	}


	/**
	 * Fetches the post by its server postId, with the access token appended directly to the query
	 * string, and saves the returned Post locally.
	 */
	private static void verifyPost(String postId) {
		String token = CyvitiaSingleton.getInstance().accessToken;
		ResponseEntity<Post> response = ServiceFactory.getRestTemplate().getForEntity(CyvitiaSingleton.getInstance().postGetUrl + postId + "?token=" + token, Post.class);
		// Any non-200 status, including other 2xx codes, throws a RestClientException. Because its
		// root cause is not an IOException, callers keep the entry and go on with the next one.
		if (!HttpStatus.OK.equals(response.getStatusCode())) {
			Log.d(TAG, "downloadPost server reply body: " + response.getBody());
			throw new RestClientException("Invalid server reply");
		}
		// The verified post replaces the local outbox copy, so it leaves the outbox
		response.getBody().save();
	}
}
