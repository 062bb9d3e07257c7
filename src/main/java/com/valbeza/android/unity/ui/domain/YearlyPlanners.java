/*
 * Carries one yearly planner entry between the add dialog and the database, with month and year
 * kept as text.
 */
package com.valbeza.android.unity.ui.domain;

/**
 * One entry of the Yearlypalnners table: a name for a day (pdate "MM/dd/yyyy") of a month and year.
 */
public class YearlyPlanners {
    /**
     * Left at 0 by the four-argument constructor; only setId gives it a value.
     */
    private int id;
    private String name;
    private String pdate;
    /**
     * The 1-based month as text, "1" to "12", matching the month rows' keys.
     */
    private String mon;
    private String yr;

    /**
     * Leaves every field unset, for filling through the setters.
     */
    public YearlyPlanners() {
    }

    public YearlyPlanners(String name, String pdate, String mon, String yr) {
        this.name = name;
        this.pdate = pdate;
        this.mon = mon;
        this.yr = yr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getYr() {
        return yr;
    }

    public void setYr(String yr) {
        this.yr = yr;
    }
}
