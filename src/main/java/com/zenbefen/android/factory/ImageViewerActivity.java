/*
 * Shows one or more images in a swipeable, zoomable pager, taking either a "urls" array or a
 * single "url" plus a start "position" from the launch bundle. The adapter builds each page on
 * demand: it strips any query string, picks a file extension and hands off to loadImgWithProgress.
 * That method caches remote images under an MD5-named file, and initFile then measures each image
 * and loads it into the zoomable view. The page-change listener keeps the index label and
 * downloadUrl in step with the visible page, and the one shared save button saves whatever
 * downloadUrl holds when clicked. A long press tries to read a QR code from the shown bitmap, and
 * a tap on the page or the image closes the viewer.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.ui.views.ProgressView;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;
import com.zenbefen.android.widget.fimg.zoom.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片查看器(放大，保存，上下翻页)入口
 *
 */
public class ImageViewerActivity extends BaseSimpleActivity {

    /**
     * Addresses for the pages; onCreate either fills this with at least one entry, wrapping a lone
     * url if needed, or finishes the activity.
     */
    private String[] urls;
    private TextView tv_index;
    private MyViewPager viewpager;
    /**
     * The value "0" hides the save button in initFile; any other value, null included, shows it.
     */
    private String needSave;
    private String url;
    /**
     * Address of the page currently shown, with its query string removed; the save button
     * downloads from this.
     */
    private String downloadUrl;
    /**
     * Set by initFile from the most recently decoded bitmap; when true, the image is loaded from
     * its URL rather than from the local file.
     */
    private boolean isLongPic;
    private View image_viewer_layout;
    private Animation animation;
    /**
     * When false, remote images that are not already cached are not downloaded.
     */
    private boolean noWifiShowPic;//无网络不显示图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because window features must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        urls = (String[]) bundle.getSerializable("urls");
        int position = bundle.getInt("position", 0);
        url = bundle.getString("url");//传单个url
        // With neither an array nor a url there is nothing to show, so the activity closes and
        // returns at once.
        if (urls == null || urls.length == 0) {
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            urls = new String[]{url};
        }
        needSave = bundle.getString("needSave");
        noWifiShowPic = bundle.getBoolean("noWifiShowPic", false);
        // Example: with Wi-Fi active this becomes true whatever the bundle said; with Wi-Fi off
        // and Variable.NO_WIFI_NO_PIC on, it keeps the bundle value, which defaults to false.
        noWifiShowPic = (Util.isWifiActive(mContext) || !Variable.NO_WIFI_NO_PIC) ? true : noWifiShowPic;
        image_viewer_layout = LayoutInflater.from(this).inflate(R.layout.image_viewer_layout, null);
        setContentView(image_viewer_layout, false);
        viewpager = (MyViewPager) findViewById(R.id.viewpager);
        tv_index = (TextView) findViewById(R.id.tv_index);

        // Scales from nothing to full size around the view's centre over 200 ms and holds the
        // final state.
        animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        viewpager.setAdapter(new MyPhotoAdapter());
        viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Pages are zero-based and the label is one-based, so selecting page 2 of 5 shows
                // "3/5".
                tv_index.setText(String.valueOf(arg0 + 1) + "/" + urls.length);
                try {
                    downloadUrl = urls[arg0];
                    // Keeps only the text before the last '?', so "a.jpg?w=1" becomes "a.jpg".
                    if (downloadUrl.contains("?")) {
                        downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("?"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Set directly for the starting page, because the listener only reacts to page changes.
        tv_index.setText((position + 1) + "/" + urls.length);
        downloadUrl = urls[position];
        if (!Util.isEmpty(downloadUrl) && downloadUrl.contains("?")) {
            downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("?"));
        }
        viewpager.setCurrentItem(position);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar is hidden and made transparent, so the image fills the screen.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.setBackgroundColor(0);
        actionBar.setDividerColor(0);
    }

    /**
     * Overridden with an empty body, so this base-class hook does nothing on this screen.
     */
    @Override
    public void left2Right() {

    }

    /**
     * Builds one page per url, inflating a fresh view each time and removing it when the pager
     * discards the page.
     */
    public class MyPhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is identified by its own root view, which instantiateItem returns as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object view) {
            ((ViewPager) container).removeView((View) view);
        }


        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state when it saves its state.
            return null;
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            LogUtil.d("url:" + urls[position]);
            // Concatenating with "" turns a null entry into the text "null" instead of throwing.
            String tUrl = "" + urls[position];
            if (tUrl.contains("?")) {
                tUrl = tUrl.substring(0, tUrl.lastIndexOf("?"));
            }
            final String picUrl = tUrl;
            // The extension is the text after the last '.'. If the address has no dot, lastIndexOf
            // gives -1 and the whole string is taken. Unrecognised results fall back to "jpeg",
            // and "PNG" is accepted because isPicture lowercases.
            String pictype = picUrl.substring(picUrl.lastIndexOf(".") + 1);
            if (!isPicture(pictype)) {
                pictype = "jpeg";
            }
            RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.image_viewer_item, null);
            view.setOnClickListener(onclickListener);
            final ProgressView progressView = (ProgressView) view.findViewById(R.id.progressView);
            final PhotoView image_viewer_img = (PhotoView) view.findViewById(R.id.image_viewer_img);
            // The save button belongs to the activity layout, not to the page, so every page
            // shares it and each initFile call re-binds its listener.
            ImageView image_viewer_save_iv = (ImageView) image_viewer_layout.findViewById(R.id.image_viewer_save_iv);
            progressView.setMax(100);
            loadImgWithProgress(picUrl, pictype, progressView, image_viewer_img, image_viewer_save_iv);
            ((ViewPager) collection).addView(view, 0);
            // Double-tap zoom steps to 3x, and zooming stops at 8x.
            image_viewer_img.setMaxScale(8);
            image_viewer_img.setMidScale(3);
            image_viewer_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // If the drawable is missing or is not a BitmapDrawable, the exception is
                        // caught below and the long press does nothing.
                        Bitmap bitmap = ((BitmapDrawable) image_viewer_img.getDrawable()).getBitmap();
                        // One int per pixel; for example, a 1080x1920 image needs 2,073,600 ints,
                        // about 8 MB.
                        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
                        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        // The QR step runs only if the ZXing luminance class can be found by name
                        // at runtime.
                        Class clazz = ReflectUtil.getClass("com.google.zxing.RGBLuminanceSource");
                        //有包二维码解码包才执行
                        if (clazz != null) {
                            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), px);
                            BinaryBitmap tempBitmap = new BinaryBitmap(new HybridBinarizer(source));
                            final String result = decode(tempBitmap);
                            if (result != null) {
                                // On confirm, the decoded text is passed to Go2Util.goTo as the
                                // navigation target.
                                DialogUtil.showCustomDialog(mContext, true, "", getString(R.string.identification_qr_code), getString(R.string.dialog_confirm), new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        Go2Util.goTo(mContext, "", result, "", null);
                                    }
                                }, getString(R.string.cancel), null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as gone on a data change, so
            // all pages are rebuilt.
            return POSITION_NONE;
        }

        /**
         * Decodes QR codes only, as UTF-8 text and with the slower, more thorough search. Returns
         * null when no code is found or its checksum or format is invalid.
         */
        private String decode(BinaryBitmap binaryBitmap) {
            String result = null;
            try {
                Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
                QRCodeReader reader = new QRCodeReader();
                Result r = reader.decode(binaryBitmap, hints);
                result = r.getText();
            } catch (NotFoundException | ChecksumException | FormatException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Clicking a page outside the image closes the viewer.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * 根据picUrl是网络地址还是本地地址加载图片
     */
    public void loadImgWithProgress(final String picUrl, final String picType, final ProgressView progressView, final PhotoView image_viewer_img, final ImageView image_viewer_save_iv) {
        // Empty addresses and http(s) URLs go through the download cache; anything else is treated
        // as a local file path and shown directly.
        if (TextUtils.isEmpty(picUrl) || picUrl.startsWith("http://") || picUrl.startsWith("https://")) {


            try {
                // Cache folder is Variable.FILE_PATH plus the package name; it is created if
                // missing.
                final String filePath = Variable.FILE_PATH + mContext.getPackageName() + "/";
                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the MD5 of the full URL plus the extension, so reopening the same
                // URL finds the cached file and skips the download.
                File file = new File(filePath, EncodeUtils.md5(picUrl) + "." + picType);
                if (file.exists()) {
                    initFile(picType, file.getPath(), picUrl, image_viewer_img, progressView, image_viewer_save_iv);
                } else {
                    // When downloads are not allowed, the progress view is hidden and the page
                    // stays without an image.
                    if (!noWifiShowPic) {
                        progressView.setVisibility(View.GONE);
                        return;
                    }

                    DataRequestUtil.getInstance(mContext).downLoad(picUrl, filePath, EncodeUtils.md5(picUrl) + "." + picType, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            initFile(picType, file.getPath(), picUrl, image_viewer_img, progressView, image_viewer_save_iv);
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String errorMsg) {
                            // The partly written file is removed first, so initFile finds no local
                            // file and loads the image by its URL instead.
                            File file = new File(filePath, EncodeUtils.md5(picUrl) + "." + picType);
                            if (file.exists()) {
                                file.delete();
                            }
                            initFile(picType, file.getPath(), picUrl, image_viewer_img, progressView, image_viewer_save_iv);
                        }
                    }, new HGLNet.ProgressResponseListener() {
                        @Override
                        public void progressResponse(int progress) {
                            // Progress values fill a bar whose maximum the caller set to 100.
                            progressView.setProgress(progress);
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception while preparing the cache shows the download-failure toast and
                // hides the progress view.
                showToast(Util.getString(R.string.download_fail), 101);
                progressView.setVisibility(View.GONE);
            }
        } else {
            // For a local file, the path serves both as the file to measure and as the address to
            // load.
            initFile(picType, picUrl, picUrl, image_viewer_img, progressView, image_viewer_save_iv);
        }
    }

    /**
     * Measures the image to set the save button's scale type and isLongPic, then loads the picture
     * from the local file or the URL. It also shows or hides the save button and binds the save
     * and tap-to-close listeners.
     */
    private void initFile(String picType, String path, String picUrl, PhotoView image_viewer_img,
                          ProgressView progressView, ImageView image_viewer_save_iv) {
        image_viewer_img.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // If the file can't be decoded, decodeFile returns null and the resulting exception is
            // caught, leaving isLongPic at its previous value.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // An image narrower than 300 px switches the save button to CENTER_INSIDE.
            if (bitmap.getWidth() < 300) {
                image_viewer_save_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // An image taller than Variable.HEIGHT counts as a long picture.
            if (bitmap.getHeight() > Variable.HEIGHT) {
                isLongPic = true;
            } else {
                isLongPic = false;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        File localImageFile = new File(path);
        // A long picture is loaded from picUrl even when its file exists; for local paths, picUrl
        // is that same path.
        if (localImageFile.exists() && fileSize(localImageFile) && !isLongPic) {
            ImageLoaderUtil.loadingImg(mContext, new File(path), image_viewer_img, ImageLoaderUtil.loading_400);
        } else {
            ImageLoaderUtil.loadingImg(mContext, picUrl, image_viewer_img, ImageLoaderUtil.loading_400);
        }

        if (TextUtils.equals("0", needSave)) {
            image_viewer_save_iv.setVisibility(View.GONE);
        } else {
            image_viewer_save_iv.setVisibility(View.VISIBLE);
        }
        image_viewer_save_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // downloadUrl is read at click time, so this saves the page currently shown, not
                // necessarily the page that bound the listener.
                download(downloadUrl);
            }
        });
        image_viewer_img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                finish();
            }
        });
    }

    /**
     * Saves the image into Util.getPicSavePath() under the MD5 of the address plus its extension.
     * If that file already exists, it only reports success and refreshes the gallery; otherwise it
     * downloads first.
     */
    private void download(String downloadUrl) {
        try {
            if (!TextUtils.isEmpty(downloadUrl)) {
                final String path = Util.getPicSavePath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Uses the same extension rule as the pager: the text after the last dot, or
                // "jpeg" if that is unrecognised.
                String pictype = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
                if (!isPicture(pictype))
                    pictype = "jpeg";
                final String finlename = EncodeUtils.md5(downloadUrl) + "." + pictype;
                File filePic = new File(path + finlename);
                if (filePic.exists()) {
                    showToast(Util.getString(R.string.download_sava_success), 102);
                    Util.updateGallery(mContext, path + finlename);
                } else {
                    // Passes no progress listener, since the save shows only a toast when it
                    // finishes.
                    DataRequestUtil.getInstance(mContext).downLoad(downloadUrl, path, finlename, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            showToast(Util.getString(R.string.download_sava_success), 102);
                            Util.updateGallery(mContext, path + finlename);
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String errorMsg) {
                            showToast(Util.getString(R.string.download_fail), 101);
                        }
                    }, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(Util.getString(R.string.download_fail), 101);
        }
    }


    /**
     * Lowercase extensions accepted as image types.
     */
    private static String[] imgeArray = {"bmp", "dib", "gif", "jfif", "jpe", "jpeg", "jpg", "png", "tif", "tiff", "ico"};

    /**
     * Case-insensitive check against imgeArray; null or empty input returns false, and "JPG"
     * returns true.
     */
    public static boolean isPicture(String pictureType) {
        String fileEnd = pictureType;
        int i = 0;
        for (i = 0; i < imgeArray.length; i++) {
            if (!TextUtils.isEmpty(fileEnd) && imgeArray[i].equals(fileEnd.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the file's available byte count divided by 1000, then returns true whether or not the
     * file could be opened.
     */
    public boolean fileSize(File file) {
        try {
            if (file != null) {
                @SuppressWarnings("resource")
                FileInputStream ios = new FileInputStream(file);
                Log.e("SZH", ios.available() / 1000 + "");
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * After closing, posts "jumpimageractivity" with false on this screen's sign.
     */
    @Override
    public void finish() {
        super.finish();
        EventUtil.getInstance().post(sign, "jumpimageractivity", false);
    }
}
