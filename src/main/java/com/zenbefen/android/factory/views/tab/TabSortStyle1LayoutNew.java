/*
 * Sort panel built on TabSortBaseViewNew with the same two-grid layout: tapped hidden columns move
 * to the visible tags, deletions in delete mode send flagged columns back, and dragging works only
 * in delete mode. It differs from TabSortStyle1Layout by passing columnLockNum to the drag adapter
 * and by removing deleted beans by object. Taps outside delete mode go to mTabItemClickListener
 * instead of closing the panel. Finish and reset both save with a callback.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.widget.CustomDialog;

public class TabSortStyle1LayoutNew extends TabSortBaseViewNew {
    private TextView tabFinish;
    private TextView tabReset;

    public static TabSortStyle1LayoutNew getInstance(Context context) {
        return new TabSortStyle1LayoutNew(context);
    }

    public TabSortStyle1LayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSortStyle1LayoutNew(Context context) {
        super(context);
    }

    /**
     * Inflates the layout before super.initBaseView looks up the grids inside it; this runs during
     * construction.
     */
    public void initBaseView() {
        tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_layout2, null);
        super.initBaseView();
    }

    /**
     * Runs from setTagList, so each new tag list builds a new ColumnSortUtil and both adapters,
     * and reloads hideList.
     */
    public void setAdapter() {
        columnSortUtil = new ColumnSortUtil(fdb,sign);
        hideList=columnSortUtil.getHideColumns();
        customAdapter = new TabDragRecycleAdapter(hideList, false);
        customRecycleView.setAdapter(customAdapter);
        customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Ignores taps outside hideList. Otherwise it marks the column with is_dy "1",
                // moves it to the end of the visible tags, and refreshes both grids.
                if (hideList != null && hideList.size() != 0 && position < hideList.size()) {
                    TagBean deleteBean = (TagBean) hideList.get(position);
                    deleteBean.setIs_dy("1");
                    hideList.remove(position);
                    customAdapter.updateItems(hideList);
                    tagList.add(deleteBean);
                    dragAdapter.updateItems(tagList);
                }
            }
        });

        //初始化
        dragAdapter = new TabDragRecycleAdapter(tagList);
        // columnLockNum comes from setModule_data with default 1; if that was not called before
        // setTagList, the field is still 0.
        dragAdapter.setParams(columnLockNum);
        //设置回调

        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);
        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean bean) {
                // Only columns flagged "1" return to the hidden grid; a subscribed column also
                // loses its subscribe value.
                if ("1".equals(bean.getIs_dy())) {
                    bean.setIs_dy("0");
                    hideList.add(bean);
                }
                if (columnSortUtil.isSubscribeColumn(bean)) {
                    bean.setSubscribe("");
                }
                bean.setIs_dy("0");



                // Removes by object, so the grid position need not match the bean's index in
                // tagList; a failure is ignored and the list stays as it was.
                try{
                    tagList.remove(bean);
                }catch (Exception e){

                }

                dragAdapter.updateItems(tagList);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onLongClick() {
                // A long press only enters delete mode and switches the label to finish.
                if (!dragAdapter.isShowDelete()) {
                    dragAdapter.showDelete();
                    tabFinish.setText(Util.getString(R.string.app_finish));
                }
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
                // Dragging starts only while delete mode is on.
                if (dragAdapter.isShowDelete()) {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onClick(int position) {
                // Outside delete mode, a tap goes to the click listener, when one is set, and the
                // panel stays open.
                if (!dragAdapter.isShowDelete() && mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(position);
                }
            }
        });
    }

    @Override
    protected void resetTextAfterSave(){
        tabFinish.setText(Util.getString(R.string.sort_delete));
    }

    @Override
    public void setTabSortVisibility(boolean is_show, int which, ITabSort listener) {
        super.setTabSortVisibility(is_show, which, listener);
    }

    @Override
    public void initHeaderView(View headerView) {
        super.initHeaderView(headerView);
        if (tabFinish == null) {
            tabFinish = (TextView) headerView.findViewById(R.id.tab_finish);
            tabReset = (TextView) headerView.findViewById(R.id.tab_reset);
            // Theme color comes from config and is black when unset; both buttons get it as text
            // color and as a stroke background built with a 20 dp value.
            int main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#000000");
            tabFinish.setTextColor(main_color);
            ThemeUtil.setStrokeBg(tabFinish, main_color, Util.toDip(20));
            tabReset.setTextColor(main_color);
            ThemeUtil.setStrokeBg(tabReset, main_color, Util.toDip(20));
            tabFinish.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Leaving delete mode saves with a callback and justAddData false, keeping the
                    // current selection.
                    if (dragAdapter.isShowDelete()) {
                        dragAdapter.hideDelete();
                        save(true, position,false);
                        tabFinish.setText(Util.getString(R.string.sort_delete));
                    } else {
                        dragAdapter.showDelete();
                        tabFinish.setText(Util.getString(R.string.app_finish));
                    }
                }
            });
            tabReset.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setTitle(Util.getString(R.string.reset_state) + "？");
                    dialog.addButton(Util.getString(R.string.app_cancel), null);
                    // Confirm rewrites all columns from netList, reloads both grids, points
                    // tagList and hideList at the adapters' lists, then saves at once so the
                    // listener sees the reset order.
                    dialog.addButton(Util.getString(R.string.app_confirm), new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            columnSortUtil.updateAllColumn(netList);
                            dragAdapter.updateItems(columnSortUtil.getSelectedTags());
                            customAdapter.updateItems(columnSortUtil.getHideColumns());
                            tagList=dragAdapter.getItems();
                            hideList=customAdapter.getItems();

                            save(true, position,false);
                        }
                    });
                    dialog.show();
                }
            });
        }
        // Runs on every call, so the panel always starts with the delete label.
        tabFinish.setText(Util.getString(R.string.sort_delete));
    }

}
