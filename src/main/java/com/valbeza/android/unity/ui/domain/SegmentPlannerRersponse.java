/*
 * Holds Gson's result for a planner list: a response code and the SegmentPlanner items under
 * "data".
 */
package com.valbeza.android.unity.ui.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the sync server's list of planners.
 */
public class SegmentPlannerRersponse {
    @SerializedName("response_code")
    private Integer responseCode;
    /**
     * Stays null when the response has no "data" field, so callers get null rather than an empty
     * list.
     */
    @SerializedName("data")
    private List<SegmentPlanner> data = null;

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public List<SegmentPlanner> getData() {
        return data;
    }

    public void setData(List<SegmentPlanner> data) {
        this.data = data;
    }
}
