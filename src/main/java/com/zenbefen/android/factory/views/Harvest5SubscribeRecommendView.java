/*
 * Shows a horizontally scrolling strip of subscribe recommendations with a "more" entry. The
 * constructor reads the more link from module data and inflates the layout, and assignView then
 * wires the RecyclerView to its adapter and attaches the click listener. The adapter therefore
 * exists before any public method runs. updateData and setSubscribeCallBack pass their arguments
 * straight to the adapter, and showTopPosImage swaps the text heading for an image.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeRecommendAdapter;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.ArrayList;
import java.util.Map;

public class Harvest5SubscribeRecommendView extends LinearLayout {

    private Context context;
    private ArrayList<SubscribeBean> mList;
    private boolean showTopPosImage;
    private String sign;
    private Map<String, String> module_data;
    private final String mMoreOutLink;

    private ModHarvestStyle5SubscribeRecommendAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView recomment_subscribe;
    private LinearLayout subscribe_more;
    private ImageView recomment_subscribe_img;
    private RelativeLayout parent_layout;

    public Harvest5SubscribeRecommendView(Context context, Map<String, String> module_data, String sign) {
        super(context);
        this.context = context;
        this.sign = sign;
        this.module_data = module_data;
        // Read once here, so later changes to module data do not affect it; a missing attribute
        // yields an empty link that is still passed on click.
        mMoreOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/mySubscribeMoreOutlink", "");
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.harvest5_subscribe_recommend_layout, null);
        addView(view);
        assignView(view);
    }

    public void showTopPosImage(boolean showTopPosImage) {
        this.showTopPosImage = showTopPosImage;
        // Only switching on has an effect; passing false stores the flag but does not restore the
        // text, padding or background.
        if (this.showTopPosImage && recomment_subscribe != null && recomment_subscribe_img != null) {
            recomment_subscribe.setVisibility(View.GONE);
            recomment_subscribe_img.setVisibility(View.VISIBLE);
            parent_layout.setPadding(0, 0, 0, 0);
            parent_layout.setBackgroundColor(Color.WHITE);
        }
    }


    private void assignView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.subscribe_recycler);
        recomment_subscribe = (TextView) view.findViewById(R.id.recomment_subscribe);
        subscribe_more = (LinearLayout) view.findViewById(R.id.subscribe_more);
        recomment_subscribe_img = (ImageView) view.findViewById(R.id.recomment_subscribe_img);
        parent_layout = (RelativeLayout) view.findViewById(R.id.parent_layout);
        // Horizontal and not reversed; nested scrolling is turned off below, so the strip does not
        // pass scroll events to a scrolling parent.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives the sign and this class's fully qualified name.
        mAdapter = new ModHarvestStyle5SubscribeRecommendAdapter(context, sign, getClass().getName());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        setLinstener();
    }

    private void setLinstener() {
        subscribe_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the configured link using the clicked view's context, with the other
                // arguments empty or null.
                Go2Util.goTo(v.getContext(), "", mMoreOutLink, "", null);
            }
        });
    }

    public void setSubscribeCallBack(DoNextListener doNextListener) {
        mAdapter.setSubscribeCallBack(doNextListener);
    }

    public void updateData(ArrayList<SubscribeBean> List) {
        // The list reference is kept and handed to the adapter as is, with no copy made here.
        this.mList = List;
        mAdapter.setData(mList);
    }
}
