/*
 * Builds share texts for posts and events, posts statuses to Twitter, posts link shares to
 * Facebook, and builds Facebook Graph URLs and requests. The message builders fill format strings
 * from resources with the app name and a link taken through AppHelpers.extractMessage, and return
 * null when required fields are missing. Twitter posting goes through the connection repository
 * held by CyvitiaSingleton, and Facebook calls use the active Session. TwitterShareTask calls
 * postTwitterStatus from its runInBackground.
 */
package com.cyvitia.social;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.cyvitia.AppHelpers;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.resources.StringIds;

import java.net.MalformedURLException;

import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionRepository;
import org.springframework.social.twitter.api.Twitter;

public class SocialShareUtils {

  private static final String LOG_TAG = SocialShareUtils.class.getName();

  public static String facebookPostMessage(final Resources resources, final Post post) {
    String msg = null;
    // A post without a user yields null rather than a message, since the format needs the user's
    // short name.
    if (post != null && post.user != null) {
      final String postUrl = AppHelpers.extractMessage(resources, post.shortUrl);
      msg = String.format(resources.getString(StringIds.facebook_post_share_message_fmt),
              resources.getString(StringIds.app_name),
              post.user.getShortName(),
              postUrl);
    }
    return msg;
  }

  public static String twitterPostMessage(final Resources resources, final Post post) {
    String msg = null;
    if (post != null && post.user != null) {
      final String postUrl = AppHelpers.extractMessage(resources, post.shortUrl);
      // Only the link fills this format, yet the user check above still gates it.
      msg = String.format(resources.getString(StringIds.twitter_share_post_message_fmt), postUrl);
    }
    return msg;
  }

  /**
   * Returns false when there is no Twitter connection or the message is empty. Otherwise it tries
   * a photo status when file parses as a URL, then falls back to a text-only status.
   */
  public static boolean postTwitterStatus(final String message, final String file) {
    final ConnectionRepository repo = CyvitiaSingleton.getInstance().connectionRepository;

    final Connection<Twitter> twitterConnection = repo.findPrimaryConnection(Twitter.class);
    boolean posted;
    if (twitterConnection == null) {
      posted = false;
    } else if (TextUtils.isEmpty(message)) {
      Log.e(LOG_TAG, "No message has been supplied.");
      posted = false;
    } else {
      Resource image = null;
      if (!TextUtils.isEmpty(file)) {
        try {
          // A malformed file URL is logged and leaves image null, so the status is still posted as
          // text.
          image = new UrlResource(file);
        } catch (MalformedURLException e) {
          Log.e(LOG_TAG, "Failed to create twitter image url.", e);
        }
      }
      final Twitter twitter = twitterConnection.getApi();
      posted = false;
      if (image != null) {
        try {
          twitter.timelineOperations().updateStatus(message, image);
          posted = true;
        } catch (RuntimeException e) {
          Log.e(LOG_TAG, "Failed to post twitter message with a photo.", e);
        }
      }

      // Fall back to a text-only status when there is no image or the photo upload failed.
      if (!posted) {
        // This call is outside any try block, so an exception from the text-only update propagates
        // to the caller instead of producing false.
        twitter.timelineOperations().updateStatus(message);
        posted = true;
      }
    }
    return posted;
  }

  public static String facebookEventMessage(final Resources resources, final Event event,
                                            final boolean formalDate) {
    String msg = null;
    // Both the start time and the name are required, but shortUrl is passed to extractMessage
    // unchecked.
    if (event != null && event.starts != null && event.name != null) {
      final String eventUrl = AppHelpers.extractMessage(resources, event.shortUrl);
      final String facebookMsgFmt = resources.getString(StringIds.facebook_event_share_message_fmt);
      final String appName = resources.getString(StringIds.app_name);
      // formalDate chooses a day-of-month date over a relative date for the third format argument.
      // Both branches share the same format and the other arguments.
      if (formalDate) {
        msg = String.format(facebookMsgFmt,
                appName,
                event.name,
                DateFormatUtils.formatDayOfMonthDate(event.starts),
                eventUrl);
      } else {
        msg = String.format(facebookMsgFmt,
                appName,
                event.name,
                DateFormatUtils.formatRelativeDate(event.starts),
                eventUrl);
      }
    }

    return msg;
  }

  public static String twitterEventMessage(final Resources resources, final Event event) {
    String msg = null;
    // Unlike the Facebook variant, this method requires only a non-null event.
    if (event != null) {
      final String eventUrl = AppHelpers.extractMessage(resources, event.shortUrl);
      msg = String.format(resources.getString(StringIds.twitter_share_event_message_fmt), eventUrl);
    }

    return msg;
  }

  public static String profilePictureUrl(final String facebookId) {
    // Zero for both sizes means neither a height nor a width query parameter is added.
    return buildProfilePictureUrl(facebookId, 0, 0);
  }

  public static String buildProfilePictureUrl(final String facebookId, final int width,
                                              final int height) {
    // Negative sizes clamp to 0 and are then omitted. For example, width -5 and height 100 give
    // only height=100, followed by the fixed migration_overrides parameter.
    final int sizeWidth = Math.max(width, 0);
    final int sizeHeight = Math.max(height, 0);
    final Uri.Builder builder = new Uri.Builder();
    // facebookId goes into the path through encodedPath, so it is not escaped.
    builder.encodedPath(String.format("https://graph.facebook.com/%s/picture", facebookId));

    if (sizeHeight != 0) {
      builder.appendQueryParameter("height", String.valueOf(sizeHeight));
    }

    if (sizeWidth != 0) {
      builder.appendQueryParameter("width", String.valueOf(sizeWidth));
    }

    builder.appendQueryParameter("migration_overrides", "{october_2012:true}");

    return builder.toString();
  }

  /**
   * Wraps the callback in MeRequestCallback so that the GET on me, limited to the listed fields,
   * reports a GraphUser. The request is returned without being executed.
   */
  public static Request newMeRequest(final Session session, final Request.GraphUserCallback callback) {
    final Request.Callback wrapper = new MeRequestCallback(callback);
    final Bundle parameters = new Bundle();
    parameters.putString("fields", "id,first_name,last_name,gender,birthday,timezone,email,third_party_id,link,name");
    return new Request(session, "me", parameters, HttpMethod.GET, wrapper);
  }

  /**
   * Posts the link share to the wall of the active session's user; false when it cannot be shared
   * (no open session, no link) or Facebook refuses it.
   */
  public static boolean isShareValid(final String description, final String caption,
                                     final String link, final String picture, final String user_message_prompt) {
    if (!canShare() || TextUtils.isEmpty(link)) {
      return false;
    }
    final Bundle parameters = new Bundle();
    parameters.putString("description", description);
    parameters.putString("caption", caption);
    parameters.putString("link", link);
    parameters.putString("picture", picture);
    parameters.putString("message", user_message_prompt);
    // executeAndWait blocks until Facebook answers, and success means the response carries no
    // error.
    return new Request(Session.getActiveSession(), "me/feed", parameters, HttpMethod.POST).executeAndWait().getError() == null;
  }

  /**
   * True when a Facebook session is open to post with.
   */
  public static boolean canShare() {
    final Session session = Session.getActiveSession();
    // A session that exists but is not opened counts as unable to share.
    return session != null && session.isOpened();
  }
}
