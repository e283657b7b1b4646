/*
 * Shows the decoded text of a scan that matched no other route, with buttons tinted in the
 * configured main colour, and offers two actions. onCreate reads the colour before initView so the
 * buttons are painted with it. It then takes the text from the launch bundle under result_string.
 * The copy button puts the shown text on the system clipboard, and the scan-again button reopens
 * the scanner and closes this screen.
 */
package com.zenbefen.android.factory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.app.compscanstyle2.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 扫描二维码/条码之后呈现的结果界面
 */
public class HogeCaptureResultActivity extends BaseSimpleActivity {

    private TextView captureResultContent;
    private TextView captureResultCopy;
    private TextView captureResultAgain;

    // 主体颜色
    private int mainColor;

    /**
     * Holds the scanned text; when it is null or empty the content view keeps its layout default.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题为扫描二维码
        actionBar.setTitle(ResourceUtils.getString(R.string.scan_qrcode));
        setContentView(R.layout.capture_result_layout);

        // 获得配置文件中的maincolor信息
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");

        // Must follow the colour lookup because initView applies mainColor; called earlier, the
        // buttons would get 0, a fully transparent colour.
        initView();
        // The key must match the one HogeCaptureActivity puts in its map.
        content = bundle.getString("result_string");

        if (!TextUtils.isEmpty(content)) {
            captureResultContent.setText(content);
        }

        setListener();
    }

    /**
     * 初始化view
     */
    private void initView() {

        captureResultContent = (TextView) findViewById(R.id.capture_result_content);
        captureResultCopy = (TextView) findViewById(R.id.capture_result_copy);
        captureResultAgain = (TextView) findViewById(R.id.capture_result_again);

        // 设置控件的颜色
        captureResultAgain.setBackgroundColor(mainColor);
        captureResultCopy.setBackgroundColor(mainColor);

    }

    private void setListener() {
        captureResultCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", captureResultContent.getText().toString());
                // Copies what the view shows, so when no result was passed the layout's default
                // text is what lands on the clipboard.
                cm.setPrimaryClip(mClipData);

                showToast(ResourceUtils.getString(R.string.copy_successfully));
            }
        });
        captureResultAgain.setOnClickListener(new View.OnClickListener() {// 继续扫描
            @Override
            public void onClick(View v) {
                // Opens a fresh scanner and finishes this result so repeated scans do not stack
                // result screens.
                Go2Util.startDetailActivity(mContext, "sign", "HogeCapture", null, null);
                finish();
            }
        });

    }
}
