/*
 * Holds one named yearly planner entry: a name, a yearplanner string and an int id.
 */
package com.valbeza.android.unity.ui.domain;

public class YearlyPlanner {
private int plannerId;
private String name;
private String yearplanner;

    public YearlyPlanner(){}

    /**
     * Sets only the two strings; plannerId stays 0 until setPlannerId is called.
     */
    public YearlyPlanner(String name, String yearplanner) {
        this.name = name;
        this.yearplanner = yearplanner;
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

    public String getYearplanner() {
        return yearplanner;
    }

    public void setYearplanner(String yearplanner) {
        this.yearplanner = yearplanner;
    }
}
