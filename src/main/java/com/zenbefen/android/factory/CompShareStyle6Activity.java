/*
 * Share sheet variant with a separate collect text button and a function row that can hold report
 * and delete actions. initParams reads the flags and the list origin from the incoming bundle.
 * initFuncPlats builds the function list and reveals the collect button. setViewListener wires the
 * collect tap either to notify the list screen and close, or to send a collection request
 * directly.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.Report;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;

public class CompShareStyle6Activity extends CompShareBaseActivity {

    /**
     * Both flags are read from the bundle in initParams and used by initFuncPlats, so they only
     * take effect if initParams runs first.
     */
    private boolean showReport = false;
    private boolean showDelete = false;
    /**
     * A non-empty value means the sheet was opened from a list, and the collect tap is then handed
     * back to that list.
     */
    private String comeFromList = "";

    private TextView mCollectView;

    @Override
    protected void initView() {
        super.initView();

        mCollectView = (TextView) findViewById(R.id.share_collect_tv);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style6_layout;
    }

    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);

        iconResMap.put(SharePlatform.SHARE_REPORT, R.drawable.share_favor_jubao);
        iconResMap.put(SharePlatform.SHARE_DELETE, R.drawable.share_favor_delete);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();

        // A fresh list replaces the reference; with both flags false it stays empty.
        mFuncPlats = new ArrayList<>();

        // Any non-empty showOtherMenu reveals the collect button, and its value is not otherwise
        // checked. A collectState of "1" relabels the button as cancel-collection.
        if (!TextUtils.isEmpty(showOtherMenu)) {
            ShareCommonUtil.setVisibility(mCollectView, View.VISIBLE);

            if ("1".equals(collectState)) {
                mCollectView.setText(getString(R.string.share_function_cancel_collection));
            }
        }

        // Report is added before delete, so report comes first when both are shown.
        if (showReport) {
            mFuncPlats.add(new Report(mActivity));
        }
        if (showDelete) {
            mFuncPlats.add(new Delete(mActivity));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();

        comeFromList = bundle.getString("come_from_list", "");
        showReport = bundle.getBoolean("showReport", false);
        showDelete = bundle.getBoolean("showDelete", false);

    }

    @Override
    protected void initIconSize() {
        // Does not call super, so only icon width and label size are set and other size fields
        // keep their earlier values. For example, a width of 1080 gives icons 216 wide less
        // toDip(30).
        iconWidth = (ShareVariable.WIDTH / 5) - ShareCommonUtil.toDip(30);
        fontSize = 10;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        if (mCollectView != null) {
            mCollectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(comeFromList)) {//回到列表收藏
                        // Writes into the activity's own bundle whether the item was already
                        // collected. It then hands that whole bundle to listeners of the bundle's
                        // sign and closes the sheet.
                        bundle.putBoolean("share_is_favor", "1".equals(collectState));
                        EventUtil.getInstance().post(bundle.getString("sign"), "share_action_collect_from_list", bundle);
                        finish();
                    } else {//直接收藏
                        // This local bundle shadows the field and carries only the sign. The sheet
                        // stays open on this path.
                        ShareCollection collection = new ShareCollection(mActivity, id_2);
                        Bundle bundle = new Bundle();
                        bundle.putString("sign", sign);
                        collection.send(bundle);
                    }
                }
            });
        }
    }
}
