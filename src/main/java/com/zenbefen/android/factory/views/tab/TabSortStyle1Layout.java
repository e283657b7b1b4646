/*
 * Sort panel that inflates tab_sort_layout2 and wires its two grids. Tapping a hidden column
 * appends it to the visible tags. Deleting a visible tag in delete mode sends it back to the
 * hidden grid only when its is_dy flag is "1". A long press or the finish button enters delete
 * mode, where items can also be dragged. Reset, after confirmation, rebuilds both grids from
 * netList, and opening or closing the panel rotates the sort icon.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class TabSortStyle1Layout extends TabSortBaseView {
    private TextView tabFinish;
    private TextView tabReset;

    public static TabSortStyle1Layout getInstance(Context context) {
        return new TabSortStyle1Layout(context);
    }

    public TabSortStyle1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSortStyle1Layout(Context context) {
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
     * Builds a new ColumnSortUtil and both adapters on every call, reloading hideList from the new
     * ColumnSortUtil each time.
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
                // moves it to the end of the visible tags, and refreshes both adapters with the
                // changed lists.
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
        //设置回调

        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        // The touch helper handles reordering in the drag grid; drags only begin through startDrag
        // in onTouch below.
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);
        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean bean) {
                // Only columns flagged "1" return to the hidden grid; other columns are just
                // dropped from the visible list.
                if ("1".equals(bean.getIs_dy())) {
                    bean.setIs_dy("0");
                    hideList.add(bean);
                }
                // A subscribed column loses its subscribe value when it is removed.
                if (columnSortUtil.isSubscribeColumn(bean)) {
                    bean.setSubscribe("");
                }
                bean.setIs_dy("0");
                // Removes by index, so position must match the bean's index in tagList.
                tagList.remove(position);
                dragAdapter.updateItems(tagList);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onLongClick() {
                // A long press only enters delete mode; it never leaves it.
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
                // Outside delete mode, a tap closes the panel and passes the tapped index as the
                // new selection.
                if (!dragAdapter.isShowDelete()) {
                    setTabSortVisibility(false, position, listener, headerView, tabSortLayout, tab_right_sort);
                }
            }
        });
    }

    /**
     * After the base handling, rotates the sort icon from 0 to 45 degrees on show and back on
     * hide; fill-after holds the end angle. The header's right padding is set to 45 dp in both
     * cases.
     */
    public void setTabSortVisibility(boolean is_show, int which, ITabSort listener, View headerView, RelativeLayout tabSortLayout, ImageView tab_right_sort) {
        super.setTabSortVisibility(is_show, which, listener, headerView, tabSortLayout, tab_right_sort);
        tab_right_sort.startAnimation(is_show ? getRotateAnim(0f, 45f) : getRotateAnim(45f, 0f));
        headerView.setPadding(0, 0, Util.toDip(45), 0);
    }

    @Override
    public void initHeaderView() {
        // The lookups, colors and listeners are set up only once; later calls only reset the
        // finish label.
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
                    // Toggles delete mode. Leaving it calls save(false, position) and restores the
                    // delete label; entering it switches the label to finish.
                    if (dragAdapter.isShowDelete()) {
                        dragAdapter.hideDelete();
                        save(false, position);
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
                    // Cancel has no action. Confirm rewrites all columns from netList, reloads
                    // both grids from columnSortUtil, then points tagList and hideList at the
                    // adapters' lists so later moves edit what is shown.
                    dialog.addButton(Util.getString(R.string.app_confirm), new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            columnSortUtil.updateAllColumn(netList);
                            dragAdapter.updateItems(columnSortUtil.getSelectedTags());
                            customAdapter.updateItems(columnSortUtil.getHideColumns());
                            tagList=dragAdapter.getItems();
                            hideList=customAdapter.getItems();
                        }
                    });
                    dialog.show();
                }
            });
        }
        // Runs on every call, so the panel always starts with the delete label.
        tabFinish.setText(Util.getString(R.string.sort_delete));
    }

    /**
     * Rotates around the view's center; the Float arguments are unboxed, so null would throw.
     */
    public static RotateAnimation getRotateAnim(Float fromDegrees, Float toDegrees) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(500);// 动画持续500ms
        animation.setFillAfter(true);// 保持动画结束后的状态
        animation.setStartOffset(0);// 动画延迟0ms执行

        return animation;
    }

}
