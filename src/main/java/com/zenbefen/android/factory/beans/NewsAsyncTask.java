/*
 * Replaces the stored history row for one column on a background thread. It deletes earlier
 * NewsHistoryBean rows whose columnname matches, converts the head item into a new row, appends
 * the list items to that row as JSON, saves it, and then signals an optional listener.
 * saveSignleNewsBean performs the item-to-row conversion for both the head item and each list
 * entry.
 */
package com.zenbefen.android.factory.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;


public class NewsAsyncTask extends AsyncTask<Void,Void,Void> {

    private List<NewsBean> mItemBaseBeanList;
    private ItemBaseBean mItemBaseBean;
    private String mColumnId;
    private FinalDb mFinalDb;
    private DoNextListener doNextListener;

    /**
     * The database handle is fetched once here, so the task uses whatever Util.getFinalDb returned
     * at construction time.
     */
    public NewsAsyncTask(ItemBaseBean itemBaseBean,List<NewsBean> items,String column_id){
        this.mFinalDb= Util.getFinalDb();
        this.mItemBaseBeanList=items;
        this.mItemBaseBean=itemBaseBean;
        this.mColumnId=column_id;
    }

    public void setDoNextListener(DoNextListener doNextListener){
        this.doNextListener=doNextListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {
        // quotes are doubled so the column id cannot break out of the SQL literal
        mFinalDb.deleteByWhere(NewsHistoryBean.class, "columnname='" + String.valueOf(mItemBaseBean.getColumn_id()).replace("'", "''")+"'");
        NewsHistoryBean bean=saveSignleNewsBean(mItemBaseBean);
        // With a null or empty list, audio_list is left untouched. With two items, content becomes
        // the first item's JSON, a semicolon, the second item's JSON and a trailing semicolon.
        if(mItemBaseBeanList!=null&&mItemBaseBeanList.size()>0){
            String content="";
            for(NewsBean vod_bean:mItemBaseBeanList){
                content= content + JsonUtil.getJsonFromObject(saveSignleNewsBean(vod_bean))+";";
            }
            bean.setAudio_list(content);
        }
        // The row's columnname equals the id used in the delete above, so after this save exactly
        // one row from this task matches that column.
        mFinalDb.save(bean);
        // This runs inside doInBackground, so the listener is called on the worker thread, not the
        // main thread.
        if(doNextListener!=null){
            doNextListener.doNext();
        }
        return null;
    }


    /**
     * Only builds the row and returns it; doInBackground does the saving. The item id fills both
     * cid and audioid, and the image URL fills both indexPic and url.
     */
    public static NewsHistoryBean saveSignleNewsBean(ItemBaseBean itembean) {
        NewsHistoryBean bean = new NewsHistoryBean();
        bean.setCid(itembean.getId());
        bean.setAudioid(itembean.getId());
        bean.setIndexPic(itembean.getImgUrl());
        bean.setTitle(itembean.getTitle());
        bean.setUrl(itembean.getImgUrl());
        bean.setColumnname(itembean.getColumn_id());
        return bean;

    }

}
