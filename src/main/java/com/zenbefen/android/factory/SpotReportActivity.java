/*
 * Runs a report editor where the user writes text, attaches up to nine pictures and at most one
 * video or audio clip, adds a location, and then either submits or saves a local draft. Picture
 * paths live in the static list Bimp.drr, which the picture selection and preview screens also
 * use. Media thumbnails live in videoList, and the grid adapter shows the pictures first and the
 * media thumbnail after them. Submitting passes every field to SpotUploadService in an intent; the
 * service reports progress back through the "Spot_Scene_Updata" broadcast that SpotReportReceiver
 * handles. Leaving with unsaved content asks whether to save a SpotBean draft. Both finish and
 * onDestroy clear the shared picture container so the next editor starts empty.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImagesSelectionActivity;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.service.SpotUploadService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.RecordImageView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Report editor screen; onCreate wires views, listeners, the upload receiver and the first
 * location request, and the media pickers return through onActivityResult.
 */
public class SpotReportActivity extends BaseSimpleActivity {
    /**
     * Grid adapter over two sources: positions 0 to Bimp.drr.size()-1 are picture paths, and later
     * positions index videoList. For example, 3 pictures and 1 audio clip give a count of 4, and
     * position 3 shows videoList.get(0).
     */
    @SuppressLint("HandlerLeak")
    private class GridViewAdapter extends BaseAdapter {
        /**
         * Created inside the adapter, which initViews builds on the main thread, so the handler is
         * bound to the main looper. A message with what 1 runs notifyDataSetChanged after the
         * current callback returns; other values only reach super.handleMessage.
         */
        Handler picsHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        gridViewAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Caches the row's child views in the convertView tag, so recycled rows skip the
         * findViewById lookups.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView video_image;
            public ImageView video_image_play_bt;
            public RelativeLayout item_relative;
        }

        private LayoutInflater inflater; // 视图容器

        public GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Does not refresh right away; each call queues one message, so several calls in a single
         * callback each cause a later notifyDataSetChanged.
         */
        public void update() {
            loading();
        }

        /**
         * Reads both lists on every call, so any add to Bimp.drr or videoList needs a following
         * update() to keep the grid in step.
         */
        public int getCount() {
            return (Bimp.drr.size() + videoList.size());
        }

        /**
         * Item clicks in initViews use the position only, so no item object or stable id is
         * provided.
         */
        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(
                        R.layout.images_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.item_relative = (RelativeLayout) convertView
                        .findViewById(R.id.post_edit_video_layout);
                holder.video_image = (ImageView) convertView.findViewById(R.id.post_edit_pic_4);
                holder.video_image_play_bt = (ImageView) convertView
                        .findViewById(R.id.post_edit_video_play_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Picture branch: the media overlay is hidden and the picture file at this position is
            // loaded from disk.
            if (position < Bimp.drr.size() && position >= 0) {
                holder.item_relative.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, new File(
                                Bimp.drr.get(position)), holder.image,
                        ImageLoaderUtil.loading_50);
            } else {
                // Media branch: the play overlay is shown for a video (type 0) and hidden for
                // audio (type 1). With type -1 the recycled view keeps its previous visibility.
                holder.item_relative.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                if (currentVideoType == 0) {
                    holder.video_image_play_bt.setVisibility(View.VISIBLE);
                } else if (currentVideoType == 1) {
                    holder.video_image_play_bt.setVisibility(View.GONE);
                }
                // Subtracts the picture count to reach the media index; for example, 2 pictures
                // and position 2 read videoList.get(0).
                holder.video_image.setImageBitmap(videoList.get(position
                        - Bimp.drr.size()));
            }
            return convertView;
        }

        /**
         * Wraps what 1 in a message so the refresh goes through picsHandler on the main looper.
         */
        public void loading() {
            Message message = new Message();
            message.what = 1;
            picsHandler.sendMessage(message);
        }
    }

    /**
     * Turns upload service broadcasts into UI changes; upload_state picks the branch, backstr is
     * the toast text and type is the toast style.
     */
    private class SpotReportReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Spot_Scene_Updata")) {
                String state = intent.getStringExtra("upload_state");
                String backstr = intent.getStringExtra("backstr");
                int type = intent.getIntExtra("type", 0);
                // Upload finished: shows the service's text and removes the draft row this editor
                // was opened from. It then completes and hides the progress bar, closes the screen
                // and posts ReportSuccess.
                if (TextUtils.equals(state, "success")) {
                    CustomToast.showToast(mContext, backstr, type);
                    if (!TextUtils.isEmpty(timestap)) {
                        // Single quotes in timestap are doubled so the value stays inside the SQL
                        // string literal. The row must match the current user, this timestap and
                        // des '1'.
                        fdb.deleteByWhere(
                                SpotBean.class,
                                "user_id='" + Variable.SETTING_USER_ID
                                        + "'and timestap='" + timestap.replace("'", "''")
                                        + "'and des='1'");
                    }
                    actionBar.setProgress(100);
                    actionBar.hideProgress();
                    // Set before goBackFI_SR so the unsaved-content check passes and the screen
                    // finishes without the draft prompt.
                    isSaveDraft = true;
                    goBackFI_SR();
                    EventUtil.getInstance().post(sign, "ReportSuccess", true);
                    isUploading = false;
                } else if (TextUtils.equals(state, "update")) {
                    int currentProgress = intent.getIntExtra("progress", 0);
                    actionBar.setProgress(currentProgress);
                    isUploading = true;
                } else if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "error")) {
                    if (type != -1) {
                        CustomToast.showToast(mContext, backstr, type);
                    }
                    actionBar.hideProgress();
                    isUploading = false;
                }
            }
        }
    }

    /**
     * Writes a bitmap as a JPEG into fileDir, named by the current time in yyyyMMddHHmmss format.
     * Quality is 100 when savaType is "video" and 80 otherwise. The result is a video_file path or
     * a new Bimp.drr entry, depending on savaType.
     */
    protected class MySavePic extends AsyncTask<Bitmap, String, String> {
        String filepath2;
        Bitmap bitmap = null;

        @Override
        protected String doInBackground(Bitmap... params) {
            bitmap = params[0];
            String result = "Handler Success";
            // The name has 14 digits down to seconds plus ".jpg", added straight after fileDir
            // with no separator inserted here.
            filepath2 = fileDir
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                    .format(new Date()) + ".jpg";
            File file = new File(filepath2);
            try {
                FileOutputStream fout = new FileOutputStream(file.getPath());
                if (TextUtils.equals(savaType, "video")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                }
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = "Handler Fail";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // savaType is read again on the main thread, so it must not change between
            // doInBackground and this callback.
            if (TextUtils.equals(savaType, "video")) {
                video_file = filepath2;
            } else {
                // The new picture is appended after the existing ones and the count is recomputed
                // before the grid refresh, so the content height follows the new total.
                Bimp.drr.add(filepath2);
                checkImageListCount();
                gridViewAdapter.update();
            }
        }
    }

    /**
     * Menu id for the send text view; addMenu registers it and onMenuClick matches it.
     */
    public final int POST_SEND = 8;
    private EditText report_edit_content_et;
    private RelativeLayout report_edit_content_layout;
    private ScrollView report_edit_layout;// 输入部分整体控件
    private RelativeLayout report_edit_main_layout;
    private LinearLayout choose_type;// 选择类型
    private LinearLayout report_edit_pic_layout;
    private NoScrollGridView noScrollgridview;
    private GridViewAdapter gridViewAdapter;
    private RelativeLayout report_edit_function_footer_layout;
    private RelativeLayout location_rl;
    private LinearLayout report_edit_location_layout;
    private ImageView report_edit_location_img;
    private TextView report_edit_location_btn;
    private ImageView report_edit_camera_img; // 拍照
    private ImageView report_edit_audio_img; // 录音
    private LinearLayout report_edit_record_ll; // 录音ll包裹
    private RecordImageView report_edit_record_btn; // 录音按钮
    private ImageView report_edit_video_img;
    private MediaSelectorUtil mMediaSelectorUtil;
    // 发布按钮
    private TextView sendTV;
    private String content;// 传过来的文本
    private String edit_imgUrl;// 传过来的图片url串
    private String topic_tid;// 传过来的专题的tid
    private String topic_title;// 传过来的专题的标题
    private String topic_prefx;// 传过来的专题的标签
    private String t_title;// 传过来的现场的标题
    /**
     * Draft key passed in the bundle. When it is non-empty, saveToDraft updates that row and a
     * successful upload deletes it; when it is empty, a new draft row is inserted.
     */
    private String timestap;
    /**
     * Stays empty until a location succeeds and is reset to empty when the user removes the
     * location. sendData always sends latitude and longitude, even when empty.
     */
    private String latitude = "";// 纬度
    private String longitude = "";// 经度
    private String tel = "";// 电话
    protected String fileDir;// 文件目录
    /**
     * Request codes 11 and 12 are the camera photo and camera video results handled in
     * onActivityResult.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;// 拍照请求
    private static final int IMAGE_CODE = 21;// 图片请求
    private static final int VIDEO_CAPTURE_CODE = 12;// 录像请求
    private static final int VIDEO_CODE = 22;// 视频请求
    /**
     * Set just before the camera intent starts and read back when IMAGE_CAPTURE_CODE returns.
     * Because it is static, it is shared by every instance in the process.
     */
    private static String imgPath;// 照片路径
    private boolean showPicButton; // 是否开放图片权限
    private boolean showAudioButton; // 是否开放录音权限
    private boolean showVideoButton; // 是否开放视频权限
    private String sid; // 专题id

    private String report_content;// 现场报料内容
    /**
     * The location request from onCreate runs with this true and shows no progress dialog. Any
     * location callback sets it false, so user-triggered requests after that show the dialog.
     */
    private boolean isFirstIn = true;// 现场定位关于dialog圈圈的开启和隐藏
    private Dialog locationDialog; // dialog圈圈
    private int real_content_height;// 内容高度
    private int real_height = 0; // 屏幕高度减去标题栏和距离
    private SpotReportReceiver receiver;
    private File dir; // 录音保存路径
    /**
     * Decides what tapping the location row does: true asks to remove the shown address, false
     * starts a new lookup.
     */
    private boolean location_is_add = false; // 是否定位获取到地址信息
    Cursor cursor;
    private List<MediaEntity> phxResults = new ArrayList<>();
    private String videoUrl = "";
    private String audioUrl = "";
    private String duration;

    /**
     * Also controls the play overlay in the grid. The media buttons refuse while videoUrl or
     * audioUrl is set, so normally only one media thumbnail exists.
     */
    private int currentVideoType = -1;// 当前视频资源的获取方式 -1是为初始值，0为视频，1为录音
    // 视频缩略图存放地址
    private static String mVideoImageFilePath = Environment.getExternalStorageDirectory().getPath() + "/VideoImage";

    // 是否为4.4及以上的系统
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;

    private String thumbUri;// 视频缩略图路径

    // 保存类型
    private String savaType = "";

    private Thread saveBitmapThread;
    /**
     * Holds thumbnail bitmaps shown after the pictures; its size counts toward currentCount.
     */
    private ArrayList<Bitmap> videoList = new ArrayList<>();// 保存视频返回的Bitmap
    private String video_file;
    private String isNeedPhoneNum;

    /**
     * Guards against double submit. It is set on the send tap and cleared when there is no
     * connection, on success, or on fail or error.
     */
    private boolean isUploading = false; // 是否正在上传
    /**
     * Becomes true after a successful upload so goBackFI_SR skips the draft prompt.
     */
    private boolean isSaveDraft = false; // 是否以保存草稿过

    /**
     * Adds a text send button to the action bar: 45dp high with 8dp side padding, colored from the
     * nav bar title setting with white as fallback. It also registers this screen with EventUtil;
     * onDestroy unregisters it.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        sendTV = Util.getNewTextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, Util.dip2px(45));
        sendTV.setLayoutParams(params);
        sendTV.setText(ResourceUtils.getString(R.string.spot_report_elease));
        sendTV.setTextSize(15);
        sendTV.setPadding(Util.dip2px(8), 0, Util.dip2px(8), 0);
        sendTV.setGravity(Gravity.CENTER);
        sendTV.setTextColor(ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/navBarTitleColor",
                "attrs/navBarTitleColor", "#ffffff"));
        actionBar.addMenu(POST_SEND, sendTV, false);
        actionBar.setTitle(ResourceUtils.getString(R.string.spot_report_title));
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        Util.hideSoftInput(report_edit_content_et);
        switch (mid) {
            // ACTIONBAR_ICON is the back button of the action bar.
            case HogeActionBar.ACTIONBAR_ICON:
                goBackFI_SR();
                break;

            case POST_SEND:
                // The flag is raised before onSubmitAction runs. If the device is offline,
                // onSubmitAction lowers it again; otherwise the receiver clears it when the upload
                // ends.
                if (!isUploading) {
                    isUploading = true;
                    onSubmitAction();
                } else {
                    showToast(ResourceUtils.getString(R.string.spot_uploading_remind), 0);
                }

                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Binds every view field from the inflated layout; it must run before initViews, setListener
     * and goToEdit, which all use these fields.
     */
    private void injection(View view) {
        report_edit_main_layout = (RelativeLayout) view
                .findViewById(R.id.report_edit_main_layout);
        report_edit_content_layout = (RelativeLayout) view
                .findViewById(R.id.report_edit_content_layout);
        report_edit_layout = (ScrollView) view
                .findViewById(R.id.report_edit_layout);
        report_edit_content_et = (EditText) view
                .findViewById(R.id.report_edit_content_et);
        report_edit_pic_layout = (LinearLayout) view
                .findViewById(R.id.report_edit_pic_layout);
        noScrollgridview = (NoScrollGridView) view
                .findViewById(R.id.noScrollgridview);
        report_edit_function_footer_layout = (RelativeLayout) view
                .findViewById(R.id.report_edit_function_footer_layout);
        location_rl = (RelativeLayout) view.findViewById(R.id.location_rl);
        report_edit_location_layout = (LinearLayout) view
                .findViewById(R.id.report_edit_location_layout);
        report_edit_location_img = (ImageView) view
                .findViewById(R.id.report_edit_location_img);
        report_edit_location_btn = (TextView) view
                .findViewById(R.id.report_edit_location_btn);
        choose_type = (LinearLayout) view.findViewById(R.id.choose_type);
        report_edit_camera_img = (ImageView) view
                .findViewById(R.id.report_edit_camera_img);
        report_edit_audio_img = (ImageView) view
                .findViewById(R.id.report_edit_audio_img);
        report_edit_record_ll = (LinearLayout) view
                .findViewById(R.id.report_edit_record_ll);
        report_edit_record_btn = (RecordImageView) view
                .findViewById(R.id.report_edit_record_btn);
        report_edit_video_img = (ImageView) view
                .findViewById(R.id.report_edit_video_img);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout params come from setContentView.
        RelativeLayout mContentView = (RelativeLayout) mLayoutInflater.inflate(
                R.layout.spot1_report_edit_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(
                module_data, "attrs/listBackground", "#ffffff"));
        setContentView(mContentView);
        injection(mContentView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The bundle fields restore a draft or carry topic data. They may be null; later checks go
        // through TextUtils.isEmpty.
        content = bundle.getString("content"); // 传递过来的草稿内容
        topic_title = bundle.getString("title"); // 传递过来的话题标题
        topic_prefx = bundle.getString("prefx"); // 传递过来的话题前缀
        t_title = bundle.getString("t_title"); // 传递过来的现场标题
        edit_imgUrl = bundle.getString("imgUrl"); // 传递过来的图片地址
        topic_tid = bundle.getString("tid"); //传递过来的话题id
        timestap = bundle.getString("timestap"); // 传递过来的照片草稿时间戳
        // Space left for the editor: screen height minus a margin, the action bar and the status
        // bar. setRealContentHeight subtracts a further fixed amount from it.
        real_height = Variable.HEIGHT - Util.toDip(10) - Util.dip2px(actionBar.getHeight())
                - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity) mContext));
        // The picture output folder and the recording folder both come from StorageUtils.getPath
        // and are created if missing.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists())
            file.mkdirs();
        // 设置语音文件存放目录
        dir = new File(StorageUtils.getPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Order matters: initViews creates the adapter that goToEdit refreshes. The receiver is
        // registered before any upload can start, and the first location call runs while isFirstIn
        // is still true, so it shows no dialog.
        initViews();
        initActionBarProgressBar();
        setListener();
        registerBroadCast();
        onGetLocation();

        goToEdit();
        // With audio permission already granted, the record button is shown directly. Otherwise
        // report_edit_video_img stands in its place and asks for permission on tap, then swaps
        // itself for the button.
        if (PermissionUtil.checkPermission(mContext, PermissionUtil.getAudioPermission())) {
            Util.setVisibility(report_edit_record_btn, View.VISIBLE);
            Util.setVisibility(report_edit_video_img, View.GONE);
            report_edit_record_btn.setLongClickable(true);
        } else {
            Util.setVisibility(report_edit_record_btn, View.GONE);
            Util.setVisibility(report_edit_video_img, View.VISIBLE);
        }
    }

    /**
     * Sets up the grid with a transparent selector, its adapter and tap handling, and points the
     * recorder at a .aac file in dir.
     */
    private void initViews() {
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewAdapter = new GridViewAdapter(this);//新建一个适配器
        gridViewAdapter.update();
        noScrollgridview.setAdapter(gridViewAdapter);
        noScrollgridview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            final int arg2, long arg3) {
                        // Taps on or after the last picture position hit the media item and ask to
                        // delete it. Taps on a picture open the preview at that position.
                        if (videoList != null && arg2 >= Bimp.drr.size()) {
                            MMAlert.showAlert(
                                    mContext,
                                    null,
                                    ResourceUtils
                                            .getString(R.string.spot_delete_video_msg),
                                    ResourceUtils
                                            .getString(R.string.spot_delete_video_title),
                                    null, null, new MMAlert.OnDialogClick() {

                                        @Override
                                        public void onOkListener(String content) {
                                            // Index into videoList is the tap position minus the
                                            // picture count; for example, 2 pictures and position
                                            // 2 remove index 0.
                                            videoList.remove(arg2
                                                    - Bimp.drr.size());
                                            // Clearing the type and both URLs lets the record,
                                            // video and audio buttons accept new media again.
                                            currentVideoType = -1;
                                            audioUrl = "";
                                            videoUrl = "";
                                            CheckCurrentCount();
                                            gridViewAdapter.update();
                                        }

                                        @Override
                                        public void onClickPreListener(EditText et) {
                                        }

                                        @Override
                                        public void onCancelListener(EditText et) {
                                        }

                                    }, true);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt(
                                    CameraConfig.camera_current_position, arg2);
                            Go2Util.go2ImagesPreview(mContext, bundle);
                        }
                    }
                });

        // The save path is the recording folder plus the current milliseconds and ".aac", set once
        // when the views are built.
        if (dir != null) {
            report_edit_record_btn.setRecordType(3);
            report_edit_record_btn.setSavePath(dir.getAbsolutePath() + "/"
                    + System.currentTimeMillis() + ".aac");
        }
        report_edit_record_btn.setRecordType(3);
    }

    /**
     * Wires the text length notice, keyboard hiding, the location toggle and the media buttons.
     * Each media button checks videoUrl and audioUrl so at most one clip is attached.
     */
    private void setListener() {

        report_edit_content_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The notice fires only when the length equals exactly 1000.
                if (s.length() == 1000) {
                    showToast(
                            ResourceUtils.getString(R.string.spot_report_content_num),
                            100);
                }
            }

        });

        report_edit_function_footer_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the footer's children after the keyboard
                // is hidden.
                Util.hideSoftInput(v);
                return false;
            }
        });

        report_edit_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onGetLocation();
            }
        });

        report_edit_camera_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 9 pictures is checked only after camera permission is granted, and
                // it counts Bimp.drr alone.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                            showToast(ResourceUtils.getString(R.string.spot_picture_remind_num), 0);
                        } else {
                            showImgChoice();
                        }
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });

            }
        });

        report_edit_audio_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers video capture or video pick, but only while no video or audio is
                // attached.
                requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                            onUploadVideoAction();
                        } else {
                            showToast(ResourceUtils.getString(R.string.spot_video_remind_num), 0);
                        }
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });

        report_edit_record_btn.setOnFinishedRecordListener(new RecordImageView.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                // Stores the recording path and its length from the recorder, then adds the audio
                // placeholder image as the media thumbnail with type 1.
                audioUrl = audioPath;
                duration = report_edit_record_btn.getRecordTime() + "";
                Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.spot_post_edit_audio_2x);
                currentVideoType = 1;
                videoList.add(bm);
                CheckCurrentCount();
                gridViewAdapter.update();
            }
        });

        report_edit_record_btn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returns whether a recording may start; when media is already attached it shows
                // the limit notice and returns false.
                boolean can = true;
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    can = true;
                } else {
                    showToast(ResourceUtils.getString(R.string.spot_video_remind_num), 0);
                    can = false;
                }
                return can;
            }
        });

        report_edit_record_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean can = false;
                // Returning true consumes the touch so the recorder's own touch handling never
                // runs while media is attached. Returning false leaves recording to the view.
                if (!TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(audioUrl)) {
                    showToast(ResourceUtils.getString(R.string.spot_video_remind_num), 0);
                    can = true;
                }
                return can;
            }
        });

        report_edit_video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a gate: with no media attached, it requests audio permission and then
                // swaps itself for the record button.
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    requestPermission(1, PermissionUtil.getAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            report_edit_record_btn.setVisibility(View.VISIBLE);
                            report_edit_video_img.setVisibility(View.GONE);
                            report_edit_record_btn.setLongClickable(true);
                        }

                        @Override
                        public void permissionsDenied() {

                        }
                    });
                } else {
                    showToast(ResourceUtils.getString(R.string.spot_video_remind_num), 0);
                }

            }
        });

    }

    /**
     * Restores a draft into the editor: text, the picture list, then the video or audio thumbnail.
     * If nothing is attached, the keyboard is opened for typing.
     */
    private void goToEdit() {
        boolean hasAppendix = false;

        if (!TextUtils.isEmpty(content)) {
            report_edit_content_et.setText(content);
        }
        if (!TextUtils.isEmpty(edit_imgUrl)) {
            hasAppendix = true;
            // The shared list is emptied and then replaced with the list parsed from the draft
            // string, so pictures from a previous screen do not carry over.
            Bimp.drr.clear();
            Bimp.drr = SpotUtil.stringToList(edit_imgUrl);
            gridViewAdapter.update();
            CheckCurrentCount();
        }
        // Either URL may be null when the bundle lacks it; the following checks use
        // TextUtils.isEmpty, which treats null as empty.
        videoUrl = bundle.getString("videoUrl");
        audioUrl = bundle.getString("audioUrl");

        if (!TextUtils.isEmpty(videoUrl)) {
            Bitmap b = ThumbnailUtils.createVideoThumbnail(videoUrl, 2);
            // The video thumbnail is added only when it can be created from the file; type 0 turns
            // on the play overlay.
            if (b != null) {
                hasAppendix = true;
                currentVideoType = 0;
                videoList.add(b);
                CheckCurrentCount();
                gridViewAdapter.update();
            }
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            hasAppendix = true;
            // Audio has no frame, so the fixed audio image is the grid thumbnail and duration
            // comes from the draft bundle.
            duration = bundle.getString("duration");
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.spot_post_edit_audio_2x);
            currentVideoType = 1;
            videoList.add(bm);
            CheckCurrentCount();
            gridViewAdapter.update();

        }

        // With no attachments, the window is switched to resize mode and the soft keyboard is
        // toggled so the user can start typing.
        if (!hasAppendix) {
            getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Offers two options: camera capture into ImageCaptureUtil's picture folder, or the
     * multi-picture selector capped at 9. onResume refreshes the grid when the selector returns.
     */
    @SuppressLint("SimpleDateFormat")
    protected void showImgChoice() {
        MMAlert.showAlert(
                mContext,
                ResourceUtils
                        .getString(R.string.spot_select_picture_title),
                getResources()
                        .getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                String path = ImageCaptureUtil
                                        .getPicSavePath(mContext);
                                String picName = new SimpleDateFormat(
                                        "yyyyMMdd_HHmmss").format(new Date())
                                        + ".jpg";
                                // The full path is stored before launch because onActivityResult
                                // reads it back, not a path from the result intent.
                                imgPath = path + picName;
                                Intent intent = ImageCaptureUtil
                                        .getCaptureIntent(mContext, path,
                                                picName);
                                startActivityForResult(intent,
                                        IMAGE_CAPTURE_CODE);

                                break;
                            case 1:
                                Bundle bundle = new Bundle();
                                // The selector gets the configured button color, falling back to
                                // white, and the same 9-picture cap as the camera button.
                                bundle.putInt(CameraConfig.camera_button_color, ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/button_backgroundcolor", "attrs/colorScheme", "#ffffff"));
                                bundle.putInt(CameraConfig.camera_image_max_num,9);
                                Go2Util.go2ImagesSelection(mContext,bundle);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    // 选择视频

    private void onUploadVideoAction() {
        MMAlert.showAlert(
                mContext,
                ResourceUtils
                        .getString(R.string.spot_select_video_title),
                getResources()
                        .getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // Starting the capture activity is wrapped so that any exception
                                // shows the no-camera toast instead of crashing.
                                try {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_VIDEO_CAPTURE);
                                    intent.putExtra(
                                            MediaStore.EXTRA_VIDEO_QUALITY, 1);// 画质0-1之间，越低大小越少
                                    startActivityForResult(intent,
                                            VIDEO_CAPTURE_CODE);
                                } catch (Exception e) {
                                    showToast(
                                            ResourceUtils
                                                    .getString(R.string.spot_no_camera),
                                            100);
                                }
                                break;
                            case 1:
                                // The selector is built lazily on first use and then reused for
                                // later picks.
                                if(mMediaSelectorUtil == null) {
                                    mMediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
                                }
                                mMediaSelectorUtil.pickOneVideo();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Registers the upload receiver once; a non-null receiver means it is already registered, and
     * onDestroy unregisters it and sets it back to null.
     */
    private void registerBroadCast() {
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("Spot_Scene_Updata");
            receiver = new SpotReportReceiver();
            registerReceiver(receiver, intentFilter);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver cr = mContext.getContentResolver();
        MediaMetadataRetriever retr;
        // -1 is Activity.RESULT_OK, so cancelled or failed results change nothing.
        if (-1 == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    // The photo path stored before launch is added, counts and height are
                    // recomputed, the grid is refreshed, and the file is handed to the gallery on
                    // a background thread.
                    Bimp.drr.add(imgPath);
                    checkImageListCount();
                    gridViewAdapter.update();
                    saveBitmap(imgPath);
                    break;
                case VIDEO_CAPTURE_CODE:
                    if (data != null) {
                        try {
                            // Reads the captured video's row id and file path from the returned
                            // URI. The id gives the MINI_KIND thumbnail from the media store, and
                            // any failure along the way shows the resource failure toast.
                            String[] filePath = { MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DATA };
                            Cursor cursor = cr.query(data.getData(), filePath,
                                    null, null, null);
                            cursor.moveToFirst();
                            String id = cursor.getString(cursor
                                    .getColumnIndex(filePath[0]));

                            videoUrl = cursor.getString(cursor
                                    .getColumnIndex(filePath[1]));
                            cursor.close();
                            long videoId = Long.parseLong(id);
                            Bitmap b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                            currentVideoType = 0;
                            videoList.add(b);
                            gridViewAdapter.update();
                        } catch (Exception e) {
                            showToast(
                                    ResourceUtils
                                            .getString(R.string.spot_video_resource_failure),
                                    0);
                        }
                    }

                    break;

                case 78:
                    // Only the first picked entity is used. Its file name up to the first dot
                    // names the thumbnail; for example, "clip.v2.mp4" gives "clip".
                    phxResults = MediaSelectorUtil.getResult(data);
                    if (phxResults != null && phxResults.size() > 0) {
                        MediaEntity video = phxResults.get(0);
                        if (video != null) {
                            videoUrl = video.getFinalPath();
                            File file = new File(videoUrl);
                            if (file != null && file.exists()) {
                                thumbUri = doPathToThumbMedia(file.getPath(),file.getName().split("\\.")[0]);
                            }
                            retr = new MediaMetadataRetriever();
                            retr.setDataSource(videoUrl);
                            if (retr != null) {
                                // Duration is the metadata value as a string, in milliseconds, and
                                // is later sent with the upload.
                                duration = retr
                                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            }
                            // The thumbnail file is decoded from disk and shown only if decoding
                            // gave a bitmap.
                            Bitmap diskBitmap = getDiskBitmap(thumbUri);
                            if (diskBitmap != null) {
                                currentVideoType = 0;
                                videoList.add(diskBitmap);
                                gridViewAdapter.update();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Updates the gallery with the new file on a new thread so the result callback is not blocked;
     * exceptions are only printed.
     */
    public void saveBitmap(final String filePath) {
        saveBitmapThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Util.updateGallery(mContext, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        saveBitmapThread.start();
    }

    /**
     * Returns the decoded bitmap, or null when the file cannot be decoded or an exception occurs,
     * since exceptions are swallowed.
     */
    private Bitmap getDiskBitmap(String pathString) {
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if (!file.exists()) {
                file.mkdir();
            }
            bitmap = BitmapFactory.decodeFile(pathString);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * 生成视频缩略图文件，返回缩略图路径
     */
    private static String doPathToThumbMedia(String path, String name) {
        // Makes sure the thumbnail folder exists. If a png named after the video already exists at
        // File(path, name + ".png"), its path is returned; otherwise a MINI_KIND frame is written
        // to mVideoImageFilePath/name.png at quality 100.
        File file = new File(mVideoImageFilePath);
        if (!file.exists()) {
            file.mkdir();
        }

        String path1 = null;
        final File videoimagefile = new File(path, name + ".png");
        if (videoimagefile.exists()) {
            path1 = videoimagefile.getPath();
        } else {
            final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            path1 = BitmapCompressUtil.getTargetImagePath(bitmap, file.getPath() + "/" + name + ".png", 100);
        }
        return path1;
    }

    /**
     * Empties the shared picture container so the picture state of this editor does not leak into
     * the next one.
     */
    public void clearCurrentPics() {
        Bimp.clearContainer();
    }

    /**
     * Runs when returning from the picture selector or preview, which change Bimp.drr, so counts,
     * height and grid are recomputed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkImageListCount();
        if (gridViewAdapter != null) {
            gridViewAdapter.update();
        }
    }

    private int currentCount = 0;// 当前图片和音视频数量

    /**
     * Calls finish on each entry still in the selector's static list, then recounts the
     * attachments.
     */
    private void checkImageListCount() {
        currentCount = 0;
        if (ImagesSelectionActivity.choicePicsList != null) {
            for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                ImagesSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        CheckCurrentCount();
    }

    /**
     * Total attachments are pictures plus media thumbnails; for example, 3 pictures and 1 audio
     * give 4, which shows the picture area.
     */
    private void CheckCurrentCount() {
        currentCount = 0;
        if (Bimp.drr != null && Bimp.drr.size() > 0) {
            currentCount = Bimp.drr.size();
        }
        if (videoList != null && videoList.size() > 0) {
            currentCount += videoList.size();
        }
        setRealContentHeight();
    }

    /**
     * With attachments, the picture area is shown and the text box minimum is real_height minus
     * 150dp; with none, the area is hidden and the minimum is real_height minus 100dp. For
     * example, a real_height of 1500px at density 2 gives 1200px or 1300px.
     */
    private void setRealContentHeight() {
        if (currentCount > 0) {
            report_edit_pic_layout.setVisibility(View.VISIBLE);
            if (currentCount > 6) {
                real_content_height = real_height
                        - Util.dip2px(150);
            } else {
                real_content_height = real_height
                        - Util.dip2px(150);
            }
        } else {
            report_edit_pic_layout.setVisibility(View.GONE);
            real_content_height = real_height
                    - Util.dip2px(100);
        }
        report_edit_content_et.setMinHeight(real_content_height);
    }

    // 定位地址信息
    private void onGetLocation() {
        if (location_is_add) {
            MMAlert.showAlert(mContext, null,
                    ResourceUtils.getString(R.string.spot_location_msg),
                    ResourceUtils.getString(R.string.spot_location_title),
                    ResourceUtils.getString(R.string.label_ok),
                    ResourceUtils.getString(R.string.label_cancel),
                    new MMAlert.OnDialogClick() {

                        @Override
                        public void onOkListener(String content) {
                            // Removing the location empties both coordinates and the label, so
                            // sendData omits the address and sends empty coordinates.
                            latitude = "";
                            longitude = "";
                            ThemeUtil.setImageResource(mContext,
                                    report_edit_location_img,
                                    R.drawable.spot_post_edit_location_off);
                            report_edit_location_btn.setText("");
                            report_edit_location_btn
                                    .setHint(ResourceUtils
                                            .getString(R.string.spot_location_show));

                            location_is_add = false;
                        }

                        @Override
                        public void onClickPreListener(EditText et) {
                        }

                        @Override
                        public void onCancelListener(EditText et) {
                        }
                    }, true);
        } else {
            // No request is made while offline, and the flag stays unchanged.
            if (!Util.isConnected())
                showToast(getResources().getString(R.string.no_connection), 0);
            else {
                if (!isFirstIn)
                    locationDialog = MMProgress.showProgress(mContext,
                            ResourceUtils
                                    .getString(R.string.spot_location_ing), true);
                LocationUtil.getLocation(BaseApplication.getInstance(),
                        new CurrentLocationListener() {
                            @Override
                            public void onReceiveLocationFail() {
                                isFirstIn = false;
                                if (locationDialog != null
                                        && locationDialog.isShowing()) {
                                    locationDialog.dismiss();
                                }
                                CustomToast.showToast(
                                        mContext,
                                        ResourceUtils
                                                .getString(R.string.spot_location_ing_failure),
                                        101);
                            }

                            @Override
                            public void onReceiveLocationSuccess(
                                    BDLocation location) {
                                isFirstIn = false;
                                if (locationDialog != null
                                        && locationDialog.isShowing()) {
                                    locationDialog.dismiss();
                                }
                                // Coordinates come from the global Variable values rather than the
                                // callback argument, and are set even when no province name is
                                // available.
                                longitude = Variable.LNG;
                                latitude = Variable.LAT;
                                // The address label and location_is_add are set only when a
                                // province name exists; the label joins province, city and
                                // district with no separator.
                                if (!TextUtils
                                        .isEmpty(Variable.LOCATION_PROVINCE_NAME)) {
                                    String address = Variable.LOCATION_PROVINCE_NAME
                                            + Variable.LOCATION_CITY_NAME
                                            + Variable.LOCATION_DISTRICT_NAME;
                                    report_edit_location_btn
                                            .setTextColor(Color.parseColor("#22b4f1"));
                                    report_edit_location_btn.setText(address);
                                    ThemeUtil
                                            .setImageResource(
                                                    mContext,
                                                    report_edit_location_img,
                                                    R.drawable.spot_post_edit_location_on);
                                    location_is_add = true;
                                }
                            }
                        });
            }
        }
    }

    /**
     * Empty or null input returns false; any other input is decided by CheckUtil.checkPHONE.
     */
    protected boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return CheckUtil.checkPHONE(mobiles);
        }
    }

    /**
     * While offline, it lowers isUploading so the send button works again; otherwise it captures
     * the current text and starts the upload.
     */
    private void onSubmitAction() {
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 100);
            isUploading = false;
        } else {
            report_content = report_edit_content_et.getText().toString();
            sendData();
        }
    }

    private void sendData() {
        // Endpoint is the configured thread-create URL with sid and tid appended as query
        // parameters.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_thread_create")
                + "&sid=" + sid + "&tid=" + topic_tid;
        Intent intent = new Intent(this, SpotUploadService.class);
        intent.putExtra("uploadUrl", url);// 接口

        // Video and audio are sent only when set, and duration travels only with audio.
        if (!TextUtils.isEmpty(videoUrl)) {
            intent.putExtra("videoUrl", videoUrl);
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            intent.putExtra("audioUrl", audioUrl);
            intent.putExtra("duration", duration);
        }
        intent.putExtra("type", "1");
        intent.putExtra("brief", report_content); // 现场报料内容
        // The address is sent only when the location label has text; latitude and longitude are
        // always sent, even when empty.
        if (!TextUtils.isEmpty(report_edit_location_btn.getText().toString())) {
            intent.putExtra("address", report_edit_location_btn.getText()
                    .toString());// 地址
        }
        intent.putExtra("lat", latitude); // 纬度
        intent.putExtra("lon", longitude); // 经度
        ArrayList<String> pics = new ArrayList<String>();
        // The cast requires Bimp.drr to be an ArrayList at runtime. The intent carries the shared
        // list's current contents.
        pics = (ArrayList<String>) Bimp.drr;
        intent.putStringArrayListExtra("picUrlList", pics); // 图片地址路径
        startService(intent);
        // Shows a small starting progress before the service sends its first update broadcast.
        actionBar.setProgress(3);
    }

    @Override
    public void goBackFI_SR() {
        if (!isSaveDraft && (report_edit_content_et.getText().toString().trim().length() > 0
                || (Bimp.drr != null && Bimp.drr.size() > 0)
                || !TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(audioUrl))) {
            showDraftDialog();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Both buttons close the screen without setResult. Yes saves the draft first, and no discards
     * it.
     */
    private void showDraftDialog() {
        MMAlert.showAlert(mContext, null,
                ResourceUtils.getString(R.string.spot_draft_msg),
                ResourceUtils.getString(R.string.spot_draft_title),
                ResourceUtils.getString(R.string.spot_draft_yes),
                ResourceUtils.getString(R.string.spot_draft_no),
                new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String content) {
                        saveToDraft();
                        finish();
                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                    }

                    @Override
                    public void onCancelListener(EditText et) {
                        finish();
                    }
                }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed so it goes through the draft check instead of closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackFI_SR();
            return true;
        }
        // Other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clears the shared picture container after the normal finish so the next editor starts
        // with no pictures.
        super.finish();
        clearCurrentPics();
    }

    /**
     * Saves only when a user token exists; without one, nothing is stored, but the dialog still
     * closes the screen.
     */
    private void saveToDraft() {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SpotBean bean = new SpotBean();
            bean.setContent(report_edit_content_et.getText().toString());
            // 图片转String保存
            if (Bimp.drr.size() > 0) {
                // Pictures are stored as one string from SpotUtil.listToString, which goToEdit
                // parses back with SpotUtil.stringToList.
                bean.setImgUrl(SpotUtil.listToString(Bimp.drr));
            } else {
                bean.setImgUrl("");
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                bean.setVideoUrl(videoUrl);
            } else {
                bean.setVideoUrl("");
            }
            if (!TextUtils.isEmpty(audioUrl)) {
                bean.setAudioUrl(audioUrl);
                bean.setDuration(duration);
            } else {
                bean.setAudioUrl("");
                bean.setDuration("");
            }
            // timestap is java.sql.Timestamp text, which includes fractional seconds. create_time
            // is whole seconds; for example, 123456789 ms gives "123456".
            long time = System.currentTimeMillis();
            java.sql.Timestamp tsTemp = new Timestamp(time);
            bean.setTimestap(tsTemp.toString());
            Long tsLong = System.currentTimeMillis() / 1000;
            String ts = tsLong.toString();
            bean.setCreate_time(ts);
            bean.setLatitude(latitude);
            bean.setLongitude(longitude);
            bean.setTopic_prefix(ResourceUtils
                    .getString(R.string.spot_draft_topic_prefix));
            bean.setTopic_title(topic_title);
            bean.setTopic_id(topic_tid);
            bean.setBrief(t_title);
            bean.setContent(report_edit_content_et.getText().toString());
            // des "1" marks the row as a report draft, matching the filter used when updating or
            // deleting it.
            bean.setDes("1");
            bean.setSid(sid);
            bean.setUser_id(Variable.SETTING_USER_ID);
            // Editing an existing draft updates the row matched by user, des and the original
            // timestap; a new editor inserts a row.
            if (!TextUtils.isEmpty(timestap)) {
                fdb.update(
                        bean,
                        "user_id='" + Variable.SETTING_USER_ID
                                + "' and des='1' and timestap='" + timestap.replace("'", "''")
                                + "'");
            } else {
                fdb.save(bean);
            }
            showToast(ResourceUtils.getString(R.string.spot_draft_suc), 102);
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        // Clears pictures again in case the activity is destroyed without going through finish,
        // then unregisters the receiver and the event bus registration from initActionBar.
        clearCurrentPics();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void left2Right() {
        // 不使用切换动画
    }
}
