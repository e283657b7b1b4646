/*
 * Hosts one child fragment per module listed in the "app_head" response, using a row of radio
 * buttons in the action bar as the tab strip. getContentView reads the colours, pads the pager,
 * wires the page listener and starts the request. The response, or the cached copy in fdb if the
 * response is invalid or fails, goes to adapterModuleData. That method rebuilds the fragments and
 * buttons, then selects the tab whose module id matches the "m" argument. Tab clicks move the
 * pager, and page changes call changeState, which uses lastPosition to recolour the newly selected
 * and previous buttons.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.InformationPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.modinformationbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ShapeUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseSimpleFragment {

    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mViewPager;
    private InformationPagerAdapter adapter;
    /**
     * Page selected after loading; it stays 0 when no module matches module_id.
     */
    private int index = 0;
    private String module_id;

    /**
     * -1 means no tab has been selected yet.
     */
    private int lastPosition = -1;

    /**
     * One button per module, in the same order as fragmentList, so a page index is also a button
     * index.
     */
    private ArrayList<RadioButton> btn_list;
    private int navBarBackground;
    private int titleColor;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.info_layout, null);

        module_id = getArguments().getString("m");

        // Uses this module's colour first, then the global setting, then white.
        navBarBackground = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
        titleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");

        initBaseViews(mContentView);

        initViews();

        setListener();

        getAppModuleData();

        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("");
    }

    @Override
    public void left2Right() {

    }

    private void initViews() {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);
        // In the tabbed main UI, unless this module sits under "more", the pager is padded at the
        // bottom by the menu height. menuActualHeight is preferred over menuHeight, and 0 means no
        // padding.
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
            int menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            if (menuHight != 0) {
                mViewPager.setPadding(0, 0, 0, Util.toDip(menuHight));
            }
        }
    }


    private void getAppModuleData() {
        final String url = ConfigureUtils.getUrl(api_data, "app_head");
        // The cached copy is looked up before the request, so both callbacks can fall back to it.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                // Valid data replaces the cached copy before being shown.
                if (ValidateHelper.isValidData(mContext, data)) {
                    Util.save(fdb, DBListBean.class, data, url);
                    showContentView(false, mContentView);
                    adapterModuleData(data);
                } else if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else {
                    showLoadingFailureContainer(false, mContentView);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else {
                    showLoadingFailureContainer(false, mContentView);
                }
            }
        });
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changeState(int position) {
        // Reselecting the same position skips the recolouring, but lastPosition is still updated.
        if(lastPosition != position){

            // The selected button's text uses the bar background colour; unselected buttons get
            // titleColor back.
            btn_list.get(position).setChecked(true);
            btn_list.get(position).setTextColor(navBarBackground);
            if (position == 0) {
                btn_list.get(position).setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor));
            } else {
                btn_list.get(0).setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 5,5,0,0));
            }

            // On the first call there is no previous button to clear.
            if(lastPosition != -1){
                btn_list.get(lastPosition).setChecked(false);
                btn_list.get(lastPosition).setTextColor(titleColor);
            }
        }
        lastPosition = position;
    }

    private void adapterModuleData(String data) {
        List<ModuleBean> list = JsonUtil.parseModule(data);
        // Empty or unparsable data leaves the current pages and tabs untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        fragmentList.clear();
        ModuleBean bean = null;
        Bundle b = null;
        int l = list.size();
        for (int i = 0; i < l; i++) {
            bean = list.get(i);
            b = new Bundle();
            // If several modules match, the last one wins.
            if (TextUtils.equals(module_id, bean.getModule_id())) {
                index = i;
            }
            b.putString("sign", bean.getModule_id());
            // Each child is told to hide its own action bar, since this fragment's tab strip takes
            // that place.
            b.putString("HIDE_ACTIONBAR", "1");
            b.putString("outLink", bean.getOutlink());
            fragmentList.add(ConfigureUtils.getFragment(b));
        }

        setActionBarTab(list);
        // The pager adapter is created once; later loads, such as from the cache and then the
        // network, only swap its list.
        if (adapter == null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            adapter = new InformationPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Because changeState runs first and sets lastPosition to index, the page listener's call
        // for the same page leaves the buttons as they are.
        changeState(index);
        mViewPager.setCurrentItem(index);
    }

    public void setActionBarTab(List<ModuleBean> bean) {
        // Each call builds a new button list and tab view, replacing the previous ones.
        btn_list = new ArrayList<RadioButton>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.wx_style_tab, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lp);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.tab_radio_group);
        group.setGravity(Gravity.CENTER);
        for (int i = 0; i < bean.size(); i++) {
            RadioButton btn = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.wx_style_radiobtn, null);
            btn.setText(bean.get(i).getName());
            btn.setTextColor(titleColor);

            // The tag stores the button's index as text; the click handler parses it back to
            // choose the page.
            btn.setTag("" + i);
            RadioGroup.LayoutParams rad_lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Buttons after the first are shifted 1 dp left, so neighbouring buttons overlap by 1
            // dp.
            if (i != 0) {
                rad_lp.setMargins(Util.toDip(-1.0f), Util.toDip(7.0f), 0, Util.toDip(7.0f));
            } else {
                rad_lp.setMargins(0, Util.toDip(7.0f), 0, Util.toDip(7.0f));
            }
            rad_lp.gravity = Gravity.CENTER;
            rad_lp.weight = 1.0f;
            btn.setLayoutParams(rad_lp);


            // The first button gets the 5,5,0,0 corner drawable, the last gets 0,0,5,5 and middle
            // buttons get square corners; a single tab takes the first branch.
            if (i == 0) {
                btn.setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 5,5,0,0));
            } else if (i == bean.size() - 1) {
                btn.setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 0,0,5,5));
            } else {
                btn.setBackgroundDrawable(ShapeUtil.getDrawable(navBarBackground, titleColor, 0,0,0,0));
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(ConvertUtils.toInt(v.getTag().toString()));
                }
            });

            group.addView(btn);
            btn_list.add(btn);
        }
        actionBar.setTitleView(view);
    }

}
