/*
 * Shows a horizontally paging image banner that advances on its own and wraps around. resetView
 * sizes each page from config and screen width. setData builds one inflated image view per child
 * bean and hands them to the inner pager adapter, padded with copies of the last and first items
 * so a page-change listener can jump silently from a copy to its real twin. While more than one
 * page exists, a scheduled task posts a one-page advance to the UI thread every three seconds.
 * initView must run before setData, because setData uses the pager and adapter it creates.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

/**
 * banner轮播模块
 */
public class ItemView54 extends BaseItemView {
    public static ItemView54 getInstance(Context context) {
        return new ItemView54(context);
    }

    private ViewPager viewPager;
    /**
     * Gap between pages, from the pageMargin config (default 8) passed through Util.toDip;
     * computed in resetView.
     */
    private int pageMargin;
    /**
     * Right margin that fills the row after the left margin, the page gap and one page width, so
     * the pager itself is only one page wide.
     */
    private int pageRightMargin;
    private int itemLeftMargin;
    private LinearLayout itemLayout;
    private View54PagerAdapter adapter;
    /**
     * Page views built by the last setData; the adapter holds this same list, and its size decides
     * whether the wrap-around listener and the timer are set up.
     */
    private List<View> views;
    /**
     * Auto-advance timer; null when stopped, which setPageStart checks before scheduling a new
     * one.
     */
    private ScheduledExecutorService scheduledExecutorService;

    public ItemView54(Context context) {
        super(context);
        // The banner draws edge to edge, so the base class's default outer and inner distances are
        // zeroed before init runs.
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_out_bottomDiatance = 0;
        default_sideDistance = 0;
        default_topDistance = 0;

        init();
    }

    private void init() {
        itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_54, null);
        addView(itemLayout);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        viewPager = (ViewPager) convertView.findViewById(R.id.content_viewpager);
        // Keeps up to three pages on each side of the current one attached, so the prebuilt views
        // are not removed and re-added as the banner moves.
        viewPager.setOffscreenPageLimit(3);
        // pageMargin holds whatever resetView last computed, or zero before its first run;
        // resetLayoutParams applies it again after data arrives.
        viewPager.setPageMargin(pageMargin);
        adapter = new View54PagerAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        String imgWidthRadio = getConfigData("imageWidthAsScreenRatio","");
        String imgHeightRadio = getConfigData("imageHeightAsWidthRatio","");

        // Width is the configured fraction of screen width, else 244/375 of it; on a 375-wide
        // screen the default gives 375*244/375 = 244.
        if(!TextUtils.isEmpty(imgWidthRadio)) {
            index_pic_width = (int)(ConvertUtils.toFloat(imgWidthRadio)*Variable.WIDTH);
        }else{
            index_pic_width = Variable.WIDTH*244/375;//图片宽度约为屏幕宽度的0.65
        }
        if(!TextUtils.isEmpty(imgHeightRadio)) {
            // Height is the width divided by the configured ratio; without one it is width*0.3,
            // e.g. 244*0.3 = 73.2, truncated to 73.
            index_pic_height = (int)(index_pic_width/ConvertUtils.toFloat(imgHeightRadio));
        }else{
            index_pic_height = (int) (index_pic_width*0.3);//图片高度为宽度的0.3
        }
        pageMargin = Util.toDip(ConvertUtils.toInt(getConfigData("pageMargin","8"),8));
        itemLeftMargin = outSideDistance;  //页面左边距=外边距
        // What is left of the row after the left margin, the page gap and one page; e.g. 375 - 0 -
        // 16 - 244 = 115 when the outer distance is 0 and the gap converts to 16.
        pageRightMargin =  Variable.WIDTH-itemLeftMargin-pageMargin-index_pic_width;
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);

        setListDataToView(bean.getChild_list_datas());
    }

    private void setListDataToView(List childsData) {
        if (childsData != null) {
            // A fresh list on each call, so the adapter's old pages are dropped once it receives
            // this one.
            views = new ArrayList<>();

            // Copies the children so the padding below does not change the bean's own list.
            final List<ItemBaseBean> dataList = new ArrayList<>();
            dataList.addAll(childsData);

            if (dataList.size() > 0) {
                int mCount = dataList.size();
                //若图片数量大于1，则数据首尾各再插入最后一个和第一个图片。
                if (mCount > 1) {
                    // After the last item is inserted at index 0, index 1 holds the original first
                    // item; e.g. [A, B, C] becomes [C, A, B, C, A].
                    dataList.add(0, dataList.get(dataList.size() - 1));
                    dataList.add(dataList.get(1));
                }else {
                    // A single image takes the whole screen width and gets no padding copies.
                    index_pic_width = Variable.WIDTH;
                }

                // Only reached with a non-empty list, so mCount is either 1 or the original size
                // plus the two copies, e.g. 3 + 2 = 5.
                if (mCount != 1) {
                    mCount = mCount + 2;
                }
                for (int i = 0; i < mCount; i++) {
                    final ItemBaseBean item = dataList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.view_54_list_item,null);
                    ImageView indexpic = (ImageView) view.findViewById(R.id.view_54_indexpic);
                    loadIndexPic(indexpic, item.getImgUrl());

                    // Each page, the padding copies included, opens its own bean when tapped.
                    indexpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemGoto(item);
                        }
                    });

                    views.add(view);
                }
            }
            adapter.appendData(views);
            // Starts on index 1, which is the first real item once the list is padded.
            viewPager.setCurrentItem(1, false);
            setPageStart(context);
            resetLayoutParams();
        }
    }

    private void resetLayoutParams(){
        if (views.size()>1) {
            // With several pages the pager is one image wide and the rest of the row becomes its
            // right margin, while the outer layout takes the left margin.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(index_pic_width, index_pic_height);
            itemParams.rightMargin = pageRightMargin;
            itemParams.leftMargin = 0;
            viewPager.setLayoutParams(itemParams);
            viewPager.setPageMargin(pageMargin);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = itemLeftMargin;
                layoutParams.rightMargin = 0;
            }



            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Index 0 is a copy of the last item and count-1 a copy of the first, so when
                    // idle or when a drag starts the pager jumps without animation to the real
                    // item; with count 5, index 0 goes to 3 and index 4 goes to 1.
                    int count = adapter.getCount();
                    int currentPosition = viewPager.getCurrentItem();
                    switch (state) {
                        // 空闲状态
                        case ViewPager.SCROLL_STATE_IDLE:
                            // 当视图在第一个时，将页面号设置为图片的最后一张。
                            if (currentPosition == 0) {
                                viewPager.setCurrentItem(count - 2, false);
                            } else if (currentPosition == count - 1) {
                                viewPager.setCurrentItem(1, false);
                            }
                            break;
                        // 正在滑动
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // 当视图在第一个时，将页面号设置为图片的最后一张。
                            if (currentPosition == 0) {
                                viewPager.setCurrentItem(count - 2, false);
                            } else if (currentPosition == count - 1) {
                                viewPager.setCurrentItem(1, false);
                            }
                            break;
                        // 正在自动滑向目标页
                        case ViewPager.SCROLL_STATE_SETTLING:

                            break;

                        default:
                            break;
                    }

                }
            });

        }else{
            // A single page is only sized; it gets no margins and no wrap-around listener.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(index_pic_width, index_pic_height);
            viewPager.setLayoutParams(params);
        }
    }

    /**
     * Serves the prebuilt page views by position; it attaches and detaches them but never inflates
     * any.
     */
    public class View54PagerAdapter extends PagerAdapter {

        private List<View> mImageViews = new ArrayList<>();

        public void appendData(List imageViews) {
            // Keeps the given list itself rather than a copy.
            mImageViews = imageViews;
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mImageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the
            // new list instead of keeping stale ones.
            return POSITION_NONE;
        }
    }

    /**
     * 开始轮播
     */
    public void setPageStart(Context mContext) {
        // Auto-advance runs only with more than one page and only when the context is an Activity,
        // since the task posts its work through Activity.runOnUiThread.
        if (views.size()>1) {
            // Stops any running timer first, so that repeated setData calls still leave at most
            // one timer from this method.
            setPageStop();
            if (scheduledExecutorService == null && mContext instanceof Activity) {
                // First tick after 3000 ms, then one every 3000 ms.
                scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new MyTimeTask(mContext),3000L,3000L);
            }
        }

    }

    /**
     * 结束轮播
     */
    public void setPageStop() {
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
        }
    }

    private class MyTimeTask implements Runnable {
        private Context context;
        private MyTimeTask(Context mContext) {
            context = mContext;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (views!=null && views.size()>0) {
                        // Moves one page forward with animation; when that lands on the end copy,
                        // the page-change listener snaps back to index 1.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
            });
        }
    }

}
