/*
 * Holds one recorded segment entry (time, point, date and segment name, all strings) with a local
 * int id, a sync marker and a reference id. Gson maps the four annotated fields to the JSON keys
 * time, point, date and segment.
 */
package com.valbeza.android.unity.ui.domain;

import com.google.gson.annotations.SerializedName;

public class SegmentDetail {
/**
 * The six-argument constructor leaves this out, so it is 0 until setDetail_id is called; with no
 * annotation, Gson uses the field name as its key.
 */
private int detail_id;
    @SerializedName("time")
private String segment_time;
    @SerializedName("point")
private String point;
    @SerializedName("date")
private String segment_date;
    @SerializedName("segment")
private String segment_name;
/**
 * This is a String, not a boolean, so any flag kept here is compared as text; like referenceId, it
 * has no annotation and goes under its field name in JSON.
 */
private String isSync;
private String referenceId;

    public SegmentDetail(){}

    public SegmentDetail(String segment_time, String point, String segment_date, String segment_name, String isSync, String referenceId) {
        this.segment_time = segment_time;
        this.point = point;
        this.segment_date = segment_date;
        this.segment_name = segment_name;
        this.isSync = isSync;
        this.referenceId = referenceId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public String getSegment_date() {
        return segment_date;
    }

    public void setSegment_date(String segment_date) {
        this.segment_date = segment_date;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getSegment_time() {
        return segment_time;
    }

    public void setSegment_time(String segment_time) {
        this.segment_time = segment_time;
    }

    public int getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(int detail_id) {
        this.detail_id = detail_id;


    }
}
