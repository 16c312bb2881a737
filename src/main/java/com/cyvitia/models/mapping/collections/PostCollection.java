/*
 * Gson holder for Post objects, starting empty so getPosts has a list to return before or without
 * deserialization.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.Post;

import java.util.ArrayList;
import java.util.List;

public class PostCollection {
    @Expose
    @Since(1.0)
    private List<Post> posts;

    public PostCollection() {
        posts = new ArrayList<>();
    }

    public List<Post> getPosts() {
        return posts;
    }

}
