/*
 * Holds one planner entry with its text, date, time, segment, monthly flag, three repeat flags, a
 * reference id, a sync marker and a combined date-time, all as strings, beside an int plannerId.
 * Gson maps the annotated fields to keys such as event_text, date, time and id. SortByTime orders
 * entries by the leading clock value of plannertime.
 */
package com.valbeza.android.unity.ui.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class SegmentPlanner {
private int plannerId;
    @SerializedName("event_text")
private String name;
    @SerializedName("date")
private String plannerdate;
    @SerializedName("time")
private String plannertime;
    @SerializedName("segment")
private String plannersegment;
    @SerializedName("is_monthly")
private String ismonthly;
    @SerializedName("repeat_daily")
private String repeatdialy;
    @SerializedName("repeat_weekly")
private String repeatweekly;
    @SerializedName("repeat_monthly")
private String repeatmonthly;
    /**
     * The JSON key id fills referanceid, not plannerId; plannerId has no annotation, so Gson uses
     * the key plannerId for it.
     */
    @SerializedName("id")
private String referanceid;
    /**
     * isSync and actualDateTime have no annotation, so they go under their field names; both are
     * strings, so any flag or timestamp held here is compared as text.
     */
    private String isSync;
    private String actualDateTime;

    public SegmentPlanner(){}

    /**
     * The repeat flags come in as daily, weekly, then monthly; plannerId is not set and reads 0.
     */
    public SegmentPlanner(String name, String plannerdate, String plannertime, String plannersegment, String ismonthly, String repeatdialy, String repeatweekly, String repeatmonthly, String actualDateTime, String isSync, String referanceid) {
        this.name = name;
        this.plannerdate = plannerdate;
        this.plannertime = plannertime;
        this.plannersegment = plannersegment;
        this.ismonthly = ismonthly;
        this.repeatdialy = repeatdialy;
        this.repeatmonthly = repeatmonthly;
        this.repeatweekly = repeatweekly;
        this.actualDateTime = actualDateTime;
        this.isSync = isSync;
        this.referanceid = referanceid;
    }

    /**
     * Takes plannerId in place of the date, so plannerdate stays null unless setPlannerdate is
     * called afterwards.
     */
    public SegmentPlanner(int plannerId, String name, String plannertime, String plannersegment, String ismonthly, String repeatdialy, String repeatweekly, String repeatmonthly, String actualDateTime, String isSync, String referanceid) {
        this.plannerId = plannerId;
        this.name = name;
        this.plannertime = plannertime;
        this.plannersegment = plannersegment;
        this.ismonthly = ismonthly;
        this.repeatdialy = repeatdialy;
        this.repeatmonthly = repeatmonthly;
        this.repeatweekly = repeatweekly;
        this.actualDateTime = actualDateTime;
        this.isSync = isSync;
        this.referanceid = referanceid;
    }

    public String getReferanceid() {
        return referanceid;
    }

    public void setReferanceid(String referanceid) {
        this.referanceid = referanceid;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getActualDateTime() {
        return actualDateTime;
    }

    public void setActualDateTime(String actualDateTime) {
        this.actualDateTime = actualDateTime;
    }

    public String getRepeatweekly() {
        return repeatweekly;
    }

    public void setRepeatweekly(String repeatweekly) {
        this.repeatweekly = repeatweekly;
    }

    public String getIsmonthly() {
        return ismonthly;
    }

    public void setIsmonthly(String ismonthly) {
        this.ismonthly = ismonthly;
    }

    public String getRepeatdialy() {
        return repeatdialy;
    }

    public void setRepeatdialy(String repeatdialy) {
        this.repeatdialy = repeatdialy;
    }

    public String getRepeatmonthly() {
        return repeatmonthly;
    }

    public void setRepeatmonthly(String repeatmonthly) {
        this.repeatmonthly = repeatmonthly;
    }

    public String getPlannersegment() {
        return plannersegment;
    }

    public void setPlannersegment(String plannersegment) {
        this.plannersegment = plannersegment;
    }

    public String getPlannertime() {
        return plannertime;
    }

    public void setPlannertime(String plannertime) {
        this.plannertime = plannertime;
    }

    public String getPlannerdate() {
        return plannerdate;
    }

    public void setPlannerdate(String plannerdate) {
        this.plannerdate = plannerdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlannerId() {
        return plannerId;
    }

    public void setPlannerId(int plannerId) {
        this.plannerId = plannerId;
    }

    /**
     * As an inner class, it needs an enclosing SegmentPlanner to be created (planner.new
     * SortByTime()), and it is visible only within this package.
     */
    class SortByTime implements Comparator<SegmentPlanner> {

        @Override
        public int compare(SegmentPlanner first, SegmentPlanner second) {
            // "hh:mm ..." becomes the float hh.mm so the times can be compared numerically
            String split_timeFirst[] = first.plannertime.split("\\s+");
            // Splitting on runs of whitespace keeps the clock part first: 09:30 AM gives 09:30. A
            // leading space would put an empty string first, and a null plannertime throws
            // NullPointerException.
            String split_timeSecond[] = second.plannertime.split("\\s+");
            String firstTime = split_timeFirst[0].replace(":", ".");
            String secondTime = split_timeSecond[0].replace(":", ".");
            // 09.30 parses to 9.3 and 10.05 to 10.05, so 9.3 sorts first; text that is not a
            // number after the swap throws NumberFormatException out of the comparator.
            float convert_timeFirst = Float.parseFloat(firstTime);
            float convert_timeSecond = Float.parseFloat(secondTime);

            // Nothing after the first whitespace run affects the result, so two times with the
            // same digits compare as equal whatever follows them.
            return Float.compare(convert_timeFirst, convert_timeSecond);

        }

    }
}
