/*
 * Walks posts end to end from the signed-in main screen. It covers taking, filtering and sending a
 * photo post, editing and deleting text posts, comments, favourites, flags, e-mail sharing, the
 * gallery, and the outbox while the server is down. Robolectric records the screens the app starts
 * for a result instead of running them. So the tests start each one by hand from its recorded
 * intent and pass the result back a level with receiveResult. Service starts pile up until
 * runServices hands each to CyvitiaService; last then reads the request the server got on a path.
 * Pushes broadcast by push open a post or an event.
 */
package com.cyvitia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.activeandroid.query.Select;
import com.cyvitia.activity.SearchDetailActivity;
import com.cyvitia.controllers.global.GalleryActivity;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.services.CyvitiaService;
import com.cyvitia.stubserver.Store;
import com.cyvitia.stubserver.StubServer;
import com.cyvitia.whitelabelcore.ViewIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Native graphics mode gives real bitmap decoding and drawing, which the photo capture, filter,
 * share and gallery checks rely on for real pixel data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostsTest extends AppTestBase {

	@Test
	public void aPhotoTakenFilteredAndPostedWithTextReachesTheServerWithItsImage() throws Exception {
		Activity main = openMain();
		// A camera is reported before the tab opens. The take-photo tab then starts a wrapper
		// screen for a result, and the wrapper starts the camera screen.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_take_photo");
		idle();
		ShadowActivity.IntentForResult toWrapper = shadowOf(main).getNextStartedActivityForResult();
		// Class names are taken from the recorded intents, so the test starts whichever screens
		// the app asked for.
		Activity wrapper = start(Class.forName(toWrapper.intent.getComponent().getClassName()).asSubclass(Activity.class), toWrapper.intent);
		ShadowActivity.IntentForResult toCamera = shadowOf(wrapper).getNextStartedActivityForResult();
		Activity camera = start(Class.forName(toCamera.intent.getComponent().getClassName()).asSubclass(Activity.class), toCamera.intent);

		// The camera screen asks for ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT file, so the test
		// writes the picture to that file itself before reporting RESULT_OK.
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// At 400 by 300 the picture is not square, so the square check on the sent photo tests the
		// app's own resizing; the left half is filled so the image is not blank.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 200, 300);
		ImageIO.write(image, "jpg", shot);
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		idle();
		assertTrue(camera.isFinishing());
		// Results are passed up one level at a time: camera to wrapper here, then filters to
		// wrapper and wrapper to main below.
		shadowOf(wrapper).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

		ShadowActivity.IntentForResult toFilters = shadowOf(wrapper).getNextStartedActivityForResult();
		Activity filters = start(Class.forName(toFilters.intent.getComponent().getClassName()).asSubclass(Activity.class), toFilters.intent);
		// Selects the third filter preview and confirms it from the menu.
		filters.findViewById(ViewIds.filter_preview_3).performClick();
		shadowOf(filters).clickMenuItem(ViewIds.menu_filter_picker_confirm);
		shadowOf(wrapper).receiveResult(toFilters.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
		shadowOf(main).receiveResult(toWrapper.intent, shadowOf(wrapper).getResultCode(), shadowOf(wrapper).getResultIntent());
		idle();

		// The main screen then starts AddPostActivity, which follow picks up.
		AddPostActivity add = (AddPostActivity) follow(main);
		((EditText) add.findViewById(ViewIds.add_post_text)).setText("Look at this");
		shadowOf(add).clickMenuItem(ViewIds.com_cyvitia_menu_add_post);
		// RunServices sends the post; the request must carry the text and a photo part whose
		// decoded width equals its height.
		runServices();
		assertTrue(add.isFinishing());
		assertEquals("Look at this", last("/posts/create").params.get("text"));
		byte[] photo = last("/posts/create").files.get("photo");
		BufferedImage sent = ImageIO.read(new java.io.ByteArrayInputStream(photo));
		assertEquals(sent.getWidth(), sent.getHeight());
		// The result intent carries the new post's row id, and the stored post must have type
		// photo and a server postId.
		Post post = Post.load(Post.class, shadowOf(add).getResultIntent().getLongExtra("postId", -1));
		assertEquals("photo", post.type);
		assertNotNull(post.postId);
	}

	@Test
	public void aTextPostIsSentEditedAndDeleted() {
		Activity main = openMain();
		Post post = sendTextPost("Hello arena");
		assertEquals("text", post.type);

		// Opening by push puts the post's screen and its menu on the main activity, which the menu
		// clicks below use.
		openPost(main, post.postId);
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_event_post_edit);
		AddPostActivity edit = (AddPostActivity) follow(main);
		((EditText) edit.findViewById(ViewIds.add_post_text)).setText("Hello again");
		shadowOf(edit).clickMenuItem(ViewIds.com_cyvitia_menu_add_post);
		runServices();
		// The edit request names the post in the lowercase postid parameter.
		assertEquals(post.postId, last("/posts/edit").params.get("postid"));
		assertEquals("Hello again", last("/posts/edit").params.get("text"));

		// Delete asks for confirmation; the positive button sends the delete request.
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_event_post_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runServices();
		assertEquals(post.postId, last("/posts/delete").params.get("postid"));
		// Read under the store's lock, as in the other tests.
		synchronized (server.store()) {
			assertTrue(!server.store().posts.containsKey(post.postId));
		}
	}

	@Test
	public void aPostDeletedWhileItsEditWaitsInTheQueueIsDeletedOnTheServer() throws Exception {
		Activity main = openMain();
		Post post = sendTextPost("Hello arena");

		openPost(main, post.postId);
		// The edit is sent while the server is stopped, so it cannot reach it. The server is
		// started again on the same port, from stub.port or the default, before the delete.
		server.stop();
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_event_post_edit);
		AddPostActivity edit = (AddPostActivity) follow(main);
		((EditText) edit.findViewById(ViewIds.add_post_text)).setText("Hello again");
		shadowOf(edit).clickMenuItem(ViewIds.com_cyvitia_menu_add_post);
		runServices();
		server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));

		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_event_post_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runServices();
		// The delete still reaches the server for the same postId even though the edit before it
		// did not.
		assertEquals(post.postId, last("/posts/delete").params.get("postid"));
	}

	@Test
	public void commentsVotesFlagsAndTheGalleryOnAPost() {
		Activity main = openMain();
		// P1 is a post in the server's store that already has the comment Agreed!.
		openPost(main, "p1");
		assertTrue(texts(main).toString(), texts(main).contains("Agreed!"));

		((EditText) main.findViewById(ViewIds.com_cyvitia_add_event_post_comment)).setText("Loud!");
		main.findViewById(ViewIds.com_cyvitia_button_add_comment).performClick();
		runServices();
		assertEquals("Loud!", last("/comments/create").params.get("text"));
		assertTrue(texts(main).toString(), texts(main).contains("Loud!"));

		ListView comments = (ListView) main.findViewById(android.R.id.list);
		// The manage button opens a list dialog, in which item 0 starts an edit and item 1 a
		// delete, as the requests that follow show.
		commentRow(comments, "Loud!").findViewById(ViewIds.com_cyvitia_button_event_comment_manage).performClick();
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		idle();
		((EditText) main.findViewById(ViewIds.com_cyvitia_add_event_post_comment)).setText("Very loud!");
		// While a comment is being edited, sending from the box goes to /comments/edit instead of
		// /comments/create.
		main.findViewById(ViewIds.com_cyvitia_button_add_comment).performClick();
		runServices();
		assertEquals("Very loud!", last("/comments/edit").params.get("text"));

		commentRow(comments, "Very loud!").findViewById(ViewIds.com_cyvitia_button_event_comment_manage).performClick();
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runServices();
		assertNotNull(last("/comments/delete"));

		// The count drops to 0 and returns to 1, so the first tap undoes a favourite that p1
		// already had.
		main.findViewById(ViewIds.com_cyvitia_container_event_post_favourite).performClick();
		idle();
		assertEquals("0", ((TextView) main.findViewById(ViewIds.com_cyvitia_txt_event_post_favourite_count)).getText().toString());
		main.findViewById(ViewIds.com_cyvitia_container_event_post_favourite).performClick();
		idle();
		assertEquals("1", ((TextView) main.findViewById(ViewIds.com_cyvitia_txt_event_post_favourite_count)).getText().toString());

		// Item 1 of the flag reasons is sent as issue rude, along with the post's type, text.
		main.findViewById(ViewIds.com_cyvitia_button_event_post_flag).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("rude", last("/flags/create").params.get("issue"));
		assertEquals("text", last("/flags/create").params.get("type"));
	}

	@Test
	public void thePhotoInTheCommentsHeaderOpensTheGallery() {
		Activity main = openMain();
		openPost(main, "p2");
		// The header photo starts GalleryActivity, which the test builds from the recorded intent.
		main.findViewById(ViewIds.imagePost).performClick();
		idle();
		ActivityController<GalleryActivity> controller =
				Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		idle();
		// A rotation rebuilds the gallery and its photo page.
		controller.recreate();
		idle();
		Activity gallery = controller.get();
		// The title shows the photo's position and the total, here one photo.
		assertEquals("1 of 1", ((SherlockFragmentActivity) gallery).getSupportActionBar().getTitle().toString());
		// Opened from the comments, the gallery hides its own way back to them, also in a menu made
		// after it resumed.
		Menu menu = new RoboMenu(gallery);
		// The menu is built by hand after setup and recreate, so it is made only after the screen
		// resumed.
		gallery.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertFalse(menu.findItem(ViewIds.com_cyvitia_menu_gallery_comments).isVisible());
	}

	@Test
	public void theOutboxKeepsAPostWhileTheServerIsDownAndResendsIt() throws Exception {
		Activity main = openMain();
		// With the server stopped, the post stays in the outbox, and it is sent again only after
		// the server restarts.
		server.stop();
		sendTextPost("Offline post");
		server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));

		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_profile");
		idle();
		// The profile tab's outbox counter shows 1 for the one unsent post.
		TextView count = (TextView) main.findViewById(ViewIds.outbox_counter).findViewById(ViewIds.counter);
		assertEquals("1", count.getText().toString());
		main.findViewById(ViewIds.outbox_counter).performClick();
		idle();
		assertTrue(texts(main).toString(), texts(main).contains("Offline post"));
		// Resend all hands the post to the service again, and this time the server gets it.
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_outbox_resend_all);
		runServices();
		assertEquals("Offline post", last("/posts/create").params.get("text"));
	}

	@Test
	public void aDeleteFromTheOutboxEndsItsSpinnerAlsoAfterARotation() throws Exception {
		openMain();
		server.stop();
		sendTextPost("Offline post");
		server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));

		// The event screen opened from a search keeps its screens when it is rebuilt.
		ActivityController<SearchDetailActivity> controller = Robolectric.buildActivity(SearchDetailActivity.class,
				new Intent().putExtra("eventId", "e1")).setup();
		idle();
		controller.get().onRefresh();
		idle();
		ListView outbox = (ListView) controller.get().findViewById(android.R.id.list);
		// Tapping the outbox row asks whether to delete it; after the positive button, a progress
		// dialog shows.
		outbox.performItemClick(outbox.getChildAt(0), 0, 0);
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The screen is rebuilt before the service runs, so the dialog must still be dismissed
		// once the delete finishes on the new screen.
		controller.recreate();
		runServices();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// No post of type outbox may remain in storage.
		assertEquals(0, new Select().from(Post.class).where("type = ?", "outbox").execute().size());
	}

	@Test
	public void aPhotoPostIsSharedByEmailWithItsImage() throws Exception {
		Activity main = openMain();
		openPost(main, "p2");
		main.findViewById(ViewIds.com_cyvitia_button_event_post_share).performClick();
		// Item 2 of the share options is e-mail. The started intent is a chooser whose
		// EXTRA_INTENT holds the ACTION_SEND with the attached file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File attached = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		synchronized (server.store()) {
			// The attached file must hold exactly the bytes the server keeps for posts/p2.
			assertArrayEquals(server.store().media.get("posts/p2"), Files.readAllBytes(attached.toPath()));
		}
	}

	@Test
	public void aStreamPhotoOpensTheGalleryOfTheStreamsPhotos() {
		Activity main = openMain();
		// Opens event e1 by push, and its first row's left button then shows the event's stream.
		push(main, Constants.TARGET_TYPE.event, "e1");
		main.findViewById(ViewIds.button_row_1).findViewById(ViewIds.button_left).performClick();
		idle();
		ListView stream = shownList(main.findViewById(ViewIds.fragment_container)).getRefreshableView();
		// Only rows currently laid out are checked, and each row with a visible photo is clicked.
		for (int i = 0; i < stream.getChildCount(); i++) {
			if (stream.getChildAt(i).findViewById(ViewIds.imagePost) != null && stream.getChildAt(i).findViewById(ViewIds.imagePost).isShown()) {
				stream.getChildAt(i).findViewById(ViewIds.imagePost).performClick();
			}
		}
		Activity gallery = follow(main);
		// The gallery title must say one photo in all.
		assertEquals("1 of 1", ((SherlockFragmentActivity) gallery).getSupportActionBar().getTitle().toString());
	}

	/** Sends a text post from a new AddPostActivity and returns it as stored. */
	private static Post sendTextPost(String text) {
		// The post is loaded by the row id in the result intent, so the caller sees what the
		// service stored.
		AddPostActivity add = start(AddPostActivity.class, null);
		((EditText) add.findViewById(ViewIds.add_post_text)).setText(text);
		shadowOf(add).clickMenuItem(ViewIds.com_cyvitia_menu_add_post);
		runServices();
		return Post.load(Post.class, shadowOf(add).getResultIntent().getLongExtra("postId", -1));
	}

	/** Signed in as u1 and checked in to the running event e1. */
	private static Activity openMain() {
		signIn("u1");
		Activity main = follow(start(StartActivity.class, null));
		// The current event is set in storage after the main screen has opened.
		User user = User.getCurrent();
		user.currentEvent = Event.findByEventId("e1");
		user.save();
		return main;
	}

	private static ViewGroup commentRow(ListView list, String text) {
		// Only rows currently laid out are searched, so the comment must be on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView comment = (TextView) list.getChildAt(i).findViewById(ViewIds.com_cyvitia_txt_event_comment);
			if (comment != null && text.equals(comment.getText().toString())) {
				return (ViewGroup) list.getChildAt(i);
			}
		}
		// The test fails when no visible row shows the text.
		throw new AssertionError("no comment row " + text);
	}

	/** The last request on the path (with or without the trailing slash the client adds). */
	private static Store.Received last(String path) {
		Store.Received r = server.store().lastReceived(path);
		if (r == null) {
			r = server.store().lastReceived(path + "/");
		}
		// Every received path and its params go into the failure message.
		StringBuilder got = new StringBuilder();
		for (Store.Received each : server.store().received()) {
			got.append(each.path).append(each.params).append(' ');
		}
		assertNotNull(path + " not among " + got, r);
		return r;
	}

	/** A push naming the post opens it, as a comment push does. */
	private static void openPost(Activity main, String postId) {
		push(main, Constants.TARGET_TYPE.post, postId);
	}

	/**
	 * Broadcasts the app's own push action with the target type and id extras, then idles so the
	 * screen it opens is built.
	 */
	private static void push(Activity main, Constants.TARGET_TYPE type, String id) {
		Intent push = new Intent("com.cyvitia.PUSH_RECEIVED");
		push.putExtra("pushType", type);
		push.putExtra("pushedId", id);
		main.sendBroadcast(push);
		idle();
	}

	/** Hands each service start the app made to CyvitiaService, as the system would. */
	private static void runServices() {
		idle();
		Intent next;
		// Loops until no started service is left, so starts made while a service is handled are
		// run as well.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Each intent is handled on the test thread by a newly created service.
			Robolectric.buildIntentService(CyvitiaService.class, next).create().handleIntent();
			idle();
		}
	}
}
