package com.zenbefen.android.factory.bean;

/**
 * A picture (url) and its size: the app's IndexPicBean.
 */
public class PicBean extends IndexPicBean {
}
