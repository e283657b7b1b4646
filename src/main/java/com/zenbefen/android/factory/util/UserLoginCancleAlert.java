package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.widget.MMAlert;

/**
 * First alert of the account cancellation: tells the user what cancelling the account means.
 */
public class UserLoginCancleAlert {

    /**
     * Confirm dialog; OK reaches click.onOkListener, cancel reaches click.onCancelListener.
     */
    public static void showAlert(Context mContext, MMAlert.OnDialogClick click) {
        MMAlert.showAlert(mContext, null, mContext.getString(R.string.user_login_cancle_notice),
                mContext.getString(R.string.user_login_cancle_title), null, null, click, true);
    }
}
