package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The result part of a gift reply; its data holds the gift list.
 */
public class SpotGiftResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The gifts a live show offers.
     */
    public static class DataBean {
        private ArrayList<SpotGiftContentBean> gift_list;

        public ArrayList<SpotGiftContentBean> getGift_list() {
            return gift_list;
        }

        public void setGift_list(ArrayList<SpotGiftContentBean> gift_list) {
            this.gift_list = gift_list;
        }
    }
}
