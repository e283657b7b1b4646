/* SKELETON */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

}
