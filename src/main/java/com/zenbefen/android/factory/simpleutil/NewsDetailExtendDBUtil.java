/*
 * Records a viewing-history entry for an article, photo set or video through ExtendDBUtil.update,
 * keyed by the column_name argument and stamped with the current time in whole seconds and the
 * current setting user id. The first two overloads copy the same fields from their bean types. The
 * video overload also stores the play percentage and sends a duration statistic built from the
 * playback position before saving.
 */
package com.zenbefen.android.factory.simpleutil;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.util.extend.ExtendDBBean;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;

public class NewsDetailExtendDBUtil {
    /**
     * A null detail saves nothing. The row id is column_name, not the detail's own id.
     */
    public static void saveExtendData(String column_name, NewsDetailBean mDetail) {
        //保存数据
        if (mDetail != null) {
            ExtendDBBean mExtendDBBean = new ExtendDBBean();
            mExtendDBBean.setId(column_name);
            mExtendDBBean.setIndexpic(mDetail.getIndexpicBean());
            mExtendDBBean.setTitle(mDetail.getTitle());
            // Whole seconds as a decimal string: 1700000000123 ms becomes "1700000000".
            mExtendDBBean.setWatch_time((System.currentTimeMillis() / 1000) + "");
            mExtendDBBean.setUser_id(Variable.SETTING_USER_ID);
            mExtendDBBean.setModule_id(mDetail.getModule_id());
            mExtendDBBean.setOutlink(mDetail.getOutlink());
            ExtendDBUtil.update(mExtendDBBean);
        }
    }

    public static void saveExtendData(String column_name, PhotosBean mDetail) {
        //保存数据
        if (mDetail != null) {
            ExtendDBBean mExtendDBBean = new ExtendDBBean();
            mExtendDBBean.setId(column_name);
            mExtendDBBean.setIndexpic(mDetail.getIndexpicBean());
            mExtendDBBean.setTitle(mDetail.getTitle());
            mExtendDBBean.setWatch_time((System.currentTimeMillis() / 1000) + "");
            mExtendDBBean.setUser_id(Variable.SETTING_USER_ID);
            mExtendDBBean.setModule_id(mDetail.getModule_id());
            mExtendDBBean.setOutlink(mDetail.getOutlink());
            ExtendDBUtil.update(mExtendDBBean);
        }

    }

    /**
     * playper is stored as given. The statistic is sent before the update, so an exception thrown
     * there would skip the save.
     */
    public static void saveExtendData(String column_name, NewsDetailBean mDetail, String playper, int position) {
        //保存数据
        if (mDetail != null) {
            ExtendDBBean mExtendDBBean = new ExtendDBBean();
            mExtendDBBean.setId(column_name);
            mExtendDBBean.setIndexpic(mDetail.getIndexpicBean());
            mExtendDBBean.setPlay_percent(playper);
            mExtendDBBean.setTitle(mDetail.getTitle());
            mExtendDBBean.setWatch_time((System.currentTimeMillis() / 1000) + "");
            mExtendDBBean.setUser_id(Variable.SETTING_USER_ID);
            mExtendDBBean.setModule_id(mDetail.getModule_id());
            mExtendDBBean.setOutlink(mDetail.getOutlink());
            sendCloudStatisticsConent(mDetail, position);
            ExtendDBUtil.update(mExtendDBBean);
        }
    }

    /**
     * 发送视频阅读时长，详细时长
     */
    public static void sendCloudStatisticsConent(NewsDetailBean mDetail, int position) {
        // position is treated as milliseconds and integer-divided to seconds, so 12999 becomes
        // "12". The event and content types are converted to strings by concatenation.
        CloudStatisticsUtil.sendDuraContent(BaseApplication.getInstance(), mDetail.getSite_id(), mDetail.getId(), mDetail.getContent_fromid()
                , mDetail.getTitle(), mDetail.getColumn_id(), mDetail.getColumn_name(), mDetail.getBundle_id(),
                StatsEventType.duration + "", position / 1000 + "", StatsContentType.content + "");
    }
}
