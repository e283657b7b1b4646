/*
 * Shows function items such as font, night mode and collection inside a LinearLayout, using a
 * RecyclerView that the constructor creates. Callers set sizes with setIconSize and may switch to
 * a grid with setLayoutManager. They register an IShareFuncCallBack and then call setData, which
 * stores the icon map, the parameter Bundle and the item list, and attaches the adapter. When an
 * item is tapped, a Font item goes to the callback; any other item gets the shared Bundle through
 * its send method, and a NightMode item toggles its flag in that Bundle first.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class CompShareFuncView extends LinearLayout {

    private Context mContext;
    /**
     * Used as both the width and the height of every icon on each bind, so it stays 0 until
     * setIconSize is called.
     */
    private int iconWidth;
    private int fontSize;
    private int itemWidth;//要设置成平均分，否则最好是不要用RecyclerView吧
    private int itemPadding;
    /**
     * Used for both the top and bottom padding of every item, and only the six-argument
     * setIconSize changes it.
     */
    private int itemTopPadding = ShareCommonUtil.toDip(15);

    private String sign;

    private RecyclerView mRecyclerView;
    private ArrayList<IShare> mFuncPlats;
    private HashMap<String, Integer> mShareImgRes;
    /**
     * The same Bundle goes to every item's send, so the night-mode flag written on a tap reaches
     * the item that reads it.
     */
    private Bundle mFuncParams;
    private IShareFuncCallBack mFuncListener;
    /**
     * Read once from the Bundle in setData; a tap writes its inverse to the Bundle but leaves this
     * field unchanged.
     */
    private boolean isNightMode;
    private int fontTextColor;

    /**
     * Leaves itemWidth, the text colour and the top padding as they were; a fontSize of 0 keeps
     * the layout's text size.
     */
    public void setIconSize(int w, int f, int padding) {
        iconWidth = w;
        fontSize = f;
        itemPadding = padding;
    }

    /**
     * A zero itemWidth or fontTextColor means keep the default: the width then falls back to a
     * quarter of Variable.WIDTH, and the text keeps the layout's colour.
     */
    public void setIconSize(int itemWidth, int w, int f, int fontTextColor, int padding, int topPadding) {
        this.itemWidth = itemWidth;
        iconWidth = w;
        fontSize = f;
        this.fontTextColor = fontTextColor;
        itemPadding = padding;
        itemTopPadding = topPadding;
    }

    public CompShareFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Starts as a horizontal linear list; setLayoutManager replaces it with a vertical grid.
     */
    public void initView() {

        mRecyclerView = new RecyclerView(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        this.addView(mRecyclerView);
    }

    /**
     * Does nothing until setData has attached an adapter; notifyDataSetChanged rebinds the items
     * so the new layout animation runs over them.
     */
    public void setAnimationToRecycleview(Context context) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            LayoutAnimationController controller;
            controller = AnimationUtils.loadLayoutAnimation(context, R.anim.share_layout_animation_from_bottom);
            mRecyclerView.setLayoutAnimation(controller);
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mRecyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * size is the column count; this method also adds a GridSpacingItemDecoration built from 0 and
     * 20 dip.
     */
    public void setLayoutManager(int size) {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, size);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(0, ShareCommonUtil.toDip(20));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setFuncListener(IShareFuncCallBack listener) {
        mFuncListener = listener;
    }

    /**
     * funcParams must not be null, because its night-mode flag is read right after the adapter is
     * attached. The lists are kept by reference, and the method returns this for chaining.
     */
    public CompShareFuncView setData(HashMap<String, Integer> shareImgRes, Bundle funcParams, ArrayList<IShare> funcPlats) {
        mShareImgRes = shareImgRes;
        mFuncParams = funcParams;
        mFuncPlats = funcPlats;

        mRecyclerView.setAdapter(new ShareFuncAdapter());

        isNightMode = funcParams.getBoolean("news_change_nightmode");

        return this;
    }

    public class ShareFuncAdapter extends RecyclerView.Adapter<ShareFuncAdapter.ViewHolder> {
        @Override
        public ShareFuncAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.share_plat_item_view, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            viewHolder.mImg = (ImageView) itemView.findViewById(R.id.share_plat_item_img);
            viewHolder.mTxt = (TextView) itemView.findViewById(R.id.share_plat_item_text);

            // The configured column count defaults to "4", and only "5" changes itemWidth, which
            // also overwrites the field for later holders. With Variable.WIDTH at 1080, five
            // columns give 216 per item; if itemWidth is still 0, the fallback below gives 1080 /
            // 4 = 270.
            String shareColumnNum = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_column_num", "4");
            if (TextUtils.equals("5", shareColumnNum)) {
                itemWidth = Variable.WIDTH / 5;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    itemWidth == 0 ? Variable.WIDTH / 4 : itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            itemView.setLayoutParams(layoutParams);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ShareFuncAdapter.ViewHolder holder, int position) {
            // position indexes mFuncPlats directly, so the list must not change without notifying
            // the adapter.
            final IShare iShare = mFuncPlats.get(position);
            holder.mImg.setImageResource(iShare.getIcon(mShareImgRes));
            holder.mTxt.setText(iShare.getFuncName());
            // Forces the icon square at iconWidth; with iconWidth at 0 the icon gets no size.
            holder.mImg.getLayoutParams().width = iconWidth;
            holder.mImg.getLayoutParams().height = iconWidth;
            // Zero means unset, so the layout's own text size and colour stay.
            if (fontSize != 0) {
                holder.mTxt.setTextSize(fontSize);
            }
            if (fontTextColor != 0) {
                holder.mTxt.setTextColor(fontTextColor);
            }
            holder.itemView.setPadding(0, itemTopPadding, 0, itemTopPadding);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a NightMode item, flip the flag in the shared Bundle and then fall
                    // through to send. For a Font item with a registered listener, the listener
                    // handles the tap and send is skipped; without a listener, Font is sent like
                    // any other item.
                    if (iShare instanceof NightMode) {
                        mFuncParams.putBoolean("news_change_nightmode", !isNightMode);
                    } else if (mFuncListener != null && iShare instanceof Font) {
                        mFuncListener.fontNext(iShare);
                        return;
                    }
                    iShare.send(mFuncParams);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFuncPlats.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }

    /**
     * Within this view only fontNext is called, for taps on Font items.
     */
    public interface IShareFuncCallBack {
        void fontNext(IShare iShare);

        void nightModeNext(boolean isNightMode);

        void collectNext(boolean isCollect);
    }
}
