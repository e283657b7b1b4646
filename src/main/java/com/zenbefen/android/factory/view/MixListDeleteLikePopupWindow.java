/*
 * Shows a popup beside an anchor view, where the user picks reasons from a two-column grid and
 * confirms. The selection is then handed to an OnDeleteLikeListener. The constructor resolves the
 * accent colour, builds the content through initPopupWindow and then wires clicks in setListener,
 * which relies on the adapter created before it. showPopupWindow measures the content and decides
 * whether to open above or below the anchor. It also shows the top or bottom image, lined up with
 * the anchor, and dims the host activity until the popup is dismissed.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixListDeleteLikeAdapter;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public class MixListDeleteLikePopupWindow extends PopupWindow {
    /**
     * Cast from the constructor's Context, so the popup must be created with an Activity; that
     * activity's window is dimmed while the popup shows.
     */
    private Activity context;
    private LinearLayout mix_list_delete_like_ll;
    private ImageView mix_list_delete_like_top_iv;
    private ImageView mix_list_delete_like_bottom_iv;
    private RecyclerView mix_delete_like_rv;
    private MixListDeleteLikeAdapter delete_like_adapter;
    private TextView mix_optimization_suggestion_tv;
    private TextView mix_list_no_watch_tv;
    private View popup_view;
    private Map<String, String> module_data;
    /**
     * Colour of the selection count inside the suggestion text.
     */
    private int button_color;
    private OnDeleteLikeListener onDeleteLikeListener;
    public static MixListDeleteLikePopupWindow getInstance(Context context, Map<String, String> module_data,
                                            ArrayList<ReasonBean> data,  OnDeleteLikeListener onDeleteLikeListener) {
        return new MixListDeleteLikePopupWindow(context, module_data, data, onDeleteLikeListener);
    }

    public MixListDeleteLikePopupWindow(Context context, Map<String, String> module_data,
                                        ArrayList<ReasonBean> data, OnDeleteLikeListener onDeleteLikeListener) {
        super(context);
        this.context = (Activity) context;
        this.module_data = module_data;
        // An empty or unparsable module colour falls back to Variable.MAIN_COLOR.
        String color = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "");
        if (!TextUtils.isEmpty(color)){
            try{
                button_color = Color.parseColor(color);
            }catch (Exception e){
                button_color = Variable.MAIN_COLOR;
            }
        }else {
            button_color = Variable.MAIN_COLOR;
        }
        this.onDeleteLikeListener = onDeleteLikeListener;
        initPopupWindow(context, data);
        setListener();
    }

    public void initPopupWindow(Context context, ArrayList<ReasonBean> data) {
        popup_view = LayoutInflater.from(context).inflate(R.layout.mix_list_delete_like_layout, null);
        mix_list_delete_like_ll = (LinearLayout) popup_view.findViewById(R.id.mix_list_delete_like_ll);
        Drawable popup_drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(8), ConfigureUtils.parseColor("#ffffff"));
        mix_list_delete_like_ll.setBackgroundDrawable(popup_drawable);
        mix_list_delete_like_top_iv = (ImageView) popup_view.findViewById(R.id.mix_list_delete_like_top_iv);
        mix_list_delete_like_bottom_iv = (ImageView) popup_view.findViewById(R.id.mix_list_delete_like_bottom_iv);
        mix_delete_like_rv = (RecyclerView) popup_view.findViewById(R.id.mix_list_delete_like_rv);
        mix_optimization_suggestion_tv = (TextView) popup_view.findViewById(R.id.mix_optimization_suggestion_tv);
        mix_list_no_watch_tv = (TextView) popup_view.findViewById(R.id.mix_list_no_watch_tv);
        Drawable drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(15), Variable.MAIN_COLOR);
        mix_list_no_watch_tv.setBackgroundDrawable(drawable);
        delete_like_adapter = new MixListDeleteLikeAdapter(module_data, context, data);
        // Two reasons per row. Since setPadding is never called, the grid's outer offsets are 0
        // and the columns sit 18dp apart, 9dp from each side.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mix_delete_like_rv.setLayoutManager(gridLayoutManager);
        GridSpacingItemDecoration spaceItemDecoration = new GridSpacingItemDecoration(SizeUtils.dp2px(18));
        mix_delete_like_rv.addItemDecoration(spaceItemDecoration);
        mix_delete_like_rv.setAdapter(delete_like_adapter);
        mix_delete_like_rv.setBackgroundColor(ConfigureUtils.parseColor("#ffffff"));
        setContentView(popup_view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the 10dp x offset used in calculatePopWindowPos, this leaves 10dp on both
        // sides of the screen.
        setWidth(Variable.WIDTH - SizeUtils.dp2px(20));//20为moremenu与屏幕边界的间隙
        setFocusable(true);
        // Fully transparent window background, so only the rounded content layout shows.
        ColorDrawable cd = new ColorDrawable(0);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.delete_like_anim);
    }

    public void setListener() {
        mix_list_no_watch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delete_like_adapter != null && onDeleteLikeListener != null){
                    // The tags are read before dismiss, so the callback receives the selection
                    // after the popup has closed.
                    ArrayList<ReasonBean> tags = delete_like_adapter.getTagLists();
                    dismiss();
                    onDeleteLikeListener.setOnDeleteLikeListener(tags);
                }
            }
        });
        delete_like_adapter.setOnItemClickListener(new MixListDeleteLikeAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int positions) {
                // positions is formatted into mix_optimization as a count; zero or less restores
                // the default texts.
                String deleteSize = ConvertUtils.toString(positions);
                if (positions > 0){
                    String string1 = context.getResources().getString(R.string.mix_optimization, deleteSize);
                    SpannableString spannableString = new SpannableString("" + string1);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(button_color);
                    // Colours the count's digits, taken to start at index 2 of the formatted text:
                    // a count of 12 colours indices 2 and 3.
                    spannableString.setSpan(colorSpan, 2 , deleteSize.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mix_optimization_suggestion_tv.setText(spannableString);
                    mix_list_no_watch_tv.setText(R.string.ok_label);
                }else {
                    mix_optimization_suggestion_tv.setText(R.string.mix_optimization_suggestion);
                    mix_list_no_watch_tv.setText(R.string.mix_no_watch);
                }
            }
        });
    }

    public void showPopupWindow(View view) {
        // Computed before showing, because this call also picks which image shows and sets the
        // dismiss listener.
        int[] windowPos = calculatePopWindowPos(view, popup_view);
        showAtLocation(view, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        // Drops the activity window to 70% alpha; the dismiss listener restores it to 1.
        darkenBackgroud(0.7f);
    }

    private void darkenBackgroud(Float bgColor) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgColor;
        // Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND to it.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        // Measured with UNSPECIFIED so the popup's height is known before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        // Space reserved at the bottom of the screen: 45dp, plus the menu height
        // (menuActualHeight, else menuHeight, else 0), plus Variable.VIRTUAL_HEIGHT.
        int height = SizeUtils.dp2px(45) + menuHeight
                + Variable.VIRTUAL_HEIGHT; // 标签栏的高度
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (Variable.HEIGHT - anchorLoc[1]
                - anchorHeight - height < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = SizeUtils.dp2px(10);
            // Bottom edge sits 2dp above the anchor's top.
            windowPos[1] = anchorLoc[1] - windowHeight - SizeUtils.dp2px(2) ;
            mix_list_delete_like_top_iv.setVisibility(View.VISIBLE);
            mix_list_delete_like_bottom_iv.setVisibility(View.GONE);
            LinearLayout.LayoutParams top_lp = (LinearLayout.LayoutParams) mix_list_delete_like_top_iv.getLayoutParams(); //取控件当前的布局参数
            // Distance from the screen's right edge to the centre of the anchor's content area,
            // minus the popup's 10dp right inset, so the top image lines up with that centre.
            top_lp.rightMargin = Variable.WIDTH - anchorLoc[0] - anchorWidth + (anchorWidth - anchorView.getPaddingLeft() - anchorView.getPaddingRight()) / 2 + anchorView.getPaddingRight() - SizeUtils.dp2px(10);
        } else {
            windowPos[0] = SizeUtils.dp2px(10);
            // Top edge at the anchor's bottom minus its bottom padding, so the popup overlaps that
            // padding.
            windowPos[1] = anchorLoc[1] + anchorHeight - anchorView.getPaddingBottom();
            mix_list_delete_like_top_iv.setVisibility(View.GONE);
            mix_list_delete_like_bottom_iv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bottom_lp = (LinearLayout.LayoutParams) mix_list_delete_like_bottom_iv.getLayoutParams(); //取控件当前的布局参数
            // Like the upward case but without the right-padding term and with a further 8dp taken
            // off; the result is raised to at least 7.5dp.
            int rightMargin = Variable.WIDTH - anchorLoc[0] - anchorWidth + (anchorWidth - anchorView.getPaddingLeft() - anchorView.getPaddingRight()) / 2 - SizeUtils.dp2px(10) - SizeUtils.dp2px(8);
            if (rightMargin < SizeUtils.dp2px(7.5f      )){
                rightMargin = SizeUtils.dp2px(7.5f);
            }
            bottom_lp.rightMargin = rightMargin;

        }

        // Replaced on every show; it restores full window alpha however the popup closes.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
        return windowPos;
    }
}
