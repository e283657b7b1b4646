/*
 * Shows the pictures of one album folder as a grid and lets the user pick them, up to a limit.
 * ImageGridAdapter keeps the picks in tempSelectBitmap, posts message 0 to mHandler when a pick
 * would pass the limit, and reports each new count through TextCallback, which updates the bottom
 * bar. The next button finishes every screen in ImagesSelectionActivity.choicePicsList together
 * with this one.
 */
package com.zenbefen.android.factory.images;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from one album bucket (chosen on ImagesSelectionActivity by "piclistindex").
 * Done either hands the picked items back as an event (when "isCallImageItem" is set, for a web
 * page that asked for pictures) or adds their paths to Bimp.drr for the edit screen, then closes
 * the album screens.
 */
public class ImageGridActivity extends BaseSimpleActivity {

    private GridView gridView;
    private TextView picsPreviewBt, picsNext, picsNum;

    private List<ImageItem> dataList;
    private ImageGridAdapter adapter;
    private int max_count, piclistindex;
    private boolean isCallImageItem;

    /**
     * The adapter sends message 0 when a pick would go past max_count.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The toast says no more than max_count pictures may be picked.
                CustomToast.showToast(mContext, "选择的图片不能超过" + max_count + "张", 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext has to be set here because the handler's toast uses it.
        mContext = this;
        setContentView(R.layout.pics_groupbuy_images_grid);
        gridView = (GridView) findViewById(R.id.groupbuy_gridview);
        picsPreviewBt = (TextView) findViewById(R.id.groupbuy_pics_preview_bt);
        picsNum = (TextView) findViewById(R.id.groupbuy_pics_num);
        picsNext = (TextView) findViewById(R.id.groupbuy_pics_next);

        max_count = getIntent().getIntExtra("max_count", -1);
        piclistindex = getIntent().getIntExtra("piclistindex", 0);
        isCallImageItem = getIntent().getBooleanExtra("isCallImageItem", false);
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        List<ImageBucket> buckets = helper.getImagesBucketList(false);
        // An index past the end of the folder list gives an empty grid instead of an exception.
        dataList = piclistindex < buckets.size() ? buckets.get(piclistindex).imageList : new ArrayList<ImageItem>();

        // A transparent selector hides the grid's own highlight on tap.
        gridView.setSelector(new ColorDrawable(0));
        // A missing max_count stays -1 and is passed as Integer.MAX_VALUE, meaning no limit.
        adapter = new ImageGridAdapter(this, dataList, mHandler, max_count == -1 ? Integer.MAX_VALUE : max_count);
        gridView.setAdapter(adapter);
        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                // With nothing picked, the count badge is hidden, the preview text turns grey and
                // the next text drops to a faint orange, the same colour with alpha 0x6f.
                picsNum.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                picsNum.setText(count + "");
                picsPreviewBt.setTextColor(Color.parseColor(count == 0 ? "#999999" : "#1b1b1b"));
                picsNext.setTextColor(count == 0 ? 0x6fff7200 : Color.parseColor("#ff7200"));
            }
        });
        picsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with no picks do nothing.
                if (adapter.tempSelectBitmap.size() > 0) {
                    complete();
                }
            }
        });
    }

    private void complete() {
        if (isCallImageItem) {
            // The picks are copied into a new list before posting, so later changes to
            // tempSelectBitmap do not change what the receiver holds.
            EventUtil.getInstance().post(sign, Bimp.imageSelectedItemAction, new ArrayList<ImageItem>(adapter.tempSelectBitmap));
        } else {
            for (ImageItem item : adapter.tempSelectBitmap) {
                Bimp.drr.add(item.imagePath);
            }
        }
        if (ImagesSelectionActivity.choicePicsList != null) {
            for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                ImagesSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        finish();
    }
}
