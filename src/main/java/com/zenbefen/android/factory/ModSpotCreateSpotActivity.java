/*
 * Collects the settings for a new live broadcast and submits them as a create request. Module
 * configuration, read once in onCreate, decides which optional sections are shown and which fields
 * are sent. Cover images return through onActivityResult into filepath. Category and stream-source
 * choices made on other screens return as events to onEventMainThread, which fills the shared
 * fields sid, is_device, channel_id and external_path. On submit, createSpot validates with
 * checkParams, builds the parameter map, adds coordinates from a cached value or a fresh location
 * fix, then the overload posts it and closes the screen a second after success.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotPlayBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * @Description: 添加新的直播
 */
public class ModSpotCreateSpotActivity extends BaseSimpleActivity {

    private LinearLayout spot6_start_time_layout;
    private LinearLayout spot6_end_time_layout;
    private LinearLayout spot6_add_cover_layout;
    private LinearLayout spot_create_show_device_layout;
    private LinearLayout spot6_comment_layout;
    private LinearLayout spot_create_reward_view;
    private LinearLayout ll_live_type;//直播分类布局

    private RadioGroup spot6_show_style_rg;
    private RadioButton spot6_show_style1;
    private RadioButton spot6_show_style2;
    private RadioGroup spot6_show_device_rg;
    private RadioButton spot6_device_device_rb;
    private RadioButton spot_device_mobile_rb;
    private RelativeLayout spot6_rl_live_type;
    private RelativeLayout spot_create_pusher_selection;

    private TextView spot6_create_spot;
    private TextView spot6_start_time;
    private TextView spot6_end_time;
    private TextView spot6_show_style1_tv;
    private TextView spot6_show_style2_tv;
    private TextView spot_device_mobile_tv;
    private TextView spot_device_device_tv;
    private TextView spot6_tv_live_type;
    private TextView spot_create_pusher_content;

    private EditText spot6_spot_brief;
    private EditText spot6_title;

    private RoundedImageView spot6_cover;
    private Switch spot6_comment_switch;
    private Switch spot6_reward_switch;
    private Switch spot_audio_switch;
    private LinearLayout spot_create_audio_view;
    private DatePickDialog dialog;//时间
    /**
     * Epoch milliseconds picked in the date dialog. Zero means not yet chosen, which checkParams
     * relies on to reject missing times.
     */
    private long startTime;
    private long endTime;
    private boolean openReward;//打开打赏
    /**
     * Set to 0 for the first style and 1 for the second by the style radio listener.
     */
    private int showStyle = 0;//展示样式
    private int deviceType = 1;//手机设备
    /**
     * Local path of the chosen cover image, set in onActivityResult. checkParams requires it to be
     * non-empty, and createSpot sends it as a File under indexpic.
     */
    private String filepath;
    private Intent intent;
    private Uri uri;
    /**
     * Request codes that let onActivityResult tell a camera capture result from a gallery pick
     * result.
     */
    private static final int IMAGE_CAPTURE_CODE = 0x000b;
    private static final int IMAGE_CODE = 0x0015;
    /**
     * On API 19 and above, gallery URIs are resolved through ImagePathUtil instead of a direct
     * MediaStore DATA query.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Output path for the camera, chosen just before the capture intent is launched and read back
     * when the IMAGE_CAPTURE_CODE result arrives. Being static, it is shared by every instance of
     * this activity.
     */
    private static String imgPath;
    /**
     * Menu id of the close image added in initActionBar and matched in onMenuClick.
     */
    public static final int CLOSE = 0x123;
    /**
     * Feature flags filled by getConfiguration. Each defaults to false when its module attribute
     * is absent, because the default string is "0".
     */
    private boolean isOpenDevice = false;
    private boolean isOpenComment = false;
    private boolean isShowLiveType = false;
    private boolean isShowReward = false;
    /**
     * Runs the delayed finish after a successful create. Its callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Category id delivered by a CREATE_SPOT_TYPE event. It is sent as sid only when
     * isShowLiveType is set.
     */
    private String sid = null;//创建Spot时选择的Spot分类id
    /**
     * The true initializer is always overwritten in getConfiguration, whose default is "0".
     */
    private boolean isHavePusherSelection = true;
    //上麦选择
    private SpotTypeBean spotTypeBean;
    //记录推流类型
    private int is_device = 0;// 0：本地，1：频道或第三方直播地址
    /**
     * Only one of channel_id and external_path is non-empty after a pusher-type event, because
     * each branch clears the other. createSpot prefers channel_id when both are set.
     */
    private String channel_id = "";//频道id
    private String external_path = "";//m3u8
    /**
     * Name of the selected pusher type. It is passed, together with channel_id and external_path,
     * when the pusher-type screen is opened.
     */
    private String spotTypeName = "";

    /**
     * Label overrides for the two style options. initView applies them only when they are
     * non-empty.
     */
    private String createSpotActivityTv;//活动直播
    private String createSpotHostliveTv;//主播直播

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(mContext.getResources().getString(R.string.spot_create_spot));
        // The bar is transparent with a white title, so the layout behind it shows through.
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.hideDivider();
        // The default left menu is hidden. The close image added below takes its place, and
        // onMenuClick finishes the activity for it.
        actionBar.hideLeftMenu();
        actionBar.setTitleColor(Color.WHITE);
        // 关闭按钮
        ImageView close = new ImageView(mContext);
        ThemeUtil.setImageResource(close, R.drawable.spot_create_close);
        // Padding of 15dp on every side enlarges the touch area around the small close drawable.
        close.setPadding(Util.dip2px(15), Util.dip2px(15),
                Util.dip2px(15), Util.dip2px(15));
        actionBar.addMenu(CLOSE, close);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case CLOSE:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these calls matters. getConfiguration must run before initView, which reads
        // the flags it sets. setListener must run after initView, because it dereferences the
        // views found there.
        setContentView(R.layout.activity_mod_spot_create_spot, false);
        getConfiguration();
        initView();
        initTimePick();
        setListener();
        // Registering lets onEventMainThread receive the category and pusher-type results. The
        // matching unregister is in onDestroy.
        EventUtil.getInstance().register(this);
    }

    private void getConfiguration() {
        // Each flag is read from the module attributes with a "0" default and converted with
        // ConvertUtils.toBoolean.
        isOpenDevice = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showOpenDevice", "0"));// 打开设备选择
        isOpenComment = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showOpenComment", "0"));// 评论开关
        isShowLiveType = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLiveType", "0"));// 展示直播分类
        isHavePusherSelection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isHavePusherSelection", "0"));// 上麦身份选择
        isShowReward = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowReward", "0"));// 打赏
        // The two labels fall back to string resources when the attribute is missing.
        createSpotActivityTv = ConfigureUtils.getMultiValue(module_data, "attrs/create_spot_activity_tv", ResourceUtils.getString(R.string.spot_create_spot_show2));// 活动直播
        createSpotHostliveTv = ConfigureUtils.getMultiValue(module_data, "attrs/create_spot_hostlive_tv", ResourceUtils.getString(R.string.spot_create_spot_show1));// 主播直播
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dark status bar style is reapplied on every resume.
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    private void initTimePick() {
        // A single dialog serves both the start and the end pickers. Each layout click installs
        // its own sure-listener before showing it, so the chosen date goes into the field that was
        // clicked.
        dialog = new DatePickDialog(mContext);
        dialog.setYearLimt(5);
        dialog.setTitle(mContext.getResources().getString(R.string.spot_create_spot_time));
        // The dialog picks year, month, day, hour and minute, and setYearLimt limits the year
        // range to 5.
        dialog.setType(DateType.TYPE_YMDHM);
        dialog.setOnChangeLisener(null);
    }

    private void initView() {
        spot_device_mobile_rb = (RadioButton) findViewById(R.id.spot_device_mobile_rb);
        spot6_show_device_rg = (RadioGroup) findViewById(R.id.spot6_show_device_rg);
        spot6_device_device_rb = (RadioButton) findViewById(R.id.spot6_device_device_rb);
        spot_device_mobile_tv = (TextView) findViewById(R.id.spot_device_mobile_tv);
        spot_device_device_tv = (TextView) findViewById(R.id.spot_device_device_tv);
        spot_create_show_device_layout = (LinearLayout) findViewById(R.id.spot_create_show_device_layout);
        spot6_comment_switch = (Switch) findViewById(R.id.spot_comment_switch);
        spot6_comment_layout = (LinearLayout) findViewById(R.id.spot_comment_layout);
        spot6_cover = (RoundedImageView) findViewById(R.id.spot_cover);
        spot6_start_time = (TextView) findViewById(R.id.spot_start_time);
        spot6_end_time = (TextView) findViewById(R.id.spot_end_time);
        spot6_spot_brief = (EditText) findViewById(R.id.spot_spot_brief);
        spot6_show_style_rg = (RadioGroup) findViewById(R.id.spot_show_style_rg);
        spot6_show_style1 = (RadioButton) findViewById(R.id.spot_show_style1);
        spot6_show_style2 = (RadioButton) findViewById(R.id.spot_show_style2);
        spot6_create_spot = (TextView) findViewById(R.id.spot_create_spot);
        spot_create_reward_view = (LinearLayout) findViewById(R.id.spot_create_reward_view);
        spot6_reward_switch = (Switch) findViewById(R.id.spot_reward_switch);
        spot6_title = (EditText) findViewById(R.id.spot_title);
        spot6_start_time_layout = (LinearLayout) findViewById(R.id.spot_start_time_layout);
        spot6_end_time_layout = (LinearLayout) findViewById(R.id.spot_end_time_layout);
        spot6_add_cover_layout = (LinearLayout) findViewById(R.id.spot_add_cover_layout);
        spot6_show_style1_tv = (TextView) findViewById(R.id.spot_show_style1_tv);
        spot6_show_style2_tv = (TextView) findViewById(R.id.spot_show_style2_tv);
        ll_live_type = (LinearLayout) findViewById(R.id.ll_live_type);
        spot6_rl_live_type = (RelativeLayout) findViewById(R.id.rl_live_type);
        spot6_tv_live_type = (TextView) findViewById(R.id.tv_live_type);
        spot_create_pusher_selection = (RelativeLayout) findViewById(R.id.spot_create_pusher_selection);
        spot_create_pusher_content = (TextView) findViewById(R.id.spot_create_pusher_content);
        spot_create_audio_view = (LinearLayout) findViewById(R.id.spot_create_audio_view);
        spot_audio_switch = (Switch) findViewById(R.id.spot_audio_switch);

        // The comment, reward and pusher sections are only ever made visible here. When a flag is
        // off, they keep the visibility the layout gives them.
        if (isOpenComment) {
            spot6_comment_layout.setVisibility(View.VISIBLE);
        }

        if (isShowReward) {
            spot_create_reward_view.setVisibility(View.VISIBLE);
        }

        // The category row is set both ways, so its state always follows isShowLiveType.
        if (isShowLiveType) {
            ll_live_type.setVisibility(View.VISIBLE);
        } else {
            ll_live_type.setVisibility(View.GONE);
        }

        if (isHavePusherSelection) {
            Util.setVisibility(spot_create_pusher_selection, View.VISIBLE);
        }

        // The reward switch starts checked exactly when the reward section is shown. When the
        // section is hidden, it stays unchecked, so createSpot sends is_reward "0".
        spot6_reward_switch.setChecked(isShowReward);

        // On API 21 and above, the thumb drawables are removed from all three switches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            spot6_reward_switch.setThumbDrawable(null);
            spot6_comment_switch.setThumbDrawable(null);
            spot_audio_switch.setThumbDrawable(null);
        }

        if (!Util.isEmpty(createSpotActivityTv)) {
            spot6_show_style2_tv.setText(createSpotActivityTv);
        }

        if (!Util.isEmpty(createSpotHostliveTv)) {
            spot6_show_style1_tv.setText(createSpotHostliveTv);
        }

    }

    private void setListener() {
        // 点击创建页面按钮
        spot6_create_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSpot();
            }
        });
        // 选择封面
        spot6_cover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {
                // The camera permission is requested before the chooser opens. On denial nothing
                // happens and the cover stays unchanged.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // The keyboard is hidden so it does not cover the image chooser.
                        Util.hideSoftInput(v);
                        chooseCoverImage();
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });
        // 选择开始时间
        spot6_start_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sure-listener is replaced on every click, because the dialog is shared with
                // the end-time picker.
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        startTime = date.getTime();
                        // The label shows only month, day, hour and minute. startTime keeps the
                        // full timestamp, which createSpot later formats with the year and
                        // seconds.
                        spot6_start_time.setText(DataConvertUtil.timestampToString(date.getTime(), "MM月dd日 HH:mm"));
                    }
                });
                dialog.show();
            }
        });
        // 选择结束时间
        spot6_end_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        endTime = date.getTime();
                        spot6_end_time.setText(DataConvertUtil.timestampToString(date.getTime(), "MM月dd日 HH:mm"));
                    }
                });
                dialog.show();
            }
        });
        // 选择展示方式
        spot6_show_style_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Each branch unchecks the other button explicitly, alongside the group's own
                // handling. The first style shows the audio toggle and the second hides it.
                // is_audio is still read from the switch when it is hidden.
                if (i == R.id.spot_show_style1) {
                    spot6_show_style2.setChecked(false);
                    spot_create_audio_view.setVisibility(View.VISIBLE);
                    showStyle = 0;
                } else if (i == R.id.spot_show_style2) {
                    spot6_show_style1.setChecked(false);
                    spot_create_audio_view.setVisibility(View.GONE);
                    showStyle = 1;
                }
            }
        });
        //选择显示形式点击文字也可选择显示模式
        spot6_show_style1_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the radio from its label fires the group listener above, so the label
                // click has the same effect as tapping the button.
                spot6_show_style1.setChecked(true);
            }
        });
        spot6_show_style2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spot6_show_style2.setChecked(true);
            }
        });

        // 选择直播设备
        spot6_show_device_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The mobile option sets deviceType to 1 and the device option sets it to 2. The
                // request's film_device is read from the radio state instead.
                if (i == R.id.spot_device_mobile_rb) {
                    spot6_device_device_rb.setChecked(false);
                    deviceType = 1;
                } else if (i == R.id.spot6_device_device_rb) {
                    spot_device_mobile_rb.setChecked(false);
                    deviceType = 2;
                }
            }
        });

        //选择直播设备点击文字选择
        spot_device_mobile_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Label clicks check the matching radio, which triggers the device group listener.
                spot_device_mobile_rb.setChecked(true);
            }
        });
        spot_device_device_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spot6_device_device_rb.setChecked(true);
            }
        });
        //直播分类
        spot6_rl_live_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the category list screen. The chosen category is applied when a
                // CREATE_SPOT_TYPE event reaches onEventMainThread.
                Go2Util.startDetailActivity(mContext, sign, "ModSpotTypeList", module_data, null);
            }
        });
        spot_create_pusher_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current pusher choice is passed along. The new choice is applied when a
                // ModSpotCreatePusherTypeResult event arrives in onEventMainThread.
                Bundle bundle = new Bundle();
                bundle.putString("spot_type_name", spotTypeName);
                bundle.putString("spot_type_channel_id", channel_id);
                bundle.putString("spot_type_external_path", external_path);
                Go2Util.startDetailActivity(mContext, sign, "ModSpotPusherType", module_data, bundle);
            }
        });
    }

    // 拍摄&选取头图
    @SuppressLint("SimpleDateFormat")
    protected void chooseCoverImage() {
        // Shows a chooser built from the select_img_item array. Index 0 launches the camera and
        // index 1 opens the gallery; any other index does nothing.
        MMAlert.showAlert(mContext, mContext.getResources().getString(R.string.spot_choose_pic), getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0: // 拍摄照片
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The capture file name is the storage path plus a timestamp in
                                // yyyyMMdd_HHmmss form with a .jpg suffix. It is kept in imgPath
                                // so the result handler can find the file.
                                imgPath = StorageUtils.getPath(mContext)
                                        + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                                File file = new File(imgPath);
                                if (Build.VERSION.SDK_INT >= 24) {//如果android N及以上的版本
                                    Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));//如果7.0以下的版本保持不变
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                                break;
                            case 1:// 选取照片
                                Intent intentImage = new Intent();
                                // The gallery pick returns a content URI, or sometimes a file URI,
                                // which onActivityResult resolves to a path.
                                intentImage.setAction(Intent.ACTION_GET_CONTENT);
                                intentImage.setType("image/*");
                                intentImage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intentImage, IMAGE_CODE);
                                break;
                        }
                    }
                });
    }

    private void createSpot() {
        // Nothing is built or sent unless every check in checkParams passes. On failure
        // checkParams has already shown the reason.
        if (checkParams()) {
            final HashMap<String, Object> params = new HashMap<String, Object>();
            // The reward switch is read at submit time, not when it is toggled.
            openReward = spot6_reward_switch.isChecked();
            String title = spot6_title.getText().toString();
            String brief = spot6_spot_brief.getText().toString();
            // Both times are sent in yyyy/MM/dd HH:mm:ss form, built from the stored milliseconds.
            String startTimeStr = DataConvertUtil.timestampToString(startTime, "yyyy/MM/dd HH:mm:ss");
            String endTimeStr = DataConvertUtil.timestampToString(endTime, "yyyy/MM/dd HH:mm:ss");

            // An external stream source is sent only when is_device is 1. A channel id is sent as
            // channel_id. Otherwise the stream address becomes live_info: a one-element list
            // holding the JSON of a SpotPlayBean that carries the current user id as anchor and
            // the address as its hls stream.
            if (is_device == 1) {
                if (!Util.isEmpty(channel_id)) {
                    params.put("channel_id", channel_id);
                } else if (!Util.isEmpty(external_path)) {

                    Gson gson = new Gson();

                    SpotPlayBean spotPlayBean = new SpotPlayBean();

                    spotPlayBean.setAnchor_id(Variable.SETTING_USER_ID);

                    SpotPlayBean.PlayStreamBean playStreamBean = new SpotPlayBean.PlayStreamBean();
                    playStreamBean.setHls(external_path);


                    spotPlayBean.setPlay_stream(playStreamBean);

                    String s = gson.toJson(spotPlayBean);
                    ArrayList<Object> objects = new ArrayList<>();
                    objects.add(0, s);

                    params.put("live_info", objects);
                }
            }
            // The audio flag is sent whatever the style. It comes straight from the switch, even
            // when the switch is hidden.
            params.put("is_audio", spot_audio_switch.isChecked() ? "1" : "0");
            params.put("title", title);
            // The cover is passed as a File object rather than as a path string.
            params.put("indexpic", new File(filepath));
            params.put("brief", brief);
            // spot6_show_style1.isChecked()为主播直播
            params.put("style", spot6_show_style1.isChecked() ? "2" : "1");
            params.put("start_time", startTimeStr);
            params.put("end_time", endTimeStr);
            params.put("is_reward", openReward ? "1" : "0");
            params.put("is_device", is_device);
            // When device selection is disabled, film_device stays "1". Otherwise the mobile radio
            // gives "1" and the other option gives "2".
            String film_device = "1";
            if (isOpenDevice) {
                film_device = spot_device_mobile_rb.isChecked() ? "1" : "2";
            }
            params.put("film_device", film_device);
            // When the comment switch is hidden, comments default to on ("1").
            String is_comment = "1";
            if (isOpenComment) {
                is_comment = spot6_comment_switch.isChecked() ? "1" : "0";
            }
            params.put("is_comment", is_comment);
            // checkParams has already ensured sid is non-empty whenever this branch runs.
            if (isShowLiveType) {
                params.put("sid", sid);
            }
            // A cached latitude skips the location lookup. Otherwise a fresh fix is requested. If
            // that fails, the request is still sent, just without lat and lon. The map is final so
            // these callbacks can add to it.
            if (!Util.isEmpty(Variable.LAT)) {
                params.put("lat", Variable.LAT);
                params.put("lon", Variable.LNG);
                createSpot(params);
            } else {
                LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationSuccess(BDLocation bdLocation) {
                        // Coordinates are turned into strings by concatenating them with an empty
                        // string.
                        params.put("lon", bdLocation.getLongitude() + "");
                        params.put("lat", bdLocation.getLatitude() + "");
                        createSpot(params);
                    }

                    @Override
                    public void onReceiveLocationFail() {
                        createSpot(params);
                    }
                });
            }
        }
    }

    private void createSpot(HashMap<String, Object> params) {
        // The endpoint comes from api_data under the tuwenol_topic_create key.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_topic_create");
        DialogUtil.showProgress(mContext, mContext.getResources().getString(R.string.spot_create_action), false);
        mDataRequestUtil.postWithProgress(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // On success, the progress text changes to the success message and an
                // UpdataMySpotList event is posted under sign. After 1000 ms the dialog is
                // dismissed and the activity finishes.
                DialogUtil.showProgress(mContext, mContext.getResources().getString(R.string.spot_create_action_suc), false);
                EventUtil.getInstance().post(sign, "UpdataMySpotList", null);// 给我的页面发送信号
                // The delayed runnable is removed in onDestroy if the activity goes away first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        finish();// 成功1秒后销毁
                    }
                }, 1000);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure, the dialog is dismissed and a toast is shown. The activity stays
                // open with every field intact, so the user can submit again.
                DialogUtil.dismissProgress();
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_create_action_error), 101);
            }
        }, new HGLNet.ProgressResponseListener() {
            // Upload progress is ignored. Only the start and the end are shown to the user.
            @Override
            public void progressResponse(int progress) {

            }
        }, params);
    }


    // 检查参数是否正确
    private boolean checkParams() {
        // Checks run in a fixed order and stop at the first failure with its own toast: start
        // time, end time, order of the two times, title, cover, and then the category when
        // enabled. For example, start 10:00 and end 09:30 fails the order check. Equal times pass.
        if (startTime == 0) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.spot_choose_start_time));
            return false;
        } else if (endTime == 0) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.spot_choose_end_time));
            return false;
        } else if (endTime < startTime) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.spot_choose_time_error));
            return false;
        } else if (TextUtils.isEmpty(spot6_title.getText().toString())) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.spot_add_title));
            return false;
        } else if (TextUtils.isEmpty(filepath)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.spot_choose_cover));
            return false;
        } else if (isShowLiveType && TextUtils.isEmpty(sid)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.spot_create_spot_choose_type));
            return false;
        }
        return true;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean != null) {
            // A category result stores its id in sid and shows its name on the category row.
            if (eventBean.action.equals("CREATE_SPOT_TYPE")) {
                SpotTypeBean bean = (SpotTypeBean) eventBean.object;
                if (bean != null) {
                    sid = bean.getId();
                    spot6_tv_live_type.setText(bean.getName());
                }
            }

            if (eventBean.action.equals("ModSpotCreatePusherTypeResult")) {
                // The pusher mode is chosen by comparing the returned name with three localized
                // strings. "Local" sets is_device to 0 and clears both sources. "Channel" stores
                // the bean id as channel_id. "Outside" stores getDepath as external_path. A name
                // that matches none of them leaves the previous mode in place but still updates
                // the label.
                spotTypeBean = (SpotTypeBean) eventBean.object;
                spotTypeName = spotTypeBean.getName();
                if (spotTypeBean != null && !Util.isEmpty(spotTypeName)) {

                    if (TextUtils.equals(spotTypeName, ResourceUtils.getString(R.string.spot_pusher_type_local))) {
                        is_device = 0;
                        channel_id = "";
                        external_path = "";
                    } else if (TextUtils.equals(spotTypeName, ResourceUtils.getString(R.string.spot_pusher_type_channel))) {
                        is_device = 1;
                        channel_id = spotTypeBean.getId();
                        external_path = "";
                    } else if (TextUtils.equals(spotTypeName, ResourceUtils.getString(R.string.spot_pusher_type_outside))) {
                        is_device = 1;
                        external_path = spotTypeBean.getDepath();
                        channel_id = "";
                    }
                    spot_create_pusher_content.setText(spotTypeName);
                }

            }
        }

    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver cr = mContext.getContentResolver();
        // Cancelled or failed picks leave the previous cover untouched.
        if (RESULT_OK == resultCode) {
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:// 拍摄照片
                    filepath = imgPath;
                    break;
                case IMAGE_CODE:// 选取照片
                    if (data != null && data.getData() != null) {
                        try {
                            Uri uri = data.getData();
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                filepath = data.getData().getPath();
                            } else {
                                // 4.4以前后以后的兼容
                                if (mIsKitKat) {
                                    filepath = ImagePathUtil.getPath(mContext, uri);
                                } else {
                                    cursor = cr.query(uri, filePath, null, null, null);
                                    cursor.moveToFirst();
                                    filepath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (null != cursor) {
                                cursor.close();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // The preview is loaded, and the add-cover hint hidden, only when the resolved file
            // exists on disk.
            if (!TextUtils.isEmpty(filepath)) {
                File file = new File(filepath);
                if (null != file && file.exists()) {
                    ImageLoaderUtil.loadingImg(mContext, file, spot6_cover, R.drawable.default_logo_50);
                    spot6_add_cover_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed finishes are removed so they cannot run after destruction. The event bus
        // registration is dropped, and any progress dialog is dismissed so it does not outlive the
        // activity.
        handler.removeCallbacksAndMessages(null);// 好习惯
        EventUtil.getInstance().unregister(this);
        DialogUtil.dismissProgress();
    }
}
