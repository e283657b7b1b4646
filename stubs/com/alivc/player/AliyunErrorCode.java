/* SKELETON */
package com.alivc.player;

public enum AliyunErrorCode {
X;
}
