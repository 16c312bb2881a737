/*
 * Stores promotion vouchers per user and event, finds one by promotionId, and purges expired ones.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Date;

@Table(name = "Voucher")
public class Voucher extends Model {

    @Column(name = "promotionId")
    public String promotionId;

    @Column(name = "user")
    public User user;

    /**
     * Column named "get", like the event column in UserInvite.
     */
    @Column(name = "get")
    public Event event;

    @Column(name = "title")
    public String title;

    @Column(name = "desc")
    public String description;

    @Column(name = "code")
    public String code;

    @Column(name = "expires")
    public Date expiresAt;

    public static Voucher findByPromotionId( final String promotionId )
    {
        // Returns null when no voucher has that promotionId.
        return new Select()
                .from(Voucher.class)
                .where("promotionId = ?", promotionId)
                .executeSingle();
    }

    public static void deleteExpired()
    {
        // Compares against now in epoch milliseconds, the form ActiveAndroid stores Date columns
        // in; a voucher expiring exactly now is kept.
        new Delete().from(Voucher.class).where("expires < ?", new Date().getTime()).execute();
    }
}
