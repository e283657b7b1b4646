/*
 * Base row view for a favorites list, which fills title, time, thumbnail and play icon through an
 * RVBaseViewHolder from a FavorBean and opens the item's page on tap. Behavior splits on
 * isCloudCollection, read from the global config in setModuleDate. Cloud items use app and module
 * unique ids plus an ExtraBean, and the others use module_id, pic1 and content_id. setModuleDate
 * must precede setData for the flag to apply there, and setData must precede any tap because the
 * click handler reads item_bean.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.UserCenterFavorAdapter;
import com.zenbefen.android.factory.bean.ExtraBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class FavorBaseItemView extends LinearLayout {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected FavorBean item_bean = null;
    protected UserCenterFavorAdapter adapter;
    protected FinalDb fdb;
    protected RVBaseViewHolder holder;
    protected Map<String,String> module_data;
    /**
     * Applied by initView, so a change must happen before that call.
     */
    protected int default_background_color = Color.WHITE;
    /**
     * Size applied to both the thumbnail and its container in setData; it stays 0 unless assigned,
     * since setImageSize does nothing here.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    /**
     * Set from the module's uniqueid; setData declares its own local sign, so this field is not
     * read in this class.
     */
    protected String sign;
    protected boolean isCloudCollection = false;//使用云接口

    public FavorBaseItemView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setImageSize() {

    }

    public void setModuleDate(Map<String,String> module_data){
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data,"uniqueid","");
        // The flag comes from the app-wide config map rather than module_data, so every module
        // shares one setting; when missing, the attribute is "0".
        isCloudCollection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/cloudCollection","0"),false);
    }
    public void initView(UserCenterFavorAdapter adapter, RVBaseViewHolder holder, FinalDb fdb){
        this.adapter = adapter;
        this. fdb =fdb;
        this.holder = holder;
        setBackgroundColor(default_background_color);
        // The listener sits on the holder's item view and calls setListener at click time, so a
        // row opens whichever bean was last bound to it.
        if (holder.itemView!=null){
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setListener();
                }
            });
        }
    }

    public void setData(RVBaseViewHolder holder, FavorBean item_bean){
        this.item_bean = item_bean;
        // The extra's title wins, and the bean's own title is used when extra is null or its title
        // is empty.
        if (null!=holder.retrieveView(R.id.user_center_favor_title_tv)){
            holder.setTextView(R.id.user_center_favor_title_tv,item_bean.getExtra()==null?item_bean.getTitle():
                    Util.isEmpty(item_bean.getExtra().getTitle())?item_bean.getTitle():item_bean.getExtra().getTitle());
        }

        if (null!=holder.retrieveView(R.id.user_center_favor_time_tv)){
            holder.setTextView(R.id.user_center_favor_time_tv,getFormatTime(item_bean));
        }

        if (null!= holder.retrieveView(R.id.user_center_favor_index_pic_iv)){
            // The params are changed in place; no requestLayout is called here.
            if (holder.retrieveView(R.id.user_center_favor_index_pic_iv).getLayoutParams()!=null){
                holder.retrieveView(R.id.user_center_favor_index_pic_iv).getLayoutParams().width = index_pic_width;
                holder.retrieveView(R.id.user_center_favor_index_pic_iv).getLayoutParams().height = index_pic_height;
            }
            // Cloud items try the indexpic url first, then the extra's imgUrl; without either, the
            // whole index_layout is hidden rather than showing an empty image. Non-cloud items
            // only look at pic1.
            if (isCloudCollection){
                if (item_bean.getIndexpic()!=null && !TextUtils.isEmpty(item_bean.getIndexpic().getUrl())){
                    holder.setImageView(R.id.user_center_favor_index_pic_iv,item_bean.getIndexpic().getUrl(),index_pic_width,index_pic_height);
                    holder.setVisibiity(R.id.index_layout,true);
                }else if (item_bean.getExtra()!=null && !TextUtils.isEmpty(item_bean.getExtra().getImgUrl())){
                    holder.setImageView(R.id.user_center_favor_index_pic_iv,item_bean.getExtra().getImgUrl(),index_pic_width,index_pic_height);
                    holder.setVisibiity(R.id.index_layout,true);
                }else {
                    holder.setVisibiity(R.id.index_layout,false);
                }
            }else {
                if (!TextUtils.isEmpty(item_bean.getPic1())){
                    holder.setImageView(R.id.user_center_favor_index_pic_iv,item_bean.getPic1(),index_pic_width,index_pic_height);
                    holder.setVisibiity(R.id.index_layout,true);
                }else {
                    holder.setVisibiity(R.id.index_layout,false);
                }
            }

        }
        if (null!=holder.retrieveView(R.id.user_center_favor_index_pic_rl) && holder.retrieveView(R.id.user_center_favor_index_pic_rl).getLayoutParams()!=null){
            holder.retrieveView(R.id.user_center_favor_index_pic_rl).getLayoutParams().width = index_pic_width;
            holder.retrieveView(R.id.user_center_favor_index_pic_rl).getLayoutParams().height = index_pic_height;
        }
        if (holder.retrieveView(R.id.user_center_favor_play_iv)!=null){
            // This local sign shadows the field: it holds the app unique id for cloud items and
            // the module id otherwise. Only video and wzxc show the play icon, and every other
            // value, null included, hides it.
            String sign = "";
            if (isCloudCollection){
                sign = item_bean.getApp_uniqueid();
            }else {
                sign = item_bean.getModule_id();
            }
            if ("video".equals(sign) || "wzxc".equals(sign)){
                holder.setVisibility(R.id.user_center_favor_play_iv,View.VISIBLE);
            }else if ("news".equals(sign) || "tuji".equals(sign)){
                holder.setVisibility(R.id.user_center_favor_play_iv,View.GONE);
            }else {
                holder.setVisibility(R.id.user_center_favor_play_iv,View.GONE);
            }
        }
    }


    public void setListener() {
        ExtraBean extraBean = item_bean.getExtra();
        // Cloud items without an extra do nothing on tap. The id is content_id, or data_id when
        // that is empty. The route module is the extra's module id, or mod_uniqueid when that is
        // empty. App ids other than the four checked here do not navigate.
        if (isCloudCollection) {
            if (extraBean != null) {
                Map<String, String> map = new HashMap<>();
                // The item host url is passed along under Constants.ITEM_PHP_HOST only when
                // present.
                if (!TextUtils.isEmpty(extraBean.getItem_php_url())) {
                    map.put(Constants.ITEM_PHP_HOST, extraBean.getItem_php_url());
                }
                if ("news".equals(item_bean.getApp_uniqueid()) || "tuji".equals(item_bean.getApp_uniqueid())){
                    map.put("id", TextUtils.isEmpty(item_bean.getContent_id()) ? item_bean.getData_id() : item_bean.getContent_id());
                    Go2Util.goTo(mContext, Go2Util.join(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id(), "", map), item_bean.getOutlink(), "", null);
                }else if ("video".equals(item_bean.getApp_uniqueid())){
                    map.put("id", TextUtils.isEmpty(item_bean.getContent_id()) ? item_bean.getData_id() : item_bean.getContent_id());
                    // tv_play is "1" only when the resolved module is literally tv_play, otherwise
                    // "0".
                    map.put("tv_play", "tv_play".equals(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id()) ? "1" : "0");
                    // A non-empty special outlink wins and is opened with an empty route, skipping
                    // the module join.
                    if (TextUtils.isEmpty(extraBean.getSpecial_outlink())){
                        Go2Util.goTo(mContext, Go2Util.join(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id(), "", map), item_bean.getOutlink(), "", null);
                    }else {
                        Go2Util.goTo(mContext, "", extraBean.getSpecial_outlink(), "", null);
                    }
                }else if ("wzxc".equals(item_bean.getApp_uniqueid())){
                    map.put("id", TextUtils.isEmpty(item_bean.getContent_id()) ? item_bean.getData_id() : item_bean.getContent_id());
                    // wzxc always routes to the ModSpotStyle7LiveDetail2 style of the resolved
                    // module and uses the extra's outlink instead of the bean's.
                    Go2Util.goTo(mContext, Go2Util.join(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id(), "ModSpotStyle7LiveDetail2", map), extraBean.getOutLink(), "", null);
                }
            }
        } else {
            // For non-cloud items a "video" module id is routed as "vod"; the bean itself keeps
            // its original module id.
            String module_id = item_bean.getModule_id();
            if (!TextUtils.isEmpty(module_id) && TextUtils.equals(module_id, "video"))
                module_id = "vod";
            // The id travels twice: once in the joined route map and once in the bundle handed to
            // goTo.
            Map<String, String> map = new HashMap<>();
            map.put("id", item_bean.getContent_id());
            Bundle bundle = new Bundle();
            bundle.putString("id", item_bean.getContent_id());
            Go2Util.goTo(mContext, Go2Util.join(module_id, "", map), item_bean.getOutlink(), "", bundle);
        }
    }

    public String getFormatTime(FavorBean bean){
        String time = "";
        try {
            // Nothing is formatted unless create_time is non-empty, yet the value shown is
            // update_time. A 10-character value is taken as seconds and gets "000" appended to
            // become milliseconds; other lengths go to toLong unchanged.
            if(!TextUtils.isEmpty(bean.getCreate_time())) {
                time = bean.getUpdate_time();
                if (!TextUtils.isEmpty(time) && time.length() == 10) {
                    time = bean.getUpdate_time() + "000";
                }
                time = DataConvertUtil.timestampToString(ConvertUtils.toLong(time), "yyyy-MM-dd HH:mm");
            }
        }catch (Exception e){}
        return getResources().getString(R.string.ucenter_store_time) + time;
    }

    public void setVideoListener(OnClickListener onClickListener, int position) {

    }
}
