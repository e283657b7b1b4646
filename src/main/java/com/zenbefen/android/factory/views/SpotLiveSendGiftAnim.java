/*
 * Queues incoming gift events and plays each one in a free on-screen slot: one slot (A) when
 * horizontal, two (A and B) when vertical. addGift enqueues a gift and calls start, which binds it
 * to a free slot through startAnim. After 300 ms, anim_1 shows the slot and plays its item
 * animation. mHandler then chains three stages: the image animation, a hold, and the dismiss
 * animation. The last stage hides the slot, clears its marker field and calls start again to pull
 * the next pending gift. mQueue and the slot fields mGiftQueueA/mGiftQueueB are the shared state
 * that start reads.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.io.Serializable;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 送礼物动画
 */
public class SpotLiveSendGiftAnim {
    /**
     * These three values are Handler message codes, not durations; each names the stage that has
     * just finished.
     */
    private static final int ANIM_ITEM_DURATION = 0;
    private static final int Anim_IMAGE_Duration = 1;
    private static final int Anim_DISMISS_Duration = 2;
    /**
     * Hold time in milliseconds, added after the image animation before the dismiss animation
     * starts.
     */
    private long ANIM_HOLD_DURATION = 2000;
    /**
     * Pending gifts in arrival order; start polls from here only when a slot is free.
     */
    Queue<GiftQueue> mQueue;
    Context mContext;
    /**
     * Slot markers: non-null while that slot is playing a gift, and set back to null in the
     * dismiss stage.
     */
    GiftQueue mGiftQueueA, mGiftQueueB;
    View view_root, view_anim_a, view_anim_b;
    GiftAnim mGiftAnimA, mGiftAnimB;
    GiftView mGiftViewA, mGiftViewB;
    /**
     * When true, only slot A is built and the B fields stay null, so start must never route a gift
     * to B.
     */
    private boolean isHorizontalPush = false;
    private ImageData imageDataAvatar, imageDataGift;


    /**
     * view_root must contain view_gift_anim_a and, when not horizontal, view_gift_anim_b; each
     * gets its own animation set and view holder.
     */
    public SpotLiveSendGiftAnim(Context context, View view_root, boolean isHorizontalPush) {
        this.mContext = context;
        this.isHorizontalPush = isHorizontalPush;

        this.mQueue = new LinkedBlockingQueue<>();
        this.view_anim_a = view_root.findViewById(R.id.view_gift_anim_a);
        this.mGiftAnimA = new GiftAnim(context);
        this.mGiftViewA = new GiftView(view_anim_a);

        if (!isHorizontalPush) {
            //竖版
            this.view_anim_b = view_root.findViewById(R.id.view_gift_anim_b);
            this.mGiftAnimB = new GiftAnim(context);
            this.mGiftViewB = new GiftView(view_anim_b);
        }
    }

    public interface OnGiftAnimListener {
        void onAnimEnd();
    }

    /**
     * 添加礼物
     *
     * @param spotGiftContentBean
     */
    public void addGift(SpotGiftContentBean spotGiftContentBean) {
        GiftQueue mGiftQueue = new GiftQueue(spotGiftContentBean);
        mQueue.add(mGiftQueue);
        // A free slot begins playing at once; if none is free, the gift waits in mQueue until a
        // finished slot calls start.
        start();
    }

    /**
     * Synchronized so the check for a free slot and its assignment happen together. In vertical
     * mode B is filled before A: the first gift goes to B, a second arriving while B plays goes to
     * A, and a third waits.
     */
    public synchronized void start() {
        if (isHorizontalPush) {
            //横版
            if (mGiftQueueA == null && mQueue.size() > 0) {
                GiftQueue mGiftQueue = mQueue.poll();
                if (mGiftQueueA == null) {
                    this.mGiftQueueA = mGiftQueue;
                    startAnim(mGiftQueueA, mGiftAnimA, mGiftViewA, 1);
                }
            }
        } else {
            //竖版
            if ((mGiftQueueA == null || mGiftQueueB == null) && mQueue.size() > 0) {
                GiftQueue mGiftQueue = mQueue.poll();
                if (mGiftQueueB == null) {
                    this.mGiftQueueB = mGiftQueue;
                    startAnim(mGiftQueueB, mGiftAnimB, mGiftViewB, 2);
                } else if (mGiftQueueA == null) {
                    this.mGiftQueueA = mGiftQueue;
                    startAnim(mGiftQueueA, mGiftAnimA, mGiftViewA, 1);
                }
            }
        }
    }

    /**
     * type records the slot so the dismiss stage knows which marker to clear: 1 clears A, any
     * other value clears B. Resetting first removes leftover visibility and animations from the
     * slot's previous gift.
     */
    public void startAnim(GiftQueue mGiftQueue, GiftAnim mGiftAnim, GiftView mGiftView, int type) {
        mGiftView.reset();
        mGiftAnim.reset();

        mGiftView.tv_item_gift.setText("送出 " + mGiftQueue.spotGiftContentBean.getGoods_title());

        mGiftView.tv_item_name.setText(mGiftQueue.spotGiftContentBean.getSend_user_name());

        // Falls back to the default avatar when the image object is null or its URL is empty;
        // loaded images are sized at 32dp.
        if (mGiftQueue.spotGiftContentBean.getSend_user_img() != null && !Util.isEmpty(mGiftQueue.spotGiftContentBean.getSend_user_img().getUrl())) {
            ImageLoaderUtil.loadingImg(mContext, mGiftQueue.spotGiftContentBean.getSend_user_img().getUrl(), mGiftView.iv_item_avatar, R.drawable.spot_tx_core_icon_user_40, Util.dip2px(32f), Util.dip2px(32f));
        } else {
            mGiftView.iv_item_avatar.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot_tx_core_icon_user_40));
        }

        if (!Util.isEmpty(mGiftQueue.spotGiftContentBean.getGoods_img())) {
            ImageLoaderUtil.loadingImg(mContext, mGiftQueue.spotGiftContentBean.getGoods_img(), mGiftView.iv_item_image, R.drawable.spot_tx_icon_gift_default, Util.dip2px(50f), Util.dip2px(50f));
        } else {
            mGiftView.iv_item_image.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot_tx_icon_gift_default));
        }

        // The slot stays hidden (reset set it GONE) for 300 ms before anim_1 shows it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anim_1(mGiftAnim, mGiftView, type);
            }
        }, 300);
    }

    /**
     * Shows the slot, plays the item animation, then posts ANIM_ITEM_DURATION after that
     * animation's duration so the gift image appears only once the item animation has ended.
     */
    public void anim_1(GiftAnim mGiftAnim, GiftView mGiftView, int type) {
        mGiftView.view.setVisibility(View.VISIBLE);
        mGiftView.view_item.startAnimation(mGiftAnim.anim_item);

        Message msg0_0 = new Message();
        msg0_0.what = ANIM_ITEM_DURATION;
        Bundle bundle0_0 = new Bundle();
        bundle0_0.putInt("type0", type);
        bundle0_0.putSerializable("giftAnim0", mGiftAnim);
        bundle0_0.putSerializable("giftView0", mGiftView);
        msg0_0.setData(bundle0_0);
        mHandler.sendMessageDelayed(msg0_0, mGiftAnim.anim_item.getDuration());
    }

    /**
     * One pending gift waiting in mQueue.
     */
    class GiftQueue {
        SpotGiftContentBean spotGiftContentBean;

        public GiftQueue(SpotGiftContentBean spotGiftContentBean) {
            this.spotGiftContentBean = spotGiftContentBean;
        }
    }

    /**
     * One animation set per slot, loaded once in the constructor and reused for every gift the
     * slot plays.
     */
    class GiftAnim implements Serializable {
        Animation anim_item;
        Animation anim_image;
        Animation anim_dismiss;

        public GiftAnim(Context context) {
            this.anim_item = AnimationUtils.loadAnimation(context, R.anim.spot_live_gift_item_anim);
            this.anim_image = AnimationUtils.loadAnimation(context, R.anim.spot_live_gift_item_image_anim);

            this.anim_dismiss = AnimationUtils.loadAnimation(context, R.anim.spot_live_gift_dismiss_anim);
        }

        /**
         * Cancels all three animations so a new gift starts from a clean state.
         */
        public void reset() {
            anim_item.cancel();
            anim_image.cancel();
            anim_dismiss.cancel();
        }
    }

    /**
     * Caches the subviews of one slot so each gift only rebinds text and images.
     */
    class GiftView implements Serializable {
        View view, view_item;
        RoundImageView iv_item_avatar;
        TextView tv_item_name, tv_item_gift;
        ImageView iv_item_image;

        public GiftView(View view) {
            this.view = view;
            this.view_item = view.findViewById(R.id.view_item);
            this.iv_item_avatar = (RoundImageView) view.findViewById(R.id.iv_item_avatar);
            this.tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            this.tv_item_gift = (TextView) view.findViewById(R.id.tv_item_gift);
            this.iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
        }

        /**
         * The image is made INVISIBLE rather than GONE, so it keeps its layout space until the
         * image stage shows it.
         */
        public void reset() {
            view.setVisibility(View.GONE);
            iv_item_image.setVisibility(View.INVISIBLE);

            view_item.setAnimation(null);
            iv_item_image.setAnimation(null);
        }
    }


    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds this
     * object. Every stage is delayed through this handler, and the slot, animation and view travel
     * inside each message's Bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_ITEM_DURATION: {
                    Bundle bundle0_0 = msg.getData();
                    int type0 = bundle0_0.getInt("type0");
                    GiftAnim mGiftAnim0 = (GiftAnim) bundle0_0.getSerializable("giftAnim0");
                    GiftView mGiftView0 = (GiftView) bundle0_0.getSerializable("giftView0");

                    mGiftView0.iv_item_image.setVisibility(View.VISIBLE);
                    mGiftView0.iv_item_image.startAnimation(mGiftAnim0.anim_image);

                    Message msg2_0 = new Message();
                    msg2_0.what = Anim_IMAGE_Duration;
                    Bundle bundle2_0 = new Bundle();
                    bundle2_0.putInt("type1", type0);
                    bundle2_0.putSerializable("giftAnim1", mGiftAnim0);
                    bundle2_0.putSerializable("giftView1", mGiftView0);
                    msg2_0.setData(bundle2_0);
                    // For example, if the image animation lasts 500 ms, the dismiss stage runs 500
                    // + 2000 = 2500 ms later.
                    mHandler.sendMessageDelayed(msg2_0, mGiftAnim0.anim_image.getDuration() + ANIM_HOLD_DURATION); //礼物停留时间
                    break;
                }
                case Anim_IMAGE_Duration: {
                    Bundle bundle1_0 = msg.getData();
                    int type1 = bundle1_0.getInt("type1");
                    GiftAnim mGiftAnim1 = (GiftAnim) bundle1_0.getSerializable("giftAnim1");
                    GiftView mGiftView1 = (GiftView) bundle1_0.getSerializable("giftView1");

                    // Only the slot root gets the dismiss animation; its children move with it.
                    mGiftView1.view.startAnimation(mGiftAnim1.anim_dismiss);

                    Message msg3_0 = new Message();
                    msg3_0.what = Anim_DISMISS_Duration;
                    Bundle bundle3_0 = new Bundle();
                    bundle3_0.putInt("type2", type1);
                    bundle3_0.putSerializable("giftView2", mGiftView1);
                    msg3_0.setData(bundle3_0);
                    mHandler.sendMessageDelayed(msg3_0, mGiftAnim1.anim_dismiss.getDuration());
                    break;
                }
                case Anim_DISMISS_Duration: {
                    Bundle bundle2_0 = msg.getData();
                    int type2 = bundle2_0.getInt("type2");
                    GiftView mGiftView2 = (GiftView) bundle2_0.getSerializable("giftView2");
                    // Hidden as INVISIBLE here; the next startAnim on this slot sets it GONE again
                    // through reset.
                    mGiftView2.view.setVisibility(View.INVISIBLE);

                    // Freeing the slot and calling start pulls the next queued gift, so the queue
                    // drains one gift per finished slot.
                    if (type2 == 1) {
                        mGiftQueueA = null;
                        start();
                    } else {
                        mGiftQueueB = null;
                        start();
                    }
                    break;
                }
            }
        }
    };
}
