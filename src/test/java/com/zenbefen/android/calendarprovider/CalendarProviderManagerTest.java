/*
 * Exercises the app's calendar helper against an in-memory SQLite content provider registered
 * under the system calendar authority. Before each test the provider is installed fresh. The test
 * then adds an event with a reminder through the helper, reads it back by its parameters and by
 * its reminder, and finally deletes it by id.
 */
package com.zenbefen.android.calendarprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenbefen.android.factory.util.CalendarProviderUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarProviderManagerTest {

    /** The system calendar in memory: calendars, events (read with their calendar's account) and reminders. */
    public static class FakeCalendarProvider extends ContentProvider {
        /**
         * Holds every table. It is created in onCreate as an unnamed in-memory database, so it
         * starts empty for each provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns carry no declared type, so SQLite stores whatever value each
            // ContentValues entry holds.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName,"
                    + " visible, calendar_color, calendar_access_level, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, eventLocation, dtstart INTEGER, dtend INTEGER,"
                    + " eventTimezone, hasAlarm, rrule)");
            // Queries on events read this view so that they can filter on the calendar's
            // account_name. An event whose calendar_id has no matching calendars row is never
            // returned.
            db.execSQL("CREATE VIEW events_view AS SELECT events.*, calendars.account_name FROM events"
                    + " JOIN calendars ON events.calendar_id = calendars._id");
            // Rows here are not removed when their event is deleted.
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String table = table(uri);
            // Only events is redirected to the view; every other table is queried directly.
            return db.query("events".equals(table) ? "events_view" : table, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI. A failed insert returns -1, which gives a URI
            // ending in /-1.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The selection is ignored and the URI's last segment is taken as the _id. A URI
            // without an id therefore deletes nothing.
            return db.delete(table(uri), "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports that no rows changed and writes nothing.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void installCalendar() {
        Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /**
     * A live appointment goes into the app's own calendar with a reminder at the start, is found
     * again by its title, description and start, and is removed by its id.
     */
    @Test
    public void appointmentIsAddedFoundAndRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed start time in epoch milliseconds, so the lookup by start can match it exactly.
        long start = 1700000000000L;

        long eventId = CalendarProviderUtil.addCalendarEventWithReminder(app, "直播", "data_id=42", start);
        assertTrue(eventId > 0);

        List<CalendarEvent> found = CalendarProviderUtil.queryEventsByParams(app, "直播", "data_id=42", start);
        assertEquals(1, found.size());
        assertEquals(eventId, found.get(0).getId());
        assertEquals("data_id=42", found.get(0).getDescription());
        // An advance time of 0 means the reminder fires at the event's start.
        assertEquals(0, CalendarProviderUtil.queryEventsWithReminder(app).get(0).advanceTime);
        assertEquals(0, CalendarProviderUtil.queryEventsByParams(app, "直播", "data_id=43", start).size());

        assertTrue(CalendarProviderUtil.removeCalendarEvent(app, eventId));
        // After removal, the unfiltered query finds no events at all.
        assertTrue(CalendarProviderUtil.queryEvents(app).isEmpty());
    }
}
