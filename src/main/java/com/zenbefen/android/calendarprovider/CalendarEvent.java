package com.zenbefen.android.calendarprovider;

/**
 * One event in the system calendar. Times are in milliseconds.
 */
public class CalendarEvent {

    long id;
    String title;
    String description;
    String eventLocation;
    long start;
    long end;
    /** Minutes before the start that the reminder fires; -1 for no reminder. */
    int advanceTime;
    /** The repeat rule (RFC 5545 RRULE), or null for a single event. */
    String rRule;

    CalendarEvent() {
    }

    public CalendarEvent(String title, String description, String eventLocation, long start, long end,
                         int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
