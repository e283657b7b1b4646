package com.zenbefen.android.factory.baiduspeech.beans;

/**
 * The speech reader's picture is the app's IndexPicBean.
 */
public class IndexPicBean extends com.zenbefen.android.factory.bean.IndexPicBean {
}
