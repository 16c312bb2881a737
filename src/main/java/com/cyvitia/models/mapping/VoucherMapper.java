/*
 * Maps a JSON voucher to a Voucher keyed by "promotionId". A voucher already stored under that id
 * is returned as it is, with no fields from the JSON applied. Otherwise a new Voucher is filled
 * from the JSON, tied to an Event found or created by "eventId", and assigned to the current user.
 * JSON without promotionId yields null. The new Voucher is returned unsaved, while an Event
 * created for it is saved here.
 */
package com.cyvitia.models.mapping;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.models.Voucher;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoucherMapper implements JsonDeserializer<Voucher> {

    private static final String TAG = VoucherMapper.class.getSimpleName();

    @Override
    public Voucher deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Created before the promotionId check, so it is built even when the method returns null
        // or an existing voucher.
        SimpleDateFormat dateFormat = DateFormatUtils.createUtcFormat();
        JsonObject jsonObject = (JsonObject) json;
        Voucher voucher = null;

        if (jsonObject.has("promotionId")) {
            // An existing voucher skips everything below, so code, title, expiry or event values
            // in the JSON are not applied to it.
            if(Voucher.findByPromotionId(jsonObject.get("promotionId").getAsString()) != null ) {
                voucher =  Voucher.findByPromotionId(jsonObject.get("promotionId").getAsString());
            } else {
            voucher = new Voucher();

            // A new voucher needs code, desc, title and eventId. An expires value that fails to
            // parse leaves expiresAt unset.
            voucher.promotionId = jsonObject.get("promotionId").getAsString();
            voucher.code = jsonObject.get("code").getAsString();
            voucher.description = jsonObject.get("desc").getAsString();

            try{
                // Only ParseException is caught here; an absent "expires" key still throws
                // NullPointerException out of deserialize.
                Date theDate = dateFormat.parse(jsonObject.get("expires").getAsString());
                voucher.expiresAt = theDate;
            } catch (ParseException ex) {
                Log.e(TAG, "Failed to parse voucher date", ex);
            }

            voucher.title = jsonObject.get("title").getAsString();

            // does an event already exist with the event id
            boolean eventExists = Event.findByEventId(jsonObject.get("eventId").getAsString()) != null;

            if (eventExists) {
                voucher.event = Event.findByEventId(jsonObject.get("eventId").getAsString());
            } else {
                // An Event carrying only eventId is saved first, so the voucher points at a stored
                // event.
                Event event = new Event();
                event.eventId = jsonObject.get("eventId").getAsString();
                event.save();
                voucher.event = event;
            }

            // The owner comes from User.getCurrent(), not from the JSON.
            voucher.user = User.getCurrent();
            }
        }
        return voucher;
    }

}
