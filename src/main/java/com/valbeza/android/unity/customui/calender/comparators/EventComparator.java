/*
 * Orders events by ascending timestamp, so sorting puts the earliest event first.
 */
package com.valbeza.android.unity.customui.calender.comparators;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.Comparator;

public class EventComparator implements Comparator<Event> {
    @Override
    public int compare(Event lhs, Event rhs) {
        // Compares the two millisecond values directly instead of subtracting them, so large gaps
        // cannot overflow an int result.
        return lhs.getTimeInMillis() < rhs.getTimeInMillis()?-1:lhs.getTimeInMillis()==rhs.getTimeInMillis()?0:1;
    }
}
