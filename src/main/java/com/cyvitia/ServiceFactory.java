/*
 * Holds process-wide shared objects for network and image access, each created on first use.
 * getRestTemplate builds one RestTemplate through createRestTemplate, which registers the app's
 * JSON mappers on a single Gson instance and appends Gson, form, byte-array and resource
 * converters. It then sets 60-second connect and read timeouts on whichever of two request factory
 * types the template uses. getImageLoader and getPlaceholderOptions cache their results in static
 * fields and create them only when given a non-null context. createPlaceholderOptions returns a
 * new instance on every call.
 */
package com.cyvitia;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.novoda.imageloader.core.d.b;
import com.cyvitia.models.BlockedUser;
import com.cyvitia.models.CommentChange;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventStreamPost;
import com.cyvitia.models.GoogleVenueDetail;
import com.cyvitia.models.Info;
import com.cyvitia.models.Notification;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.models.UserCurrentEventRecord;
import com.cyvitia.models.UserInvite;
import com.cyvitia.models.UserUpdate;
import com.cyvitia.models.Voucher;
import com.cyvitia.models.mapping.BlockedUserMapper;
import com.cyvitia.models.mapping.CommentChangeMapper;
import com.cyvitia.models.mapping.CommentCollectionMapper;
import com.cyvitia.models.mapping.EventCollectionMapper;
import com.cyvitia.models.mapping.EventMapper;
import com.cyvitia.models.mapping.EventStreamPostMapper;
import com.cyvitia.models.mapping.FollowerMapper;
import com.cyvitia.models.mapping.GoogleVenueCollectionMapper;
import com.cyvitia.models.mapping.GoogleVenueDetailMapper;
import com.cyvitia.models.mapping.InfoCollectionMapper;
import com.cyvitia.models.mapping.InfoMapper;
import com.cyvitia.models.mapping.NotificationsMapper;
import com.cyvitia.models.mapping.PostCollectionMapper;
import com.cyvitia.models.mapping.PostMapper;
import com.cyvitia.models.mapping.UserCurrentEventMapper;
import com.cyvitia.models.mapping.UserInviteMapper;
import com.cyvitia.models.mapping.UserInvitesCollectionMapper;
import com.cyvitia.models.mapping.UserMapper;
import com.cyvitia.models.mapping.UserRecentActivityCollectionMapper;
import com.cyvitia.models.mapping.UserUpdateCollectionMapper;
import com.cyvitia.models.mapping.UserUpdatesMapper;
import com.cyvitia.models.mapping.VoucherMapper;
import com.cyvitia.models.mapping.collections.BlockedUserCollection;
import com.cyvitia.models.mapping.collections.CommentCollection;
import com.cyvitia.models.mapping.collections.EventCollection;
import com.cyvitia.models.mapping.collections.FollowerCollection;
import com.cyvitia.models.mapping.collections.GoogleVenueCollection;
import com.cyvitia.models.mapping.collections.InfoCollection;
import com.cyvitia.models.mapping.collections.PostCollection;
import com.cyvitia.models.mapping.collections.UpdateCollection;
import com.cyvitia.models.mapping.collections.UserInvitesCollection;
import com.cyvitia.models.mapping.collections.UserRecentActivityCollection;
import com.cyvitia.resources.DrawableIds;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class
        ServiceFactory
{
    private static final String TAG = ServiceFactory.class.getSimpleName();

    /**
     * Once built, this template is shared by every caller and never replaced, so any change made
     * to it affects all later requests.
     */
    private static RestTemplate restTemplate;
    private static Gson gson;

    private static com.novoda.imageloader.core.a_2 imageLoader;
    private static b placeholderOptions;

    public static RestTemplate getRestTemplate()
    {
        if(restTemplate == null)
        {
            RestTemplate template = createRestTemplate();
            ClientHttpRequestFactory factory = template.getRequestFactory();
            // The two checks cover the two factory types the template may use, and any other type
            // gets no timeout; 60000 ms is 60 seconds.
            if(factory instanceof SimpleClientHttpRequestFactory)
            {
                ((SimpleClientHttpRequestFactory)factory).setConnectTimeout(60000);
                ((SimpleClientHttpRequestFactory)factory).setReadTimeout(60000);
            }
            if(factory instanceof HttpComponentsClientHttpRequestFactory)
            {
                ((HttpComponentsClientHttpRequestFactory)factory).setConnectTimeout(60000);
                ((HttpComponentsClientHttpRequestFactory)factory).setReadTimeout(60000);
            }
            restTemplate = template;
        }
        return restTemplate;
    }


    /**
     * Called only from getRestTemplate, so in normal use the template and its converter list are
     * built once.
     */
    private static RestTemplate createRestTemplate()
    {
        FormHttpMessageConverter formConverter = new FormHttpMessageConverter();
        // Restricting this converter to JPEG and PNG makes it handle only those image types,
        // separately from the default-configured converter below.
        formConverter.setSupportedMediaTypes(Arrays.asList(MediaType.IMAGE_JPEG, MediaType.IMAGE_PNG));

        // Left with its default media types, form-urlencoded and multipart form data.
        FormHttpMessageConverter formConverterMultiPart = new FormHttpMessageConverter();
        RestTemplate template = new RestTemplate();
        List<HttpMessageConverter<?>> messageConverters = template.getMessageConverters();

        Charset UTF8Charset = GsonHttpMessageConverter.DEFAULT_CHARSET;
        // Gson is created once and reused if a template is ever built again, so the type adapters
        // are registered a single time.
        if(gson == null)
        {
            // Each model or collection class is mapped by its own custom adapter. Only fields
            // marked with Expose take part, fields marked with a Since version above 1.0 are
            // skipped, and characters such as < and > are written without HTML escaping.
            gson = new GsonBuilder()
                    .registerTypeAdapter(EventCollection.class, new EventCollectionMapper())
                    .registerTypeAdapter(Event.class, new EventMapper())
                    .registerTypeAdapter(PostCollection.class, new PostCollectionMapper())
                    .registerTypeAdapter(Post.class, new PostMapper())
                    .registerTypeAdapter(EventStreamPost.class, new EventStreamPostMapper())
                    .registerTypeAdapter(CommentChange.class, new CommentChangeMapper())
                    .registerTypeAdapter(User.class,  new UserMapper())
                    .registerTypeAdapter(UserRecentActivityCollection.class, new UserRecentActivityCollectionMapper())
                    .registerTypeAdapter(BlockedUserCollection.class, new BlockedUserMapper())
                    .registerTypeAdapter(Notification.class, new NotificationsMapper())
                    .registerTypeAdapter(UserCurrentEventRecord.class, new UserCurrentEventMapper())
                    .registerTypeAdapter(FollowerCollection.class, new FollowerMapper())
                    .registerTypeAdapter(UserInvitesCollection.class, new UserInvitesCollectionMapper())
                    .registerTypeAdapter(UpdateCollection.class, new UserUpdateCollectionMapper())
                    .registerTypeAdapter(UserUpdate.class, new UserUpdatesMapper())
                    .registerTypeAdapter(Voucher.class, new VoucherMapper())
                    .registerTypeAdapter(GoogleVenueCollection.class, new GoogleVenueCollectionMapper())
                    .registerTypeAdapter(GoogleVenueDetail.class, new GoogleVenueDetailMapper())
                    .registerTypeAdapter(CommentCollection.class, new CommentCollectionMapper())
                    .registerTypeAdapter(Info.class, new InfoMapper())
                    .registerTypeAdapter(InfoCollection.class, new InfoCollectionMapper())
                    .registerTypeAdapter(UserInvite.class, new UserInviteMapper())
                    .excludeFieldsWithoutExposeAnnotation()
                    .setVersion(1.0)
                    .disableHtmlEscaping()
                    .create();
        }
        // These converters come after the ones the no-argument RestTemplate already registered.
        // RestTemplate uses the first converter that can handle a type, so those earlier ones take
        // precedence, and the multipart converter is tried before the image-only one.
        messageConverters.add(new GsonHttpMessageConverter(gson));
        messageConverters.add(formConverterMultiPart);
        messageConverters.add(formConverter);
        messageConverters.add(new ByteArrayHttpMessageConverter());
        messageConverters.add(new ResourceHttpMessageConverter());
        return template;
    }

    public static com.novoda.imageloader.core.a_2 getImageLoader(Context context)
    {
        // With a null context and no loader built yet, this returns null rather than failing.
        if((imageLoader == null) && (context != null))
        {
            // The application context is used so the cached loader does not keep the caller's
            // activity alive.
            Context applicationContext = context.getApplicationContext();
            com.novoda.imageloader.core.c_2 builder = new com.novoda.imageloader.core.c_2();
            com.novoda.imageloader.core.b.b manager = new com.novoda.imageloader.core.b.b();
            builder.a.b = manager;
            builder.a.g = 15000;
            builder.a.k = false;
            builder.a.j = false;
            builder.a.f = 15000;
            new com.novoda.imageloader.core.c.a.b();
            // The cache directory and Build.VERSION.SDK_INT are both stored in builder.a before
            // the loader is constructed from it.
            File cacheDir = com.novoda.imageloader.core.c.a.b.a(new com.novoda.imageloader.core.f.a(applicationContext));
            builder.a.e = cacheDir;
            builder.a.l = Build.VERSION.SDK_INT;
            com.novoda.imageloader.core.b_2 settings = builder.a;
            imageLoader = new com.novoda.imageloader.core.a_2(applicationContext, settings);
        }
        return imageLoader;
    }

    public static b getPlaceholderOptions(Context context)
    {
        if((placeholderOptions == null) && (context != null))
        {
            // Built once from the placeholder drawable and then shared; with a null context this
            // returns whatever is cached, possibly null.
            placeholderOptions = b.a(context.getApplicationContext(), DrawableIds.placeholder_img);
        }
        return placeholderOptions;
    }

    public static b createPlaceholderOptions(Context context)
    {
        // Unlike getPlaceholderOptions, this builds a new object on each call and needs a non-null
        // context, or getApplicationContext throws NullPointerException.
        return b.a(context.getApplicationContext(), DrawableIds.placeholder_img);
    }
}
