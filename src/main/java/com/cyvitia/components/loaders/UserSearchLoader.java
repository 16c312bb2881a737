/*
 * Searches users by posting the search terms and the access token as JSON to the search URL, and
 * returns the matched users. Blank terms and any failure both give null. Callers must therefore
 * treat null as no result rather than expect an empty list.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.util.Log;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.collections.UserCollection;
import com.cyvitia.models.mapping.postobjects.UserSearchPost;

import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/*
 * Loader for searching users by terms. 
 * 
 */
public final class UserSearchLoader extends AsyncTaskLoader<List<User>> {

	/**
	 * This field is public and is read at load time, so a value assigned before the next forceLoad
	 * is the one that gets searched.
	 */
	public String searchTerms;
	
	public UserSearchLoader(Context context, String searchTerms) {
		
		super(context);

		this.searchTerms = searchTerms;
		
		
	}

	@Override
	public final List<User> loadInBackground() {
		return loadUsers();
	}

	private List<User> loadUsers() {
		
		List<User> result = null;

		// Null or empty terms skip the request entirely, and result stays null.
		if (!TextUtils.isEmpty(searchTerms)) {
			UserSearchPost searchPost = new UserSearchPost();
			
			searchPost.token = CyvitiaSingleton.getInstance().accessToken;
			searchPost.terms = searchTerms;
	
			String searchUrl = CyvitiaSingleton.getInstance().searchUsersUrl;
	
			try {
				HttpHeaders headers = new HttpHeaders();
	
				headers.setContentType(MediaType.APPLICATION_JSON);
	
				// The JSON content type is set on the headers so the post object is sent as a JSON
				// body.
				HttpEntity<UserSearchPost> entity = new HttpEntity<UserSearchPost>(searchPost, headers);
	
				UserCollection users = ServiceFactory.getRestTemplate().postForObject(searchUrl, entity, UserCollection.class);
	
				result = users.getUsers();
	
			} catch (Exception e) {
				Log.e("UserSearchLoader", "Failed to find users.", e);
				
				// Any exception ends here and gives null, including a null collection failing at
				// getUsers.
				result = null;
			}
		}
		return result;
	}

	@Override
	protected final void onStartLoading() {
		forceLoad();
	}

}
