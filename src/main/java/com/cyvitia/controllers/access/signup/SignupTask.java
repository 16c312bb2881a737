/*
 * Registers a user off the UI thread and finishes the sign-up on it. doInBackground stamps the
 * SignupPost with consumer key, mode, timestamp, nonce and signature, posts it as JSON and maps
 * the reply to a User; any failure is kept in lastError and yields null. onPostExecute then stores
 * the derived access token and user id in Preferences and CyvitiaSingleton, uploads
 * CyvitiaSignUp.profilePhoto when one exists, and either opens home or shows the error through the
 * activity.
 */
package com.cyvitia.controllers.access.signup;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.StringErrorListener;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.UserMapper;
import com.cyvitia.models.mapping.postobjects.SignupPost;
import com.cyvitia.models.mapping.postobjects.UserPhotoPost;
import com.cyvitia.services.UserPhotoUploadTask;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * Calls back into the activity that started it; lastError is written in the background step and
 * read in onPostExecute.
 */
final class SignupTask extends AsyncTask<SignupPost, Object, Object> {
    final CyvitiaSignUp activity;
    private String logTag = "SignupService";
    /**
     * Null on success; set by each catch in signUp.
     */
    private RuntimeException lastError = null;

    SignupTask(CyvitiaSignUp activity)
    {
        this.activity = activity;

    }


    @Override
    protected final Object doInBackground(SignupPost... params)
    {
        return signUp(params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
       // A null result means signUp failed and lastError holds why.
       User user = (User) result;
        if (user != null) {
            try {

                Preferences preferences = new Preferences();

                // The access token is the AppHelpers.hmacSha1Hex digest of the returned authtoken
                // and authsecret, kept in both Preferences and the singleton so the upload below
                // can read it. If the digest throws, nothing after it in this block is stored,
                // user_id included.
                String token = AppHelpers.hmacSha1Hex(user.authtoken, user.authsecret);
                preferences.putString("user_token", token);
                CyvitiaSingleton.getInstance().accessToken = token;

                preferences.putString("user_id", user.userId);
                CyvitiaSingleton.getInstance().userId = user.userId;

                preferences.commit();
            } catch (UnsupportedEncodingException e) {
                Log.e(CyvitiaSignUp.TAG, "Invalid encoding.", e);
            } catch (NoSuchAlgorithmException e) {
                Log.e(CyvitiaSignUp.TAG, "Algorithm not supported.", e);
            } catch (InvalidKeyException e) {
                Log.e(CyvitiaSignUp.TAG, "Invalid key.", e);
            }

            // With no bitmap picked, as when a Facebook user keeps the URL photo, it goes straight
            // home.
            if (CyvitiaSignUp.profilePhoto != null) {
                  final UserPhotoPost post = new UserPhotoPost();
                  post.userid = CyvitiaSingleton.getInstance().userId;
                  post.token = CyvitiaSingleton.getInstance().accessToken;
                  post.photo = CyvitiaSignUp.profilePhoto;
                  // The upload task replaces the sign-up task in activity.signupTask, so onStop
                  // cancels it too. Its callback treats a non-null url as success.
                  activity.signupTask = new UserPhotoUploadTask(new StringErrorListener() {
                      @Override
                      public void onError(String url, RuntimeException error) {
                          activity.hideProgressDialog();
                          if (url != null) {
                              //---------------------------------------------------------------------------------------
                              // Update the current user.
                              //---------------------------------------------------------------------------------------
                              final User user = User.getCurrent();
                              // The photo url is saved on the current user only when one is
                              // stored.
                              if (user != null) {
                                  user.photo = url;
                                  user.save();
                              }

                              // in case to recycle profile pic
                              CyvitiaSignUp.profilePhoto.recycle();
                              CyvitiaSignUp.profilePhoto = null;

                              // recycle
                              post.photo.recycle();
                              post.photo = null;

                              // Home opens only after the upload returns a url; a null url shows
                              // the error and keeps the user on this screen.
                              activity.openHome();
                              return;
                          } else {
                              activity.showError(error);
                          }
                      }
                  }).execute(post);
              } else {
                activity.hideProgressDialog();
                activity.openHome();
            }
        } else {
          activity.hideProgressDialog();
          activity.showError(lastError);
         }
    }

    /**
     * Fills the signing fields in place on the caller's SignupPost, then posts it. Digest failures
     * are only logged, leaving the nonce or signature unset while the request still goes out.
     */
    final User signUp(SignupPost... post) {
        SignupPost signup = post[0];

        signup.consumerkey = "CONSUMER_KEY";
        signup.mode = "app_reg";
        // Unix seconds: the millisecond clock divided by 1000.
        signup.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);

        try {
            signup.nonce = AppHelpers.hmacSha1Hex(signup.email, signup.timestamp);
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "Unsupported encoding.", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "Unknown algorithm", e);
        } catch (InvalidKeyException e) {
            Log.e(logTag, "Invalid key", e);
        }

        try {
            String key = CyvitiaSingleton.getInstance().host;
            StringBuilder dataBuffer = new StringBuilder(128);
            // The signed string is the host plus /register and the form values in this fixed
            // order; changing any value or the order changes the signature. A null field is
            // appended as the text "null".
            dataBuffer.append(key).append("/register").append("?consumerkey=").append(signup.consumerkey)
            .append("&dob=").append(signup.dob)
            .append("&gender=").append(signup.gender)
            .append("&email=").append(signup.email)
            .append("&firstname=").append(signup.firstname)
            .append("&lastname=").append(signup.lastname)
            .append("&mode=").append(signup.mode)
            .append("&nonce=").append(signup.nonce)
            .append("&password=").append(signup.password)
            .append("&timestamp=").append(signup.timestamp)
            .append("&version=").append(signup.version);
            signup.signature = AppHelpers.hmacSha1Hex(dataBuffer.toString(), "CONSUMER_SECRET");
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "Unsupported encoding.", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "Unknown algorithm", e);
        } catch (InvalidKeyException e) {
            Log.e(logTag, "Invalid key", e);
        }
        User user = null;
        final HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        final HttpEntity<SignupPost> httpEntity = new HttpEntity<SignupPost>(signup, headers);

        try {
            // RestTemplate's default error handler throws HttpClientErrorException for 4xx and
            // HttpServerErrorException for 5xx replies, caught below with their bodies logged.
            ResponseEntity<JsonElement> httpResponse = ServiceFactory.getRestTemplate().postForEntity(
                    CyvitiaSingleton.getInstance().registerUrl,
                    httpEntity,
                    JsonElement.class);
            // Only a 200 with a body counts; another status, or a body UserMapper cannot map, is
            // thrown and lands in the RuntimeException catch below.
            if (HttpStatus.OK.equals(httpResponse.getStatusCode()) && httpResponse.getBody() != null) {
                UserMapper userMapper = new UserMapper();
                user = userMapper.deserialize(httpResponse.getBody(), User.class, null);
                if(user==null)
                    throw new RuntimeException("Failed to de-serialise server returned user: "+httpResponse.getBody().toString());
            } else {
                throw new RuntimeException("Invalid server reply status code: "+httpResponse.getStatusCode());
            }
        } catch (HttpServerErrorException serverException) {
              Log.e(logTag, "Server failed to sign up:"+ serverException.getResponseBodyAsString(), serverException);
              lastError = serverException;
        } catch(HttpClientErrorException clientException) {
              Log.e(logTag, "Client failed to sign up:"+ clientException.getResponseBodyAsString(), clientException);
              lastError = clientException;
        } catch (RuntimeException serviceException) {
              Log.e(logTag, "Failed to sign up.", serviceException);
              // Failures thrown above are stored without a server body, so showError falls back to
              // the connection message for them.
              lastError = serviceException;
          }
       return user;
    }
}
