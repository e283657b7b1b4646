package com.zenbefen.android.factory.baiduspeech.beans;

/**
 * The speech reader's roll item is the app's NewsRollBean. A rolling news item of a list header.
 */
public class NewsRollBean extends com.zenbefen.android.factory.bean.NewsRollBean {
}
