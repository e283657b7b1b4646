/* SKELETON */
package com.sina.weibo.sdk;

public class WeiboAppManager {

}
