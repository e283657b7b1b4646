/*
 * Lets an Activity cast a media path to a nearby DLNA device. initDLNA starts DLNAService and
 * subscribes to DLNAContainer device changes, and each change rebuilds the device list and name
 * list that back the picker. openDLNA works only on WiFi and shows those names in a dialog;
 * tapping one plays the path on that device from a worker thread and closes the dialog. initDLNA
 * must run before openDLNA, which reads the list it fills.
 */
package com.zenbefen.android.factory.compdlna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;
import com.zenbefen.android.factory.compdlna.engine.MultiPointController;
import com.zenbefen.android.factory.compdlna.service.DLNAService;
import com.zenbefen.android.factory.compdlna.util.LogUtil;
import com.zenbefen.android.factory.compdlna.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;

public class CompDLNAUtil {

    private Activity activity;
    private AlertDialog alertDialog;
    private View view;
    private ListView listView;

    /**
     * mDevices and mDevicesName are filled in the same loop, so a list position picks the device
     * whose name is shown there.
     */
    private List<Device> mDevices;
    private ArrayList<String> mDevicesName;
    private ArrayAdapter<String> adapter;

    /**
     * The Context must be an Activity, or the cast throws ClassCastException; the activity is
     * needed for startService, the layout inflater and runOnUiThread.
     */
    public CompDLNAUtil(Context mContext) {
        this.activity = (Activity) mContext;
    }

    /**
     * 启动DLNA，监听附近的设备
     */
    public void initDLNA() {
    	Intent intent = new Intent(activity, DLNAService.class);
        activity.startService(intent);

        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
			
			@Override
			public void onDeviceChange(Device device) {
				refreshDevice();
				
			}
		});
    	// One direct refresh picks up devices the container already knows before any change is
    	// reported.
    	refreshDevice();
    }

    private void refreshDevice() {
        // The container's list is kept as returned; openDLNA and the click handler read it later
        // through this field.
        mDevices = DLNAContainer.getInstance().getDevices();
        if (mDevices.size() == 0) { // 没有附近设备
            return;
        } else {   // 获取到附近设备
            // The same list is refilled, so an open adapter sees the new names on
            // notifyDataSetChanged.
            if (mDevicesName == null) {
                mDevicesName = new ArrayList<String>();
            } else {
                mDevicesName.clear();
            }
            for (int i = 0; i < mDevices.size(); i++) {
                mDevicesName.add(mDevices.get(i).getFriendlyName());
                LogUtil.d("DLNAService", mDevices.get(i).getFriendlyName());
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击按钮,打开附近设备列表
     */
    public void openDLNA(final String path) {
    	if (!NetUtil.isWIFIActivate(activity)) {
    		showToast(activity, "请在WiFi环境下使用投屏功能");
    		return;
    	}
    	
    	// A dialog already on screen is only refreshed, so repeated calls never stack a second
    	// dialog.
    	if (null != alertDialog && alertDialog.isShowing()) {
    		if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        } else {
            if (mDevices.size() == 0) {    // 没有附近设备
                showToast(activity, "您的附近没有设备");
                return;
            } else {
                // 获取到附近设备
                view = activity.getLayoutInflater().inflate(R.layout.compdlna_list, null);
                listView = (ListView) view.findViewById(R.id.listView);
                // A new view and adapter are built on each opening, replacing the ones held in the
                // fields.
                adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, mDevicesName);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // play runs off the main thread, and its result goes back through
                        // runOnUiThread because the toast and the dismiss must run on the UI
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final boolean isSuccess = new MultiPointController().play(mDevices.get(position), path);
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (!isSuccess) {
                                            showToast(activity, "投屏播放失败");
                                        }
                                        // The dialog closes whether or not playback started; a
                                        // failure also shows a toast.
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }).start();
                    }
                });

                alertDialog = new AlertDialog.Builder(activity).setTitle("附近设备")
                        .setView(view)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        }
    }

    /**
     * 关闭DLNA
     */
    public void destoryDLNA() {
        // Only the service is stopped here; the listener set on DLNAContainer in initDLNA stays
        // registered.
        Intent intent = new Intent(activity,DLNAService.class);
        activity.stopService(intent);
    }

    private void showToast(Activity mActivity, String st) {
        Toast.makeText(mActivity, st, Toast.LENGTH_SHORT).show();
    }
}
