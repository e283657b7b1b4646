package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One gift of a GiftBean.
 */
public class GiftContentBean implements Serializable {
}
