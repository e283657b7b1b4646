/*
 * Lists the device's image albums in a grid and opens the photo grid for the tapped album.
 * onCreate reads the button colour, the maximum count and the next page from the incoming bundle,
 * and sets Bimp.max. It copies the confirmed selection Bimp.selectBitmap into the working list
 * Bimp.tempSelectBitmap so earlier picks start out selected. Each album tap forwards those
 * settings with the album's images and adds this page to choicePicsList, which the photo grid
 * later finishes. Going back, by key or by action bar icon, discards the working selection.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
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
import com.zenbefen.android.factory.images.AlbumHelper;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImageBucket;
import com.zenbefen.android.factory.images.ImageBucketAdapter;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择页
 */
public class CameraSelectionActivity extends BaseSimpleActivity {
    /**
     * Static so the photo grid can finish album pages; this page adds itself on every album tap,
     * so the same page can be listed more than once.
     */
    public static List<Activity> choicePicsList = new ArrayList<Activity>();//定义一个全局变量的集合

    private List<ImageBucket> dataList;
    private GridView gridView;
    private ImageBucketAdapter adapter;// 自定义的适配器
    private AlbumHelper helper;
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    /**
     * Static placeholder bitmap decoded in initData; it is replaced each time this page is
     * created.
     */
    public static Bitmap bimap;
    private int buttonColor;
    private int max_count;
    private String next_className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_image_bucket);
        // The defaults apply when the caller left out the key: a fixed colour, and a limit of 1
        // photo.
        buttonColor = bundle.getInt(CameraConfig.camera_button_color, -14379022);//颜色
        max_count = bundle.getInt(CameraConfig.camera_image_max_num, 1);//最大上传数量
        next_className = bundle.getString(CameraConfig.camera_next_className);//下一页名字
        bundle.putString(CameraConfig.camera_next_className, next_className);
        Bimp.max = max_count;
        /*记录之前被选中的图片*/
        Bimp.tempSelectBitmap.clear();

        // The items are copied one by one, so tempSelectBitmap is a separate list that can be
        // cleared without emptying selectBitmap, though both lists hold the same item objects.
        for (int i = 0; i < Bimp.selectBitmap.size(); i++) {
            Bimp.tempSelectBitmap.add(Bimp.selectBitmap.get(i));
        }

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        actionBar.setTitle("相册");
        initData();
        initView();
    }

    private void initData() {
        dataList = helper.getImagesBucketList(false);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.pics_icon_addpic_unfocused);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // Id ACTIONBAR_ICON is handled as the back menu; it discards the temporary selection
            // the same way as the back key.
            case HogeActionBar.ACTIONBAR_ICON:
                // 清空临时选择的图片
                if (Bimp.tempSelectBitmap != null) {
                    Bimp.tempSelectBitmap.clear();
                }
                goBackFI_SR();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 相册选择：当为返回键的时候
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Bimp.tempSelectBitmap != null) {
                Bimp.tempSelectBitmap.clear();
            }
            goBackFI_SR();
            // Returning true stops the default back handling, so leaving goes only through
            // goBackFI_SR.
            return true;
        }
        // Other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageBucketAdapter(this, dataList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt(CameraConfig.camera_button_color, buttonColor);
                bundle.putInt(CameraConfig.camera_image_max_num, max_count);
                bundle.putString(CameraConfig.camera_next_className, next_className);
                /*将点击之后所选中的列表里面的图片传递到CameraGridActivity*/
                bundle.putSerializable(EXTRA_IMAGE_LIST, (Serializable) dataList.get(dataList.size() - 1 - position).imageList);
                Go2Util.goTo(mContext, Go2Util.join(sign, "CameraGrid", null), "", "", bundle);
                // This page is recorded after navigating so that Next or Cancel in the photo grid
                // can finish it as well.
                choicePicsList.add(CameraSelectionActivity.this);
            }
        });
    }
}
