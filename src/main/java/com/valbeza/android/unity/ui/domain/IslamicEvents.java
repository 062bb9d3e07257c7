package com.valbeza.android.unity.ui.domain;

import com.google.gson.annotations.SerializedName;

/**
 * One Islamic event of the events call, also rebuilt from the islamicEvent table. The date is
 * "yyyy-MM-dd".
 */
public class IslamicEvents {
    @SerializedName("name")
    private String name;
    @SerializedName("event_date")
    private String eventDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    @Override
    public String toString() {
        return name;
    }
}
