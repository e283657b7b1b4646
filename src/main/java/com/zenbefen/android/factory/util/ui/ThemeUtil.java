/*
 * Drives app skinning through the skin-support library and builds themed drawables. Server theme
 * data in Variable.THEME_DATA leads to one of three paths: a theme package is downloaded and
 * unzipped, the default skin is restored, or startup simply continues. A downloaded package goes
 * into the dark directory when its mark is "dark" and into the regular one otherwise, and
 * notifyUpdateSkin later maps each image under "<dir>/android/images/" onto the app drawable id of
 * the same name. After a skin loads, configuration is reinitialised and the main activity is
 * restarted on a delay. The remaining helpers resolve resources through SkinCompatResources, so
 * active skin overrides apply, and they fall back to ImageLoaderUtil.loading_50.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FilePathUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.ZipUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatUserThemeManager;
import skin.support.design.app.SkinMaterialViewInflater;
import skin.support.utils.SkinPreference;

public class ThemeUtil {

    public static final String IMAGE_JPG = ".jpg";
    public static final String IMAGE_PNG = ".png";
    public static final String TAG = "Theme";
    public static final String THEME_CUSTOM = "THEME_CUSTOM";
    /**
     * Used both as the skin name passed to loadSkin and as the theme mark that selects the dark
     * package directory.
     */
    public static final String THEME_DARK = "dark";
    public static final String ZIP = ".zip";


    /**
     * Registers inflaters so Material, ConstraintLayout and CardView widgets are skinned, and
     * enables status bar colouring. loadSkin() then reapplies the persisted skin. notifyUpdateSkin
     * runs last because it needs SkinCompatManager.getInstance(), which withoutActivity has just
     * set up.
     */
    public static void initTheme() {
        SkinCompatManager.withoutActivity(BaseApplication.getInstance())
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinCardViewInflater())
                .setSkinStatusBarColorEnable(true)
                .loadSkin();
        notifyUpdateSkin();
    }

    /**
     * Consumes Variable.THEME_DATA once: it is cleared after a successful parse, so later calls do
     * nothing until it is set again. On a JSONException it is left in place. Example:
     * need_download false, is_show false and an empty current skin name post MAINACTIVITY_DO_NEXT,
     * so startup continues unchanged.
     */
    public static void checkTheme(Context mContext) {
        if (!TextUtils.isEmpty(Variable.THEME_DATA)) {
            try {
                JSONObject navObj = new JSONObject(Variable.THEME_DATA);
                // theme_uniqueid is stored before branching. On the restore path,
                // restoreDefaultTheme's onStart later overwrites it with "".
                SharedPreferenceService.getInstance(mContext).put("theme_uniqueid", JsonUtil.parseJsonBykey(navObj, "theme_uniqueid"));

                String theme_mark = JsonUtil.parseJsonBykey(navObj, "theme_mark");//主题备注名称
                String theme_url = JsonUtil.parseJsonBykey(navObj, "url");//主题配置包文件地址
                boolean is_show = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(navObj, "is_show"));//是否应用该主题
                boolean need_download = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(navObj, "need_download"));//是否需要下载

                // A download needs both the flag and a non-empty url. Otherwise the decision rests
                // only on is_show and the current skin.
                if (need_download && !TextUtils.isEmpty(theme_url)) {
                    downloadTheme(mContext, theme_mark, theme_url, is_show);
                } else {
                    // Restores only when a skin is actually active. With an empty skin name the
                    // app is already on the default, so no restart is needed.
                    if (!is_show && !TextUtils.isEmpty(getThemeName())) {
                        restoreDefaultTheme(mContext);
                    } else {
                        EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
                    }
                }

                Variable.THEME_DATA = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the skin name recorded by skin-support. Code here treats an empty value as "no skin
     * applied".
     */
    public static String getThemeName() {
        return SkinPreference.getInstance().getSkinName();
    }

    public static String getThemeDir() {
        return FilePathUtil.getBaseAppPath() + "/mxutheme/";
    }

    //单独的夜间模式
    public static String getDarkThemeDir() {
        return FilePathUtil.getBaseAppPath() + "/mxudarktheme/";
    }

    /**
     * theme_mark serves three roles: the zip file name, the choice of directory (when it is
     * "dark"), and the skin name later passed to loadSkin.
     */
    public static void downloadTheme(final Context mContext, final String theme_mark, String theme_url, final boolean is_show) {
        boolean isDark = TextUtils.equals(theme_mark, "dark");
        final File f = new File(isDark ? getDarkThemeDir() : getThemeDir());
        // Creates the target directory so the download has a place to land before the path check
        // and the request run.
        if (!f.exists()) f.mkdirs();

        String s = isDark ? getDarkThemeDir() : getThemeDir();
        // Rejects an empty mark, or a mark whose zip path resolves outside the theme directory.
        // For example, "../x" gives a canonical path above the base and the method returns without
        // downloading.
        if (TextUtils.isEmpty(theme_mark) || !isInsideDir(f, new File(s, theme_mark + ZIP))) {
            LogUtil.d(TAG, "下载主题配置包失败：" + theme_mark);
            return;
        }
        // Saves the package as "<dir>/<theme_mark>.zip" and handles it in the success listener
        // below.
        DataRequestUtil.getInstance(mContext).downLoad(theme_url, s, theme_mark + ZIP, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                // Deletes the previously unpacked android/ tree before unzipping. Images left over
                // from an older package would otherwise still be registered by notifyUpdateSkin.
                File cf = new File((isDark ? getDarkThemeDir() : getThemeDir()) + "android/");
                LogUtil.d(TAG, "删除老的主体包↓↓↓:" + cf.getAbsolutePath());
                if (cf.exists()) {
                    FileHelper.deleteFile(cf);
                }

                LogUtil.d(TAG, "当前主题是：" + theme_mark);
                LogUtil.d(TAG, "主题包保存在：" + file.getAbsolutePath());

                try {
                    // Extracts into the zip's own directory, so notifyUpdateSkin finds the package
                    // images under android/images/ there.
                    ZipUtils.UnZipFolder(file.getPath(), file.getParent());
                    // Applies the package when the server marks it shown, or when the user is
                    // currently on the dark skin. In that second case the skin loaded is still
                    // theme_mark.
                    if (is_show || TextUtils.equals(THEME_DARK, getThemeName())) {
                        LogUtil.d(TAG, "应用主题成功" + theme_mark);

                        //夜间模式不进行默认的保存
                        if (!TextUtils.equals(theme_mark, THEME_DARK)) {
                            Util.save(Util.getFinalDb(), DBDetailBean.class, "0", "myStyleUrl");
                        }

                        // In onSuccess the order matters: ConfigureUtils.init runs first.
                        // notifyUpdateSkin then reads the new skin name to pick the directory and
                        // strip name suffixes. The restart is scheduled last.
                        SkinCompatManager.getInstance().loadSkin(theme_mark, new SkinCompatManager.SkinLoaderListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                ConfigureUtils.init(mContext, null);
                                notifyUpdateSkin();
                                reStartMainActivity(mContext);
                            }

                            @Override
                            public void onFailed(String errMsg) {
                                LogUtil.d(TAG, "主题包切换失败：" + errMsg);
                            }
                        }, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "下载主题配置包失败：" + e.getMessage());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.d(TAG, "下载主题配置包失败：" + error);
            }
        }, null);

    }

    /**
     * Canonical paths resolve ".." segments before the comparison. Appending the separator stops a
     * sibling such as "/a/mxutheme2/x" from matching the base "/a/mxutheme/". An IOException
     * counts as outside, so the caller rejects the path.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts two delayed tasks on the same handler: the restart request at 1000 ms, then
     * MAINACTIVITY_DO_NEXT 500 ms later at 1500 ms. Both delays are measured from the time of
     * posting.
     */
    private static void reStartMainActivity(final Context mContext) {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "重启MainActivity");
                BaseApplication.getInstance().reStartMainActivity();
            }
        }, 1000);

        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
            }
        }, 1500);
    }

    /**
     * Example with skin "blue" and the file "home_bg_blue.png": the full name is looked up first.
     * If that finds no id, the text before the first dot, "home_bg_blue", has every "_blue"
     * removed to give "home_bg", which is looked up instead. A found id is mapped to the file's
     * path, so skin-support serves the file in place of that drawable.
     */
    public static void notifyUpdateSkin() {
        // The dark directory is chosen only when the active skin is named "dark"; every other skin
        // reads from the regular theme directory.
        String THEME_PATH = (TextUtils.equals(THEME_DARK, getThemeName()) ? getDarkThemeDir() : getThemeDir()) + "android/" + "images/";
        final File[] childFile = new File(THEME_PATH).listFiles();
        // A missing or empty images directory returns before SkinCompatManager.notifyUpdateSkin,
        // so views are not refreshed in that case.
        if (childFile == null || childFile.length == 0) return;
        for (File file : childFile) {
            // Files whose names contain no dot are skipped entirely.
            if (file.getName().contains(".")) {
                String res_name = file.getName();
                String[] res_name_arr = res_name.split("\\.");//分割名称
                if (res_name_arr.length > 0 && !TextUtils.isEmpty(res_name_arr[0])) {
                    int resid = ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), res_name);
                    if (resid == 0) {
                        res_name = res_name_arr[0].replace("_" + getThemeName(), "");//过滤后缀_主题名
                        resid = ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), res_name);
                    }
                    if (resid != 0) {
                        LogUtil.d(TAG, "素材文件：" + res_name);
                        LogUtil.d(TAG, "素材文件resid：" + resid);
                        SkinCompatUserThemeManager.get().addDrawablePath(resid, file.getPath());
                    }
                }
            }
        }
        // Runs once after all drawable paths are registered, so views refresh a single time with
        // every substitution in place.
        SkinCompatManager.getInstance().notifyUpdateSkin();//将配置包内的素材文件全部替换进
    }


    /**
     * Loads the skin named "dark" and then runs the same success sequence as a downloaded package:
     * configuration init, drawable registration, restart.
     */
    public static void darkTheme(Context mContext) {
        SkinCompatManager.getInstance().loadSkin(THEME_DARK, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                ConfigureUtils.init(mContext, null);
                notifyUpdateSkin();
                reStartMainActivity(mContext);
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtil.d(TAG, "主题包切换失败：" + errMsg);
            }
        }, 1);
    }


    /**
     * Loads the empty skin name. onStart deletes both package directories, clears the registered
     * drawable overrides and resets theme_uniqueid before the load finishes. onSuccess skips
     * notifyUpdateSkin because no package images remain to register.
     */
    public static void restoreDefaultTheme(final Context mContext) {
        SkinCompatManager.getInstance().loadSkin("", new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
                FileHelper.deleteFile(new File(getThemeDir()));
                FileHelper.deleteFile(new File(getDarkThemeDir()));
                SkinCompatUserThemeManager.get().clearDrawables();
                SharedPreferenceService.getInstance(mContext).put("theme_uniqueid", "");
            }

            @Override
            public void onSuccess() {
                ConfigureUtils.init(mContext, null);
                reStartMainActivity(mContext);
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtil.d(TAG, "主题包还原失败：" + errMsg);
            }
        }, -1);
    }

    /**************************************************分割线**********************************************************************/

    public static void setAssetsDrawable(Context mContext, View view, String fileName, int defaule) {
        // ".png" is appended when missing. An ImageView gets the drawable as its image; any other
        // view gets it as its background.
        Drawable drawable = getDrawableFromAssets(!fileName.endsWith(".png") ? fileName + ".png" : fileName);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setTabSelector(Context mContext, ImageView view, String module_Id) {
        // For module id 12 this loads the asset "module_12_press.png" for pressed and
        // "module_12.png" for normal. canFocused is true, so the focused and checked states also
        // show the pressed image.
        view.setImageDrawable(getSelecorDrawableByAssets("module_" + module_Id + "_press", "module_" + module_Id));
    }


    /**
     * Views that are not ImageView are ignored.
     */
    public static void setGifResource(Context mContext, View view, int rid) {
        if (view instanceof ImageView) {
            ImageLoaderUtil.loadingImg(mContext, rid, (ImageView) view, 0);
        }
    }

    public static void loadGif(Context mContext, View view, int rid) {
        if (view instanceof ImageView) {
            HGLImageLoader.loadingGifImg(mContext, rid, (ImageView) view);
        }
    }


    @Deprecated
    public static void setImageResource(Context mContext, ImageView view, int rid) {
        if (view != null) {
            view.setImageDrawable(getDrawable(rid));
        }
    }

    public static void setImageResource(ImageView view, int rid) {
        if (view != null) {
            view.setImageDrawable(getDrawable(rid));
        }
    }


    @Deprecated
    public static void setBackground(Context mContext, View view, int rid) {
        if (view != null) {
            view.setBackground(getDrawable(rid));
        }
    }

    public static void setBackground(View view, int rid) {
        if (view != null) {
            view.setBackground(getDrawable(rid));
        }
    }

    /**
     * A rid of 0 is replaced by the loading_50 placeholder. SkinCompatResources returns the active
     * skin's override, including paths registered by notifyUpdateSkin, when one exists.
     */
    public static Drawable getDrawable(int rid) {
        int i = rid == 0 ? ImageLoaderUtil.loading_50 : rid;
        return SkinCompatResources.getInstance().getDrawable(i);
    }

    /**
     * Resolves in order: an app drawable with that name (extension stripped), then a file from the
     * theme package. It returns null for an empty name or when neither is found, so callers must
     * handle null.
     */
    public static Drawable getDrawable(String resName) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(resName)) {
            if (getImageRid(resName) != 0) {
                drawable = getDrawable(getImageRid(resName));
            } else if (!TextUtils.isEmpty(getImagePath(resName))) {
                drawable = new BitmapDrawable(ImageUtils.getBitMapFromFile(getImagePath(resName)));
            }
        }
        return drawable;
    }

    /**
     * Example: "menu.jpg" with skin "blue" becomes ".../mxutheme/android/images/menu_blue.png".
     * The regular directory and the .png suffix are used whatever the input extension was. Returns
     * null when no skin is active or the file does not exist.
     */
    private static String getImagePath(String menuImg) {
        if (TextUtils.isEmpty(getThemeName())) {
            return null;
        } else {
            if (menuImg.contains(".png")) {
                menuImg = menuImg.replace(".png", "");
            } else if (menuImg.contains(".jpg")) {
                menuImg = menuImg.replace(".jpg", "");
            }
            String imgpath = getThemeDir() + "android/" + "images/" + menuImg + "_" + getThemeName() + ".png";
            File file = new File(imgpath);
            if (!file.exists()) {
                return null;
            }
            return imgpath;
        }
    }

    /**
     * Callers treat a returned 0 as "no such drawable".
     */
    private static int getImageRid(String menuImg) {
        if (menuImg.contains(".png")) {
            menuImg = menuImg.replace(".png", "");
        } else if (menuImg.contains(".jpg")) {
            menuImg = menuImg.replace(".jpg", "");
        }
        return ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), menuImg);
    }


    /**
     * Reads the colour through SkinCompatResources, so a skinned colour replaces the app's own
     * value.
     */
    public static void setTextColor(Context mContext, TextView view, int rid) {
        if (view != null) {
            view.setTextColor(SkinCompatResources.getInstance().getColor(rid));
        }
    }

    /**
     * Bounds must be set because setCompoundDrawables draws using the drawable's own bounds.
     * getCompoundDrawables returns left, top, right, bottom, so the other three sides are kept as
     * they are.
     */
    public static void setDrawableLeft(Context mContext, TextView view, int rid) {
        Drawable drawable = getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, myImage[1], myImage[2], myImage[3]);
    }

    /**
     * Unlike the int overload, a name that resolves to nothing leaves the view unchanged.
     */
    public static void setDrawableLeft(Context mContext, TextView view, String resName) {
        Drawable drawable = getDrawable(resName);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable[] myImage = view.getCompoundDrawables();
            view.setCompoundDrawables(drawable, myImage[1], myImage[2], myImage[3]);
        }
    }

    public static void setDrawableTop(Context mContext, TextView view, int rid) {
        Drawable drawable = getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        view.setCompoundDrawables(myImage[0], drawable, myImage[2], myImage[3]);
    }

    public static void setDrawableRight(Context mContext, TextView view, int rid) {
        Drawable drawable = getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        view.setCompoundDrawables(myImage[0], myImage[1], drawable, myImage[3]);
    }

    public static void setDrawableBottom(Context mContext, TextView view, int rid) {
        Drawable drawable = getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        view.setCompoundDrawables(myImage[0], myImage[1], myImage[2], drawable);
    }


    /**
     * A ColorStateList uses the first state set that matches, so the order decides the result.
     * Pressed+enabled and enabled+focused give pressed. Plain enabled gives normal. Focused alone
     * gives pressed. Window-focused and the empty default give normal. Example: an enabled view
     * that is not pressed or focused matches the third entry and gets normal.
     */
    public static ColorStateList getTextColorSelector(int pressed, int normal) {
        int[] colors = new int[]{pressed, pressed, normal, pressed, normal, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }


    /**
     * Same as the three-argument form with canFocused false: only pressed and selected show the
     * pressed drawable.
     */
    public static StateListDrawable getButtonSelector(Drawable pressed, Drawable normal) {
        return getButtonSelector(pressed, normal, false);
    }

    public static StateListDrawable getButtonSelector(int pressed, int normal, boolean canFocused) {
        Drawable drawable_pressd = getDrawable(pressed);
        Drawable drawable_normal = getDrawable(normal);
        return getButtonSelector(drawable_pressd, drawable_normal, canFocused);
    }


    /**
     * States are matched in insertion order, so the empty state set must come last as the default.
     * If adding a state throws, the selector falls back to the asset "default_pic", or to the
     * placeholder when that asset cannot be read.
     */
    public static StateListDrawable getButtonSelector(Drawable pressed, Drawable normal, boolean canFocused) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            if (canFocused) {
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressed);
            }
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
            stateListDrawable.addState(new int[]{}, normal);
        } catch (Exception e) {
            try {
                stateListDrawable.addState(new int[]{}, getDrawableFromAssets("default_pic"));
            } catch (Exception ex) {

            }
        }
        return stateListDrawable;
    }

    public static StateListDrawable getSelecorDrawableByAssets(String pressedname, String normalname) {
        Drawable pressed = getDrawableFromAssets(pressedname);
        Drawable normal = getDrawableFromAssets(normalname);
        return getButtonSelector(pressed, normal, true);
    }


    /**
     * A bitmap carrying a valid nine-patch chunk becomes a NinePatchDrawable; otherwise it becomes
     * a plain BitmapDrawable. An unreadable asset yields loading_50 from the app's own resources,
     * which bypasses SkinCompatResources.
     */
    public static Drawable getDrawableFromAssets(String filename) {
        Bitmap bitmap = getBitmapFromAssets(filename);
        Drawable drawable;
        if (bitmap != null) {
            byte[] chunk = bitmap.getNinePatchChunk();
            if (!NinePatch.isNinePatchChunk(chunk)) {
                drawable = new BitmapDrawable(bitmap);
            } else {
                drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
            if (drawable != null) {
                return drawable;
            }
        }
        drawable = BaseApplication.getInstance().getResources().getDrawable(ImageLoaderUtil.loading_50);
        return drawable;
    }

    /**
     * ".png" is appended when missing. Any failure to open or decode returns null, and the stream
     * is closed in finally either way.
     */
    public static Bitmap getBitmapFromAssets(String filename) {
        Bitmap bmp = null;
        if (!filename.endsWith(".png")) {
            filename += ".png";
        }
        InputStream is = null;
        try {
            is = BaseApplication.getInstance().getResources().getAssets().open(filename);
            bmp = ImageUtils.getBitMapFromInputStream(is);
        } catch (Exception e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bmp;
    }

    public static void recycleBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }
        bm.recycle();
    }


    /**
     * 更换字体
     *
     * @param mContext
     * @param view
     */
    public static void setTextFont(Context mContext, TextView view) {
        // The font is applied only when Variable.HAS_NEW_FONT is set. The asset path comes from
        // the string resource font_path, and load failures are printed and ignored.
        if (Variable.HAS_NEW_FONT && view != null) {
            try {
                Typeface mtf = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_path));
                view.setTypeface(mtf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 颜色填充色(纯色)
     *
     * @param mainColor
     * @return
     */
    public static ColorDrawable getColorDrawable(int mainColor) {
        return new ColorDrawable(mainColor);
    }

    /**
     * 裁切图片 如进度条 手机屏锁
     *
     * @param drawable
     * @return
     */
    public static ClipDrawable getClipDrawable(Drawable drawable, int gravity, int oriention) {
        return new ClipDrawable(drawable, gravity, oriention);
    }

    /**
     * 伸缩图片可用作家载图片，等待
     *
     * @param drawable
     * @param gravity
     * @param scaleWidth
     * @param scaleHeight
     * @return
     */
    public static ScaleDrawable getScaleDrawable(Drawable drawable, int gravity, int scaleWidth, int scaleHeight) {
        return new ScaleDrawable(drawable, gravity, scaleWidth, scaleHeight);
    }


    /**
     * 创建进度条
     *
     * @param progressBar
     * @param backColor
     * @return
     */
    public static LayerDrawable getLayerDrawable(ProgressBar progressBar, int progressColor, int backColor) {
        // The progress drawable must be a LayerDrawable whose progress layer is a ScaleDrawable;
        // otherwise a ClassCastException is thrown. Layers with other ids stay null in the array.
        // The result is returned, not set on the bar.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
        for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++) {
            switch (progressDrawable.getId(i)) {
                case android.R.id.background:
                    outDrawables[i] = getColorDrawable(backColor);
                    break;
                case android.R.id.progress:
                    ScaleDrawable scaleDrawable = (ScaleDrawable) progressDrawable.getDrawable(i);
                    Drawable drawable = getColorDrawable(progressColor);
                    ClipDrawable proDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    // Copying the level keeps the current fill. For example, level 5000 of the
                    // 0–10000 range clips the colour layer to half its width, from the left.
                    proDrawable.setLevel(scaleDrawable.getLevel());
                    outDrawables[i] = proDrawable;
                    break;
            }
        }
        return new LayerDrawable(outDrawables);
    }

    //--------------------------------实心带圆角的背景--------------------------------------//

    public static void setSolideBgWithoutPush(View view, int color, int corner) {
        // Unlike setSolideBg, this background has no pressed-state colour.
        view.setBackgroundDrawable(getDrawableOfSolide2(color, corner));
    }

    public static Drawable getDrawableOfSolide2(int color, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        // The eight values are x/y radius pairs for the four corners, all equal here.
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return normal_drawable;
    }

    public static void setSolideBg(View view, int color, int corner) {
        view.setBackgroundDrawable(getDrawableOfSolide(color, corner));
    }

    /**
     * The pressed state is a fixed grey with the same corners. Through getButtonSelector it also
     * covers the selected state.
     */
    public static Drawable getDrawableOfSolide(int color, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        GradientDrawable button_gd_pre = new GradientDrawable();
        button_gd_pre.setColor(0xffc6c6c6);
        button_gd_pre.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        return ThemeUtil.getButtonSelector(button_gd_pre, normal_drawable);
    }

    //--------------------------------空心带圆角的背景--------------------------------------//
    public static void setStrokeBg(View view, int color, int corner) {
        view.setBackgroundDrawable(getDrawableOfStroke(color, corner));
    }


    /**
     * The fill is transparent, so only the outline shows. Util.toDip(1) supplies the stroke width.
     */
    public static Drawable getDrawableOfStroke(int strokeColor, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(0x00000000);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        normal_drawable.setStroke(Util.toDip(1), strokeColor);

        return normal_drawable;
    }

    public static void setSolideAndStrokeBg(View view, int color, int corner, int strokeColor) {
        view.setBackgroundDrawable(getDrawableOfSolideAndStroke(color, corner, strokeColor));
    }


    public static Drawable getDrawableOfSolideAndStroke(int color, int corner, int strokeColor) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        //按下的状态
        GradientDrawable button_gd_pre = new GradientDrawable();
        button_gd_pre.setColor(0xffc6c6c6);
        button_gd_pre.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        // The stroke is added only to the normal state, so the pressed grey has no outline.
        normal_drawable.setStroke(Util.toDip(1), strokeColor);

        return ThemeUtil.getButtonSelector(button_gd_pre, normal_drawable);
    }
}
