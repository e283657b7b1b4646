package com.zenbefen.android.factory.adapter;

import android.content.Context;

/**
 * Related spots under a spot's detail: the same rows, sizes and detail links as the sort list of
 * that site sign.
 */
public class Spot7RelatedListAdapter extends Spot7SortListAdapter {

    public Spot7RelatedListAdapter(Context mContext, String siteSign) {
        super(mContext, siteSign);
    }
}
