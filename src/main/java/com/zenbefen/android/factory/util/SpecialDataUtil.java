/*
 * Copies a special-topic item into a CloudStatisticsShareBean for share statistics, with bundle_id
 * fixed to "special" and content_type set from StatsContentType.content. One overload reads a
 * SpecialBean and the other a SpecialContent, and both return null for null input.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.statistics.bean.StatsContentType;

public class SpecialDataUtil {

    /**
     * content_fromid, id and content_id all take bean.getId() here, whereas the SpecialContent
     * overload takes content_id from its own getContent_id().
     */
    public static CloudStatisticsShareBean getCloudShareBean(SpecialBean bean, String shareUrl) {
        CloudStatisticsShareBean shareBean = null;
        if (bean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setTitle(bean.getTitle());
            shareBean.setSite_id(bean.getSite_id());
            shareBean.setBundle_id("special");
            shareBean.setColumn_id(bean.getColumn_id());
            shareBean.setColumn_name(bean.getColumn_name());
            shareBean.setContent_fromid(bean.getId());
            shareBean.setPublish_time(bean.getPublish_time());
            shareBean.setModule_id(bean.getModule_id());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
            shareBean.setShareUrl(shareUrl);
            shareBean.setPraise_num(bean.getPraise_num());
            shareBean.setId(bean.getId());
            shareBean.setTrsThirdId(bean.getTrsThirdId());
            shareBean.setContent_id(bean.getId());
        }
        return shareBean;
    }

    /**
     * content_fromid and id come from getId() but content_id from getContent_id(), so the two ids
     * can differ in the resulting bean.
     */
    public static CloudStatisticsShareBean getCloudShareBean(SpecialContent content, String shareUrl) {
        CloudStatisticsShareBean shareBean = null;
        if (content != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setTitle(content.getTitle());
            shareBean.setSite_id(content.getSite_id());
            shareBean.setBundle_id("special");
            shareBean.setColumn_id(content.getColumn_id());
            shareBean.setColumn_name(content.getColumn_name());
            shareBean.setContent_fromid(content.getId());
            shareBean.setContent_id(content.getContent_id());
            shareBean.setPublish_time(content.getPublish_time());
            shareBean.setModule_id(content.getModule_id());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
            shareBean.setShareUrl(shareUrl);
            shareBean.setPraise_num(content.getPraise_num());
            shareBean.setId(content.getId());
            shareBean.setTrsThirdId(content.getTrsThirdId());
        }
        return shareBean;
    }

}
