/* SKELETON */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

}
