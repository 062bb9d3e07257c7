/*
 * Mutable data holder with private fields, get/set pairs and no other logic. It has String fields
 * for Arabic day, planner id, days, local hours, segment and points, an int mPlanetId and a
 * boolean mIsDone. MonthlyTaskModel and TaskModel keep lists of it as their nested entries.
 */
package com.valbeza.android.unity.ui.model;

public class SubTaskModel {
    private String mArabicday;

    public String getmArabicday() {
        return mArabicday;
    }

    public void setmArabicday(String mArabicday) {
        this.mArabicday = mArabicday;
    }

    public String getPlannerid() {
        return plannerid;
    }

    public void setPlannerid(String plannerid) {
        this.plannerid = plannerid;
    }

    private String plannerid;
    private String days;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Defaults to 0 until setmPlanetId is called.
     */
    private int mPlanetId;

    public int getmPlanetId() {
        return mPlanetId;
    }

    public void setmPlanetId(int mPlanetId) {
        this.mPlanetId = mPlanetId;
    }

    public String getmLocalHrs() {
        return mLocalHrs;
    }

    public void setmLocalHrs(String mLocalHrs) {
        this.mLocalHrs = mLocalHrs;
    }

    public String getmSegment() {
        return mSegment;
    }

    public void setmSegment(String mSegment) {
        this.mSegment = mSegment;
    }

    private String mLocalHrs;
    private String mSegment;

    public boolean ismIsDone() {
        return mIsDone;
    }

    public void setmIsDone(boolean mIsDone) {
        this.mIsDone = mIsDone;
    }

    /**
     * false until setmIsDone is called.
     */
    private boolean mIsDone;
    /**
     * Kept as text; nothing here parses or range-checks it.
     */
    private String mPoints;

    public String getmPoints() {
        return mPoints;
    }

    public void setmPoints(String mPoints) {
        this.mPoints = mPoints;
    }

}
