package com.cyvitia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitia.models.User;
import com.cyvitia.models.mapping.UserMapper;
import com.cyvitia.stubserver.StubServer;
import com.facebook.Session;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Boots the app the way its host does: Robolectric creates the Application from the manifest, with
 * the replacement backend from stubs/server running on 127.0.0.1:8765 for the whole test class, and
 * the Facebook and Twitter hosts routed to its stand-ins (SocialRouting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StubServer server;

	/**
	 * Android devices carry a "Crypto" security provider, where spring-android's encryptors take their
	 * SHA1PRNG from; the JVM that hosts Robolectric has none, so the tests lend it the JVM's own.
	 */
	public static final class CryptoProvider extends Provider {
		public CryptoProvider() {
			super("Crypto", "1.0", "SHA1PRNG from the host JVM");
			put("SecureRandom.SHA1PRNG", HostRandom.class.getName());
		}
	}

	public static final class HostRandom extends SecureRandomSpi {
		private final SecureRandom random = new SecureRandom();

		@Override
		protected void engineSetSeed(byte[] seed) {
			random.setSeed(seed);
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			random.nextBytes(bytes);
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes) {
			return random.generateSeed(numBytes);
		}
	}

	@BeforeClass
	public static void startServer() throws java.io.IOException {
		if (Security.getProvider("Crypto") == null) {
			Security.addProvider(new CryptoProvider());
		}
		int port = Integer.getInteger("stub.port", StubServer.DEFAULT_PORT);
		server = StubServer.start(port);
		SocialRouting.install(port);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The white-label providers register once per process; the next test's Application registers them again. */
	@After
	public void unregisterProviders() {
		ActivityClassLocator.provider = null;
		FragmentLocator.fragmentSource = null;
	}

	/**
	 * Facebook's active session and its token cache (kept with the first test's Application) outlive a
	 * test too; each test's app starts as newly installed, signed in to Facebook by no one.
	 */
	@After
	public void dropFacebookSession() {
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}

	/**
	 * Leaves what sign-in leaves: the User row as the app maps it from the server's answer, the token
	 * and user id in the preferences and in the singleton.
	 */
	protected static User signIn(String userId) {
		String token = server.store().tokenFor(userId);
		try (java.io.InputStream in = new java.net.URL(server.settingsUrl().replace("/settings", "/api/users/get/")
				+ userId + "?token=" + token).openStream()) {
			User user = new User();
			UserMapper.populate(JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject(), user);
			user.save();
			Preferences preferences = new Preferences();
			preferences.putString("user_token", token);
			preferences.putString("user_id", userId);
			preferences.commit();
			CyvitiaSingleton.getInstance().accessToken = token;
			CyvitiaSingleton.getInstance().userId = userId;
			return user;
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until the background tasks (settings, loaders) have reported back: at least
	 * a second, then until the task executors have been quiet twice in a row (15 s at most).
	 */
	protected static void idle() {
		long deadline = System.currentTimeMillis() + 15000;
		for (int i = 0, quiet = 0; i < 50 || (quiet < 2 && System.currentTimeMillis() < deadline); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			quiet = busy() ? 0 : quiet + 1;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether AsyncTask's or the support loaders' executor still runs or holds a task. */
	private static boolean busy() {
		try {
			java.lang.reflect.Field loaders = Class.forName("android.support.v4.content.ModernAsyncTask")
					.getField("THREAD_POOL_EXECUTOR");
			loaders.setAccessible(true);
			for (Object executor : new Object[] { AsyncTask.THREAD_POOL_EXECUTOR, loaders.get(null) }) {
				ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
				if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
					return true;
				}
			}
			return false;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts an activity of the app and waits for what it loads. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller.get();
	}

	/** Follows the intent that the activity started last into a running activity. */
	protected static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return start(type, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The pull-to-refresh list that is shown within the given view. */
	protected static PullToRefreshListView shownList(View root) {
		if (root instanceof PullToRefreshListView && root.isShown()) {
			return (PullToRefreshListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				PullToRefreshListView found = shownList(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Scrolls the list to its end and drags it up, as a finger pulls for the next page. */
	protected static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// the last row; the list's footer is not selectable
		list.setSelection(list.getCount() - 2);
		idle();
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 5;
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 50 * i, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 500, 0));
		idle();
	}

	/** The texts that the activity's visible views show. */
	protected static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
