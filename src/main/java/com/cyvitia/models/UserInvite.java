/*
 * Stores invites linking an invitee, a sender and an event, and lists or deletes them by invitee.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

@Table(name = "UserInvite")
public class UserInvite extends Model {

    @Column(name = "user")
    public User invitee;

    @Column(name = "fromUser")
    public User sender;

    /**
     * The column is named "get" although the field is event; raw queries must use that name.
     */
    @Column(name = "get")
    public Event event;

    @Column(name = "created")
    public Date createdAt;

    @Column(name = "ends")
    public Date endsAt;

    public static List<UserInvite> getInvitesForUser( final User user )
    {
        // Matches on the stored foreign-key id, so user must be non-null and already saved.
        return new Select()
                .from(UserInvite.class)
                .where("user = ?", user.getId())
                .execute();
    }

    public static void deleteInvitesForUser( final User user )
    {
        new Delete().from(UserInvite.class)
                .where("user = ?", user.getId())
                .execute();
    }
}
