/*
 * Builds tab icons as state-dependent drawables for each module sign. loadTabImage and
 * loadApngTabImage fill two maps, keyed by sign, with the unselected and selected pictures, taken
 * from a local theme file, a downloaded image or a packaged fallback. setabSelector and
 * setApngTabSelector then combine whatever the maps hold for a sign into a StateListDrawable on an
 * ImageView. On the APNG path the caller learns through OnApngImageLoad when each picture is
 * stored, then calls setApngTabSelector and can start animation with startApngAnimation.
 * loadByLocation is separate and only fetches one icon URL.
 */
package com.zenbefen.android.factory.main.menu.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import net.ellerton.japng.android.api.PngAndroid;

import org.json.JSONException;
import org.json.JSONObject;

public class TabImageUtil {

    private Context mContext;
    /**
     * Selected-state drawables by module sign; written by both load methods and read by both
     * selector builders, so a later load for the same sign replaces the earlier entry.
     */
    private HashMap<String, Drawable> pressMap;
    /**
     * Unselected-state drawables by module sign, filled and read the same way as pressMap.
     */
    private HashMap<String, Drawable> normalMap;

    public TabImageUtil(Context context){
        mContext=context;
        pressMap=new HashMap<>();
        normalMap=new HashMap<>();
    }



    /**
     * Requests the location icon config and hands its main_icon value to onSuccess. A response
     * that is empty or lacks the text main_icon gives onFail("error"), a network error passes its
     * message to onFail, and a JSON parse error is only printed, so neither callback runs.
     */
    public void loadByLocation(final OnImageLoad onImageLoad) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/locationCity_icon");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (!TextUtils.isEmpty(s) && s.contains("main_icon")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String iconUrl = JsonUtil.parseJsonBykey(jsonObject, "main_icon");
                        if (onImageLoad != null) {
                            onImageLoad.onSuccess(iconUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (onImageLoad != null) {
                        onImageLoad.onFail("error");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (onImageLoad != null) {
                    onImageLoad.onFail(s);
                }
            }
        });
    }
    /**
     * Resolves the module by sign in ConfigureUtils.mAppMap and returns silently if it is absent.
     * The normal and pressed pictures load independently: a local file named module_<id>_normal or
     * module_<id>_press is used when isTabImgExit finds it, otherwise a URL sized to width and
     * height, with the theme drawable as fallback on load failure. Each finished picture rebuilds
     * the selector, so the view may first show a drawable with only one of the two states.
     */
    public void loadTabImage(final String sign, final ImageView tabImage, final int width, final int height) {

        ModuleBean bean=ConfigureUtils.mAppMap.get(sign);
        if(bean==null){
            return;
        }

        String module_Id=bean.getId();

        /**
         * 加载未选中状态图片
         */
        final String imgNor="module_"+module_Id+"_normal";
        if(isTabImgExit(imgNor)){
            Drawable normal= ThemeUtil.getDrawable(imgNor);
            normalMap.put(sign,normal);
            setabSelector(sign, tabImage);
        }else{
            ImageData icon=bean.getNormal_pic();
            // Stays empty when the module has no normal picture; the empty URL is still passed to
            // the loader.
            String iconurl="";
            if(icon!=null) {
                HashMap<String, Object> iconMap = ImageLoaderUtil.setImageLoadMap(icon.getUrl(), ImageLoaderUtil.loading_50, width, height, icon.getWidth(), icon.getHeight());
                iconurl = ImageLoaderUtil.getImageUrlByWidthHeight(iconMap, width, height);
            }
            ImageLoaderUtil.loadingImg(mContext, iconurl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T t) {
                    Drawable normal=new BitmapDrawable((Bitmap)t);
                    normalMap.put(sign,normal);
                    setabSelector(sign, tabImage);
                }

                @Override
                public void onLoadFailed() {
                    Drawable normal= ThemeUtil.getDrawable(imgNor);
                    normalMap.put(sign,normal);
                    setabSelector(sign, tabImage);
                }
            });
        }

        /**
         * 加载选中状态图片
         */
        final String imgPress="module_"+module_Id+"_press";
        if(isTabImgExit(imgPress)){
            Drawable normal= ThemeUtil.getDrawable(imgPress);
            pressMap.put(sign,normal);
            setabSelector(sign, tabImage);
        }else{
            ImageData icon=bean.getPress_pic();
            String iconurl="";
            if(icon!=null){
                HashMap<String, Object> iconMap=ImageLoaderUtil.setImageLoadMap(icon.getUrl(), ImageLoaderUtil.loading_50, width, height, icon.getWidth(), icon.getHeight());
                iconurl=ImageLoaderUtil.getImageUrlByWidthHeight(iconMap,width,height);
            }
            ImageLoaderUtil.loadingImg(mContext, iconurl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T t) {
                    Drawable pressed=new BitmapDrawable((Bitmap)t);
                    pressMap.put(sign,pressed);
                    setabSelector(sign, tabImage);
                }

                @Override
                public void onLoadFailed() {
                    Drawable pressed= ThemeUtil.getDrawable(imgPress);
                    pressMap.put(sign,pressed);
                    setabSelector(sign, tabImage);
                }
            });
        }
    }
    /**
     * The pressed drawable is registered for the focused, checked, pressed and selected states.
     * The empty state set matches any state and StateListDrawable uses the first match, so normal
     * must be added last or it would hide the pressed entries. A missing map entry leaves out its
     * states; if both are missing the view gets an empty drawable.
     */
    private void setabSelector(String sign,ImageView tabImage) {
        Drawable pressed = pressMap.get(sign);
        Drawable normal = normalMap.get(sign);
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressed != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressed);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        }
        if (normal != null) {
            stateListDrawable.addState(new int[]{}, normal);
        }
        tabImage.setImageDrawable(stateListDrawable);
    }
    /**
     * Runs on a cached pool thread: downloads the APNG for each state into a file named by the MD5
     * of its URL, decodes it with PngAndroid and stores it in the maps, using the asset
     * module_<id>_normal or _press when decoding returns null. A missing bean or picture throws
     * inside run and is only printed. Each callback fires after its state is stored; when the file
     * is already on disk it runs on the pool thread.
     */
    public void loadApngTabImage(final String sign,final OnApngImageLoad apngImageLoad) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ModuleBean bean=ConfigureUtils.mAppMap.get(sign);

                    final String module_Id=bean.getId();

                    /**
                     * 加载未选中状态图片
                     */
                    String normalUrl=bean.getNormal_pic().getUrl();
                    String normalFileName=EncodeUtils.md5(normalUrl);
                    download(mContext, normalUrl, normalFileName, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            try {
                                FileInputStream fileInputStream = new FileInputStream(file);
                                Drawable normal = PngAndroid.readDrawable(mContext, fileInputStream);
                                if (normal == null) {
                                    normal = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_normal");
                                }
                                normalMap.put(sign, normal);
                                if (apngImageLoad != null) {
                                    apngImageLoad.onNormalImgLoad();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    /**
                     * 加载选中状态图片
                     */
                    String pressUrl=bean.getPress_pic().getUrl();
                    String pressFileName=EncodeUtils.md5(pressUrl);
                    download(mContext, pressUrl, pressFileName, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            try {
                                FileInputStream fileInputStream = new FileInputStream(file);
                                Drawable pressed = PngAndroid.readDrawable(mContext, fileInputStream);
                                if (pressed == null) {

                                    pressed = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_press");
                                }
                                pressMap.put(sign, pressed);
                                if (apngImageLoad != null) {
                                    apngImageLoad.onPressImgLoad();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves a cache file and reports it through the listener, downloading only when the file is
     * not already present. Without a theme name the file is Util.getPath() plus fileName.png; with
     * theme red and fileName abc it is abc_red.png in the theme's android/images/ folder. An empty
     * picUrl or a failed download never calls the listener.
     */
    private void download(Context context, final String picUrl, final String fileName, final HGLNet.FileResponseListener fileResponseListener) {
        if (!Util.isEmpty(picUrl)) {
            String imgpath = "";
            if (TextUtils.isEmpty(ThemeUtil.getThemeName())) {
                imgpath = Util.getPath();
            } else {
                imgpath = ThemeUtil.getThemeDir() + "android/images/";
            }
            final String path = imgpath;

            String imgname;
            if (TextUtils.isEmpty(ThemeUtil.getThemeName())) {
                imgname = fileName+".png";
            } else {
                imgname = fileName+"_" + ThemeUtil.getThemeName()+".png";
            }
            File dir = new File(path);
            if (!dir.exists()) {
                // The directory must exist before the downloader writes the file into it.
                dir.mkdirs();
            }
            File filePic = new File(path + imgname);
            if (filePic.exists()) {
                if (fileResponseListener != null) {
                    fileResponseListener.successResponse(filePic);
                }
            } else {
                DataRequestUtil.getInstance(context).downLoad(picUrl, path, imgname, new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        if (fileResponseListener != null) {
                            fileResponseListener.successResponse(file);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorMsg) {
                    }
                }, null);
            }
        }
    }

    /**
     * Checks for a tab picture using the same directory and name rule as download, so
     * module_7_normal becomes module_7_normal.png, or module_7_normal_<theme>.png when a theme is
     * set. It also creates the directory as a side effect.
     */
    private boolean isTabImgExit(String fileName){
        String imgpath="";
        if(TextUtils.isEmpty(ThemeUtil.getThemeName())){
            imgpath=Util.getPath();
        }else{
            imgpath=ThemeUtil.getThemeDir()+"android/images/";
        }
        String imgname;
        if(TextUtils.isEmpty(ThemeUtil.getThemeName())){
            imgname=fileName+".png";
        }else{
            imgname=fileName+"_"+ThemeUtil.getThemeName()+".png";
        }
        final String path=imgpath;
        File dir=new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File filePic=new File(path+imgname);
        return filePic.exists();
    }
    /**
     * Callback for loadByLocation; onFail receives the network error message or the literal
     * "error".
     */
    public interface OnImageLoad {
        void onSuccess(String url);

        void onFail(String url);
    }
    /**
     * Variant of setabSelector for the APNG path: the pressed picture is used only for the
     * selected state, and normal is again added last as the fallback for every other state. It
     * reads only what the maps hold at call time, so call it after the OnApngImageLoad callbacks.
     */
    public void setApngTabSelector(String sign, ImageView tabImage) {
        Drawable pressed = pressMap.get(sign);
        Drawable normal = normalMap.get(sign);
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressed != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        }
        if (normal != null) {
            stateListDrawable.addState(new int[]{}, normal);
        }
        tabImage.setImageDrawable(stateListDrawable);
    }
    /**
     * Takes the drawable the view's current state selects and starts it only when it is an
     * AnimationDrawable. A view whose drawable is null or not a StateListDrawable raises an
     * exception that is caught and printed.
     */
    public void startApngAnimation(ImageView imageView) {
        try {
            StateListDrawable stateListDrawable = (StateListDrawable) imageView.getDrawable();
            Drawable drawable = stateListDrawable.getCurrent();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable pressImgDraw = (AnimationDrawable) drawable;
                pressImgDraw.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called once per state from loadApngTabImage, after the decoded picture has been stored in
     * its map.
     */
    public interface OnApngImageLoad {

        void onNormalImgLoad();

        void onPressImgLoad();
    }
}
