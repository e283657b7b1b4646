/* Stand-in for the Weibo SDK (not served): the text of a Weibo message. */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
    public String title;
    public String actionUrl;
}
