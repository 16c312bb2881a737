/*
 * Static helpers used across the app; the only field is a log tag. Error bodies shaped as an
 * object with an "error" member are read by showError, errorText and isNoSuchUserError.
 * showExceptionError passes HTTP error bodies to showError, which toasts directly or through
 * ToastRunnable. Images are opened by openImageStream, which may fetch over HTTP through
 * createHttpClient, and decodeSampledBitmap downsamples them; saveBitmapAsJpeg writes bitmaps out.
 * saveAll wraps ActiveAndroid saves in a transaction that advanceBatchCounter commits and reopens
 * every 50 models, while the rest answer time, distance and connectivity questions.
 */
package com.cyvitia;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.cyvitia.models.Event;
import com.cyvitia.resources.ResourceArray;
import com.cyvitia.resources.StringIds;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.springframework.security.crypto.codec.Hex;
import org.springframework.web.client.HttpStatusCodeException;

public class AppHelpers {
  /**
   * Log tag for every message written here; it is the fully qualified class name.
   */
  private static final String TAG = AppHelpers.class.getName();

  /**
   * Detect if the system is online or offline.
   *
   * @param context Application context.
   * @return Boolean indicating online (true) or offline (false) status.
   */
  public static boolean isNetworkAvailable(Context context) {
    // A null context or a missing connectivity service leaves these lookups null, so the method
    // reports offline instead of throwing.
    ConnectivityManager manager = null;
    if (context != null) {
      manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    NetworkInfo networkInfo = null;
    if (manager != null) {
      networkInfo = manager.getActiveNetworkInfo();
    }

    return (networkInfo != null && networkInfo.isConnected());
  }

  /**
   * Create a HMAC/SHA1 representation of the string message passed in as an argument.
   *
   * @param message String message to be encoded.
   * @param hmacKey String representing the hmac encoding key.
   * @return Hex string of the digested data.
   */
  public static String hmacSha1Hex(String message, String hmacKey)
      throws java.io.UnsupportedEncodingException, java.security.NoSuchAlgorithmException, java.security.InvalidKeyException {
    char[] result = new char[0];
      SecretKeySpec signingKey;
        // Both key and message are encoded as UTF-8 before signing, so the same texts always give
        // the same digest; the 20-byte SHA-1 HMAC comes back as 40 hex characters.
        signingKey = new SecretKeySpec(hmacKey.getBytes("UTF-8"), "HmacSHA1");
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(signingKey);

      // compute the hmac on input data bytes
      byte[] rawHmac = mac.doFinal(message.getBytes("UTF-8"));
      result = Hex.encode(rawHmac);
	  return new String(result);
  }

  public static boolean isWithinRadius(Location currentLocation, float lat, float lng,  int radiusMiles) {
    boolean result = false;
    // A null currentLocation always gives false, while a radius of 0 accepts any location;
    // otherwise the distance must be strictly below the radius in meters, e.g. radiusMiles 2
    // allows up to 3218.688 meters, so 3218 m passes and 3219 m fails.
    if (currentLocation != null) {
      if (radiusMiles == 0) {
        result = true;
      } else {
        // The provider name only labels the comparison point and plays no part in the distance.
        Location comparisonLocation = new Location(LocationManager.NETWORK_PROVIDER);

        comparisonLocation.setLatitude(Float.valueOf(lat));
        comparisonLocation.setLongitude(Float.valueOf(lng));
        // Meters in a mile
        if (currentLocation.distanceTo(comparisonLocation) < (radiusMiles * 1609.344)) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Checks if the event is considered just updated.
   *
   * @param updated Date object reflecting the last time the event has been updated.
   * @param withinSeconds the window in seconds within which the update is considered to be recent
   * @return Returns a flag indicating whether the event has been updated recently.
   */
  public static boolean isRecent(Date updated, int withinSeconds) {
    Date now = new Date();
    // A null updated throws NullPointerException, and a future date gives a negative difference
    // that always counts as recent. toSeconds truncates, so 60.9 s old with withinSeconds 60 is
    // recent, while 61 s is not.
    long difference = now.getTime() - updated.getTime();
    long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(difference);
    return diffSeconds <= withinSeconds;
  }

  /**
   * Display an error at the bottom of the screen.
   *
   * @param context     Application context.
   * @param jsonMessage JSON text that may contain the error text.
   * @param resId       Resource id of the fallback message, or -1 for none.
   */
  public static void showError(Context context, String jsonMessage, int resId) {
    String message = null;
    try {
      if (!TextUtils.isEmpty(jsonMessage)) {
        // The text is read from error.text; a body without that path throws NullPointerException
        // or IllegalStateException, which the catches below turn into the resId fallback.
        JsonElement root = new JsonParser().parse(jsonMessage);
        message = root.getAsJsonObject().get("error").getAsJsonObject().get("text").getAsString();
      }
      // A resId of -1 means no fallback, so message can stay null and nothing is shown.
      if (message == null && resId != -1) {
        message = context.getString(resId);
      }
    } catch (JsonParseException ex) {
      Log.e(TAG, "Failed to parse json string: " + jsonMessage, ex);
      if (resId != -1) {
        message = context.getString(resId);
      }
    } catch (IllegalStateException ex) {
      Log.e(TAG, "Failed to parse json string: " + jsonMessage, ex);
      if (resId != -1) {
        message = context.getString(resId);
      }
    } catch (NullPointerException ex) {
      Log.e(TAG, "Failed to parse json string: " + jsonMessage, ex);
      if (resId != -1) {
        message = context.getString(resId);
      }
    } finally {
      // Repeats the fallback so any path that left message null still uses resId when one is
      // given.
      if (message == null && resId != -1) {
        message = context.getString(resId);
      }
    }

    if (!TextUtils.isEmpty(message)) {
      // Toasts are shown on the main thread: directly when already there, posted through
      // ToastRunnable when called elsewhere with an Activity, and dropped for any other context
      // off the main thread.
      if (Thread.currentThread() == context.getMainLooper().getThread()) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
      } else if (context instanceof Activity) {
        ((Activity) context).runOnUiThread(new ToastRunnable(context, message));
      }
    }
  }

  /**
   * The text of the body's "error" object, or the HTTP status text when the body holds no such
   * text.
   */
  public static String errorText(HttpStatusCodeException exception) {
    try {
      // Any RuntimeException, whether from bad JSON, a missing error or text member, or a root
      // that is not an object, falls back to the status text.
      JsonElement root = new JsonParser().parse(exception.getResponseBodyAsString());
      return root.getAsJsonObject().get("error").getAsJsonObject().get("text").getAsString();
    } catch (RuntimeException ex) {
      return exception.getStatusText();
    }
  }

  public static void showExceptionError(Context context, Exception exception, int messageId) {
    String message = null;
    // Only HTTP status exceptions carry a body; any other exception passes null, so showError
    // shows just the messageId text.
    if (exception instanceof HttpStatusCodeException) {
      message = ((HttpStatusCodeException) exception).getResponseBodyAsString();
    }
    showError(context, message, messageId);
  }

  /**
   * A key equal to the app's client id wins over "cyvitia". Text that fails to parse is returned
   * unchanged. Null resources or empty text yield null, as does no matching key.
   */
  public static String extractMessage(Resources appRes, String jsonText) {
    String message = null;
    if (appRes != null && !TextUtils.isEmpty(jsonText)) {
      String formattedText = null;

      // The client id comes from string resources; an empty id skips straight to the shared
      // "cyvitia" key.
      String appUniqueIdentifier = appRes.getString(StringIds.client_app_id);
      try {

        // A root that parses but is not an object, such as an array, fails this cast and is
        // handled like unparseable text.
        JsonObject root = (JsonObject) (new JsonParser()).parse(jsonText);

        // Example: with client id "abc", {"abc":"Hi","cyvitia":"Hello"} gives "Hi", and
        // {"cyvitia":"Hello"} gives "Hello".
        if (!TextUtils.isEmpty(appUniqueIdentifier) && root.has(appUniqueIdentifier)) {
          formattedText = root.get(appUniqueIdentifier).getAsString();
        } else if (root.has("cyvitia")) {
          formattedText = root.get("cyvitia").getAsString();
        }

      } catch (JsonParseException ex) {
        Log.e(TAG, "Failed to parse: " + jsonText + ", error: " + ex.getMessage());
        formattedText = jsonText;
      } catch (ClassCastException ex) {
        Log.e(TAG, "Failed to parse: " + jsonText + ", error: " + ex.getMessage());
        formattedText = jsonText;
      }
      message = formattedText;
    }

    return message;
  }

  /**
   * Decodes twice: a bounds-only pass reads the size, then a full pass decodes with a sample size
   * that keeps the larger side near 600 pixels. File streams go through their file descriptor,
   * others through an in-memory copy; the caller still owns and closes inStream.
   */
  public static Bitmap decodeSampledBitmap(InputStream inStream) throws IOException {
    BufferedInputStream bufferedStream = null;
    Bitmap bitmap;
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    if (inStream instanceof FileInputStream) {
      // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and decodes no
      // pixels.
      BitmapFactory.decodeFileDescriptor(((FileInputStream)inStream).getFD(), null, options);
    } else {
      // Both passes read from an in-memory copy, so the second pass rereads from the start
      // however much the bounds pass read.
      byte[] imageData = readFully(inStream);
      bufferedStream = new BufferedInputStream(new ByteArrayInputStream(imageData), 8*1024);
      BitmapFactory.decodeStream(bufferedStream, null, options);
      bufferedStream = new BufferedInputStream(new ByteArrayInputStream(imageData), 8*1024);
    }

    int imageHeight = options.outHeight;
    int imageWidth = options.outWidth;
    int inSampleSize = 1;
    // Example: an 1800x1200 image gives ratios 3.0 and 2.0, so inSampleSize is 3; an image no
    // larger than 600 on either side decodes at full size.
    if (imageHeight > 600 || imageWidth > 600) {
      float heightRatio = ((float) imageHeight) / 600.0F;
      float widthRatio = ((float) imageWidth) / 600.0F;
      inSampleSize = Math.max(Math.round(heightRatio), Math.round(widthRatio));
    }

    // Must be cleared before the second pass, or it would again return only bounds and no bitmap.
    options.inJustDecodeBounds = false;
    options.inSampleSize = inSampleSize;

    if (inStream instanceof FileInputStream) {
      bitmap = BitmapFactory.decodeFileDescriptor(((FileInputStream) inStream).getFD(), null, options);
    } else {
      bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
    }

    return bitmap;
  }

  public static void removeFragmentByTag(FragmentManager manager, String tag) {
    Fragment fragment = manager.findFragmentByTag(tag);
    if (fragment != null) {
      // A tag with no fragment is a no-op; commit schedules the removal rather than running it at
      // once.
      manager.beginTransaction().remove(fragment).commit();
    }
  }

  /**
   * True only when the body parses to an object whose error.code is exactly NO_SUCH_USER; empty
   * text or any parse or shape failure gives false.
   */
  public static boolean isNoSuchUserError(String jsonText) {
    if (!TextUtils.isEmpty(jsonText)) {
      try {
        JsonElement root = new JsonParser().parse(jsonText);
        return root.getAsJsonObject().get("error").getAsJsonObject().get("code").getAsString()
            .equals("NO_SUCH_USER");
      } catch (RuntimeException ex) {
        Log.e(TAG, "Failed to parse json string " + jsonText);
      }
    }
    return false;
  }

  public static String getCheckinDistanceDescription(Resources res, int selectedDistance) {
    String distance = null;
    // binarySearch needs checkin_distances_values sorted ascending, and the description array must
    // list labels in the same order, since the found index picks the label. A distance missing
    // from the values gives null.
    int[] distanceValues = res.getIntArray(ResourceArray.checkin_distances_values);
    int position = Arrays.binarySearch(distanceValues, selectedDistance);
    if (position >= 0) {
      String[] distances = res.getStringArray(ResourceArray.checkin_distances_description);
      distance = distances[position];
    }
    return distance;
  }

  public static boolean isCurrent(Event event) {
    boolean current = false;
    // Both bounds are strict, so an event is not current at the exact instant it opens or ends; a
    // null event or missing opens or ends gives false.
    if (event != null && event.opens != null && event.ends != null) {
      Date now = Calendar.getInstance().getTime();
      // Has opened
      if (event.opens.before(now)
          // But not ended
          && event.ends.after(now)) {
        current = true;
      }
    }
    return current;
  }

  public static boolean hasEnded(Event event) {
    boolean ended = false;
    // A null event or missing end time counts as not ended.
    if (event != null && event.ends != null) {
      ended = event.ends.before(Calendar.getInstance().getTime());
    }
    return ended;
  }

  public static boolean isUpcoming(Event event) {
    boolean upcoming = false;
    // A null event or missing opening time counts as not upcoming.
    if (event != null && event.opens != null) {
      upcoming = event.opens.after(Calendar.getInstance().getTime());
    }
    return upcoming;
  }

  public static boolean isSignupOpen(Event event) {
    // Start time is still ahead
    boolean isOpen = false;
    // ends must be set even though only starts is compared with now.
    if (event != null && event.starts != null && event.ends != null) {
      isOpen = event.starts.after(Calendar.getInstance().getTime());
    }
    return isOpen;
  }

  public static boolean saveBitmapAsJpeg(Bitmap filteredBitmap, File targetFile) {
    boolean saved = false;
    // Writes JPEG at quality 75 over targetFile's contents. A file that cannot be opened raises an
    // IOException, which is logged and yields false; an opened stream is closed on every path.
    if (filteredBitmap != null && targetFile != null) {
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(targetFile);
        filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
        saved = true;
      } catch (IOException ex) {
        Log.d(TAG, "Failed to save filtered image: " + ex.getMessage());
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException ex) {
            Log.d(TAG, "Failed to close filtered image output stream: " + ex.getMessage());
          }
        }
      }
    }
    return saved;
  }

  public static void crossFade(Context context, View fromView, View toView, boolean setInvisible) {
      Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
      Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
      // fromView is hidden only when its fade-out ends, through the listener setting it GONE,
      // while toView is made visible first so it draws during its fade-in.
      fadeOutAnimation.setAnimationListener(new VisibilityAnimationListener(fromView));

      toView.setVisibility(View.VISIBLE);
      toView.startAnimation(fadeInAnimation);
      fromView.startAnimation(fadeOutAnimation);
  }

  private static HttpClient createHttpClient() {
    HttpClient httpclient;
    // Registers http on port 80 and https on 443 behind a thread-safe connection manager with
    // HTTP/1.1 and UTF-8; if any step throws, a plain DefaultHttpClient is used instead.
    try {
      // Default factory: verifies server certificates and host names
      SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

      HttpParams params = new BasicHttpParams();
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

      SchemeRegistry registry = new SchemeRegistry();
      registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      registry.register(new Scheme("https", sf, 443));

      ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

      httpclient = new DefaultHttpClient(ccm, params);
    } catch (Exception e) {
      httpclient = new DefaultHttpClient();
    }
    return httpclient;
  }

  public static InputStream openImageStream(Context context, Uri imageUri) {
    // Checked exceptions are rethrown unchecked through sneakyThrow, so callers receive them
    // without a throws clause. The returned stream belongs to the caller, who must close it.
    try {
      InputStream inStream;
      Log.d(TAG, "Source image scheme is: " + imageUri.getScheme());
      if ("file".equals(imageUri.getScheme())) {
        File file = new File(imageUri.getPath());
        // A file may not exist yet, so it is polled once a second up to five times, about five
        // seconds in all; if still missing, FileInputStream throws.
        for (int i = 0; i < 5 && !file.exists(); ++i) {
          Thread.sleep(1000);
          Log.d(TAG, "File " + imageUri.getPath() + " doesn't exist yet, waiting...");
        }
        inStream = new FileInputStream(file);
      } else if ("content".equals(imageUri.getScheme())) {
        ContentResolver resolver = context.getContentResolver();
        inStream = resolver.openInputStream(imageUri);
      } else if ("http".equals(imageUri.getScheme()) || "https".equals(imageUri.getScheme())) {
        HttpClient httpclient = createHttpClient();
        HttpResponse httpResponse = httpclient.execute(new HttpGet(imageUri.toString()));
        inStream = httpResponse.getEntity().getContent();
      } else {
        throw new IOException("Unsupported schema type: " + imageUri.getScheme());
      }
      return inStream;
    } catch (Exception ex) {
      throw AppHelpers.<RuntimeException>sneakyThrow(ex);
    }
  }

  public static int advanceBatchCounter(int count) {
    // If 50 or more objects have been created or processed, commit
    ++count;
    // Call only inside an open ActiveAndroid transaction. Each call adds one, and reaching 50
    // commits the current transaction, begins a new one and returns 0; e.g. passing 49 commits and
    // returns 0, passing 10 returns 11.
    if (50 <= count) {
      ActiveAndroid.setTransactionSuccessful();
      ActiveAndroid.endTransaction();
      count = 0;

      // Short pause before starting the next transaction
      try {
        Thread.sleep(50);
      } catch (InterruptedException ex) {
        // An interrupt is only logged and the next transaction still begins, so the caller always
        // gets an open transaction back.
        Log.e(TAG, "Not finished with saving data", ex);
      }
      ActiveAndroid.beginTransaction();
    }
    return count;
  }

  public static Uri parseUri(String uriText) {
    Uri uri = null;
    try {
      // Null is parsed as empty text; a parse failure is logged and null returned.
      if (uriText == null) {
        uriText = "";
      }
      uri = Uri.parse(uriText);
    } catch (Exception ex) {
      Log.e(TAG, "Failed to parse uri string: " + uriText);
    }
    return uri;
  }

  public static void saveAll(Collection<? extends Model> models, From deleteWithCondition) {
    // Nothing happens when models is empty and no delete is given. advanceBatchCounter commits
    // every 50 saves, so an exception later leaves earlier batches saved while the finally block
    // ends the open transaction without marking it successful.
    if (models.size() > 0 || deleteWithCondition != null) {
      try {
        ActiveAndroid.beginTransaction();
        if (deleteWithCondition != null) {
          // Execute the given query before saving
          deleteWithCondition.execute();
        }

        int counter = 0;
        for (Model model: models) {
          model.save();
          counter = advanceBatchCounter(counter);
        }
        // Marks the last, possibly partial batch successful so the finally block commits it.
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
    }
  }

  private static byte[] readFully(InputStream inStream) throws IOException {
    // Reads to end of stream in 8 KB chunks into memory; inStream is left open.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] chunk = new byte[8*1024];
    int read;
    while ((read = inStream.read(chunk)) != -1) {
      bytes.write(chunk, 0, read);
    }
    return bytes.toByteArray();
  }

  // Rethrows any exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so the original exception propagates as
    // is; callers choose T as RuntimeException so the compiler wants no declaration, and the
    // return type lets a call site write throw.
    throw (T) thrown;
  }
}
