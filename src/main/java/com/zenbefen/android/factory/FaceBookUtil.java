/*
 * Keeps one shared instance: each getInstance call replaces its activity, and goFacebookShare
 * stores the share. The result later comes back through faceBookCallBackData, which reports to the
 * share stored by the most recent goFacebookShare. The share goes out as a plain-text ACTION_SEND
 * intent limited to the Facebook package, with text that ShareUtils builds from the bundle's
 * title, content and content_url.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;

/**
 * The Facebook share, looked up by reflection from FaceBook.send and
 * CompShareBaseActivity.onActivityResult: hands the shared text to the Facebook app, and reports
 * the result to the share's listener. Without the Facebook app the share fails.
 */
public class FaceBookUtil {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * Request code checked in faceBookCallBackData, so results for other requests are ignored.
     */
    private static final int REQUEST_SHARE = 0xFB;

    private static final FaceBookUtil instance = new FaceBookUtil();

    private Activity activity;

    private IShare share;

    public static FaceBookUtil getInstance(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    public void goFacebookShare(IShare share, Bundle bundle) {
        this.share = share;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(FACEBOOK_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, ShareUtils.getContent(activity, bundle.getString("title"),
                        bundle.getString("content"), bundle.getString("content_url")));
        // When no activity can take the intent, the failure is reported at once through the same
        // callback path.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            faceBookCallBackData(REQUEST_SHARE, Activity.RESULT_CANCELED, null);
            return;
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void faceBookCallBackData(Integer requestCode, Integer resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        // Any result other than RESULT_OK, including a cancel, counts as a failed share.
        if (resultCode == Activity.RESULT_OK) {
            share.getShareListener().shareSuccess();
        } else {
            share.getShareListener().shareFail();
        }
    }
}
