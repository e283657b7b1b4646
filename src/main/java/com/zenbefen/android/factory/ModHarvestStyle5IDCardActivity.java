/*
 * Shows a share card for one site: the site id comes from the launch bundle, a detail request
 * fills in the QR code image, name and brief, and both the action-bar menu item and the share
 * button open the share screen with that data. onCreate runs its steps in a fixed order: views are
 * looked up before the listener is attached and before the request can answer, because both use
 * those fields. The parsed bean is the only state shared between the network callback and the
 * share actions. Until that bean is set, sharing does nothing.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.IDCardShareBean;
import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModHarvestJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONObject;

public class ModHarvestStyle5IDCardActivity extends BaseSimpleActivity {

    /**
     * Menu id given to addMenu in initActionBar and matched again in onMenuClick to start sharing.
     */
    public static final int SHARE_MENU = 100;
    private TextView tv_label;
    private TextView tv_desc;
    private ImageView iv_qrcode;
    private TextView btn_share;
    /**
     * Site id from the launch bundle. It defaults to an empty string, in which case the request
     * still goes out with an empty site_id value.
     */
    private String id_2;
    /**
     * Set only by the success callback. It stays null until a response parses, so share taps
     * before that are ignored.
     */
    private IDCardShareBean mIDCardShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest5_id_card_layout, false);
        getDataFromBundle();
        initView();
        initBaseViews();
        setListener();
        getDetail();
    }

    @Override
    protected void initActionBar() {
        // Any exception while building the bar is printed and swallowed, so the screen still
        // opens, possibly without the share icon.
        try {
            super.initActionBar();
            actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setClickable(true);
            ImageView img = new ImageView(mContext);
            // Padding is 10 dp on the left and 15 dp elsewhere, inside a 45 by 34 dp box set just
            // below.
            img.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15));
            ThemeUtil.setImageResource(mContext, img, R.drawable.default_list_more);
            LinearLayout.LayoutParams shareLp = new LinearLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(34));
            img.setLayoutParams(shareLp);
            actionBar.addMenu(SHARE_MENU, img, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case SHARE_MENU:
                goShareAction();
                break;
        }
    }

    private void goShareAction() {
        if (mIDCardShareBean != null) {
            Bundle bundle = new Bundle();
            // The text is decorated for sharing: the brief gets Variable.briefPrefix in front and
            // the name gets Variable.titlePostfix after it.
            bundle.putString("content", Variable.briefPrefix + mIDCardShareBean.getBrief());
            bundle.putString("content_url", mIDCardShareBean.getContent_url());
            bundle.putString("title", mIDCardShareBean.getName() + Variable.titlePostfix);
            // The picture URL asks for a resized image, with 640 and 480 each passed through
            // Util.toDip first.
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(mIDCardShareBean.getIndexpic(),
                    Util.toDip(640), Util.toDip(480)));
            bundle.putString("id", mIDCardShareBean.getSite_id());
            bundle.putBoolean("showCopyLink", true);
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }

    private void getDataFromBundle() {
        id_2 = bundle.getString("id", "");

    }

    private void initView() {
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_label = (TextView) findViewById(R.id.tv_label);
        btn_share = (TextView) findViewById(R.id.btn_share);
    }

    private void setListener() {
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShareAction();
            }
        });
    }

    private void getDetail() {
        // The endpoint is looked up in api_data. With the empty default, the URL is built from the
        // query string alone.
        String str_url = ConfigureUtils.getMultiValue(api_data, "subscribe_detail_share_card", "");
        String url = ConfigureUtils.getUrl(str_url + "?site_id=" + id_2);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response that is not valid JSON throws before this assignment, so the bean
                    // and the views keep their previous state.
                    mIDCardShareBean = ModHarvestJsonUtil.getIDCardShare(jsonObject.optJSONObject("data"));
                    setDataToView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });

    }

    private void setDataToView() {
        if (mIDCardShareBean != null) {
            ImageLoaderUtil.loadingImg(mContext, mIDCardShareBean.getQrcode(), iv_qrcode);
            Util.setTextView(tv_desc, mIDCardShareBean.getBrief());
            Util.setTextView(tv_label, mIDCardShareBean.getName());
        }
    }

    @Override
    protected void left2Right() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
