/*
 * Shows the device's image albums in a grid and, when one is tapped, opens an image grid for that
 * album, forwarding the selection settings that arrived in the launching bundle. onCreate runs in
 * a fixed order: read the bundle, initialise AlbumHelper, load the album list, bind the grid, then
 * request camera permission. If permission is denied, the screen shows a toast and finishes. The
 * back key and the menu click both clear the selection lists kept in Bimp before calling
 * goBackFI_SR. The public static fields choicePicsList and bimap keep their values outside any one
 * instance.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ImagesSelectionActivity
 * @Description:选择照片文件夹
 */
public class ImagesSelectionActivity extends BaseSimpleActivity {
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    /**
     * Gets this activity added once per album tap, after the child screen is started; nothing in
     * this class removes entries.
     */
    public static List<Activity> choicePicsList = new ArrayList<>();
    /**
     * Replaced by a newly decoded add-picture icon each time initData runs.
     */
    public static Bitmap bimap ;
    private int buttonColor;
    private List<ImageBucket> dataList;
    private GridView gridView;
    private ImageBucketAdapter adapter;    //主相册adapter
    private AlbumHelper helper;
    /**
     * Stays -1 when the bundle has no maximum count.
     */
    private int max_count;
    private boolean isFromGroupBuy;
    private boolean isCallImageItem;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_image_bucket);
        // Must run before initView, because the grid's click listener forwards the fields this
        // sets.
        getParams_2();
        helper = AlbumHelper.getHelper();
        // The helper is given the application context before initData asks it for the album list.
        helper.init(getApplicationContext());
        actionBar.setTitle(ResourceUtils.getString(R.string.picture_title_tv));
        initData();
        initView();
        reqForPermissions();
    }

    /**
     * 请求权限
     */
    private void reqForPermissions() {
        // Uses request code 0; the granted callback is empty, so the built screen simply stays.
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
            }

            @Override
            public void permissionsDenied() {
                showToast(R.string.permission_camera_audio, 0);
                finish();
            }
        });
    }

    private void getParams_2() {
        // If bundle is null, the exception is caught and the fields keep Java defaults (0 and
        // false), not the fallback values passed to getInt and getBoolean.
        try {
            buttonColor = bundle.getInt(CameraConfig.camera_button_color, -14379022);
            max_count = bundle.getInt(CameraConfig.camera_image_max_num, -1);
            isFromGroupBuy = bundle.getBoolean(CameraConfig.camera_is_from_groupbuy, false);
            isCallImageItem = bundle.getBoolean(CameraConfig.camera_is_callback_item, false);
            sign = bundle.getString("sign", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        dataList = helper.getImagesBucketList(true);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.pics_icon_addpic_unfocused);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // The null checks let this run even when Bimp's lists were never created.
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        if (Bimp.cameradrr != null) {
            Bimp.cameradrr.clear();
        }
        goBackFI_SR();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling is skipped and
        // goBackFI_SR is called instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Bimp.tempSelectBitmap != null) {
                Bimp.tempSelectBitmap.clear();
            }
            if (Bimp.cameradrr != null) {
                Bimp.cameradrr.clear();
            }
            goBackFI_SR();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageBucketAdapter(ImagesSelectionActivity.this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores taps when the album list is null or empty.
                if (dataList != null && dataList.size() > 0) {
                    Intent intent;
                    if (isFromGroupBuy) {
                        intent = new Intent(ImagesSelectionActivity.this, ImageGroupBuyGridActivity.class);
                    } else {
                        intent = new Intent(ImagesSelectionActivity.this,
                                ImageGridActivity.class);
                    }
                    // The grid position is mirrored: with 5 albums, tapping position 0 sends index
                    // 4, and tapping position 4 sends index 0.
                    int index = dataList.size() - 1 - position;
                    intent.putExtra("buttonColor", buttonColor);
                    intent.putExtra("max_count", max_count);
                    intent.putExtra("piclistindex", index);
                    intent.putExtra("isCallImageItem", isCallImageItem);
                    intent.putExtra("sign", sign);
                    startActivity(intent);
                    choicePicsList.add(ImagesSelectionActivity.this);
                }
            }
        });
    }
}
