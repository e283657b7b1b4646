/*
 * Lets the user choose and reorder the modules of a list. A DragGrid shows the user channels and
 * an OtherGridView shows the others, both loaded through ChannelManage. Tapping an item in either
 * grid adds it, hidden, to the other adapter and animates a snapshot of it across the window. When
 * the animation ends, the copy is revealed and the original removed, while isMove blocks further
 * taps. Divider lines behind the user grid are rebuilt from its item count after each move, and
 * the confirm menu and reset button store both lists through saveChannel.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.util.ChannelManage;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.drag.OtherGridView;
import com.zenbefen.android.factory.views.draggrid.DragAdapter;
import com.zenbefen.android.factory.views.draggrid.DragGrid;
import com.zenbefen.android.factory.views.draggrid.OtherAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

/**
 * Apps排序界面
 * 类描述：模块列表自定义与排序
 */

public class AppsSortActivity extends BaseSimpleActivity {
    private ScrollView life_scrollview;
    private DragGrid life_drag_gridview;
    private OtherGridView life_custom_gridview;
    private DragAdapter userAdapter;
    private OtherAdapter otherAdapter;
    private ChannelManage mChannelManage;
    private TextView life_sort_reset;
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    /**
     * True from the start to the end of a move animation; both click listeners return early while
     * it is set.
     */
    private boolean isMove = false;
    private int imgWidth;
    private float moduleIconPercent;
    private int appLines;
    private int titleMarginBottom;
    private int itemVerticalSpace;
    private int imageMarginTop;
    private LinearLayout life_drag_gridviewLine;
    /**
     * Band count from the last divider rebuild, so initLine can skip the rebuild when a one-band
     * list stays one band.
     */
    private int lastrow;
    private int sortImgWidth;

    private void assignViews() {
        life_scrollview = (ScrollView) findViewById(R.id.life_scrollview);
        life_drag_gridviewLine = (LinearLayout) findViewById(R.id.life_drag_gridviewLine);
        life_drag_gridview = (DragGrid) findViewById(R.id.life_drag_gridview);
        RelativeLayout.LayoutParams sortGridParams = (RelativeLayout.LayoutParams) life_drag_gridview.getLayoutParams();
        sortGridParams.topMargin = Util.dip2px(4);
        sortGridParams.bottomMargin = Util.dip2px(4);
        life_custom_gridview = (OtherGridView) findViewById(R.id.life_custom_gridview);
        life_sort_reset = (TextView) findViewById(R.id.life_sort_reset);
        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)
                life_scrollview.getLayoutParams();
        // The scroll view is pushed down by barHeight so the grids start below the action bar.
        layoutParams.setMargins(0, barHeight, 0, 0);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.life_sort_layout, false);
        assignViews();
        // initData needs both the views found by assignViews and this manager, so these steps must
        // run in this order.
        mChannelManage = ChannelManage.getManage(fdb);
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", "4"));
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        // Icon sizes come from the screen width split into appLines columns. For example, WIDTH
        // 1080 with 4 columns gives 1080 / 4 = 270, so imgWidth = 270 × 0.3 − 2 = 79 and
        // sortImgWidth = 270 × 0.4 = 108.
        imgWidth = (int) (Variable.WIDTH / appLines * moduleIconPercent) - 2;
        sortImgWidth = (int) (Variable.WIDTH / appLines * 0.4);
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "23")) / 2;
        itemVerticalSpace = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/itemVerticalSpace", "10")) / 2;
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "26")) / 2;
        titleMarginBottom = 11;
        itemVerticalSpace = 5;
        imageMarginTop = 13;

        initData();
        setListeners();
    }

    /**
     * Calls setDefaultOtherChannels, then builds both adapters from the lists ChannelManage
     * returns, gives both grids appLines columns and refreshes the dividers. The reset handler
     * relies on this to recreate the adapters it has set to null.
     */
    private void initData() {
        mChannelManage.setDefaultOtherChannels();
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(fdb).getUserChannel();
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(fdb).getOtherChannel();
        userAdapter = new DragAdapter(this, userChannelList, appLines, sortImgWidth, titleMarginBottom, itemVerticalSpace, imageMarginTop);
        life_drag_gridview.setColumns(appLines);
        life_drag_gridview.setNumColumns(appLines);
        life_drag_gridview.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();

        otherAdapter = new OtherAdapter(this, otherChannelList, appLines, imgWidth);
        life_custom_gridview.setNumColumns(appLines);
        life_custom_gridview.setAdapter(otherAdapter);
        otherAdapter.notifyDataSetChanged();
        initLine();

    }

    private void initLine() {
        if (userChannelList.size() >= 1) {
            // Each divider band holds appLines × 2 items. With 4 columns, 9 items give (9 − 1) / 8
            // + 1 = 2 bands and one divider, while 8 items give 1 band and none. The views are
            // rebuilt when there is more than one band or the band count changed, so going from 2
            // bands to 1 clears the old divider.
            int row = (userChannelList.size() - 1) / (appLines * 2) + 1;
            if (row > 1 || lastrow != row) {
                lastrow = row;
                life_drag_gridviewLine.removeAllViews();
                for (int i = 0; i < row - 1; i++) {
                    View line = new View(mContext);
                    line.setBackgroundColor(0xffdddddd);
                    LinearLayout.LayoutParams line_par = new LinearLayout.LayoutParams((Variable.WIDTH), 1);
                    // With the spacing fixed in onCreate, totalH is 11 + 5 + 13 + 16 = 45 dp. Its
                    // pixel value plus sortImgWidth, doubled, is the gap above each divider,
                    // giving one divider per two grid rows.
                    int totalH = titleMarginBottom + itemVerticalSpace + imageMarginTop + 16;
                    line_par.topMargin = (Util.dip2px(totalH) + sortImgWidth) * 2;
                    line.setLayoutParams(line_par);
                    life_drag_gridviewLine.addView(line);
                }
            }
        }
    }

    private void setListeners() {
        life_sort_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset calls deleteAllChannel and setDefaultUserChannels, rebuilds both grids,
                // stores the result at once and scrolls back to the top before showing the tip.
                mChannelManage.deleteAllChannel();
                mChannelManage.setDefaultUserChannels();
                userAdapter = null;
                otherAdapter = null;
                initData();
                saveChannel();
                life_scrollview.scrollTo(0, 0);
                showToast(Util.getString(R.string.life_sort_reset_tip), 102);
            }
        });

        life_drag_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (isMove) {
                    return;
                }
                final ImageView moveImageView = getView(view);
                // Items before Variable.MODULE_FIXED, and the item whose title is the "more"
                // string, cannot leave the user grid.
                if (position < Variable.MODULE_FIXED || moveImageView == null) {
                    return;
                }
                TextView newTextView = (TextView) view.findViewById(R.id.life_sort_drag_item_title);
                if (TextUtils.equals(Util.getString(R.string.more), newTextView.getText())) {
                    return;
                }
                final int[] startLocation = new int[2];
                // The start point is the title view's window location, taken before either list
                // changes.
                newTextView.getLocationInWindow(startLocation);
                final ChannelItem channel = ((DragAdapter) parent.getAdapter()).getItem(position);
                // The item is added to the other list while that list is hidden. The 50 ms delay
                // lets the grid lay out the added item before its last visible child is measured
                // as the animation target. setRemove records the tapped position, and the item
                // leaves the user list only when the animation ends.
                otherAdapter.setVisible(false);
                otherAdapter.addItem(channel);

                Util.getHandler(mContext).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            int[] endLocation = new int[2];
                            life_custom_gridview.getChildAt(life_custom_gridview.getLastVisiblePosition()).getLocationInWindow(endLocation);
                            MoveAnim(moveImageView, startLocation, endLocation, channel,
                                    life_drag_gridview);
                            userAdapter.setRemove(position);
                        } catch (Exception localException) {

                        }
                    }
                }, 50);
            }
        });

        life_custom_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (isMove) {
                    return;
                }
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view
                            .findViewById(R.id.life_sort_other_item_title);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    // Mirror of the user-grid handler, with no fixed or "more" items to skip.
                    final ChannelItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                    userAdapter.setVisible(false);
                    // 添加到最后一个
                    userAdapter.addItem(channel);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                //末尾减一
                                int last_visible_pos = life_drag_gridview.getLastVisiblePosition();
                                // The target is the child just before the last visible one, or
                                // child 0 when the last visible position is 0.
                                life_drag_gridview.getChildAt(last_visible_pos >= 1 ? last_visible_pos - 1 : 0).getLocationInWindow(endLocation);
                                // Here the removal position is recorded before the animation
                                // starts, the reverse of the order in the user-grid handler.
                                otherAdapter.setRemove(position);
                                MoveAnim(moveImageView, startLocation, endLocation, channel,
                                        life_custom_gridview);
                            } catch (Exception localException) {
                            }
                        }
                    }, 50L);

                }
            }
        });
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(Util.getString(R.string.life_sort_common_module));
        TextView textmenu = Util.getNewTextView(mContext);
        textmenu.setText(Util.getString(R.string.life_sort_ok));
        textmenu.setTextSize(18);
        textmenu.setGravity(Gravity.CENTER_VERTICAL);
        textmenu.setPadding(0, 0, Util.toDip(10), 0);
        textmenu.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        // Menu id 1004 is the confirm entry handled in onMenuClick.
        actionBar.addMenu(1004, textmenu, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Confirm stores both lists and closes the screen; every other id goes to the base
        // handling.
        switch (mid) {
            case 1004:
                saveChannel();
                finish();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Places the snapshot in a new full-window layer on the decor view and plays a 200 ms move
     * together with a 200 ms fade to transparent. setFillAfter(false) means the snapshot does not
     * stay at the end point.
     */
    private void MoveAnim(View moveView, int[] startLocation,
                          int[] endLocation, ChannelItem moveChannel,
                          final GridView clickGridView) {
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(200);

        //全透明度动画组件
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);

        //创建一个新组包含上述两类动画
        final AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        moveAnimationSet.addAnimation(alphaAnimation);

        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // The branch depends on the source grid. From the DragGrid, the other list's copy is
            // revealed and the user list's marked item removed; otherwise the reverse happens.
            // initLine then recomputes the dividers for the new user count.
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                }
                isMove = false;
                initLine();
            }
        });
    }

    /**
     * Adds the snapshot to the layer and offsets it by margins equal to initLocation.
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        android.widget.LinearLayout.LayoutParams mLayoutParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * Each call adds a new match-parent LinearLayout to the window's decor view and returns it as
     * the layer for one moving snapshot.
     */
    private ViewGroup getMoveViewGroup() {
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * Captures the item's current drawing in a new ImageView. The old cache is destroyed first so
     * the capture is current, and the bitmap is copied before caching is turned off.
     */
    private ImageView getView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * Replaces all stored channels with the adapters' current lists, then posts
     * ACTION_REFRESH_MODULE_LIST for this sign so subscribers can reload.
     */
    private void saveChannel() {
        mChannelManage.deleteAllChannel();
        mChannelManage.saveUserChannel(userAdapter.getChannnelLst());
        mChannelManage.saveOtherChannel(otherAdapter.getChannnelLst());
        EventUtil.getInstance().post(sign, "ACTION_REFRESH_MODULE_LIST", "");
    }

    /**
     * The empty body keeps the base class's handling of this callback from running on this screen.
     */
    @Override
    public void left2Right() {

    }

}
