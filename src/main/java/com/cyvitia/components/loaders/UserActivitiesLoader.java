package com.cyvitia.components.loaders;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.AppHelpers;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.User;
import com.cyvitia.models.UserRecentActivity;
import com.cyvitia.models.mapping.collections.UserRecentActivityCollection;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.RestTemplate;

/*
 * Loader for user recent activities.
 * 
 */
public class UserActivitiesLoader extends SafeLoader<List<UserRecentActivity>> {

	private static final String LOG_TAG = UserActivitiesLoader.class.getName();
	
	private String userId;
	
	public UserActivitiesLoader(Context context, String userId) {
		super(context);
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException();
		}
		this.userId = userId;
	}

	@Override
	public final List<UserRecentActivity> doLoadInBackground() {
		return loadActivities();
	}

	private List<UserRecentActivity> loadActivities() {
		
		String uid = userId;
		
		User u = User.findByUserId(uid);
		if (u == null) {
			Log.e(LOG_TAG, "Couldn't find user with id: " + uid);
			return new ArrayList<UserRecentActivity>();
		} else {
			
			List<UserRecentActivity> data = UserRecentActivity.getActivitiesForUser(u);
			
			
			/*
			 * We can only load from the server if there is an online connection. 
			 */
			if (AppHelpers.isNetworkAvailable(getContext())) {
				
				
				/*
				 * Data for current cached version arrived, update UI with that 
				 * while we wait for the server to get us more current data.
				 */
				deliverResult(data);
				
				data = null;
				
				/**
				 * Update the data set from the network
				 * 
				 */
				try {
					RestTemplate restTemplate = ServiceFactory.getRestTemplate();
					String url = CyvitiaSingleton.getInstance().userActivityUrl + uid + "?token=" + CyvitiaSingleton.getInstance().accessToken;
					UserRecentActivityCollection collection = restTemplate.getForObject(url, UserRecentActivityCollection.class);
					
					data = collection.getUserRecentActivities();
					
					if (data.size() > 0) {
						int batchCounter = 0;

						/*
						 * Delete old activities and replace with new versions.
						 */

						try {
							ActiveAndroid.beginTransaction();
							UserRecentActivity.deleteActivitiesForUser(u);
							for (UserRecentActivity uA : data) {
								uA.save();								
								
								batchCounter = AppHelpers.advanceBatchCounter(batchCounter);
							}
							ActiveAndroid.setTransactionSuccessful();
						} finally {
							ActiveAndroid.endTransaction();
						}
					}
					
				} catch (Exception e) {
					Log.e(LOG_TAG, "Failed to load user activities.", e);
					data = UserRecentActivity.getActivitiesForUser(u);
				}

			}
			return data;
		}
	}

	@Override
	protected void onStartLoading() {
		forceLoad();		
	}

}
