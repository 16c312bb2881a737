/*
 * Persists info pages in the Info table and reads them back ordered by weight. Both queries catch
 * SQLiteException and log it, so a database error never reaches the caller.
 */
package com.cyvitia.models;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/*
* This class stores info pages, listed by weight
* */
@Table(name = "Info")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info extends Model {
    @Column(name = "title")
    public String title = "";

    @Column(name = "text")
    public String text = "";

    @Column(name = "html")
    public String html = "";

    @Column(name = "image")
    public String image = "";

    @Column(name = "weight")
    public String weight = "";

    /**
     * Unique with REPLACE: saving an Info whose infoPageId already exists replaces that row
     * instead of failing, so saving the same page twice leaves one row.
     */
    @Column(name = "infoPageId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String infoPageId = "";

    private static final String logTag = Info.class.getName();

    public static List<Info> getAll()
    {
        List<Info> infosList;

        try {
            // weight is a String column, so the order is text order: "10" sorts before "9".
            infosList = new Select()
                    .from(Info.class)
                    .orderBy("weight ASC")
                    .execute();
        } catch (SQLiteException sEx)
        {
            Log.e(logTag, "Failed to retrieve from INFO table: " + sEx.getMessage());
            // On a database error the caller gets an empty list, not null.
            infosList = new ArrayList<Info>();
        }

        return infosList;
    }

    public static void deleteAll()
    {
        try {
            new Delete().from(Info.class)
                    .execute();
        }
        catch (SQLiteException sEx)
        {
            Log.e(logTag, "Failed to clear INFO table: " + sEx.getMessage());
        }
    }
}
