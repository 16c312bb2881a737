/*
 * Posts a profile edit as JSON, with the current access token, to the edit-user URL in the
 * background. On the main thread it then tells a BooleanResultListener whether the server answered
 * 200, along with any error caught.
 */
package com.cyvitia.services;

import android.os.AsyncTask;
import android.util.Log;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.BooleanResultListener;
import com.cyvitia.models.mapping.postobjects.EditProfilePost;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;

public final class EditProfileTask extends AsyncTask<EditProfilePost, Integer, Boolean> {

    @Override
    protected final Boolean doInBackground(EditProfilePost... posts) {
        return this.updateProfile(posts);
    }

    @Override
    protected final void onPostExecute(Boolean aBoolean) {
        // The listener is optional. The error passed is null on success and also after a non-200
        // reply.
        if (callback != null) {
            callback.onResult(aBoolean, error);
        }
    }

    private final BooleanResultListener callback;
    /**
     * Written by updateProfile on the worker thread and read in onPostExecute.
     */
    private RuntimeException error = null;

    public EditProfileTask(BooleanResultListener response) {
        this.callback = response;
    }

    private Boolean updateProfile(EditProfilePost... posts) {

        boolean result = false;
        if (posts != null && posts.length > 0) {

            final EditProfilePost post = posts[0];
            // Overwrites the token on the caller's post object, replacing any token already set
            // there.
            post.token = CyvitiaSingleton.getInstance().accessToken;

            try {
                final HttpHeaders headers = new HttpHeaders();

                headers.setContentType(MediaType.APPLICATION_JSON);
                final HttpEntity<EditProfilePost> httpEntity = new HttpEntity<>(post, headers);
                ResponseEntity<String> responseEntity = ServiceFactory.getRestTemplate().postForEntity(CyvitiaSingleton.getInstance().editUserUrl,
                        httpEntity, String.class);
                // A non-200 status that doesn't throw, such as 204, gives false with no error.
                result = responseEntity.getStatusCode().equals(HttpStatus.OK);

            } catch (HttpStatusCodeException hce) {
                this.error = hce;
                Log.e("EditProfileService", "Failed to update user profile.", hce);
            } catch (RestClientException hce) {
                this.error = hce;
                Log.e("EditProfileService", "Failed to update user profile.", hce);
            }
        } else {
            // A null or empty argument list sends nothing and returns false with an
            // IllegalArgumentException.
            this.error = new IllegalArgumentException();
        }
        return result;
    }

}
