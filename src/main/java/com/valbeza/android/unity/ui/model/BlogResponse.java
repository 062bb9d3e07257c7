/*
 * Wraps one answer of the blog list call. Gson fills the three fields from the keys named in the
 * annotations, and the posts come back through getData().
 */
package com.valbeza.android.unity.ui.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the blog list call.
 */
public class BlogResponse {
    /**
     * Boxed, so an answer without "response_code" leaves null, and unboxing it would throw.
     */
    @SerializedName("response_code")
    private Integer responseCode;
    @SerializedName("pagination_link")
    private String paginationLink;
    @SerializedName("data")
    private List<Blog> data = null;

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public String getPaginationLink() {
        return paginationLink;
    }

    public void setPaginationLink(String paginationLink) {
        this.paginationLink = paginationLink;
    }

    public List<Blog> getData() {
        return data;
    }

    public void setData(List<Blog> data) {
        this.data = data;
    }
}
