/*
 * Holds one event as plain strings (heading, content, posted date, posted time and a server-side
 * id) alongside an int id, with a getter and setter for each field and no logic of its own.
 */
package com.valbeza.android.unity.ui.domain;

public class Events {
/**
 * Neither constructor sets this, so it reads 0 until setEvent_id is called.
 */
private int event_id;
    private String event_serverid;
private String event_heading;
private String event_content;
private String posted_date;
private String posted_time;

    public Events() {}

    /**
     * Arguments come in a different order from the fields: event_serverid is last, after the date
     * and time, so callers must follow this parameter order rather than the field list.
     */
    public Events(String event_heading, String event_content, String posted_date, String posted_time, String event_serverid) {
        this.event_heading = event_heading;
        this.event_content = event_content;
        this.posted_date = posted_date;
        this.posted_time = posted_time;
        this.event_serverid = event_serverid;
    }

    public String getEvent_serverid() {
        return event_serverid;
    }

    public void setEvent_serverid(String event_serverid) {
        this.event_serverid = event_serverid;
    }

    public String getPosted_time() {
        return posted_time;
    }

    public void setPosted_time(String posted_time) {
        this.posted_time = posted_time;
    }

    public String getPosted_date() {
        return posted_date;
    }

    public void setPosted_date(String posted_date) {
        this.posted_date = posted_date;
    }

    public String getEvent_content() {
        return event_content;
    }

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }

    public String getEvent_heading() {
        return event_heading;
    }

    public void setEvent_heading(String event_heading) {
        this.event_heading = event_heading;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}
