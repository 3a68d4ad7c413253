/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.library;

/**
 * Callbacks of a selector picking a segment of days: the first tap picks the start day, a later
 * day tapped next closes the segment.
 */
public abstract class SegmentSelectListener {

    /**
     * A segment was picked.
     */
    public abstract void onSegmentSelect(FullDay startDay, FullDay endDay);

    /**
     * Asked for every tapped day first; true refuses the tap.
     */
    public boolean onInterceptSelect(FullDay selectingDay) {
        return false;
    }

    /**
     * Asked before a segment is closed; true refuses it and keeps the start day.
     */
    public boolean onInterceptSelect(FullDay startDay, FullDay endDay) {
        return false;
    }

    /**
     * The start day was tapped again; it stays selected.
     */
    public void selectedSameDay(FullDay sameDay) {
    }
}
