/*
 * Stacks an inflated pager layout and a TabLayout-based column bar in this abstract RelativeLayout
 * and keeps them in step. Every constructor ends in initView, which inflates the layout, registers
 * this view as the pager's listener, builds the bar from module_data and defers the sort
 * container's top padding until after posting. Callers then set an adapter, which binds the bar to
 * the pager, and tag beans. Page events go on to the bar's TabLayout, and the selected position is
 * compared with tagCount to switch edge fades.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.List;
import java.util.Map;

public abstract class TabPagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener{

    protected PagerAdapter mPagerAdapter;
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected MyViewPager mViewPager;
    //存储tag的数据
    protected List<TagBean> tagBeanList;
    protected Context mContext;
    protected Map<String,String> module_data;
    protected BaseActionBar actionBar;
    protected RelativeLayout mTabSortContainerLayout;
    private int tagCount;

    /**
     * With no action bar, the posted padding code uses only the column bar's height.
     */
    public TabPagerViewOfTabLayout(Context context, Map<String, String> module_data) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        initView();
    }

    public TabPagerViewOfTabLayout(Context context, Map<String, String> module_data,BaseActionBar actionBar){
        super(context);
        this.actionBar=actionBar;
        mContext=context;
        this.module_data=module_data;
        initView();
    }

    /**
     * module_data is still null when initView builds the bar here; setModuleData can hand the data
     * to the bar later.
     */
    public TabPagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void setModuleData(Map<String,String> module_data){
        this.module_data = module_data;
        mCompColumnBarBase.setModuleData(module_data);
    }

    private void initView(){
        View tabPagerView = LayoutInflater.from(mContext).inflate(R.layout.tab_pager_view,null);
        mViewPager = (MyViewPager) tabPagerView.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        // Later methods use mCompColumnBarBase without a null check, so getColumnBarOfTabLayout
        // must return a bar.
        mCompColumnBarBase = CompUtil.getColumnBarOfTabLayout(mContext,module_data);

        mTabSortContainerLayout = (RelativeLayout) tabPagerView.findViewById(R.id.tab_sort_layout);

        // Posting defers the padding until the queued runnable runs, when the bar's height can
        // reflect layout. Below the action bar, the padding is just the bar height; otherwise a
        // visible action bar's height is added, e.g. 48 + 40 = 88.
        mCompColumnBarBase.post(new Runnable() {
            @Override
            public void run() {
                if (actionBar!=null&&actionBar.isBelowActionBar()){
                    mTabSortContainerLayout.setPadding(0,mCompColumnBarBase.getColumnBarHeight(),0,0);
                }else {
                    int mTopPadding = (actionBar!=null && actionBar.getVisibility()==VISIBLE)?actionBar.getActionBarHeight():0;
                    mTopPadding += mCompColumnBarBase.getColumnBarHeight();
                    mTabSortContainerLayout.setPadding(0,mTopPadding,0,0);
                }
            }
        });

        // The pager layout is added before the bar, so the bar is drawn above it.
        addView(tabPagerView);
        addView(mCompColumnBarBase);
    }

    /**
     * The bar is bound only after the adapter is set, so it sees the pager's current adapter when
     * setCompBar runs.
     */
    public void setViewPagerAdapter(PagerAdapter mPagerAdapter){
        this.mPagerAdapter = mPagerAdapter;
        mViewPager.setAdapter(mPagerAdapter);
        mCompColumnBarBase.setCompBar(mViewPager,this);
    }
    /** 在其它地方给TAG赋值是要根据DATA集合数据，调一下*/
    public void setCompColumnBarData(){
        mCompColumnBarBase.setCompBar(mViewPager,this);
    }

    public void enableTabBar(boolean enable){
        if (enable){
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
        }else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
        }
    }

    /** 更新ViewPager*/
    public void updateViewPagerAdapter(boolean justAddData){
        mCompColumnBarBase.updateViewPager(justAddData);
    }

    /**
     * A null list leaves tagCount at its previous value, yet the bar is still given the null list.
     */
    public void setTagBeans(List<TagBean> beans){
        tagBeanList = beans;
        if(beans != null){
            tagCount = beans.size();
        }
        mCompColumnBarBase.setTagBeanList(beans);
    }
    /** 设置当前选择的Tab
     * @param position */
    public void setCurrentIndex(int position){
        mViewPager.setCurrentItem(position);
        if (position == 0){
            mCompColumnBarBase.setFadeView(false,true);
        }
    }
    /** 获取TabLayout的当前选择Tab*/
    public int getCurrentIndex(){
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        mCompColumnBarBase.getTabLayout().onPageScrollStateChanged(arg0);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCompColumnBarBase.getTabLayout().onPageScrolled(position,positionOffset,positionOffsetPixels);
    }


    /**
     * The first page fades only the trailing edge and the last page only the leading edge, e.g.
     * tagCount 5 and position 4 give (true, false). With a single tag, position 0 takes the first
     * branch.
     */
    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.getTabLayout().onPageSelected(position);
        if (position == 0){
            mCompColumnBarBase.setFadeView(false,true);
        }else if (position == tagCount-1){
            mCompColumnBarBase.setFadeView(true,false);
        }else {
            mCompColumnBarBase.setFadeView(true,true);
        }
    }

    /**
     * The sort panel is built inside the container that initView padded below the bar.
     */
    public void initColumnSort() {
        mCompColumnBarBase.initColumnSortLayout(mTabSortContainerLayout);
    }
}
