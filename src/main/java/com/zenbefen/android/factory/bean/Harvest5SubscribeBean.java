/*
 * Extends SubscribeBean with a list of further SubscribeBean objects; the list reference is stored
 * and returned directly and stays null until set.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class Harvest5SubscribeBean extends SubscribeBean {
    private ArrayList<SubscribeBean> mSubscribeBeans;

    public ArrayList<SubscribeBean> getSubscribeBeans() {
        return mSubscribeBeans;
    }

    public void setSubscribeBeans(ArrayList<SubscribeBean> subscribeBeans) {
        mSubscribeBeans = subscribeBeans;
    }
}
