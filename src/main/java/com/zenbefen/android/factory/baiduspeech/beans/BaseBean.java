package com.zenbefen.android.factory.baiduspeech.beans;

/**
 * The speech reader's base bean is the app's BaseBean.
 */
public class BaseBean extends com.zenbefen.android.factory.bean.BaseBean {
}
