/*
 * Shows a video column's detail screen: an optional header with the column's picture, title and
 * brief, above a list of videos fetched page by page from the "vod" API for the column id.
 * getContentView builds the list once, registers this fragment as its load callback and calls
 * firstLoad only when a bean was given. onLoadMore fills an empty list from the cached response
 * for the same URL, then asks the network and saves refresh responses under that URL. A broadcast
 * receiver, registered with the view and unregistered in onDestroyView, and onResume both redraw
 * the list one second later. The action bar offers back and, when configured, sharing built from
 * the bean.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodDetailAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ModMixMediaStyle3FolderTextView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;

/**
 * 节目集-视频详情页
 */
public class ModMixMediaStyle3VodDetailVideoFragment extends BaseSimpleFragment implements DataLoadListener{

    /**
     * Column id, sent as column_id in every list request and as id in the shared link; the
     * no-argument constructor leaves it empty.
     */
    private String id_2;

    private ImageView mixmedia_vod_detail_topview_indeximage;
    private ModMixMediaStyle3FolderTextView mixmedia_vod_detail_topview_brief;
    private TextView mixmedia_vod_detail_topview_title;
    private LinearLayout mixmedia_vod_detail_topview_markerlayout;
    private TextView mixmedia_detail__list_header_mark;
    private TextView mixmedia_detail__list_header_text;

    private ModMixMediaStyle3VodDetailAdapter adapter;
    private ListViewLayout listViewLayout;

    /**
     * Read from attrs/showBrief (default "1"); decides whether the list gets the header view.
     */
    private boolean show_brief;
    /**
     * Leaves bean null, so no automatic first load, no title, no header content and share() does
     * nothing.
     */
    public ModMixMediaStyle3VodDetailVideoFragment() {
        super();
        this.id_2 = "";
        isShowStyleNew = false;
    }

    private VodBean bean;
    /**
     * The bean supplies the title, header content and share data, and being non-null starts the
     * first load.
     */
    public ModMixMediaStyle3VodDetailVideoFragment(String sign, String id, VodBean bean) {
        super();
        this.isShowStyleNew = false;
        this.sign = sign;
        this.id_2 = id;
        this.bean = bean;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The view tree is built once; later calls return the same tree.
        if (mContentView == null) {
            mContentView = new RelativeLayout(mContext);

            show_brief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBrief", "1"));

            if (show_brief){
                listViewLayout = new ListViewLayout(mContext, null, 0, SizeUtils.dp2px(15));
                listViewLayout.setHeaderView(getHeaderView());
            }else {
                listViewLayout = new ListViewLayout(mContext, null, SizeUtils.dp2px(10), SizeUtils.dp2px(15));
            }
            listViewLayout.setListLoadCall(this);
            // Load-more starts disabled; onLoadMore turns it back on only after a response brings
            // a full page.
            listViewLayout.getListView().setPullLoadEnable(false);
            // isShowStyleNew holds the attrs/isShowOneData value once getModuleData has run;
            // before that it is the false set by the constructors.
            adapter = new ModMixMediaStyle3VodDetailAdapter(mContext, module_data,isShowStyleNew);
            listViewLayout.setAdapter(adapter);
            ((ViewGroup)mContentView).addView(listViewLayout);

            // The receiver listens for "<package name>.media.state" and is created only together
            // with the view, so it is registered at most once per build.
            receiver = new AudioStateReceiver();
            IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".media.state");
            mContext.registerReceiver(receiver, filter);

            // Without a bean nothing is loaded automatically.
            if (bean != null){
                listViewLayout.firstLoad();
            }
        }
        // A reused view may still sit in an earlier container; adding a child that has a parent
        // throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if(parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }
    private boolean isShowStyleNew;
    @Override
    protected void getModuleData() {
        super.getModuleData();
        isShowStyleNew = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowOneData", "0"));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_selector);
        if (bean != null) {
            actionBar.setTitle(bean.getName());
        }

        // Sharing appears only when attrs/vodIsOpenShare is exactly "1"; the default "0" hides it.
        boolean isOpenShare = TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/vodIsOpenShare", "0"));
        if (isOpenShare) {
            int pading = Util.toDip(12);
            ImageView menuView = new ImageView(mContext);
            menuView.setPadding(pading, pading, pading, pading);
            ThemeUtil.setImageResource(mContext,menuView,R.drawable.mixmedia3_icon_cloumn_share);
            // Menu id 3 is what onMenuClick matches to start sharing. Id ACTIONBAR_ICON there is
            // the back action.
            actionBar.addMenu(3, menuView);
        }
    }

    @Override
    public void onMenuClick(int mid, View view) {
        // Any other menu id is ignored.
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON:
                goBack();
                break;
            case 3:
                share();
                break;
        }
    }

    public void share() {
        if (bean == null) {
            return;
        }
        String content_url = bean.getContent_url();
        Bundle bundle = new Bundle();
        // An empty content URL falls back to Variable.SHARE_URL_DEFAULT; the next check still
        // guards the case where that default is empty too.
        if (TextUtils.isEmpty(content_url)) {
            content_url = Variable.SHARE_URL_DEFAULT;
        }

        if (!TextUtils.isEmpty(content_url)) {
            // The outlink parameters are appended to an existing query string. For example,
            // "a?x=1" becomes "a?x=1&_hgOutLink=...&id=7", and "a" becomes
            // "a?_hgOutLink=...&id=7".
            if (content_url.contains("?")) {
                content_url += "&_hgOutLink=musiclist/musiclistDetail&id=" + id_2;
            } else {
                content_url += "?_hgOutLink=musiclist/musiclistDetail&id=" + id_2;
            }
        }
        // The share screen receives brief, picture, name and the extended link under the keys
        // content, pic_url, title and content_url, together with sign.
        bundle.putString("content", bean.getBrief());
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("title", bean.getName());
        bundle.putString("content_url", content_url);
        Go2Util.goShareActivity(mContext,sign, bundle, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows one second after resuming, using whatever data the adapter holds at
            // that moment.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    @SuppressLint("InflateParams")
    private View getHeaderView() {
        // Inflated without a parent, hence the InflateParams suppression.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_detail_list_header, null);
        mixmedia_vod_detail_topview_indeximage = (ImageView) headView.findViewById(R.id.mixmedia_vod_detail_topview_indeximage);
        mixmedia_vod_detail_topview_brief = (ModMixMediaStyle3FolderTextView) headView.findViewById(R.id.mixmedia_vod_detail_topview_brief);
        mixmedia_vod_detail_topview_title = (TextView) headView.findViewById(R.id.mixmedia_vod_detail_topview_title);
        mixmedia_vod_detail_topview_markerlayout = (LinearLayout) headView.findViewById(R.id.mixmedia_vod_detail_topview_markerlayout);

        mixmedia_detail__list_header_mark = (TextView) headView.findViewById(R.id.mixmedia_detail__list_header_mark);
        mixmedia_detail__list_header_text = (TextView) headView.findViewById(R.id.mixmedia_detail__list_header_text);

        // The marker background uses attrs/button_backgroundcolor, default "#ef4850".
        int button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(button_color);
        int radius = SizeUtils.dp2px(2);
        // GradientDrawable takes eight values, an x and y radius for each of the four corners, so
        // all corners are rounded by 2dp.
        mark_bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        mixmedia_detail__list_header_mark.setBackgroundDrawable(mark_bg);

        if (bean != null) {
            // The index picture is requested at 110dp by 80dp.
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mixmedia_vod_detail_topview_indeximage, SizeUtils.dp2px(110), SizeUtils.dp2px(80));
            // The brief is prefixed with the localized introduction label and ": ".
            mixmedia_vod_detail_topview_brief.setText(Util.getString(R.string.introduction) + ": " + bean.getBrief());
            mixmedia_vod_detail_topview_title.setText(bean.getName());
        }

        View divider_1 = headView.findViewById(R.id.divider_1);
        View divider_2 = headView.findViewById(R.id.divider_2);
        // GONE drops divider_1's space from the layout, while INVISIBLE keeps divider_2's space
        // but hides it.
        divider_1.setVisibility(View.GONE);
        divider_2.setVisibility(View.INVISIBLE);


        return headView;
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        if (adapter == null) {
            return;
        }

        // Refresh always asks from offset 0; loading more continues after the rows already held,
        // e.g. with 20 rows the next request uses offset=20.
        int offset = isRefresh ? 0 : adapter.getSize();
        // The full URL doubles as the cache key, e.g. "…&count=20&column_id=7&offset=0", so cached
        // data is found only for the same column, count and offset.
        final String url = ConfigureUtils.getUrl(api_data, "vod") + "&count=" + Variable.DEFAULT_COUNT + "&column_id=" + id_2 + "&offset=" + offset;
        // Cached data is shown only on a refresh into an empty list, so it never replaces rows
        // already on screen.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<VodBean> newItems = MixMediaJsonParse.getVodList(bean.getData());
                adapter.clearData();
                // The refresh progress is shown 60 density-scaled units high while cached rows are
                // inserted.
                xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                xListLayout.setRefreshTime(bean.getSave_time());
                adapter.appendData(newItems);
                xListLayout.showData(false);
            }
        }

        // The network request is skipped entirely when the list layout reports isLocal.
        if (!xListLayout.isLocal()) {
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String data) {
                    if (ValidateHelper.isValidData(mActivity, data, false)) {
                        if (isRefresh) {
                            // Only refresh responses are saved, and their URL has offset=0, so the
                            // cache holds the first page.
                            Util.save(fdb, DBListBean.class, data, url);
                        }
                        ArrayList<VodBean> newItems = new ArrayList<VodBean>();
                        try {
                            newItems = MixMediaJsonParse.getVodList(data);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                        // If parsing throws, newItems stays an empty list.
                        if (newItems.size() == 0) {
                            //	没有数据
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        } else {
                            //	有数据
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(newItems);
                        }
                        xListLayout.showData(true);
                        // Load-more stays on only after a full page, e.g. if DEFAULT_COUNT were
                        // 20, a page of 20 keeps it on and a page of 13 turns it off.
                        xListLayout.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // Data rejected by ValidateHelper changes nothing on load-more; on refresh
                        // it ends the load, disables load-more if the list is empty, and is still
                        // saved under the URL.
                        if (isRefresh) {
                            xListLayout.showData(true);
                            if (xListLayout.getAdapter().getCount() == 0) {
                                xListLayout.setPullLoadEnable(false);
                            }
                            Util.save(fdb, DBListBean.class, data, url);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A failed request only ends the load; rows already in the adapter stay as
                    // they are.
                    xListLayout.showData(true);
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unregisterReceiver from running twice, which would throw
        // IllegalArgumentException for a receiver no longer registered.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }


    private AudioStateReceiver receiver;
    /**
     * Each media state broadcast redraws the list one second later, the same way onResume does.
     */
    private class AudioStateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        }
    }
}
