/*
 * Shows a contribution list as a tabbed pager inside a fragment. It builds the list view once,
 * loads the tabs when the fragment starts, and reloads the current page when a refresh or praise
 * event arrives. Page changes from the ViewPager go through selected, which updates sortId, loads
 * the new page and moves the column bar. An optional share button in the action bar opens a share
 * screen with values taken from the module configuration.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ContributeDataList;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModContributeStyle1AllFragment extends ModContributeBaseFragment {
    private ContributeDataList dataList;
    private int currPostion = 0;

    private String shareDataStr;
    private boolean isShowShareBtn = false;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The content view is built only once and reused on later calls. The column bar is open
        // unless attrs/CompColumnBar/openColumn is exactly "0", and the default is "1". The list
        // view is inserted at index 0 so it sits beneath the layout's other children.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.main_layout, null);

            mContentView.findViewById(R.id.space).setVisibility(View.GONE);

            dataList = new ContributeDataList(mContext, !TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1")), module_data, actionBar);
            dataList.setDataLoadListener(this);
            ((ViewGroup) mContentView).addView(dataList.getView(), 0);

            EventUtil.getInstance().register(this);

            initBaseViews(mContentView);
            setListener();
        }
        // A View can have only one parent, so the cached view is detached from its previous
        // container before the caller adds it again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tabs load only while no data is shown, after a 200 ms delay, with the loading layout
        // visible. The data list is reinitialised on every start regardless.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTab();
                }
            }, 200);
        }
        if (dataList != null) {
            dataList.reinit();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        isShowShareBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowShareButton", "0"));
        // The menu id 3 used here is the one onMenuClick handles.
        if (isShowShareBtn) {
            shareDataStr = ConfigureUtils.getMultiValue(module_data, "attrs/Contribute_RightBtn_Share", "");
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(Util.toDip(20), Util.toDip(20));
            lp1.setMargins(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
            ImageView shareImg = new ImageView(mContext);
            shareImg.setLayoutParams(lp1);
            ThemeUtil.setImageResource(mContext, shareImg, R.drawable.contribute2_icon_share);
            actionBar.addMenu(3, shareImg);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 3:
                // Malformed share JSON is only logged, so the click then does nothing visible.
                if (!isShowShareBtn || TextUtils.isEmpty(shareDataStr)) {
                    showToast("暂无可分享内容");
                } else {
                    try {
                        JSONObject dataObj = new JSONObject(shareDataStr);
                        String title = JsonUtil.parseJsonBykey(dataObj, "shareTitle");
                        String brief = JsonUtil.parseJsonBykey(dataObj, "shareSubTitle");
                        String picUrl = JsonUtil.parseJsonBykey(dataObj, "shareIcon");
                        String url = JsonUtil.parseJsonBykey(dataObj, "shareUrl");
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("content", brief);
                        bundle.putString("pic_url", picUrl);
                        bundle.putString("content_url", url);
                        bundle.putString("module", sign);
                        Go2Util.goShareActivity(mContext, sign, bundle, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void goBack() {
        // Leaving is delegated only when the data list reports isNonLeftView. Otherwise the back
        // action is absorbed here.
        if (dataList.isNonLeftView()) {
            super.goBack();
        }
    }

    private void setListener() {
        // Tapping the failure layout retries the tab load and switches back to the loading
        // indicator.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadTab();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
        dataList.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void selected(int position) {
        // Acts only on a real change. Since currPostion starts at 0, a first selection of page 0
        // is ignored. If the tag's data id isn't an integer, the exception skips firstLoad for
        // that page. When no tag exists for the position, the page loads without touching sortId.
        if (currPostion != position) {
            currPostion = position;
            ContributeTagBean tabdata = tagList != null && position < tagList.size() ? tagList.get(position) : null;
            if (tagList != null && tabdata != null) {
                try {
                    sortId = Integer.parseInt(tagList.get(position).getDataId());
                    dataList.getSubView(position).firstLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dataList.getSubView(position).firstLoad();
            }
            dataList.getCompColumnBarBase().updatePosition(position, true);
        }
    }

    @Override
    public void setTabs(ArrayList<TabData> datas) {
        super.setTabs(datas);
        dataList.setTabs(datas);
    }

    @Override
    public void show(boolean isShow) {
        super.show(isShow);
        dataList.show(isShow);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A "refrshList" event carrying the string "success", or any "success_praise" event,
        // reloads the currently shown page.
        if (EventUtil.isEvent(event, sign, "refrshList")) {
            if (event.object instanceof String) {
                if (TextUtils.equals((String) event.object, "success")) {
                    onLoadMore(dataList.getSubView(currPostion), true);
                }
            }
        }
        if (EventUtil.isEvent(event, sign, "success_praise")) {
            onLoadMore(dataList.getSubView(currPostion), true);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
