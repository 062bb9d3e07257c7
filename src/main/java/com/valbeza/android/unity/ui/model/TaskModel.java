/*
 * Mutable data holder with private fields, get/set pairs and no other logic. mIsHeading marks
 * whether the entry is a heading. A colour string, a point value, heading and subheading text,
 * Islamic hours and a notifier flag go with it, and mSubTaskList holds nested SubTaskModel
 * entries. It shares MonthlyTaskModel's fields except that it has mcolor and lacks mArabicday.
 */
package com.valbeza.android.unity.ui.model;

import java.util.ArrayList;

public class TaskModel {
    /**
     * Colour kept as a plain string; nothing here parses or validates it.
     */
    private String mcolor;

    public String getMcolor() {
        return mcolor;
    }

    public void setMcolor(String mcolor) {
        this.mcolor = mcolor;
    }

    public String getmPoint() {
        return mPoint;
    }

    public void setmPoint(String mPoint) {
        this.mPoint = mPoint;
    }

    private String mPoint;
    private boolean mIsHeading;

    private String mHeading;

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
     * Held by reference: the getter returns the same list instance the setter received.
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
