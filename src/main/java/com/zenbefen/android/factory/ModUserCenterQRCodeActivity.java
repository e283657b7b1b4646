/*
 * Shows the signed-in user's avatar and name on a QR code screen. onCreate sets the layout, then
 * initViews binds the views before initData writes to them. Both values are read from the global
 * settings in Variable.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class ModUserCenterQRCodeActivity extends BaseSimpleActivity {

    private RoundedImageView mUsercenter0_qr_user_img;
    private TextView mUsercenter0_qr_user_name;
    private ImageView mUsercenter0_qr_img;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Overrides the base title with the QR code title resource.
        actionBar.setTitle(ResourceUtils.getString(R.string.usercenter_qr_code_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates an inflater from this activity only when the base class did not supply one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        setContentView(R.layout.usercenter0_qr_code_layout);
        initViews();
        initData();
    }

    private void initViews() {
        mUsercenter0_qr_user_img = (RoundedImageView) findViewById(R.id.usercenter0_qr_user_img);
        mUsercenter0_qr_user_name = (TextView) findViewById(R.id.usercenter0_qr_user_name);
        mUsercenter0_qr_img = (ImageView) findViewById(R.id.usercenter0_qr_img);

    }

    private void initData() {
        // Loads the avatar at 60dp by 60dp, converted to pixels for the current screen density.
        ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, mUsercenter0_qr_user_img,
                Util.dip2px(60), Util.dip2px(60));
        mUsercenter0_qr_user_name.setText(Variable.SETTING_USER_NAME);

    }


}
