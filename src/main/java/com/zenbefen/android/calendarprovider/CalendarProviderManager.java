/*
 * Events are kept through the system Calendar provider's content URIs. addCalendarEvent first
 * resolves the calendar with obtainCalendarId, which looks one up by account name and inserts one
 * as a sync adapter when none matches, then writes the event row and, when a reminder is wanted, a
 * reminder row keyed by the new event id. Both query methods go through queryEvents, which turns
 * each row of a fixed projection into a CalendarEvent. initCustomData should run before the first
 * event is added for an account, or the calendar row gets null names.
 */
package com.zenbefen.android.calendarprovider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads and writes events of one local calendar account of the app's own in the system calendar.
 * The calendar is created the first time an event is added. Every method needs the calendar
 * permissions; without them it fails as it does for any other error (-1 or an empty list).
 */
public class CalendarProviderManager {

    /**
     * These three fields are read only when obtainCalendarId creates a calendar. accountName
     * becomes the owner account, while the account argument of each call is what calendars and
     * events are matched by.
     */
    private String calendarName;
    private String accountName;
    private String displayName;

    /**
     * The names the app's calendar is created with.
     */
    public void initCustomData(String calendarName, String accountName, String displayName) {
        this.calendarName = calendarName;
        this.accountName = accountName;
        this.displayName = displayName;
    }

    /**
     * The new event's id, or -1 when it could not be added.
     */
    public long addCalendarEvent(Context context, String account, CalendarEvent event) {
        try {
            // Resolving the calendar may create it. A negative id stops here, before any event row
            // is written.
            long calendarId = obtainCalendarId(context, account);
            if (calendarId < 0) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.title);
            values.put(CalendarContract.Events.DESCRIPTION, event.description);
            values.put(CalendarContract.Events.EVENT_LOCATION, event.eventLocation);
            values.put(CalendarContract.Events.DTSTART, event.start);
            values.put(CalendarContract.Events.DTEND, event.end);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // HAS_ALARM follows advanceTime: 0 is a reminder at the start and still counts, so 0
            // gives 1 and -1 gives 0.
            values.put(CalendarContract.Events.HAS_ALARM, event.advanceTime >= 0 ? 1 : 0);
            // A null or empty rule leaves RRULE unset, so the event happens once.
            if (!TextUtils.isEmpty(event.rRule)) {
                values.put(CalendarContract.Events.RRULE, event.rRule);
            }
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return -1;
            }
            // parseId reads the id at the end of the returned uri, so a uri ending in /events/42
            // gives 42.
            long eventId = ContentUris.parseId(uri);
            if (event.advanceTime >= 0) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
                reminder.put(CalendarContract.Reminders.MINUTES, event.advanceTime);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // The reminder insert's result is not checked. The event id is returned even when
                // no reminder row was added.
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            return eventId;
        } catch (Exception e) {
            // An exception after the event row was inserted still returns -1, and that row stays
            // in the calendar.
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The number of events deleted, or -1 on failure.
     */
    public int deleteCalendarEvent(Context context, long eventId) {
        try {
            // The delete matches on the id only, so an unknown id deletes nothing and returns 0.
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            return context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The account's events with this title, description and start time.
     */
    public List<CalendarEvent> queryEventByParams(Context context, String account, String title, String description,
                                                  long startTime) {
        // Every column must match exactly. DTSTART is compared with the text of startTime, so the
        // start must agree to the millisecond.
        String selection = CalendarContract.Events.ACCOUNT_NAME + "=? AND " + CalendarContract.Events.TITLE + "=? AND "
                + CalendarContract.Events.DESCRIPTION + "=? AND " + CalendarContract.Events.DTSTART + "=?";
        return queryEvents(context, selection, new String[]{account, title, description, String.valueOf(startTime)}, false);
    }

    public List<CalendarEvent> queryEventByAccount(Context context, String account) {
        // Reminders are not read here, so each event's advanceTime is -1.
        return queryEventByAccount(context, account, false);
    }

    /**
     * With withReminder, each event's reminder minutes are read too (-1 for none).
     */
    public List<CalendarEvent> queryEventByAccount(Context context, String account, boolean withReminder) {
        return queryEvents(context, CalendarContract.Events.ACCOUNT_NAME + "=?", new String[]{account}, withReminder);
    }

    private List<CalendarEvent> queryEvents(Context context, String selection, String[] args, boolean withReminder) {
        List<CalendarEvent> list = new ArrayList<>();
        // The cursor indices 0 to 6 below follow this column order, so adding or moving a column
        // means changing those reads too.
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION, CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.RRULE};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, selection, args, null);
            // A null cursor gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                CalendarEvent event = new CalendarEvent();
                event.id = cursor.getLong(0);
                event.title = cursor.getString(1);
                event.description = cursor.getString(2);
                event.eventLocation = cursor.getString(3);
                event.start = cursor.getLong(4);
                event.end = cursor.getLong(5);
                event.rRule = cursor.getString(6);
                // With reminders, each event costs one more query.
                event.advanceTime = withReminder ? queryReminderMinutes(context, event.id) : -1;
                list.add(event);
            }
        } catch (Exception e) {
            // An error partway through returns the events read before it.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private int queryReminderMinutes(Context context, long eventId) {
        // Only the MINUTES column of this event's reminder rows is fetched.
        Cursor cursor = CalendarContract.Reminders.query(context.getContentResolver(), eventId,
                new String[]{CalendarContract.Reminders.MINUTES});
        try {
            // Only the first row is read. An event with several reminders reports the first one
            // returned, and one with none gives -1.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The id of the account's calendar, created when there is none yet; -1 when it cannot be made.
     */
    private long obtainCalendarId(Context context, String account) {
        // Calendars are matched on account name alone, whatever their account type, and the first
        // match's id is used.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{account}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This point is reached only when no calendar has the account name.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, calendarName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        // A local account type ties the calendar to the device rather than to a synced server
        // account.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access gives full rights over the calendar's events.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Only a sync adapter may create a calendar, so the insert goes in as one for this account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        // A failed insert gives -1, which addCalendarEvent passes back to its caller.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
