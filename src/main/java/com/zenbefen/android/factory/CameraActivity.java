package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.CustomCameraActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 拍摄选择页: take pictures (CustomCameraActivity), pick them from the albums
 * (CameraSelectionActivity, then CameraGridActivity) or record a video, as the caller's bundle
 * allows. The album grid finishes this page through instance once the pick is done.
 */
public class CameraActivity extends BaseSimpleActivity {

    /**
     * The open camera page, so the album grid can close it after a pick.
     */
    public static CameraActivity instance;

    private static final int VIDEO_CAPTURE_CODE = 1;

    private TextView cameraChoosePicture;
    private TextView cameraChooseAlbum;
    private TextView cameraChooseVideo;

    private int picture_num;
    private int video_max_time;
    private String next_className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.camera_choose_layout);
        cameraChoosePicture = (TextView) findViewById(R.id.camera_choose_picture);
        cameraChooseAlbum = (TextView) findViewById(R.id.camera_choose_album);
        cameraChooseVideo = (TextView) findViewById(R.id.camera_choose_video);
        // The album grid's camera tile opens this page with no options, which means pictures only.
        picture_num = bundle.getInt(CameraConfig.camera_image_max_num, -1);//最大图片数
        video_max_time = bundle.getInt(CameraConfig.camera_video_max_time, 0);//最长录像秒数
        next_className = bundle.getString(CameraConfig.camera_next_className);//下一页名字
        boolean show_picture = bundle.getBoolean(CameraConfig.camera_show_picture, true);
        boolean show_video = bundle.getBoolean(CameraConfig.camera_show_video, false);
        cameraChoosePicture.setVisibility(show_picture ? View.VISIBLE : View.GONE);
        cameraChooseAlbum.setVisibility(show_picture ? View.VISIBLE : View.GONE);
        cameraChooseVideo.setVisibility(show_video ? View.VISIBLE : View.GONE);
        actionBar.setTitle("拍摄");
        setListener();
        // 0 picture, 1 video: the selected one opens at once when it is shown.
        if (savedInstanceState == null) {
            int default_selected = bundle.getInt(CameraConfig.camera_default_selected, 0);
            if (default_selected == 0 && show_picture) {
                goTakePicture();
            } else if (default_selected == 1 && show_video) {
                goRecordVideo();
            }
        }
    }

    private void setListener() {
        cameraChoosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTakePicture();
            }
        });
        cameraChooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(CameraConfig.camera_image_max_num, picture_num);
                bundle.putString(CameraConfig.camera_next_className, next_className);
                Go2Util.goTo(mContext, Go2Util.join(sign, "CameraSelection", null), "", "", bundle);
            }
        });
        cameraChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goRecordVideo();
            }
        });
    }

    private void goTakePicture() {
        Intent intent = new Intent(mContext, CustomCameraActivity.class);
        intent.putExtra("max_count", picture_num);
        startActivity(intent);
    }

    private void goRecordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (video_max_time > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, video_max_time);
        }
        try {
            startActivityForResult(intent, VIDEO_CAPTURE_CODE);
        } catch (Exception e) {
            showToast(getString(R.string.no_support_the_function));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_CAPTURE_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            CameraConfig.video_url = ImagePathUtil.getPath(mContext, data.getData());
            complete();
        }
    }

    /**
     * Hands the video on as the album grid does with pictures: to the next page when one is
     * named, else as a broadcast limited to the app's own package.
     */
    private void complete() {
        if (TextUtils.isEmpty(next_className)) {
            Intent intent = new Intent(CameraConfig.camera_broadcast_action);
            intent.setPackage(Variable.PACKAGE_NAME);
            sendBroadcast(intent);
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, next_className, null), "", "", null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
