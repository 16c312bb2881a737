/*
 * Builds or updates a stored Event from its JSON, then rebuilds the event's bookmarks and
 * check-ins together with the users named in them. deserialize finds the event by eventId or
 * creates one, lets populate copy the fields and save the nested venue, and saves the event. Only
 * after that does it write EventBookmark and EventCheckIn rows, which need the event's row id.
 * Missing keys mostly keep the event's current values, so partial JSON updates only what it
 * carries.
 */
package com.cyvitia.models.mapping;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventBookmark;
import com.cyvitia.models.EventCheckIn;
import com.cyvitia.models.EventVenue;
import com.cyvitia.models.User;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventMapper implements JsonDeserializer<Event> {

    private static final String TAG = EventMapper.class.getSimpleName();

    @Override
    public Event deserialize(JsonElement jsonELement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        // populate event object
        JsonObject jsb = (JsonObject) jsonELement;
        // Stays null when eventId is absent, and null is what callers get back.
        Event event = null;

        String eventId = MappingUtils.getAs(String.class, jsb, "eventId", null);
        if (eventId == null) {
            Log.e(TAG, "eventId has not been supplied." + jsb.toString());
        } else
        {
            // no point doing anything if this event has no id
            event = Event.findByEventId(eventId);
            // Looking up by eventId first lets repeated payloads update the stored event; a new
            // event gets only its eventId before populate fills the rest.
            if( event == null ) {
                event = new Event();
                event.eventId = eventId;
            }

            // populate details...
            populate(jsb, event);
            // update/save event...
            event.save();

            // pull out bookmarked events and check-in users etc
            JsonArray bookmarkedUsers = MappingUtils.getAs(JsonArray.class, jsb, "bookmarks", null);
            // Old bookmarks are replaced only when the array has entries, so a missing or empty
            // "bookmarks" leaves existing rows untouched. The event was saved just above, so a new
            // event already has the row id these records point to.
            if( bookmarkedUsers != null && bookmarkedUsers.size() > 0 ) {
                // clear out all old bookmarks for this event
                EventBookmark.deleteByEvent(event);
                // create new bookmarks...
                List<EventBookmark> bookmarks = populateBookmarkUsers(bookmarkedUsers, event);
            }

            // Check-ins follow the same rule: an empty "checkIns" array keeps the old rows.
            JsonArray checkInUsers = MappingUtils.getAs(JsonArray.class, jsb, "checkIns", null);
            if (checkInUsers != null && checkInUsers.size() > 0) {
                // clear out all old check ins for this event
                EventCheckIn.deleteCheckInsForEvent(event);
                // create new check ins...
                List<EventCheckIn> checkIns = populateCheckedInUsers(checkInUsers, event);
            }
        }

        return event;
    }

    public void populate( JsonObject item, Event event )
    {
        // Each getAs passes the current value as its fallback, so a key absent from the JSON keeps
        // what the event already had.
        event.image          = MappingUtils.getAs( String.class,  item, "image", event.image );
        event.name           = MappingUtils.getAs( String.class,  item, "name", event.name );
        event.desc           = MappingUtils.getAs( String.class,  item, "desc", event.desc );
        // Unlike its neighbours, cancelled falls back to false, so an update without "cancelled"
        // clears a cancelled flag.
        event.cancelled      = MappingUtils.getAs(Boolean.class,  item, "cancelled", false);
        event.isPrivate      = MappingUtils.getAs(Boolean.class,  item, "private", event.isPrivate);
        event.radius         = MappingUtils.getAs(Integer.class,  item, "radius", event.radius);
        event.weight         = MappingUtils.getAs(Integer.class,  item, "weight", event.weight);
        event.ticketUrl      = MappingUtils.getAs( String.class,  item, "ticketUrl", event.ticketUrl);

        // if shortUrls is not contained in JSON, then look for shortUrl
        String shortUrlsKVal = MappingUtils.getAs( String.class,  item, "shortUrls", null);
        // A non-empty "shortUrls" value wins; otherwise "shortUrl" is read, falling back to the
        // stored value.
        if( TextUtils.isEmpty(shortUrlsKVal) ) {
            // load short url directly from JSON...
            event.shortUrl = MappingUtils.getAs(String.class, item, "shortUrl", event.shortUrl);
        }
        else
        {
            event.shortUrl = shortUrlsKVal;
        }

        // Start, end and open times are parsed as UTC, and each keeps its stored value when its
        // key is missing.
        final SimpleDateFormat sdf = DateFormatUtils.createUtcFormat();
        event.starts = MappingUtils.getFormattedAs( sdf, Date.class,  item, "starts", event.starts );
        event.ends = MappingUtils.getFormattedAs( sdf, Date.class,  item, "ends", event.ends );
        event.opens = MappingUtils.getFormattedAs( sdf, Date.class,  item, "opens", event.opens );

        event.userId         = MappingUtils.getAs( String.class, item, "userId", event.userId );
        event.bookmarkCount  = MappingUtils.getAs(Integer.class, item, "bookmarkCount", event.bookmarkCount );
        event.checkInCount   = MappingUtils.getAs(Integer.class, item, "checkInCount", event.checkInCount );

        JsonArray locationLng_Lat = MappingUtils.getAs( JsonArray.class, item, "loc", null );
        // loc is [longitude, latitude]: [-0.12, 51.5] sets longitude -0.12 and latitude 51.5.
        // Fewer than two entries leave both unchanged.
        if( locationLng_Lat != null && locationLng_Lat.size() > 1 )
        {
            event.longitude = locationLng_Lat.get(0).getAsFloat();
            event.latitude = locationLng_Lat.get(1).getAsFloat();
        }

        // handle nested venue object...
        JsonObject venueJS = MappingUtils.getAs(JsonObject.class, item, "venue", null);
        if( venueJS != null )
        {
            String venueId = MappingUtils.getAs( String.class, venueJS, "venueId", null );
            // Without a venueId the venue JSON is ignored and event.venue keeps its previous
            // value.
            if( venueId == null )
            {
                Log.e(TAG, "Event venue id hasn't been supplied: " + venueJS.toString());
            } else {
                EventVenue venue = EventVenue.findByVenueId(venueId);
                // A venue with this venueId is reused, otherwise a new one is filled in. It is
                // saved here, before deserialize saves the event, so the event can store the
                // venue's row id.
                if (venue == null) {
                    venue = new EventVenue();
                }

                EventVenueMapper.populate(venueJS, venue);
                // Copied after EventVenueMapper.populate, so the venue always takes the event's
                // coordinates, replacing whatever populate set.
                venue.latitude = event.latitude;
                venue.longitude = event.longitude;

                // set venue object onto event
                event.venue = venue;

                // update venue
                venue.save();
            }
        }
    }

    public static List<EventBookmark> populateBookmarkUsers( JsonArray bockmarks, Event event )
    {
        // Entries without a userId return null and are left out, so the list can be shorter than
        // the array. Every element must be a JSON object, or getAsJsonObject throws
        // IllegalStateException.
        List<EventBookmark> bookmarkList = new ArrayList<EventBookmark>(bockmarks.size());

        for (JsonElement userBookmark : bockmarks){
            JsonObject bm = userBookmark.getAsJsonObject();
            EventBookmark eventBookmark = populateBookmarkUser(bm, event);
            if( eventBookmark != null )
            {
                bookmarkList.add(eventBookmark);
            }
        }

        return bookmarkList;
    }

    public static EventBookmark populateBookmarkUser( JsonObject bm, Event event ){

        // get the user object id (userId) from json and use it to load/create a
        // user object..
        String userId = MappingUtils.getAs( String.class, bm, "userId", null);
        // Null and empty userId are both rejected.
        if( TextUtils.isEmpty(userId) ) {
            Log.e(TAG, "Bookmarked userId hasn't been supplied: " + bm.toString());
            return null;
        }

        // create or load user...
        User user = User.findByUserId(userId);
        // A user not yet stored is created and then filled by UserMapper.populate; a known user is
        // refreshed from the same entry.
        if( user == null ) {
            user = new User();
        }

        // populate user...
        UserMapper.populate(bm,user);

        // update user...
        user.save();

        // create bookmarked record for this event and user combo
        EventBookmark eBookmark = EventBookmark.findBookmark(event, user);
        // The user is saved before this lookup because the bookmark matches on the user's row id.
        // After deleteByEvent in deserialize this mostly creates a record, but a userId repeated
        // in the array finds the one made earlier and keeps its weight. A new bookmark's weight
        // defaults to 0.
        if( eBookmark == null ) {
            eBookmark = new EventBookmark();
            eBookmark.user = user;
            eBookmark.event = event;
            eBookmark.weight = MappingUtils.getAs( Integer.class,  bm, "weight", 0 );
            eBookmark.save();
        }

        return eBookmark;
    }

    public static List<EventCheckIn> populateCheckedInUsers( JsonArray checkInUsers, Event event )
    {
        // Works like populateBookmarkUsers: entries without a userId are dropped.
        List<EventCheckIn> checkInList = new ArrayList<EventCheckIn>(checkInUsers.size());

        // loop through users who have checked in to event
        for (JsonElement userCheckIn : checkInUsers){
            JsonObject ci = userCheckIn.getAsJsonObject();
            EventCheckIn eventCheckIn = populateCheckedInUser(ci, event);
            if( eventCheckIn != null ) {
                checkInList.add(eventCheckIn);
            }
        }

        return checkInList;
    }

    public static EventCheckIn populateCheckedInUser( JsonObject ci, Event event ){

        // get the user object id (userId) from json and use it to load/create a
        // user object..
        String userId = MappingUtils.getAs( String.class, ci, "userId", null);
        if( TextUtils.isEmpty(userId) ) {
            Log.e(TAG, "Checked in userId hasn't been supplied: " + ci.toString());
            return null;
        }

        // create or load user...
        User user = User.findByUserId(userId);
        // The user is loaded or created, then refreshed from this entry through
        // UserMapper.populate and saved, as for bookmarks.
        if( user == null ) {
            user = new User();
        }

        // populate user...
        UserMapper.populate(ci, user);

        // update user...
        user.save();

        // create check-in record for this event and user combo
        EventCheckIn eCheckIn = EventCheckIn.findCheckIn( user, event );
        // findCheckIn takes user first and event second, the reverse of findBookmark. An existing
        // check-in is returned without updating its weight; a new one gets weight 0 when the key
        // is absent.
        if( eCheckIn == null ) {
            eCheckIn = new EventCheckIn();
            eCheckIn.user = user;
            eCheckIn.event = event;
            eCheckIn.weight = MappingUtils.getAs( Integer.class, ci, "weight", 0);
            eCheckIn.save();
        }

        return eCheckIn;
    }
}
