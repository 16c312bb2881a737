/*
 * Stores a user's recent activity entries and lists or deletes them per user.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

@Table(name = "UserRecentActivity")
public class UserRecentActivity extends Model {

    /**
     * Declared with ON DELETE CASCADE, so deleting the User row removes its activity rows when
     * SQLite enforces foreign keys.
     */
    @Column(name = "user", onDelete = Column.ForeignKeyAction.CASCADE)
    public User user;

    @Column(name = "raId")
    public String recentActivityId;

    /**
     * "whn" names both the table column and the Gson JSON key.
     */
    @Column(name = "whn")
    @SerializedName("whn")
    public Date occurredAt;

    @Column(name = "what")
    public String what;

    @Column(name = "type")
    public String type;

    @Column(name = "targetId")
    public String targetId;

    public static List<UserRecentActivity> getActivitiesForUser(final User user )
    {
        // No ordering clause is added; user must be a saved, non-null User, since its row id is
        // the match key.
        return new Select()
                .from(UserRecentActivity.class)
                .where("user = ?", user.getId())
                .execute();
    }

    public static void deleteActivitiesForUser( final User user )
    {
        new Delete().from(UserRecentActivity.class)
                .where("user = ?", user.getId())
                .execute();
    }
}
