/*
 * Stores users locally, finds the signed-in user through the singleton's userId, and tracks that
 * user's current event. getValidCurrentEvent is the one path behind hasCurrentEvent,
 * getCurrentEvent and isCurrentEvent, and it clears and saves an event that has ended, so each of
 * those reads can write to the database. The name helpers build display strings from firstName and
 * lastName.
 */
package com.cyvitia.models;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.cyvitia.CyvitiaSingleton;

import java.util.Date;

@Table(name = "User")
public class User extends Model {

    /**
     * Saving a second user with the same userId replaces the existing row.
     */
    @Column(name = "userId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String userId;

    @Column(name = "email")
    public String email;

    @Column(name = "firstName")
    public String firstName;

    @Column(name = "lastName")
    public String lastName;

    @Column(name = "role")
    public String role;

    @Column(name = "photo")
    public String photo; // profile photo

    @Column(name = "verified")
    public String verified;

    @Column(name = "extId")
    public String extId; // id in an external system

    @Column(name = "extSrc")
    public String extSource; // external source/system

    /**
     * Stored as a reference to the Event's row; null means no current event.
     */
    @Column(name = "currentEvent")
    public Event currentEvent;

    public String token;

    public String locale;

    public String timezone;

    public String bio;

    public String phone;

    public String authtoken;

    public String authsecret;

    public String fbAppFbId;

    public String fbTokenFbId;

    public String facebookAccessToken;

    public static User getCurrent()
    {
        // Without a signed-in userId no query is run.
        if( CyvitiaSingleton.getInstance().userId == null ) {
            return null;
        }

        return new Select()
                .from(User.class)
                .where("userId = ?", CyvitiaSingleton.getInstance().userId)
                .executeSingle();
    }

    public static User findByUserId( final String userId ) {
        return new Select()
                .from(User.class)
                .where("userId = ?", userId)
                .executeSingle();
    }

    public static User findById( final long id )
    {
        return load(User.class, id);
    }

    private static Event getValidCurrentEvent()
    {
        User currentUser = User.getCurrent();
        if( currentUser == null )
        {
            return null;
        }

        Event currentEvent = currentUser.currentEvent;
        if( currentEvent == null )
        {
            return null;
        }

        Date now = new Date();
        // Example: an event that ended at 18:00, checked at 18:05, is cleared and saved, so later
        // calls stop at the null check above without comparing times.
        if( now.after(currentEvent.ends) ) {
            // if its past the events end date then remove current event status...
            currentUser.currentEvent = null;
            currentUser.save();
            return null;
        }

        return currentEvent;
    }

    public static Boolean hasCurrentEvent()
    {
        return getValidCurrentEvent() != null ? true : false;
    }

    public static Event getCurrentEvent()
    {
        return getValidCurrentEvent();
    }

    public static Boolean isCurrentEvent( Event event )
    {
        Boolean isCurrentEvent = false;
        if( event != null )
        {
            Event currentEvent = getValidCurrentEvent();
            if( currentEvent != null ) {
                // Uses Event.equals for the comparison; a null argument or no valid current event
                // yields false.
                isCurrentEvent = event.equals(currentEvent);
            }
        }
        return isCurrentEvent;
    }

    public final String getFullName()
    {
        String fName = "";

        // if first name is set then append it to full name
        if(!TextUtils.isEmpty(this.firstName))
            fName += this.firstName;
        // if last name is set then append it to existing full name with a space seperator
        if(!TextUtils.isEmpty(this.lastName)) {
            // The space is added only when a first name was appended: first "Ann" and last "Lee"
            // gives "Ann Lee", while only last "Lee" gives "Lee".
            if (!TextUtils.isEmpty(fName)) {
                fName += " ";
            }
            fName += this.lastName;
        }

        return fName;
    }

    public final String getShortName()
    {
        String shortName = "";
        if( this.firstName != null ) {
            // A non-null first name always gets a trailing space, so "Ann" with no last name gives
            // "Ann ", and "Ann" with "Lee" gives "Ann L".
            shortName = this.firstName + " ";
        }
        if( !TextUtils.isEmpty(this.lastName) ){
            shortName = shortName + this.lastName.substring(0, 1);
        }
        return shortName;
    }
}
