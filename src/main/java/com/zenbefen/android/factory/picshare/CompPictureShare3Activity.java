/*
 * Builds a shareable picture card from the launching bundle: initView inflates an off-screen card
 * layout, and setDataToView fills it with the title, source, date, weather, a cover image and a QR
 * code. The cover image loads asynchronously while the QR code is drawn in line. Each of the two
 * completions sets its flag and calls nextAction, and only when both flags are set does nextAction
 * hand the card to GeneratePictureManager to render and save. The result is shown in the preview
 * view, and its PNG bytes and file path are written back into the shared bundle; getSharePlats
 * narrows the share targets by dropping the message, email and picture platforms.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ConfigureUtils;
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
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.zxingutil.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CompPictureShare3Activity extends CompShareBaseActivity {

    /**
     * Card inflated off-screen in initView; it is not added to the window, so
     * GeneratePictureManager measures, lays out and draws it itself when nextAction renders it.
     */
    private View contentLayout;
    private static final int QRCODE_IMG_WIDTH = 200;//二维码图片宽高 单位：像素
    private int imageWidth;
    private int imageHeight;
    private ImageView ivPicCard;
    /**
     * Readiness flags for the card's two inputs: isLoaded covers the cover image, including the
     * failed-load and no-URL cases, and isEncode covers the QR code. nextAction renders only when
     * both are true, and neither flag is reset afterwards.
     */
    private boolean isLoaded = false;
    private boolean isEncode = false;
    private boolean mShareIsAutoHeight;//当前分享图片的大小是否需要自动延长

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout_3;
    }

    @Override
    protected void initView() {
        super.initView();
        ivPicCard = (ImageView) findViewById(R.id.share_pic_card);
        // Without a bundle there is nothing to render, so the activity shows an error toast and
        // closes. With a bundle, the progress dialog stays up until the render callback in
        // nextAction dismisses it.
        if (null != bundle) {
            DialogUtil.showProgress(mActivity, getString(R.string.picture_generating), false);
            // Defaults to true, so a bundle without this key gets the auto-height card, whose
            // height comes from its content rather than from the screen.
            mShareIsAutoHeight = bundle.getBoolean("share_is_auto_height", true);
            if (!mShareIsAutoHeight) {//由屏幕的限制控制
                contentLayout = LayoutInflater.from(mActivity).inflate(R.layout.share_pic_content_card_3,
                        (ViewGroup) getWindow().getDecorView(), false);
                setDataToView(contentLayout, bundle);
            } else {
                contentLayout = LayoutInflater.from(mActivity).inflate(R.layout.share_pic_content_card_3_auto_height,
                        (ViewGroup) getWindow().getDecorView(), false);
                // Text and images are bound through this inner card container, but contentLayout,
                // the outer inflated root, is what gets rendered.
                RelativeLayout rl_share_pic_card = (RelativeLayout) contentLayout.findViewById(R.id.share_pic_card);
                setDataToView(rl_share_pic_card, bundle);
            }
        } else {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
    }

    @Override
    protected void initFuncPlats() {
    }

    @Override
    protected ArrayList<IShare> getSharePlats() {
        ArrayList<IShare> oriPlats = ShareUtils.getSharePlats(mActivity);
        ArrayList<IShare> plats = new ArrayList<>();

        if (oriPlats != null && oriPlats.size() > 0) {
            for (IShare plat : oriPlats) {
                // Message, email and picture targets are dropped; every other platform keeps its
                // original order.
                if (!TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_MESSAGE) && !TextUtils.equals(plat
                        .getPlatSign(), SharePlatform.SHARE_EMAIL) && !TextUtils.equals(plat.getPlatSign(),
                        SharePlatform.SHARE_PICTURE)) {
                    plats.add(plat);
                }
            }
        }

        return plats;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // A missing bundle is replaced first so these flags, and the bitmap bytes and path that
        // nextAction stores later, have a bundle to go into.
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("wx_share_is_bitmap", "1");//微信分享使用图片
        bundle.putBoolean("only_image", true);//用于微信特殊 只处理图片的情况
    }

    @Override
    protected void initIconSize() {
        // Fits four menu items across the screen width less toDip(50) on each side. For example,
        // if WIDTH is 1080 and toDip(50) and toDip(15) return 150 and 45, then marginWidth is 780,
        // itemWidth is 195 and iconWidth is 195 - 90 = 105.
        int marginWidth = Variable.WIDTH - ShareCommonUtil.toDip(50) * 2;
        itemPadding = ShareCommonUtil.toDip(15);
        itemWidth = marginWidth / 4;
        iconWidth = itemWidth - itemPadding * 2;
        itemTopPadding = ShareCommonUtil.toDip(15);
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);
    }

    private void nextAction() {
        // Called from the image callbacks and from the QR step. Whichever of the two sets its flag
        // last finds both flags true and starts the render; earlier calls fall through.
        synchronized (this) {
            if (isLoaded && isEncode) {
                // A fresh file name per render, since getTargetImagePath overwrites any existing
                // file at the path.
                String path = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
                // fullScreen is true, and mShareIsAutoHeight chooses between a screen-sized render
                // and one sized to the card's measured height. The callback arrives on the main
                // thread, so it can touch views and the dialog directly.
                GeneratePictureManager.getInstance().setSavePath(path).generate(contentLayout, new GeneratePictureManager
                        .OnGenerateListener() {
                    @Override
                    public void onGenerateFinished(Throwable throwable, Bitmap bitmap, String path) {
                        DialogUtil.dismissProgress();
                        // A null bitmap also counts as failure, because the manager hands back the
                        // reduced image it reloads from the saved file, not the drawn bitmap.
                        if (throwable == null && bitmap != null) {
                            if (bundle != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Re-encoded as PNG, where the quality value of 100 has no effect,
                                // so the raw bytes sit under "bitmap" next to the file path under
                                // "pic_path".
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] bitmapByte = baos.toByteArray();
                                bundle.putByteArray("bitmap", bitmapByte);
                                bundle.putString("pic_path", path);
                            }
                            ivPicCard.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.showToast(mActivity, getString(R.string.picture_generate_fail));
                            finish();
                        }
                    }
                }, true, mShareIsAutoHeight);
            }
        }
    }

    /**
     * Binds bundle values into the views under the given root and starts the two inputs whose
     * completion drives nextAction. Its last steps can therefore trigger the render directly when
     * no image URL is given.
     */
    private void setDataToView(View contentLayout, Bundle bundleData) {
        TextView tv_share_pic_weather = (TextView) contentLayout.findViewById(R.id.tv_share_pic_weather);
        TextView tv_share_pic_date = (TextView) contentLayout.findViewById(R.id.tv_share_pic_date);
        final ImageView ivIndexPic = (ImageView) contentLayout.findViewById(R.id.pic_share_indexpic);
        TextView tvAuthor = (TextView) contentLayout.findViewById(R.id.tv_pic_share_author);
        TextView tvTitle = (TextView) contentLayout.findViewById(R.id.pic_share_title);
        TextView tvSubject = (TextView) contentLayout.findViewById(R.id.tv_pic_share_tag);
        final ImageView mIvLogo = (ImageView) contentLayout.findViewById(R.id.pic_share_logo);
        ImageView mIvQrcode = (ImageView) contentLayout.findViewById(R.id.pic_share_qrcode);
        TextView tv_pic_share_company = (TextView) contentLayout.findViewById(R.id.tv_pic_share_company);

        ThemeUtil.setImageResource(mIvLogo, R.drawable.app_logo);
        Util.setText(tvSubject, ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/picShareSubject", ""));
        String share_city = bundleData.getString("share_city");//城市
        String share_weather = bundleData.getString("share_weather");//天气
        // With both values present the text reads "weather/city", e.g. "Sunny/Paris"; otherwise
        // the two values are joined with no separator.
        if (!TextUtils.isEmpty(share_city) && !TextUtils.isEmpty(share_weather)) {
            Util.setText(tv_share_pic_weather, share_weather + "/" + share_city);
        } else {
            Util.setText(tv_share_pic_weather, share_weather + share_city);
        }

        ArrayList<Integer> share_auto_width_height = bundleData.getIntegerArrayList("share_auto_width_height");
        // The requested cover size needs at least two entries, width first and both positive. A
        // shorter list, or a zero or negative value, falls back to toDip(200) for both width and
        // height.
        if (share_auto_width_height != null && share_auto_width_height.size() > 1 && share_auto_width_height.get(0) >
                0 && share_auto_width_height.get(1) > 0) {
            imageWidth = share_auto_width_height.get(0);
            imageHeight = share_auto_width_height.get(1);
        } else {
            imageWidth = Util.toDip(200);
            imageHeight = Util.toDip(200);
        }

        String date = DataConvertUtil.getNowTime("yyyy/MM/dd");
        tv_share_pic_date.setText(date);

        Util.setText(tvAuthor, bundleData.getString("share_source"));//新闻来源 顶部标签，
        // Prefixed with two full-width space characters so the title starts indented.
        tvTitle.setText("　　" + bundleData.getString("title"));//标题 内容区域
        Util.setText(tv_pic_share_company, ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/picShareCompany", ""));//分享大图下面的公司名称

        final String imgUrl = bundleData.getString("pic_url");//图片url
        if (!TextUtils.isEmpty(imgUrl)) {
            // Both callbacks set isLoaded, so a failed load still lets the render go ahead with
            // the placeholder image. The requested size comes from imageWidth and imageHeight,
            // which is why those values are set before this call.
            ImageLoaderUtil.loadingImg(mActivity, imgUrl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T result) {
                    // The type of result is chosen only from the URL suffix: a URL ending in "gif"
                    // is treated as a GifDrawable, and anything else as a Bitmap.
                    if (imgUrl.endsWith("gif")) {
                        GifDrawable glideGifDrawable = (GifDrawable) result;
                        ivIndexPic.setImageDrawable(glideGifDrawable);
                    } else {
                        Bitmap resBit = (Bitmap) result;
                        ivIndexPic.setImageBitmap(resBit);
                    }
                    isLoaded = true;
                    nextAction();
                }

                @Override
                public void onLoadFailed() {
                    ThemeUtil.setImageResource(ivIndexPic, R.drawable.share_pic_cover_default);//加载图片失败加载占位图
                    isLoaded = true;
                    nextAction();
                }
            }, imageWidth, imageHeight);
        } else {
            isLoaded = true;
            nextAction();
        }

        // Encodes Variable.SHARE_URL_DEFAULT as a 200 by 200 pixel QR image; a null image leaves
        // the QR view as inflated. Both branches set isEncode, so an empty URL or a failed encode
        // never holds back the render.
        String qrCodeUrl = Variable.SHARE_URL_DEFAULT;
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            Bitmap QRImage = CodeUtils.createImage(qrCodeUrl, QRCODE_IMG_WIDTH, QRCODE_IMG_WIDTH, null);
            //调用二维码生成工具类
            if (QRImage != null) {
                mIvQrcode.setImageBitmap(QRImage);
            }
            isEncode = true;
            nextAction();
        } else {
            isEncode = true;//设置未显示二维码直接生成图片
            nextAction();
        }
    }
}
