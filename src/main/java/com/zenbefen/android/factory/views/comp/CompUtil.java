/*
 * Static factories that build component views by reflection. Each one reads a style name from
 * module_data or uses a default, prefixes it with Variable.COMP_PACKAGE_NAME, and asks ReflectUtil
 * to create that class with a Context, through a constructor or a static getInstance(Context).
 * When ReflectUtil returns null, debug builds show a toast naming the missing style and the method
 * returns null, so callers must check the result. Some factories also configure a successful
 * instance before returning it.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.HorizontallySliderViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

public class CompUtil {

    /**
     * With null module_data the fixed class CompColumnBarBaseViewOfTabLayout is used. Otherwise
     * the configured style gets "OfTabLayout" appended, so the style "CompColumnBarStyle3" looks
     * up COMP_PACKAGE_NAME + "CompColumnBarStyle3OfTabLayout" through its static
     * getInstance(Context).
     */
    public static CompColumnBarBaseOfTabLayout getColumnBarOfTabLayout(Context mContext, Map<String, String> module_data) {
        CompColumnBarBaseOfTabLayout mCompColumnBarBase = null;
        if (module_data == null) {//如果module_data为空，给出默认的样式
            String compStyle = "CompColumnBarBaseViewOfTabLayout";
            mCompColumnBarBase = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + compStyle, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        } else {
            String compStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            mCompColumnBarBase = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + compStyle + "OfTabLayout", "getInstance", new Class[]{Context.class}, new Object[]{mContext});
            if (mCompColumnBarBase == null) {
                // Strips the prefix so the toast names only the style's suffix, so
                // "CompColumnBarStyle3" becomes "3". A name without the prefix gives "".
                String temp = compStyle.contains("CompColumnBarStyle") ? compStyle.replace("CompColumnBarStyle", "") : "";
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(mContext, Util.getString(R.string.add_column_style) + temp + Util.getString(R.string.assemble), 0, 0);
                    // The retry with CompColumnBarStyle1 sits inside the debug branch, so outside
                    // debug builds the null result is returned as is.
                    compStyle = "CompColumnBarStyle1";
                    mCompColumnBarBase = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + compStyle + "OfTabLayout", "getInstance", new Class[]{Context.class}, new Object[]{mContext});
                }
            }
        }

        return mCompColumnBarBase;
    }

    /**
     * With null module_data the class CompColumnBarBaseView is created through getInstance.
     * Otherwise the style name is used with no suffix, and both a Context constructor and
     * getInstance(Context) are offered to ReflectUtil. A failure only produces a debug toast; no
     * fallback style is tried.
     */
    public static CompColumnBarBase getColumnBar(Context mContext, Map<String, String> module_data) {
        CompColumnBarBase mCompColumnBarBase = null;
        if (module_data == null) {//如果module_data为空，给出默认的样式
            String compStyle = "CompColumnBarBaseView";
            mCompColumnBarBase = (CompColumnBarBase) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + compStyle, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        } else {
            String compStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            mCompColumnBarBase = (CompColumnBarBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compStyle, new Class[]{Context.class}, new Object[]{mContext},
                    "getInstance", new Class[]{Context.class}, new Object[]{mContext});
            if (mCompColumnBarBase == null) {
                String temp = compStyle.contains("CompColumnBarStyle") ? compStyle.replace("CompColumnBarStyle", "") : "";
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(mContext, Util.getString(R.string.add_column_style) + temp + Util.getString(R.string.assemble), 0, 0);
                }
            }

        }

        return mCompColumnBarBase;
    }

    /**
     * module_data is handed to getMultiValue even when null, and setModule_data runs only when an
     * instance was created.
     */
    public static CompModuleBase getCompModule(Context mContext,Map<String, String> module_data) {
        String compStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/compUIStyleUniqueid", "CompModuleStyle1");
        CompModuleBase mCompModuleBase = (CompModuleBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compStyle, new Class[]{Context.class}, new Object[]{mContext},
                "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (mCompModuleBase == null) {
            String temp = compStyle.contains("CompModuleStyle") ? compStyle.replace("CompModuleStyle", "") : "";
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_nine_gongge_style) + temp + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            mCompModuleBase.setModule_data(module_data);
        }
        return mCompModuleBase;
    }

    /**
     * The ad type is used directly as the class name with no configuration lookup. For example, a
     * type "CompGoogleAdX" would toast "X" when missing, and on success initView receives the ad
     * unit id.
     */
    public static CompGoogleAdBase getCompGoogleAd(Context mContext,String adUnitId,String googleAdType) {
        String compStyle = googleAdType;
        CompGoogleAdBase mCompGoogleAdBase = (CompGoogleAdBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compStyle,
                new Class[]{Context.class}, new Object[]{mContext},
                "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (mCompGoogleAdBase == null) {
            String temp = compStyle.contains("CompGoogleAd") ? compStyle.replace("CompGoogleAd", "") : "";
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_google_ad_style) + temp + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            mCompGoogleAdBase.initView(adUnitId);
        }
        return mCompGoogleAdBase;
    }

    /**
     * "View" is appended to the style, so the default "CompSliderStyle1" looks up
     * COMP_PACKAGE_NAME + "CompSliderStyle1View". The slider is returned without any further
     * setup.
     */
    public static SliderImageViewBase getSliderImage(Context mContext, Map<String, String> module_data) {
        String compStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        SliderImageViewBase sliderImageViewBase = (SliderImageViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compStyle + "View", new Class[]{Context.class}, new Object[]{mContext},
                "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (sliderImageViewBase == null) {
            String temp = compStyle.contains("CompSliderStyle") ? compStyle.replace("CompSliderStyle", "") : "";
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_lunzhuan_style) + temp + Util.getString(R.string.assemble), 0, 0);
            }
        }
        return sliderImageViewBase;
    }

    public static CompSubscirbeBase getCompSubscribe(Context mContext, Map<String, String> module_data) {
        String compStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/compUIStyleUniqueid", "CompSubscribeStyle1");
        CompSubscirbeBase compSubscirbeBase = (CompSubscirbeBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compStyle, new Class[]{Context.class}, new Object[]{mContext},
                "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (compSubscirbeBase == null) {
            // Only the whole string "CompSubscribeStyle1" is removed, so "CompSubscribeStyle12"
            // gives "2", while "CompSubscribeStyle2" does not contain it and gives "".
            String temp = compStyle.contains("CompSubscribeStyle1") ? compStyle.replace("CompSubscribeStyle1", "") : "";
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_subscribe_style) + temp + Util.getString(R.string.assemble), 0, 0);
            }
        }
        return compSubscirbeBase;
    }

    /**
     * Built like the other factories; on success the module_data is passed to setAttr before the
     * view is returned.
     */
    public static HorizontallySliderViewBase getHorizontallySliderView(Context mContext, Map<String, String> module_data){
        String compStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompHorizontalSliderView/compUIStyleUniqueid", "CompHorizontalSliderViewStyle1");
        HorizontallySliderViewBase horizontallySliderViewBase = (HorizontallySliderViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compStyle, new Class[]{Context.class}, new Object[]{mContext},
                "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        if (horizontallySliderViewBase == null) {
            // The same whole-name strip as for subscriptions applies here, so only names that
            // contain "CompHorizontalSliderViewStyle1" get a non-empty suffix.
            String temp = compStyle.contains("CompHorizontalSliderViewStyle1") ? compStyle.replace("CompHorizontalSliderViewStyle1", "") : "";
            if (Variable.IS_DEBUG) {
                // The prefix of this toast is a literal string, not a string resource like the
                // other factories use.
                CustomToast.showToast(mContext, "请添加横向滑动" + temp + Util.getString(R.string.assemble), 0, 0);
            }
        }else{
            horizontallySliderViewBase.setAttr(module_data);
        }
        return horizontallySliderViewBase;
    }

}
