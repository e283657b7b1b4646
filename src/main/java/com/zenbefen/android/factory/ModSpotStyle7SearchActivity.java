/*
 * Search screen for spots: it puts a search bar into the action bar and shows results in a
 * full-screen recycler list. Typing only toggles the clear button; the search key or the search
 * icon calls getSearchData, which just asks the list layout to start a refresh. The request itself
 * is built in onLoadMore, the load callback this activity registers with that layout. Each search
 * or page fetch sends the field's current text and an offset, and the response is cleared into or
 * appended to the adapter. The search views are looked up in initActionBar, so initListener
 * depends on them already being set.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SpotStyle7SearchListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpotStyle7SearchActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private SpotStyle7SearchListAdapter adapter;
    private View mSearchView;

    private EditText spot6Search;
    private ImageView spot6SearchAction1, spot6SearchAction2, spot6SearchCancel;
    private TextView spot6SearchBack;
    /**
     * Built in code rather than inflated, and used as the whole content view of the activity.
     */
    private RecyclerViewLayout recyclerViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setContentView, because recyclerViewLayout is created there
        // and would still be null otherwise.
        initViews();
        initListener();
        setContentView(recyclerViewLayout);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // A value of 0 here is treated as "not supplied", so the default search bar styling is
        // kept.
        int searchActionBarBg = bundle.getInt("SearchActionBarBg");
        int searchActionBarTitleColor = bundle.getInt("SearchActionBarTitleColor");

        mSearchView = mLayoutInflater.inflate(R.layout.spot7_search_layout, null);
        // The default action bar content is dropped so that the inflated search layout is its only
        // child.
        actionBar.removeAllViews();
        actionBar.addView(mSearchView);

        RelativeLayout rl_spot_search_layout = mSearchView.findViewById(R.id.rl_spot7_search_layout);
        rl_spot_search_layout.setVisibility(View.VISIBLE);
        rl_spot_search_layout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        LinearLayout rl_spot_search = mSearchView.findViewById(R.id.rl_spot7_search);
        spot6Search = mSearchView.findViewById(R.id.spot7_search_text);
        spot6SearchAction1 = mSearchView.findViewById(R.id.spot7_search_action1);
        spot6SearchAction2 = mSearchView.findViewById(R.id.spot7_search_action2);
        spot6SearchCancel = mSearchView.findViewById(R.id.spot7_search_cancel);
        spot6SearchBack = mSearchView.findViewById(R.id.spot7_search_back);
        View search_line = mSearchView.findViewById(R.id.search7_line);

        spot6SearchAction1.setVisibility(View.VISIBLE);
        spot6SearchAction2.setVisibility(View.GONE);
        spot6SearchBack.setVisibility(View.VISIBLE);
        search_line.setVisibility(View.VISIBLE);
        // The title colour is applied only together with a custom background, so a colour passed
        // without a background is ignored.
        if (searchActionBarBg != 0) {
            actionBar.setBackgroundColor(searchActionBarBg);
            rl_spot_search.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot7_search_white_bg));
            spot6SearchBack.setTextColor(searchActionBarTitleColor);
        }
    }

    private void getSearchData() {
        recyclerViewLayout.startRefresh();
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(Color.WHITE);
        // The adapter also receives the search text later, through setSearchText, before each
        // batch of results is appended.
        adapter = new SpotStyle7SearchListAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        // Until the first search runs, the list starts in its empty state.
        recyclerViewLayout.showEmpty();
    }

    private void initListener() {
        spot6Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds at least one character, and
                // it hides again once the text is deleted.
                if (s.length() >= 1) {
                    spot6SearchCancel.setVisibility(View.VISIBLE);
                } else {
                    spot6SearchCancel.setVisibility(View.GONE);
                }
            }
        });

        spot6Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchData();
                }
                // Returning false leaves the event unconsumed, so the editor's own handling of the
                // action still runs after the search starts.
                return false;
            }
        });

        spot6SearchAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });

        spot6SearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spot6SearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged, which also hides the button, so
                // hiding it here repeats that step.
                if (!Util.isEmpty(spot6Search.getText().toString())) {
                    spot6Search.setText("");
                    spot6SearchCancel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Used for both a fresh search and paging; the text is read at call time, so editing the
        // field between pages changes what later pages query.
        final String searchText = spot6Search.getText().toString();
        if (Util.isEmpty(searchText)) {
            // With no text, a toast is shown and no request is sent.
            CustomToast.showToast(mContext, mContext.getResources().getString(R.string.live_text_search), 0);
        } else {
            // A refresh starts at 0; a load-more continues after what is already shown, e.g. 20
            // items in the adapter give offset=20.
            int offset = 0;
            if (!isRefresh) {
                offset = adapter.getAdapterItemCount();
            }
            // The query is appended to the configured list URL with paging parameters and the raw
            // search text as k.
            String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&k=" + searchText;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        try {
                            // An invalid response empties the list on a refresh, but on a page
                            // fetch it only reports that there is no more data and keeps the
                            // current rows.
                            if (!ValidateHelper.isValidData(mActivity, response, false)) {
                                if (isRefresh) {
                                    adapter.clearData();
                                    recyclerViewLayout.showEmpty();
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                                return;
                            }
                            ArrayList<SpotBean> searchList = SpotJsonUtil.getSpotList(response);
                            // An empty page is handled the same way as an invalid response: a
                            // refresh clears and shows empty, and a page fetch shows the
                            // no-more-data toast.
                            if (searchList.size() == 0) {
                                if (isRefresh) {
                                    adapter.clearData();
                                    recyclerViewLayout.showEmpty();
                                    return;
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    // Old results are cleared once new ones have arrived; an
                                    // empty refresh is handled above.
                                    adapter.clearData();
                                }
                                adapter.setSearchText(searchText);
                                adapter.appendData(searchList);
                            }
                            // Paging stays on only when a full page came back; e.g. if the page
                            // size were 10 and 7 items arrived, load-more is turned off.
                            recyclerViewLayout.setPullLoadEnable(searchList.size() >= Variable.DEFAULT_COUNT);
                            recyclerViewLayout.showSuccess();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        // Runs on every success path, including the early returns above and any
                        // exception from parsing, so the data view is always restored.
                        recyclerViewLayout.showData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // The list switches to its failure state for every error, but the connection
                    // toast appears only when Util.isConnected reports a connection.
                    recyclerViewLayout.showFailure();
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                }
            });
        }
    }
}
