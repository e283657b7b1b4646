/*
 * Robolectric UI tests that walk the app's account jobs: login, registration and password reset,
 * the Me module's tiles, profile edits, linked accounts, recharge, settings and sharing, all
 * against the CMS server the AppRun.Device rule provides. Each job is built from helpers that tap
 * a view, take the activity it starts with AppRun.next and then wait with AppRun.idle so the
 * server's answers and the UI updates arrive before anything is checked; toLogin, toMeLoggedIn,
 * toProfile and tile chain these steps. Assertions look both at the screens and at the server's
 * store through device.cms.store(), and codes sent to a mobile are read back with sentCode. The
 * screen is fixed at 360x640dp xhdpi, so pixel drags are derived from the display density.
 */
package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbefen.android.factory.CompLoginStyle1Activity;
import com.zenbefen.android.factory.ModUserCenterAudioCacheActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.tencent.tauth.IUiListener;

import java.io.File;
import java.io.FileOutputStream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;

/** The account jobs from the app's start: login, register, the user center, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /**
     * Gives each test its device; the CMS behind the app is reached through device.cms.
     */
    @Rule
    public final AppRun.Device device = new AppRun.Device();

    /** The Me module, then a tap on its avatar: the login screen. */
    private static Activity toLogin(Activity main) throws Exception {
        // The avatar is tapped while nobody is logged in, so it must open the login screen; the
        // class check fails early if another screen came up.
        AppRun.tap(AppRun.module(main).findViewById(R.id.user_center_head_img));
        Activity login = AppRun.next(main, 3000);
        assertEquals(CompLoginStyle1Activity.class, login.getClass());
        AppRun.idle(1000);
        return login;
    }

    /** Types the account and password and taps Login. */
    private static void logIn(Activity login, String name, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        // The Login button is enabled only once both fields hold text; the assertion catches a
        // form that did not react to setText.
        assertTrue("Login stays disabled with both fields filled", login.findViewById(R.id.login_btn).isEnabled());
        AppRun.tap(login.findViewById(R.id.login_btn));
        // The wait lets the login request reach the CMS and its answer update the app before the
        // caller checks it.
        AppRun.idle(2000);
    }

    @Test
    public void loginFromTheMeAvatarShowsTheUser() throws Exception {
        Activity main = AppRun.toModule("Me");
        Activity login = toLogin(main);
        AppRun.snapshot(login, "login");
        logIn(login, "demo", "demo123");
        // A successful login finishes the login screen; backTo then returns to main, where the Me
        // module shows the member's name.
        assertTrue(login.isFinishing());
        AppRun.backTo(main);
        assertEquals("Demo", ((TextView) AppRun.module(main).findViewById(R.id.user_center_name_tv)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = toLogin(AppRun.toModule("Me"));
        logIn(login, "demo", "wrong");
        // A refused login keeps the login screen open and leaves no user token behind.
        assertTrue(!login.isFinishing() && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Login's Register menu, a mobile number typed and a code asked for: the register screen. */
    private static Activity toRegisterWithCodeSent(String mobile) throws Exception {
        Activity login = toLogin(AppRun.toModule("Me"));
        AppRun.tap(login.getWindow().getDecorView().findViewWithTag(11));
        // Register opens its own screen; there the mobile is typed and the code asked for before
        // the helper returns.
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
        // The code the CMS made up for this mobile is typed, then Next leads to the password
        // screen.
        type(register, R.id.user_code_et, device.cms.sentCode("13800000001"));
        AppRun.tap(register.findViewById(R.id.register_next_btn));
        Activity password = AppRun.next(register, 3000);
        type(password, R.id.set_pwd_et, "secret1");
        type(password, R.id.set_pwd_again_et, "secret1");
        // The strength bar is checked after both fields are filled, before the password is
        // submitted.
        assertEquals(60, ((ProgressBar) password.findViewById(R.id.login_psw_progress)).getProgress());
        AppRun.tap(password.findViewById(R.id.set_pwd_login_btn));
        AppRun.idle(2000);
        AppRun.snapshot(password, "register-password");
        // Setting the password both stores the member with it and logs them in, so a user token is
        // set.
        assertEquals("secret1", device.cms.store().user("13800000001").getString("password"));
        assertTrue(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity register = toRegisterWithCodeSent("13800000002");
        // The wrong code differs from the real one: if the CMS sent 000000, 111111 is typed.
        String wrong = "000000".equals(device.cms.sentCode("13800000002")) ? "111111" : "000000";
        type(register, R.id.user_code_et, wrong);
        AppRun.tap(register.findViewById(R.id.register_next_btn));
        // waitForNext gives null when no screen starts within 2 s, so a wrong code keeps the user
        // on the register screen; the right code then moves on.
        assertNull(AppRun.waitForNext(register, 2000));
        type(register, R.id.user_code_et, device.cms.sentCode("13800000002"));
        AppRun.tap(register.findViewById(R.id.register_next_btn));
        assertNotNull(AppRun.waitForNext(register, 2000));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheMobile() throws Exception {
        // The demo member gets this mobile first, so the reset finds demo by it and demo's
        // password is the one that changes.
        device.cms.store().user("demo").put("mobile", "13800000009");
        Activity login = toLogin(AppRun.toModule("Me"));
        AppRun.tap(login.findViewById(R.id.forgot_psw));
        Activity retrieve = AppRun.next(login, 3000);
        type(retrieve, R.id.user_name_et, "13800000009");
        AppRun.tap(retrieve.findViewById(R.id.next_btn));
        Activity steps = AppRun.next(retrieve, 3000);
        AppRun.idle(1500);
        // The mobile route is chosen before the code is asked for.
        AppRun.tap(steps.findViewById(R.id.mobile_confirm));
        AppRun.tap(steps.findViewById(R.id.user_send_code));
        AppRun.idle(1500);
        type(steps, R.id.user_code_et, device.cms.sentCode("13800000009"));
        // The same confirm button first checks the code and then, after the passwords are typed,
        // submits them.
        AppRun.tap(steps.findViewById(R.id.confirm_btn));
        AppRun.idle(1500);
        type(steps, R.id.pwd_et, "new456");
        type(steps, R.id.pwd_again_et, "new456");
        assertEquals(60, ((ProgressBar) steps.findViewById(R.id.login_psw_progress)).getProgress());
        AppRun.tap(steps.findViewById(R.id.confirm_btn));
        AppRun.idle(1500);
        AppRun.snapshot(steps, "reset-password");
        assertEquals("new456", device.cms.store().user("demo").getString("password"));
    }

    @Test
    public void loginFromTheRightMenuAvatarShowsTheUserThere() throws Exception {
        Activity main = AppRun.toMainScreen();
        // The view tagged 1 in the module opens the right menu, whose fragment lives in
        // menu_frame_two.
        AppRun.tap(AppRun.module(main).findViewWithTag(1));
        AppRun.idle(1000);
        View menu = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.menu_frame_two).getView();
        // The menu's avatar opens the same login screen as the Me module's avatar.
        AppRun.tap(menu.findViewById(R.id.user_center_head_img));
        Activity login = AppRun.next(main, 3000);
        assertEquals(CompLoginStyle1Activity.class, login.getClass());
        logIn(login, "demo", "demo123");
        AppRun.backTo(main);
        // The menu view found before logging in is the one checked, so the same menu must update
        // once the user is known.
        assertEquals("Demo", ((TextView) menu.findViewById(R.id.user_center_name)).getText().toString());
    }

    @Test
    public void leavingTheMainScreenBeforeTheRightMenuHasTheUserIsNoCrash() throws Exception {
        // Starts on the main screen with a member logged in, then pauses and resumes it so that
        // the right menu asks for its data again.
        Activity main = AppRun.loggedIn();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // the right menu's user and weather are answered while the user leaves the main screen
        Thread.sleep(1000);
        // The activity is finished and destroyed while those answers may still arrive; the last
        // wait lets pending callbacks run on the destroyed screen, and the test passes when
        // nothing throws.
        main.finish();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        AppRun.idle(1000);
    }

    /** The Me module with the demo member logged in from its avatar. */
    private static Activity toMeLoggedIn() throws Exception {
        // Logs in as demo from the Me avatar and returns to the main screen, which the tile
        // helpers then use.
        Activity main = AppRun.toModule("Me");
        logIn(toLogin(main), "demo", "demo123");
        AppRun.backTo(main);
        return main;
    }

    @Test
    public void dailySignInFromMeEarnsCredits() throws Exception {
        Activity main = toMeLoggedIn();
        TextView signIn = AppRun.module(main).findViewById(R.id.user_center_check_tv);
        AppRun.tap(signIn);
        AppRun.idle(1500);
        AppRun.snapshot(main, "me-signed");
        // The CMS records demo's sign-in today under member "1", and the label changes to the
        // signed text.
        assertTrue(device.cms.store().signedToday("1"));
        assertEquals(main.getString(R.string.user_signed), signIn.getText().toString());
        AppRun.idle(1000);
        // The Credits tile opens a list that must show the +5 earned by signing in.
        AppRun.waitText(tile(main, "Credits"), "+5", 3000);
    }

    @Test
    public void missionsToDoComeFromTheCms() throws Exception {
        AppRun.waitText(tile(toMeLoggedIn(), "Missions"), "Sign in today", 3000);
    }

    @Test
    public void myCommentsAreListed() throws Exception {
        AppRun.waitText(tile(toMeLoggedIn(), "My comments"), "Walked over it at lunch, very nice.", 3000);
    }

    @Test
    public void messagesAreListed() throws Exception {
        AppRun.waitText(tile(toMeLoggedIn(), "Messages"), "Welcome to the app", 3000);
    }

    private static final String ARTICLE = "New footbridge opens over the river";

    /** From the main screen's News, the article's detail. */
    private static Activity openArticle(Activity main) throws Exception {
        // The article may take a while to load from the CMS, hence the 5 s wait for its title.
        AppRun.menu(main, "News");
        AppRun.tap(AppRun.waitText(main, ARTICLE, 5000));
        Activity detail = AppRun.next(main, 3000);
        AppRun.idle(2000);
        return detail;
    }

    /** Back from the screen to Me, then its tile with the name. */
    private static Activity meTile(Activity main, Activity from, String tile) throws Exception {
        // Finishing the screen returns to main without backTo; the Me module is then chosen again
        // and the tile opened.
        from.finish();
        AppRun.menu(main, "Me");
        return tile(main, tile);
    }

    /** The Me module's tile with the name: its screen, loaded. */
    private static Activity tile(Activity main, String tile) throws Exception {
        // Waits for the tile's label, taps it and waits 2.5 s so the new screen has loaded its
        // data from the CMS.
        AppRun.tap(AppRun.waitText(main, tile, 3000));
        Activity page = AppRun.next(main, 3000);
        AppRun.idle(2500);
        return page;
    }

    @Test
    public void myQrCardShowsTheMember() throws Exception {
        AppRun.waitText(tile(toMeLoggedIn(), "My QR card"), "Demo", 3000);
    }

    /** Me, Join us (the CMS's types), a type, Next and demo logged in there: the terms dialog over Join us. */
    private static Activity joinUsTerms() throws Exception {
        // The admission types are the CMS's, so the wait is for the "Local business" label; Next
        // opens the login screen, and logging in there leaves the terms dialog over Join us.
        Activity join = tile(AppRun.toModule("Me"), "Join us");
        AppRun.tap(AppRun.waitText(join, "Local business", 3000));
        AppRun.idle(1000);
        AppRun.tap(join.findViewById(R.id.next_step_tv));
        logIn(AppRun.next(join, 3000), "demo", "demo123");
        return join;
    }

    @Test
    public void joinUsListsTheAdmissionTypesOfTheCmsAndItsAgreementShowsTheTerms() throws Exception {
        Activity join = joinUsTerms();
        // The terms dialog is the latest one shown, read through ShadowDialog.
        assertEquals("Terms for accounts", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.admission_protocol_tip_title_tv)).getText().toString());
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.go_admission_protocol_tv));
        Activity agreement = AppRun.next(join, 3000);
        AppRun.idle(2000);
        WebView page = agreement.findViewById(R.id.web_view);
        // The agreement is loaded into the WebView as data, and its text must carry the CMS's
        // terms.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Posts must be true, lawful and polite"));
    }

    /** A form filled but for its ID number stays with the screen's message; with it, the application is kept. */
    @Test
    public void anApplicationSentAsDemoIsKeptAndClosesTheApplyScreens() throws Exception {
        Activity join = joinUsTerms();
        // Confirming the terms opens the application form.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.admission_protocol_confirm_tv));
        Activity form = AppRun.next(join, 3000);
        type(form, R.id.name_et, "Harbour Cafe");
        type(form, R.id.username_et, "Ann Lee");
        type(form, R.id.tel_et, "13800000007");
        pickPicture(form, R.id.choose_img, "logo.png");
        pickPicture(form, R.id.certif_img3, "licence.png");
        AppRun.tap(form.findViewById(R.id.enter_apply_submit_btn));
        // Without the ID number, submitting only shows the form's message: the screen stays open
        // and the CMS keeps no application.
        assertEquals(form.getString(R.string.enter_apply2_cert_toast), toast());
        assertTrue(!form.isFinishing() && device.cms.store().list("applications").isEmpty());
        type(form, R.id.identity_et, "330102199001011234");
        AppRun.idle(1000);
        AppRun.tap(form.findViewById(R.id.enter_apply_submit_btn));
        AppRun.idle(2000);
        assertEquals(form.getString(R.string.enter_apply_success), toast());
        // Once the application is kept, the form and the Join us screen behind it both finish.
        assertTrue(form.isFinishing() && join.isFinishing());
        JSONObject kept = device.cms.store().list("applications").getJSONObject(0);
        assertEquals("330102199001011234", kept.getString("cert_number"));
        // Each kept picture's file name ends with the name of the picked file after a "-" prefix.
        assertTrue(kept.getJSONObject("indexpic").getString("filename").endsWith("-logo.png"));
        assertTrue(kept.getJSONArray("qualification").getJSONObject(0).getString("filename").endsWith("-licence.png"));
    }

    /** Taps the picture button of the form, and the user picks a picture (a PNG on the phone) in the gallery that opens. */
    private static void pickPicture(Activity form, int button, String name) throws Exception {
        // The tap on the picture button starts an intent for a picture, which is caught instead of
        // being run; a 64x48 PNG is written to the cache under the given name.
        AppRun.idle(1000);
        AppRun.tap(form.findViewById(button));
        Intent pick = Shadows.shadowOf(form).getNextStartedActivity();
        SpotJobsTest.Gallery.picture = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(SpotJobsTest.Gallery.picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(SpotJobsTest.Gallery.class, "gallery");
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/pictures/" + name)));
        AppRun.idle(500);
    }

    @Test
    public void aFavouriteArticleIsListed() throws Exception {
        Activity main = toMeLoggedIn();
        Activity detail = openArticle(main);
        AppRun.tap(detail.findViewById(R.id.mix_footer_faver_layout));
        AppRun.idle(1500);
        // Tapping the favourite button stores article 101 in the favourites of member "1".
        assertTrue(device.cms.store().favourites("1").containsKey("101"));
        AppRun.waitText(meTile(main, detail, "My favourites"), ARTICLE, 3000);
    }

    @Test
    public void aReadArticleIsInHistory() throws Exception {
        Activity main = toMeLoggedIn();
        // Opening the article is enough to put it into History.
        AppRun.waitText(meTile(main, openArticle(main), "History"), ARTICLE, 3000);
    }

    /** Me with the demo member logged in, then a tap on the avatar: the profile. */
    private static Activity toProfile() throws Exception {
        return profile(toMeLoggedIn());
    }

    /** Linked accounts, from the profile, loaded. */
    private static Activity linkedAccounts() throws Exception {
        Activity profile = toProfile();
        AppRun.tap(profile.findViewById(R.id.update_info_plat_layout));
        Activity linked = AppRun.next(profile, 3000);
        AppRun.idle(2500);
        return linked;
    }

    /** The profile, from the avatar of Me. */
    private static Activity profile(Activity main) throws Exception {
        AppRun.tap(AppRun.module(main).findViewById(R.id.user_center_head_img));
        Activity profile = AppRun.next(main, 3000);
        AppRun.idle(2000);
        return profile;
    }

    /**
     * A finger drags the view up by dy pixels, slowly (no fling), in two moves (a NumberPicker
     * follows the finger from its first move past the touch slop, so by dy / 2).
     */
    private static void drag(View view, int dy) throws Exception {
        // All events share the down time t and are 300, 300 and 200 ms apart, slow enough that
        // lifting the finger does not fling. For example, with dy 240 px the finger goes from the
        // middle to 120 px up, then to 240 px up, and lifts there.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y - dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y - dy, 0));
        AppRun.idle(1000);
    }

    @Test
    public void profileAddressPickedOnTheWheelsIsSavedAndShown() throws Exception {
        Activity profile = toProfile();
        AppRun.tap(profile.findViewById(R.id.update_info_address_layout));
        Activity create = AppRun.next(profile, 3000);
        AppRun.tap(create.findViewById(R.id.create_address_selectaddress));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(create).getNextStartedActivityForResult();
        Activity wheels = AppRun.start(pick.intent);
        AppRun.idle(1000);
        // 40dp at this xhdpi density of 2 is 80 px.
        drag(wheels.findViewById(R.id.address_province), (int) (40 * wheels.getResources().getDisplayMetrics().density));
        AppRun.tap(wheels.findViewById(R.id.btnSubmit));
        // The wheels screen's result is handed back to the address screen by hand, as the result
        // of the request it started.
        Shadows.shadowOf(create).receiveResult(pick.intent, Shadows.shadowOf(wheels).getResultCode(), Shadows.shadowOf(wheels).getResultIntent());
        assertEquals("Zhejiang,Hangzhou,Shangcheng", ((TextView) create.findViewById(R.id.create_address)).getText().toString());
        type(create, R.id.create_address_detail, "No.8");
        AppRun.tapText(create, create.getString(R.string.user_save));
        AppRun.idle(1500);
        // The saved address joins the picked parts and the detail with nothing between them,
        // unlike the comma-joined text on the screen.
        assertEquals("ZhejiangHangzhouShangchengNo.8", device.cms.store().user("demo").getString("address"));
        assertEquals("ZhejiangHangzhouShangchengNo.8", ((TextView) profile.findViewById(R.id.update_info_address)).getText().toString());
    }

    @Test
    public void profileBirthdayPickedOnTheWheelsIsSaved() throws Exception {
        Activity profile = toProfile();
        AppRun.tap(profile.findViewById(R.id.update_info_birth_layout));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the year wheel up by one row (60dp): 1985, where it opens, to 1986
        drag(dialog.findViewById(R.id.year), (int) (120 * profile.getResources().getDisplayMetrics().density));
        AppRun.tap(dialog.findViewById(R.id.dialog_ok_btn));
        AppRun.idle(1500);
        // Only the year was moved, so month and day stay at 1.
        assertEquals("1986-1-1", device.cms.store().user("demo").getString("birthday"));
    }

    /** Audio cache lists what the read-aloud float downloaded; no article detail here shows that float. */
    @Test
    public void audioCacheOpensFromMe() throws Exception {
        Activity cache = tile(AppRun.toModule("Me"), "Audio cache");
        assertEquals(ModUserCenterAudioCacheActivity.class, cache.getClass());
    }

    @Test
    public void bindAMobileWithTheCodeSentToIt() throws Exception {
        // Binding the mobile writes it to demo's record in the CMS.
        bindMobile(toProfile());
        assertEquals("13800000005", device.cms.store().user("demo").getString("mobile"));
    }

    /** Binds 13800000005 from the profile's phone row with the code sent to it. */
    private void bindMobile(Activity profile) throws Exception {
        // The phone row opens the bind screen; the code sent to the number is typed and Next
        // submits it.
        AppRun.tap(profile.findViewById(R.id.update_info_phone_layout));
        Activity bind = AppRun.next(profile, 3000);
        type(bind, R.id.user_name_et, "13800000005");
        AppRun.tap(bind.findViewById(R.id.user_send_code));
        AppRun.idle(1500);
        type(bind, R.id.user_code_et, device.cms.sentCode("13800000005"));
        AppRun.tap(bind.findViewById(R.id.register_next_btn));
        AppRun.idle(1500);
    }

    @Test
    public void passwordChangedFromTheProfileNeedsTheOldOne() throws Exception {
        // The profile shows the password row to a member with a mobile.
        Activity main = toMeLoggedIn();
        Activity first = profile(main);
        // A mobile is bound first and the profile opened again, since only then does the profile
        // show the password row.
        bindMobile(first);
        first.onBackPressed();
        AppRun.backTo(main);
        Activity profile = profile(main);
        AppRun.tap(profile.findViewById(R.id.update_info_pwd_layout));
        Activity password = AppRun.next(profile, 3000);
        AppRun.idle(1000);
        type(password, R.id.set_old_pwd_et, "wrong1");
        type(password, R.id.set_pwd_et, "fresh789");
        type(password, R.id.set_pwd_again_et, "fresh789");
        AppRun.tap(password.findViewById(R.id.set_pwd_login_btn));
        AppRun.idle(1500);
        // With the wrong old password nothing changes in the CMS; the new fields keep their text,
        // so only the old one is typed again before the second try.
        assertEquals("demo123", device.cms.store().user("demo").getString("password"));
        AppRun.idle(1000);
        type(password, R.id.set_old_pwd_et, "demo123");
        AppRun.tap(password.findViewById(R.id.set_pwd_login_btn));
        AppRun.idle(1500);
        assertEquals("fresh789", device.cms.store().user("demo").getString("password"));
    }

    @Test
    public void profileNicknameIsChanged() throws Exception {
        Activity profile = toProfile();
        AppRun.tap(profile.findViewById(R.id.update_info_nickname_layout));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) AppRun.findTexts(dialog, "Demo", false).get(0)).setText("Harbour Fan");
        AppRun.tap(AppRun.findTexts(dialog, "Ok", false).get(0));
        AppRun.idle(1500);
        assertEquals("Harbour Fan", device.cms.store().user("demo").getString("nick_name"));
    }

    @Test
    public void linkedAccountsListThePlatformsAndALinkSaysNotInstalled() throws Exception {
        Activity linked = linkedAccounts();
        AppRun.snapshot(linked, "linked-accounts");
        AppRun.findText(linked, "QQ");
        AppRun.findText(linked, "Weibo");
        // The row of a platform is the parent of its label, and its link text is read from that
        // row.
        View weChat = (View) AppRun.findText(linked, "WeChat").getParent();
        TextView link = weChat.findViewById(R.id.bind_mobile_text);
        assertEquals(linked.getString(R.string.user_add_bind), link.getText().toString());
        AppRun.tap(weChat);
        AppRun.idle(1000);
        assertEquals("您尚未安装微信或者安装的微信版本不支持", toast());
        // A platform that is not installed only shows its toast: the link text stays, and the CMS
        // keeps no linked platforms for demo.
        assertEquals(linked.getString(R.string.user_add_bind), link.getText().toString());
        assertNull(device.cms.store().user("demo").get("bind_plats"));
    }

    /**
     * QQ's link (what a tap on its row calls), with the sign-in answer that an installed QQ hands
     * to the SDK's listener (the stand-in's "not installed" comes only on the next turn of the
     * main looper): QQ's user info can't be fetched here, and the account is linked without its
     * nickname.
     */
    @Test
    public void linkedAccountsLinkQQWhenItsUserInfoCannotBeFetched() throws Exception {
        Activity linked = linkedAccounts();
        // onBindAction is called by reflection, as a tap on the QQ row would call it; its sign-in
        // listener is then read from the login helper's field and given a token, openid and
        // expiry.
        ReflectionHelpers.callInstanceMethod(linked, "onBindAction", ReflectionHelpers.ClassParameter.from(String.class, "qq"));
        ((IUiListener) ReflectionHelpers.getField(HGQQLogin.getInstance(linked), "qqlistener")).onComplete(new org.json.JSONObject()
                .put("access_token", "qq-token").put("openid", "qq-open-id").put("expires_in", "7776000"));
        AppRun.idle(3000);
        // The link is stored even though the user info cannot be fetched, with an empty nickname.
        assertNotNull("QQ is not linked", device.cms.store().user("demo").get("bind_plats"));
        JSONObject plat = device.cms.store().user("demo").getJSONArray("bind_plats").getJSONObject(0);
        assertEquals("qq", plat.getString("type"));
        assertEquals("qq-open-id", plat.getString("platform_id"));
        assertEquals("", plat.getString("nick_name"));
    }

    @Test
    public void rechargeOptionsFromTheCmsAndPaymentStaysUnpaid() throws Exception {
        Activity recharge = tile(toMeLoggedIn(), "Recharge");
        AppRun.snapshot(recharge, "recharge");
        // The recharge options come from the CMS; "600 Gold" is picked, then the second payment
        // type, then recharge.
        AppRun.tap(AppRun.waitText(recharge, "600 Gold", 3000));
        AppRun.tap(((GridView) recharge.findViewById(R.id.gv_paytypes)).getChildAt(1));
        AppRun.idle(1000);
        AppRun.tap(recharge.findViewById(R.id.rl_recharge));
        AppRun.idle(2000);
        JSONObject order = (JSONObject) device.cms.store().list("orders").get(0);
        assertEquals("600 Gold", order.getString("name"));
        assertEquals("unpaid", order.getString("status"));
        // The order is stored unpaid and demo's gold stays at 100, since no payment completes.
        assertEquals("100", device.cms.store().user("demo").getString("gold"));
    }

    /** Me, then its settings icon: the Settings screen. */
    private static Activity toSettings() throws Exception {
        Activity main = AppRun.toModule("Me");
        AppRun.tap(AppRun.module(main).findViewWithTag(106));
        Activity settings = AppRun.next(main, 3000);
        AppRun.idle(1000);
        return settings;
    }

    @Test
    public void settingsAboutShowsTheCmsPage() throws Exception {
        Activity settings = toSettings();
        AppRun.tap(settings.findViewById(R.id.setting_about_btn));
        Activity about = AppRun.next(settings, 3000);
        AppRun.idle(2000);
        WebView page = about.findViewById(R.id.web_view);
        // About loads the CMS's page into the WebView as data.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("The town's news app"));
    }

    @Test
    public void checkForUpdatesSaysLatestThenOpensTheNewReleaseInTheBrowser() throws Exception {
        Activity settings = toSettings();
        TextView version = AppRun.findTexts(settings.getWindow().getDecorView(), "version 1.0", true).get(0);
        AppRun.tap(version);
        AppRun.idle(1500);
        // With no release in the store, the version row answers with the no-update toast.
        assertEquals(settings.getString(R.string.umeng_update_no_update), toast());
        JSONObject release = new JSONObject();
        release.put("bundle_id", "com.zenbefen.android.app4x");
        release.put("client_type", "android");
        release.put("version", "1.1");
        release.put("title", "New version");
        release.put("content", "Faster news lists.");
        release.put("download_addr", device.cms.baseUrl() + "download/app4x-1.1.apk");
        release.put("force_update", "0");
        // Adding a newer release to the store makes the next check offer it in a dialog that names
        // its version.
        device.cms.store().list("releases").add(release);
        AppRun.tap(version);
        AppRun.idle(1500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(1, AppRun.findTexts(dialog, "New version v:1.1", false).size());
        AppRun.tap(AppRun.findTexts(dialog, settings.getString(R.string.update_now), false).get(0));
        Intent browser = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Update now opens the release's download address in a browser through ACTION_VIEW.
        assertEquals(device.cms.baseUrl() + "download/app4x-1.1.apk", browser.getDataString());
    }

    /** The article's share button: the configured share sheet. */
    private static Activity shareSheet(Activity detail) throws Exception {
        AppRun.idle(1000);
        // Each call opens a new sheet from the detail's share button, and the tests open one for
        // each platform after the first.
        AppRun.tap(detail.findViewById(R.id.mix_footer_share_layout));
        Activity share = AppRun.next(detail, 3000);
        AppRun.idle(1500);
        return share;
    }

    /** The text of the last toast shown (the app's toasts carry their own view). */
    private static String toast() throws InterruptedException {
        // Reads the first TextView inside the last toast's view.
        return AppRun.findTexts(AppRun.toast(), "", true).get(0).getText().toString();
    }

    @Test
    public void shareSheetShowsItsPlatformsWhichReportNotInstalled() throws Exception {
        Activity detail = openArticle(AppRun.toMainScreen());
        Activity share = shareSheet(detail);
        // Every one of these platform labels must be on the sheet.
        for (int name : new int[]{R.string.picture_share, R.string.wxchat_plat, R.string.wxmonent_plat, R.string.sina_plat,
                R.string.q_zone_plat, R.string.sms_plat, R.string.email_plat, R.string.dingtalk_plat, R.string.facebook_plat}) {
            AppRun.findText(share, share.getString(name));
        }
        AppRun.tap(AppRun.findText(share, share.getString(R.string.qq_plat)));
        AppRun.idle(1000);
        assertEquals(share.getString(R.string.share_error), toast());
        // Each platform that is not installed answers with a share error or an install prompt, and
        // a fresh sheet is opened for the next one.
        AppRun.tap(AppRun.findText(shareSheet(detail), share.getString(R.string.wxchat_plat)));
        assertEquals(share.getString(R.string.install_wx_client), toast());
        AppRun.tap(AppRun.findText(shareSheet(detail), share.getString(R.string.sina_plat)));
        AppRun.idle(1000);
        assertEquals(share.getString(R.string.share_error), toast());
        AppRun.tap(AppRun.findText(shareSheet(detail), share.getString(R.string.dingtalk_plat)));
        assertEquals(share.getString(R.string.install_dd_client), toast());
        AppRun.tap(AppRun.findText(shareSheet(detail), share.getString(R.string.facebook_plat)));
        AppRun.idle(1000);
        assertEquals(share.getString(R.string.share_error), toast());
        Activity sheet = shareSheet(detail);
        AppRun.tap(AppRun.findText(sheet, share.getString(R.string.sms_plat)));
        // SMS starts an activity with the MMS-SMS type, and its body begins with the article's
        // summary.
        Intent sms = Shadows.shadowOf(sheet).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").startsWith("The footbridge links the old harbour with the park."));
        // The body carries a link to the article; it must start with the CMS's base URL, and the
        // page it serves must have the article's heading.
        Matcher link = Pattern.compile("\\S*_hgOutLink=news/NewsDetail&id=101").matcher(sms.getStringExtra("sms_body"));
        assertTrue(link.find() && link.group().startsWith(device.cms.baseUrl()));
        assertTrue(AppRun.page(link.group()).contains("<h1>New footbridge opens over the river</h1>"));
    }

    @Test
    public void pictureShareMakesItsImage() throws Exception {
        Activity share = shareSheet(openArticle(AppRun.toMainScreen()));
        AppRun.tap(AppRun.findText(share, share.getString(R.string.picture_share)));
        Activity picture = AppRun.next(share, 3000);
        // The long wait gives the picture screen time to build its image.
        AppRun.idle(4000);
        // The picture travels as PNG bytes under "bitmap" in the "extra" bundle; decoding them
        // must give an image of some width, and the card shows it.
        byte[] png = picture.getIntent().getBundleExtra("extra").getByteArray("bitmap");
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).getWidth() > 0);
        assertNotNull(((ImageView) picture.findViewById(R.id.share_pic_card)).getDrawable());
    }
}
