/*
 * One gift option: a numeric id and value, a title, an image object and a nested score, each with
 * a plain getter and setter. SpotLiveListGiftBean holds a list of these.
 */
package com.zenbefen.android.factory.bean;

public class SpotLiveGiftBean {
    /**
     * int that is 0 when unset, so a 0 cannot be told apart from a missing id.
     */
    private int goods_id;
    private String goods_title;
    private SpotLiveGoodsImgBean goods_img;
    /**
     * Likewise 0 when unset.
     */
    private int goods_value;
    /**
     * Nested score object; null until set.
     */
    private SpotLiveScoreBean score;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public SpotLiveGoodsImgBean getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(SpotLiveGoodsImgBean goods_img) {
        this.goods_img = goods_img;
    }

    public int getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(int goods_value) {
        this.goods_value = goods_value;
    }

    public SpotLiveScoreBean getScore() {
        return score;
    }

    public void setScore(SpotLiveScoreBean score) {
        this.score = score;
    }
}
