/*
 * On each bind the service reads the module sign and three display flags from the intent; on the
 * first bind only it also inflates the floating button and the spread menu and hands both to a new
 * FloatWindows. The returned binder gives back this service. Clicks on the menu arrive here; the
 * settings button opens this style's settings activity and any other button falls through to the
 * base class.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.baiduspeech.BDTTsDialogStyleTwoActivity;
import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.views.FloatWindows;

/**
 * The news-reading service in its style that switches between full screen and small window (style
 * 1): bound with the sign of the module and the display options, it sets up the floating reader
 * (the round button and the menu it opens) and hands its binder to the caller. The menu's settings
 * button opens BDTTsDialogStyleTwoActivity.
 */
public class ReadNewsStyleTwoService extends ReadNewsService {

    /**
     * Returns the outer instance as a ReadNewsService, so client code is the same for either
     * style.
     */
    public class NewsBinder extends Binder {
        public ReadNewsService getService() {
            return ReadNewsStyleTwoService.this;
        }
    }

    private final NewsBinder mBinder = new NewsBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // With no intent nothing is read. Absent extras default to true for showFloat and
        // showTimeSource, false for isOnlyReadContent and null for sign.
        if (intent != null) {
            sign = intent.getStringExtra("sign");
            showFloat = intent.getBooleanExtra("showFloat", true);
            showTimeSource = intent.getBooleanExtra("showTimeSource", true);
            isOnlyReadContent = intent.getBooleanExtra("isOnlyReadContent", false);
        }
        // The null check makes view setup happen once per service instance; the views must exist
        // before FloatWindows is built because it takes them as arguments.
        if (mFloatWindows == null) {
            initFloatView();
            initSpreadView();
            mFloatWindows = new FloatWindows(this, mFloatView, mSpreadView);
        }
        return mBinder;
    }

    private void initSpreadView() {
        mSpreadView = LayoutInflater.from(this).inflate(R.layout.layout_float_spread, null);
        llSpreadFloatView = (LinearLayout) mSpreadView.findViewById(R.id.ll_spread_float_view);
        close_spread_iv = (ImageView) mSpreadView.findViewById(R.id.close_spread_iv);
        menu_setting_iv = (ImageView) mSpreadView.findViewById(R.id.menu_setting_iv);
        menu_dismiss_iv = (ImageView) mSpreadView.findViewById(R.id.menu_dismiss_iv);
        menu_news_iv = (ImageView) mSpreadView.findViewById(R.id.menu_news_iv);
        menu_news_title_tv = (TextView) mSpreadView.findViewById(R.id.menu_news_title_tv);
        menu_download_iv = (ImageView) mSpreadView.findViewById(R.id.menu_download_iv);
        menu_back_iv = (ImageView) mSpreadView.findViewById(R.id.menu_back_iv);
        menu_resume_iv = (ImageView) mSpreadView.findViewById(R.id.menu_resume_iv);
        menu_go_iv = (ImageView) mSpreadView.findViewById(R.id.menu_go_iv);
        View[] clickable = {close_spread_iv, menu_setting_iv, menu_dismiss_iv, menu_news_iv, menu_download_iv,
                menu_back_iv, menu_resume_iv, menu_go_iv};
        // Null entries are skipped, so a layout lacking one of these ids still inflates and the
        // others stay clickable.
        for (View view : clickable) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_setting_iv) {// 朗读设置
            Intent intent = new Intent(this, BDTTsDialogStyleTwoActivity.class);
            // A service context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }
}
