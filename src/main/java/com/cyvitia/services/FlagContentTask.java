/*
 * Flags content by posting a FlagContentPost as JSON to the create-flag URL in the background,
 * with the current token and user id filled in. onPostExecute then gives the listener whether the
 * reply was 200, plus any exception caught.
 */
package com.cyvitia.services;

import android.os.AsyncTask;
import android.util.Log;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.BooleanExceptionListener;
import com.cyvitia.models.mapping.postobjects.FlagContentPost;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public final class FlagContentTask extends AsyncTask<FlagContentPost, Integer, Boolean> {

    @Override
    protected final Boolean doInBackground(FlagContentPost... params) {
        return flagContent(params);
    }

    @Override
    protected final void onPostExecute(Boolean aBoolean) {
        // e is null on success. It is also null after a non-200 reply, where only the log records
        // the reply body.
        final Exception e = error;
        error = null;
        if (callback != null) {
            callback.onResult(aBoolean, e);
        }
    }

    final BooleanExceptionListener callback;
    private Exception error;

    public FlagContentTask(BooleanExceptionListener callback) {
        this.callback = callback;
    }

    private Boolean flagContent(FlagContentPost... contentPost) {
        boolean result = false;
        // Null or empty input fails fast without a request, returning false with an
        // IllegalArgumentException.
        if (contentPost == null || contentPost.length == 0) {
            Log.e("FlagContentService", "Invalid argument.");
            this.error = new IllegalArgumentException("Invalid argument.");
            return false;
        }

        final FlagContentPost post = contentPost[0];
        // Both fields are overwritten on the caller's object, replacing any values set there.
        post.token = CyvitiaSingleton.getInstance().accessToken;
        post.userid = CyvitiaSingleton.getInstance().userId;
        final String url = CyvitiaSingleton.getInstance().createFlagUrl;

        try {
            final HttpHeaders headers = new HttpHeaders();

            headers.setContentType(MediaType.APPLICATION_JSON);
            final HttpEntity<FlagContentPost> httpEntity = new HttpEntity<>(post, headers);
            final ResponseEntity<String> responseEntity = ServiceFactory.getRestTemplate().postForEntity(url, httpEntity, String.class);

            result = HttpStatus.OK.equals(responseEntity.getStatusCode());
            if(!result){
                Log.e("FlagContentService", "Failed to flag, server reply:"+responseEntity.getBody());
            }
        } catch (Exception e) {
            Log.e("FlagContentService", "Failed to flag:"+e.getMessage());
            this.error = e;
        }
        return result;
    }
}
