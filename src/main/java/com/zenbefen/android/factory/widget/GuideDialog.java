/*
 * Shows a one-time guide image for a module, sized from the global Variable width and height and
 * anchored bottom-right. checkNeedGuide first checks the module's "attrs/moduleGuideFirstShow"
 * flag. It then checks a shared-preference boolean keyed by the guide name, and looks up a
 * drawable with that same name. Only when all of these pass does it build the dialog and record it
 * as shown. The constructor sets up the window and then calls setContent, which shows the dialog
 * at once, so creating an instance is enough to display it; tapping the image dismisses it.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

public class GuideDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	
	/**
	 * guide_name is used as both the preference key and the drawable resource name, so the two
	 * must match.
	 */
	public static void checkNeedGuide(Map<String, String> module_data, Context mContext, String guide_name){
		if(module_data != null && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/moduleGuideFirstShow","0"))){
			boolean shown = SharedPreferenceService.getInstance(mContext).get(guide_name, false);
			if(!shown){
				int drawable = ReflectResourceUtil.getDrawableId(mContext, guide_name);
				// An id of 0 means no such drawable; the shown flag is then not written, so a
				// later call checks again.
				if(drawable != 0){
					new GuideDialog(mContext, drawable);
					// The flag is saved as soon as the dialog is shown, not when it is dismissed,
					// so the guide appears once however it is closed.
					SharedPreferenceService.getInstance(mContext).put(guide_name, true);
				}
			}
		}
	}
	
	public GuideDialog(Context context, int drawable) {
		super(context,R.style.MyDialogStyle);
		mContext = context;
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= 21) {
			window = getWindow();
			// 清除透明状态栏和导航栏的Flag
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// 内容延伸到状态栏和导航栏下，由窗口绘制透明的系统栏背景
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		// The window attributes must be set before setContent, because setContent ends by calling
		// show().
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Variable.WIDTH;
		params.height = Variable.HEIGHT;
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		window.setAttributes(params);
		setContent(drawable);
	}


	public void setContent(int drawable) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(imageView);
		imageView.setImageResource(drawable);
		// The whole image is the click target, so a tap anywhere dismisses the dialog.
		imageView.setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
