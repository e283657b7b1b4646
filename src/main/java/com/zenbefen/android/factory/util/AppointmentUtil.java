/*
 * Keeps programme reservations as system calendar events with reminders, tied to the logged-in
 * user. Each event description is the bean's brief, an @ and the user id, and later queries use
 * that suffix to pick out the current user's events. A successful add or remove is mirrored to
 * server favourites through FavoriteUtil, with program_order as both unique ids and the event id
 * as the content id. A static map from data id to event id, valid for one user token, spares
 * calendar queries. Every public operation except cancelOrder by id needs a non-empty user token.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.calendarprovider.CalendarEvent;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppointmentUtil {
    private static final String UNIQUE_ID = "program_order";
    private static final String DATA_CONNECT = "@";
    /**
     * Token under which eventMap was filled; a different current token makes the map stale.
     */
    private static String currentUserToken;
    /**
     * Maps data id to calendar event id for reservations made or found under currentUserToken.
     */
    private static HashMap<String, Long> eventMap = new HashMap<>();

    /**
     * update_time is parsed as the event start; a non-numeric value is caught before anything is
     * added, and the method returns false.
     */
    public static boolean setOrder(Context context, String sign, FavorBean bean) {
        boolean isAdd = false;
        if (null != bean && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            try {
                long eventId = CalendarProviderUtil.addCalendarEventWithReminder(context, bean.getTitle(), getDescription(bean),
                        Long.parseLong(bean.getUpdate_time()));
                // A negative id means the calendar insert failed, so nothing is synced or cached.
                if (eventId >= 0) {
                    bean.setMod_uniqueid(UNIQUE_ID);
                    bean.setApp_uniqueid(UNIQUE_ID);
                    // The content id carries the calendar event id into the server favourite.
                    bean.setContent_id(String.valueOf(eventId));

                    FavoriteUtil.addNetFavor(context, sign, bean, null); //同步到后台
                    addEventData(bean.getData_id(), eventId);
                    isAdd = true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return isAdd;
    }

    /**
     * Same as setOrder, but endTime is also parsed and passed as the event end; if either value
     * fails to parse, the result is false.
     */
    public static boolean setOrderWithEndTime(Context context, String sign, FavorBean bean) {
        boolean isAdd = false;
        if (null != bean && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            try {
                long eventId = CalendarProviderUtil.addCalendarEventWithReminder(context, bean.getTitle(), getDescription(bean),
                        Long.parseLong(bean.getUpdate_time()), Long.parseLong(bean.getEndTime()));
                if (eventId >= 0) {
                    bean.setMod_uniqueid(UNIQUE_ID);
                    bean.setApp_uniqueid(UNIQUE_ID);
                    bean.setContent_id(String.valueOf(eventId));

                    FavoriteUtil.addNetFavor(context, sign, bean, null); //同步到后台
                    addEventData(bean.getData_id(), eventId);
                    isAdd = true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return isAdd;
    }

    /**
     * Without a data id the matching cache entry is unknown, so the whole map is cleared and later
     * checks go back to the calendar.
     */
    public static boolean cancelOrder(Context context, long id) {
        if (null != eventMap) {
            eventMap.clear();
        }
        return CalendarProviderUtil.removeCalendarEvent(context, id);
    }

    public static boolean cancelOrder(Context context, String sign, FavorBean bean) {
        boolean isDelete = false;
        long eventId = -1;
        if (null != bean && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // Fast path, used when the cache belongs to the current token and holds this item.
            if (TextUtils.equals(Variable.SETTING_USER_TOKEN, currentUserToken) && eventMap.containsKey(bean.getData_id())) {
                eventId = eventMap.get(bean.getData_id());
                eventMap.remove(bean.getData_id());
                isDelete = CalendarProviderUtil.removeCalendarEvent(context, eventId);
            } else {
                try {
                    // Slow path: each event that matches title, description and start and whose
                    // description names the current user is removed, and eventId and isDelete end
                    // up holding the last removal.
                    List<CalendarEvent> evList = CalendarProviderUtil.queryEventsByParams(context, bean.getTitle(), getDescription(bean),
                            Long.parseLong(bean.getUpdate_time()));
                    if (null != evList && evList.size() > 0) {
                        for (CalendarEvent calendarEvent : evList) {
                            String description = calendarEvent.getDescription();
                            if (!TextUtils.isEmpty(description)) {
                                String[] temp = description.split(DATA_CONNECT);
                                if (temp.length > 1 && TextUtils.equals(temp[1], Variable.SETTING_USER_ID)) {
                                    eventId = calendarEvent.getId();
                                    isDelete = CalendarProviderUtil.removeCalendarEvent(context, eventId);
                                }
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }

            // The server favourite is removed only after the calendar removal succeeded.
            if (isDelete) {
                bean.setMod_uniqueid(UNIQUE_ID);
                bean.setApp_uniqueid(UNIQUE_ID);
                bean.setContent_id(String.valueOf(eventId));
                FavoriteUtil.removeNetFavor(context, sign, bean, null);
            }
        }
        return isDelete;
    }

    public static boolean isOrder(Context context, FavorBean bean) {
        boolean isOrder = false;
        if (null != bean && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (TextUtils.equals(Variable.SETTING_USER_TOKEN, currentUserToken) && eventMap.containsKey(bean.getData_id())) {
                isOrder = true;
            } else {
                try {
                    List<CalendarEvent> evList = CalendarProviderUtil.queryEventsByParams(context, bean.getTitle(), getDescription(bean),
                            Long.parseLong(bean.getUpdate_time()));

                    if (null != evList && evList.size() > 0) {
                        for (CalendarEvent calendarEvent : evList) {
                            // Found events are cached so that the next check for this item takes
                            // the fast path.
                            if (isUserEvent(calendarEvent)) {
                                isOrder = true;
                                addEventData(bean.getData_id(), calendarEvent.getId());
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return isOrder;
    }

    public static ArrayList<CalendarEvent> getUserEventList(Context context) {
        ArrayList<CalendarEvent> userList = null;
        // Returns null when no user token is set, otherwise a list that may be empty.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            userList = new ArrayList<>();
            List<CalendarEvent> list = CalendarProviderUtil.queryEvents(context);
            if (null != list) {
                for (CalendarEvent calendarEvent : list) {
                    if (isUserEvent(calendarEvent)) {
                        userList.add(calendarEvent);
                    }
                }
            }
        }
        return userList;
    }

    private static void addEventData(String id, long evId) {
        // A token change clears the map first, so entries from two users never mix.
        if (!TextUtils.equals(Variable.SETTING_USER_TOKEN, currentUserToken)) {
            eventMap.clear();
            currentUserToken = Variable.SETTING_USER_TOKEN;
        }
        eventMap.put(id, evId);
    }

    /**
     * For example, brief Live show and user id 42 give Live show@42, which splits on @ back into
     * the brief and 42.
     */
    private static String getDescription(FavorBean bean) {
        return bean.getBrief() + DATA_CONNECT + Variable.SETTING_USER_ID;
    }

    private static boolean isUserEvent(CalendarEvent calendarEvent) {
        boolean isUserEvent = false;
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            String description = calendarEvent.getDescription();
            if (!TextUtils.isEmpty(description)) {
                String[] temp = description.split(DATA_CONNECT);
                if (temp.length > 1 && TextUtils.equals(temp[1], Variable.SETTING_USER_ID)) {
                    isUserEvent = true;
                }
            }
        }
        return isUserEvent;
    }

}
