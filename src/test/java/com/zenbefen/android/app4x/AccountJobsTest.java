package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.CompLoginStyle1Activity;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.Config;

import cms.CmsServer;

/** Issue 17's jobs from the app's start: login, register, the user center, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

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

    /** The Me module from the main screen's menu. */
    private static Activity toMe() throws Exception {
        Activity main = AppRun.toMainScreen();
        ((HomeEvent) main).toHome();
        AppRun.tap(waitText(main, "Me", 5000));
        AppRun.idle(2000);
        return main;
    }

    /** The first shown view with the text, once the screen shows it (within the time). */
    private static android.widget.TextView waitText(Activity activity, String text, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            java.util.List<android.widget.TextView> found = AppRun.findTexts(activity.getWindow().getDecorView(), text, false);
            if (!found.isEmpty() || System.currentTimeMillis() > end) {
                return found.isEmpty() ? AppRun.findText(activity, text) : found.get(0);
            }
            AppRun.idle(200);
        }
    }

    /** The shown module's view (the fragment in the main screen's module frame). */
    private static View module(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.sild_menu).getView();
    }

    /** Back on the screen below once the one above closed: Android pauses and resumes it. */
    private static void backTo(Activity below) throws Exception {
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(below);
        inst.callActivityOnResume(below);
        AppRun.idle(2000);
    }

    /** The Me module, then a tap on its avatar: the login screen. */
    private static Activity toLogin(Activity main) throws Exception {
        AppRun.tap(module(main).findViewById(R.id.user_center_head_img));
        Activity login = AppRun.next(main, 3000);
        assertEquals(CompLoginStyle1Activity.class, login.getClass());
        AppRun.idle(1000);
        return login;
    }

    /** Types the account and password and taps Login. */
    private static void logIn(Activity login, String name, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        assertTrue("Login stays disabled with both fields filled", login.findViewById(R.id.login_btn).isEnabled());
        AppRun.tap(login.findViewById(R.id.login_btn));
        AppRun.idle(2000);
    }

    @Test
    public void loginFromTheMeAvatarShowsTheUser() throws Exception {
        Activity main = toMe();
        Activity login = toLogin(main);
        logIn(login, "demo", "demo123");
        assertTrue(login.isFinishing());
        backTo(main);
        assertEquals("Demo", ((TextView) module(main).findViewById(R.id.user_center_name_tv)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = toLogin(toMe());
        logIn(login, "demo", "wrong");
        assertTrue(!login.isFinishing() && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Login's Register menu, a mobile number typed and a code asked for: the register screen. */
    private static Activity toRegisterWithCodeSent(String mobile) throws Exception {
        Activity login = toLogin(toMe());
        AppRun.tap(login.getWindow().getDecorView().findViewWithTag(11));
        Activity register = AppRun.next(login, 3000);
        AppRun.idle(1000);
        type(register, R.id.user_name_et, mobile);
        AppRun.tap(register.findViewById(R.id.user_send_code));
        AppRun.idle(1500);
        return register;
    }

    @Test
    public void registerWithTheCodeTheCmsSent() throws Exception {
        Activity register = toRegisterWithCodeSent("13800000001");
        type(register, R.id.user_code_et, cms.sentCode("13800000001"));
        AppRun.tap(register.findViewById(R.id.register_next_btn));
        Activity password = AppRun.next(register, 3000);
        type(password, R.id.set_pwd_et, "secret1");
        type(password, R.id.set_pwd_again_et, "secret1");
        AppRun.tap(password.findViewById(R.id.set_pwd_login_btn));
        AppRun.idle(2000);
        assertEquals("secret1", cms.store().user("13800000001").getString("password"));
        assertTrue(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity register = toRegisterWithCodeSent("13800000002");
        String wrong = "000000".equals(cms.sentCode("13800000002")) ? "111111" : "000000";
        type(register, R.id.user_code_et, wrong);
        AppRun.tap(register.findViewById(R.id.register_next_btn));
        assertNull(AppRun.waitForNext(register, 2000));
        type(register, R.id.user_code_et, cms.sentCode("13800000002"));
        AppRun.tap(register.findViewById(R.id.register_next_btn));
        assertNotNull(AppRun.waitForNext(register, 2000));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheMobile() throws Exception {
        cms.store().user("demo").put("mobile", "13800000009");
        Activity login = toLogin(toMe());
        AppRun.tap(login.findViewById(R.id.forgot_psw));
        Activity retrieve = AppRun.next(login, 3000);
        type(retrieve, R.id.user_name_et, "13800000009");
        AppRun.tap(retrieve.findViewById(R.id.next_btn));
        Activity steps = AppRun.next(retrieve, 3000);
        AppRun.idle(1500);
        AppRun.tap(steps.findViewById(R.id.mobile_confirm));
        AppRun.tap(steps.findViewById(R.id.user_send_code));
        AppRun.idle(1500);
        type(steps, R.id.user_code_et, cms.sentCode("13800000009"));
        AppRun.tap(steps.findViewById(R.id.confirm_btn));
        AppRun.idle(1500);
        type(steps, R.id.pwd_et, "new456");
        type(steps, R.id.pwd_again_et, "new456");
        AppRun.tap(steps.findViewById(R.id.confirm_btn));
        AppRun.idle(1500);
        assertEquals("new456", cms.store().user("demo").getString("password"));
    }

    @Test
    public void theRightMenuAvatarOpensLogin() throws Exception {
        Activity main = AppRun.toMainScreen();
        AppRun.tap(module(main).findViewWithTag(1));
        AppRun.idle(1000);
        View menu = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.menu_frame_two).getView();
        AppRun.tap(menu.findViewById(R.id.user_center_head_img));
        Activity login = AppRun.next(main, 3000);
        assertEquals(CompLoginStyle1Activity.class, login.getClass());
    }

    /** The Me module with the demo member logged in from its avatar. */
    private static Activity toMeLoggedIn() throws Exception {
        Activity main = toMe();
        logIn(toLogin(main), "demo", "demo123");
        backTo(main);
        return main;
    }

    @Test
    public void dailySignInFromMe() throws Exception {
        Activity main = toMeLoggedIn();
        TextView signIn = module(main).findViewById(R.id.user_center_check_tv);
        AppRun.tap(signIn);
        AppRun.idle(1500);
        AppRun.snapshot(main, "me-signed");
        assertTrue(cms.store().signedToday("1"));
        assertEquals(main.getString(R.string.user_signed), signIn.getText().toString());
    }
}
