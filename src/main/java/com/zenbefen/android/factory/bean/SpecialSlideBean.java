/*
 * Pairs a list of SpecialBean items with a list of Summary slide pictures. The two lists are
 * independent and need not match in length.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide of a special: its items and slide pictures.
 */
public class SpecialSlideBean {
    private ArrayList<SpecialBean> list;
    /**
     * slideImgs is typed as List while list is ArrayList, so slideImgs can take any List
     * implementation. Both setters store the list instance they are given.
     */
    private List<Summary> slideImgs;

    public ArrayList<SpecialBean> getList() {
        return list;
    }

    public void setList(ArrayList<SpecialBean> list) {
        this.list = list;
    }

    public List<Summary> getSlideImgs() {
        return slideImgs;
    }

    public void setSlideImgs(List<Summary> slideImgs) {
        this.slideImgs = slideImgs;
    }
}
