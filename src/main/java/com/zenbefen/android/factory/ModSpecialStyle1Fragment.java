/*
 * Shows a list of special-topic entries under an auto-rotating picture header, both filled from
 * one paged API response. getContentView builds the list layout and header, onStart triggers the
 * first load, and onLoadMore first shows any cached page for the request URL, then fetches from
 * the network, caches refresh responses and feeds list items into MyAdapter and slide images into
 * createHeaderViews. createHeaderViews rebuilds the pager pages and calls change, which starts a
 * Timer whose ticks go through timerHandler to advance the pager, while scrollPoint redraws the
 * dot cursor and title. Taps on rows or slides open the detail target named by SPECIALDETAIL with
 * the entry's id and title.
 */
package com.zenbefen.android.factory;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.mixlist.ItemView31;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ModSpecialStyle1Fragment extends BaseSimpleFragment implements DataLoadListener, ModuleBackEvent {

    /**
     * Page size sent as count on every request; a response with at least this many items
     * re-enables pull-to-load-more.
     */
    public static final int DETAULT_COUNT = 10;//默认请求数

    private ListViewLayout listViewLayout;
    private MyAdapter adapter;
    private RelativeLayout mContentView;
	/**
	 * Set to true once a network success response has been handled, even when parsing fails, so
	 * onStart does not reload; after only errors it stays false and the next onStart requests
	 * again.
	 */
	private boolean dataIsInView = false;
    /**
     * Static, so it is shared by every instance; getContentView overwrites it from the
     * jumpIdentification attribute, falling back to ModSpecialStyle1Detail1.
     */
    private static String SPECIALDETAIL = "ModSpecialStyle1Fragment";
    private Map<String, String> list_data;

    private View mHeaderView;
    private ViewPager mPicViewPager;
    private TextView mCursorTextView;
    private TextView mHeaderTitle;
    private RelativeLayout header_layout;
    private Timer timer;
    /**
     * One page view per slide, rebuilt by createHeaderViews and served to the pager by
     * IndexPagerAdapter.
     */
    private List<View> mPicViews = new ArrayList<View>();
    /**
     * Current pager position; kept across header rebuilds so a refresh reopens the same slide.
     */
    private int index = 0;
    /**
     * Slides last shown, read by scrollPoint to show the title of the selected page.
     */
    private List<Summary> header_items;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);

        // Height reserved below the list: taken from the BottomHeight argument, else from
        // menuActualHeight, then menuHeight, then 0 in the configuration, except for the
        // more-module, which keeps 0.
        int menuHight = 0;//底部菜单高度，未传入且不是更多模块时取配置的菜单高度
        if (getArguments() != null) {
            menuHight = getArguments().getInt("BottomHeight");
        }
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        // The menu height is converted with Util.toDip before being passed as the layout's last
        // argument.
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listViewLayout.setListLoadCall(this);
        // Must follow the ListViewLayout creation because the header is added to its list view,
        // and precedes setAdapter, which older ListView versions require for header views.
        initHeader();
        adapter = new MyAdapter();
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Loading more stays off until a response returns a full page.
        listViewLayout.getListView().setPullLoadEnable(false);
        mContentView.addView(listViewLayout, 0);
        SPECIALDETAIL = ConfigureUtils.getMultiValue(module_data, "attrs/jumpIdentification", "ModSpecialStyle1Detail1");
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the first page only until a network response has been shown; coming back to the
        // fragment after that keeps the current list.
        if (!dataIsInView) {
            onLoadMore(listViewLayout, true);
        }
        if (mContentView != null){
            ConfigureUtils.addIngoreView(mContentView);
        }

    }

    @Override
    public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
        // The callback fills this local adapter taken from the requesting list, not the field.
        final MyAdapter adapter = (MyAdapter) xListLayout.getAdapter();
        // Refresh always starts at offset 0; loading more continues after the rows already shown,
        // e.g. offset 10 after one full page, 20 after two.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "special") + "&count=" + DETAULT_COUNT + "&offset=" + offset;
        // On a refresh of an empty list, the response cached under the same URL is shown at once
        // so the screen is not blank while the request runs; parse errors are only printed.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<SpecialBean> initData = null;
                try {
                    SpecialSlideBean specialSlideBean = SpecialListJsonUtil.getSpecialList(bean.getData());
                    if (specialSlideBean != null) {
                        initData = specialSlideBean.getList();
                        createHeaderViews(specialSlideBean.getSlideImgs());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                if (initData != null) {
                    adapter.appendData(initData);
                }
                xListLayout.setRefreshTime(bean.getSave_time());
            }
        }



        DataRequestUtil.getInstance(BaseApplication.getInstance()).
                request(url, new HGLNet.SuccessResponseListener() {
                            @Override
                            public void successResponse(String response) {
                                try {
                                    if (ValidateHelper.isValidData(mActivity, response)) {
                                        if (isRefresh) {
                                            // Only refresh responses are cached, keyed by the full
                                            // URL with offset 0, which is what the cache lookup
                                            // above reads.
                                            Util.save(fdb, DBListBean.class, response, url);
                                        }
                                        SpecialSlideBean specialSlideBean = SpecialListJsonUtil.getSpecialList(response);
                                        ArrayList<SpecialBean> specialList = null;
                                        if (specialSlideBean != null) {
                                            specialList = specialSlideBean.getList();
                                            createHeaderViews(specialSlideBean.getSlideImgs());
                                        } else {
                                            // Returning here still runs the finally block, so the
                                            // list is shown and dataIsInView becomes true.
                                            return;
                                        }

                                        // An empty page turns loading more off; the no-more-data
                                        // toast only shows for load-more, and on refresh the rows
                                        // already shown, such as cached ones, are kept.
                                        if (specialList.size() == 0) {
                                            if (!isRefresh) {
                                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                            }
                                            listViewLayout.getListView().setPullLoadEnable(false);
                                        } else {
                                            if (isRefresh) {
                                                // Cached rows are replaced only once fresh data has
                                                // arrived; clearData does not notify, the following
                                                // appendData does.
                                                adapter.clearData();
                                                xListLayout.updateRefreshTime();
                                            }
                                            adapter.appendData(specialList);
                                            xListLayout.setRefreshTime("" + System.currentTimeMillis());
                                            // A short page, e.g. 7 of 10, means the end was
                                            // reached, so loading more is turned off.
                                            listViewLayout.getListView().setPullLoadEnable(specialList.size() >= DETAULT_COUNT ? true : false);
                                        }

                                    }
                                } catch (Exception e) {
                                } finally {
                                    //关闭loading框
                                    dataIsInView = true;
                                    // Runs after success, parse failure or a null result, ending
                                    // the loading state; the error listener does not reach here.
                                    listViewLayout.showData(true);
                                }
                            }
                        },
                        new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String ex) {
                                // Nothing else changes on failure, so dataIsInView keeps its
                                // value.
                                ValidateHelper.showFailureError(mActivity, ex);
                            }
                        }
                );

    }


    /**
     * Holds the SpecialBean rows in the inherited items list and renders each as an ItemView31;
     * appendData notifies the list, clearData does not.
     */
    private class MyAdapter extends DataListAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void appendData(ArrayList data) {
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            items.clear();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BaseItemView itemView = (BaseItemView) convertView;
            ListViewHolder holder;
            // A new row view is configured once with style 31, the module data and list_data, and
            // its holder is kept in the view tag; a recycled view reuses that holder.
            if (convertView == null) {
                itemView = ItemView31.getInstance(mContext);
                holder = new ListViewHolder(itemView);
                itemView.setCssid("31");
                itemView.initView(holder, itemView, fdb);
                itemView.setModuleData(module_data, list_data);
                itemView.setImageSize();
                itemView.resetView(holder, itemView);
                itemView.setTag(holder);
            } else {
                holder = (ListViewHolder) itemView.getTag();
            }

            itemView.setData(holder, (ItemBaseBean) items.get(position));
            // The listener is replaced on each bind so a recycled view opens the bean at its
            // current position, read through the fragment's adapter field.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpecialBean bean = (SpecialBean) adapter.getItem(position);
                    Map<String, String> params = new HashMap<>();
                    params.put("id", bean.getId());
                    params.put("title", bean.getTitle());
                    // Opens the detail target joined from the module sign and SPECIALDETAIL,
                    // carrying the special's id and title.
                    Go2Util.goTo(mContext, Go2Util.join(sign, SPECIALDETAIL, params),
                            "", "", null);
                }
            });

            return itemView;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the auto-scroll timer so no more messages are posted to timerHandler after the
        // fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mContentView != null) {
            ConfigureUtils.removeIngoreView(mContentView);
        }
    }

    private void initHeader() {
        // Pager height is 0.487 of the screen width, e.g. 1080 wide gives 525 after truncating
        // 525.96; the subtracted term is zero, so the width is the full Variable.WIDTH.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (Variable.WIDTH - Variable.DESITY * 0),
                (int) ((Variable.WIDTH - Variable.DESITY * 0) * 0.487f));
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.vote_header_layout, null);
        mPicViewPager = (ViewPager) mHeaderView.findViewById(R.id.imgViewPager);
        mPicViewPager.setLayoutParams(lp);
        mCursorTextView = (TextView) mHeaderView.findViewById(R.id.cursor_point);
        mHeaderTitle = (TextView) mHeaderView.findViewById(R.id.title);
        header_layout = (RelativeLayout) mHeaderView.findViewById(R.id.pager_layout);
        listViewLayout.getListView().addHeaderView(mHeaderView);
    }

    private void createHeaderViews(final List<Summary> imgUrls) {
        // With no slides the header area is hidden and the pager and timer are left as they were.
        if (imgUrls == null || imgUrls.size() == 0) {
            if (header_layout.getVisibility() == View.VISIBLE) {
                header_layout.setVisibility(View.GONE);
            }
            return;
        }
        if (header_layout.getVisibility() == View.GONE) {
            header_layout.setVisibility(View.VISIBLE);
        }
        header_items = imgUrls;
        // Pages are rebuilt from scratch on every call, including once for the cached response and
        // again for the network one.
        mPicViews.clear();
        int size = imgUrls.size();
        for (int i = 0; i < size; i++) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.news_header_item_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.header_img);
            // Images are requested at the screen width and 0.486 of it, close to the pager's 0.487
            // ratio.
            ImageLoaderUtil.loadingImg(mContext, imgUrls.get(i).getContent(), imageView, Variable.WIDTH, (int) (Variable.WIDTH * 0.486));
            mPicViews.add(view);
            // The slide is stored on the image so its click listener knows what to open.
            imageView.setTag(imgUrls.get(i));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Summary summary = (Summary) v.getTag();
                    if (summary != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("id", summary.getId());
                        params.put("title", summary.getTitle());
                        Go2Util.goTo(mContext, Go2Util.join(sign, SPECIALDETAIL, params), "", "", null);
                    }
                }
            });
        }
        mPicViewPager.setAdapter(new IndexPagerAdapter());
        mPicViewPager.setCurrentItem(index);
        scrollPoint(index);
        // Restarts the auto-scroll with the new slide count; it is also restarted on every page
        // change, so a manual swipe delays the next automatic move by the full 3 seconds.
        change(imgUrls.size());
        // 设置一个监听器，当ViewPager中的页面改变时调用
        mPicViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                index = position;
                scrollPoint(index);
                change(imgUrls.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Any earlier timer is cancelled first so only one schedule runs; the new one fires after 3
     * seconds and then every 5 seconds.
     */
    private void change(final int listSize) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts a message, with the slide count as
                // its what value, and the handler moves the pager.
                timerHandler.sendEmptyMessage(listSize);
            }
        }, 3000, 5000);
    }

    /**
     * Created with the thread that builds the fragment, so handleMessage runs on that thread's
     * looper, where the views can be changed.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int size = msg.what;
            int index = mPicViewPager.getCurrentItem();
            try {
                // Moves to the next slide and wraps, e.g. with 4 slides page 3 goes to 0; change
                // is only called with at least one slide, so the count here is never 0.
                mPicViewPager.setCurrentItem((index + 1) % (size), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private void scrollPoint(int new_position) {
        // Selected dot colour comes from button_backgroundcolor, defaulting to #2f8dd4; the others
        // are white.
        String but_color = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#2f8dd4");
        StringBuilder builder = new StringBuilder();
        // One dot per page, e.g. 3 pages at position 1 gives white, coloured, white.
        for (int i = 0; i < mPicViews.size(); i++) {
            builder.append("<font color='" + (new_position == i ? but_color : "#ffffff") + "'>\u25cf </font>");
        }
        mCursorTextView.setText(Html.fromHtml(builder.toString()));
        if (header_items != null && header_items.size() > 0) {
            // Reads the title at new_position, which lies within header_items while the pager and
            // header_items come from the same list.
            mHeaderTitle.setText(header_items.get(new_position).getTitle());
        }
    }

    /**
     * Serves the prebuilt views in mPicViews rather than creating pages, so each view is added and
     * removed, never recreated.
     */
    private class IndexPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Positions past the current list, left over after a rebuild with fewer slides, remove
            // the view the pager passed in.
            if (position < mPicViews.size()) {
                container.removeView(mPicViews.get(position));
            } else {
                container.removeView((View) object);
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View v = mPicViews.get(position);
            // A view still attached elsewhere is not added again, since a view can have only one
            // parent; that case is only logged.
            if (v.getParent() != null) {
                Log.e("debug", "v.getParent():" + v.getParent().getClass().getSimpleName());
            } else {
                container.addView(v, 0);
            }
            return v;
        }
    }
}
