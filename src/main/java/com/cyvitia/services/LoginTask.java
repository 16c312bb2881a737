/*
 * Completes a LoginPost with a seconds timestamp, fixed mode, version and platform values, the
 * app's client id and the device token. It then adds a nonce and an HMAC-SHA1 signature and posts
 * the result as JSON. A 200 reply with a body is mapped to a User by UserMapper, and that User, or
 * null, is the task's result.
 */
package com.cyvitia.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonElement;
import com.cyvitia.DeviceTokenProvider;
import com.cyvitia.ServiceFactory;
import com.cyvitia.SignatureUtils;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.UserMapper;
import com.cyvitia.models.mapping.postobjects.LoginPost;
import com.cyvitia.resources.StringIds;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Signs and posts the login request. When a user is parsed, it starts CyvitiaService to send its
 * pending queue.
 */
public class LoginTask<Parent extends Context> extends ContextBoundAsyncTask<Parent, LoginPost, Integer, User> {

    @Override
    protected final User runInBackground(LoginPost... params) {
        return login(params);
    }

    public LoginTask(Parent parent) {
        super(parent);
    }

    private static String TAG = "LoginService";

    private User login(LoginPost... loginParams) {

        final LoginPost post = loginParams[0];
        final String url = CyvitiaSingleton.getInstance().loginUrl;
        // Converts to seconds since the epoch by integer division; for example, 12345678 ms gives
        // "12345". The same string feeds both the nonce and the signed string.
        post.timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        post.consumerkey = "CONSUMER_KEY";
        post.mode = "app_auth";

        // contextRef.get() must not return null here, or getApplicationContext() throws.
        final Context context = contextRef.get().getApplicationContext();
        post.version = 3;
        post.clientid = context.getString(StringIds.client_app_id);

        // The new instance is not kept. Only its construction with this context happens before the
        // static getDeviceToken() read, whose result must be non-null.
        new DeviceTokenProvider(context);
        post.devicetoken = DeviceTokenProvider.getDeviceToken().toString();
        post.platform = "android";

        try {
            post.nonce = SignatureUtils.hmacSha1Hex(String.valueOf(post.email), post.timestamp);

            // The signed string lists the parameters alphabetically with unencoded values, and it
            // repeats the mode and version values as literals. Changing post.mode or post.version
            // therefore means changing this string too. Otherwise the signature covers values
            // other than those sent.
            String urlString = CyvitiaSingleton.getInstance().host + "/login" +
                    "?consumerkey=CONSUMER_KEY&" + "email=" + post.email +
                    "&mode=app_auth" +
                    "&nonce=" + post.nonce +
                    "&password=" + post.password + "&timestamp=" + post.timestamp + "&version=3";

            //make signature
            post.signature = SignatureUtils.hmacSha1Hex(urlString, "CONSUMER_SECRET");
        } catch (GeneralSecurityException gse) {
            Log.e(TAG, "Failed to process login parameters", gse);
            throw new IllegalArgumentException(gse);
        } catch (UnsupportedEncodingException uee) {
            Log.e(TAG, "Failed to process login parameters", uee);
            throw new IllegalArgumentException(uee);
        }

        final HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_JSON);
        User user = null;
        final HttpEntity<LoginPost> httpEntity = new HttpEntity<>(post, headers);
        // Exceptions from the request aren't caught here and leave runInBackground.
        final ResponseEntity<JsonElement> responseEntity = ServiceFactory.getRestTemplate().postForEntity(url, httpEntity, JsonElement.class);

        // Any other status, or an empty body, returns null and starts no service.
        if (HttpStatus.OK.equals(responseEntity.getStatusCode()) && responseEntity.getBody() != null) {
            user = new UserMapper().deserialize(responseEntity.getBody(), User.class, null);
            if (user != null) {
                final Intent pendingQueueActivator = new Intent(context, CyvitiaService.class);
                pendingQueueActivator.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
                context.startService(pendingQueueActivator);
            }
        }
        return user;
    }
}
