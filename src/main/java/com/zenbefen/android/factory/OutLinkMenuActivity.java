/*
 * Shows a bottom menu for a web page passed in through Intent extras. It has one row of share
 * platforms, one row of page actions (copy link, refresh, open in browser) and a text-size panel.
 * onCreate reads the extras, getDatas loads the menu labels, icons and platform list, and
 * initViews builds both rows and tags every icon with a numeric id. A single ImageViewListener
 * class turns that id back into either a platform or a menu action. The chosen platform is kept in
 * the share field so later results from QQ, Weibo or WeChat events reach its listener, while text
 * size and refresh go back to the caller as result code 2.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class OutLinkMenuActivity extends BaseActivity {

    private Context mContext;

    private LinearLayout mOutlinkMenuHorizontalItemLayout;
    private LinearLayout mOutlinkshareHorizontalItemLayout;
    private LinearLayout mPopLayout;
    private LinearLayout mChangeSizeLayout;
    private Button mMenuButtonCancel;
    private ImageView mChangeSizeSmall;
    private ImageView mChangeSizeNormal;
    private ImageView mChangeSizeLarge;

    /**
     * menu_list and menu_bit are parallel lists: index i of each gives the label and icon of the
     * same action, and their order must match switch cases 0 to 2 in ImageViewListener.
     */
    private List<String> menu_list = new ArrayList<>();
    private List<Bitmap> menu_bit = new ArrayList<>();
    /**
     * Filled in getDatas; its size is the offset that separates share ids from menu ids, so it
     * must be set before initViews runs.
     */
    private ArrayList<IShare> sharePlatsList = null;

    protected String content = "";
    protected String content_url = "";
    protected String img_url = "";
    protected String title = "";
    protected String content_id;
    private LinearLayout share_layout;
    private RelativeLayout web_share_layout;
    /**
     * Defaults to true, so the share row stays hidden unless the caller passes hide_share as
     * false.
     */
    private boolean hide_share = true;//隐藏分享

    private Bitmap bitmap;
    /**
     * The platform last tapped; kept so onActivityResult, onNewIntent and onEventMainThread can
     * report back to it, and cleared once a WeChat outcome has been reported.
     */
    private IShare share;
    private SsoHandler mSsoHandler;
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.outlink_menu_layout);
        // Any extra the caller leaves out comes back as null, replacing the empty-string defaults
        // the fields started with.
        content = getIntent().getStringExtra("content");
        content_url = getIntent().getStringExtra("content_url");
        img_url = getIntent().getStringExtra("pic_url");
        title = getIntent().getStringExtra("title");
        content_id = getIntent().getStringExtra("content_id");
        // Each item gets one fifth of Variable.WIDTH; with a width of 1080 that is 216 px per
        // item, so five items fill a row.
        params = new LayoutParams(Variable.WIDTH / 5, LayoutParams.WRAP_CONTENT);
        hide_share = getIntent().getBooleanExtra("hide_share", true);
        // getDatas must run before initViews, which reads both menu lists and the platform count.
        getDatas();
        initViews();
        ShareUtils.displayImg(this, img_url, null);
        setListener();
        // Registered here and unregistered in goBack, so events reach onEventMainThread while the
        // menu is open.
        EventUtil.getInstance().register(this);
    }

    private void setListener() {
        mMenuButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mChangeSizeSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text size levels 1, 2 and 3 are stored as result code 2 with the level under
                // "textsize" inside an "extra" bundle; the menu stays open, and the caller
                // receives the result only when the activity finishes, for example through cancel.
                Intent intent = new Intent();
                intent.setPackage(Variable.PACKAGE_NAME);
                Bundle bundle = new Bundle();
                bundle.putInt("textsize", 1);
                intent.putExtra("extra", bundle);
                setResult(2, intent);
            }
        });
        mChangeSizeNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setPackage(Variable.PACKAGE_NAME);
                Bundle bundle = new Bundle();
                bundle.putInt("textsize", 2);
                intent.putExtra("extra", bundle);
                setResult(2, intent);
            }
        });
        mChangeSizeLarge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setPackage(Variable.PACKAGE_NAME);
                Bundle bundle = new Bundle();
                bundle.putInt("textsize", 3);
                intent.putExtra("extra", bundle);
                setResult(2, intent);
            }
        });
        web_share_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer layout closes the menu.
                finish();
            }
        });
    }

    private void getDatas() {
        menu_list.add(Util.getString(R.string.web_copy_link));
        menu_list.add(Util.getString(R.string.web_refresh));
        menu_list.add(Util.getString(R.string.web_open_by_brower));
        menu_bit.add(ImageUtils.getBitMapFromResource(mContext, R.drawable.outlink_menu_function_copyurl));
        menu_bit.add(ImageUtils.getBitMapFromResource(mContext, R.drawable.outlink_menu_function_refresh));
        menu_bit.add(ImageUtils.getBitMapFromResource(mContext, R.drawable.outlink_menu_function_openurl));

        // The cast holds because mContext was set to this activity in onCreate.
        sharePlatsList = ShareUtils.getSharePlats((Activity) mContext);
    }

    private void initViews() {
        // Stretches the window to the full screen width before the rows are laid out.
        setFullScreen();
        mPopLayout = (LinearLayout) findViewById(R.id.pop_layout);
        mChangeSizeLayout = (LinearLayout) findViewById(R.id.pop_changesize_layout);
        mPopLayout.setVisibility(View.VISIBLE);
        mChangeSizeLayout.setVisibility(View.GONE);

        mOutlinkMenuHorizontalItemLayout = (LinearLayout) findViewById(R.id.outlink_menu_horizontal_item_layout);
        mOutlinkshareHorizontalItemLayout = (LinearLayout) findViewById(R.id.outlink_share_horizontal_item_layout);

        mMenuButtonCancel = (Button) findViewById(R.id.menu_button_cancel);

        mChangeSizeSmall = (ImageView) findViewById(R.id.changesize_small);
        mChangeSizeNormal = (ImageView) findViewById(R.id.changesize_normal);
        mChangeSizeLarge = (ImageView) findViewById(R.id.changesize_large);

        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        web_share_layout = (RelativeLayout) findViewById(R.id.web_share_layout);

        // Only the share row depends on hide_share; the page-action row is always shown.
        Util.setVisibility(share_layout, hide_share ? View.GONE : View.VISIBLE);

        // Clearing existing children keeps items from being added twice if this method runs again.
        if (mOutlinkMenuHorizontalItemLayout.getChildCount() > 0) {
            mOutlinkMenuHorizontalItemLayout.removeAllViews();
        }
        // Menu item ids follow after the share platform ids
        for (int i = 0; i < menu_list.size(); i++) {
            LinearLayout menuhorItemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.outlink_menu_layout_shareitem, null);
            menuhorItemLayout.setLayoutParams(params);
            TextView shareitem_text = (TextView) menuhorItemLayout.findViewById(R.id.shareitem_text);
            ImageView shareitem_image = (ImageView) menuhorItemLayout.findViewById(R.id.shareitem_image);
            shareitem_image.setImageBitmap(menu_bit.get(i));
            shareitem_text.setText(menu_list.get(i));
            mOutlinkMenuHorizontalItemLayout.addView(menuhorItemLayout);
            // Menu ids start at the platform count: with 4 platforms, copy link gets 4, refresh 5
            // and open in browser 6.
            shareitem_image.setId(sharePlatsList.size() + i);
            shareitem_image.setOnClickListener(new ImageViewListener(shareitem_image));
        }

        if (mOutlinkshareHorizontalItemLayout.getChildCount() > 0) {
            mOutlinkshareHorizontalItemLayout.removeAllViews();
        }
        for (int i = 0; i < sharePlatsList.size(); i++) {
            LinearLayout horItemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.outlink_menu_layout_shareitem, null);
            horItemLayout.setLayoutParams(params);
            TextView shareitem_text = (TextView) horItemLayout.findViewById(R.id.shareitem_text);
            ImageView shareitem_image = (ImageView) horItemLayout.findViewById(R.id.shareitem_image);
            // If the icon lookup or decode throws, the item still gets its name and click
            // listener, just without an image.
            try {
                // getIcon is handed the map below so the platform can pick the drawable shown for
                // it.
                shareitem_image.setImageBitmap(ImageUtils.getBitMapFromResource(mContext, sharePlatsList.get(i).getIcon(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareitem_text.setText(sharePlatsList.get(i).getName());
            mOutlinkshareHorizontalItemLayout.addView(horItemLayout);
            // Platform ids run from 0 to size minus 1, equal to their index in sharePlatsList,
            // which ImageViewListener uses to look them up.
            shareitem_image.setId(i);
            shareitem_image.setOnClickListener(new ImageViewListener(shareitem_image));
        }
    }

    /**
     * Maps each SharePlatform key to the drawable for it in the share row; as a field initializer
     * it is filled at construction, before onCreate calls initViews.
     */
    Map<String, Integer> map = new HashMap<String, Integer>() {
        {
            put(SharePlatform.SHARE_SINA, R.drawable.outlink_share_icon_sina);
            put(SharePlatform.SHARE_MESSAGE, R.drawable.outlink_share_icon_message);
            put(SharePlatform.SHARE_EMAIL, R.drawable.outlink_share_icon_email);
            put(SharePlatform.SHARE_QQ, R.drawable.outlink_share_icon_qq);
            put(SharePlatform.SHARE_QQZONE, R.drawable.outlink_share_icon_qzone);
            put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.outlink_share_icon_wechat);
            put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.outlink_share_icon_wechatmoments);
            put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
            put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        }
    };

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    @Override
    public void goBack() {
        // Unregisters from EventUtil, matching the register call in onCreate.
        finish();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * One listener class serves both rows; it reads the id set in initViews from the captured
     * image view rather than from the clicked view.
     */
    class ImageViewListener implements OnClickListener {
        private ImageView imgaview;

        private ImageViewListener(ImageView imgaview) {
            this.imgaview = imgaview;
        }

        @SuppressLint("NewApi")
        @Override
        public void onClick(View paramView) {
            // Ids below the platform count are share targets and the rest are menu actions: with 4
            // platforms, id 2 shares through the third platform and id 5 maps to position 1,
            // refresh.
            if (imgaview.getId() < sharePlatsList.size()) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putString("content_url", content_url);
                bundle.putString("pic_url", img_url);
                bundle.putString("content_id", content_id);
                // Attaches whatever bitmap ShareUtils currently holds, as PNG bytes under
                // "bitmap"; PNG is lossless, so the quality value of 100 has no effect.
                bitmap = ShareUtils.getShareUtilBmp();
                if (null != bitmap) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bitmapByte = baos.toByteArray();
                    bundle.putByteArray("bitmap", bitmapByte);
                }
                // Stored in share before the share starts so later result callbacks can find the
                // chosen platform.
                share = sharePlatsList.get(imgaview.getId());
                ShareUtils.startShare(OutLinkMenuActivity.this, sign, share, bundle, null);
            } else {
                int position = imgaview.getId() - sharePlatsList.size();
                switch (position) {
                    case 0:
                        // Copies content_url to the clipboard as plain text, shows a confirmation
                        // toast and closes the menu.
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("simple text", content_url);
                        cmb.setPrimaryClip(clip);
                        CustomToast.showToast(mContext, R.string.web_copylink_success, 0);
                        finish();
                        break;
                    case 1:
                        // Result code 2 with no data, unlike the text-size results, which carry an
                        // "extra" bundle.
                        setResult(2);
                        finish();
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // ACTION_VIEW with the parsed content_url lets the system choose an app to
                        // open the page.
                        Uri currentUrl = Uri.parse(content_url);
                        intent.setData(currentUrl);
                        startActivity(intent);
                        finish();
                        break;
                    case 3:
                        mPopLayout.setVisibility(View.GONE);
                        mChangeSizeLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    LinearLayout.LayoutParams params;

    /**
     * Only the width is changed; the height and other window attributes keep their current values.
     */
    private void setFullScreen() {
        WindowManager manager = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = metrics.widthPixels;// 设置宽度
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and Weibo return their share outcome through activity results, so the result is
        // forwarded to whichever platform was chosen last.
        if (share != null && share instanceof QQ) {
            ((QQ) share).onActivityResultAction(requestCode, resultCode, data);
        }
        if (share != null && share instanceof SinaWeibo) {
            // The handler is fetched from SinaWeibo on each result and skipped when it is null.
            shareHandler = SinaWeibo.getShareHandler();
            if (shareHandler != null && share != null && share instanceof SinaWeibo) {
                shareHandler.doResultIntent(data, (SinaWeibo) share);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo can also deliver its outcome as a new intent to this activity, which is handled
        // the same way as in onActivityResult.
        shareHandler = SinaWeibo.getShareHandler();
        if (shareHandler != null && share != null && share instanceof SinaWeibo) {
            shareHandler.doResultIntent(intent, (SinaWeibo) share);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // WeChat outcomes arrive as events; share is cleared after reporting, so a repeated event
        // is not passed on twice and events with no pending share are ignored.
        if (EventUtil.isEvent(event, "weixin", "weixin_share_action")) {
            if (null != share) {
                share.getShareListener().shareSuccess();
                share = null;
            }
        } else if (EventUtil.isEvent(event, "weixin", "weixin_share_fail_action")) {
            if (null != share) {
                share.getShareListener().shareFail();
                share = null;
            }
        } else if (EventUtil.isEvent(event, "sign", "share_action_page_finished")) {
            // A finished-share event from the "sign" group closes the menu.
            finish();
        }
    }
}
