/*
 * Shows a swipeable carousel of child items inside a mixed list row. Each page is sized from the
 * screen width, and the pager shifts so the first and last pages sit near the edges while middle
 * pages are centred. init builds the views and adapter once, in the constructor. setData passes
 * the child list to the adapter only when the serialized item differs from the last one seen, and
 * setModuleData forwards module settings to the adapter. Touch handling keeps the parent from
 * taking horizontal swipes until vertical movement clearly dominates. Tapping a page opens that
 * item's detail and marks the row as read.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.MixListPagerAdapter;
import com.zenbefen.android.factory.adapter.MixListZoomOutPageTransformer;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复合列表 轮播图
 */

public class ItemView48 extends BaseItemView {


    private ViewPager mix_viewpager;
    private LinearLayout mix_viewpager_container;
    private MixListPagerAdapter adapter;
    private String styleListKey;
    /**
     * pageMargin is the gap between pages; (pageMargin + pageDistance) on each side is the screen
     * width left outside the pager so neighbouring pages can peek in.
     */
    private int pageMargin = SizeUtils.dp2px(6.0F), pageDistance = SizeUtils.dp2px(38.0F), leftRightMargin = SizeUtils.dp2px(12);
    /**
     * Hold the ACTION_DOWN point, so every move is measured from where the gesture started, not
     * from the previous move event.
     */
    private float previousX = 0, previousY = 0;

    public ItemView48(Context context) {
        super(context);
        init();
        default_sideDistance = 0;
    }

    public static ItemView48 getInstance(Context context) {
        return new ItemView48(context);
    }

    /**
     * 解决左右手势和上下手势的冲突问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no parent there is nobody to stop intercepting, so dispatch normally.
        if (getParent() == null) {
            return super.dispatchTouchEvent(ev);
        }
        float curX = ev.getX();
        float curY = ev.getY();
        // Every event first forbids the parent from intercepting, so a horizontal drag stays with
        // the pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                previousX = curX;
                previousY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                final float xDistance = Math.abs(curX - previousX), yDistance = Math.abs(curY - previousY);
                // Example: a drag of 10 px sideways and 60 px down gives 60 >= 50, so the parent
                // may take over and scroll the list.
                if (yDistance >= 40 + xDistance) { //纵向滑动明显时让父页面消费触摸事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            // ACTION_MOVE falls through to this break, so there is no extra work after the check.
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_48, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        // Example: if pageMargin and pageDistance come to 18 and 114 px on a 1080 px screen, width
        // = 1080 - 264 = 816 and height = 816 * 161 / 287 = 457.
        int width = Variable.WIDTH - (pageMargin + pageDistance) * 2;
        int height = width * 161 / 287;
        mix_viewpager = (ViewPager) view.findViewById(R.id.mix_viewpager);
        mix_viewpager_container = (LinearLayout) view.findViewById(R.id.mix_viewpager_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Children are not clipped, so neighbouring pages and the transformer's scaled pages stay
        // visible outside the pager's own bounds.
        mix_viewpager.setClipChildren(false);
        mix_viewpager_container.setClipChildren(false);
        mix_viewpager.setLayoutParams(params);
        adapter = new MixListPagerAdapter(context, width, height);
        mix_viewpager.setAdapter(adapter);
        mix_viewpager.setPageTransformer(true, new MixListZoomOutPageTransformer());
        mix_viewpager.setOffscreenPageLimit(3);
        mix_viewpager.setPageMargin(pageMargin);
        mix_viewpager_container.setGravity(Gravity.LEFT);
        // params is the object already given to the pager, so this margin applies at its first
        // layout; the page listener changes the same object and sets it again.
        params.leftMargin = leftRightMargin;
        // Touches on the wider container are forwarded to the pager, so a swipe in the peeking
        // margins still turns pages.
        mix_viewpager_container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mix_viewpager.dispatchTouchEvent(event);
            }
        });
        mix_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Example, with the 18 and 114 px values and a 36 px leftRightMargin: the last
                // page gets a left margin of 264 - 36 = 228, which pushes it toward the right
                // edge. With a single page, position 0 matches first.
                if (position == 0) {
                    mix_viewpager_container.setGravity(Gravity.LEFT);
                    params.leftMargin = leftRightMargin;
                } else if (position == adapter.getCount() - 1) {
                    mix_viewpager_container.setGravity(Gravity.LEFT);
                    params.leftMargin = (pageMargin + pageDistance) * 2 - leftRightMargin;
                } else {
                    mix_viewpager_container.setGravity(Gravity.CENTER);
                    params.leftMargin = 0;
                }
                // Setting the mutated params again makes the new gravity and margin take effect.
                mix_viewpager.setLayoutParams(params);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.setOnItemClickListener(new MixListPagerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(NewsBean itemBaseBean) {
                // The id, title and content_fromid are joined with the module id into the link;
                // outlink and the module's sign are passed alongside it.
                Map<String, String> map = new HashMap<>();
                map.put("id", itemBaseBean.getId());
                map.put("title", itemBaseBean.getTitle());
                map.put("content_fromid", itemBaseBean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("sign_of_draft", module_data.get("sign"));
                Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", bundle);
                setReaded();
            }
        });

    }

    @Override
    public void setListener(ListViewHolder holder) {

    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // The whole item serialized to JSON is the change key, so binding the same data again
        // skips the adapter. A null or empty child list still updates the key but leaves the
        // adapter's old items.
        String key = JsonUtil.getJsonString(data);
        if (!TextUtils.equals(styleListKey, key)) {
            styleListKey = key;
            List<ItemBaseBean> itemBeans = data.getChild_list_datas();
            if (adapter != null && itemBeans != null && itemBeans.size() > 0) {
                adapter.setItemBeans(itemBeans);
            }
        }
    }

    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
        super.setModuleData(module_data, listStyle_data);
        if (adapter != null) {
            adapter.setModuleData(module_data);
        }
    }
}
