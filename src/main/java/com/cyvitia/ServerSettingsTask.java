/*
 * Runs application start-up off the main thread by fetching the server-side settings JSON. If the
 * settings carry an HTTPS URL, it stores them and that base URL on the shared singleton, creates
 * the Twitter connection repository if it does not exist yet, and flushes queued requests.
 * doInBackground returns INITIALISED or INITIALISATION_FAILED. onPostExecute, on the main thread,
 * ends the singleton's initialisation, records that state and notifies its observers.
 * fetchServerSettings saves each parsed response in preferences and falls back to the last saved
 * copy when the request or the status check fails.
 */
package com.cyvitia;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.cyvitia.CyvitiaSingleton.INITIALISATION_STATE;
import com.cyvitia.jsonmodel.ServerSideSettings;
import com.cyvitia.resources.StringIds;

import java.util.Collections;

import org.springframework.http.ContentCodingType;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.security.crypto.encrypt.AndroidEncryptors;
import org.springframework.social.connect.sqlite.SQLiteConnectionRepository;
import org.springframework.social.connect.sqlite.support.SQLiteConnectionRepositoryHelper;
import org.springframework.social.connect.support.ConnectionFactoryRegistry;
import org.springframework.social.twitter.api.Twitter;
import org.springframework.social.twitter.connect.TwitterConnectionFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

final class ServerSettingsTask extends AsyncTask
{
    final CyvitiaSingleton singleton;
    final Context context;

    @Override
    protected final Object doInBackground(Object[] params)
    {
        Context context = this.context;
        // The settings URL comes from a string resource; a null result here means neither the
        // network nor the saved copy gave usable settings.
        ServerSideSettings serversidesettings = fetchServerSettings(context.getString(StringIds.application_settings_get_url));
        if(serversidesettings != null)
        {
            ServerSideSettings.URLs serversettingsurls = serversidesettings.getUrls();
            // Settings without an HTTPS URL count as a failure, so the singleton is left untouched
            // and no base URL is set.
            if(serversettingsurls != null && !TextUtils.isEmpty(serversettingsurls.getHttps()))
            {
                CyvitiaSingleton spontlysingleton = singleton;
                spontlysingleton.serverSettings = serversidesettings;
                CyvitiaSingleton.setBaseUrl(spontlysingleton, serversettingsurls.getHttps());
                // The repository is built only once per singleton, so a later initialisation keeps
                // the existing connections and factory.
                if(spontlysingleton.connectionRepository == null)
                {
                    // Twitter connections are kept in an encrypted SQLite repository
                    ConnectionFactoryRegistry registry = new ConnectionFactoryRegistry();
                    registry.addConnectionFactory(new TwitterConnectionFactory(context.getString(StringIds.twitter_token),
                            context.getString(StringIds.twitter_token_secrete)));
                    SQLiteConnectionRepositoryHelper helper = new SQLiteConnectionRepositoryHelper(context);
                    spontlysingleton.connectionRepository = new SQLiteConnectionRepository(helper, registry,
                            AndroidEncryptors.text(context.getString(StringIds.connection_encryption_label),
                                    context.getString(StringIds.connection_encryption_secrete)));
                    spontlysingleton.twitterConnectionFactory = (TwitterConnectionFactory)registry.getConnectionFactory(Twitter.class);
                }
                // Queued requests are flushed only on success, and only after the base URL has
                // been updated.
                CyvitiaSingleton.sendPendingQueue(context);
                return INITIALISATION_STATE.INITIALISED;
            }
        }
        Log.e(CyvitiaSingleton.TAG, "Failed to retrieve cyvitia get uri.");
        return INITIALISATION_STATE.INITIALISATION_FAILED;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        INITIALISATION_STATE initialisation_state = (INITIALISATION_STATE)obj;
        CyvitiaSingleton spontlysingleton = singleton;
        // Initialisation is ended before the new state is stored, and setChanged must come before
        // notifyObservers or the Observable notifies nobody.
        spontlysingleton.endInitialisation();
        spontlysingleton.initialisationState = initialisation_state;
        spontlysingleton.setChanged();
        spontlysingleton.notifyObservers();
    }

    public ServerSettingsTask(CyvitiaSingleton spontlysingleton, Context context)
    {
        super();
        singleton = spontlysingleton;
        this.context = context;
    }
    
    private static ServerSideSettings fetchServerSettings(String s)
    {
        ServerSideSettings serversidesettings = null;
        Gson gson = (new GsonBuilder()).create();
        Preferences preferences = null;
        try
        {
            HttpHeaders httpheaders = new HttpHeaders();
            httpheaders.setAcceptEncoding(ContentCodingType.GZIP);
            // The request asks for gzip-compressed JSON, and the body is read as a raw JsonElement
            // through a Gson converter added to a fresh template.
            httpheaders.setAccept(Collections.singletonList(new MediaType("application", "json")));
            HttpEntity httpentity = new HttpEntity(httpheaders);
            RestTemplate resttemplate = new RestTemplate();
            resttemplate.getMessageConverters().add(new GsonHttpMessageConverter());
            ResponseEntity responseentity = resttemplate.exchange(s, HttpMethod.GET, httpentity, JsonElement.class);
            // Any status other than 200 is turned into an exception, so it takes the same logging
            // and fallback path as a network error.
            if(!HttpStatus.OK.equals(responseentity.getStatusCode()))
                throw new RestClientException((new StringBuilder()).append("Server returned invalid code: ").append(responseentity.getStatusCode()).toString());
            JsonElement jsonelement = (JsonElement)responseentity.getBody();
            serversidesettings = gson.fromJson(jsonelement, ServerSideSettings.class);
            preferences = new Preferences();
            // The raw JSON is saved only after it has been parsed into settings, so the fallback
            // below reads the last response that got this far.
            preferences.putString("server_side_settings", jsonelement.toString());
            preferences.commit();
        }
        catch(Exception exception)
        {
            // Every exception is caught and logged, so the method carries on to the saved-copy
            // fallback below instead of failing the task.
            Log.e(CyvitiaSingleton.TAG, String.format("Failed to send GET request to %s", new Object[] {
                s
            }), exception);
        }
        // fall back to the last settings that were saved
        if(serversidesettings == null)
        {
            if(preferences == null)
                new Preferences();
            // With nothing saved, for example on a first run without network, the method returns
            // null and initialisation fails.
            if(Preferences.contains("server_side_settings"))
            {
                String s2 = Preferences.getString("server_side_settings");
                try
                {
                    serversidesettings = gson.fromJson(s2, ServerSideSettings.class);
                }
                catch(JsonSyntaxException jsonsyntaxexception)
                {
                    Log.e(CyvitiaSingleton.TAG, (new StringBuilder()).append("Failed to parse json server settings: ").append(jsonsyntaxexception.getMessage()).toString());
                }
            }
        }
        return serversidesettings;
    }

}
