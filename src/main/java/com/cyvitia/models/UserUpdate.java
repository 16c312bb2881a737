/*
 * Stores user updates keyed by a unique updateId and finds one by that id.
 */
package com.cyvitia.models;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;

@Table(name = "UserUpdate")
public class UserUpdate extends Model {

    @Column(name = "creator")
    public User creator;

    @Column(name = "text")
    public String text;

    /**
     * Unique with REPLACE, so saving another update with the same updateId replaces the older row.
     */
    @Column(name = "updateId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String updateId;

    @Column(name = "created")
    public Date createdAt;

    @Column(name = "updated")
    public Date updatedAt;

    public static UserUpdate findByUpdateId( final String updateId )
    {
        // Null or empty ids return null without querying.
        if( TextUtils.isEmpty(updateId) )
        {
            return null;
        }

        UserUpdate update = null;

        try
        {
            // A NullPointerException during the query is swallowed and leaves update null, so
            // callers see the same result as no match.
            update = new Select()
                    .from(UserUpdate.class)
                    .where("updateId = ?", updateId)
                    .executeSingle();
        }catch(NullPointerException npEx)
        {

        }

        return update;
    }
}
