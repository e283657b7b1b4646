/* SKELETON */
package com.xiaomi.push;

public enum PermissionStatus {
X;
}
