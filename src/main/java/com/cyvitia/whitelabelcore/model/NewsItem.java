package com.cyvitia.whitelabelcore.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * One item of the partner news feed, stored so the list shows at once on the next start.
 */
@Table(name = "NewsItem")
public class NewsItem extends Model {
    /**
     * Saving an item whose id is already stored replaces that row.
     */
    @Column(name = "newsItemId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String newsItemId = "";

    @Column(name = "title")
    public String title = "";

    /** HTML. */
    @Column(name = "summary")
    public String summary = "";

    @Column(name = "html")
    public String html = "";

    /** Absolute URL, or empty. */
    @Column(name = "image")
    public String image = "";

    @Column(name = "published")
    public Date published;
}
