/*
 * Runs a contribution editor. The user picks a category tag from a drop-down grid, types text, and
 * attaches photos plus one video or audio clip. A location can also be attached, and everything is
 * posted as one multipart form. onCreate reads module configuration, builds views and listeners,
 * starts a location lookup, may show a protocol dialog, and requests the tag list; when that list
 * arrives, the selection popup is built and a tag is preselected. Photo paths live in the static
 * Bimp.drr list and the media thumbnail in videoList, and the grid adapter, the file count and the
 * upload all read both. Submitting checks the tag's limits, may ask for a phone number, then asks
 * the server whether a captcha is needed before upLoadData posts; the outcome comes back as
 * handler messages.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.dialog.HGDialog;
import com.zenbefen.android.dialog.listener.OnCustomDialogBindListener;
import com.zenbefen.android.dialog.v2.CustomDialog;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.AudioRecordView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ContributePopupWindow;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses module_data, api_data, bundle, sign, actionBar, mContext, mHandler, mDataRequestUtil and
 * mSharedPreferenceService, none of which are declared here, so they come from BaseSimpleActivity.
 */
public class ModContributeStyle1EditActivity extends BaseSimpleActivity {

    private static final String TAG = "ModContributeStyle1EditActivity";

    private RelativeLayout post_edit_function_footer_layout; /* 功能Layout */
    ScrollView post_edit_layout;

    /* 下方功能按钮 */
    private NoScrollGridView noScrollgridview; /* 显示List */
    private ImageView contribute_edit_camera_img, contribute_edit_video_img, contribute_edit_record_img;
    private LinearLayout contribute_edit_operater_layout;/*拍照，视频，录音按钮布局*/

    private LinearLayout contribute_send_header_layout;/*标题布局（可配置是否显示此标题）*/
    private EditText contribute_edit_content;/*编辑栏*/
    private TextView contribute_detail_location;/*定位地址*/
    private LinearLayout contribute_detail_location_layout;/*定位布局（可配置是否显示定位）*/
    private ProgressBar contribute_send_location_loading_progress;/*定位进度条*/

    private RelativeLayout contribute_send_title_layout;/*标签选择（落点栏目）布局*/
    private ImageView send_arrow;/*箭头图标*/
    private TextView contribute_send_title;/*选择标签显示文本（落点栏目）*/
    private View viewline1;/*下拉弹窗的锚点*/

    private LinearLayout contribute_send_commit_layout;/*发布按钮布局*/
    private TextView contribute_send_commit_but;/*发布按钮*/

    private RelativeLayout contribute_edit_record_ll;/*录音按钮布局*/

    private RelativeLayout contribute_edit_main_layout;/*底层根布局*/

    private TextView contribute_title;/*标题（模块名称）*/
    private ArrayList<ContributeTagBean> tagList;/*存储请求到的数据*/
    private ContributeTagBean tagBean;/*存储数据选中的一条数据*/
    private String is_file;/*所选标签要求的最少文件数*/
    private int wordNum;/*所选标签要求的最少字数*/


    /*btn的颜色值*/
    private int btnColor;
    private ImageView submitView;


    /* OTHER */
    private ArrayList<Bitmap> videoList = new ArrayList<Bitmap>();

    /**
     * -1 means no media is attached. 0 means a video, whose grid cell shows the play icon. 1 means
     * an audio recording, shown as the audio placeholder with no play icon.
     */
    private int currentVideoType = -1;

    /**
     * True only after a lookup produced a non-empty address. It decides whether a click on the
     * location row clears the location or fetches one, and whether upLoadData sends the addr
     * field.
     */
    protected boolean location_is_add = false;
    protected String latitude = "";
    protected String longitude = "";

    private UploadActionUtil uploadUtil;
    protected File dir;

    /**
     * Paths of the single attached video or recording. The video and record buttons refuse new
     * media while either one is non-empty, and deleting the media cell resets both to empty.
     */
    private String videoUrl = "";
    private String audioUrl = "";
    protected String fileDir;
    /**
     * Set when submission reaches hasVerifyCode. Cleared by handler messages 0, 1 and 3 or by the
     * captcha cancel button. While it is set, every add, delete, tag and submit action only shows
     * the uploading toast.
     */
    protected boolean isUploading = false;
    /**
     * Last progress value pushed to the action bar; reset to 0 whenever an upload ends.
     */
    private int currentCount = 0;
    /**
     * Tag id passed in the launch bundle under "id", used once by initPopWindows to preselect that
     * tag. sortId, by contrast, holds the tag actually chosen and is what gets posted as sort_id.
     */
    private String sort_Id;
    private String sortId;/*点击对应选择控件后的id*/
    /**
     * Side length in pixels of each grid thumbnail: a quarter of the screen width after a 40
     * allowance. GridViewAdapter forces every cell image to this square.
     */
    private int picWidth;
    /**
     * Phone number accepted in the phone dialog and posted as "tel". It stays null, sent as an
     * empty string, when that dialog is skipped.
     */
    private String tel;

    /**
     * Compared with "1" in onSubmitAction. Any other value, including the empty default, makes the
     * phone dialog appear before upload; "1" goes straight to the captcha check.
     */
    private String isNeedPhoneNum;
    /*是否显示录音功能*/
    private boolean showAudioButton;

    /*图片/视频列表adapter*/
    private GridViewAdapter gridViewAdapter;

    /*存储需要上传文件的总数量*/
    private int countnum = 0;

    /**
     * Index of the chosen tag in tagList, kept in step with SelectAdapter's highlighted item; -1
     * until a tag is chosen.
     */
    private int city_cur_position = -1;

    /*选择popwindow相关功能*/
    private PopupWindow moreOperatePop;/*展开控件*/

    private View operateView;/*展开布局*/

    private SelectAdapter selectAdapter;/*展开布局adapter*/

    /**
     * The title-row click reads this flag to decide between opening and closing. A touch on the
     * popup's own view or picking a tag resets it to false.
     */
    private boolean isSelect = false;/*choose图标点击切换，箭头朝上朝下*/

    private int real_height = 0;/*编辑框高度*/
    private int real_content_height = 0;/*真实编辑框高度*/
    private boolean showReportingProtocol;
    private String contributeEditNavbarTitle;

    private boolean showDeviceAddr;//是否显示定位地址

    /**
     * 验证码相关
     */
    private EditText contribute2_verify_et;
    private ImageView contribute2_verify_iv;
    /**
     * Holds two values in turn. First it holds the base64 captcha image from hasVerifyCode; after
     * the user confirms the captcha dialog, it holds the typed answer, which upLoadData posts as
     * verify_code. When no captcha is required it keeps its previous value, null at first.
     */
    private String verifyCode;
    /**
     * Captcha session id returned with the image and posted beside verify_code; null when the
     * server asked for no captcha.
     */
    private String session_id;


    /**
     * Handles the upload outcome on the thread that created the activity. what 0 is success:
     * toast, hide progress, show the credit in obj, post refrshList, close the screen. 1 is a
     * plain failure, 2 carries progress in arg1, and 3 is a failure whose toast text is in obj.
     * The callbacks in upLoadData only send these messages and never touch views themselves.
     */
    @SuppressWarnings("unused")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0://上传成功

                    currentCount = 0;
                    showToast(R.string.upload_success, 102);
                    actionBar.hideProgress();

                    if (msg.obj != null) {

                        // obj is the copywriting_credit value from the reply;
                        // upLoadSuccessCallBack decides whether it is worth showing.
                        upLoadSuccessCallBack((String) msg.obj, "");
                    }

                    isUploading = false;
                    // The success is broadcast through EventUtil under this screen's sign with the
                    // key refrshList before finish() closes the screen.
                    EventUtil.getInstance().post(sign, "refrshList", "success");
                    finish();
                    break;
                case 1:
                    currentCount = 0;
                    showToast(R.string.upload_fail, 101);
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;
                case 2:
                    // arg1 is the progress value reported by postWithProgress, passed to the
                    // action bar as is.
                    currentCount = msg.arg1;
                    actionBar.setProgress(currentCount);
                    break;
                case 3:
                    currentCount = 0;
                    if (msg.obj != null) {
                        showToast((String) msg.obj, 100);
                    }
                    // Case 3 differs from case 1 only in taking its toast text from obj. Neither
                    // failure case calls finish(), so the draft stays on screen and can be
                    // submitted again.
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute2_send_layout);

        // Read before the view setup because initViews uses it to show or hide the location row.
        showDeviceAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocation", "0"));
        initActionBarProgressBar();
        // The id is stored now but only used once the tag list has arrived and initPopWindows
        // runs.
        sort_Id = bundle.getString("id");
        initParams();
        // Registration is paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
        assignViews();
        initViews();
        setListener();
        // At this point location_is_add is still false, so this call fetches a location instead of
        // offering to delete one.
        onGetLocation();//获取当前位置
        // Only fetches and shows the protocol when it is configured and has not been marked as
        // seen in preferences (see initParams).
        getProtocolContent();

        /*请求分类成功，初始化*/
        getTagFromNet();
    }


    /**
     * Handles a new intent delivered to the running activity. It takes the recorded video path
     * from CameraConfig.video_url and drops the path when tip() finds it over the tag's size
     * limit. Otherwise, after 200 ms, it adds a thumbnail to videoList and refreshes the count and
     * grid.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoUrl = CameraConfig.video_url;
        if (tip()) {
            videoUrl = "";
        } else if (!TextUtils.isEmpty(videoUrl)) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // createVideoThumbnail grabs a mini-kind frame. extractThumbnail then crops it
                    // to 200 by 200, and OPTIONS_RECYCLE_INPUT recycles the larger frame. A null
                    // result is skipped, but the count and grid are still refreshed.
                    Bitmap bitmap = ThumbnailUtils.extractThumbnail(
                            ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND),
                            200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    if (bitmap != null) {
                        videoList.add(bitmap);
                    }
                    CheckCurrentCount();
                    gridViewAdapter.update();
                }
            }, 200);
        }

    }

    /*
	 * find ID
	 */
    private void assignViews() {
        contribute_edit_main_layout = (RelativeLayout) findViewById(R.id.contribute_edit_main_layout);
        contribute_send_header_layout = (LinearLayout) findViewById(R.id.contribute_send_header_layout);
        contribute_send_title_layout = (RelativeLayout) findViewById(R.id.contribute_send_title_layout);
        send_arrow = (ImageView) findViewById(R.id.send_arrow);
        contribute_send_title = (TextView) findViewById(R.id.contribute_send_title);
        viewline1 = findViewById(R.id.viewline1);
        contribute_edit_content = (EditText) findViewById(R.id.contribute_edit_content);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        post_edit_function_footer_layout = (RelativeLayout) findViewById(R.id.post_edit_function_footer_layout);
        contribute_edit_operater_layout = (LinearLayout) findViewById(R.id.contribute_edit_operater_layout);
        contribute_detail_location_layout = (LinearLayout) findViewById(R.id.contribute_detail_location_layout);
        contribute_send_location_loading_progress = (ProgressBar) findViewById(R.id.contribute_send_location_loading_progress);
        contribute_detail_location = (TextView) findViewById(R.id.contribute_detail_location);
        contribute_edit_camera_img = (ImageView) findViewById(R.id.contribute_edit_camera_img);
        contribute_edit_video_img = (ImageView) findViewById(R.id.contribute_edit_video_img);
        contribute_edit_record_img = (ImageView) findViewById(R.id.contribute_edit_record_img);
        contribute_send_commit_layout = (LinearLayout) findViewById(R.id.contribute_send_commit_layout);
        contribute_send_commit_but = (TextView) findViewById(R.id.contribute_send_commit_but);
        contribute_edit_record_ll = (RelativeLayout) findViewById(R.id.contribute_edit_record_ll);
        post_edit_layout = (ScrollView) findViewById(R.id.post_edit_layout);

        contribute_title = (TextView) findViewById(R.id.contribute_title);
        // With the English app language the title is the module name alone; otherwise the
        // contribute_theme string is appended to it.
        if (TextUtils.equals("English", Variable.APP_LANGUAGE)) {
            contribute_title.setText(module_data.get("name"));
        } else {
            contribute_title.setText(module_data.get("name") + getResources().getString(R.string.contribute_theme));
        }
        // Default hint built from the module name. updateViewByTag later replaces it with the
        // chosen tag's brief when the tag has one.
        contribute_edit_content.setHint(String.format(getResources().getString(R.string.contribute_edit_hint), module_data.get("name")));

        /*判断是否显示落点栏目标*/
        boolean showTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/contributeEditShowTag", "1"), true);
        // contributeEditShowTag defaults to "1", so the tag header shows unless the configuration
        // turns it off.
        contribute_send_header_layout.setVisibility(showTag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        String title = bundle.getString("title");
        contributeEditNavbarTitle = ConfigureUtils.getMultiValue(module_data, "attrs/contributeEditNavbarTitle", "");
        // Title priority: the bundle's title, then the configured contributeEditNavbarTitle, then
        // the contribute_to_contribute string.
        actionBar.setTitle(TextUtils.isEmpty(title) ? (TextUtils.isEmpty(contributeEditNavbarTitle) ? getResources().getString(R.string.contribute_to_contribute) : contributeEditNavbarTitle) : title);

        // Starts with the idle icon. The text watcher in setListener swaps it to the pressed icon
        // whenever the content has non-blank text.
        submitView = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext,submitView, R.drawable.contribute2_icon_sure);
        LinearLayout submitLayout = new LinearLayout(mContext);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(60), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, Util.toDip(9), Util.toDip(5), Util.toDip(9));

        submitLayout.setLayoutParams(lp);
        submitLayout.addView(submitView);
        // Menu id 9 is the one onMenuClick treats as submit.
        actionBar.addMenu(9, submitLayout, false);

    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // Leaving by the back icon also clears the shared photo and camera containers and
            // hides the keyboard.
            case HogeActionBar.ACTIONBAR_ICON:
                goBack();
                clearCurrentPics();
                break;
            case 9://提交操作
                // The action-bar submit is ignored while the text is empty. The bottom commit
                // button calls onSubmitAction without this check, so it can post with attachments
                // only.
                if (!Util.isEmpty(contribute_edit_content.getText().toString())) {
                    onSubmitAction();
                    Util.hideSoftInput(contribute_edit_content);
                }
                break;
        }
    }

    private void initParams() {
        showReportingProtocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showReportingProtocol", "0"), false);
        admissionProtocolTitle = ConfigureUtils.getMultiValue(module_data, "attrs/ContributeProtocolTitle", "");
        // Reads the stored flag under the key showContributeProtocolTip. The same key is handed to
        // the protocol dialog, and getProtocolContent skips the dialog once the flag is true.
        isNoFirst = ConvertUtils.toBoolean(mSharedPreferenceService.get(showContributeProtocolTip, ""));
    }

    private boolean isNoFirst;
    private String showContributeProtocolTip = "showContributeProtocolTip";
    private String admissionProtocolTitle;
    private String admissionProtocolContent;

    /**
     * Requests the contribute_xieyi text only when the protocol is enabled and not yet seen. A
     * reply that ValidateHelper rejects shows nothing.
     */
    private void getProtocolContent() {
        if (showReportingProtocol && !isNoFirst) {
            String url = ConfigureUtils.getUrl(api_data, "contribute_xieyi");
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isValidData(mContext, response)) {
                        showContributeProtocolTip(response);
                    }
                }
            }, null);
        }
    }

    /**
     * Passes the parsed protocol body, the configured title, the contribute_protocol_all URL, the
     * preference service and its key to DialogUtil. The confirm listener does nothing, while the
     * cancel listener closes this activity.
     */
    private void showContributeProtocolTip(String data) {
        admissionProtocolContent = ContributeJsonUtil.getProtocolContent(data);
        String url = ConfigureUtils.getUrl(api_data, "contribute_protocol_all");
        DialogUtil.showAdmissionProtocolTipDialog(mContext, false, showContributeProtocolTip, true, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
            }
        }, new DialogUtil.OnDialogCancleListener() {
            @Override
            public void cancel() {
                finish();
            }
        }, admissionProtocolTitle, admissionProtocolContent, mSharedPreferenceService, url, sign);

    }

    /**
     * baseview initially
     */
    private void initViews() {

        // Space left for the text box: the stored screen height minus a 200 allowance, the action
        // bar height and the status bar height, each passed through Util.dip2px.
        // setRealContentHeight subtracts thumbnail rows from this value.
        real_height = Variable.HEIGHT - Util.dip2px(200) - Util.dip2px(actionBar.getHeight()) - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity) mContext));
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        picWidth = (Variable.WIDTH - Util.dip2px(40)) / 4;
        uploadUtil = new UploadActionUtil(this);
        // Button colour comes from button_backgroundcolor, falling back to the app's colorScheme
        // and then to white.
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));

        contribute_detail_location_layout.setVisibility(showDeviceAddr ? View.VISIBLE : View.GONE);
        contribute_detail_location_layout.setBackgroundDrawable(
                ContributeJsonUtil.getGradientDrawable(Color.parseColor("#f2f2f2"), Util.toDip(15)));

        // The commit button gets a selector of two rounded shapes: a grey one and one in btnColor.
        contribute_send_commit_but.setBackgroundDrawable(
                ThemeUtil.getButtonSelector(ThemeUtil.getDrawableOfSolide(Color.parseColor("#f2f2f2"), Util.toDip(5)),
                        ThemeUtil.getDrawableOfSolide(btnColor, Util.toDip(5))));

        isNeedPhoneNum = ConfigureUtils.getMultiValue(module_data, "attrs/isNeedPhoneNum", "");
        // showAudioButton defaults to "1". When it is off, this code leaves the record row at
        // whatever visibility the layout gives it.
        showAudioButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAudioButton", "1"));
        if (showAudioButton) {
            contribute_edit_record_ll.setVisibility(View.VISIBLE);
        }
        // Makes sure the storage directory exists before captures or recordings are written into
        // it.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A transparent selector hides the grid's press highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewAdapter = new GridViewAdapter();
        noScrollgridview.setAdapter(gridViewAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After 300 ms the grid and the file count are refreshed from Bimp.drr, a static list that
        // can change while this screen is in the background. This keeps the thumbnails and the
        // text box height in step with it on return.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                gridViewAdapter.notifyDataSetChanged();
                checkImageListCount();
            }
        }, 300);
    }


    /**
     * Resets countnum before recounting; CheckCurrentCount also starts from 0, so both entry
     * points give the same value.
     */
    private void checkImageListCount() {
        countnum = 0;
        CheckCurrentCount();
    }

    /**
     * countnum is recounted from 0 on every call: the photo count plus the video/audio count.
     */
    private void CheckCurrentCount() {
        countnum = 0;
        if (Bimp.drr != null && Bimp.drr.size() > 0) {
            countnum = Bimp.drr.size();
        }
        if (videoList != null && videoList.size() > 0) {
            countnum += videoList.size();
        }
        // Every recount also resizes the text box to leave room for the thumbnail rows.
        setRealContentHeight();
    }

    /**
     * Lowers the text box's minimum height by one thumbnail row per four items. With a cell side
     * of 200: 3 items take one row and give real_height − 200. 6 items take two rows and give
     * real_height − 400 − dip2px(5). 9 or more take three rows and give real_height − 600 −
     * dip2px(10).
     */
    private void setRealContentHeight() {

        // This local cell width uses a 54 allowance and shadows the field picWidth, which uses 40.
        int picWidth = (Variable.WIDTH - Util.dip2px(54)) / 4;

        if (countnum > 0) {
            if (countnum > 8) {
                real_content_height = real_height - picWidth * 3 - Util.dip2px(10);
            } else if (countnum > 4) {
                real_content_height = real_height - picWidth * 2 - Util.dip2px(5);
            } else {
                real_content_height = real_height - picWidth;
            }
        } else {
            real_content_height = real_height;
        }
        contribute_edit_content.setMinHeight(real_content_height);
        // The scroll is posted to run after this call returns. With items it scrolls to the bottom
        // so the grid is visible; with none it returns to the top.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                if (countnum > 0) {
                    post_edit_layout.fullScroll(View.FOCUS_DOWN);
                } else {
                    post_edit_layout.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    /**
     * 选择PopWindows初始化
     * 选择展开弹出部分Popwindows初始化
     */
    private void initPopWindows() {

        // Called only from getTagFromNet once tagList has at least one entry, which the
        // tagList.get(0) below relies on.
        operateView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_edit_pop_layout, null);

        /**
         * 初始化显示控件
         */
        LinearLayout root_layout = (LinearLayout) operateView.findViewById(R.id.contribute_pop_root_layout);
        RecyclerView choose_plate_grid = (RecyclerView) operateView.findViewById(R.id.choose_plate_grid);

        /*定义adapter*/
        selectAdapter = new SelectAdapter(mContext);
        // Four tags per row; SelectAdapter sizes each item to a quarter of the screen width minus
        // 50 to match.
        GridLayoutManager layoutManager=new GridLayoutManager(mContext,4);
        choose_plate_grid.setLayoutManager(layoutManager);
        choose_plate_grid.setAdapter(selectAdapter);
        choose_plate_grid.addItemDecoration(new Contribute1temDecoration(10));

        // Clearing before appending keeps the adapter's items equal to tagList even if this method
        // runs again.
        selectAdapter.clearData();
        selectAdapter.appendData(tagList);
        /**
         * 初始化popwindows
         */
        /*初始化透明度*/
        root_layout.setAlpha(((float) 0.5) * 255);
        moreOperatePop = new ContributePopupWindow(operateView, Variable.WIDTH, Variable.HEIGHT, true);
        /*使其聚焦*/
        moreOperatePop.setContentView(operateView);
        moreOperatePop.setOutsideTouchable(true);
        moreOperatePop.setFocusable(true);
        // A touch that reaches the popup's content view itself dismisses the popup and turns the
        // arrow down. Returning false leaves the touch unconsumed.
        operateView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moreOperatePop != null && moreOperatePop.isShowing()) {
                    moreOperatePop.dismiss();
                }
                isSelect = false;
                ThemeUtil.setImageResource(mContext,send_arrow, R.drawable.contribute2_send_arrow_down);
                return false;
            }
        });

        /*按传入的id选中对应标签*/
        if (!Util.isEmpty(sort_Id)) {
            for (int index = 0; index < tagList.size(); index++) {
                ContributeTagBean bean = tagList.get(index);
                if (bean != null && TextUtils.equals(sort_Id, bean.getDataId())) {
                    tagBean = bean;
                    sortId = bean.getDataId();
                    is_file = bean.getIs_file();
                    wordNum = ConvertUtils.toInt(bean.getWord_num());
                    updateViewByTag(tagBean);
                    if (selectAdapter == null) return;
                    selectAdapter.setSelectedItem(index);
                    city_cur_position = index;
                    return;
                }
            }
            return;
        }
        // Without a launch id the first tag becomes the default selection.
        if (tagList.get(0) != null) {
            tagBean = tagList.get(0);
            sortId = tagList.get(0).getDataId();
            is_file = tagList.get(0).getIs_file();
            wordNum = ConvertUtils.toInt(tagList.get(0).getWord_num());
            updateViewByTag(tagBean);
            if (selectAdapter == null) return;
            selectAdapter.setSelectedItem(0);
            city_cur_position = 0;
        }
    }

    /**
     * Shows the tag name in the header and its clew_title, or contribute_publish_title, as the
     * page title. The tag's brief becomes the hint, falling back to the module-name hint. A null
     * tag changes nothing.
     */
    private void updateViewByTag(ContributeTagBean tagBean) {
        /**更新标题*/
        if (tagBean != null) {
            contribute_send_title.setText(tagBean.getName());
            contribute_title.setText(TextUtils.isEmpty(tagBean.getClew_title()) ? getString(R.string.contribute_publish_title) : tagBean.getClew_title());
            if (!TextUtils.isEmpty(tagBean.getBrief())) {
                contribute_edit_content.setHint(tagBean.getBrief());
            } else {
                contribute_edit_content.setHint(String.format(getResources().getString(R.string.contribute_edit_hint), module_data.get("name")));
            }

        }
    }

/*
	 * listener
	 */

    private void setListener() {

        /**
         * 开启相机按钮事件
         */
        contribute_edit_camera_img.setOnClickListener(new View.OnClickListener() {
            // Blocked while uploading and once Bimp.drr holds 9 photos. Otherwise camera
            // permission is requested, and UploadActionUtil supplies the intent and request code;
            // the result comes back through onActivityResult.
            public void onClick(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                } else if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                    showToast(getResources().getString(R.string.contribute_upload_tip), 0);
                } else {
                    requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            uploadUtil.onUploadImageAction(new UploadActionUtil.OnUploadActionListener() {

                                @Override
                                public void onUploadAction(String imgUrl, Intent intent, int requestCode, Boolean updateUI) {

                                    startActivityForResult(intent, requestCode);

                                }
                            }, false);
                        }

                        @Override
                        public void permissionsDenied() {

                        }
                    });
                }
            }
        });

        /**
         * 定位信息获取事件
         */
        contribute_detail_location_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same toggle as at start-up: with a location attached, this offers to delete
                // it; otherwise it fetches a new one.
                onGetLocation();
            }
        });

        /**
         * 视频获取事件
         */
        contribute_edit_video_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only one media item is allowed, so a video can be added only while neither
                // videoUrl nor audioUrl is set.
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                } else if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    // Both camera and audio permission must be granted before loadVideo offers its
                    // capture choices.
                    requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            loadVideo();
                        }

                        @Override
                        public void permissionsDenied() {

                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.comment_reply_tip), 0);
                }
            }
        });

        /**
         * 录音按钮事件
         */
        contribute_edit_record_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                } else if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    requestPermission(1, PermissionUtil.getAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            AudioRecordView recordView = new AudioRecordView(mContext);
                            // Each recording goes to a new .amr file in the storage directory,
                            // named by the current time in milliseconds, for example
                            // <dir>/<millis>.amr.
                            dir = new File(StorageUtils.getPath(mContext));
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            if (dir != null) {
                                recordView.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".amr");
                            }
                            final Dialog dialog = MMAlert.showAudioAlert(mActivity, recordView, true, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // A finished recording stores its path, adds the audio placeholder as
                            // the media item, sets type 1, and refreshes the count and grid.
                            // goFinish only closes the recording dialog.
                            recordView.setOnFinishedRecordListener(new AudioRecordView.OnFinishedRecordListener() {
                                public void onFinishedRecord(String audioPath) {
                                    audioUrl = audioPath;
                                    Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_2x);
                                    currentVideoType = 1;
                                    videoList.add(bm);
                                    CheckCurrentCount();
                                    gridViewAdapter.update();
                                }

                                @Override
                                public void goFinish() {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void permissionsDenied() {
                            // A denied audio permission shows the permission_camera_audio text.
                            showToast(ResourceUtils.getString(R.string.permission_camera_audio));
                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.comment_reply_tip), 0);
                }
            }
        });

        /**
         * 发布按钮事件
         */
        contribute_send_commit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitAction();
            }
        });
        /*落点栏目（选择落点）*/
        contribute_send_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tag popup. isSelect becomes true even when tagList is empty and
                // nothing opens, so the next click takes the closing branch. Opening also hides
                // the keyboard and shows the popup under viewline1.
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                } else {

                    if (isSelect) {/*已展开，收起*/
                        isSelect = false;
                        if (moreOperatePop != null && moreOperatePop.isShowing()) {
                            moreOperatePop.dismiss();
                        }
                        ThemeUtil.setImageResource(mContext,send_arrow, R.drawable.contribute2_send_arrow_down);

                    } else {/*未展开，展开*/
                        isSelect = true;

                        if (tagList != null && tagList.size() > 0) {
                            moreOperatePop.showAsDropDown(viewline1);
                            Util.hideSoftInput(contribute_edit_content);
                            ThemeUtil.setImageResource(mContext, send_arrow, R.drawable.contribute2_send_arrow_up);
                        }
                    }
                }

            }
        });
        contribute_edit_content.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Whitespace-only text counts as empty: "   " keeps the idle icon, while any other
            // text shows the pressed icon.
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 || s.toString().trim().equals("")) {
                    if (submitView != null) {
                        ThemeUtil.setImageResource(mContext,submitView, R.drawable.contribute2_icon_sure);
                    }
                } else {
                    if (submitView != null) {
                        ThemeUtil.setImageResource(mContext,submitView, R.drawable.contribute2_icon_sure_pressed);
                    }
                }
            }
        });
    }

    /**
     * 获取位置信息
     * <p/>
     * 获取当前位置信息
     */
    private void onGetLocation() {

        // With a location attached, a confirm dialog clears latitude, longitude and the address
        // text instead of fetching again.
        if (location_is_add) {

            MMAlert.showAlert(mContext, null, getResources().getString(R.string.delete_location),
                    getResources().getString(R.string.app_tip), null, null, new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String content) {
                            latitude = "";
                            longitude = "";
                            contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                            location_is_add = false;
                        }

                        @Override
                        public void onClickPreListener(EditText et) {

                        }

                        @Override
                        public void onCancelListener(EditText et) {

                        }
                    }, true);
        } else if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 0);
        } else {
            // The lookup runs on the application context. The loading bar is hidden on both
            // outcomes, and a failure restores the default address prompt.
            LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                @Override
                public void onReceiveLocationFail() {
                    contribute_send_location_loading_progress.setVisibility(View.GONE);
                    contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation location) {
                    contribute_send_location_loading_progress.setVisibility(View.GONE);
                    // Coordinates come from the shared Variable.LAT and Variable.LNG, not from the
                    // location argument. When either is empty, both are set to "0.0".
                    // location_is_add becomes true only if Variable.LOCATION_ADDRESS is also
                    // non-empty, so coordinates can be posted without an addr field.
                    if (!TextUtils.isEmpty(Variable.LAT) && !TextUtils.isEmpty(Variable.LNG)) {
                        latitude = Variable.LAT;
                        longitude = Variable.LNG;
                        if (!TextUtils.isEmpty(Variable.LOCATION_ADDRESS)) {
                            contribute_detail_location.setText(Variable.LOCATION_ADDRESS);
                            location_is_add = true;
                        }
                    } else {
                        latitude = "0.0";
                        longitude = "0.0";
                    }
                }
            });
        }
    }

    /**
     * Checks run in order: not uploading, a tag chosen, enough files for the tag's is_file, enough
     * characters for its word_num. With is_file "2" and one photo, submission stops at the file
     * toast. With word_num 10 and 6 characters, it stops at the word toast. Empty text skips the
     * word check.
     */
    private void onSubmitAction() {
        if (isUploading) {
            showToast(getResources().getString(R.string.comment_reply_uploading), 0);
        } else if (TextUtils.isEmpty(sortId)) {
            showToast(getResources().getString(R.string.contribute_choose_theme), 0);
        } else {

            if (!TextUtils.isEmpty(is_file)) {
                // countnum is the combined photo and media count from CheckCurrentCount, so a
                // video counts toward is_file.
                int is_file_num = Integer.parseInt(is_file);
                if (countnum < is_file_num) {
                    showToast(getResources().getString(R.string.contribute_choose_file), 0);
                    return;
                }
            }
            String postContent = contribute_edit_content.getText().toString();
            if (wordNum > 0 && !TextUtils.isEmpty(postContent)) {
                if (postContent.length() < wordNum) {
                    showToast("该栏目所发布的最少字数为" + wordNum, 0);
                    return;
                }
            }
            // Any isNeedPhoneNum other than "1" shows the phone dialog, which starts hasVerifyCode
            // only on a valid number. "1" goes straight to hasVerifyCode.
            if (!TextUtils.equals(isNeedPhoneNum, "1")) {
                showDialog();
            } else {
                Util.hideSoftInput(contribute_edit_content);
                // The flag is set before the captcha request, so further taps on submit or the
                // attachment buttons are refused while it runs.
                isUploading = true;

                hasVerifyCode();
            }
        }
    }

    /**
     * check video and tip
     */
    private boolean tip() {
        // Returns true after a toast when the video file's size exceeds the selected tag's
        // limit_size. With no video, no tag or no limit it returns false. For example, limit_size
        // "50" with a file size of 62.3 returns true, and both callers then clear videoUrl.
        if (!Util.isEmpty(videoUrl) && tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.getLimit_size())) {
                final double limitsize = ConvertUtils.toDouble(tagBean.getLimit_size());
                final double curFileSize = ContributeJsonUtil.getFileOrFilesSize(videoUrl);
                Log.i("sizecheck", "当前大小" + curFileSize + "限制的大小" + limitsize);
                if (curFileSize > limitsize) {
                    if (!TextUtils.isEmpty(tagBean.getLimit_size_clew())) {
                        // Shows the tag's own limit_size_clew text when present, otherwise a fixed
                        // default text.
                        CustomToast.showToast(mContext, tagBean.getLimit_size_clew());
                    } else {
                        CustomToast.showToast(mContext, "视频过大");
                    }
                    return true;
                }
            }
        }
        return false;
    }


    protected void showDialog() {

        // Pre-fills the field with Variable.SETTING_USER_MOBILE, or else with the number stored
        // under the user-id key.
        MMAlert.showInputDialog(mContext, ImageUtils.getBitMapFromResource(mContext, R.drawable.dialog_mobile_2x), getResources().getString(R.string.input_mobile),
                0, new MMAlert.OnDialogClick() {
                    @Override
                    public void onClickPreListener(EditText et) {
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
                            et.setText(Variable.SETTING_USER_MOBILE);
                            et.setSelection(Variable.SETTING_USER_MOBILE.length());
                        } else if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                            // The preference key is the user id itself, so each user gets back the
                            // number they confirmed last.
                            String tel = mSharedPreferenceService.get(Variable.SETTING_USER_ID, "");
                            if (!TextUtils.isEmpty(tel)) {
                                et.setText(tel);
                                et.setSelection(tel.length());
                            }
                        }
                    }

                    @Override
                    public void onOkListener(String content) {
                        // tel is stored even when invalid, but only a number that passes
                        // isMobileNO is saved, starts hasVerifyCode and sets isUploading.
                        tel = content;
                        if (isMobileNO(content)) {
                            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                                mSharedPreferenceService.put(Variable.SETTING_USER_ID, content);
                            }
                            Util.hideSoftInput(contribute_edit_content);
                            hasVerifyCode();
                            isUploading = true;
                        } else {
                            showToast(getResources().getString(R.string.input_right_mobile), 0);
                        }

                    }

                    @Override
                    public void onCancelListener(EditText et) {
                        Util.hideSoftInput(et);

                    }
                });
    }

    /**
     * Null or empty input fails before CheckUtil.checkPHONE is consulted.
     */
    protected boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return CheckUtil.checkPHONE(mobiles);
    }


    /**
     * Builds one multipart form in a HashMap: attachments go in as File values and the other
     * fields as strings. The map is posted to the contribute URL with success, error and progress
     * listeners that only send handler messages.
     */
    private void upLoadData() {
        currentCount = 0;
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(videoUrl)) {
            // Video and audio share the videofile key, so if both were set, the audio, put later,
            // would replace the video in the map.
            map.put("videofile", new File(videoUrl));
        }
        int size = Bimp.drr.size();
        for (int i = 0; i < size; i++) {
            String photoPath = Bimp.drr.get(i);
            if (!TextUtils.isEmpty(photoPath)) {
                // Photos are keyed by list index, e.g. photos[0], photos[1]. An empty path skips
                // its index, so keys can have gaps.
                map.put("photos[" + i + "]", new File(photoPath));
            }
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            map.put("videofile", new File(audioUrl));
        }
        // 接口地址
        String url = ConfigureUtils.getUrl(api_data, "contribute");

        // The content is trimmed here; the word-count check in onSubmitAction measured the text
        // before trimming.
        String content = contribute_edit_content.getText().toString().trim();

        map.put("content", content);
        // A missing tag id is sent as "0" and a missing phone number as an empty string.
        map.put("sort_id", TextUtils.isEmpty(sortId) ? "0" : sortId);
        map.put("tel", TextUtils.isEmpty(tel) ? "" : tel);
        map.put("baidu_latitude", latitude);
        map.put("baidu_longitude", longitude);
        map.put("session_id", session_id);
        map.put("verify_code", verifyCode);
        // addr is sent only when the lookup produced an address.
        if (location_is_add) {
            map.put("addr", Variable.LOCATION_ADDRESS);
        }

        mDataRequestUtil.postWithProgress(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String serverResponse) {
                try {
                    // Three reply shapes are handled. One is a JSON array, detected by "[{", whose
                    // first object has id, msg and copywriting_credit. Another is an object with
                    // ErrorCode and ErrorText, and the third is an object with msg. Anything else,
                    // including unparsable JSON, becomes message 3 with the upload_fail text.
                    if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("[{")) {
                        JSONArray array = new JSONArray(serverResponse);
                        JSONObject obj = array.getJSONObject(0);
                        String id = JsonUtil.parseJsonBykey(obj, "id");
                        String ms = JsonUtil.parseJsonBykey(obj, "msg");
                        String score = JsonUtil.parseJsonBykey(obj, "copywriting_credit");
                        // Success means msg equals the fixed success text or id is non-empty; the
                        // credit travels in obj so the handler can show it.
                        if (ms.equals("提交成功")) {
                            Message msg1 = new Message();
                            msg1.obj = score;
                            msg1.what = 0;
                            handler.sendMessage(msg1);
                        } else if (!TextUtils.isEmpty(id)) {
                            Message msg1 = new Message();
                            msg1.obj = score;
                            msg1.what = 0;
                            handler.sendMessage(msg1);
                        } else {
                            Message msg = new Message();
                            msg.obj = getString(R.string.upload_fail);
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } else if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("ErrorCode") && serverResponse.contains("ErrorText")) {
                        JSONObject obj = new JSONObject(serverResponse);
                        String ErrorText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                        String ErrorCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                        Message msg = new Message();
                        // ErrorText is preferred, then ErrorCode. Values that are empty, the word
                        // null, or two quote characters are skipped. For
                        // {"ErrorCode":"x","ErrorText":"null"} the toast shows x; if both are
                        // skipped, it shows upload_fail.
                        if (!TextUtils.isEmpty(ErrorText) && !ErrorText.equalsIgnoreCase("null") && !ErrorText.equals("\"\"")) {
                            msg.obj = ErrorText;
                        } else if (!TextUtils.isEmpty(ErrorCode) && !ErrorCode.equalsIgnoreCase("null") && !ErrorCode.equals("\"\"")) {
                            msg.obj = ErrorCode;
                        } else {
                            msg.obj = getString(R.string.upload_fail);
                        }
                        msg.what = 3;
                        handler.sendMessage(msg);

                    } else if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("msg")) {
                        JSONObject obj = new JSONObject(serverResponse);
                        String ms = JsonUtil.parseJsonBykey(obj, "msg");
                        if (ms.equals("提交成功")) {
                            // This shape carries no credit, so obj stays null and the handler
                            // shows no score animation.
                            handler.sendEmptyMessage(0);
                        } else {
                            Message msg = new Message();
                            msg.obj = getString(R.string.upload_fail);
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = getString(R.string.upload_fail);
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = getString(R.string.upload_fail);
                    msg.what = 3;
                    handler.sendMessage(msg);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request is reported like a rejected reply: message 3 with upload_fail.
                Message msg = new Message();
                msg.obj = getString(R.string.upload_fail);
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }, new HGLNet.ProgressResponseListener() {

            @Override
            public void progressResponse(int progress) {
                // Each progress callback becomes a message 2 with the value in arg1.
                Message msg1 = new Message();
                msg1.what = 2;
                msg1.arg1 = progress;
                handler.sendMessage(msg1);
            }
        }, map);
    }

    /**
     * Shows the credit animation unless mark1 is empty, "false" or "0"; mark2 is not read.
     */
    protected void upLoadSuccessCallBack(String mark1, String mark2) {
        if (!Util.isEmpty(mark1) && !TextUtils.equals("false", mark1) && !TextUtils.equals("0", mark1)) {
            ShareCallBack.showScoreAnimofCenterText(mContext, mark1, "", 0, true);
        }
    }

    /**
     * 请求投稿分类标签，成功后初始化选择弹窗
     */
    private void getTagFromNet() {
        // Fetches the tag list. A non-empty reply is first passed with its URL to Util.save and
        // then parsed, and only a non-empty list builds the popup. A parse error is only logged,
        // leaving the popup unbuilt and no tag selected.
        String url = ConfigureUtils.getUrl(api_data, "contribute_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String t) {
                        // 读取数据
                        if (!TextUtils.isEmpty(t)) {
                            Util.save(fdb, DBAppBean.class, t, url);
                            try {
                                tagList = ContributeJsonUtil.getSubmitTag(t);
                                if (tagList != null && tagList.size() > 0) {
                                    initPopWindows();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {

                        // The failure toast tells a server error apart from having no connection.
                        if (Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        } else {
                            showToast(R.string.no_connection, 100);
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        // Clears the static photo and camera containers when the screen is destroyed as well as on
        // back.
        clearCurrentPics();
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the shared containers, hides the keyboard and leaves through
        // goBackFI_SR, consuming the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearCurrentPics();
            goBackFI_SR();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清除容器，收起键盘
     */
    public void clearCurrentPics() {
        // Bimp and CameraConfig are reached statically, so clearing them here affects every screen
        // that reads them.
        Bimp.clearContainer();
        CameraConfig.cleanContainer();
        Util.hideSoftInput(contribute_edit_content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go to UploadActionUtil, which calls back with a saved video,
        // recording or image.
        if (Activity.RESULT_OK == resultCode) {
            uploadUtil.onUploadResult(requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {
                @Override
                public void onSaveVideoResult(String filepath, Bitmap bitmap, Boolean isCamera) {
                    videoUrl = filepath;
                    // An oversized video is dropped. An accepted one adds its thumbnail if
                    // present, sets type 0 and shows the record icon.
                    if (tip()) {
                        videoUrl = "";
                    } else {
                        if (bitmap != null) videoList.add(bitmap);
                        currentVideoType = 0;
                        gridViewAdapter.update();
                        contribute_edit_record_img.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSaveRecordResult(String filepath, Bitmap bitmap) {
                    // This path sets audioUrl and adds the placeholder without refreshing the grid
                    // or count. onResume, which runs after this result, does that refresh after
                    // its delay.
                    audioUrl = filepath;
                    contribute_edit_record_img.setVisibility(View.VISIBLE);
                    Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_2x);
                    currentVideoType = 1;
                    videoList.add(bm);

                }

                @Override
                public void onSaveImageResult(String filepath, Bitmap bitmap, Boolean isFromSelect) {
                    // Only images not marked as selected are added to Bimp.drr by this callback.
                    if (!isFromSelect) {
                        Bimp.drr.add(filepath);
                        gridViewAdapter.update();
                    }
                }
            });
        }
    }

    private int screenHeight = 0;
    private int keyHeight = 0;

    /**
     * 帖子list adapter
     */
    private class GridViewAdapter extends BaseAdapter {
        /**
         * Posts notifyDataSetChanged to the handler, so callers refresh the grid on that thread
         * instead of directly.
         */
        public void update() {
            Util.getHandler(mContext).post(new Runnable() {

                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // Photos come first, then media: with 3 photos and a video the count is 4, and
            // position 3 is the video cell.
            return Bimp.drr.size() + videoList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_edit_pic_grid_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.contribute_edit_pic);
                holder.imgDel = (ImageView) convertView.findViewById(R.id.contribute_pic_del);
                holder.video_image_play = (ImageView) convertView.findViewById(R.id.contribute_list_vimg_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every thumbnail is forced to a picWidth square whenever layout params exist.
            if (holder.image.getLayoutParams() != null) {
                holder.image.getLayoutParams().width = picWidth;
                holder.image.getLayoutParams().height = picWidth;
            }
            // The position equal to the photo count is the media cell, drawn from
            // videoList.get(0). The play icon shows only when that media is a video.
            if (position == Bimp.drr.size()) {
                if (currentVideoType == 0) {
                    holder.video_image_play.setVisibility(View.VISIBLE);
                } else if (currentVideoType == 1) {
                    holder.video_image_play.setVisibility(View.GONE);
                }
                holder.image.setImageBitmap((videoList.get(0)));
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.video_image_play.setVisibility(View.GONE);
                // Photo cells load the file at the same index of Bimp.drr.
                ImageLoaderUtil.loadingImg(mContext, new File(Bimp.drr.get(position)), holder.image, ImageLoaderUtil.loading_50);
            }

            /*
			 * 删除视频或图片
			 */
            holder.imgDel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isUploading) {
                        showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    } else {
                        // Positions at or past the photo count remove from videoList at position
                        // minus that count and reset all media state, so a new video or recording
                        // may be added. Lower positions remove that photo path.
                        if (videoList != null && position >= Bimp.drr.size()) {
                            videoList.remove(position - Bimp.drr.size());
                            currentVideoType = -1;
                            audioUrl = "";
                            videoUrl = "";
                            gridViewAdapter.update();
                            CameraConfig.cleanContainer();
                        } else {
                            Bimp.drr.remove(position);
                            notifyDataSetChanged();
                        }
                        // The counts are recomputed after either removal so the text box height
                        // follows.
                        CheckCurrentCount();
                    }
                }
            });

            return convertView;
        }

        public class ViewHolder {
            private ImageView image, imgDel, video_image_play;
        }
    }


    /**
     * UploadActionUtil either supplies an intent to start for a result, or calls videoUpload.
     * videoUpload opens the camera screen through Go2Util with this screen's sign, the label
     * ModContributeStyle1Edit and the fixed arguments shown.
     */
    public void loadVideo() {
        uploadUtil.onUploadVideoAction(new UploadActionUtil.OnUploadActionListener() {

            @Override
            public void onUploadAction(String imgUrl, Intent intent, int requestCode, Boolean updateUI) {
                startActivityForResult(intent, requestCode);
            }
        }, new UploadActionUtil.VideoUploadListener() {

            @Override
            public void videoUpload() {
                Go2Util.goCamera(mContext, sign, 0, 180, 0, false, true, false, 1, false, "ModContributeStyle1Edit", true, true, true);
            }
        });
    }

    /**
     * 文本适应控件(展开的PopWindows中的标签)
     *
     * @param textView     展开后每一个item的控件
     * @param text         文本内容
     * @param textWidth    控件宽度
     * @param defaultSize  文本大小
     */
    private void refitText(TextView textView, String text, int textWidth, float defaultSize) {
        // Does nothing when the width or default size is not positive.
        if (textWidth > 0 && defaultSize > 0) {
            Paint myPaint = new Paint();
            myPaint.set(textView.getPaint());
            float[] widths = new float[text.length()];
            Rect rect = new Rect();
            int availableWidth = textWidth;
            /*测试文本宽度*/
            myPaint.getTextBounds(text, 0, text.length(), rect);
            float cTextSize = defaultSize;
            int textWidths = rect.width();
            // Shrinks the size by one per step until the text fits. Example: defaultSize 30 and a
            // cell 200 wide, with text measuring 240, tries 29, 28 and so on until the measured
            // width is at most 200. The first comparison uses the bounds at the view's current
            // paint size.
            while (textWidths > availableWidth) {
                cTextSize--;
                myPaint.setTextSize(cTextSize);
                textWidths = (int) myPaint.measureText(text);
            }
            // The size is applied in pixels, the same unit Paint measured in.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cTextSize);

        }
    }

    /**
     * 获取验证码配置，需要时弹出验证码输入框，否则直接上传
     */
    private void hasVerifyCode() {
        // Asks the server whether a captcha is needed. If config[0].is_verifycode is "1", the
        // first code entry's img and session_id are stored and the captcha dialog opens. Any other
        // value, a JSON error or a failed request uploads at once.
        String url = ConfigureUtils.getUrl(api_data, "contribute_verifycode");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    JSONObject json = new JSONObject(t);
                    JSONArray configArr = json.optJSONArray("config");
                    String is_verifycode = "";
                    if (configArr != null && configArr.length() > 0) {
                        is_verifycode = configArr.optJSONObject(0).optString("is_verifycode");
                    }
                    if ("1".equals(is_verifycode)) {
                        JSONArray codeArr = json.optJSONArray("code");
                        if (codeArr != null && codeArr.length() > 0) {
                            // verifyCode holds the base64 image at this point; showVerifyDialog
                            // decodes it, and its confirm button later overwrites it with the
                            // typed answer.
                            verifyCode = codeArr.optJSONObject(0).optString("img");
                            session_id = codeArr.optJSONObject(0).optString("session_id");
                        }
                        showVerifyDialog();
                    }else{
                        //不需要验证码
                        upLoadData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    upLoadData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                //请求失败，直接上传
                upLoadData();
            }
        }, null);
    }

    private void showVerifyDialog() {

        // Inflates the captcha layout and shows the decoded image; the buttons are bound once
        // HGDialog hands over the dialog.
        View contribute2_verify_dialog = LayoutInflater.from(mContext).inflate(R.layout.contribute2_verify_dialog, null);
        contribute2_verify_et = (EditText) contribute2_verify_dialog.findViewById(R.id.contribute2_verify_et);
        contribute2_verify_iv = (ImageView) contribute2_verify_dialog.findViewById(R.id.contribute2_verify_iv);
        contribute2_verify_iv.setImageBitmap(StringToBitmap(verifyCode));
        //提交按钮
        HGDialog.showCustomDialog(mContext, contribute2_verify_dialog, new OnCustomDialogBindListener() {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                rootView.findViewById(R.id.contribute2_verify_confirm_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty answer only shows a toast and leaves the dialog open. A
                        // non-empty one starts upLoadData, which posts it as verify_code with
                        // session_id.
                        verifyCode = contribute2_verify_et.getText().toString();
                        if (verifyCode == null || verifyCode.length() <= 0) {
                            showToast(ResourceUtils.getString(R.string.verify_empty));
                        } else {
                            upLoadData();
                        }
                    }
                });
                //取消按钮
                rootView.findViewById(R.id.contribute2_verify_cancle_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling clears isUploading, so the form can be submitted again.
                        isUploading = false;
                        dialog.doDismiss();
                    }
                });
            }
        });
    }

    /**
     * base64转换为bitmap
     */
    private Bitmap StringToBitmap(String base64DataStr) {
        Bitmap bitmap = null;
        if (base64DataStr != null && base64DataStr.length() > 0) {
            // Everything up to the first comma is dropped, so data:image/png;base64,AAAA decodes
            // only AAAA. With no comma, indexOf gives -1 and the whole string is decoded. Null or
            // empty input returns null.
            byte[] data = Base64.decode(base64DataStr.substring(base64DataStr.indexOf(",") + 1, base64DataStr.length()), Base64.DEFAULT);
            bitmap = ConvertUtils.bytes2Bitmap(data);
        }
        return bitmap;
    }

    /**
     * 展开数据栏Adapter（选择后的数据）
     */
    private class SelectAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

        /**
         * -1 until setSelectedItem is called; each call redraws all items so the old highlight is
         * removed.
         */
        private int selectedItem = -1;
        private int defaultColor = Color.parseColor("#d3d3d3");
        /**
         * The highlight colour comes from button_backgroundcolor, falling back to a fixed hex
         * value.
         */
        private int selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");

        public SelectAdapter(Context context) {
            super(context);
        }

        public void setSelectedItem(int pos) {
            selectedItem = pos;
            notifyDataSetChanged();
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View view= LayoutInflater.from(mContext).inflate(R.layout.contribute2_edit_pop_item,null);
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
            super.onBindViewHolder(holder, position, isItem);
            // items belongs to the base adapter and holds the ContributeTagBean entries appended
            // from tagList.
            final ContributeTagBean bean = (ContributeTagBean) items.get(position);
            TextView selectTv=(TextView) holder.retrieveView(R.id.contribute_edit_pop_item_name);
            if (selectTv.getLayoutParams() != null){
                // Width matches the four-column grid: screen width minus 50, divided by 4. For
                // example, a 1080 width with a 150 allowance gives 232.
                selectTv.getLayoutParams().width = (Variable.WIDTH - Util.dip2px(50)) / 4;
            }
            selectTv.setText(bean.getName());
            // refitText lowers the text size from 30 until the name fits that width.
            refitText(selectTv,bean.getName(),(Variable.WIDTH - Util.dip2px(50)) / 4,30);
            selectTv.setText(bean.getName());
            // The selected tag gets the highlight colour for text and border; the others get grey
            // text and a default border.
            if (position == selectedItem) {
                selectTv.setTextColor(selectColor);
                ThemeUtil.setStrokeBg(selectTv, selectColor, Util.toDip(3));
            } else {
                selectTv.setTextColor( Color.parseColor("#999999"));
                ThemeUtil.setStrokeBg(selectTv, defaultColor, Util.toDip(3));
            }
            holder. itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Picking a tag highlights it, closes the popup, and copies its id, is_file
                    // and word_num into the fields onSubmitAction checks. It then updates the
                    // titles and hint and turns the arrow down.
                    setSelectedItem(position);
                    city_cur_position=position;
                    if (moreOperatePop != null && moreOperatePop.isShowing()) {
                        moreOperatePop.dismiss();
                    }
                    isSelect=false;


                    tagBean = bean;
                    if (tagBean != null) {
                        sortId = tagBean.getDataId();
                        is_file = tagBean.getIs_file();
                        wordNum = ConvertUtils.toInt(tagBean.getWord_num());
                    }
                    updateViewByTag(tagBean);
                    ThemeUtil.setImageResource(mContext,send_arrow, R.drawable.contribute2_send_arrow_down);
                }
            });
        }

    }



}
