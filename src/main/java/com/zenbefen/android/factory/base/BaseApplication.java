/*
 * Keeps process-wide state for the app: a static singleton, references to a current activity and a
 * "multi" activity, and three synchronized activity lists that lifecycle callbacks keep in step.
 * onCreate builds the lists first, then sets up libraries, then registers receivers for in-app
 * push, clearing secondary activities, clearing module activities and screen on/off, and finally
 * the lifecycle listener that fills the lists. Both exit paths in exitApp end in killProcess,
 * which unregisters receivers, finishes secondary activities and restarts the app. Push broadcasts
 * are repackaged and forwarded to PushFloatService.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.floatwindow.PushFloatService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;
import com.lzf.easyfloat.EasyFloat;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends MultiDexApplication {
    /**
     * Double-press window in milliseconds, used only by the "pressTwo" exit mode.
     */
    protected static final long TWO_SECOND = 2000;
    /**
     * Time of the last exit press. It starts at 0, so the first press always shows the toast,
     * because any current time minus 0 is greater than 2000.
     */
    protected long preTime;
    /**
     * Null until onCreate runs, so getInstance() returns null before that.
     */
    protected static BaseApplication mInstance = null;
    /**
     * Set from outside through setActivity. killProcess finishes it, getTopActivity falls back to
     * it, slide views restart with it on screen-on, and reStartMainActivity replaces it.
     */
    protected Activity mActivity;
    protected Activity mMulitiActivity;
    protected Handler mHandler;
    protected ClearAllSecondActivityReceiver mClearAllSecondActivityReceiver;
    protected ClearAllModuleActivityReceiver mClearAllModuleActivityReceiver;
    protected ScreenBroadcastReceiver mScreenBroadcastReceiver;

    public static int flag = -1;
    //保存已经打开的页面  不包括BaseSlidingActivity、ModuleActivity和MainActivity
    private static List<Activity> mActivitys = null;
    //保存模块页面(ModuleActivity)
    private static List<Activity> mModuleActivitys = null;
    //保存所有的页面
    private static List<Activity> allActivities = null;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The lists are created before registerReceiver() because the lifecycle callbacks
        // registered there add to them as soon as any activity is created.
        mActivitys = Collections.synchronizedList(new LinkedList());
        mModuleActivitys = Collections.synchronizedList(new LinkedList());
        allActivities = Collections.synchronizedList(new LinkedList());
        CoreUtils.init(mInstance);
        EasyFloat.init(this, false);
        registerReceiver();
    }

    public Handler getHandler() {
        // Created lazily on first call. The no-argument Handler binds to the Looper of the thread
        // that makes that first call.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Resources follow the app language because the base context is wrapped by
        // AppLanguageUtils before it is attached. ContextUtils receives the unwrapped base.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base));
        ContextUtils.init(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app language after a configuration change. The returned context is
        // discarded.
        AppLanguageUtils.attachBaseContext(this);
    }

    /**
     * Local copy of the platform flag that marks a receiver as not reachable by other apps.
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above the receiver is registered with the not-exported flag. Older
        // versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    protected void registerReceiver() {
        // Each receiver is created only while its field is null, so repeated calls do not register
        // it twice. unregisterReceiver() nulls the fields so that a later call registers them
        // again.
        if (pushReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("push_in_app");
            pushReceiver = new PushReceiver();
            registerAppReceiver(pushReceiver, filter);
        }
        if (mClearAllSecondActivityReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zenbefen.android.app.clearall");
            mClearAllSecondActivityReceiver = new ClearAllSecondActivityReceiver();
            registerAppReceiver(mClearAllSecondActivityReceiver, filter);
        }
        if (mClearAllModuleActivityReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zenbefen.android.app.clearallmodule");
            mClearAllModuleActivityReceiver = new ClearAllModuleActivityReceiver();
            registerAppReceiver(mClearAllModuleActivityReceiver, filter);
        }
        // The screen receiver calls registerReceiver directly instead of registerAppReceiver, so
        // no export flag is passed for it.
        if (mScreenBroadcastReceiver == null) {
            mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(mScreenBroadcastReceiver, filter);
        }

        // 注册当前Activity的管理
        registerActivityListener();
    }

    public FragmentActivity getActivity() {
        // Returns null if no activity was set. It throws ClassCastException if the stored activity
        // is not a FragmentActivity.
        return (FragmentActivity) mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setMultiActivity(Activity mulitiActivity) {
        mMulitiActivity = mulitiActivity;
    }

    public FragmentActivity getMultiActivity() {
        return (FragmentActivity) mMulitiActivity;
    }

    public void exitApp(final Activity mContext, String exitApp) {
        // The exit style is read from config key "attrs/exitType" and defaults to "other". Only
        // the exact value "pressTwo" selects double-press. Any other value shows the confirm
        // dialog.
        String exitType = ConvertUtils.toString(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/exitType", "other"), "other");
        if ("pressTwo".equals(exitType)) {
            long currentTime = new Date().getTime();
            // Example: preTime is 10000 and a press comes at 11500; 1500 is not greater than 2000,
            // so the process is killed. A press at 12500 gives 2500, which shows the toast again
            // and moves preTime to 12500.
            if (currentTime - preTime > TWO_SECOND) {
                ToastUtil.exitApplicationToast(mContext, mContext.getString(R.string.exit_app_again));
                preTime = currentTime;
            } else {
                killProcess(mContext);
            }
        } else {
            // The exit button calls killProcess. The cancel button has a null listener.
            CustomDialog mDialog = new CustomDialog(mContext);
            mDialog.setTitle(exitApp);
            mDialog.addButton(mContext.getString(R.string.hoge_exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    killProcess(mContext);
                }
            });
            mDialog.addButton(mContext.getString(R.string.cancle), null);
            mDialog.show();
        }
    }

    public void killProcess(Activity mContext) {
        // Order of steps: receivers go first, then the tracked secondary activities, then the
        // current activity, then the restart. Any exception is printed and swallowed, so a failure
        // in an early step skips the later ones, including resetting OPENSHOWQUICKENTRY.
        try {
            unregisterReceiver();
            BaseApplication.getInstance().finishAllSecondActivity();
            if (mActivity != null) {
                mActivity.finish();
            }

            Util.restartApplication(this, false);

            FloatViewUtil.OPENSHOWQUICKENTRY = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unregisterReceiver() {
        // Each receiver is unregistered in its own try block, so a failure on one (for example,
        // one not registered) does not stop the others. A field is nulled only when its unregister
        // succeeds.
        try {
            if (mClearAllSecondActivityReceiver != null) {
                unregisterReceiver(mClearAllSecondActivityReceiver);
                mClearAllSecondActivityReceiver = null;
            }
        } catch (Exception e) {
        }
        try {
            if (mScreenBroadcastReceiver != null) {
                unregisterReceiver(mScreenBroadcastReceiver);
                mScreenBroadcastReceiver = null;
            }
        } catch (Exception e) {
        }
        try {
            if (pushReceiver != null) {
                unregisterReceiver(pushReceiver);
                pushReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存Activity 以便关闭
     *
     * @param mContext
     */
    public void addActivity(Activity mContext) {
        // Every activity goes into allActivities. A ModuleActivity is also added to the module
        // list. Anything that is not sliding, module or main is added to the secondary list, so no
        // activity lands in both of the last two lists.
        allActivities.add(mContext);
        if (mContext instanceof ModuleActivity) {
            mModuleActivitys.add(mContext);
        }
        if (!(mContext instanceof BaseSlidingActivity) && !(mContext instanceof ModuleActivity) && !(mContext instanceof MainActivity)) {
            mActivitys.add(mContext);
        }
    }

    /**
     * 删除activity
     */
    public void deleteActivity(Activity activity) {
        // Removes the activity from the secondary list only. allActivities and the module list are
        // left as they are.
        mActivitys.remove(activity);
    }

    /**
     * 关闭所有二级Activity
     */
    public void finishAllSecondActivity() {
        // Finishes each tracked secondary activity, then empties the list at once rather than
        // waiting for onActivityDestroyed. That callback's contains check then finds nothing to
        // remove.
        for (Activity activity : mActivitys) {
            activity.finish();
        }
        mActivitys.clear();
        Log.d("appplant", "finishAllSecondActivity");
    }

    /**
     * 关闭所有模块页面
     */
    public void finishAllModuleActivity() {
        for (Activity activity : mModuleActivitys) {
            activity.finish();
        }
        mModuleActivitys.clear();
    }

    // 从栈顶依次关闭页面，直到回到指定页面，或移除的页面之前栈中只剩两个页面
    public void backTo(Activity mActivity) {
        // Returns without doing anything when there is no stack or no target.
        if (allActivities == null || allActivities.isEmpty() || mActivity == null) {
            return;
        }
        // Example: with [A,B,C,D] and target B, D and C are finished and removed, then B is found
        // and the loop stops, leaving [A,B]. With [A,B,C] and a target that is absent, C is
        // removed at count 3 and B at count 2, which ends the loop and leaves [A]. A null top
        // entry is removed without a finish call.
        while (true) {
            int count = allActivities.size();
            Activity topActivity = allActivities.get(count - 1);

            if (topActivity != null) {
                if (topActivity == mActivity) {
                    break;
                }
                topActivity.finish();
            }
            allActivities.remove(topActivity);
            if (count <= 2) {
                break;
            }
        }
    }

    /**
     * 监听Activity页面的变化 采用Application自带监听
     */

    private void registerActivityListener() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Every activity is tracked from its creation onward through addActivity, so the
                // lists reflect all activities created since registration.
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Each activity is removed from every list that holds it, so an activity finished
                // by any path drops out of tracking.
                if (allActivities != null && !allActivities.isEmpty() && allActivities.contains(activity)) {
                    allActivities.remove(activity);
                }

                if (mActivitys != null && !mActivitys.isEmpty() && mActivitys.contains(activity)) {
                    deleteActivity(activity);
                }
                if (mModuleActivitys != null && !mModuleActivitys.isEmpty() && mModuleActivitys.contains(activity)) {
                    mModuleActivitys.remove(activity);
                }
            }
        });
    }

    public Activity getTopActivity() {
        if (allActivities != null && !allActivities.isEmpty()) {
            // The last element is the most recently created activity still tracked. When the list
            // is empty, the manually set mActivity is returned instead.
            return allActivities.get(allActivities.size() - 1);
        } else {
            return mActivity;
        }
    }


    //自定义广播接收关闭所有二级activity
    private class ClearAllSecondActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any action other than the one this receiver was registered for.
            if (intent.getAction().equals("com.zenbefen.android.app.clearall")) {
                BaseApplication.getInstance().finishAllSecondActivity();
            }
        }
    }

    //自定义广播接收关闭所有模块activity
    private class ClearAllModuleActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zenbefen.android.app.clearallmodule")) {
                BaseApplication.getInstance().finishAllModuleActivity();
            }
        }
    }

    //手机屏幕亮灭广播接收器
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                //屏幕黑
                for (SliderImageViewBase mSlideImageView : Variable.COMP_SLIDE_LAYOUT_LIST) {//当有幻灯片刷新的时候
                    if (mSlideImageView != null) {
                        mSlideImageView.setPageStop();
                    }

                }
            } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                //屏幕亮
                for (SliderImageViewBase mSlideImageView : Variable.COMP_SLIDE_LAYOUT_LIST) {//当有幻灯片刷新的时候
                    if (mSlideImageView != null) {
                        mSlideImageView.setPageStart(mActivity);
                    }

                }
            }
        }
    }

    /**
     * Created and registered in registerReceiver and released in unregisterReceiver.
     */
    private PushReceiver pushReceiver;
    /**
     * Service intent reused across pushes. The first push only creates it. Later pushes stop the
     * service if it is running, wait one second, and then start it again with the new extras.
     */
    Intent intent1;

    public class PushReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            String outlink = intent.getStringExtra("outlink");
            String module_id = intent.getStringExtra("module_id");
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String indexpic = intent.getStringExtra("indexpic");
            boolean isEixstPic = intent.getBooleanExtra("isEixstPic", false);
            // Defaults apply when a push omits these extras: notify id 101 and no picture.
            int notifyId = intent.getIntExtra("notifyId", 101);

            if (intent1 == null) {
                intent1 = new Intent(mInstance,
                        PushFloatService.class);
            } else {
                // The running check looks up the service by the package prefix from Variable plus
                // the floatwindow class path.
                if (Util.isServiceRunning(Variable.GENERAL_PACKAGE_NAME + "views.floatwindow.PushFloatService")) {
                    // 重启服务
                    stopService(intent1);
                    try {
                        // This sleep blocks the thread running onReceive, which is the main thread
                        // for receivers registered like this one.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            intent1.putExtra("outlink", outlink);
            intent1.putExtra("module_id", module_id);
            intent1.putExtra("title", title);
            intent1.putExtra("content", content);
            intent1.putExtra("id", id);
            intent1.putExtra("indexpic", indexpic);
            intent1.putExtra("isEixstPic", isEixstPic);
            intent1.putExtra("notifyId", notifyId);
            // On API 23 and above the service starts only if the float-window permission check
            // passes. Otherwise the push is dropped without notice.
            if (Build.VERSION.SDK_INT >= 23) {
                // android 6.0以上的检查浮动窗口权限
                if (FloatPermissionUtil.checkPermission(getInstance())) {
                    startService(intent1);
                }
            } else {
                startService(intent1);
            }
        }
    }
    public void reStartMainActivity() {
        // Does nothing when no current activity has been set.
        if(mActivity!=null){
            LogUtil.d("retartMainActivity------>>>>");
            // This local intent1 hides the field of the same name. The NEW_TASK flag is set
            // because startActivity is called on the application rather than on an activity.
            Intent intent1 = new Intent(mActivity.getBaseContext(),
                    ConfigureUtils.getMainActivity());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // overridePendingTransition(0,0) is called both before and after finish() so that
            // closing and relaunching show no animation.
            mActivity.overridePendingTransition(0,0);
            mActivity.finish();
            mActivity.overridePendingTransition(0,0);
            startActivity(intent1);
        }
    }

}
