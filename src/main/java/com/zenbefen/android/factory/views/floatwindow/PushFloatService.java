/*
 * Started service that shows a single push banner at the top of the screen, drawn over other apps
 * and built entirely from Intent extras. onStartCommand passes each non-null intent to showFloat.
 * showFloat removes any current banner, adds the new one through WindowManager and schedules
 * stopSelf after SHOW_TIME. Tapping the banner opens its target through Go2Util, cancels the
 * matching notification and also calls stopSelf. Both the timeout and the tap end in onDestroy,
 * which cancels the pending hide and removes the banner.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送到达时在屏幕顶部浮出的消息：点开对应内容并清掉通知，几秒后自动收起
 */
public class PushFloatService extends Service {

    /**
     * Banner lifetime in milliseconds. Each new push restarts this countdown from the full 5000
     * ms.
     */
    private static final long SHOW_TIME = 5000;

    private WindowManager windowManager;
    private View floatView;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread that added the window.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only stops the service. The view is actually removed by onDestroy, which stopSelf leads to.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating a killed service with a null intent,
        // so a banner that was killed is not shown again.
        if (intent != null) {
            showFloat(intent);
        }
        return START_NOT_STICKY;
    }

    private void showFloat(Intent intent) {
        final String outlink = intent.getStringExtra("outlink");
        final String moduleId = intent.getStringExtra("module_id");
        final String title = intent.getStringExtra("title");
        final String id = intent.getStringExtra("id");
        // Falls back to 101 when the extra is absent. This is the id cancelled on tap.
        final int notifyId = intent.getIntExtra("notifyId", 101);
        // Removing first allows only one banner at a time: a second push replaces the first
        // instead of stacking.
        removeFloat();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Util.toDip(10);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), Color.WHITE));
        // The picture is added only when the "isEixstPic" flag is true and "indexpic" is
        // non-empty. Otherwise the text column starts at the left padding.
        if (intent.getBooleanExtra("isEixstPic", false) && !TextUtils.isEmpty(intent.getStringExtra("indexpic"))) {
            ImageView pic = new ImageView(this);
            int size = Util.toDip(44);
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(size, size);
            picParams.rightMargin = padding;
            layout.addView(pic, picParams);
            ImageLoaderUtil.loadingImg(this, intent.getStringExtra("indexpic"), pic, size, size);
        }
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        titleView.setText(title);
        texts.addView(titleView);
        TextView contentView = new TextView(this);
        contentView.setTextSize(13);
        contentView.setTextColor(Color.GRAY);
        contentView.setMaxLines(2);
        contentView.setText(intent.getStringExtra("content"));
        texts.addView(contentView);
        // Width 0 with weight 1 makes the text column take all the width left after the optional
        // 44 dp picture.
        layout.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id, title, moduleId, outlink and notifyId are captured when the banner is built.
                // A later push builds a new listener with its own values.
                Map<String, String> args = new HashMap<>();
                args.put("id", id);
                args.put("title", title);
                Go2Util.goTo(PushFloatService.this, Go2Util.join(moduleId, "", args), outlink, "", null);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notifyId);
                }
                stopSelf();
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The overlay window type depends on API level: TYPE_APPLICATION_OVERLAY from Android O,
        // TYPE_SYSTEM_ALERT before. Both need the draw-over-other-apps permission, and addView
        // fails without it.
        params.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key focus with the app underneath. FLAG_NOT_TOUCH_MODAL lets
        // touches outside the banner reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Gravity is TOP, so y is an offset of 20 dp down from the top edge, across the full
        // width.
        params.y = Util.toDip(20);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(layout, params);
        floatView = layout;
        // The earlier timer is cleared so that a replacement banner gets its full SHOW_TIME.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHOW_TIME);
    }

    private void removeFloat() {
        // floatView is cleared after removal, so a second call, for example showFloat followed by
        // onDestroy, does nothing.
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending runnable stops it from calling stopSelf after this instance is
        // gone.
        handler.removeCallbacks(hideRunnable);
        removeFloat();
        super.onDestroy();
    }
}
