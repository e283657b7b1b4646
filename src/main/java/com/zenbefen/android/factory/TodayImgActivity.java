/*
 * Shows a full-screen advertisement, either a video played in a WelcomeAdVideoLayout or a cached
 * image, chosen from the shared Variable.adBean and Variable.adVideo. onCreate binds views and
 * click handlers before displayAd decides the mode. onClick repeats the same video-versus-image
 * test, so the download button saves whichever form is on screen. Image mode keeps the loaded
 * bitmap in a field for saving, while video mode downloads the ad video URL through
 * DataRequestUtil. The video layout follows the activity's resume and pause, and is destroyed once
 * by whichever of finish or onDestroy runs first.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WelcomeAdVideoLayout;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.IOException;

public class TodayImgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView adImg;
    private ImageView adDownload;
    private ImageView adBack;
    protected DownloadManager downloadManager;
    private WelcomeAdVideoLayout adVideoLayout;
    private ImageView img_play;
    /**
     * Set only when the image load succeeds in displayAd. downloadImg saves this bitmap, and in
     * image mode the download button becomes visible only once it is set.
     */
    private Bitmap mAdBitmap;

    /**
     * The order matters: views must be found before initViews attaches listeners and before
     * displayAd changes their visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_mainlayout);

        assignViews();

        initViews();

        displayAd();
    }

    private void assignViews() {
        adImg = (ImageView) findViewById(R.id.ad_img);
        img_play = (ImageView) findViewById(R.id.img_play);
        adDownload = (ImageView) findViewById(R.id.ad_download);
        adBack = (ImageView) findViewById(R.id.ad_back);
        adVideoLayout = (WelcomeAdVideoLayout) findViewById(R.id.ad_video_layout);

        // Created only when no manager is present yet, from the application instance, the app
        // database and the logo drawable.
        if (downloadManager == null) {
            downloadManager = DownloadService.getDownloadManager(
                    BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
        }

    }

    /**
     * Video mode needs all three conditions: an ad bean, the type "video" and a non-empty video
     * URL. Anything else falls back to the cached image.
     */
    private void displayAd() {
        if (Variable.adBean != null && TextUtils.equals("video", Variable.adBean.getMtype())
                && !TextUtils.isEmpty(Variable.adVideo)) {
            Util.setVisibility(adVideoLayout, View.VISIBLE);
            Util.setVisibility(img_play, View.GONE);
            Util.setVisibility(adImg, View.GONE);
            // When the video ends the play button appears. Tapping it calls displayAd again, which
            // passes the URL to the layout once more.
            adVideoLayout.setCompleteListener(new DoNextListener() {
                @Override
                public void doNext() {
                    Util.setVisibility(img_play, View.VISIBLE);
                }
            });
            adVideoLayout.setAdUrl(Variable.adVideo);
        } else {
            Util.setVisibility(adVideoLayout, View.GONE);
            Util.setVisibility(img_play, View.GONE);
            Util.setVisibility(adImg, View.VISIBLE);

            // The image path is read from shared preferences under "AD_IMG", defaulting to an
            // empty string.
            final String cache_image = mSharedPreferenceService.get("AD_IMG", "");
            ImageLoaderUtil.loadingImg(mContext, cache_image, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    mAdBitmap = (Bitmap) resource;
                    if (mAdBitmap != null) {
                        // The first load only fetches the bitmap. This second load puts the same
                        // image into the view, with a transparent placeholder while it loads.
                        ImageLoaderUtil.loadingImg(mContext, cache_image, adImg, R.drawable.transparent_pic);
                        Util.setVisibility(adDownload, View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    private void initViews() {
        adImg.setOnClickListener(this);
        adDownload.setOnClickListener(this);
        adBack.setOnClickListener(this);
        img_play.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_download) {
            // Uses the same test as displayAd, so the download matches what is being shown.
            if (Variable.adBean != null && TextUtils.equals("video", Variable.adBean.getMtype())
                    && !TextUtils.isEmpty(Variable.adVideo)) {
                downloadVideo();
            } else {
                downloadImg();
            }
        } else if (id == R.id.ad_img) {
            // The activity closes only after a non-empty outlink has been opened. Otherwise the
            // tap does nothing.
            if (Variable.adBean != null) {
                String link = Variable.adBean.getAd_outlink();
                if (!TextUtils.isEmpty(link)) {
                    Go2Util.goTo(mContext, "", link, "", null);
                    finish();
                }
            }
        } else if (id == R.id.img_play) {
            displayAd();
        } else if (id == R.id.ad_back) {
            finish();
        }

    }

    /**
     * The file is named by the current epoch milliseconds with a .png suffix, and the folder is
     * created when missing. An IOException is only logged, so no toast or gallery update follows.
     */
    private void downloadImg() {
        String fileName = System.currentTimeMillis() + ".png";
        try {
            File f = new File(Variable.FILE_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }
            FileHelper.savBitmap(mAdBitmap, Variable.FILE_PATH + fileName);
            CustomToast.showToast(this, "图片已保存到" + Variable.FILE_PATH + fileName, 0);
            Util.updateGallery(mContext, Variable.FILE_PATH + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroying and nulling the layout here, as well as in onDestroy, means the null check lets
     * destory run only once, whichever path comes first.
     */
    @Override
    public void finish() {
        super.finish();
        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }
        // Requests a garbage collection and sets the close animation once the layout has been
        // released.
        System.gc();
        overridePendingTransition(R.anim.anim_fade_in,
                R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips resume after finish or onDestroy has released the layout.
        if (adVideoLayout != null) {
            adVideoLayout.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adVideoLayout != null) {
            adVideoLayout.pause();
        }
    }

    /**
     * Does nothing without an ad bean. The file name joins the ad name with the current time to
     * the second and ".mp4". If that file already exists only the toast is shown. On success the
     * gallery is updated before the toast. Errors and progress reports produce no output.
     */
    public void downloadVideo() {
        if (Variable.adBean != null) {
            String url = Variable.adVideo;
            final String target = Variable.FILE_PATH;
            final String fileName = Variable.adBean.getAd_name() + "_" + DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss") + ".mp4";

            File fileDir = new File(target + fileName);
            if (!fileDir.exists()) {
                DataRequestUtil.getInstance(mContext).downLoad(url, target, fileName,
                        new HGLNet.FileResponseListener() {

                            @Override
                            public void successResponse(File file) {
                                Util.updateGallery(mContext, target + fileName);
                                CustomToast.showToast(mContext, "视频已保存到" + target + fileName, 0);
                            }
                        }, new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String errString) {

                            }
                        }, new HGLNet.ProgressResponseListener() {
                            @Override
                            public void progressResponse(int total) {

                            }
                        });
            } else {
                CustomToast.showToast(mContext, "视频已保存到" + target + fileName, 0);
            }
        }
    }

}
