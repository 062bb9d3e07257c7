/*
 * Holds a named segment with a time string, a second string kept beside it as its converted form,
 * and an int id; all values are read and written only through getters and setters.
 */
package com.valbeza.android.unity.ui.domain;

public class Segment {
    private int segmentId;
private String name;
private String seg_time;
private String seg_convert;

    /**
     * Sets only the three strings; segmentId stays 0 until setSegmentId is called.
     */
    public Segment(String name, String seg_time, String seg_convert) {
        this.name = name;
        this.seg_time = seg_time;
        this.seg_convert = seg_convert;
    }

    public Segment(){}

    public String getSeg_convert() {
        return seg_convert;
    }

    public void setSeg_convert(String seg_convert) {
        this.seg_convert = seg_convert;
    }

    public String getSeg_time() {
        return seg_time;
    }

    public void setSeg_time(String seg_time) {
        this.seg_time = seg_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }
}
