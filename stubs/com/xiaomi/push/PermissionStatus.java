/* Replacement for the Xiaomi push SDK's PermissionStatus (not served): whether the app may post notifications. */
package com.xiaomi.push;

public enum PermissionStatus {
    ALLOWED, NOT_ALLOWED, UNKNOWN
}
