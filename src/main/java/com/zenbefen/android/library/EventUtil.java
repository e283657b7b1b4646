package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: subscribers register here and receive posts in their @Subscribe methods.
 * Most posts are an EventBean addressed by sign (the sender's module) and action.
 */
public class EventUtil {

    private static volatile EventUtil mInstance;

    private EventUtil() {
    }

    public static EventUtil getInstance() {
        if (mInstance == null) {
            synchronized (EventUtil.class) {
                if (mInstance == null) {
                    mInstance = new EventUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registering the same subscriber twice is ignored, so screens may register on every start.
     */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Posts the object itself, for subscribers that take its type.
     */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void post(String sign, String action) {
        post(sign, action, null);
    }

    public void post(String sign, String action, Object object) {
        EventBus.getDefault().post(new EventBean(sign, action, object));
    }

    /**
     * True when the event was posted with this sign and this action.
     */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }
}
