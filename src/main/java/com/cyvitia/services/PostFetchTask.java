/*
 * Fetches a post by id with a GET that carries the token in the query string. It stores the post
 * locally before returning it.
 */
package com.cyvitia.services;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.Post;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class PostFetchTask<Parent> extends ContextBoundAsyncTask<Parent, String, Integer, Post> {
    public PostFetchTask(Parent parent) {
        super(parent);
    }

    @Override
    public Post runInBackground(String... params) {
        final String postId = params[0];
        final String url;
        final String token = CyvitiaSingleton.getInstance().accessToken;
        final HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_JSON);
        // Example: id 7 gives postGetUrl followed by 7?token= and the token; the id isn't
        // URL-encoded.
        url = (CyvitiaSingleton.getInstance().postGetUrl + postId + "?token=" + token);

        final ResponseEntity<Post> responseEntity = ServiceFactory.getRestTemplate().getForEntity(url, Post.class);

        Post post = null;

        // Only a 200 reply with a non-null body is saved. Anything else returns null and stores
        // nothing.
        if(HttpStatus.OK.equals(responseEntity.getStatusCode())){
            post = responseEntity.getBody();
            if(post != null){
                post.save();
            }
        }

        return post;
    }
}
