/*
 * Drives VideoViewLayout's danmaku sending. With a user token set, tapping send opens a dialog,
 * and the test picks red and types text. Pressing the dialog's send button must hand the layout
 * listener a DanmuBean with that content and colour. logOut clears the static token after each
 * test so later tests start logged out.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VideoViewLayoutTest {

    @After
    public void logOut() {
        // SETTING_USER_TOKEN is a static field shared by every test in the process.
        Variable.SETTING_USER_TOKEN = "";
    }

    /** A logged-in user's typed danmaku reaches the listener, in the chosen colour. */
    @Test
    public void aSentDanmakuReachesTheListener() {
        // As the app starts: its skin. With no active network the view's start-up check reads no
        // network type names, which Robolectric leaves empty.
        ThemeUtil.initTheme();
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A non-empty token is what this flow treats as logged in, and the dialog path under test
        // depends on it.
        Variable.SETTING_USER_TOKEN = "token";
        // The layout is built in a started Activity so that it can show its dialog.
        VideoViewLayout layout = new VideoViewLayout(Robolectric.buildActivity(Activity.class).setup().get());
        final DanmuBean[] sent = new DanmuBean[1];
        // Only sendDanmu records anything; the other callbacks are left empty.
        layout.setOnVideoLayoutListener(new VideoViewLayout.VideoLayoutListener() {
            public void fullScreen() {}
            public void finish() {}
            public void back() {}
            public void next() {}
            public void share() {}
            public void newShare(ArrayList<String> paths) {}
            public void sendDanmu(DanmuBean danmuBean) { sent[0] = danmuBean; }
            public void download() {}
            public void loadVideoUrl(String url) {}
            public void comment() {}
        });
        layout.findViewById(R.id.send_danmu).performClick();
        // The dialog opened by the send button is taken as the latest one Robolectric saw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.rg_danmu_color)).check(R.id.rb_danmu_color_red);
        ((EditText) dialog.findViewById(R.id.et_edit_danmu)).setText("hello");
        dialog.findViewById(R.id.btn_send_danmu).performClick();
        // sent[0] was already filled by the click, so destroying the layout before the asserts
        // does not change what they read.
        layout.onDestroy();
        assertEquals("hello", sent[0].getContent());
        // The red radio is expected to map to "FF0000", six hex digits with no '#' and no alpha.
        assertEquals("FF0000", sent[0].getColor());
    }
}
