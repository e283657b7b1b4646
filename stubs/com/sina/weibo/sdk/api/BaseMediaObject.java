/* Stand-in for the Weibo SDK (not served): something a Weibo message carries. */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
