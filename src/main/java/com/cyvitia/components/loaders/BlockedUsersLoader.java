/*
 * Refreshes the list of users blocked by the given user from the server and returns that list from
 * local storage. onStartLoading first delivers what BlockedUser already stores, then forces a
 * background load. That load fetches the server list with the current access token, records each
 * entry through BlockedUser.block and reads the stored list again.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.BlockedUser;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.collections.BlockedUserCollection;

import java.util.List;

import org.springframework.web.client.RestTemplate;

/**
 * Loads the users blocked by the given user.
 */
public final class BlockedUsersLoader extends AsyncTaskLoader {

    public User user;
    List<User> users;

    public BlockedUsersLoader(Context context, User user) {
        super(context);
        this.user = user;
    }

    @Override
    public final List<User> loadInBackground() {
        return loadBlockedUsers();
    }

    private List<User> loadBlockedUsers() {
        String blockedUsersUrl = CyvitiaSingleton.getInstance().blockedUrl;
        blockedUsersUrl += "?token=" + CyvitiaSingleton.getInstance().accessToken;

        try {
            RestTemplate restTemplate = ServiceFactory.getRestTemplate();
            for (User blockedUser : restTemplate.getForObject(blockedUsersUrl, BlockedUserCollection.class).getUsers()) {
                BlockedUser.block(blockedUser, user);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return BlockedUser.getBlockedUsers(user);
    }

    @Override
    protected final void onStartLoading() {
        users = BlockedUser.getBlockedUsers(user);
        if (users != null) {
            deliverResult(users);
        }
        forceLoad();
    }
}
