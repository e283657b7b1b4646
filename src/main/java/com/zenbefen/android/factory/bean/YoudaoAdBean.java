package com.zenbefen.android.factory.bean;

/**
 * The Youdao advert of the app.
 */
public class YoudaoAdBean {
}
