/*
 * Hosts a scanner fragment and sends each decoded string to one destination, then usually closes
 * itself. onCreate reads the broadcast flag from the optional "extra" bundle. It fills
 * DisplayUtil's static screen metrics before inflating the layout, attaches a CaptureFragment
 * wired to analyzeCallback, and registers on the event bus. The callback checks, in order: empty
 * text, broadcast mode, the reflective payment handler, then URL and prefix rules, with a generic
 * result screen as the fallback. When the payment handler claims the text, the activity stays open
 * until a matching bus event arrives, and onDestroy unregisters from the bus.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenbefen.android.app.compscanstyle2.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib_zxing.CaptureFragment;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.zxingutil.CodeUtils;
import com.zenbefen.android.zxingutil.DisplayUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码界面，根据扫描结果跳转到对应的功能
 */
public class HogeCaptureActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * Set only when goToAllinPay claims a scan; onEventMainThread closes the screen only while it
     * is true.
     */
    private boolean isGotoAllinPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // The bundle is optional; without it forBroadcastData stays false and scans are routed
        // normally.
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            forBroadcastData = bundle.getBoolean("forBroadcastData", false);
        }

        // Runs before setContentView so DisplayUtil's static metrics are filled before the layout
        // is inflated and the scanner fragment is attached.
        initDisplayOpinion();
        setContentView(R.layout.capture_layout);

        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace rather than add keeps a single scanner fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

        // Paired with unregister in onDestroy; without it onEventMainThread never receives the
        // payment dismissal event.
        EventUtil.getInstance().register(this);
    }

    private boolean forBroadcastData;

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            // Cleared on every scan so an earlier claim by the payment handler cannot close this
            // screen.
            isGotoAllinPay = false;
            if (TextUtils.isEmpty(result)) {
                finish();
                return;
            }
            // Broadcast mode skips all routing: the raw text is posted on the bus under
            // qrcode_sign/qrcode_action and the screen closes.
            if (forBroadcastData) {
                EventUtil.getInstance().post("qrcode_sign", "qrcode_action", result);
                finish();
                return;
            }
            // Returns without finish: the screen stays open until the payment flow posts
            // tlwallet_dismiss_loading.
            if (goToAllinPay(mContext, result)) {
                isGotoAllinPay = true;
                return;
            }

            // Rules are tried in order, so text that is an http or https link is never checked
            // against the later prefixes.
            if (result.startsWith("http://") || result.startsWith("https://")) {
                Go2Util.goTo(mContext, "", result, "", null);
                finish();
            } else if (result.startsWith("hogeUrl://")) {
                String packagename = result.replace("hogeUrl://", "");
                Go2Util.goTo(mContext, "", packagename, "", null);
                finish();
            } else if (result.startsWith("dc2a") || result.startsWith("DC2A")
                    || result.startsWith("98bc") || result.startsWith("98BC")) {// 机顶盒绑定二维码
                // The prefix match is case-sensitive, so only the all-lower and all-upper forms
                // listed reach the binding flow; "Dc2a..." falls through to the result screen.
                goIBGBindSTB(result);
                finish();
            } else {
                // Any other text is passed unchanged to the HogeCaptureResult screen under
                // result_string, the key that screen reads.
                Map<String, String> map = new HashMap<>();
                map.put("result_string", result);
                Go2Util.startDetailActivity(mContext, "sign", "HogeCaptureResult", map, null);
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode shows a toast and closes the scanner; this screen offers no retry.
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.scan_qrcode_fail));
            finish();
        }
    };


    /**
     * 重新设置像素点密度
     */
    private void initDisplayOpinion() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // These are global static fields, so later DisplayUtil conversions anywhere use this
        // device's metrics.
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        // 单位dip型，即dp
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);

    }

    /**
     * 请求以二维码形式进行账号绑定的接口，然后将账号绑定到机顶盒上<br>
     */
    private void goIBGBindSTB(final String result) {
        // With no stored token the user is sent to log in first, and the login callback retries
        // with the same scan text; the method returns so no bind page opens yet.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    goIBGBindSTB(result);
                }
            });
            return;
        }

        String account = Variable.SETTING_USER_MOBILE;
        String stbid = result;
        // Both values are percent-encoded with Uri.encode so characters such as & or spaces cannot
        // break the query string.
        String bindUrl = "http://job.stb-bind.example:8286/web/auth/bind?account=" + Uri.encode(account) + "&stbid=" + Uri.encode(stbid);
        LogUtil.d("IBG_BIND_ACCOUNT --> " + account);
        LogUtil.d("IBG_BIND_STBID --> " + stbid);
        LogUtil.d("IBG_BIND_BINDURL --> " + bindUrl);
        // The bind request is opened as a page, the same way scanned web links are opened.
        Go2Util.goTo(mContext, "", bindUrl, "", null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private boolean goToAllinPay(Context context, String content) {
        boolean res = false;
        try {
            Class helperClz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method method = helperClz.getMethod("qrCodeSYBPayment", Context.class, String.class);
            Object result = method.invoke(null, context, content);
            // A null or non-Boolean return also counts as not handled.
            if (result instanceof Boolean) {
                res = (boolean) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed
        // activity.
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // The dismissal event is ignored unless this screen handed the scan to the payment flow.
        if (isGotoAllinPay && EventUtil.isEvent(event, "tlwallet", "tlwallet_dismiss_loading")) {
            finish();
            // Zero animation resources make the screen close with no transition.
            overridePendingTransition(0, 0);
        }
    }

}
