/*
 * Describes one gift together with who sent it and how many, through getters and setters that
 * store and return values unchanged. localData is a boolean kept apart from the received fields
 * and reads false until set. Because the class is Serializable, every non-null object it holds,
 * including the ImageData in send_user_img, must be serializable too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A gift of a live show, and who sent how many of it.
 */
public class SpotGiftContentBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the fields. Changing the fields
     * breaks reading copies serialized before the change.
     */
    private String goods_title;
    private String goods_id;
    private String goods_value;
    /**
     * is_segno is an int, so an unset value reads as 0, the same as an explicit 0.
     */
    private int is_segno;
    private String send_user_id;
    private String send_user_name;
    /**
     * The number sent is a String, so arithmetic on it needs parsing, and it is null until set.
     */
    private String send_goods_num;
    private boolean localData;
    private String create_time;
    private String id;
    private ImageData send_user_img;
    /**
     * goods_img is a plain String, unlike send_user_img, which is an ImageData object.
     */
    private String goods_img;
    private String tid;

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public int getIs_segno() {
        return is_segno;
    }

    public void setIs_segno(int is_segno) {
        this.is_segno = is_segno;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getSend_goods_num() {
        return send_goods_num;
    }

    public void setSend_goods_num(String send_goods_num) {
        this.send_goods_num = send_goods_num;
    }

    public boolean isLocalData() {
        return localData;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageData getSend_user_img() {
        return send_user_img;
    }

    public void setSend_user_img(ImageData send_user_img) {
        this.send_user_img = send_user_img;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
