/*
 * Holds one month row as four strings (name, arabicmae, ymonth, PYer), with a getter and setter
 * for each.
 */
package com.valbeza.android.unity.ui.domain;

public class YearlyMonth {
    /**
     * All four fields are public, so code can change them directly as well as through the setters;
     * the no-argument constructor leaves every one null.
     */
    public String name;
    public String arabicmae;
    public String ymonth;
    public String PYer;

    public YearlyMonth() {
    }

    public YearlyMonth(String name, String arabicmae, String ymonth, String PYer) {
        this.name = name;
        this.arabicmae = arabicmae;
        this.ymonth = ymonth;
        this.PYer = PYer;
    }

    public String getYmonth() {
        return ymonth;
    }

    public void setYmonth(String ymonth) {
        this.ymonth = ymonth;
    }

    public String getPYer() {
        return PYer;
    }

    public void setPYer(String PYer) {
        this.PYer = PYer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArabicmae() {
        return arabicmae;
    }

    public void setArabicmae(String arabicmae) {
        this.arabicmae = arabicmae;
    }
}
