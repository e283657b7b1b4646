/*
 * Delete entry that asks for confirmation before anything happens. send builds a non-cancelable
 * HGDialog with OK and Cancel buttons and returns at once. Only OK posts the fixed
 * "contribute6_delete" action on the bundle's "sign" channel. Both buttons then finish the host,
 * so the screen stays open until the user picks one.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenbefen.android.dialog.HGDialog;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * @Description: 删除
 */
public class Delete extends IShare {
    public Delete(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.app_delete);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_DELETE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {


    }

    @Override
    public void send(final Bundle b) {
        // setCancelable(false) stops back-press or outside taps from dismissing the dialog. That
        // leaves the two buttons as the only ways out, and each ends in finishActivity.
        new HGDialog.Builder(mActivity).setCancelable(false).setTitle(mActivity.getResources().getString(R.string.app_tip)).
                setMessage(mActivity.getResources().getString(R.string.delete_confirm)).addPositiveBtn(
                mActivity.getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bundle is captured by this listener, so "sign" is read when OK is
                        // tapped, not when send runs.
                        EventUtil.getInstance().post(b.getString("sign"), "contribute6_delete", "");
                        finishActivity();
                    }
                }).addNegativeBtn(mActivity.getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel posts nothing and only finishes.
                finishActivity();
            }
        }).build().showMessageDialog();
    }
}
