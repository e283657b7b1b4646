/*
 * Builds a shareable picture card from the launch bundle, renders it to a PNG and offers it to a
 * filtered list of share platforms with their own icon set. initView chooses between a card layout
 * with a cover picture and a text-only one by testing whether pic_url is empty. setDataToView then
 * fills that layout, loads the cover if there is one and draws the QR code. Each step sets a flag
 * and calls nextAction, which renders only when both flags are true and stores the PNG bytes and
 * path in the shared bundle. A back button closes the screen.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.zxingutil.CodeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CompPictureShare2Activity extends CompShareBaseActivity {
    // 生成二维码图片的宽高
    private static final int QRCODE_IMG_WIDTH = 200;

    // 生成图片的父界面
    private View contentLayout;
    // 生成的图片展示在界面上
    private ImageView ivPicCard, ivBack;
    private RoundedImageView ivIndexPic;
    /**
     * Set once the cover is loaded, has failed, or the text-only layout needs none; with isEncode
     * it gates nextAction and is never reset.
     */
    private boolean isLoaded = false;
    private boolean isEncode = false;

    @Override
    protected void initView() {
        super.initView();
        ivPicCard = findViewById(R.id.share_pic_card);
        // ivBack is found before the bundle check, so its listener below is set even on the path
        // that has already called finish.
        ivBack = findViewById(R.id.iv_back);
        if (bundle != null) {
            // The progress dialog stays up until the render callback in nextAction dismisses it,
            // whether rendering succeeds or fails.
            DialogUtil.showProgress(mActivity, getString(R.string.picture_generating), false);
            int resId;
            String imgUrl = bundle.getString("pic_url");
            // The same emptiness test on pic_url is repeated in setDataToView, so the views it
            // looks up match the layout chosen here.
            if (!TextUtils.isEmpty(imgUrl)) {
                resId = R.layout.share_pic_content_card_2;
            } else {
                resId = R.layout.share_pic_content_card_2_pure;
            }
            // The card is inflated with the decor view only for layout parameters and is not
            // attached; it is seen only as the picture rendered from it.
            contentLayout = LayoutInflater.from(mActivity).inflate(resId, (ViewGroup) getWindow().getDecorView(), false);
            setDataToView(contentLayout, bundle);
        } else {
            // Without a bundle there is nothing to put on the card, so the screen closes at once.
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }

        ivBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout2;
    }

    @Override
    protected void initFuncPlats() {

    }

    @Override
    protected void initIconResMap() {
        // Maps each platform sign to the drawable used for its icon on this screen; POSTER,
        // PICTURE, MESSAGE and EMAIL are mapped even though getSharePlats removes them from the
        // list.
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_style_9_sina);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_style9_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_style9_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_style9_friend);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_style9_font);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_style9_link);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_style9_report);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);
        iconResMap.put(SharePlatform.SHARE_VOICE, R.drawable.share_style9_voice);
    }

    /**
     * 过滤掉短信、邮件、图片和海报分享
     */
    @Override
    protected ArrayList<IShare> getSharePlats() {
        ArrayList<IShare> oriPlats = ShareUtils.getSharePlats(mActivity);
        ArrayList<IShare> plats = new ArrayList<IShare>();
        // A null or empty source list gives an empty result rather than null; kept platforms keep
        // their original order.
        if (oriPlats != null && oriPlats.size() > 0) {
            for (IShare plat : oriPlats) {
                if (!TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_MESSAGE)
                        && !TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_EMAIL)
                        && !TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_PICTURE)
                        && !TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_POSTER)) {
                    plats.add(plat);
                }
            }
        }
        return plats;
    }

    /**
     * 设置分享参数
     */
    @Override
    protected void initParams() {
        super.initParams();
        // A bundle is created if missing so the share flags below, and later the rendered bytes,
        // always have somewhere to go.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("wx_share_is_bitmap", "1");//微信分享的是图片
        bundle.putBoolean("only_image", true);
    }

    /**
     * 设置分享图标的大小
     */
    @Override
    protected void initIconSize() {
        // Worked example: with WIDTH 1080, toDip(50) giving 150 and toDip(15) giving 45,
        // layoutWidth = 1080 - 300 = 780, itemWidth = 195 and iconWidth = 195 - 90 = 105.
        int layoutWidth = Variable.WIDTH - ShareCommonUtil.toDip(25 * 2) * 2;
        itemPadding = ShareCommonUtil.toDip(15);//分享图标的padding值
        itemWidth = layoutWidth / 4;//默认一行四个
        iconWidth = itemWidth - itemPadding * 2;//分享图标的尺寸
        itemTopPadding = ShareCommonUtil.toDip(15);
        fontSize = 12;//字体大小
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);//字体颜色
    }

    /**
     * 开始生成图片
     */
    private void nextAction() {
        synchronized (this) {
            // Rendering waits for both flags; whichever of the cover step or the QR step finishes
            // second starts it.
            if (isLoaded && isEncode) {
                // The file name is the current time in milliseconds plus ".png", so each render
                // writes a new file.
                String imagePath = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
                GeneratePictureManager.getInstance().setSavePath(imagePath).generate(contentLayout, new GeneratePictureManager.OnGenerateListener() {
                    @Override
                    public void onGenerateFinished(Throwable throwable, Bitmap bitmap, String imagePath) {
                        DialogUtil.dismissProgress();
                        // Success needs both no error and a non-null bitmap; otherwise a toast is
                        // shown and the screen closes.
                        if (throwable == null && bitmap != null) {
                            if (bundle != null) {
                                //把生成的图片保存到bundle里
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // PNG is lossless, so quality 100 has no effect; the bytes are
                                // stored under "bitmap" next to "pic_path" in the shared bundle.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] bitmapByte = baos.toByteArray();
                                bundle.putByteArray("bitmap", bitmapByte);
                                bundle.putString("pic_path", imagePath);
                            }
                            ivPicCard.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.showToast(mActivity, getString(R.string.picture_generate_fail));
                            finish();
                        }
                    }
                }, false);
            }
        }
    }

    /**
     * 把bundle中的数据显示到UI上去
     */
    private void setDataToView(View rootView, Bundle data) {
        TextView tvTitle = rootView.findViewById(R.id.pic_share_title);
        ImageView ivQrcode = rootView.findViewById(R.id.pic_share_qrcode);
        ImageView ivLogo = rootView.findViewById(R.id.pic_share_logo);
        ThemeUtil.setImageResource(ivLogo, R.drawable.app_logo);
        tvTitle.setText(data.getString("title"));

        final String imgUrl = data.getString("pic_url");
        if (!TextUtils.isEmpty(imgUrl)) {
            // ivIndexPic is looked up only on this branch, matching the layout with a cover that
            // initView picked for a non-empty pic_url.
            ivIndexPic = rootView.findViewById(R.id.pic_share_indexpic);
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoaderUtil.loadingImg(mActivity, imgUrl, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T t) {
                        // The decoder type is chosen by the URL's suffix alone: "a.gif" is used as
                        // a GifDrawable, "a.jpg" as a Bitmap.
                        if (imgUrl.endsWith("gif")) {
                            GifDrawable glideGifDrawable = (GifDrawable) t;
                            ivIndexPic.setImageDrawable(glideGifDrawable);
                        } else {
                            Bitmap resBit = (Bitmap) t;
                            ivIndexPic.setImageBitmap(resBit);
                        }
                        isLoaded = true;
                        nextAction();
                    }

                    @Override
                    public void onLoadFailed() {
                        // A failed load still marks the cover as done, showing a default image, so
                        // rendering is not blocked.
                        ThemeUtil.setImageResource(ivIndexPic, R.drawable.share_pic_cover_default);
                        isLoaded = true;
                        nextAction();
                    }
                });
            } else {
                isLoaded = true;
                nextAction();
            }
        } else {
            // In the text-only layout a subtitle takes the cover's place, and the cover step
            // counts as done straight away.
            TextView tvSubTitle = rootView.findViewById(R.id.pic_share_sub_title);
            Util.setText(tvSubTitle, data.getString("sub_title"));
            isLoaded = true;
            nextAction();
        }

        String contentUrl = data.getString("content_url");
        if (!TextUtils.isEmpty(contentUrl)) {
            // A 200 by 200 QR code encodes content_url; if none is returned, the QR view is left
            // unchanged but the step still counts as done.
            Bitmap image = CodeUtils.createImage(contentUrl, QRCODE_IMG_WIDTH, QRCODE_IMG_WIDTH, null);
            if (image != null) {
                ivQrcode.setImageBitmap(image);
            }
            isEncode = true;
            nextAction();//如果生成二维码，直接生成图片
        } else {
            isEncode = true;
            nextAction();//如果没有生成二维码，直接生成图片
        }
    }
}
