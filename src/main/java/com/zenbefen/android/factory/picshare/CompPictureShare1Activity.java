/*
 * Builds a shareable picture card from the launch bundle's title, optional cover picture URL and
 * content URL, renders it to a PNG and offers it to the share platforms. initView inflates the
 * card off-screen and hands it to setDataToView, which fills the text, starts the cover load and
 * draws the QR code. Each of those two steps sets its own flag and calls nextAction, so the card
 * is rendered only once both are done. The render callback stores the PNG bytes and file path in
 * the shared bundle and shows the result in ivPicCard.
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

public class CompPictureShare1Activity extends CompShareBaseActivity {
    // 生成二维码图片的宽高
    private static final int QRCODE_IMG_WIDTH = 200;

    // 生成图片的父界面
    private View contentLayout;
    // 生成的图片展示在界面上
    private ImageView ivPicCard;
    private RoundedImageView ivIndexPic;
    /**
     * Set once the cover picture has loaded, failed or turned out to be absent; together with
     * isEncode it gates nextAction, and neither flag is ever reset.
     */
    private boolean isLoaded = false;
    private boolean isEncode = false;

    /**
     * 这个方法主要是默认初始化分享view的结构
     */
    @Override
    protected void initView() {
        super.initView();
        // ivPicCard comes from the activity's own layout, unlike the card views, which live in
        // contentLayout.
        ivPicCard = findViewById(R.id.share_pic_card);
        if (bundle != null) {
            // The progress dialog stays up until the render callback in nextAction dismisses it,
            // on success or failure.
            DialogUtil.showProgress(mActivity, getString(R.string.picture_generating), false);
            // 这个是内容主体布局
            contentLayout = LayoutInflater.from(mActivity).inflate(R.layout.share_pic_content_card, (ViewGroup) getWindow().getDecorView(), false);
            // contentLayout is inflated with the decor view only for layout parameters and is not
            // attached, so the card is never shown directly; only the picture rendered from it is.
            setDataToView(contentLayout, bundle);
        } else {
            // Without a bundle there is no title or URL to build a card from, so the screen closes
            // at once.
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
    }

    /**
     * 加载layout
     */
    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout;
    }

    @Override
    protected void initFuncPlats() {

    }

    /**
     * 过滤掉短信、邮件和图片分享
     */
    @Override
    protected ArrayList<IShare> getSharePlats() {
        ArrayList<IShare> oriPlats = ShareUtils.getSharePlats(mActivity);
        ArrayList<IShare> plats = new ArrayList<IShare>();
        // A null or empty source list gives an empty result rather than null; kept platforms stay
        // in their original order.
        if (oriPlats != null && oriPlats.size() > 0) {
            for (IShare plat : oriPlats) {
                if (!TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_MESSAGE)
                        && !TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_EMAIL)
                        && !TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_PICTURE))
                    plats.add(plat);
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
        // A bundle is created if missing so the two share flags below can always be stored.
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
            // Both flags must be set; whichever of the cover load or the QR step finishes second
            // is the call that starts rendering.
            if (isLoaded && isEncode) {
                // The file name is the current time in milliseconds plus ".png", so each render
                // gets a new file.
                String imagePath = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
                GeneratePictureManager.getInstance().setSavePath(imagePath).generate(contentLayout, new GeneratePictureManager.OnGenerateListener() {
                    @Override
                    public void onGenerateFinished(Throwable throwable, Bitmap bitmap, String imagePath) {
                        DialogUtil.dismissProgress();
                        // Success needs both no error and a non-null bitmap; anything else shows a
                        // toast and closes the screen.
                        if (throwable == null && bitmap != null) {
                            if (bundle != null) {
                                //把生成的图片保存到bundle里
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality value 100 has no effect; the
                                // bytes go into the bundle under "bitmap" next to the saved path.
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
        ivIndexPic = rootView.findViewById(R.id.pic_share_indexpic);
        TextView tvTitle = rootView.findViewById(R.id.pic_share_title);
        ImageView ivLogo = rootView.findViewById(R.id.pic_share_logo);
        TextView tvFrom = rootView.findViewById(R.id.pic_share_from);
        ImageView ivQrcode = rootView.findViewById(R.id.pic_share_qrcode);
        ThemeUtil.setImageResource(ivLogo, R.drawable.app_logo);
        tvFrom.setText(Variable.APP_NAME);
        tvTitle.setText(data.getString("title"));

        final String imgUrl = data.getString("pic_url");//普通的网络图片和gif图片，需要不同的显示效果
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtil.loadingImg(mActivity, imgUrl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T t) {
                    // The decoder type is chosen by the URL's suffix alone: "a.gif" is treated as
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
                    // A failed load still marks the cover as done, with a default image in its
                    // place, so rendering is not blocked.
                    ThemeUtil.setImageResource(ivIndexPic, R.drawable.share_pic_cover_default);
                    isLoaded = true;
                    nextAction();
                }
            });
        } else {
            isLoaded = true;
            nextAction();//如果没有网络图片，直接生成图片
        }

        String contentUrl = data.getString("content_url");
        if (!TextUtils.isEmpty(contentUrl)) {
            // A 200 by 200 QR code encodes content_url; if no image comes back, the QR view is
            // left as it is but the step still counts as done.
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
