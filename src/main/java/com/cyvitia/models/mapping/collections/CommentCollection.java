/*
 * Gson holder for a list of PostComment objects; the empty list from the constructor remains when
 * the JSON has no comments field.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.PostComment;

import java.util.ArrayList;
import java.util.List;

public class CommentCollection {

    @Expose
    @Since(1.0)
    List<PostComment> comments;

    public CommentCollection(){
        comments = new ArrayList<>();
    }

    public List<PostComment> getComments(){
        return comments;
    }
}
