/*
 * Shows the photos of one album, passed in the bundle under EXTRA_IMAGE_LIST, as a grid where
 * several photos can be picked. The selection lives in the static list Bimp.tempSelectBitmap. The
 * adapter reports the selection count back through a callback that drives the counter badge and
 * the button colours. Preview opens the selected paths in an image viewer. Next, once something is
 * picked, copies the paths into CameraConfig.allPictures, closes the album pages kept in
 * CameraSelectionActivity.choicePicsList, and either broadcasts completion or opens the page named
 * by next_className. Cancel closes the same pages and drops the temporary selection.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.adapter.CameraGridAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.AlbumHelper;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片多选Activity
 */
@SuppressLint("NewApi")
public class CameraGridActivity extends BaseSimpleActivity {

    /**
     * Bundle key for the serialized ImageItem list; CameraSelectionActivity sends the tapped
     * album's images under the same string.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private List<ImageItem> dataList;
    private CameraGridAdapter adapter; // 自定义的适配器
    private AlbumHelper helper;
    private RelativeLayout groupbuyBottomLayout;
    private TextView groupbuyPicsPreviewBt;
    private TextView groupbuyPicsNext;
    private TextView groupbuyPicsNum;
    /**
     * Storage directory from StorageUtils; initTools creates it when it does not exist yet.
     */
    protected String fileDir;
    /**
     * Page to open after Next; when empty, completion is signalled by a broadcast instead.
     */
    private String next_className;
    private Dialog mDialog;
    /**
     * Set when Next is first accepted and not reset in this class, so repeated taps on Next do not
     * run complete() a second time.
     */
    private boolean loading = false;
    private GridView groupbuyGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.v_pics_groupbuy_images_grid);
        assignViews();
        // The tapped album's images; the cast to List<ImageItem> is unchecked.
        dataList = (List<ImageItem>) bundle.getSerializable(EXTRA_IMAGE_LIST);
        next_className = bundle.getString(CameraConfig.camera_next_className);
        actionBar.setTitle("相机胶卷");
        groupbuyGridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); //选择的时候背景颜色
        // Badge behind the selected-count text, drawn in the same blue 0xFF22ADE6 that the buttons
        // switch to once something is selected.
        groupbuyPicsNum.setBackground(ViewBackGroundUtil.myCustomShape(40, 0xFF22ADE6, 0, 0xFF22ADE6)); //设置计数的背景颜色
        initTools();
        setListener();
    }

    /**
     * 绑定控件
     */
    private void assignViews() {
        groupbuyGridview = (GridView) findViewById(R.id.groupbuy_gridview);
        groupbuyBottomLayout = (RelativeLayout) findViewById(R.id.groupbuy_bottom_layout);
        groupbuyPicsPreviewBt = (TextView) findViewById(R.id.groupbuy_pics_preview_bt);
        groupbuyPicsNum = (TextView) findViewById(R.id.groupbuy_pics_num);
        groupbuyPicsNext = (TextView) findViewById(R.id.groupbuy_pics_next);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built on every resume, so the grid is redrawn from dataList each time
        // the page comes back; the count callback has to be attached again because it belongs to
        // the new adapter.
        adapter = new CameraGridAdapter(mContext, dataList, sign);
        groupbuyGridview.setAdapter(adapter);
        adapter.setTextCallbackForHotShot(new CameraGridAdapter.TextCallbackForHotShot() {

            @Override
            public void onListen(int count) {
                // Next stays visible in both branches; only its colour shows whether it will do
                // anything.
                Util.setVisibility(groupbuyPicsNext, View.VISIBLE);
                if(count == 0){
                    groupbuyPicsNum.setVisibility(View.GONE);
                    groupbuyPicsPreviewBt.setTextColor(0xFF999999);
                    groupbuyPicsNext.setTextColor(0xFF999999);
                    groupbuyPicsNum.setText(count + "");
                }else{
                    groupbuyPicsNum.setText(count + "");
                    groupbuyPicsNum.setVisibility(View.VISIBLE);
                    groupbuyPicsPreviewBt.setTextColor(0xFF22ADE6);
                    groupbuyPicsNext.setTextColor(0xFF22ADE6);
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        TextView mCancelTV = Util.getNewTextView(mContext);
        mCancelTV.setText("取消");
        mCancelTV.setPadding(0,0,Util.toDip(14.0F),0);
        mCancelTV.setGravity(Gravity.CENTER_VERTICAL);
        mCancelTV.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/navBarTitleColor", "#ffffff"));
        // Cancel is menu id 6, the id that onMenuClick matches.
        actionBar.addMenu(6,mCancelTV,false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The base class sees every menu click first, id 6 included.
        super.onMenuClick(mid,v);
        switch (mid) {
            case 6:
                //退出
                if (CameraSelectionActivity.choicePicsList != null) {
                    for (int i = 0; i < CameraSelectionActivity.choicePicsList.size(); i++) {
                        CameraSelectionActivity.choicePicsList.get(i).finish();
                    }
                }
                Bimp.tempSelectBitmap.clear(); //清空获取的照片
                finish();
                break;
        }
    }

    private void initTools() {
        // Makes sure the storage directory exists and sets up the shared AlbumHelper with the
        // application context.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
    }

    private void setListener() {
        groupbuyPicsNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Next acts only while the badge is not GONE, that is after the callback reported
                // at least one photo, and only once per page because loading stays true.
                if (groupbuyPicsNum.getVisibility() != View.GONE && !loading) {
                    loading = true;
                    // The progress dialog is dismissed inside complete(), which runs right away on
                    // this same thread.
                    mDialog = MMProgress.showProgress(mContext, "正在获取图片...", false);
                    complete();
                }
            }
        });//完成选择

        groupbuyGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click only redraws the grid; this listener does not change the selection
                // itself.
                adapter.notifyDataSetChanged();
            }
        });//点击图片时刷新列表

        groupbuyPicsPreviewBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Preview does nothing when no photo is picked; otherwise the selected paths go to
                // the viewer as a String array under "urls".
                if (Bimp.tempSelectBitmap.size() != 0) {
                    ArrayList<String> preList = new ArrayList<String>();
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        preList.add(Bimp.tempSelectBitmap.get(i).imagePath);
                    }
                    String[] imgUrls = preList.toArray(new String[preList.size()]);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", imgUrls);
                    bundle.putString("needSave", "0");//预览页隐藏下载按钮

                    Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
                }
            }
        });
    }

    /**
     * 完成选择时的操作
     */
    private void complete() {
        // Album pages are finished first so that, once this grid also finishes, no picker screen
        // stays open.
        if (CameraSelectionActivity.choicePicsList != null) {
            for (int i = 0; i < CameraSelectionActivity.choicePicsList.size(); i++) {
                CameraSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        // The confirmed selection is emptied and the picked paths are appended to
        // CameraConfig.allPictures, which keeps paths from earlier rounds. Picking 2 photos when
        // allPictures already holds 1 leaves it with 3, with both Bimp lists empty.
        Bimp.selectBitmap.clear();
        if (Bimp.tempSelectBitmap.size() != 0) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                CameraConfig.allPictures.add(Bimp.tempSelectBitmap.get(i).getImagePath());
            }
        }
        Bimp.tempSelectBitmap.clear();
        // complete() is called only from the Next handler, which sets mDialog just before.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The hand-off happens only when there is a video URL or at least one picture; otherwise
        // the grid just closes. The camera screen is finished first, then either a broadcast
        // limited to this app's package is sent or next_className is opened.
        if (!TextUtils.isEmpty(CameraConfig.video_url) || CameraConfig.allPictures.size() > 0) {
            if (CameraActivity.instance != null) {
                CameraActivity.instance.finish();
            }
            if (TextUtils.isEmpty(next_className)) {
                Intent intent = new Intent(CameraConfig.camera_broadcast_action);
                intent.setPackage(Variable.PACKAGE_NAME);
                sendBroadcast(intent);
            } else {
                Go2Util.goTo(mContext, Go2Util.join(sign, next_className, null), "", "", null);
            }
        }
        finish();
    }
}
