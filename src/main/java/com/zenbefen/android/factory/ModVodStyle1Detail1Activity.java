/*
 * Shows one video column as a grid of three cells per list row, fed by paged requests for that
 * column's video list. onCreate builds the list layout, reads the column id and title from the
 * launch bundle and registers this activity as the load callback. onStart asks the layout for a
 * first load until a response has been handled, and onLoadMore then fills the shared MyAdapter. A
 * first refresh can show a cached copy before the network reply. A click on a cell opens the
 * player section with the whole item list and that item's index.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModVodStyle1Detail1Activity extends BaseSimpleActivity
        implements DataLoadListener {
    /**
     * Set to true in the finally block of a successful network response, so onStart stops
     * triggering firstLoad after that; a request that ends in errorResponse leaves it false, so
     * the next onStart loads again.
     */
    private boolean dataIsInView = false;
    private ListViewLayout listViewLayout;
    /**
     * Controls whether each cell's publish-time text is visible; read once in onCreate and applied
     * only when a row view is first inflated.
     */
    private boolean showTime;
    private String column_id = "";
    private String name = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listViewLayout = new ListViewLayout(mContext, null, 0,0);
        setContentView(listViewLayout);
        // The "1" default means publish times are shown when the module config has no showTime
        // entry.
        showTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "1"));
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground",""));
        listViewLayout.setListLoadCall(this);
        listViewLayout.setAdapter(new MyAdapter());
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.getListView().setPullLoadEnable(false);
        // column_id goes into both the column-title request and every page request, so it must be
        // set before onStart triggers the first load.
        column_id = bundle.getString("id");
        name = bundle.getString("name");
        // The title is set right away from the bundle, and when that name is empty getTitleName
        // replaces it once the column request returns.
        actionBar.setTitle(name);
        if (TextUtils.isEmpty(name)) {
            getTitleName();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            listViewLayout.firstLoad();
        }
    }

    /**
     * Requests the column endpoint for this id and takes "name" from the first element of the
     * returned JSON array; any parse failure leaves the current title unchanged.
     */
    private void getTitleName() {
        String url = ConfigureUtils.getUrl(api_data,
                "column") + "&id=" + column_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String reslut) {
                try {
                    JSONObject object = new JSONArray(reslut).getJSONObject(0);
                    name = JsonUtil.parseJsonBykey(object, "name");
                    actionBar.setTitle(name);
                } catch (Exception e) {
                }
            }
        }, null);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        DataListAdapter adapter = (DataListAdapter) xListLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        int skipNum = 0;
        if (!isRefresh) {
            skipNum = adapter.getSize();
        }
        // Pages hold 15 items; the same number is used below to decide whether another page may
        // exist.
        final String url = ConfigureUtils.getUrl(api_data,
                "vod") + "&count=15&column_id=" + column_id
                + "&offset=" + skipNum;
        // Cached data is shown only on a refresh into an empty adapter. The key is the full URL,
        // and the refresh branch below saves under the same offset-0 URL, so the key matches.
        if(isRefresh&&xListLayout.getAdapter().isEmpty()) {
            // Load Cache
            DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (listBean != null) {
                ArrayList<VodBean> beans = VodJsonParse
                        .getVodDetailList(listBean.getData());
                adapter.clearData();
                // The cached list is shown with its save time while the network request below
                // still runs and later replaces it.
                xListLayout.showRefreshProgress((int)(60 * Variable.DESITY));
                xListLayout.setRefreshTime(listBean.getSave_time());
                adapter.appendData(beans);
                xListLayout.showData(false);
            }
        }
        // When the layout reports isLocal, no request is made and only the cache (if any) is
        // shown.
        if ((!xListLayout.isLocal())) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String reslut) {
                    try {
                        // On invalid data a load-more turns off pull loading and shows "no more
                        // data"; a refresh just returns. In both cases the finally block still
                        // runs, marking data as shown.
                        if (!ValidateHelper.isHogeValidData(mActivity, reslut,
                                false)) {
                            if (!isRefresh) {
                                xListLayout.setPullLoadEnable(false);
                                CustomToast
                                        .showToast(mContext,
                                                Util.getString(R.string.no_more_data),
                                                0);
                            }
                            return;
                        }
                        if (isRefresh)
                            Util.save(fdb, DBListBean.class, reslut, url);
                        ArrayList<VodBean> list = null;
                        try {
                            list = VodJsonParse.getVodDetailList(reslut);
                        } catch (Exception e) {
                        }
                        // An empty or unparsable list on refresh shows the failure view, while on
                        // load-more it only shows a toast and keeps the current items.
                        if (list == null || list.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext,
                                        Util.getString(R.string.no_more_data), 0);
                            } else {
                                xListLayout.showFailure();
                            }
                        } else {
                            if (isRefresh) {
                                // clearData does not notify the list itself; appendData right
                                // after calls notifyDataSetChanged for both changes.
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(list);
                            // A short page ends paging, for example 15 items keeps pull loading on
                            // and 9 items turns it off.
                            xListLayout.setPullLoadEnable(list.size() >= 15);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after every success path, including the early return and caught
                        // exceptions, so the layout always leaves its loading state.
                        dataIsInView = true;
                        xListLayout.showData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String reslut) {
                    ValidateHelper.showFailureError(mActivity, reslut);
                    // The error path does not set dataIsInView, so a later onStart will call
                    // firstLoad again.
                    xListLayout.showFailure();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * Holds the three cells of one grid row; each cell has a clickable container, a cover image, a
     * title and a time label.
     */
    static class ViewHolder {
        LinearLayout mLayout01;
        LinearLayout mLayout02;
        LinearLayout mLayout03;
        ImageView mImage01;
        ImageView mImage02;
        ImageView mImage03;
        TextView mName01;
        TextView mName02;
        TextView mName03;
        TextView mTime01;
        TextView mTime02;
        TextView mTime03;
    }

    private class MyAdapter extends DataListAdapter {
        /**
         * Flat list of items in arrival order; row p shows items 3p, 3p+1 and 3p+2.
         */
        private List<VodBean> items = new ArrayList<>();

        @Override
        public void appendData(ArrayList data) {
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Rows are the item count divided by three, rounded up: 7 items give (7 - 1) / 3 + 1 =
            // 3 rows, and 0 items give 0.
            return items.size() == 0 ? 0 : (items.size() - 1) / 3 + 1;
        }

        @Override
        public void clearData() {
            items.clear();
        }

        @Override
        public int getSize() {
            // Returns the item count, not the row count, which is what onLoadMore uses as the next
            // offset.
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            final int index01 = position * 3;
            final int index02 = position * 3 + 1;
            final int index03 = position * 3 + 2;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.vod_style1_detail_list_item, null);

                mHolder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.vodstyle1_item_layout01);
                mHolder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.vodstyle1_item_layout02);
                mHolder.mLayout03 = (LinearLayout) convertView.findViewById(R.id.vodstyle1_item_layout03);

                mHolder.mImage01 = (ImageView) convertView.findViewById(R.id.vodstyle1_item_img01);
                mHolder.mImage02 = (ImageView) convertView.findViewById(R.id.vodstyle1_item_img02);
                mHolder.mImage03 = (ImageView) convertView.findViewById(R.id.vodstyle1_item_img03);

                mHolder.mName01 = (TextView) convertView.findViewById(R.id.vodstyle1_item_name01);
                mHolder.mName02 = (TextView) convertView.findViewById(R.id.vodstyle1_item_name02);
                mHolder.mName03 = (TextView) convertView.findViewById(R.id.vodstyle1_item_name03);

                mHolder.mTime01 = (TextView) convertView.findViewById(R.id.vodstyle1_item_time01);
                mHolder.mTime02 = (TextView) convertView.findViewById(R.id.vodstyle1_item_time02);
                mHolder.mTime03 = (TextView) convertView.findViewById(R.id.vodstyle1_item_time03);
                convertView.setTag(mHolder);
                // Time visibility is applied only at inflation, so a changed showTime would not
                // reach recycled rows.
                Util.setVisibility(mHolder.mTime01, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(mHolder.mTime02, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(mHolder.mTime03, showTime ? View.VISIBLE : View.INVISIBLE);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Each image takes a third of the screen width minus a fixed margin, with a 4:3
            // height; for example, if Variable.WIDTH is 1080 and the margin converts to 150, each
            // image is 310 by 232.
            int width = (Variable.WIDTH - Util.toDip(50)) / 3 >> 0;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.75));
            mHolder.mImage01.setLayoutParams(params);
            mHolder.mImage02.setLayoutParams(params);
            mHolder.mImage03.setLayoutParams(params);
            // Returns the sized but unfilled row when there are no items, before any index is
            // read.
            if (items == null || items.size() == 0) {
                return convertView;
            }
            // Picks the last, partly filled row: position equals size / 3 only when there are
            // leftover items, and size / 3 == 0 covers lists of one or two items. For 7 items, row
            // 2 has 7 % 3 = 1 leftover and shows one cell; for 6 items no row matches, so each row
            // is full.
            if (position == items.size() / 3 || items.size() / 3 == 0) {
                if (items.size() % 3 == 2) {
                    VodBean bean01 = items.get(index01);
                    VodBean bean02 = items.get(index02);
                    mHolder.mName01.setText(bean01.getTitle());
                    mHolder.mName02.setText(bean02.getTitle());
                    mHolder.mTime01.setText(bean01.getPublish_time());
                    mHolder.mTime02.setText(bean02.getPublish_time());
                    ImageLoaderUtil.loadingImg(mContext, bean01.getIndexpic(),
                            mHolder.mImage01, 215, 160);
                    ImageLoaderUtil.loadingImg(mContext, bean02.getIndexpic(),
                            mHolder.mImage02, 215, 160);
                    mHolder.mLayout01.setVisibility(View.VISIBLE);
                    mHolder.mLayout02.setVisibility(View.VISIBLE);
                    // Unused cells are made INVISIBLE rather than GONE, so the filled cells keep
                    // their one-third widths.
                    mHolder.mLayout03.setVisibility(View.INVISIBLE);

                } else if (items.size() % 3 == 1) {
                    VodBean bean01 = items.get(index01);
                    mHolder.mName01.setText(bean01.getTitle());
                    mHolder.mTime01.setText(bean01.getPublish_time());
                    ImageLoaderUtil.loadingImg(mContext, bean01.getIndexpic(),
                            mHolder.mImage01, 215, 160);
                    mHolder.mLayout01.setVisibility(View.VISIBLE);
                    mHolder.mLayout02.setVisibility(View.INVISIBLE);
                    mHolder.mLayout03.setVisibility(View.INVISIBLE);
                }
            }
            else {
                // A full row always has three items here, because only the last row can be short
                // and it is handled above.
                VodBean bean01 = items.get(index01);
                VodBean bean02 = items.get(index02);
                VodBean bean03 = items.get(index03);

                mHolder.mName01.setText(bean01.getTitle());
                mHolder.mName02.setText(bean02.getTitle());
                mHolder.mName03.setText(bean03.getTitle());

                mHolder.mTime01.setText(bean01.getPublish_time());
                mHolder.mTime02.setText(bean02.getPublish_time());
                mHolder.mTime03.setText(bean03.getPublish_time());

                ImageLoaderUtil.loadingImg(mContext, bean01.getIndexpic(),
                        mHolder.mImage01, 215, 160);
                ImageLoaderUtil.loadingImg(mContext, bean02.getIndexpic(),
                        mHolder.mImage02, 215, 160);
                ImageLoaderUtil.loadingImg(mContext, bean03.getIndexpic(),
                        mHolder.mImage03, 215, 160);

                mHolder.mLayout01.setVisibility(View.VISIBLE);
                mHolder.mLayout02.setVisibility(View.VISIBLE);
                mHolder.mLayout03.setVisibility(View.VISIBLE);
            }
            // The listener captures this bind's index, so a recycled view is rebound on each
            // getView call. The size check skips clicks on cells with no item, and the whole list
            // plus the index is passed to the player section.
            mHolder.mLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items == null || items.size() <= index01) {
                        return;
                    }
                    VodBean vod = items.get(index01);
                    String sectionSign = Go2Util.join(sign, "VideoPlayer", null);
                    Go2Util.goTo(mContext, sectionSign, "", "", VodUtil.getListBundle(items, index01));
                }
            });
            mHolder.mLayout02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items == null || items.size() <= index02) {
                        return;
                    }
                    VodBean vod = items.get(index02);
                    String sectionSign = Go2Util.join(sign, "VideoPlayer", null);
                    Go2Util.goTo(mContext, sectionSign, "", "", VodUtil.getListBundle(items, index02));
                }
            });
            mHolder.mLayout03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items == null || items.size() <= index03) {
                        return;
                    }
                    VodBean vod = items.get(index03);
                    String sectionSign = Go2Util.join(sign, "VideoPlayer", null);
                    Go2Util.goTo(mContext, sectionSign, "", "", VodUtil.getListBundle(items, index03));
                }
            });
            return convertView;
        }
    }
}
