/*
 * Wraps one shared CalendarProviderManager to add, remove and query device calendar events under a
 * single fixed account. The static block registers the calendar name, account name and display
 * name once, when the class loads, before any method can reach the manager. The adders build a
 * CalendarEvent through getEvent or getEventWithReminder and hand it over with the account name.
 * The queries filter by the same account, so they see only events filed under it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.calendarprovider.CalendarEvent;
import com.zenbefen.android.calendarprovider.CalendarProviderManager;

import java.util.List;

public class CalendarProviderUtil {

    private static final String CALENDAR_NAME = "hoge_android_calendar";
    private static final String CALENDAR_ACCOUNT_NAME = "com.zenbefen.android";
    private static final String CALENDAR_DISPLAY_NAME = "MXU的账户";

    /**
     * Shared by every call; the static block below configures it before first use.
     */
    private static CalendarProviderManager providerManager = new CalendarProviderManager();

    static {
        providerManager.initCustomData(CALENDAR_NAME, CALENDAR_ACCOUNT_NAME, CALENDAR_DISPLAY_NAME);
    }

    /**
     * Gives a zero-length event: the end time is set to the start time.
     */
    public static long addCalendarEvent(Context context, String title, String content, long startTime) {
        return addCalendarEvent(context, title, content, startTime, startTime);
    }

    public static long addCalendarEvent(Context context, String title, String content, long startTime, long endTime) {
        CalendarEvent event = getEvent(title, content, startTime, endTime);
        return providerManager.addCalendarEvent(context, CALENDAR_ACCOUNT_NAME, event);
    }

    /**
     * Passes 0 as the reminder minutes, where the plain adders pass -1 through getEvent.
     */
    public static long addCalendarEventWithReminder(Context context, String title, String content, long startTime) {
        CalendarEvent event = getEventWithReminder(title, content, startTime, startTime, 0);
        return providerManager.addCalendarEvent(context, CALENDAR_ACCOUNT_NAME, event);
    }

    public static long addCalendarEventWithReminder(Context context, String title, String content, long startTime, long endTime) {
        CalendarEvent event = getEventWithReminder(title, content, startTime, endTime, 0);
        return providerManager.addCalendarEvent(context, CALENDAR_ACCOUNT_NAME, event);
    }

    public static boolean removeCalendarEvent(Context context, long eventID) {
        int state = providerManager.deleteCalendarEvent(context, eventID);
        // Any negative status from the manager means failure; zero or a positive value counts as
        // removed.
        return state < 0 ? false : true;
    }

    public static List<CalendarEvent> queryEventsByParams(Context context, String title, String content,
                                                          long startTime) {
        return providerManager.queryEventByParams(context, CALENDAR_ACCOUNT_NAME, title, content, startTime);
    }

    public static List<CalendarEvent> queryEvents(Context context) {
        return providerManager.queryEventByAccount(context, CALENDAR_ACCOUNT_NAME);
    }

    public static List<CalendarEvent> queryEventsWithReminder(Context context) {
        return providerManager.queryEventByAccount(context, CALENDAR_ACCOUNT_NAME, true);
    }

    private static CalendarEvent getEvent(String title, String content, long startTime, long endTime) {
        // Uses an empty string for the third field and null for the last argument; the -1 in the
        // minutes slot is what sets these apart from reminder events.
        return new CalendarEvent(title, content, "", startTime, endTime, -1, null);
    }

    private static CalendarEvent getEventWithReminder(String title, String content, long startTime,
                                                      long endTime, int minutes) {
        return new CalendarEvent(title, content, "", startTime, endTime, minutes, null);
    }

}
