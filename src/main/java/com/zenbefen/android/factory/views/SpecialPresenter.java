/*
 * Joins an ISpecialView to a SpecialData it creates from the given dependencies, forwarding each
 * data callback to the matching view method. Each call passes a new anonymous listener, so the
 * view can get a success twice for one request when the data layer serves a cached copy first.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.DataRequestUtil;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialPresenter {

    private ISpecialData iSpecialData;

    private ISpecialView iSpecialView;

    public SpecialPresenter(ISpecialView iSpecialView,FinalDb fdb, DataRequestUtil mDataRequestUtil, Context mContext,Map<String, String> api_data){
        iSpecialData = new SpecialData(fdb,mDataRequestUtil,mContext,api_data);
        this.iSpecialView = iSpecialView;
    }

    /**
     * When a network response fails to parse, neither specialDetailSuccess nor specialDetailError
     * is called.
     */
    public void getSpecialDetail(String id){
        iSpecialData.getSpecialDeatail(id, new SpecialData.getDetailListener() {
            @Override
            public void initSpecialDetail(SpecialSlideBean content) {
                iSpecialView.specialDetailSuccess(content);
            }

            @Override
            public void initError() {
                iSpecialView.specialDetailError();
            }
        });
    }

    /**
     * Arguments are reordered for getSpecialList, which takes tag before limitColumnNum. Results
     * of a tag 2 request reach specialMoreContentSuceess; all others reach specialContentSuccess.
     */
    public void getSpecialContent(String id,int offset,int tag,int limitColumnNum){
        iSpecialData.getSpecialList(id, offset, tag,limitColumnNum,new SpecialData.getContentListener() {
            @Override
            public void initSpecialContent(List<SpecialContent> contents) {
                iSpecialView.specialContentSuccess(contents);
            }

            @Override
            public void initMoreSpecialContent(List<SpecialContent> contents) {
                iSpecialView.specialMoreContentSuceess(contents);
            }

            @Override
            public void initError() {
                iSpecialView.specialContentError();
            }
        });
    }

}
