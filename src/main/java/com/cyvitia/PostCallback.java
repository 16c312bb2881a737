/*
 * Receives the Post that PostLoadTask found locally or fetched.
 */
package com.cyvitia;

import com.cyvitia.models.Post;

interface PostCallback {
	void onPostLoaded(Post details);
}
