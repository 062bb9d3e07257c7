/*
 * Holds Gson's result for a points list: a response code and the SegmentDetail items under "data".
 */
package com.valbeza.android.unity.ui.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the sync server's list of points.
 */
public class SegmentResponse {
    @SerializedName("response_code")
    private Integer responseCode;
    /**
     * Stays null when the response has no "data" field, so callers get null, not an empty list.
     */
    @SerializedName("data")
    private List<SegmentDetail> data = null;

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public List<SegmentDetail> getData() {
        return data;
    }

    public void setData(List<SegmentDetail> data) {
        this.data = data;
    }
}
