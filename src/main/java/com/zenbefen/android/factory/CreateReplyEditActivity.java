/*
 * Builds a reply editor where the user writes text with emoji and can attach up to ten pictures
 * plus either one video or one voice recording, then sends through hooks that subclasses fill in.
 * onCreate reads the launch bundle, sizes and wires the views, and restores any saved draft. The
 * panels below the edit box are swapped through showView, which tracks the one on screen in
 * currentView. Draft text, video and voice paths are static fields and the picture paths live in
 * Bimp.drr, so a draft outlives this activity until clearData runs after a send. Voice playback
 * runs in AudioService, driven by a Handler, and three broadcast receivers registered in initVoice
 * feed the service's state back into the play controls.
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
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.emoji.EmojiSelectFaceHelper;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Subclasses supply the button colour and the two network steps. requestFirst is called once a
 * send passes its checks. requestUpdate is called from doSth when the reply carries attachments.
 */
abstract class CreateReplyEditActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    /**
     * Chooses how a picked video URI is turned into a file path and media id in onActivityResult:
     * through ImagePathUtil on KitKat and later, or by reading the cursor directly on older
     * releases.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private View mContentView;
    protected Context mContext;
    protected Activity mActivity;

    private RelativeLayout relpy_main_rl;
    private RelativeLayout reply_click_rl;
    private RelativeLayout reply_menu_rl;

    private ImageView reply_add_menu;
    private ImageView reply_emoji;
    private EditText reply_edit;
    private TextView reply_send;

    private RelativeLayout reply_menu_container;
    private ImageView reply_pic;
    private LinearLayout reply_pic_rl;
    private ImageView reply_video;
    private LinearLayout reply_video_rl;
    private ImageView reply_voice;
    private LinearLayout reply_voice_rl;
    private TextView reply_pic_notice;
    private TextView reply_video_notice;
    private TextView reply_voice_notice;

    private RelativeLayout voice_rl;
    private ImageView voice_micro;
    private com.zenbefen.android.factory.ui.views.CommunityVoiceImageView voice_iv;
    private RelativeLayout result_rl;

    private RelativeLayout result_voice_rl;
    private RelativeLayout result_voice_left_rl;
    private ImageView result_voice_left_iv;
    private TextView result_voice_left_tv;
    private RelativeLayout result_voice_center_rl;
    private ImageView result_voice_center_iv;
    private TextView result_voice_center_tv;
    private RelativeLayout result_voice_right_rl;
    private ImageView result_voice_right_iv;
    private TextView result_voice_right_tv;

    private RelativeLayout result_video_rl;
    private FrameLayout video_item_iv_fl;
    private ImageView video_item_iv;
    private ImageView video_item_delete;

    private RelativeLayout result_pic_rl;
    private NoScrollGridView result_pic_gridview;

    /**
     * The panel now shown under the edit box. showView hides it before showing the next one, and
     * the tap handlers compare against it so that a second tap on the same button does nothing. It
     * is null until the first panel is shown.
     */
    private View currentView;
    private GridViewAdapter gridViewAdapter;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The capture
     * codes (11, 12) cover the camera, and VIDEO_CODE covers the system video picker.
     */
    private final static int IMAGE_CAPTURE_CODE = 11;
    private final static int VIDEO_CAPTURE_CODE = 12;
    private final static int IMAGE_CODE = 21;
    private final static int VIDEO_CODE = 22;
    /**
     * Full path of the photo the camera was asked to write. It is built in showChoice and read
     * back when IMAGE_CAPTURE_CODE returns RESULT_OK, because the capture result itself carries no
     * path.
     */
    private static String imgPath;

    /**
     * These values are read from the launch bundle in onCreate and left to subclasses for their
     * requests.
     */
    protected String forum_id;// 参数1
    protected String type_id;
    protected String forum_title;// 参数2
    protected String post_id;// 参数3
    protected String sign;
    /**
     * Module settings looked up by sign. api_data is the map parsed from its "api" entry, and it
     * is null when no module data is found.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected int buttonColor;
    protected boolean hasAttachment;//是否有图片、视频、音频

    /**
     * Attachment draft shared by every instance of this screen. An empty string means "no
     * attachment", and each check uses TextUtils.isEmpty. videoUrl is the video file, and
     * video_filepath is the JPEG thumbnail saved by MySavePic.
     */
    static String videoUrl = "";
    static String video_filepath = "";
    static String audioUrl = "";
    /**
     * Length of the voice recording in milliseconds, held as a decimal string. It is divided by
     * 1000 before it is formatted for the label.
     */
    static String duration;
    /**
     * Trimmed text saved by goBack when the screen closes without sending, and put back into the
     * edit box by onCreate.
     */
    static String editContent = "";

    /**
     * isUploading is set by onSubmmit just before requestFirst. While it is true, another tap on
     * send only shows the "uploading" toast. upLoadDialog is the progress dialog shown for that
     * send.
     */
    protected Dialog upLoadDialog;
    protected boolean isUploading = false;

    /**
     * Set once a send is started. goBack reads it to choose between saving the draft and wiping it
     * with clearData.
     */
    private boolean submmit;
    protected String content;
    /**
     * Filled by subclasses. doSth joins the two into the toast shown after a reply with no
     * attachments is sent.
     */
    protected String notice;
    protected String copywriting_credit;
    protected String id_2;
    /**
     * Folder for video thumbnails, created in initVoice if it does not exist.
     */
    protected String fileDir;
    private Animation mRotateAnim;
    /**
     * Frame animation shown in the centre of the voice result panel while playing. startAnim adds
     * the frames in res to it and starts it.
     */
    private AnimationDrawable animation;
    /**
     * Playback frames, each shown for 500 ms in a loop by startAnim.
     */
    private int[] res = {R.drawable.comment_voice01, R.drawable.comment_voice02, R.drawable.comment_reply_recorded};

    private MediaStateBroadcastReceiver stateReceiver;// 状态广播
    private CompleteBroadCastReceiver completeReceiver;// 播放完成广播
    private TelephoneBroadcastReceiver telReceiver;// telephone
    private File dir;
    /**
     * Set by the audio permission callbacks on the voice button. It records the last answer.
     */
    private boolean hasAudioPermission;
    /**
     * Tracks which face the left play button shows. true means it shows "pause" and the animation
     * is running.
     */
    private boolean isPlaying;

    /**
     * Message codes for handler. PLAY starts from the beginning, PLAYING resumes, and both PAUSE
     * and STOP send "pause" to the service.
     */
    private static final int PLAY = 0;
    private static final int PLAYING = 1;
    private static final int PAUSE = 2;
    private static final int STOP = 3;
    /**
     * Last known playback state: "play", "playing", "pause" or "stop". It is set locally by
     * handler and overwritten by MediaStateBroadcastReceiver. null or empty means nothing has been
     * played yet, and CompleteBroadCastReceiver resets it to empty so the next tap starts over.
     */
    private String state;

    private View emoji_add_tool;

    /**
     * Permissions and callback of the most recent requestPermission call. Each request overwrites
     * them, and the EasyPermissions result callbacks and onActivityResult act on whichever request
     * was stored last.
     */
    private String[] permissions;
    private PermissionUtil.IPermissionCallBack permissionCallBack;
    //支持表情
    private EmojiSelectFaceHelper mFaceHelper;
    /**
     * Adds the chosen emoji text to the end of the edit box, not at the caret, then moves the
     * caret to the end. The concatenation turns the current Editable into a plain String before
     * the new text is added.
     */
    EmojiSelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new EmojiSelectFaceHelper.OnFaceOprateListener() {
        @Override
        public void onFaceDeleted() {//删除表情不处理

        }

        @Override
        public void onFaceSelected(String spanEmojiStr) {
            reply_edit.setText(reply_edit.getText() + spanEmojiStr);
            reply_edit.setSelection(reply_edit.length());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews must run before any step that touches the view fields.
        // initVoice registers the receivers that onDestroy removes, and initGridView creates the
        // adapter that onResume and onActivityResult refresh.
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(this).inflate(R.layout.community_replyedit_layout, null);
        mContext = this;
        mActivity = this;
        setContentView(mContentView);
        initViews(mContentView);

        // The launch intent carries its arguments in a Bundle under "extra". sign falls back to an
        // empty string when that bundle is absent.
        Bundle bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // getButtonColor is the subclass hook. Its value is later passed to the image picker as
        // the button colour.
        buttonColor = getButtonColor();

        post_id = bundle.getString("id");
        forum_id = bundle.getString("forumId");
        forum_title = bundle.getString("title");
        type_id = bundle.getString("typeId");

        setFullScreen();
        initViewSize();
        initVoice();
        initGridView();
        setLisener();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input bar stays above
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        reply_edit.setFocusable(true);
        reply_edit.setFocusableInTouchMode(true);

        reply_edit.requestFocus();

        // Restores a draft left by an earlier goBack and puts the caret after the last character.
        if (!TextUtils.isEmpty(editContent)) {
            reply_edit.setText(editContent);
            reply_edit.setSelection(editContent.length());
        }
    }

    /**
     * Looks up every view in the inflated layout. All later setup depends on these fields being
     * set.
     */
    private void initViews(View view) {
        relpy_main_rl = (RelativeLayout) view.findViewById(R.id.relpy_main_rl);

        reply_click_rl = (RelativeLayout) view.findViewById(R.id.reply_click_rl);
        reply_menu_rl = (RelativeLayout) view.findViewById(R.id.reply_menu_rl);
        reply_add_menu = (ImageView) view.findViewById(R.id.reply_add_menu);
        reply_emoji = (ImageView) view.findViewById(R.id.reply_emoji);
        reply_edit = (EditText) view.findViewById(R.id.reply_edit);
        reply_send = (TextView) view.findViewById(R.id.reply_send);

        reply_menu_container = (RelativeLayout) view.findViewById(R.id.reply_menu_container);
        reply_pic_rl = (LinearLayout) view.findViewById(R.id.reply_pic_rl);
        reply_pic = (ImageView) view.findViewById(R.id.reply_pic);
        reply_video_rl = (LinearLayout) view.findViewById(R.id.reply_video_rl);
        reply_video = (ImageView) view.findViewById(R.id.reply_video);
        reply_voice_rl = (LinearLayout) view.findViewById(R.id.reply_voice_rl);
        reply_voice = (ImageView) view.findViewById(R.id.reply_voice);
        reply_pic_notice = (TextView) view.findViewById(R.id.reply_pic_notice);
        reply_video_notice = (TextView) view.findViewById(R.id.reply_video_notice);
        reply_voice_notice = (TextView) view.findViewById(R.id.reply_voice_notice);

        voice_rl = (RelativeLayout) view.findViewById(R.id.voice_rl);
        voice_iv = (com.zenbefen.android.factory.ui.views.CommunityVoiceImageView) view.findViewById(R.id.voice_iv);
        voice_micro = (ImageView) view.findViewById(R.id.voice_micro);
        result_rl = (RelativeLayout) view.findViewById(R.id.result_rl);

        result_voice_rl = (RelativeLayout) view.findViewById(R.id.result_voice_rl);
        result_voice_left_rl = (RelativeLayout) view.findViewById(R.id.result_voice_left_rl);
        result_voice_left_iv = (ImageView) view.findViewById(R.id.result_voice_left_iv);
        result_voice_left_tv = (TextView) view.findViewById(R.id.result_voice_left_tv);
        result_voice_center_rl = (RelativeLayout) view.findViewById(R.id.result_voice_center_rl);
        result_voice_center_iv = (ImageView) view.findViewById(R.id.result_voice_center_iv);
        result_voice_center_tv = (TextView) view.findViewById(R.id.result_voice_center_tv);
        result_voice_right_rl = (RelativeLayout) view.findViewById(R.id.result_voice_right_rl);
        result_voice_right_iv = (ImageView) view.findViewById(R.id.result_voice_right_iv);
        result_voice_right_tv = (TextView) view.findViewById(R.id.result_voice_right_tv);
        result_video_rl = (RelativeLayout) view.findViewById(R.id.result_video_rl);
        video_item_iv_fl = (FrameLayout) view.findViewById(R.id.video_item_iv_fl);
        video_item_iv = (ImageView) view.findViewById(R.id.video_item_iv);
        video_item_delete = (ImageView) view.findViewById(R.id.video_item_delete);
        result_pic_rl = (RelativeLayout) view.findViewById(R.id.result_pic_rl);
        result_pic_gridview = (NoScrollGridView) view.findViewById(R.id.result_pic_gridview);

        emoji_add_tool = view.findViewById(R.id.emoji_add_tool);
        // The emoji panel gets a fixed light background whatever the theme.
        emoji_add_tool.setBackgroundColor(Color.parseColor("#fbfafa"));
    }

    /**
     * Wires every tap handler. The attachment buttons decide what to show from the static draft
     * fields and Bimp.drr, not from per-instance state.
     */
    private void setLisener() {
        reply_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Colours the send label blue once the box holds any character, grey when empty.
            // Length is taken before trimming, so a box of only spaces turns blue, while onSubmmit
            // still rejects it after trimming.
            @Override
            public void afterTextChanged(Editable s) {
                if (reply_edit.getText().toString().length() > 0) {
                    reply_send.setTextColor(0xff007aff);
                } else {
                    reply_send.setTextColor(0xff999999);
                }
            }
        });

        // Tapping outside the input area closes the screen through goBack, so unsent text is kept
        // as a draft.
        reply_click_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideInput();
                goBack();
            }
        });

        // Tapping the text box hides the open panel and shows the keyboard. currentView still
        // points at the hidden panel, so the next showView just hides it again.
        reply_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAnimation();
                Util.setVisibility(currentView, View.GONE);
                Util.showSoftInput(view);
            }
        });

        // Opens the attachment menu. A second tap while the menu is already open returns early,
        // which keeps its badges from being recomputed for no reason.
        reply_add_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                if (reply_menu_container == currentView && reply_menu_container.getVisibility() == View.VISIBLE) {
                    return;
                }
                showMenu();
            }
        });

        // The emoji helper is built on the first tap and reused afterwards, so its listener is
        // attached once.
        reply_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                if (emoji_add_tool == currentView && emoji_add_tool.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (mFaceHelper == null) {
                    mFaceHelper = new EmojiSelectFaceHelper(mContext, emoji_add_tool);
                    mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
                }
                showView(emoji_add_tool);
            }
        });

        reply_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmmit sets submmit once the reply passes its checks. From then on, goBack
                // clears the draft instead of saving it.
                onSubmmit();
            }
        });

        // With at least one picture chosen, the grid panel opens so the user can review or add
        // more. With none, the camera/gallery chooser opens directly.
        reply_pic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                if (Bimp.drr.size() > 0) {
                    showView(result_pic_rl);
                } else {
                    showChoice();
                }
            }
        });

        // Only one of video or voice may be attached. An existing video reopens its preview and
        // reloads the saved thumbnail. An existing recording blocks the video with a toast.
        // Otherwise, camera and audio permission is requested under code 18 before the chooser
        // opens.
        reply_video_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                if (!TextUtils.isEmpty(videoUrl)) {
                    Util.setVisibility(video_item_iv_fl, View.VISIBLE);
                    if (!TextUtils.isEmpty(video_filepath)) {
                        ImageLoaderUtil.loadingImg(mContext, new File(video_filepath), video_item_iv, ImageLoaderUtil.loading_50);
                    }
                    showView(result_video_rl);
                } else if (!TextUtils.isEmpty(audioUrl)) {
                    CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_tip), 0);
                    return;
                } else {
                    requestPermission(18,
                            PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                                @Override
                                public void permissionsGranted() {
                                    onUploadVideoAction();
                                }

                                @Override
                                public void permissionsDenied() {

                                }
                            });
                }
            }
        });

        // Removing the video empties both static paths. The thumbnail file stays on disk, and
        // showMenu recomputes the badges so the video count disappears.
        video_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoUrl = "";
                video_filepath = "";
                showMenu();
            }
        });

        // Voice needs audio permission first. Once it is granted, an existing recording opens its
        // result panel, an existing video blocks with a toast, and otherwise the recorder panel
        // opens.
        reply_voice_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                String[] permissions = PermissionUtil.getAudioPermission();
                requestPermission(1, permissions, new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        hasAudioPermission = true;
                        if (!TextUtils.isEmpty(audioUrl)) {
                            // duration is in milliseconds. For example, "65000" is parsed, divided
                            // to 65 seconds and formatted by getAudioTime. A string that does not
                            // parse leaves the label blank instead of failing.
                            if (!TextUtils.isEmpty(duration)) {
                                try {
                                    result_voice_center_tv.setText(DataConvertUtil.getAudioTime(Long.parseLong(duration) / 1000));
                                } catch (NumberFormatException e) {
                                    result_voice_center_tv.setText("");
                                    e.printStackTrace();
                                }
                            }
                            showView(result_voice_rl);
                        } else if (!TextUtils.isEmpty(videoUrl)) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.comment_reply_tip), 0);
                            return;
                        } else {
                            showView(voice_rl);
                        }
                    }

                    @Override
                    public void permissionsDenied() {
                        hasAudioPermission = false;
                    }
                });


            }
        });

        // While recording, the microphone overlay is shown and the record button spins through
        // mRotateAnim.
        voice_iv.setOnStartListener(new com.zenbefen.android.factory.ui.views.CommunityVoiceImageView.OnStartListener() {
            @Override
            public void onStartRecord() {
                Util.setVisibility(voice_micro, View.VISIBLE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_recording));
                voice_iv.startAnimation(mRotateAnim);
            }
        });

        // Cancel and touch-up both stop the spin and put back the idle record image, leaving
        // audioUrl untouched.
        voice_iv.setOnCancelListener(new com.zenbefen.android.factory.ui.views.CommunityVoiceImageView.OnCancelListener() {
            @Override
            public void onCancel() {
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));
            }
        });

        voice_iv.setOnTouchUpListener(new com.zenbefen.android.factory.ui.views.CommunityVoiceImageView.OnTouchUpListener() {
            @Override
            public void onTouchUp() {
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));
            }
        });

        // A finished recording becomes the draft voice attachment. For example, a record time of
        // 12345 ms stores duration "12345" and shows 12 seconds, because integer division drops
        // the remainder.
        voice_iv.setOnFinishedRecordListener(new com.zenbefen.android.factory.ui.views.CommunityVoiceImageView.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));
                audioUrl = audioPath;
                duration = "" + voice_iv.getRecordTime();
                result_voice_center_tv.setText(DataConvertUtil.getAudioTime(voice_iv.getRecordTime() / 1000));
                showView(result_voice_rl);
            }
        });

        // Returning true marks the long press as handled.
        voice_iv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // The button face is flipped first from isPlaying, then playRecord chooses the service
        // message from state.
        result_voice_left_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    renewPlaybtForPause();
                } else {
                    renewPlaybtForStart();
                }
                playRecord();
            }
        });

        // Deletes the recording. Playback is paused first if the service is playing it, then the
        // recorder image, path, duration and label are reset and the recorder panel is shown
        // again.
        result_voice_right_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("play".equals(state) || "playing".equals(state)) {
                    handler.sendEmptyMessage(STOP);
                }
                voice_iv.clearAnimation();
                Util.setVisibility(voice_micro, View.GONE);
                voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_record));

                audioUrl = "";
                duration = "";
                result_voice_center_tv.setText("");
                renewVoiceIv();
                showView(voice_rl);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions reads the result and calls back into onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When every permission is already held, the callback runs at once on the caller's thread.
     * Otherwise, the system prompt is shown with an explanation text chosen by requestCode. Either
     * way, the arguments are stored for the asynchronous callbacks.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        this.permissions = permissions;
        this.permissionCallBack = callBack;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            callBack.permissionsGranted();
        } else {
            EasyPermissions.requestPermissions(this, PermissionConstant.getPermissionText(mContext, requestCode), requestCode, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The stored callback runs only when the number of granted permissions matches the number
        // requested. A partial grant does nothing here, and the refused part arrives in
        // onPermissionsDenied.
        if (perms == null || permissions.length != perms.size()) {
            return;
        }
        permissionCallBack.permissionsGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When any refused permission is marked "don't ask again", the app settings dialog is
        // opened under the same request code and the denied callback is skipped. Otherwise, the
        // stored callback is told about the denial.
        if (perms != null && perms.size() > 0 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRequestCode(requestCode)
                    .build().show();
            return;
        }
        if (permissionCallBack != null) {
            permissionCallBack.permissionsDenied();
        }
    }

    /**
     * Switches the left button to its "pause" face, starts the frame animation and sets isPlaying,
     * so the next tap on that button pauses playback.
     */
    private void renewPlaybtForStart() {
        isPlaying = true;
        startAnim();
        ThemeUtil.setImageResource(mContext, result_voice_left_iv, R.drawable.comment_reply_stop);
        voice_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.comment_reply_recording));
        result_voice_left_tv.setText(Util.getString(R.string.comment_reply_pause));
    }

    /**
     * Back to the "play" face. Only the frame animation is stopped, and the centre image is left
     * as it is.
     */
    private void renewPlaybtForPause() {
        isPlaying = false;
        stopAnimation();
        ThemeUtil.setImageResource(mContext, result_voice_left_iv, R.drawable.comment_reply_play);
        result_voice_left_tv.setText(Util.getString(R.string.comment_reply_play));
    }

    /**
     * Before the menu opens, each badge is refreshed: the picture badge shows the count in
     * Bimp.drr, and video and voice show "1" when present. INVISIBLE rather than GONE keeps the
     * layout space, so the margins set in initViewSize still line the badges up.
     */
    private void showMenu(){
        if (Bimp.drr.size() > 0) {
            reply_pic_notice.setText(Bimp.drr.size() + "");
            Util.setVisibility(reply_pic_notice, View.VISIBLE);
        } else {
            Util.setVisibility(reply_pic_notice, View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            reply_video_notice.setText("1");
            Util.setVisibility(reply_video_notice, View.VISIBLE);
        } else {
            Util.setVisibility(reply_video_notice, View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(audioUrl)) {
            reply_voice_notice.setText("1");
            Util.setVisibility(reply_voice_notice, View.VISIBLE);
        } else {
            Util.setVisibility(reply_voice_notice, View.INVISIBLE);
        }
        showView(reply_menu_container);
    }

    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }


    /**
     * Adds the three frames in res to the shared AnimationDrawable, sets it to loop and starts it
     * in the centre image view.
     */
    private void startAnim() {
        stopAnimation();

        for (int i = 0; i < res.length; i++) {
            animation.addFrame(ThemeUtil.getDrawable(res[i]), 500);
        }
        animation.setOneShot(false);
        result_voice_center_iv.setImageDrawable(animation);
        animation.start();
    }

    /**
     * Ends playback animation and puts back the static "recorded" image in the centre slot.
     */
    private void renewVoiceIv() {
        stopAnimation();
        ThemeUtil.setImageResource(mContext, result_voice_center_iv, R.drawable.comment_reply_recorded);
    }

    /**
     * Hides the previous panel and shows the new one, so only one panel stays visible. The
     * playback animation is stopped each time the panel changes.
     */
    private void showView(View view) {
        stopAnimation();
        Util.setVisibility(currentView, View.GONE);
        Util.setVisibility(view, View.VISIBLE);
        currentView = view;
    }

    private void onSubmmit() {
        // Checks run in order: content, upload in progress, network. An attachment lets empty text
        // through. With no attachment, text that is empty after trimming is refused; for example,
        // "   " becomes "" and shows the "write something" toast.
        content = reply_edit.getText().toString().trim();
        if (Bimp.drr.size() > 0 || !TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(videoUrl)) {
            hasAttachment = true;
        } else {
            hasAttachment = false;
            if (TextUtils.isEmpty(content)) {
                CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_write_sth), 0);
                return;
            }
        }

        if (isUploading) {
            CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_uploading), 0);
            return;
        }

        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, getResources().getString(R.string.no_connection), 100);
            return;
        }

        // These flags are set only after every check has passed, so a refused send leaves the
        // draft open for editing.
        submmit = true;
        isUploading = true;
        upLoadDialog = showProgress(mContext, true);
        requestFirst();
    }

    /**
     * Shows a MyProgressDialog with the screen's dialog style. The caller keeps the returned
     * dialog to close it later.
     */
    protected Dialog showProgress(Context context, boolean cancelable) {
        MyProgressDialog mDialog = new MyProgressDialog(context, R.style.CommunityDialogStyle, true);
        mDialog.setCancelable(cancelable);
        mDialog.setMessage("请稍后...");
        mDialog.show();
        return mDialog;
    }

    /**
     * Runs the step after the first request. With attachments it hands over to requestUpdate.
     * Without, it shows the joined notice text and posts a refresh event. Both paths end in
     * goBack, which wipes the draft because submmit is now true.
     */
    protected void doSth() {
        if (hasAttachment) {
            requestUpdate();
        } else {
            String showText = "";
            if (!TextUtils.isEmpty(notice)) {
                showText = notice;
            }
            // Joins the two texts with a full-width comma. For example, notice "A" and credit "B"
            // give "A，B", while a credit alone gives "，B".
            if (!TextUtils.isEmpty(copywriting_credit)) {
                showText = showText + "，" + copywriting_credit;
            }

            CustomToast.showToast(mContext, showText, 102);
            EventUtil.getInstance().post("bbs_sign", "EVENTBUS_ACTION_SUCCESS_REFRESH", "");
        }

        goBack();
    }

    /**
     * Item 0 opens the camera with a timestamped JPEG name kept in imgPath. Item 1 opens the
     * in-app picker, capped at 10 images and tinted with buttonColor. Both switch to the picture
     * grid at once, so it is already on screen when the user comes back.
     */
    @SuppressLint("SimpleDateFormat")
    protected void showChoice() {
        MMAlert.showAlert(mContext, Util.getString(R.string.choose_picture), getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        String path = ImageCaptureUtil.getPicSavePath(BaseApplication.getInstance());
                        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                        imgPath = path + fileName;
                        Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, path, fileName);
                        startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                        showView(result_pic_rl);
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putInt(CameraConfig.camera_button_color, buttonColor);
                        bundle.putInt(CameraConfig.camera_image_max_num, 10);
                        Go2Util.go2ImagesSelection(mContext, bundle);
                        showView(result_pic_rl);
                        break;
                }

            }
        });
    }

    private void onUploadVideoAction() {
        MMAlert.showAlert(mContext, Util.getString(R.string.choose_video), getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, VIDEO_CAPTURE_CODE);
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_support_the_function), 100);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        intent.putExtra("return-data", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, VIDEO_CODE);
                        break;
                }

            }
        });
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings request code is checked before the RESULT_OK switch so that it never
        // falls into the media handling below. RESULT_CANCELED is taken as the user coming back
        // without a choice, and the permission is checked again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                if (PermissionUtil.checkPermission(mContext, PermissionUtil.getWebLocationPermission())) {
                    permissionCallBack.permissionsGranted();
                } else {
                    permissionCallBack.permissionsDenied();
                }
                return;
            } else if (resultCode == RESULT_OK) {
                permissionCallBack.permissionsDenied();
                return;
            }
        }
        // Every branch below reads media rows through this resolver.
        ContentResolver cr = mContext.getContentResolver();
        // Cancelled pickers and cameras leave every attachment unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Appends the captured photo's path and refreshes the grid so the new picture
                // appears.
                case IMAGE_CAPTURE_CODE:// 本地采集照片
                    Bimp.drr.add(imgPath);
                    gridViewAdapter.update();
                    break;
                // Looks up the returned media row for its id and file path, then asks MediaStore
                // for a small thumbnail. Without a thumbnail, or on any failure, videoUrl is
                // cleared, so a half-set video never counts as attached.
                case VIDEO_CAPTURE_CODE:
                    if (data != null) {
                        try {
                            String[] filePath = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            Cursor cursor = cr.query(data.getData(), filePath, null, null, null);
                            cursor.moveToFirst();
                            String id = cursor.getString(cursor.getColumnIndex(filePath[0]));
                            videoUrl = cursor.getString(cursor.getColumnIndex(filePath[1]));
                            cursor.close();
                            long videoId = Long.parseLong(id);
                            Bitmap b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                            if (b != null) {
                                new MySavePic().execute(b);
                            } else {
                                videoUrl = "";
                            }
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, Util.getString(R.string.video_resources_error), 0);
                            videoUrl = "";
                        }
                    }
                    break;
                case VIDEO_CODE:
                    if (data != null) {
                        try {
                            String[] filePath = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            Bitmap b = null;
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                videoUrl = data.getData().getPath();
                                b = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                            } else {
                                Cursor cursor = cr.query(data.getData(), filePath, null, null, null);
                                String id;
                                // On KitKat and later, ImagePathUtil resolves the path and may
                                // also give the media id. The cursor is read only when it gives no
                                // id.
                                if (mIsKitKat) {
                                    String path = ImagePathUtil.getPath(mContext, data.getData());
                                    videoUrl = path;
                                    id = ImagePathUtil.getSelectionId();
                                    if (TextUtils.isEmpty(id)) {
                                        if (cursor == null) {
                                            CustomToast.showToast(mContext, Util.getString(R.string.video_file_does_not_exist), 0);
                                            break;
                                        }
                                        cursor.moveToFirst();
                                        id = cursor.getString(cursor.getColumnIndex(filePath[0]));
                                        cursor.close();
                                    }
                                } else {
                                    if (cursor == null) {
                                        CustomToast.showToast(mContext, Util.getString(R.string.video_file_does_not_exist), 0);
                                        break;
                                    }
                                    cursor.moveToFirst();

                                    id = cursor.getString(cursor.getColumnIndex(filePath[0]));
                                    videoUrl = cursor.getString(cursor.getColumnIndex(filePath[1]));
                                    cursor.close();
                                }
                                // Without an id no thumbnail is fetched, so b stays null and the
                                // branch below clears videoUrl with a "file does not exist" toast.
                                if (!TextUtils.isEmpty(id)) {
                                    long videoId = Long.parseLong(id);
                                    b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                                }
                            }
                            // Saving the thumbnail runs off the main thread. The video panel opens
                            // only after the file is written.
                            if (b != null) {
                                new MySavePic().execute(b);
                            } else {
                                CustomToast.showToast(mContext, Util.getString(R.string.video_file_does_not_exist), 0);
                                videoUrl = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            videoUrl = "";
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Writes a video thumbnail to disk in the background as a JPEG at quality 100, named after the
     * current time in fileDir. It stores the path in video_filepath, then shows the video panel
     * and loads that file on the main thread.
     */
    protected class MySavePic extends AsyncTask<Bitmap, String, String> {
        Bitmap bitmap = null;

        @Override
        protected String doInBackground(Bitmap... params) {
            bitmap = params[0];
            video_filepath = fileDir + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
            File file = new File(video_filepath);
            String s;
            try {
                FileOutputStream fout = new FileOutputStream(file.getPath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
                s = "Handler Success";
            } catch (Exception e) {
                e.printStackTrace();
                s = "Handler Fail";
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            showView(result_video_rl);
            ImageLoaderUtil.loadingImg(mContext, new File(video_filepath), video_item_iv, ImageLoaderUtil.loading_50);
        }
    }

    /**
     * Backs the picture grid straight from Bimp.drr. There is one cell per picture plus one
     * trailing cell that is the add button while fewer than 10 pictures are chosen and hidden at
     * 10. For example, 3 pictures give 4 cells with the add button at position 3.
     */
    private class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public GridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (Bimp.drr.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.community_replyedit_pic_item, parent, false);
                holder = new ViewHolder();
                holder.grid_item_image = (ImageView) convertView.findViewById(R.id.grid_item_image);
                // Cells are square at 22.2% of the screen width; at 1080 px wide that is 239 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (Variable.WIDTH * 0.222), (int) (Variable.WIDTH * 0.222));
                holder.grid_item_image.setLayoutParams(params);
                holder.grid_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.grid_item_isselected = (ImageView) convertView.findViewById(R.id.grid_item_isselected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The range check keeps the trailing cell away from Bimp.drr, since position can equal
            // its size.
            if (position < Bimp.drr.size() && position >= 0) {
                Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                Util.setVisibility(holder.grid_item_isselected, View.VISIBLE);
                ImageLoaderUtil.loadingImg(context, new File(Bimp.drr.get(position)), holder.grid_item_image, ImageLoaderUtil.loading_50);
            } else {
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
                if (position == Bimp.drr.size() && Bimp.drr.size() < 10) {
                    Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                    ImageLoaderUtil.loadingImg(context, R.drawable.comment_reply_pic_add, holder.grid_item_image, R.drawable.comment_reply_pic_add);
                } else {
                    Util.setVisibility(holder.grid_item_image, View.GONE);
                }
            }

            // Recycled views keep an old listener, so a new one is attached on every bind to
            // capture the current position. Removing an entry shifts the later pictures down and
            // redraws the grid.
            holder.grid_item_isselected.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bimp.drr.remove(position);
                    gridViewAdapter.update();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public ImageView grid_item_image;
            public ImageView grid_item_isselected;
        }
    }

    /**
     * The adapter is created and set before any result or resume can refresh it. Tapping the add
     * cell opens the chooser, and tapping a picture opens the preview at that index.
     */
    private void initGridView() {
        gridViewAdapter = new GridViewAdapter(this);
        gridViewAdapter.update();
        result_pic_gridview.setAdapter(gridViewAdapter);
        result_pic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= Bimp.drr.size()) {
                    showChoice();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(CameraConfig.camera_current_position, position);
                    Go2Util.go2ImagesPreview(mContext, bundle);
                }
            }
        });
    }

    private void initVoice() {
        // Both folders come from the same StorageUtils path, and each is created if missing before
        // anything writes into it.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        dir = new File(StorageUtils.getPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir != null) {
            // The recording file name is fixed here from the current millisecond time, so every
            // recording made in this screen uses the same path.
            voice_iv.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac");
        }
        voice_iv.setRecordType(3);// aac格式
        voice_iv.setShowDialog(false);// 不显示录音对话框
        voice_iv.setLongClickable(true);

        animation = new AnimationDrawable();

        // One full turn about the view's centre every 2 s, repeating until cleared; fillAfter
        // keeps the last angle between runs.
        mRotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(2000);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mRotateAnim.setFillAfter(true);

        // The receivers are registered here and released in onDestroy through unregisterReceiver.
        registerReceiver();
    }

    /**
     * Sizes views as fractions of the screen width. At 1080 px: menu and emoji icons 87, badges
     * 43, menu icons 181, voice button 290, video frame 993 by 558 (16:9). The microphone overlay
     * keeps a 53:92 shape scaled from 258, giving 59 by 103.
     */
    private void initViewSize() {
        int reply_add_menu_width = (int) (Variable.WIDTH * 0.08125);
        int notice_icon = (int) (Variable.WIDTH * 0.04);
        int gridview_image_width = (int) (Variable.WIDTH * 0.168);
        int voice_iv_width = (int) (Variable.WIDTH * 0.269);
        int video_item_iv_fl_width = (int) (Variable.WIDTH * 0.920);
        int voice_micro_width;
        int voice_micro_height;

        RelativeLayout.LayoutParams reply_add_menu_params = (RelativeLayout.LayoutParams) reply_add_menu.getLayoutParams();
        reply_add_menu_params.width = reply_add_menu_width;
        reply_add_menu_params.height = reply_add_menu_width;
        reply_add_menu.setLayoutParams(reply_add_menu_params);

        RelativeLayout.LayoutParams emoji_params = (RelativeLayout.LayoutParams) reply_emoji.getLayoutParams();
        emoji_params.width = reply_add_menu_width;
        emoji_params.height = reply_add_menu_width;
        reply_emoji.setLayoutParams(emoji_params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(gridview_image_width, gridview_image_width);
        reply_pic.setLayoutParams(params2);
        reply_pic_rl.getLayoutParams().width = gridview_image_width;

        reply_video.setLayoutParams(params2);
        reply_video_rl.getLayoutParams().width = gridview_image_width;

        reply_voice.setLayoutParams(params2);
        reply_voice_rl.getLayoutParams().width = gridview_image_width;

        // Each badge sits over the top-right corner of its icon. The left margin steps one icon
        // width plus 28 dp for each icon, and the badge is pulled back by half its own size so it
        // straddles the edge.
        int margin_left01 = gridview_image_width + Util.dip2px(10) - notice_icon / 2;
        int margin_left02 = gridview_image_width + Util.dip2px(28) + margin_left01;
        int margin_left03 = gridview_image_width + Util.dip2px(28) + margin_left02;
        int margin_top = Util.dip2px(25) - notice_icon / 2;

        RelativeLayout.LayoutParams reply_pic_notice_params = (RelativeLayout.LayoutParams) reply_pic_notice.getLayoutParams();
        reply_pic_notice_params.width = notice_icon;
        reply_pic_notice_params.height = notice_icon;
        reply_pic_notice_params.setMargins(margin_left01, margin_top, 0, 0);
        reply_pic_notice.setLayoutParams(reply_pic_notice_params);

        RelativeLayout.LayoutParams reply_video_notice_params = (RelativeLayout.LayoutParams) reply_video_notice.getLayoutParams();
        reply_video_notice_params.width = notice_icon;
        reply_video_notice_params.height = notice_icon;
        reply_video_notice_params.setMargins(margin_left02, margin_top, 0, 0);
        reply_video_notice.setLayoutParams(reply_video_notice_params);

        RelativeLayout.LayoutParams reply_voice_notice_params = (RelativeLayout.LayoutParams) reply_voice_notice.getLayoutParams();
        reply_voice_notice_params.width = notice_icon;
        reply_voice_notice_params.height = notice_icon;
        reply_voice_notice_params.setMargins(margin_left03, margin_top, 0, 0);
        reply_voice_notice.setLayoutParams(reply_voice_notice_params);

        RelativeLayout.LayoutParams voice_iv_params = (RelativeLayout.LayoutParams) voice_iv.getLayoutParams();
        voice_iv_params.height = voice_iv_width;
        voice_iv_params.width = voice_iv_width;
        voice_iv.setLayoutParams(voice_iv_params);

        RelativeLayout.LayoutParams result_voice_params = (RelativeLayout.LayoutParams) result_voice_center_iv.getLayoutParams();
        result_voice_params.height = voice_iv_width;
        result_voice_params.width = voice_iv_width;
        result_voice_center_iv.setLayoutParams(result_voice_params);

        voice_micro_width = 53 * voice_iv_width / 258;
        voice_micro_height = 92 * voice_iv_width / 258;
        voice_micro.getLayoutParams().height = voice_micro_height;
        voice_micro.getLayoutParams().width = voice_micro_width;

        video_item_iv_fl.getLayoutParams().width = video_item_iv_fl_width;
        video_item_iv_fl.getLayoutParams().height = video_item_iv_fl_width * 9 / 16;

        // Tall enough for three rows of grid cells plus 20 dp, which fits the 10 pictures and the
        // add cell in four columns only if the grid scrolls or wraps as NoScrollGridView allows.
        result_pic_rl.getLayoutParams().height = (int) (Variable.WIDTH * 0.222) * 3 + Util.dip2px(20);
    }

    /**
     * Closes the screen without a transition. An unsent reply keeps its trimmed text in
     * editContent, and a sent one wipes the whole draft. Either way, the event tagged with sign
     * tells the caller to show its comment bar again.
     */
    public void goBack() {
        stopAnimation();
        if (!submmit) {
            editContent = reply_edit.getText().toString().trim();
        } else {
            clearData();
        }

        finish();
        overridePendingTransition(0, 0);
        EventUtil.getInstance().post(sign, "showCommentLayout", null);
    }

    /**
     * Resets every static draft field and empties the picture container, so the next editor opens
     * blank.
     */
    static void clearData() {
        editContent = "";
        videoUrl = "";
        video_filepath = "";
        audioUrl = "";
        duration = "";
        Bimp.clearContainer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picture selection and preview happen in other activities that change Bimp.drr, so the
        // grid is redrawn when this screen comes back with the grid showing.
        if (currentView == result_pic_rl) {
            gridViewAdapter.update();
        }
    }

    @Override
    protected void onStop() {
        // The keyboard is set to stay hidden when the screen returns, instead of popping up again
        // over the panels.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void hideInput() {
        // peekDecorView returns null before the window has a view, and then there is no token to
        // hide the keyboard with.
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        // Back goes through goBack so the draft is saved; other keys go on to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    // 窗口宽度设为屏幕宽度
    private void setFullScreen() {
        // Only the width is forced to the display width; the height keeps whatever the theme gave
        // the window.
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth();

        getWindow().setAttributes(p); // 设置生效
    }

    @Override
    protected void onDestroy() {
        // false makes unregisterReceiver also stop AudioService, so playback does not outlive the
        // screen.
        unregisterReceiver(false);
        super.onDestroy();
    }

    /**
     * Maps the current state to a service message. Nothing played yet sends PLAY, playing sends
     * PAUSE, paused or stopped sends PLAYING to resume. Any other state, or no recording at all,
     * shows a toast.
     */
    private void playRecord() {
        if (!TextUtils.isEmpty(audioUrl)) {
            if (TextUtils.isEmpty(state)) {// 还未播放过
                handler.sendEmptyMessage(PLAY);
            } else if ("play".equals(state) || "playing".equals(state)) {// 当前播放
                handler.sendEmptyMessage(PAUSE);
            } else if ("pause".equals(state) || "stop".equals(state)) {// 已停止播放
                handler.sendEmptyMessage(PLAYING);
            } else {
                renewPlaybtForStart();
                CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_choose_audio), 100);
            }
        } else {
            renewPlaybtForStart();
            CustomToast.showToast(mContext, Util.getString(R.string.comment_reply_audio_not_exist), 100);
        }
    }

    /**
     * Runs on the main thread and turns each message code into an AudioService start command.
     * state is updated here right away, and broadcasts from the service may later replace it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Intent intent;
            switch (msg.what) {
                case PLAY:// 播放
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", audioUrl);
                    mContext.startService(intent);
                    state = "play";
                    break;
                case PLAYING:
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    intent.putExtra("url", audioUrl);
                    mContext.startService(intent);
                    state = "playing";
                    break;
                case PAUSE:// 暂停
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    mContext.startService(intent);
                    state = "pause";
                    break;
                case STOP:// 停止
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    mContext.startService(intent);
                    state = "pause";
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Action names are prefixed with the app's package name; for a package "a.b" the filters are
     * "a.b.telephone", "a.b.media.state" and "a.b.complete".
     */
    public void registerReceiver() {
        telReceiver = new TelephoneBroadcastReceiver();// 电话广播
        IntentFilter filter1 = new IntentFilter(mContext.getPackageName() + ".telephone");
        mContext.registerReceiver(telReceiver, filter1);

        stateReceiver = new MediaStateBroadcastReceiver();// 状态广播
        IntentFilter filter2 = new IntentFilter(mContext.getPackageName() + ".media.state");
        mContext.registerReceiver(stateReceiver, filter2);

        completeReceiver = new CompleteBroadCastReceiver();// 播放完成广播
        IntentFilter filter3 = new IntentFilter(mContext.getPackageName() + ".complete");
        mContext.registerReceiver(completeReceiver, filter3);

    }

    /**
     * Each receiver registered in registerReceiver is unregistered. With needPlayBack false the
     * audio service is stopped. With true it keeps running, and a toast warns when audio is still
     * playing away from Wi-Fi.
     */
    public void unregisterReceiver(boolean needPlayBack) {
        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
        }
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
        }
        if (completeReceiver != null) {
            mContext.unregisterReceiver(completeReceiver);
        }

        if (!needPlayBack) {
            mContext.stopService(new Intent(mContext, AudioService.class));
        } else {
            if (!Util.isWifiActive(mContext) && AudioService.playing) {
                CustomToast.showToast(mContext, mContext.getString(R.string.audio_playing_tip), 100);
            }
        }
    }


    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // state comes straight from the extra. A broadcast without it is ignored.
            if (intent.getStringExtra("state") == null) {
                return;
            }
            // "pause" and "stop" both reset the centre image and the play button. "playing"
            // switches the button to its pause face. Any other value is stored without changing
            // the views.
            state = intent.getStringExtra("state");
            if (state.equals("pause")) {
                renewVoiceIv();
                renewPlaybtForPause();
            }
            if (state.equals("playing")) {
                renewPlaybtForStart();
            }
            if (state.equals("stop")) {
                renewVoiceIv();
                renewPlaybtForPause();
            }
        }
    }

    /**
     * On completion, state is cleared so the next tap on play sends PLAY and starts from the
     * beginning rather than resuming.
     */
    private class CompleteBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            state = "";
            renewVoiceIv();
            renewPlaybtForPause();
        }
    }

    /**
     * A phone event marks playback as paused and resets the centre image. The play button's face
     * and isPlaying are left as they are.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            renewVoiceIv();
            state = "pause";
        }

    }

    /**
     * Colour passed to the image picker's buttons. It is called from onCreate before the picker
     * can be opened.
     */
    protected abstract int getButtonColor();

    /**
     * Starts the send. It runs after onSubmmit has shown upLoadDialog and set isUploading.
     */
    protected abstract void requestFirst();

    /**
     * Called from doSth when the reply has a picture, video or voice attachment, just before
     * goBack closes the screen.
     */
    protected abstract void requestUpdate();

}
