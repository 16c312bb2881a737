/*
 * Uploads one event photo as a multipart form with the event id and access token. On a 200 reply
 * it reads the "image" string from the JSON body, passes it to a StringRequestListener and returns
 * it. The listener is called from the worker thread inside uploadPhoto, because onPostExecute is
 * not overridden.
 */
package com.cyvitia.services;

import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.StringRequestListener;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.models.mapping.postobjects.EventPhotoPost;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

public final class PhotoUploadTask extends AsyncTask<EventPhotoPost, Integer, String> {

    @Override
    protected final String doInBackground(EventPhotoPost... params) {
        return uploadPhoto(params);
    }

    /**
     * Must be non-null on the success and HTTP error paths, which call it without a check.
     */
    StringRequestListener callback;

    public PhotoUploadTask(StringRequestListener callback) {
        this.callback = callback;
    }

    private String uploadPhoto(EventPhotoPost... params) {
        final EventPhotoPost post = params[0];

        try {
            final HttpHeaders headers = new HttpHeaders();

            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            final MultiValueMap<String, Object> bodyMap = new LinkedMultiValueMap<>();
            bodyMap.add("eventid", post.eventid);
            bodyMap.add("token", CyvitiaSingleton.getInstance().accessToken);
            bodyMap.add("image", SPONImageUtility.toUploadEntity(post.image));

            final HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(bodyMap, headers);
            final ResponseEntity<JsonElement> responseEntity = ServiceFactory.getRestTemplate().postForEntity(CyvitiaSingleton.getInstance().createEventImageUrl, httpEntity, JsonElement.class);
            // A non-200 status or a null body returns null without calling the listener.
            if (responseEntity.getStatusCode().equals(HttpStatus.OK)) {
                if (responseEntity.getBody() != null) {
                    // The body must be a JSON object with an "image" member. Otherwise the cast,
                    // or the call on the missing member, throws, and those exceptions aren't
                    // caught.
                    callback.onSuccess(((JsonObject) responseEntity.getBody()).get("image").getAsString());
                    return ((JsonObject) responseEntity.getBody()).get("image").getAsString();
                }
            }
        } catch (HttpClientErrorException hcee) {
            // 4xx replies go to onClientError and 5xx replies go to onServerError; both end with
            // null.
            callback.onClientError(hcee);
        } catch (HttpServerErrorException hce) {
            callback.onServerError(hce);
        } catch (ResourceAccessException rae) {
            // Connection failures return null without calling the listener.
            return null;
        }
        return null;
    }
}
