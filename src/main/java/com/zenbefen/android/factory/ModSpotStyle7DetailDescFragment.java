/*
 * Shows a spot's brief text and, unless its time status is 1 or 2, a start-time notice with a
 * reminder toggle. The SpotBean arrives through the constructor, not the arguments. A fragment
 * built with the no-arg constructor therefore has no bean, and setDataToView then uses an empty
 * one. getContentView inflates the layout, reads the id, binds the views and fills them, in that
 * order. The toggle requires a user token; it calls SpotUtil.setSpotNoticeRemind with the current
 * state and repaints the icon from the callback.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listener.SpotRemindListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class ModSpotStyle7DetailDescFragment extends BaseSimpleFragment {

    private TextView spot7_detail_des_content_tv;
    private TextView spot7_detail_des_notice_time_tv;
    private ImageView spot7_detail_des_notice_remind_iv;

    private String detailId;
    /**
     * Current reminder state: it is set from is_open_remind, passed to setSpotNoticeRemind, and
     * replaced by the callback's result.
     */
    private boolean spot7_statue_remind = false;
    private SpotBean spotBean;


    /**
     * Only sign and id go into the arguments bundle; the bean is held in a field.
     */
    public static final ModSpotStyle7DetailDescFragment newInstance(String sign, String id, SpotBean spotBean) {
        ModSpotStyle7DetailDescFragment modSpotStyle7DetailDescFragment = new ModSpotStyle7DetailDescFragment(spotBean);
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        modSpotStyle7DetailDescFragment.setArguments(bundle);
        return modSpotStyle7DetailDescFragment;
    }

    public ModSpotStyle7DetailDescFragment() {
    }

    public ModSpotStyle7DetailDescFragment(SpotBean spotBean) {
        this.spotBean = spotBean;
    }

    @Override
    protected View getContentView(LayoutInflater mLayoutInflater) {
        mContentView = mLayoutInflater.inflate(R.layout.spot7_detail_desc_layout, null);
        // An empty string is used when no id argument was given; this is the id sent with the
        // remind request.
        detailId = getArguments().getString("id", "");
        initView();
        setDataToView();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        spot7_detail_des_content_tv = (TextView) mContentView.findViewById(R.id.spot7_detail_des_content_tv);
        spot7_detail_des_notice_time_tv = (TextView) mContentView.findViewById(R.id.spot7_detail_des_notice_time_tv);
        spot7_detail_des_notice_remind_iv = (ImageView) mContentView.findViewById(R.id.spot7_detail_des_notice_remind_iv);

    }

    /**
     * Uses the view fields, so initView must run first; a null bean is replaced by an empty
     * SpotBean so the getters below can be called.
     */
    public void setDataToView() {
        if (spotBean == null) {
            spotBean = new SpotBean();
        }

        if (!Util.isEmpty(spotBean.getBrief())) {
            spot7_detail_des_content_tv.setText(spotBean.getBrief());
        }

        // time status 1 and 2 show no start-time notice
        if (spotBean.getTime_status() != 1 && spotBean.getTime_status() != 2) {
            spot7_detail_des_notice_time_tv.setVisibility(View.VISIBLE);
            spot7_detail_des_notice_remind_iv.setVisibility(View.VISIBLE);
            spot7_detail_des_notice_time_tv.setText(mContext.getResources().getString(R.string.spot7_detail_des_notice_start,
                    getNoticeStartTime(spotBean.getStart_time())));
            // Only an is_open_remind value of 1 counts as on and shows the cancel icon; any other
            // value shows the open icon.
            if (spotBean.getIs_open_remind() == 1) {
                spot7_statue_remind = true;
                spot7_detail_des_notice_remind_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.spot7_statue_cancel_remind));
            } else {
                spot7_statue_remind = false;
                spot7_detail_des_notice_remind_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.spot7_statue_open_remind));
            }


            spot7_detail_des_notice_remind_iv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        CustomToast.showToast(mContext, R.string.spot_live_login, 100);
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    } else {

                        String remindurl = ConfigureUtils.getUrl(api_data, "spot_notice_remind");
                        // Sends the current state and start time; the new state arrives only
                        // through setRemindStatue, which updates both the field and the icon.
                        SpotUtil.setSpotNoticeRemind(mContext, remindurl, detailId, spot7_statue_remind, spotBean.getStart_time(),
                                new SpotRemindListener() {
                                    @Override
                                    public void setRemindStatue(boolean remind_statue) {
                                        spot7_statue_remind = remind_statue;
                                        if (spot7_statue_remind) {
                                            spot7_detail_des_notice_remind_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.spot7_statue_cancel_remind));
                                        } else {
                                            spot7_detail_des_notice_remind_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.spot7_statue_open_remind));
                                        }
                                    }
                                });
                    }
                }
            });
        }

    }

    /**
     * Treats dateStr as epoch seconds, multiplies by 1000 to get milliseconds, and formats it as
     * "MM月dd日 HH:mm" in the default time zone. Empty input returns "", and a non-numeric string
     * throws NumberFormatException, which is swallowed, so it also returns "".
     */
    public String getNoticeStartTime(String dateStr) {
        String dateResult = "";
        if (Util.isEmpty(dateStr)) return dateResult;
        try {
            long starttime = Long.parseLong(dateStr) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            dateResult = sdf.format(new Date(starttime));
        } catch (Exception e) {
        }
        return dateResult;
    }


}
