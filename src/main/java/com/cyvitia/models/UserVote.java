/*
 * Records which user voted for which post, with check, add and remove operations built on
 * hasVoted.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "UserVote")
public class UserVote extends Model {

    @Column(name = "user")
    public User user;

    @Column(name = "post")
    public Post post;

    public static boolean hasVoted( final User user, final Post post )
    {
        UserVote vote = null;

        // A null user or post counts as not voted and skips the query.
        if( user != null && post != null )
        {
            vote = new Select()
                    .from(UserVote.class)
                    .where("user = ? and post = ?", user.getId(), post.getId())
                    .executeSingle();
        }

        return vote != null;
    }

    public static void addVote( final User user, final Post post )
    {
        // Checking first keeps at most one row per user and post for votes added here, since the
        // table declares no unique constraint.
        if( hasVoted(user,post) )
            return;

        UserVote userVote = new UserVote();
        userVote.user = user;
        userVote.post = post;
        userVote.save();

    }

    public static void removeVote( final User user, final Post post )
    {
        // This guard also returns early for a null user or post, before getId is called.
        if( !hasVoted(user,post) )
            return;

        new Delete().
                from(UserVote.class).
                where("user = ? and post = ?", user.getId(), post.getId()).
                execute();
    }
}
