/*
 * Shows one album's images in a grid headed by a camera cell. The user stages picks in
 * Bimp.tempSelectBitmap through ImageGroupBuyGridAdapter, previews them, and then either commits
 * or cancels. onCreate loads the albums through AlbumHelper and takes the one at the piclistindex
 * extra. onResume builds a fresh adapter, whose count callback drives the bottom bar. "Next"
 * appends the camera paths and then the selected paths to Bimp.drr, clears both staging lists, and
 * finishes this screen and every activity in ImagesSelectionActivity.choicePicsList. Cancel
 * discards staging and leaves Bimp.drr as it was.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGroupBuyGridActivity extends BaseSimpleActivity {
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    public static final int DEL_IMGPATH = 2;
    public static final int SAVE_IMGPATH = 1;
    private GridView groupbuyGridview;
    private TextView groupbuyPicsPreviewBt, groupbuyPicsNext, groupbuyPicsNum;
    private RelativeLayout groupbuyBottomLayout;

    private List<ImageBucket> dataAllList;
    private List<ImageItem> dataList;
    private AlbumHelper helper;
    private ImageGroupBuyGridAdapter adapter;// 自定义的适配器

    /**
     * The adapter's camera cell adds this activity and the earlier picker screens here before
     * opening the camera. Being static, the list is shared by all instances and is not cleared in
     * this class.
     */
    public static List<Activity> allPicsList = new ArrayList<Activity>();
    private int max_count, piclistindex;
    private Dialog mDialog;
    protected String fileDir;

    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.pics_groupbuy_images_grid);
        assignViews();
        // Must run before getImagesBucketList below, since it creates and initializes helper.
        initTools();
        // Without the extra, max_count is -1, which the adapter treats as no limit. piclistindex
        // defaults to the first album, and an index past the end of the list throws.
        max_count = getIntent().getIntExtra("max_count", -1);
        piclistindex = getIntent().getIntExtra("piclistindex", 0);
        dataAllList = helper.getImagesBucketList(false);
        dataList = dataAllList.get(piclistindex).imageList;
        actionBar.setTitle("相机胶卷");
        // The same orange as #ff7200 with partial alpha, a dimmed "next" kept until the count
        // becomes non-zero.
        groupbuyPicsNext.setTextColor(0x6fff7200);
        // A transparent selector, which removes the grid's default press highlight.
        groupbuyGridview.setSelector(new ColorDrawable(0));
        setListener();
    }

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
        // A new adapter on every resume means that returning from the camera screen rebinds the
        // cells and reports a fresh count from the static lists.
        adapter = new ImageGroupBuyGridAdapter(this, dataList, max_count);
        groupbuyGridview.setAdapter(adapter);
        adapter.setTextCallback(new ImageGroupBuyGridAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                // Hiding the count label is what disables "next", because its click handler checks
                // this visibility.
                if (count == 0) {
                    groupbuyPicsNum.setVisibility(View.GONE);
                    groupbuyPicsPreviewBt.setTextColor(Color.parseColor("#999999"));
                    groupbuyPicsNext.setTextColor(0x6fff7200);
                    groupbuyPicsNum.setText(count + "");
                } else {
                    groupbuyPicsNum.setVisibility(View.VISIBLE);
                    groupbuyPicsPreviewBt.setTextColor(Color.parseColor("#1b1b1b"));
                    groupbuyPicsNext.setTextColor(Color.parseColor("#ff7200"));
                    groupbuyPicsNum.setText(count + "");
                }
            }
        });
    }

    /**
     * Adds a cancel text at menu id 6, which onMenuClick handles.
     */
    protected void initActionBar() {
        super.initActionBar();
        TextView mCancelTV = Util.getNewTextView(mContext);
        mCancelTV.setText("取消");
        mCancelTV.setGravity(Gravity.CENTER);
        mCancelTV.setPadding(0, 0, Util.toDip(14), 0);
        mCancelTV.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        actionBar.addMenu(6, mCancelTV, false);
    }

    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            // Finishes the earlier picker screens and drops staged picks and camera shots without
            // touching Bimp.drr.
            case 6:// 取消
                if (ImagesSelectionActivity.choicePicsList != null) {
                    for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                        ImagesSelectionActivity.choicePicsList.get(i).finish();
                    }
                }
                Bimp.tempSelectBitmap.clear();
                Bimp.cameradrr.clear();
                finish();
                break;
        }
    }

    /**
     * 工具初始化
     */
    private void initTools() {
        // Creates the directory from StorageUtils.getPath when it does not exist yet.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
    }

    private void setListener() {
        // 完成按钮的监听事件
        groupbuyPicsNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GONE means the adapter reported zero picks. The loading flag blocks a second tap
                // while the dialog shows; complete finishes the activity, so the flag is never
                // reset.
                if (groupbuyPicsNum.getVisibility() == View.GONE) {
                    return;
                }
                if (loading) {
                    return;
                }
                loading = true;
                mDialog = MMProgress.showProgress(mContext, "正在获取图片...", false);
                complete();
            }
        });

        groupbuyGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only redraws the grid. Taps on a thumbnail go to the listeners the adapter sets
                // on each ImageView.
                adapter.notifyDataSetChanged();

            }
        });

        groupbuyPicsPreviewBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Album picks come first and camera shots follow; for example, 2 picks and 1 shot
                // give 3 urls. With no album picks, camera shots alone open nothing.
                if (Bimp.tempSelectBitmap.size() == 0) {
                    return;
                } else {
                    ArrayList<String> preList = new ArrayList<String>();
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        preList.add(Bimp.tempSelectBitmap.get(i).imagePath);
                    }
                    for (int i = 0; i < Bimp.cameradrr.size(); i++) {
                        preList.add(Bimp.cameradrr.get(i));
                    }
                    String imgUrls[] = preList.toArray(new String[preList.size()]);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", imgUrls);
                    Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
                }
            }
        });
    }

    /**
     * Requires mDialog to be shown first, as the "next" handler does. For example, drr [a],
     * cameradrr [c] and picks [x, y] give drr [a, c, x, y]. Both staging lists are then cleared so
     * the next visit starts empty.
     */
    private void complete() {
        if (ImagesSelectionActivity.choicePicsList != null) {
            for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                ImagesSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        if (Bimp.cameradrr.size() != 0) {
            for (int i = 0; i < Bimp.cameradrr.size(); i++) {
                Bimp.drr.add(Bimp.cameradrr.get(i));
            }
        }
        if (Bimp.tempSelectBitmap.size() != 0) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                Bimp.drr.add(Bimp.tempSelectBitmap.get(i).imagePath);
            }
        }
        Bimp.cameradrr.clear();
        Bimp.tempSelectBitmap.clear();
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        finish();
    }
}
