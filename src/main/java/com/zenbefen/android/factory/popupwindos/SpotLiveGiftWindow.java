/*
 * Bottom-sheet popup for choosing and sending a live gift. show takes the gift list and builds a
 * GiftAdapter that splits it into ViewPager pages of eight grid cells, with a circle indicator. It
 * also loads the currency icon and shows the balance. Tapping a cell stores the chosen index in
 * the adapter and, through OnSelectedListener, enables the send button. Send then hands the chosen
 * gift and num to OnSendGiftListener, and dismiss clears the selection and disables send again.
 * The recharge button's visibility is fixed by the constructor flag.
 */
package com.zenbefen.android.factory.popupwindos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.bean.SpotLiveScoreBean;
import com.zenbefen.android.factory.listener.OnSendGiftListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.viewpagerindicator.CirclePageIndicator;
import com.zenbefen.android.factory.views.GiftGridView;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼物
 */

public class SpotLiveGiftWindow extends PopupWindow {

    private Context mContext;
    private View root_view;
    private ViewPager mViewPager;
    private CirclePageIndicator mCirclePageIndicator;
    private TextView tv_gold_balance, tv_send;
    private ImageView spot_gift_money_icon;
    private Button btn_gift_recharge;
    private List<SpotLiveGiftBean> giftListBeans;
    /**
     * Quantity passed with each send; it stays 1 unless setNum changes it.
     */
    private int num = 1;
    private GiftAdapter mGiftAdapter;
    private OnSendGiftListener mOnSendGiftListener;
    /**
     * Currency name and icon come from the first gift's score in show; the name is appended to the
     * balance text.
     */
    private String score_name = "";
    private String score_icon;
    private boolean isShowRecharge;

    public SpotLiveGiftWindow(Activity context, boolean isShowRecharge) {
        super(context);
        this.isShowRecharge = isShowRecharge;
        this.mContext = context;
        initFirst();
        root_view = setContentView();
        setContentView(root_view);
        // initView must follow setContentView because it looks up views inside root_view, and
        // initListener needs tv_send and btn_gift_recharge bound.
        initView();
        initData();
        initListener();
    }

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.mOnSendGiftListener = listener;
    }

    protected void initFirst() {
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AppPopWindow_AnimBottomFast);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected View setContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.spot_live_view_present, null);
    }

    protected void initView() {
        mViewPager = (ViewPager) root_view.findViewById(R.id.viewpager);
        spot_gift_money_icon = (ImageView) root_view.findViewById(R.id.spot_gift_money_icon);
        tv_gold_balance = (TextView) root_view.findViewById(R.id.tv_gold_balance);
        btn_gift_recharge = (Button) root_view.findViewById(R.id.btn_gift_recharge);
        tv_send = (TextView) root_view.findViewById(R.id.tv_send);
        mCirclePageIndicator = (CirclePageIndicator) root_view.findViewById(R.id.pageindicator);
        if (isShowRecharge) {
            Util.setVisibility(btn_gift_recharge, View.VISIBLE);
        } else {
            Util.setVisibility(btn_gift_recharge, View.GONE);
        }
        // Send starts disabled until a gift cell is tapped.
        setTvSend(false);

    }

    public void setTvSend(boolean isTextColor) {
        // Enabled send gets dark gray text (color_gray_1d1d1d); disabled send gets white text.
        tv_send.setEnabled(isTextColor);

        if (isTextColor) {
            tv_send.setTextColor(ResourceUtils.getColor(R.color.color_gray_1d1d1d));
        }else {
            tv_send.setTextColor(Color.WHITE);
        }

    }

    protected void initData() {
        giftListBeans = new ArrayList<SpotLiveGiftBean>();
    }

    protected void initListener() {
        tv_send.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                onClickSendGift();
            }
        });
        btn_gift_recharge.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                SpotUtil.showRechargeDialogForResult(mContext, "");
            }
        });
    }

    private void onClickSendGift() {

        if (mOnSendGiftListener != null) {
            // Sends only when a listener is set and the adapter has a valid selected index;
            // getCurrentGift returns null otherwise.
            SpotLiveGiftBean gift = mGiftAdapter.getCurrentGift();
            if (gift != null) {
                mOnSendGiftListener.onSendGift(gift, num);
            }
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the selection and disabling send here means the next show starts with nothing
        // chosen.
        if (mGiftAdapter != null) {
            mGiftAdapter.reset();
            setTvSend(false);
        }
    }

    public void show(View view, List<SpotLiveGiftBean> giftListBeans) {

        this.giftListBeans = giftListBeans;
        // With an empty list or a first gift without a score, score_name and score_icon keep their
        // earlier values: "" and null at first.
        if (giftListBeans != null && giftListBeans.size() > 0) {
            SpotLiveScoreBean scoreBean = giftListBeans.get(0).getScore();
            if(scoreBean != null){
                score_name = giftListBeans.get(0).getScore().getName();
                score_icon = giftListBeans.get(0).getScore().getIcon();
            }
        }
        // A new adapter is built on every show, so the selection and cell views from the previous
        // showing are not reused.
        mGiftAdapter = new GiftAdapter(mContext, giftListBeans);
        mGiftAdapter.setOnItemSelectedListener(new OnSelectedListener());
        mViewPager.setAdapter(mGiftAdapter);
        mCirclePageIndicator.setViewPager(mViewPager);
        mGiftAdapter.notifyDataSetChanged();
        // Keeps every page alive; with 17 gifts that is ceil(17/8) = 3 pages, so swiping never
        // destroys and rebuilds a grid.
        mViewPager.setOffscreenPageLimit(mGiftAdapter.getCount());
        // Falls back to the spot_icon_mine_gold drawable and loads at 20 by 16 dp.
        ImageLoaderUtil.loadingImg(mContext, score_icon, spot_gift_money_icon, R.drawable.spot_icon_mine_gold, Util.dip2px(20), Util.dip2px(16));
        updateBalance();
        showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    void setNum(int num) {
        this.num = num;
    }

    private class OnSelectedListener implements GiftAdapter.OnSelectedListener {

        @Override
        public void onSelect(int position) {
            SpotLiveGiftWindow.this.setTvSend(true);
        }

    }

    public void updateBalance() {
        String currencyType = SpotApiUtils.getCurrenyType(mContext);
        // The stored balance for the current currency type must parse as an int, and parseInt
        // throws otherwise; negative values are shown as 0. For example, "-5" with score_name "金币"
        // displays "0金币".
        if (!Util.isEmpty(SpotApiUtils.getCurrenyByType(currencyType))) {
            int balance =Integer.parseInt(SpotApiUtils.getCurrenyByType(currencyType));
            if(balance < 0){
                balance = 0;
            }
            if (tv_gold_balance != null) {
                tv_gold_balance.setText(String.valueOf(balance)+score_name);
            }
        }
    }

    public static class GiftAdapter extends PagerAdapter {
        Context mContext;
        List<SpotLiveGiftBean> items;
        /**
         * Holds every gift cell view inflated by any page, so a selection change can clear the
         * flag on all pages at once.
         */
        List<View> views;
        private OnSelectedListener listener;
        /**
         * Index into items of the chosen gift; -1 means nothing is chosen.
         */
        int current = -1;

        public GiftAdapter(Context mContext, List<SpotLiveGiftBean> items) {
            this.mContext = mContext;
            this.items = items;
            this.views = new ArrayList<View>();
        }

        public SpotLiveGiftBean getCurrentGift() {
            return (current >= 0 && current < items.size()) ? items.get(current) : null;
        }

        public void setOnItemSelectedListener(OnSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // Pages of eight: 8 gifts give 1 page, 9 give 2, and a null or empty list gives 0.
            return (items == null || items.size() == 0) ? 0 : (int) Math.ceil(items.size() / 8.0);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return arg0 == (View) arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder vh = new ViewHolder(mContext);
            vh.init(position);
            container.addView(vh.view_parent);
            return vh.view_parent;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private class ViewHolder implements AdapterView.OnItemClickListener {
            GiftItemAdapter mGiftItemAdapter;
            int position;
            Context mContext;
            View view_parent;
            GiftGridView gv_gift;

            public ViewHolder(Context mContext) {
                this.mContext = mContext;
            }

            void init(int position) {
                this.position = position;
                this.view_parent = LayoutInflater.from(mContext).inflate(R.layout.spot_live_view_grid, null);
                gv_gift = (GiftGridView) view_parent.findViewById(R.id.gv_gift);
                mGiftItemAdapter = new GiftItemAdapter(position);
                gv_gift.setAdapter(mGiftItemAdapter);
                gv_gift.setOnItemClickListener(this);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps page and cell to a gift index; page 1 cell 3 gives 1 * 8 + 3 = 11. Taps on
                // blank cells past the last gift are ignored.
                int temp = this.position * mGiftItemAdapter.getCount() + position;
                if (temp <= items.size() - 1) {
                    current = temp;
                    // Clearing every stored cell first keeps exactly one flag visible across all
                    // pages.
                    restLastSelected();
                    view.setSelected(true);
                    if (view.isSelected()) {
                        view.findViewById(R.id.view_gift_flag).setVisibility(View.VISIBLE);
                    }
                    if (listener != null) listener.onSelect(current);
                }
            }
        }

        public void setCurrentSelected(int current) {
            // The same bound check as onItemClick, against items.size() - 1.
            if (current <= items.size() - 1) {
                restLastSelected();
                this.current = current;
                views.get(current).setSelected(true);
            }
        }

        public void restLastSelected() {
            for (View view : views) {
                view.setSelected(false);
                (view.findViewById(R.id.view_gift_flag)).setVisibility(View.GONE);
            }
        }

        public void reset() {
            // Leaves no gift chosen, so getCurrentGift returns null until the next tap.
            this.current = -1;
            restLastSelected();
        }

        private interface OnSelectedListener {

            void onSelect(int position);
        }

        private class GiftItemAdapter extends BaseAdapter {

            int index;

            public GiftItemAdapter(int index) {
                this.index = index;
            }

            @Override
            public int getCount() {
                // Every page has eight cells, even the last one; cells beyond the list get no gift
                // data.
                return 8;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder vh = null;
                // Reuses the holder stored in a recycled view's tag; otherwise a new holder
                // inflates a cell, tags it and adds it to the shared views list.
                if (convertView != null && convertView.getTag() != null) {
                    vh = (ViewHolder) convertView.getTag();
                } else {
                    vh = new ViewHolder(mContext);
                }
                vh.setData(position);
                return vh.view_parent;
            }

            private class ViewHolder {

                boolean isInit = false;
                Context mContext;
                View view_parent;
                View layout_gift;
                View view_gift_flag;
                ImageView iv_pre;
                TextView tv_name, tv_gift_money;
                ImageView niv_gift_money_icon;

                public ViewHolder(Context mContext) {
                    this.mContext = mContext;
                    this.view_parent = LayoutInflater.from(mContext).inflate(R.layout.spot_live_item_gift, null);
                    layout_gift = view_parent.findViewById(R.id.layout_gift);
                    view_gift_flag = view_parent.findViewById(R.id.view_gift_flag);
                    iv_pre = (ImageView) view_parent.findViewById(R.id.iv_pre);
                    tv_name = (TextView) view_parent.findViewById(R.id.tv_name);
                    tv_gift_money = (TextView) view_parent.findViewById(R.id.tv_gift_money);
                    views.add(view_parent);
                    // Forces the preview image to 45 by 45 dp whether or not the layout gave it
                    // params.
                    ViewGroup.LayoutParams layoutParams = iv_pre.getLayoutParams();
                    if(layoutParams == null){
                        iv_pre.setLayoutParams(new ViewGroup.LayoutParams(Util.dip2px(45),Util.dip2px(45)));
                    }else {
                        layoutParams.width = Util.dip2px(45);
                        layoutParams.height = Util.dip2px(45);
                        iv_pre.setLayoutParams(layoutParams);
                    }
                    view_parent.setTag(this);
                }

                void setData(int position) {
                    // Converts the cell position to a list index; on page 2, cell 1 is 1 + 2 * 8 =
                    // 17, which with 17 gifts is out of range, so the cell is left untouched.
                    position = position + index * getCount();
                    if (items != null && position < items.size()) {
                        SpotLiveGiftBean item = items.get(position);
                        // Clears any earlier image before loading, so a reused cell does not show
                        // the previous gift while the new one loads.
                        iv_pre.setImageBitmap(null);
                        if (item.getGoods_img() != null && !Util.isEmpty(item.getGoods_img().getMedium_image())) {
                            ImageLoaderUtil.loadingImg(mContext, item.getGoods_img().getMedium_image(),
                                    iv_pre, R.drawable.spot_tx_icon_gift_default,
                                    Util.dip2px(45), Util.dip2px(45));
                        }
                        tv_name.setText(item.getGoods_title());
                        SpotLiveScoreBean scoreBean = item.getScore();
                        if(scoreBean != null){
                            // Price text is the goods value plus the score name, or plus "金币" when
                            // the name is empty; with no score at all the price text is not set.
                            if(!Util.isEmpty(item.getScore().getName())){
                                tv_gift_money.setText(String.valueOf(item.getGoods_value())+ item.getScore().getName());
                            }else {
                                tv_gift_money.setText(String.valueOf(item.getGoods_value())+"金币");
                            }
                        }


                    }
                }

            }

        }
    }

}
