/*
 * Runs a camera screen that takes photos and keeps a strip of thumbnails for every picture picked
 * so far. It builds picList from the album picks in Bimp.tempSelectBitmap, followed by the earlier
 * shots in Bimp.cameradrr. Each shot is rotated, saved through the base class, then added to both
 * cameradrr and picList before the strip is redrawn. Finish copies both pending lists into
 * Bimp.drr and clears them, while cancel clears them without copying. Because the Bimp lists are
 * static, they carry this state to and from the other picking screens.
 */
package com.zenbefen.android.factory.images;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomCameraActivity extends CustomCameraBaseActivity {

    private ImageView cameraGoAlbumIv, cameraPreviewShot, cameraPreviewFlash, cameraPreviewChange;
    private TextView cameraPreviewCancle, cameraPreviewPicsNum, cameraPreviewFinish;
    private LinearLayout cameraPicsLayout, cameraPreviewBootom, cameraPreviewFinishLayout;
    private HorizontalScrollView cameraPicsHorlayout;

    /**
     * Holds album paths first and camera paths after, and the delete handler locates entries by
     * their index in this list.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    private int max_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_camera_layout);
        assignViews();
        initCameraView();
        // When the extra is missing, the default of -1 means there is no limit on how many
        // pictures can be picked.
        max_count = getIntent().getIntExtra("max_count", -1);
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            picList.add(Bimp.tempSelectBitmap.get(i).imagePath);
        }
        for (int i = 0; i < Bimp.cameradrr.size(); i++) {
            picList.add(Bimp.cameradrr.get(i));
        }
        // The strip is drawn before the count label is set, because addEmptyView hides the label
        // when the list is empty.
        addCameraPic();
        if (picList.size() != 0) {
            cameraPreviewPicsNum.setVisibility(View.VISIBLE);
            cameraPreviewPicsNum.setText("" + picList.size());
        } else {
            cameraPreviewPicsNum.setVisibility(View.GONE);
        }
        setListens();
    }

    private void assignViews() {
        mCameraPreview = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
        cameraPreviewFlash = (ImageView) findViewById(R.id.camera_preview_flash);
        cameraPreviewChange = (ImageView) findViewById(R.id.camera_preview_change);
        cameraPreviewBootom = (LinearLayout) findViewById(R.id.camera_preview_bootom);
        cameraPicsHorlayout = (HorizontalScrollView) findViewById(R.id.camera_pics_Horlayout);
        cameraPicsLayout = (LinearLayout) findViewById(R.id.camera_pics_layout);
        cameraGoAlbumIv = (ImageView) findViewById(R.id.camera_go_albumIv);
        cameraPreviewCancle = (TextView) findViewById(R.id.camera_preview_cancle);
        cameraPreviewShot = (ImageView) findViewById(R.id.camera_preview_shot);
        cameraPreviewFinishLayout = (LinearLayout) findViewById(R.id.camera_preview_finish_layout);
        cameraPreviewPicsNum = (TextView) findViewById(R.id.camera_preview_pics_num);
        cameraPreviewFinish = (TextView) findViewById(R.id.camera_preview_finish);
    }

    private void setListens() {
        cameraPreviewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCameraChange();
                hideFlashView(cameraPreviewFlash);
            }
        });

        cameraPreviewFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCameraFlash();
                hideFlashView(cameraPreviewFlash);
            }
        });

        cameraPreviewShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max_count of -1 means no limit. Otherwise the confirmed list (Bimp.drr)
                // and this screen's list together must stay below the limit; with max_count 9 and 9
                // pictures shown, the shutter only shows a toast.
                if (max_count == -1 || Bimp.drr.size() + picList.size() < max_count) {
                    mClickTakePicture();
                } else {
                    CustomToast.showToast(mContext, "选择的图片不能超过"+max_count+"张", 100);
                }
            }
        });

        cameraPreviewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null mCamera means no preview is running to stop, so the preview flag is only
                // reset when there was a camera.
                if (mCamera != null) {
                    stopCameraPreview();
                    hasStartPreview = false;
                }
                // Finishes every screen in the shared allPicsList, so the whole picking flow
                // closes together with this one.
                if (ImagesSelectionActivity.choicePicsList != null) {
                    for (int i = 0; i < ImageGroupBuyGridActivity.allPicsList.size(); i++) {
                        ImageGroupBuyGridActivity.allPicsList.get(i).finish();
                    }
                }
                // Cancel drops both pending lists without copying anything into Bimp.drr, so
                // nothing picked in this session is kept.
                Bimp.tempSelectBitmap.clear();
                Bimp.cameradrr.clear();
                finish();
            }
        });

        cameraPreviewFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while no picture is listed, so finishing needs at least one
                // picture.
                if (picList.size() != 0) {
                    if (mCamera != null) {
                        stopCameraPreview();
                        hasStartPreview = false;
                    }
                    if (ImagesSelectionActivity.choicePicsList != null) {
                        for (int i = 0; i < ImageGroupBuyGridActivity.allPicsList.size(); i++) {
                            ImageGroupBuyGridActivity.allPicsList.get(i).finish();
                        }
                    }

                    // Camera paths go into Bimp.drr before album paths, so drr's order can differ
                    // from picList, which lists album paths first.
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

                    // Clearing after the copy stops a later finish from adding the same paths to
                    // Bimp.drr a second time.
                    Bimp.cameradrr.clear();
                    Bimp.tempSelectBitmap.clear();

                    finish();
                }
            }
        });

        cameraGoAlbumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves every list untouched, so the album screen still sees the pictures taken
                // here in Bimp.cameradrr.
                finish();
            }
        });
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Adds three orientation offsets and wraps at 360; for example 90 + 270 + 0 gives 360,
        // which becomes 0.
        int rotation = (mDisplayOrientation + mOrientationListener.getRememberedNormalOrientation() + mLayoutOrientation) % 360;
        Bitmap bitmap = BitmapCompressUtil.decodeSampledBitmapFromByte(data);
        bitmap = BitmapCompressUtil.rotateBitmap(bitmap, rotation);
        // The callback receives the saved file path, records it, and then enables the shutter
        // button.
        onUploadResult(bitmap, new OnSaveResultListener() {
            @Override
            public void onSaveImageResult(String filepath) {
                addPic2List(filepath);
                cameraPreviewShot.setEnabled(true);
            }
        });
    }

    private void addPic2List(String filepath) {
        // New shots go to the end of both lists, which keeps picList ordered as album picks
        // followed by camera shots.
        Bimp.cameradrr.add(filepath);
        picList.add(filepath);
        cameraPreviewPicsNum.setVisibility(View.VISIBLE);
        cameraPreviewPicsNum.setText("" + picList.size());

        addCameraPic();
    }

    private void addEmptyView() {
        cameraPicsLayout.removeAllViews();
        cameraPreviewPicsNum.setVisibility(View.GONE);
        // Always shows four placeholder slots with their delete buttons hidden, so the empty strip
        // has the same width as a partly filled one.
        for (int i = 0; i < 4; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.camera_img_layout, null);
                ImageView img = (ImageView) view.findViewById(R.id.camera_shot_pic);
                ImageView imgDel = (ImageView) view.findViewById(R.id.camera_shot_pic_del);
                imgDel.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImg(mContext, R.drawable.camera_select_pic_empty, img, R.drawable.default_logo_50);
                cameraPicsLayout.addView(view);
        }
    }

    private void addCameraPic() {
        // From one to three pictures, a fixed row of four slots is used; from four pictures on,
        // the row holds one thumbnail per picture and scrolls.
        switch (picList.size()) {
            case 0:
                addEmptyView();
                break;
            case 1:
                addEmptyViewAndPic(1);
                break;
            case 2:
                addEmptyViewAndPic(2);
                break;
            case 3:
                addEmptyViewAndPic(3);
                break;
            default:
                addCameraPicThan4();
                break;
        }
    }

    /**
     * num is the number of real thumbnails to show. With num 2, slots 0 and 1 show picList[0] and
     * picList[1] with delete buttons, and slots 2 and 3 stay placeholders. A num of 0, reached by
     * deleting the last picture, switches to the all-empty strip.
     */
    private void addEmptyViewAndPic(int num) {
        cameraPicsLayout.removeAllViews();
        if (num == 0) {
            addEmptyView();
            return;
        }
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.camera_img_layout, null);
            ImageView img = (ImageView) view.findViewById(R.id.camera_shot_pic);
            ImageView imgDel = (ImageView) view.findViewById(R.id.camera_shot_pic_del);
            if (i < num) {
                ImageLoaderUtil.loadingImg(mContext, new File(picList.get(i)), img, ImageLoaderUtil.loading_50);
                imgDel.setVisibility(View.VISIBLE);
                int position = i;
                // Passes num so that a deletion redraws this fixed row with num - 1 pictures.
                OperatePic(false, img, imgDel, position, num);
            } else {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.camera_select_pic_empty, img, R.drawable.default_logo_50);
                imgDel.setVisibility(View.GONE);
            }
            cameraPicsLayout.addView(view);
        }
    }

    private void addCameraPicThan4() {
        cameraPicsLayout.removeAllViews();
        // Handles a deletion that leaves fewer than four pictures; addCameraPic then uses the
        // fixed row and does not come back here, because the size is now below four.
        if (picList.size() < 4) {
            addCameraPic();
        } else {
            if (picList != null && picList.size() > 0) {
                for (int i = 0; i < picList.size(); i++) {
                    int position = i;
                    View view = LayoutInflater.from(mContext).inflate(R.layout.camera_img_layout, null);
                    ImageView img = (ImageView) view.findViewById(R.id.camera_shot_pic);
                    ImageView imgDel = (ImageView) view.findViewById(R.id.camera_shot_pic_del);
                    ImageLoaderUtil.loadingImg(mContext, new File(picList.get(i)), img, ImageLoaderUtil.loading_50);
                    cameraPicsLayout.addView(view);

                    // num is passed as 0 because this path reads picList.size() again on redraw
                    // and does not use num.
                    OperatePic(true, img, imgDel, position, 0);
                    // A scroll is posted for each thumbnail added, and each one runs only after
                    // the current layout pass.
                    scrollToEnd();
                }
            } else {
                cameraPreviewPicsNum.setVisibility(View.GONE);
            }
        }
    }

    private void scrollToEnd() {
        // Posting defers the measurement until after the pending layout, and the 10 ms sleep runs
        // on the main thread. The scroll offset is the row's content width minus the viewport
        // width: 600 minus 400 scrolls to 200, and a row narrower than the viewport is held at 0.
        new Handler().post(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(10);
                            int left = cameraPicsLayout.getMeasuredWidth() - cameraPicsHorlayout.getWidth();
                            if (left < 0) {
                                left = 0;
                            }
                            cameraPicsHorlayout.scrollTo(left, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Wires each thumbnail's delete and preview taps. position is fixed when the strip is built,
     * and it stays correct because every deletion redraws the whole strip with new indices.
     */
    private void OperatePic(final boolean isThan4, final ImageView img, final ImageView imgDel, final int position, final int num) {
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Scans the indices up to picList's size, checking each shared list's own size
                // first, and removes the entry whose path matches the deleted thumbnail.
                for (int i = 0; i < picList.size(); i++) {
                    if (i < Bimp.tempSelectBitmap.size() && picList.get(position).equals(
                            Bimp.tempSelectBitmap.get(i).imagePath)) {
                        Bimp.tempSelectBitmap.remove(i);
                    }
                    if (i < Bimp.cameradrr.size() && picList.get(position).equals(Bimp.cameradrr.get(i))) {
                        Bimp.cameradrr.remove(i);
                    }

                }
                picList.remove(position);
                // If the count drops to zero, the redraw below calls addEmptyView, which hides
                // this label again.
                cameraPreviewPicsNum.setVisibility(View.VISIBLE);
                cameraPreviewPicsNum.setText("" + picList.size());

                if (isThan4) {
                    addCameraPicThan4();
                } else {
                    addEmptyViewAndPic(num - 1);
                }
            }
        });

        // Takes a snapshot of the paths when the strip is built; each change redraws the strip, so
        // the snapshot matches the thumbnails on screen.
        final String[] imgUrls = picList.toArray(new String[picList.size()]);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", imgUrls);
                bundle.putInt("position", position);
                // Opens the image viewer with every listed path and the tapped index, so it starts
                // on that picture.
                Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Going back neither clears nor copies the Bimp lists, unlike cancel and finish; it only
        // stops the preview if a camera is open.
        super.onBackPressed();
        if (mCamera != null) {
            stopCameraPreview();
        }
    }
}
