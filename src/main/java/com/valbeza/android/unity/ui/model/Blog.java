/*
 * Holds one blog post as plain strings. Gson writes each private field directly from the JSON key
 * named in its annotation, and a key absent from the answer leaves that field null. The
 * no-argument constructor and setters let other code build a post by hand.
 */
package com.valbeza.android.unity.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * One blog post of the blog server's answer, also rebuilt from the blog table.
 */
public class Blog {
    @SerializedName("id")
    private String blogId;
    @SerializedName("title")
    private String blogTitle;
    @SerializedName("content")
    private String blogContent;
    /**
     * The creation time stays as the server's text; nothing here parses or checks it.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("image")
    private String blogImage;

    public Blog() {
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public String getBlogContent() {
        return blogContent;
    }

    public void setBlogContent(String blogContent) {
        this.blogContent = blogContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBlogImage() {
        return blogImage;
    }

    public void setBlogImage(String blogImage) {
        this.blogImage = blogImage;
    }
}
