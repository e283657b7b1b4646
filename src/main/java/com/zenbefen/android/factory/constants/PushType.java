package com.zenbefen.android.factory.constants;

/**
 * Push services the app can be set up with (attrs/push_type, "getui" unless configured).
 */
public enum PushType {
    getui
}
