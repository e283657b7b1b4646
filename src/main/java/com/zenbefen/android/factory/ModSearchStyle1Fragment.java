/*
 * Runs a search screen that has a search field in its own top bar and a child area that switches
 * between a history fragment and a result fragment. showHistory sets keyIndex (0 for history, 1
 * for results) and replaces the child fragment only when that index changes. goSearchList is the
 * single entry point for a search. It is reached from the keyboard action, the right-hand button,
 * a search_text argument and the history fragment, which is given this fragment. Each search
 * keyword is written to the fdb store with its save time, and an older row with the same keyword
 * is deleted first.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ModSearchStyle1Fragment extends BaseSimpleFragment {
    private ModSearchStyle1Fragment mSearchFragment = null;
    private SearchHistoryFragment mSearchHistoryFragment = null;
    private SearchResultFragment mSearchResultFragment = null;

    private EditText search_edittext;
    private RelativeLayout mContentView;
    private TextView search_cancle;
    private ImageView search_clear;
    private RelativeLayout search_top;
    /**
     * Stays true until history is first shown, so the first history display has no slide
     * animation.
     */
    private boolean isFirst = true;
    private ImageView robotIv;
    private String searchHint;
    protected String search_default_text;


    private HashMap<String, Fragment> fmap = new HashMap<>();
    /**
     * olderIndex starts at -1 so the first showHistory call always differs from it and puts a
     * fragment in place.
     */
    private int keyIndex = 0;
    private int olderIndex = -1;

    private RelativeLayout search_fragment_layout;

    private boolean isHistory;
    private boolean showRobot;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mSearchFragment = this;
        mContentView = (RelativeLayout) inflater.inflate(R.layout.search1_main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // The base action bar is hidden because search_top serves as this screen's bar.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initView();
        setListener();
        showHistory(true);
        // A module placeholder wins over the searchHint argument, which is read only when no
        // placeholder is set.
        String search_placeholder = ConfigureUtils.getMultiValue(module_data, "attrs/search_placeholder", "");
        if (!TextUtils.isEmpty(search_placeholder)) {
            search_edittext.setHint(search_placeholder);
        }
        if (getArguments() != null) {
            String search_text = getArguments().getString("search_text");
            if (!TextUtils.isEmpty(search_text)) {
                goSearchList(search_text);
            }
            if (TextUtils.isEmpty(search_placeholder)) {
                searchHint = getArguments().getString("searchHint");
                if (!TextUtils.isEmpty(searchHint)) {
                    search_edittext.setHint(searchHint);
                    // With a hint argument the button no longer shows the default label, so the
                    // click handler treats a press on an empty field as a search for the hint.
                    search_cancle.setText(R.string.search_cancel);
                }
            }
        }

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "", "搜索列表"));
        return mContentView;
    }

    private void initView() {
        search_edittext = (EditText) mContentView.findViewById(R.id.search_edittext);
        search_edittext.setFocusable(true);
        search_edittext.setFocusableInTouchMode(true);
        search_edittext.requestFocus();
        search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
        search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);
        search_fragment_layout = (RelativeLayout) mContentView.findViewById(R.id.search_fragment_layout);
        // The color falls back in order: module firstTitleColor, module navBarTitleColor, global
        // navBarTitleColor, then #448aff.
        search_cancle.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor",
                ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor",
                        ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarTitleColor","#448aff"))));
        // The robot button exists only when attrs/search_robot holds a non-empty value.
        showRobot = !TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/search_robot", ""));
        search_top = (RelativeLayout) mContentView.findViewById(R.id.search_top);
        ((RelativeLayout.LayoutParams) search_top.getLayoutParams()).height = Util.toDip(45) + barHeight;
        search_top.setPadding(Util.dip2px(10), barHeight, Util.dip2px(10), 0);
        String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarBackgroundImage",""));
        Drawable drawable = ThemeUtil.getDrawable(menuImg);
        if (drawable != null) {
            search_top.setBackground(drawable);
        }

        Util.setCompoundDrawables(search_edittext, Util.toDip(17), Util.toDip(17), 0);
        search_default_text = ResourceUtils.getString(mContext, R.string.search_return);
        search_cancle.setText(search_default_text);
        // Setting the width to 0 collapses the button when this module is not a "more" module.
        if (!ConfigureUtils.isMoreModule(sign)) {
            search_cancle.getLayoutParams().width = 0;
        }
        robotIv = (ImageView) mContentView.findViewById(R.id.search_robot);
        ResourceUtils.setVisibility(robotIv, showRobot ? View.VISIBLE : View.GONE);
        robotIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", "robot", "", null);
            }
        });
        // The keyboard is opened 300 ms after setup instead of during inflation.
        search_edittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchUtil.showSoftInput(mContext, search_edittext);
            }
        }, 300);
    }

    private void replaceFragment(Fragment fragment) {
        // Index 1 means results are about to show, so the keyboard is closed to reveal them.
        if (keyIndex == 1) {
            Util.hideSoftInput(search_edittext);
        }
        Bundle bundle = new Bundle();
        bundle.putString("sign",sign);
        // Each child fragment gets only the module sign in its arguments.
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Results slide in from the right; history slides in from the left except on its first
        // display.
        if (fragment instanceof SearchResultFragment) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!isFirst)
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            isFirst = false;
        }
        transaction.replace(R.id.search_fragment_layout, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Calls that repeat the current state do nothing, so tapping the field while history shows
     * does not reload it.
     */
    private void showHistory(boolean isHistory) {
        this.isHistory = isHistory;
        if (isHistory) {
            keyIndex = 0;
        } else {
            keyIndex = 1;
        }
        if (olderIndex != keyIndex) {
            olderIndex = keyIndex;
            if (fmap.get(keyIndex) != null) {
                replaceFragment(fmap.get(keyIndex));
            } else if (keyIndex == 0) {
                mSearchHistoryFragment = new SearchHistoryFragment(mSearchFragment);
                fmap.put(keyIndex + "", mSearchHistoryFragment);
                replaceFragment(mSearchHistoryFragment);
            } else {
                mSearchResultFragment = new SearchResultFragment();
                mSearchResultFragment.setOnSearchContentListener(onSearchContentListener);
                fmap.put(keyIndex + "", mSearchResultFragment);
                replaceFragment(mSearchResultFragment);
            }
        }
    }

    /**
     * The result fragment uses this to return to history and reopen the keyboard.
     */
    private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {
        @Override
        public void setOnSearchContentListener() {
            showHistory(true);
            SearchUtil.showSoftInput(mContext, search_edittext);
        }
    };

    private void setListener() {
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edittext.setText("");
                showHistory(true);
            }
        });


        search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button has two roles, chosen by its text: with the default label it closes
                // the screen, otherwise it searches.
                if (search_cancle.getText().toString().equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else {
                    if (TextUtils.isEmpty(search_edittext.getText().toString())) {
                        // With an empty field, only a hint that came from the searchHint argument
                        // is searched; a placeholder hint is not.
                        if (!TextUtils.isEmpty(searchHint) && TextUtils.equals(searchHint, search_edittext.getHint().toString())) {
                            goSearchList(searchHint);
                        }
                    } else {
                        goSearchList(search_edittext.getText().toString());
                    }
                }
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field restores the default button label and the robot icon; any text
                // turns the button into a search button and hides the robot.
                if (s.length() == 0) {
                    search_cancle.setText(search_default_text);
                    Util.setVisibility(search_clear, View.INVISIBLE);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.VISIBLE);
                    }

                } else {
                    Util.setVisibility(search_clear, View.VISIBLE);
                    search_cancle.setText(R.string.search_search);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.GONE);
                    }
                }

            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either the IME search action or an Enter key event starts a search; goSearchList
                // ignores an empty keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = v.getText().toString();
                    goSearchList(keyword);
                    handled = true;
                }
                return handled;
            }
        });
        // Tapping the field while results are shown returns to history.
        search_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHistory)
                    showHistory(true);
            }
        });

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

    }

    /**
     * For example, goSearchList("news") fills the field and sets the cursor after "s". It saves
     * "news", switches to results and then searches. showHistory(false) must come before
     * startSearch because it is what creates mSearchResultFragment on the first switch.
     */
    public void goSearchList(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            search_edittext.setText(keyword);
            search_edittext.setSelection(keyword.length());
            saveToHistory(keyword);
            showHistory(false);
            mSearchResultFragment.startSearch(keyword);
            // setText above fires the text watcher, which sets the button to the search label; it
            // is reset here so a press goes back instead of searching again.
            mSearchFragment.search_cancle.setText(search_default_text);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSearchParams(mContext, keyword));
        }
    }

    private void saveToHistory(String keyword) {
        // Single quotes are removed because the keyword is placed inside a quoted where clause,
        // where a quote would end the string early.
        if (keyword.contains("'")) {
            Pattern p = Pattern.compile("[']");
            keyword = p.matcher(keyword).replaceAll("");
        }

        SearchHistoryBean shb = new SearchHistoryBean();
        shb.setKeyword(keyword);
        shb.setSavetime(System.currentTimeMillis() + "");

        // Deleting any existing row before saving leaves one row per keyword, holding the latest
        // save time in milliseconds.
        List<SearchHistoryBean> SearchHistoryBeans = fdb.findAllByWhere(SearchHistoryBean.class, "keyword='" + keyword + "'");
        if (SearchHistoryBeans == null || SearchHistoryBeans.size() == 0) {
            fdb.save(shb);
        } else {
            fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + keyword + "'");
            fdb.save(shb);
        }
    }

    /**
     * This works only after history has been shown once, since mSearchHistoryFragment is set
     * there.
     */
    public void deleteFormHistory(String keyword) {
        fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + keyword + "'");
        mSearchHistoryFragment.refreshHistory();
    }

}
