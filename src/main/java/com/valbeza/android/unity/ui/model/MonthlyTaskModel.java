/*
 * Mutable data holder with private fields, get/set pairs and no other logic. The boolean
 * mIsHeading marks the entry as a heading. Heading and subheading text, an Arabic day, a point
 * value, Islamic hours and a notifier flag sit beside it. mSubTaskList holds nested SubTaskModel
 * entries. Its fields match TaskModel's, except that it adds mArabicday and has no colour field.
 */
package com.valbeza.android.unity.ui.model;

import java.util.ArrayList;

public class MonthlyTaskModel {

    /**
     * Defaults to false until set, as does mIsNotifier; every String field starts as null.
     */
    private boolean mIsHeading;

    private String mHeading;
    private String mArabicday;

    public String getmArabicday() {
        return mArabicday;
    }

    public void setmArabicday(String mArabicday) {
        this.mArabicday = mArabicday;
    }

    private String mPoint;

    public String getmPoint() {
        return mPoint;
    }

    public void setmPoint(String mPoint) {
        this.mPoint = mPoint;
    }

    public boolean ismIsNotifier() {
        return mIsNotifier;
    }

    public void setmIsNotifier(boolean mIsNotifier) {
        this.mIsNotifier = mIsNotifier;
    }

    private boolean mIsNotifier;
    private String mSubHeading;

    private String mIslamicHrs;

    /**
     * Stored and returned by reference, so changes made through the list returned by the getter
     * show up in this model.
     */
    private ArrayList<SubTaskModel> mSubTaskList;

    public String getmSubHeading() {
        return mSubHeading;
    }

    public void setmSubHeading(String mSubHeading) {
        this.mSubHeading = mSubHeading;
    }

    public String getmIslamicHrs() {
        return mIslamicHrs;
    }

    public void setmIslamicHrs(String mIslamicHrs) {
        this.mIslamicHrs = mIslamicHrs;
    }

    public boolean ismIsHeading() {
        return mIsHeading;
    }

    public void setmIsHeading(boolean mIsHeading) {
        this.mIsHeading = mIsHeading;
    }

    public String getmHeading() {
        return mHeading;
    }

    public void setmHeading(String mHeading) {
        this.mHeading = mHeading;
    }

    public ArrayList<SubTaskModel> getmSubTaskList() {
        return mSubTaskList;
    }

    public void setmSubTaskList(ArrayList<SubTaskModel> mSubTaskList) {
        this.mSubTaskList = mSubTaskList;
    }
}
