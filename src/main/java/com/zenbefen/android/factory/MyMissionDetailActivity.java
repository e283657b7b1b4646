package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class MyMissionDetailActivity extends BaseSimpleActivity {

    private String LOCAL_PATH = "file:///android_asset/";
    private WebView mymission_detail_web;
    private String id_2;
    private String htmlUrl;

    /**
     * Reads all of mask_detail.html into a UTF-8 string, sizing the buffer from available() and
     * filling it with a single read. Returns null if opening or reading throws, and always closes
     * the stream.
     */
    public static String getHtmlUrl(Context context) {
        InputStream open = null;
        String htmlString = null;
        try {
            open = context.getResources().getAssets().open("mask_detail.html");
            int size = open.available();//获取文件的字节数
            byte[] buffer = new byte[size];//创建byte数组
            open.read(buffer);//将文件中的数据读到byte数组中
            htmlString = EncodingUtils.getString(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (open != null) {
                    open.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return htmlString;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Despite its name, htmlUrl holds the template's HTML text, not a URL.
        htmlUrl = getHtmlUrl(mContext);
        setContentView(R.layout.mymission_detail_layout);
        mymission_detail_web = (WebView) findViewById(R.id.mymission_detail_web);
        initBaseViews();
        // The task id comes from the base class bundle and must be set before setWebDate builds
        // the request URL.
        id_2 = bundle.getString("id");

        WebSettings settings = mymission_detail_web.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The asset base URL lets relative links in the template resolve against the app's assets.
        mymission_detail_web.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");

        setListener();
        // The fetch starts only after the template is loaded, because the result is delivered by
        // calling getMaskInfo, which the template must define.
        setWebDate();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setWebDate();
            }
        });
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("任务详情");
    }


    private void setWebDate() {
        if (!Util.isConnected()) {
            // When offline, only a toast is shown; no request is sent and the view state is left
            // unchanged.
            showToast(getResources().getString(R.string.no_connection));
        } else {

            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/member_task_detail")
                    + "&id=" + id_2;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    if (!ValidateHelper.isHogeValidData(mContext, result)) {
                        showLoadingFailureContainer(false, mymission_detail_web);
                    } else {
                        try {
                            // The response is inserted unquoted as the call's argument, so it must
                            // be a valid JavaScript expression such as a JSON object.
                            mymission_detail_web.loadUrl("javascript:getMaskInfo(" + result + ");");
                            showContentView(false, mymission_detail_web);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadingFailureContainer(false, mymission_detail_web);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String message) {
                    showLoadingFailureContainer(false, mymission_detail_web);
                }
            });
        }
    }
}
