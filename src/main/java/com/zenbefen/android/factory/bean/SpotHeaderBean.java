package com.zenbefen.android.factory.bean;

/**
 * A plate (sort) of the live scenes: a SpotTypeBean.
 */
public class SpotHeaderBean extends SpotTypeBean {
}
