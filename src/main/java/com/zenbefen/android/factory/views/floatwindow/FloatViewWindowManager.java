/*
 * Builds and shows one floating overlay view over other apps, and later removes, refreshes or
 * queries it. The view's class is picked from a global media-float flag and the bundle's type.
 * createSmallWindow fills the static WindowManager that removeSmallWindow relies on, so it must
 * run before any removal can take effect. The static layout params are built once and kept for the
 * whole process, so a later window reuses the first window's size and position rules.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;

/**
 * 
 * 悬浮窗口管理类.
 *
 */
public class FloatViewWindowManager {
    /**
     * 小悬浮窗View的实例
     */
    public FloatView smallWindow;

    /**
     * 小悬浮窗View的参数
     */
    private static WindowManager.LayoutParams smallWindowParams;

    /**
     * 用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager mWindowManager;

    /**
     * 创建一个悬浮窗。初始位置为屏幕的右侧。
     * @param context 必须为应用程序的Context
     * @param bundle 悬浮窗数据
     */
    public void createSmallWindow(Context context, Bundle bundle) {
        // Also caches the WindowManager in the static field that removeSmallWindow uses.
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // A second call while a window exists does nothing, so this manager adds at most one
        // window at a time.
        if (smallWindow == null) {
            if(FloatViewUtil.openMediaFloat){
            	// The view's constructor runs before the params below are built; MediaFloatView
            	// sets FloatView.viewWidth and viewHeight there, and the media branch then copies
            	// them into the params.
            	smallWindow = new MediaFloatView(context,bundle);
            }else{
            	if(bundle != null && TextUtils.equals("FloatStyle1", bundle.getString(Constants.Type))){
            		smallWindow = new FloatStyle1View(context,bundle);
            	}else{
            		smallWindow = new MXUFloatView(context);
            	}
            }
            if (smallWindowParams == null) {
            	// API levels before O use the system alert type; O and later need the application
            	// overlay type.
            	int type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                smallWindowParams = new WindowManager.LayoutParams();
                smallWindowParams.type = type;
                smallWindowParams.format = PixelFormat.RGBA_8888;
                // Touches outside the window pass to the windows behind it, and the window never
                // takes key focus.
                smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // Top-left gravity makes x and y plain pixel offsets from the top-left corner of
                // the screen.
                smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                if(FloatViewUtil.openMediaFloat){
                    smallWindowParams.width = FloatView.viewWidth;
                    smallWindowParams.height = FloatView.viewHeight;
                    // Places the view 55 dp left of the right edge; y sits 150 dp above what
                    // remains of Variable.HEIGHT after the Variable bar and virtual heights are
                    // taken off.
                    smallWindowParams.x = screenWidth - Util.toDip(55);
                    smallWindowParams.y = (Variable.HEIGHT - Variable.BARHEIGHT - Variable.VIRTUAL_HEIGHT) - Util.toDip(150);
                    
                }else{
	                if(bundle != null && TextUtils.equals("FloatStyle1", bundle.getString(Constants.Type))){
	                	smallWindowParams.width = FloatView.viewWidth;
	                    smallWindowParams.height = FloatView.viewHeight;
	                }else{
	                	
	                	 if(FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES){
	 	                    smallWindowParams.width = Util.toDip(50);
	 	                    smallWindowParams.height =Util.toDip(50);
	 	                	
	 	                }else{
		 	                smallWindowParams.width = FloatView.viewWidth;
		 	                smallWindowParams.height = FloatView.viewHeight;
	 	                }
	                }
	                // 设置悬浮窗口位置
	                smallWindowParams.x = screenWidth - Util.toDip(55);
	                // For example, a 1920-pixel-high screen gives y = 480.
	                smallWindowParams.y = screenHeight / 4;
                }
            }
            
            // MediaFloatView keeps this same object and moves itself by editing it, so the stored
            // static params follow the window's last position.
            smallWindow.setParams(smallWindowParams);
            windowManager.addView(smallWindow, smallWindowParams);
        }
    }

    /**
     * 将小悬浮窗从屏幕上移除。
     * 
     */
    public void removeSmallWindow() {
        if (smallWindow != null) {
            // Removes through the cached static WindowManager, then lets the view release its
            // resources (MediaFloatView unregisters its receivers here), then clears the reference
            // so isWindowShowing reports false.
            mWindowManager.removeView(smallWindow);
            smallWindow.onDestroy();
            smallWindow = null;
            
        }
    }
	
    /**
     * 更新悬浮窗数据
     * @param bundle
     */
    public void updateData(Bundle bundle){
    	if(smallWindow != null){
    		smallWindow.updateData(bundle);
    	}
    }
    
    /**
     * 更新小悬浮窗。
     *  
     */
	public void updateUsedPercent(Context context) {
		try {
			if (smallWindow != null) {
				ImageView playing_imge = (ImageView) smallWindow
						.findViewById(R.id.float_window_vod_playing);
				// Chooses the playing or paused icon from the AudioService flag at the time of the
				// call.
				if (AudioService.playing) {
					ThemeUtil.setImageResource(BaseApplication.getInstance(), playing_imge,
							R.drawable.float_window_vod_playing);
				} else {
					ThemeUtil.setImageResource(BaseApplication.getInstance(), playing_imge,
							R.drawable.float_window_vod_pause);
				}
				// Refreshes the view's data only while the audio-download flag is set.
				if (FloatViewUtil.ISAUDIODOWNLOAD) {
					smallWindow.setData();
				}
			}
		} catch (Exception e) {
			// Any failure while looking up or theming the icon is printed and ignored, and the
			// window is left as it was.
			e.printStackTrace();
		}
	}
	

    /**
     * 获取WindowManager
     * @param context 必须为应用程序的Context
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager getWindowManager(Context context) {
        // Locks on the class so that concurrent first calls create only one cached instance; the
        // first caller's context supplies it.
        synchronized (FloatViewWindowManager.class) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            return mWindowManager;
        }
    }

	/**
	 * 如果小悬浮窗View存在，就返回true，否则返回false
	 * 
	 * @return 有悬浮窗显示在桌面上返回true，没有的话返回false。
	 */
	public boolean isWindowShowing() {
		// Reports only whether a view reference is held, not whether that view is attached on
		// screen.
		return smallWindow != null ;
	}

}
