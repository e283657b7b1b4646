/*
 * Abstract RelativeLayout contract for a column or tab bar that is tied to a ViewPager, a
 * TabPagerView and an action bar. Most setters return CompColumnBarBase, so a caller can chain its
 * configuration calls. CompUtil.getColumnBar builds a concrete subclass by reflection from a
 * configured style name. Navigator data is loaded through initNavigatorData and comes back through
 * IColumnNavigatorListener. IColumnBarItem and IColumnBarCursor let a caller supply its own item
 * and cursor views.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabPagerView;

import java.util.ArrayList;
import java.util.Map;

public abstract class CompColumnBarBase extends RelativeLayout {

    /**
     * The only constructor takes a Context, which matches the Context argument that CompUtil's
     * reflective lookup passes.
     */
    public CompColumnBarBase(Context context) {
        super(context);
    }

    public abstract int getPosition();

    public abstract boolean isOutLinkTag();

    public abstract void onPageScrollStateChanged(int state);

    public abstract int getTagSize();

    public abstract CompColumnBarBase setParentLayout(RelativeLayout rl, int upperHold);

    public abstract CompColumnBarBase setTagPagerView(TabPagerView tagPagerView);

    public abstract CompColumnBarBase setViewPager(ViewPager viewPager);

    public abstract CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener);

    public abstract CompColumnBarBase setColumnBarItemBg(int bg);

    public abstract CompColumnBarBase setActionBar(HogeActionBar actionBar);

    public abstract CompColumnBarBase isMainTab(boolean isMainTab);

    public abstract CompColumnBarBase setCurrentSelect(boolean isSelect);

    public abstract CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem);

    public abstract CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor);

    public abstract CompColumnBarBase setExtraWidthPixels(int extraWidthPixels);

    public abstract CompColumnBarBase setColumnItemZoom(boolean isNeedZoom);

    public abstract CompColumnBarBase setColumnAverage(boolean isColumnAverage);

    public abstract CompColumnBarBase showDriver(boolean isShow);

    public abstract CompColumnBarBase hideFadeView(boolean isHide);

    public abstract CompColumnBarBase setApngCurrentIndex(int index);

    public abstract CompColumnBarBase setTagsList(ArrayList<TabData> tagsList);

    public abstract CompColumnBarBase setModule_data(Map<String, String> module_data);

    public abstract CompColumnBarBase setCurrentIndex(int index);

    public abstract CompColumnBarBase setMaxCount(int maxCount);

    /**
     * The index and percent are passed straight to the subclass, which decides how the bar follows
     * a partial page move.
     */
    public abstract CompColumnBarBase move(final int index, final float percent);

    public abstract void showColunmBar();

    public abstract CompColumnBarBase updatePosition(int position, boolean smoothScroll);

    public abstract ArrayList<TabData> getTagsList();

    /**
     * The result is delivered later through the listener and not returned. The overload below adds
     * a channelId.
     */
    public abstract CompColumnBarBase initNavigatorData(Context context, String catId, IColumnNavigatorListener iColumnNavigatorListener);

    public abstract CompColumnBarBase initNavigatorData(Context context, String catId, String channelId, IColumnNavigatorListener iColumnNavigatorListener);

    /***
     * 异步请求的结果回调
     */
    public interface IColumnNavigatorListener {

        /**
         * Receives the catId together with the NavBean, so one listener can tell which category
         * the data belongs to.
         */
        public void success(NavBean navBean, String catId);

        /**
         * Called with no details, so a failure cannot be told apart from another failure here.
         */
        public void error();
    }


    /**
     * 自定义ColumnBar的TabName
     */
    public interface IColumnBarItem {

        /**
         * @param tabData     tab对象
         * @param position    当前的下标
         */
        public View getItemView(int position, TabData tabData);
    }

    /**
     * Lets a caller supply the view used as the bar's selection cursor.
     */
    public interface IColumnBarCursor {
        public View getCursorView();
    }
}
