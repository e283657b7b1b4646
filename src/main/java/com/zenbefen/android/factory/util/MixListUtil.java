/*
 * Fetches a column's sub-tags over the network and hands them to a listener as tab data, and
 * copies a news item into a slider item. The two static methods share no state. loadSubTag builds
 * its request URL from the module's "api" config and the given tag, parses the reply into
 * TagBeans, wraps each in a TabData and delivers the list asynchronously. formatterBean is a
 * synchronous field-by-field copy.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixListUtil {
    /**
     * Receives the loaded result as a plain Object; loadSubTag passes a List<TabData>, so callers
     * must cast.
     */
    public interface IMixListListener {
        void next(Object data);
    }

    /**
     * The listener is only called when the reply parses to a non-null tag list; no error listener
     * is passed to the request, so a failed request produces no callback at all.
     */
    public static void loadSubTag(Context mContext, Map<String, String> module_data, TagBean tagBean, IMixListListener listener) {
        Map<String, String> apiMap = module_data != null ?ConfigureUtils.toMap(module_data.get("api")): null;
        // The parameters are joined with '&', so they extend whatever query column_url already
        // carries: base B with a tag of id 5 and name News gives B&fid=5&name=News.
        String subTagUrl = ConfigureUtils.getUrl(apiMap,"column_url",null) +
                "&fid=" + tagBean.getId() + "&name=" + tagBean.getName();
        DataRequestUtil.getInstance(mContext).request(subTagUrl,new HGLNet.SuccessResponseListener(){
            @Override
            public void successResponse(String jsonStr) {
                ArrayList<TagBean>tag_list = JsonUtil.getTagBeanList(jsonStr);
                if(tag_list != null){
                    List<TabData> datas = new ArrayList<>();
                    for (int i = 0; i < tag_list.size(); i++) {
                        // Each tag keeps its list position and becomes a tab labelled with its
                        // name that carries the bean itself; an empty tag list still reaches the
                        // listener as an empty list.
                        datas.add(new TabData(tag_list.get(i).getName(),tag_list.get(i)));
                    }
                    if(listener != null)
                        listener.next(datas);
                }
            }
        },null);
    }


    /**
     * bean must be non-null, since its getters are called directly.
     */
    public static SliderDataBean formatterBean(NewsBean bean) {
        SliderDataBean sliderDataBean = new SliderDataBean();
        sliderDataBean.setAd(bean.isAd());
        // The ad position is copied only for ads, so non-ad items keep SliderDataBean's default
        // position.
        if (bean.isAd())
            sliderDataBean.setAdPosition(bean.getAdPos());

        sliderDataBean.setAdv_duration(bean.getAdv_duration());
        sliderDataBean.setImptracker(bean.getImptracker());
        sliderDataBean.setClktracker(bean.getClktracker());
        sliderDataBean.setAd_id(bean.getAd_id());

        sliderDataBean.setId(bean.getId());
        sliderDataBean.setModule_id(bean.getModule_id());
        sliderDataBean.setTitle(bean.getTitle());
        sliderDataBean.setContent_id(bean.getContent_id());
        sliderDataBean.setContent_fromid(bean.getContent_fromid());

        sliderDataBean.setImgUrl(bean.getImgUrl());
        sliderDataBean.setOutlink(bean.getOutlink());
        sliderDataBean.setPublish_time(bean.getPublish_time());
        // The source and target names differ here: comment_num goes to num_comment, and tuji_num
        // goes to num_picture.
        sliderDataBean.setNum_comment(bean.getComment_num());
        sliderDataBean.setNum_picture(bean.getTuji_num());

        sliderDataBean.setSite_id(bean.getSite_id());
        sliderDataBean.setBundle_id(bean.getBundle_id());

        sliderDataBean.setColumn_id(bean.getColumn_id());
        sliderDataBean.setColumn_name(bean.getColumn_name());

        return sliderDataBean;
    }
}
