/*
 * Base activity that loads per-module configuration from the launching intent's "extra" bundle,
 * follows the app moving between background and foreground, and routes runtime permission requests
 * through EasyPermissions. onStop records whether the app process is still in the foreground, and
 * when it left, the time it did so; onStart and onRestart read that state to broadcast the return,
 * possibly open a return screen, and start the P2P service. Permission callbacks and their
 * still-missing permissions are stored by request code in requestPermission. onActivityResult and
 * the EasyPermissions callbacks look them up by the same code, so requestPermission must run
 * before any of those results arrive.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import skin.support.widget.SkinCompatSupportable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseFragmentActivity extends FragmentActivity implements
        EasyPermissions.PermissionCallbacks, SkinCompatSupportable {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected boolean moduleBatteryBar;//是否显示后台电量

    protected Handler mHandler;

    /**
     * Callbacks keyed by request code, filled by requestPermission; entries are never removed, so
     * a later request with the same code replaces the earlier one.
     */
    private SparseArray<PermissionUtil.IPermissionCallBack> permissionCallBack = new SparseArray();
    /**
     * Permissions that were still missing when the request was made, under the same code;
     * onPermissionsGranted compares its length with the granted count.
     */
    private SparseArray<String[]> permissionsCallBack = new SparseArray();

    //app前后台切换广播注册
    protected void registerAppStateChangeReceiver(BroadcastReceiver receiver) {
        // The same action string is used for sending, so receivers registered here get both the
        // foreground (true) and the background (false) broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenbefen.android.factory.app.state.change.foreground");
        registerReceiver(receiver, intentFilter);
    }

    //app前后台切换广播取消注册
    protected void unRegisterAppStateChangeReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    //app前后台切换广播发送
    protected void sendAppStateChangeBroadCast(boolean isCurrentRunningForeground) {
        Intent intent = new Intent();
        intent.setAction("com.zenbefen.android.factory.app.state.change.foreground");
        intent.putExtra("foreground", isCurrentRunningForeground);
        BaseFragmentActivity.this.sendBroadcast(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only one wrapper is applied: the font wrapper when HAS_NEW_FONT is set, otherwise the
        // language wrapper.
        super.attachBaseContext(Variable.HAS_NEW_FONT ?
                CalligraphyContextWrapper.wrap(newBase) : AppLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        // Reset on every activity creation.
        Variable.isClickTuiSong = false;
        getModuleData();
        // Called here so the Handler is created on the thread running onCreate and uses that
        // thread's looper.
        getHandler();
    }

    protected void getModuleData() {
        bundle = getIntent().getBundleExtra("extra");
        // A missing bundle gives an empty sign, which is still passed to
        // ConfigureUtils.getModuleData.
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when there is no module data, so subclasses must check it before
        // use.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // Lookup chain: the module's own attrs/moduleBatteryBar, else the global config value,
        // else "1".
        moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Set on every save, before the framework stores its own state.
        outState.putBoolean("isConflict", true);
        super.onSaveInstanceState(outState);
    }

    public Handler getHandler() {
        if (mHandler == null) {
            // Created lazily; onDestroy sets it back to null, so a call after destruction builds a
            // new one.
            mHandler = new Handler();
        }
        return mHandler;
    }

    //在APP前后台切换时发送广播
    private boolean isCurrentRunningForeground = true;

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart runs right after this and checks the same flag, which only onStop changes.
        if (!isCurrentRunningForeground) {
            //应用从后台回到前台时才发送广播
            sendAppStateChangeBroadCast(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!isCurrentRunningForeground) {
            sendAppStateChangeBroadCast(true);

            if (Variable.B2FShowImg) {
                currentTime = System.currentTimeMillis();
                // Example: with startAdIntervalTime 30 the limit is 30000 ms, so a return 20 s
                // after onStop shows nothing and a return 40 s after shows the screen; if
                // updateTime was never recorded it is 0 and the check passes.
                if (currentTime - updateTime >= Variable.startAdIntervalTime * 1000) {
                    try {
                        // The activity class is resolved by name at run time; any failure, such as
                        // a missing class, is printed and the screen is skipped.
                        Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getActivityName("WelComeADForeground"));
                        Intent intent = new Intent(this, clazz);
                        startActivity(intent);
                        // Zero animation resources turn off the transition into the return screen.
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on every return from the background, whether or not a return screen was shown.
            startIBGP2P();
        }
    }

    private void startIBGP2P() {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            // Calls the static startP2PService(Context, String) by reflection with the stored
            // mobile value; nothing happens when that value is empty.
            ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils", "startP2PService",
                    new Class[]{Context.class, String.class},
                    new Object[]{mContext, Variable.SETTING_USER_MOBILE});
            LogUtil.d("IBG_USER_ID_SWITCH_FOREGROUND_START_SERVICE --> " + Variable.SETTING_USER_MOBILE);
        }
    }

    /**
     * Set in onStop when the app goes to the background; read in onStart to measure how long it
     * was away.
     */
    private long updateTime = 0;
    private long currentTime = 0;

    protected void onStop() {
        super.onStop();

        // When another activity of this app comes to the front, the process is still foreground,
        // so switching screens sends no broadcast.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            //应用退到后台，发送广播
            sendAppStateChangeBroadCast(false);
        }

        if (Variable.B2FShowImg && !isCurrentRunningForeground) {
            updateTime = System.currentTimeMillis();//记录退到后台的时间
        }
    }

    /**
     * Returns true only when a running process with foreground importance has this app's process
     * name; any exception ends in false.
     */
    public boolean isRunningForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager
                    .getRunningAppProcesses();
            // 枚举进程
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch release, while the float window service runs, an event is posted on the
        // "float_open_take_back_sign" channel.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            if(Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
                EventUtil.getInstance().post("float_open_take_back_sign", "float_open_take_back_action", null);
            }
        }
        // The event is always passed on, so normal touch handling is unchanged.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Subclasses set this false before onResume to keep the float view from being shown.
     */
    protected boolean showFloatView = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (showFloatView) {
            FloatViewUtil.showFloatView(mContext, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // The null token removes every pending message and Runnable, so nothing posted runs
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void applySkin() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the app settings dialog are handled; without a "PermissionRequestCode"
        // extra the code stays -1 and no callback runs.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            int permissionCode = -1;
            if (data != null) {
                permissionCode = data.getIntExtra("PermissionRequestCode", -1);
            }

            // RESULT_CANCELED is the settings page returning; the permissions are checked again
            // there because the user may have granted them while away.
            if (resultCode == Activity.RESULT_CANCELED) {
                // 系统权限设置页的返回结果
                if (permissionCode != -1) {
                    //处理该权限的回调
                    if (PermissionUtil.checkPermission(mContext, permissionsCallBack.get(permissionCode))) {
                        // Requires requestPermission to have stored a callback under this code.
                        permissionCallBack.get(permissionCode).permissionsGranted();
                    } else {
                        permissionCallBack.get(permissionCode).permissionsDenied();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                //权限弹框的回调
                if (permissionCode != -1) {
                    // A RESULT_OK return is reported to the callback as denied.
                    permissionCallBack.get(permissionCode).permissionsDenied();
                }
            }
        }
    }

    private boolean useEasyPermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // True from requestPermission until the next EasyPermissions callback; results that arrive
        // at other times are not forwarded to EasyPermissions.
        if (useEasyPermission) {
            try {
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Filters out permissions already granted; if none remain, the callback fires at once and
     * nothing is stored; otherwise the remaining ones are stored and requested with rationale text
     * chosen by request code.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        useEasyPermission = true;
        ArrayList<String> unpermissioned = new ArrayList<>();
        int l = permissions.length;
        for (int i = 0; i < l; i++) {
            if (ActivityCompat.checkSelfPermission(mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                unpermissioned.add(permissions[i]);
            }
        }
        // Example: asking for camera and storage with camera already granted stores and requests
        // only storage.
        permissions = unpermissioned.toArray(new String[unpermissioned.size()]);
        if (permissions.length == 0) {
            callBack.permissionsGranted();
        } else {
            permissionCallBack.put(requestCode, callBack);
            permissionsCallBack.put(requestCode, permissions);
            EasyPermissions.requestPermissions(this, PermissionConstant.getPermissionText(mContext, requestCode), requestCode, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        useEasyPermission = false;
        // The callback fires only when every stored permission was granted; e.g. 2 stored and 1
        // granted means no call here, leaving the outcome to onPermissionsDenied.
        if (perms != null && permissionsCallBack.get(requestCode).length == perms.size()) {
            //已全部同意，直接回调
            permissionCallBack.get(requestCode).permissionsGranted();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        useEasyPermission = false;
        // If any denied permission is permanently denied, the settings dialog opens with this
        // request code, and its return is handled in onActivityResult.
        if (perms != null && perms.size() > 0 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //曾经拒绝过，不再提示
            new AppSettingsDialog.Builder(this)
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            if (permissionCallBack != null) {
                // Otherwise the stored callback for this code is told the request was denied.
                permissionCallBack.get(requestCode).permissionsDenied();
            }
        }
    }
}
