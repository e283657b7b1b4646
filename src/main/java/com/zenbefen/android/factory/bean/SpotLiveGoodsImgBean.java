package com.zenbefen.android.factory.bean;

/**
 * Picture of a live gift, read with SpotLiveListGiftBean by JsonUtil.getJsonBean.
 */
public class SpotLiveGoodsImgBean {
    private String medium_image;

    public String getMedium_image() {
        return medium_image;
    }

    public void setMedium_image(String medium_image) {
        this.medium_image = medium_image;
    }
}
