/*
 * Fetches ad settings for the launch, home popup, floating and plus-button slots, and shows popup
 * ads in a dialog. getAdBean serves the ad from the local database when a cached row exists and an
 * earlier request in this process has succeeded; otherwise it requests the URL, caches a valid
 * response and parses it. Parsing picks the JSON object named after the slot type. The showPopupAd
 * overloads open a full-screen dialog that the user cannot dismiss by touching outside or pressing
 * back. It holds either a fixed layout whose image is sized after loading, or an AdPopupViewBase
 * chosen by popup style. Clicking the ad dismisses the dialog, navigates to its link, and then
 * notifies an optional listener.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.popupview.AdPopupViewBase;
import com.zenbefen.android.factory.views.popupview.AdPopupViewClasscis;
import com.zenbefen.android.factory.views.popupview.AdPopupViewCountDown;
import com.zenbefen.android.factory.views.popupview.listener.OnAdPopupClickListener;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 自定义广告工具类<br>
 * @usage 适用于自定义接口类型广告的获取以及广告的展示<br>
 */

public class CustomAdUtil {

    /**
     * Slot type codes passed to getAdBean; praiseAdBean maps them to the JSON keys launch, popup,
     * float and plus. Any other value selects no key and yields an empty bean.
     */
    public static final int TYPE_LAUNCH = 1;// 启动屏广告
    public static final int TYPE_POPUP = 2;// 首页弹窗广告
    public static final int TYPE_FLOAT = 3;// 悬浮窗
    public static final int TYPE_PLUS = 4;// 加号按钮的下方

    /**
     * Process-wide flag, set once any ad request returns valid data. getAdBean reads the database
     * cache only while it is true, so after a restart the first call goes to the network even if a
     * cached row exists.
     */
    public static boolean getAdSuccess = false;

    /**
     * 获取广告数据 启动屏 弹窗 悬浮窗
     */
    public static void getAdBean(final String ad_url, final int type,
                                 final DoNextListener doNextListener) {
        // The cache row is keyed by the ad URL, the same key the success handler saves under.
        DBDetailBean dealDataBase = Util.find(Util.getFinalDb(),
                DBDetailBean.class, ad_url);
        if (dealDataBase != null && CustomAdUtil.getAdSuccess) {
            if (doNextListener != null) {
                doNextListener.doNext(praiseAdBean(dealDataBase.getData(), type));
            }
        } else {
            // Only a response that passes ValidateHelper.isValidData reaches the DoNextListener.
            // No failure listener is given, so the callback has no error path here.
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(ad_url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String arg) {
                            if (ValidateHelper.isValidData(BaseApplication.getInstance(), arg)) {
                                // The row is saved before the flag is set, so a later call that
                                // sees getAdSuccess as true also finds the row.
                                Util.save(Util.getFinalDb(), DBDetailBean.class, arg, ad_url);
                                CustomAdUtil.getAdSuccess = true;
                                if (doNextListener != null) {
                                    doNextListener.doNext(praiseAdBean(arg, type));
                                }
                            }
                        }
                    }
                    , null);
        }
    }

    /**
     * 解析广告数据 启动屏 弹窗 悬浮窗
     */
    private static CustomAdBean praiseAdBean(String result, int type) {
        // The bean is created first and returned even when parsing fails or the slot key is
        // absent, so callers get an empty bean rather than null.
        CustomAdBean bean = new CustomAdBean();
        try {
            JSONObject object = new JSONObject(result);
            JSONObject adObj = null;
            switch (type) {
                case TYPE_LAUNCH:
                    adObj = object.optJSONObject("launch");
                    break;
                case TYPE_POPUP:
                    adObj = object.optJSONObject("popup");
                    break;
                case TYPE_FLOAT:
                    adObj = object.optJSONObject("float");
                    break;
                case TYPE_PLUS:
                    adObj = object.optJSONObject("plus");
                    break;
            }
            // A missing or non-object slot entry leaves every field of the bean unset.
            if (adObj != null) {
                bean.setAd_title(JsonUtil.parseJsonBykey(adObj, "title"));
                bean.setAd_outlink(JsonUtil.parseJsonBykey(adObj, "link"));
                bean.setMtype(JsonUtil.parseJsonBykey(adObj, "mtype"));
                bean.setAd_material(JsonUtil.getIndexPic(adObj.optJSONObject("material")));
            }


        } catch (JSONException e) {
            // Malformed JSON is only logged, and the empty bean is still returned.
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 弹窗形式广告 根据根据index的ad_popup_style进行分布展示
     */
    public static void showPopupAd(Activity context, String popupStyle, String imgUrl, String link, OnClickEffectiveListener listener) {
        // Style "2" selects the countdown view; "1" and any other value fall back to the classic
        // view. popupStyle must not be null, since a string switch throws NullPointerException on
        // null.
        switch (popupStyle) {
            case "1":
                showPopupAd(context, new AdPopupViewClasscis(context), imgUrl, link, listener);
                break;
            case "2":
                showPopupAd(context, new AdPopupViewCountDown(context), imgUrl, link, listener);
                break;
            default:
                showPopupAd(context, new AdPopupViewClasscis(context), imgUrl, link, listener);
                break;
        }
    }

    /**
     * 展示弹窗形式广告
     */
    public static void showPopupAd(final Activity context, final String imgUrl, final String link) {
        // Convenience overload with no click listener.
        showPopupAd(context, imgUrl, link, null);
    }

    /**
     * 展示弹窗形式广告
     */
    public static void showPopupAd(final Activity context, final String imgUrl, final String link, final OnClickEffectiveListener listener) {
        // A finishing activity cannot host a dialog window, so nothing is built.
        if (context == null || context.isFinishing()) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.ad_popup_layout, null);
        final ImageView mAdImg = (ImageView) view.findViewById(R.id.ad_img);
        ImageView mCloseImg = (ImageView) view.findViewById(R.id.ad_close);

        final Dialog mCusDialog = new Dialog(context);
        mCusDialog.setContentView(view);
        // Neither touching outside nor the back key closes the dialog; only the close image or a
        // click on the ad does.
        mCusDialog.setCanceledOnTouchOutside(false);
        mCusDialog.setCancelable(false);

        Window mWindow = mCusDialog.getWindow();
        mWindow.setWindowAnimations(R.style.DialogSignInCenterAnim);
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // The window is sized to the full screen dimensions stored in Variable, and the ad image
        // is sized inside it after loading.
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);

        // Requests an image scaled to the screen width minus Util.toDip(20). The dialog is shown
        // only from the ready callback, so a failed load leaves it unseen.
        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(imgUrl, Variable.WIDTH - Util.toDip(20)), new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T bitmap) {
                Bitmap ad_bitmap = (Bitmap) bitmap;
                // A portrait image is fitted to the screen height minus Util.toDip(152), and its
                // width follows the aspect ratio; any other image is fitted to the width minus
                // Util.toDip(70). Example: with 1000 px of available height and a 500×2000 bitmap,
                // the scale is 0.5, giving 250×1000.
                if (ad_bitmap.getHeight() > ad_bitmap.getWidth()) {
                    int real_height = Variable.HEIGHT - Util.toDip(152);
                    float scale = (real_height * 1f / ad_bitmap.getHeight());
                    int width = ad_bitmap.getWidth();
                    mAdImg.getLayoutParams().width = (int) (width * scale);
                    mAdImg.getLayoutParams().height = Variable.HEIGHT - Util.toDip(152);

                } else {
                    int real_width = Variable.WIDTH - Util.toDip(70);
                    float scale = (real_width * 1f / ad_bitmap.getWidth());
                    int height = ad_bitmap.getHeight();
                    mAdImg.getLayoutParams().width = Variable.WIDTH - Util.toDip(70);
                    mAdImg.getLayoutParams().height = (int) (height * scale);

                }
                mAdImg.setImageBitmap(ad_bitmap);
                mCusDialog.show();
            }

            @Override
            public void onLoadFailed() {

            }
        });

        // The dialog is dismissed before navigating to the link, and the caller's listener is then
        // told about the image view.
        mAdImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                mCusDialog.dismiss();
                Go2Util.goTo(context, null, link, "", null);
                if (listener != null) {
                    listener.onClickEffective(mAdImg);
                }
            }

        });

        mCloseImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                mCusDialog.cancel();
            }

        });
    }

    /**
     * 弹窗展示形式广告
     */
    public static void showPopupAd(final Activity context, final AdPopupViewBase adPopupView, final String imgUrl, final String link, final OnClickEffectiveListener listener) {

        // Unlike the fixed-layout overload, this one also returns early on an empty image URL.
        if (context == null || context.isFinishing() || adPopupView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        final Dialog mCusDialog = new Dialog(context);
        adPopupView.setImgUrl(imgUrl);
        adPopupView.setOutlink(link);
        // open ignores the url it receives and navigates to the link captured from the method
        // arguments.
        adPopupView.setOnAdPopupClickListener(new OnAdPopupClickListener() {
            @Override
            public void open(String url, View view) {
                mCusDialog.dismiss();
                Go2Util.goTo(context, null, link, "", null);
                if (listener != null) {
                    listener.onClickEffective(view);
                }


            }

            @Override
            public void close() {
                mCusDialog.cancel();
            }
        });
        // Rendering starts and the dialog is shown at once, rather than after the image loads as
        // in the fixed-layout overload.
        adPopupView.renderImage(imgUrl);


        mCusDialog.setContentView(adPopupView);
        mCusDialog.setCanceledOnTouchOutside(false);
        mCusDialog.setCancelable(false);

        Window mWindow = mCusDialog.getWindow();
        mWindow.setWindowAnimations(R.style.DialogSignInCenterAnim);
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);

        mCusDialog.show();


    }
}
