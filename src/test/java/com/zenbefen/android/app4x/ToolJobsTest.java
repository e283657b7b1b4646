package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zenbefen.android.factory.interfaces.HomeEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cms.CmsServer;

/**
 * Issue 20's jobs, each from the app's start as a user reaches it, against the CMS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ToolJobsTest {

    private CmsServer cms;

    @Before
    public void setUp() throws Exception {
        cms = AppRun.startCms();
        AppRun.prepareDevice();
    }

    @After
    public void tearDown() {
        AppRun.stopCms(cms);
    }

    /** The main screen's left menu, then the module with that name. */
    private static Activity openModule(String name) throws Exception {
        Activity main = AppRun.toMainScreen();
        ((HomeEvent) main).toHome();
        AppRun.idle(1000);
        AppRun.tapText(main, name);
        AppRun.idle(2000);
        return main;
    }

    /**
     * Me, Invitation code: the user logs in, enters the code a friend (another member) gave,
     * and the CMS keeps it; opened again, the screen shows the code, no longer editable.
     */
    @Test
    public void enteringAFriendsInviteCodeIsKeptAndShown() throws Exception {
        String friendsCode = cms.store().register("friend", "friend123").getString("invite_code");
        Activity me = openModule("Me");
        AppRun.tapText(me, "Invitation code");
        Activity login = AppRun.next(me, 3000);
        ((EditText) login.findViewById(R.id.login_name_et)).setText("demo");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("demo123");
        AppRun.tap(login.findViewById(R.id.login_btn));
        Activity invite = AppRun.next(me, 5000);
        AppRun.idle(2000);
        EditText code = invite.findViewById(R.id.user_tel);
        code.setText(friendsCode);
        AppRun.tap(invite.findViewById(R.id.edit_ok_recom_btn));
        AppRun.idle(2000);
        assertEquals(friendsCode, cms.store().user("demo").getString("inviter_code"));
        AppRun.tapText(me, "Invitation code");
        Activity again = AppRun.next(me, 3000);
        AppRun.idle(2000);
        EditText shown = again.findViewById(R.id.user_tel);
        assertTrue(shown.getText().toString(), shown.getText().toString().endsWith(friendsCode));
        assertFalse(shown.isEnabled());
    }
}
