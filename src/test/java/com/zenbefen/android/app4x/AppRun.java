package com.zenbefen.android.app4x;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbefen.android.factory.AppStatisticsUtil;
import com.zenbefen.android.factory.ModUserCenterRechargeDialogActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.baiduspeech.utils.ReflectServices;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ChannelManage;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cms.CmsServer;

/**
 * The app's start as Android runs it, for the start run and its test: the CMS stand-in on the port
 * that the app's config points at, the launcher activity of the manifest, and the activities that
 * each screen opens. Robolectric's main looper is paused: the screens' own threads (config, network)
 * run in real time and post back to it, so waiting idles it while time goes on.
 */
final class AppRun {

    /** Steps of the main looper's clock while waiting for a screen. */
    private static final long STEP_MS = 100;

    private AppRun() {
    }

    /**
     * The CMS stand-in on the port of the cms.port setting (default 8765, the port in the app's
     * config). Until {@link #stopCms} the process reaches loopback only: a connection to any other
     * host (the app asks some outside hosts by itself) goes to a closed local port and fails.
     * The live server's fixed addresses (recharge, currency type) point at the stand-in too, as the
     * app's config points its apis there; SpotApiUtils's carry the api key of the bundled config,
     * which the app reads only once it starts.
     */
    static CmsServer startCms() throws IOException {
        shown.clear();
        ProxySelector.setDefault(LOOPBACK_ONLY);
        CmsServer cms = CmsServer.start(Integer.getInteger("cms.port", CmsServer.DEFAULT_PORT));
        String key = ConfigureUtils.getMultiValue(ConfigureUtils.toMap(ConfigureUtils.decodeJosn(FileHelper.readAssetFile(
                RuntimeEnvironment.getApplication(), ConfigureUtils.ACCESS_FILENAME + "main.json"))), "appkey", "");
        ReflectionHelpers.setStaticField(ModUserCenterRechargeDialogActivity.class, "API_CUSTOM", cms.baseUrl() + "clientapi/");
        SpotApiUtils.API_CLIENT = cms.baseUrl() + "clientapi/" + key + "/";
        SpotApiUtils.XX_CURRENCY_TYPE = SpotApiUtils.API_CLIENT + "currency_type/";
        return cms;
    }

    static void stopCms(CmsServer cms) {
        cms.stop();
        ProxySelector.setDefault(SYSTEM_PROXIES);
    }

    /** Each test of a job: the CMS stand-in running, on a device as a new process of the app finds it. */
    static final class Device extends ExternalResource {
        CmsServer cms;

        @Override
        protected void before() throws Throwable {
            cms = startCms();
            prepareDevice();
        }

        @Override
        protected void after() {
            stopCms(cms);
        }
    }

    private static final ProxySelector SYSTEM_PROXIES = ProxySelector.getDefault();

    private static final ProxySelector LOOPBACK_ONLY = new ProxySelector() {
        private final Proxy closed = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1));

        @Override
        public List<Proxy> select(URI uri) {
            String host = uri.getHost();
            boolean loopback = "127.0.0.1".equals(host) || "localhost".equals(host);
            return Collections.singletonList(loopback ? Proxy.NO_PROXY : closed);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    };

    /** The intent Android's launcher sends: the manifest's MAIN/LAUNCHER activity. */
    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
    }

    /**
     * The device as a phone is when the app starts: the user has accepted the permissions that the
     * manifest asks for, and it is on Wi-Fi (Robolectric's default networks have no type names,
     * which the app compares), and its display draws a frame every 16 ms as the clock goes on (the
     * action bar lays itself out again after each layout, which Robolectric's default frames,
     * each run at once, would repeat without end).
     */
    static void prepareDevice() throws PackageManager.NameNotFoundException {
        // A new process: no member signed in, no database, login flow, preferences, file provider's roots or picked
        // pictures held from before (the app keeps them in statics, which outlive a test in Robolectric's sandbox).
        if (MemberManager.isUserLogin()) {
            MemberManager.onUserInfoClear();
        }
        ReflectionHelpers.setStaticField(Util.class, "fdb", null);
        ReflectionHelpers.setStaticField(AppStatisticsUtil.class, "fdb", null);
        ReflectionHelpers.setStaticField(LoginUtil.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SharedPreferenceService.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ChannelManage.class, "channelManage", null);
        ReflectionHelpers.setStaticField(SpotApiUtils.class, "sp", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Bimp.clearContainer();
        // Android creates a service of the manifest and binds it when the app binds it (the read-aloud
        // services); a new process has none bound yet.
        System.setProperty("robolectric.bindRealServices", "true");
        ReflectionHelpers.setStaticField(ReflectServices.class, "mReadNewsService", null);
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowConnectivityManager network = Shadows.shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        network.setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo networkInfo(int type, String typeName, NetworkInfo.State state) {
        boolean connected = state == NetworkInfo.State.CONNECTED;
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /**
     * Creates, starts and resumes the activity that the intent names, or, for an implicit intent,
     * the one that the manifest's intent filters resolve it to.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (resolved == null) {
                throw new AssertionError("no activity of the manifest takes " + intent);
            }
            intent = new Intent(intent).setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shown.add(activity);
        return activity;
    }

    /**
     * The screen that the intent opens, once it has worked for a while, as Android makes it again
     * after the app's process was stopped: a new activity of the intent created from the state that
     * the first one saved.
     */
    static Activity restored(Intent intent, long ms) throws Exception {
        ActivityController<? extends Activity> first = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shown.add(first.get());
        idle(ms);
        Bundle saved = new Bundle();
        first.pause().stop().saveInstanceState(saved);
        shown.remove(first.get());
        Activity activity = Robolectric.buildActivity(first.get().getClass(), intent).setup(saved).get();
        shown.add(activity);
        return activity;
    }

    /** The activities started in this run, which the display draws while they are not closing. */
    private static final List<Activity> shown = new ArrayList<>();

    private static Bitmap frame;

    /**
     * Lets the screen work until it starts another activity; null when it starts none within the
     * timeout.
     */
    static Intent waitForNext(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Lets the screen work for a while (its requests answer, its fragments load). */
    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * A step of the clock: the main looper runs what is due, and the display draws each open
     * screen (views that move by a Scroller, such as a pager turning to a tapped tab, go on as
     * they draw).
     */
    private static void step() throws InterruptedException {
        ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
        for (Activity activity : new ArrayList<>(shown)) {
            View root = activity.getWindow().getDecorView();
            if (activity.isFinishing() || activity.isDestroyed() || root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // the frame's time, as the system sets it before it draws (views' animations go on by it)
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(new Canvas(frame));
        }
        Thread.sleep(STEP_MS / 2);
    }

    /**
     * The app from the launcher to its main screen, as a user starts it: the welcome screen, then
     * the main screen that it opens, with its first module loaded.
     */
    static Activity toMainScreen() throws Exception {
        Intent next = waitForNext(start(launcherIntent()), 20000);
        if (next == null) {
            throw new IllegalStateException("the welcome screen opened no screen");
        }
        Activity main = start(next);
        idle(3000);
        return main;
    }

    /** The main screen with the module of that name shown, from its left menu. */
    static Activity toModule(String name) throws Exception {
        Activity main = toMainScreen();
        menu(main, name);
        return main;
    }

    /** The main screen with the demo member logged in from the Me module's avatar. */
    static Activity loggedIn() throws Exception {
        Activity main = toMainScreen();
        tap(menu(main, "Me").findViewById(R.id.user_center_head_img));
        logIn(next(main, 3000), "demo", "demo123");
        backTo(main);
        return main;
    }

    /** Lets the screen work until it starts another activity, then starts that one (null: none). */
    static Activity next(Activity activity, long timeoutMs) throws Exception {
        Intent next = waitForNext(activity, timeoutMs);
        return next == null ? null : start(next);
    }

    /** The views under root that a user sees (see {@link #seesText}) whose text is the given text (or contains it). */
    static List<TextView> findTexts(View root, String text, boolean contains) throws InterruptedException {
        laidOut(root);
        List<TextView> found = new ArrayList<>();
        collect(root, text, contains, found);
        return found;
    }

    /** Views that a user scrolls to bring in what lies beyond their edge (not a pager's other pages). */
    private static final Class<?>[] SCROLLING = {AbsListView.class, RecyclerView.class, ScrollView.class,
            NestedScrollView.class, HorizontalScrollView.class};

    /**
     * Whether a user can see the view's text: it is shown and has a size; within each parent (or
     * brought in by a scrolling parent that can scroll to it: a list, a scroll view) down to its
     * window's edge, not clipped away; and no view drawn after it or after one of its parents has a
     * background or picture over (the centre of) what is left of it.
     */
    private static boolean seesText(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        RectF box = new RectF(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            // From the parent's content to what it shows (scrolled, or as a scrolling parent brings the box in).
            box.offset(child.getLeft() + child.getTranslationX(), child.getTop() + child.getTranslationY());
            float dx = -parent.getScrollX();
            float dy = -parent.getScrollY();
            if (scrolling(parent)) {
                dx += bringIn(parent, false, box.left + dx, box.right + dx, parent.getWidth());
                dy += bringIn(parent, true, box.top + dy, box.bottom + dy, parent.getHeight());
            }
            box.offset(dx, dy);
            boolean window = !(parent.getParent() instanceof View);
            if ((parent.getClipChildren() || window) && !box.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
            if (covered(parent, child, box.centerX() - dx, box.centerY() - dy)) {
                return false;
            }
        }
        return true;
    }

    private static boolean scrolling(View view) {
        for (Class<?> type : SCROLLING) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * How far the scrolling view moves [from, to) along one axis (of its size) to bring it in when it
     * lies wholly beyond an edge that the view can still scroll past; else 0.
     */
    private static float bringIn(View scrolling, boolean vertical, float from, float to, int size) {
        int direction = from >= size ? 1 : to <= 0 ? -1 : 0;
        if (direction == 0 || !(vertical ? scrolling.canScrollVertically(direction) : scrolling.canScrollHorizontally(direction))) {
            return 0;
        }
        return direction > 0 ? -Math.min(from, to - size) : Math.min(-from, size - to);
    }

    /**
     * The controls under the view (a window's root) that a user can't reach, with each one's size and place:
     * shown and taking clicks (not an empty group, which shows and takes nothing), yet 0 px wide or high, or not
     * wholly within each parent that clips (and the window) where no parent brings it in: one that scrolls
     * to it (a list, a scroll view), a pager's other page, a parent scrolled or moved (the slide menu's content).
     */
    static List<String> unreachable(View view, List<String> found) {
        if (!view.isShown() || view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
            return found;
        }
        if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0 || !onScreen(view))) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            found.add(view.getClass().getSimpleName() + idName(view) + text + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            unreachable(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "#" + view.getId();
        }
    }

    private static boolean onScreen(View view) {
        RectF box = new RectF(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            box.offset(child.getLeft() + child.getTranslationX() - parent.getScrollX(), child.getTop() + child.getTranslationY() - parent.getScrollY());
            int width = parent.getWidth();
            int height = parent.getHeight();
            if (box.left >= 0 && box.top >= 0 && box.right <= width && box.bottom <= height) {
                continue;
            }
            boolean moved = parent.getScrollX() != 0 || parent.getScrollY() != 0 || child.getTranslationX() != 0 || child.getTranslationY() != 0;
            if (moved || parent instanceof ViewPager || scrolling(parent) && (box.left < 0 && parent.canScrollHorizontally(-1)
                    || box.right > width && parent.canScrollHorizontally(1) || box.top < 0 && parent.canScrollVertically(-1)
                    || box.bottom > height && parent.canScrollVertically(1))) {
                return true;
            }
            if (parent.getClipChildren() || !(parent.getParent() instanceof View)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether a child of the parent drawn after the child (a later one, or one raised above it) paints at
     * the point (in the parent's content).
     */
    private static boolean covered(ViewGroup parent, View child, float x, float y) {
        int index = parent.indexOfChild(child);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View other = parent.getChildAt(i);
            boolean later = other.getZ() > child.getZ() || other.getZ() == child.getZ() && i > index;
            if (later && paintsAt(other, x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view, or a view shown in it, has a background or picture at the point (in its parent's coordinates). */
    private static boolean paintsAt(View view, float x, float y) {
        float left = view.getLeft() + view.getTranslationX();
        float top = view.getTop() + view.getTranslationY();
        if (view.getVisibility() != View.VISIBLE || x < left || y < top || x >= left + view.getWidth() || y >= top + view.getHeight()) {
            return false;
        }
        if (paints(view.getBackground()) || view instanceof ImageView && paints(((ImageView) view).getDrawable())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (paintsAt(((ViewGroup) view).getChildAt(i), x - left + view.getScrollX(), y - top + view.getScrollY())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the drawable draws anything in its state: not none, nor transparent (a ColorDrawable of alpha 0). */
    private static boolean paints(Drawable drawable) {
        Drawable current = drawable == null ? null : drawable.getCurrent();
        return current != null && current.getOpacity() != PixelFormat.TRANSPARENT;
    }

    private static void collect(View view, String text, boolean contains, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String shown = String.valueOf(((TextView) view).getText());
            if ((contains ? shown.contains(text) : shown.equals(text)) && seesText(view)) {
                found.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, contains, found);
            }
        }
    }

    /** The first view of the activity's window that a user sees with the text; fails when none shows it. */
    static TextView findText(Activity activity, String text) throws InterruptedException {
        List<TextView> found = findTexts(activity.getWindow().getDecorView(), text, false);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        return found.get(0);
    }

    /**
     * Taps the view as a finger would: the view itself or the nearest ancestor that takes clicks,
     * or, inside a list or grid, its item; then lets the screen work a moment. Fails when the view
     * or one on its way there is not shown or has no size (once a screen just opened is laid out):
     * a user can neither see nor tap it.
     */
    static void tap(View view) throws InterruptedException {
        laidOut(view);
        View target = view;
        while (target != null) {
            seen(target);
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView && !target.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                break;
            }
            if (target.isClickable()) {
                target.performClick();
                break;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        if (target == null) {
            throw new AssertionError("nothing takes a tap on " + view);
        }
        idle(500);
    }

    /** Lets a view in a window (a screen just opened) be laid out when it is to be, for up to 2 s. */
    private static void laidOut(View view) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (view != null && view.getRootView().getParent() != null && view.isLayoutRequested() && System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Fails when the view is not shown or has no size. */
    private static void seen(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a user can't see " + view + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
    }

    /** Taps the first view that a user sees with the text. */
    static void tapText(Activity activity, String text) throws InterruptedException {
        tap(findText(activity, text));
    }

    /** The first view that a user sees with the text, once the screen shows it (fails after the time). */
    static TextView waitText(Activity activity, String text, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        List<TextView> found = findTexts(activity.getWindow().getDecorView(), text, false);
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            idle(200);
            found = findTexts(activity.getWindow().getDecorView(), text, false);
        }
        return found.isEmpty() ? findText(activity, text) : found.get(0);
    }

    /**
     * The view of the toast shown last, in a window of its own at the screen's bottom as Android shows a
     * toast (Robolectric puts it in none): the lookups, which let it be laid out, then find what it shows.
     */
    static View toast() {
        View view = ShadowToast.getLatestToast().getView();
        if (view.getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Application.WINDOW_SERVICE)).addView(view, params);
        }
        return view;
    }

    /** Opens the main screen's menu and taps the module with the name (e.g. "Services", "Me"). */
    static View menu(Activity main, String module) throws InterruptedException {
        ((HomeEvent) main).toHome();
        tap(waitText(main, module, 5000));
        idle(2000);
        return module(main);
    }

    /** The module that the main screen shows (the fragment in its module frame). */
    static View module(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.sild_menu).getView();
    }

    /**
     * Back on the screen below once the one above it closed: Android pauses it and resumes it, so
     * its screens reload what they reload on resume.
     */
    static void backTo(Activity below) throws InterruptedException {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(below);
        instrumentation.callActivityOnResume(below);
        idle(2000);
    }

    /** On the login screen: types the account and password and taps Login. */
    static void logIn(Activity login, String name, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        tap(login.findViewById(R.id.login_btn));
        idle(2000);
    }

    /** The shown title bar menu with the id (HogeActionBar.addMenu) under root; null: none. */
    static View titleMenu(View root, int mid) {
        if (root instanceof HogeActionBar && root.isShown() && ((HogeActionBar) root).getMenu(mid) != null) {
            return ((HogeActionBar) root).getMenu(mid);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View menu = titleMenu(((ViewGroup) root).getChildAt(i), mid);
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    /** Taps share, then Message on the share sheet: the page at the message's link on the CMS. */
    static String sharedPage(Activity screen, View share, CmsServer cms) throws Exception {
        tap(share);
        Activity sheet = next(screen, 3000);
        idle(1500);
        tapText(sheet, sheet.getString(R.string.sms_plat));
        String message = Shadows.shadowOf(sheet).getNextStartedActivity().getStringExtra("sms_body");
        Matcher link = Pattern.compile(Pattern.quote(cms.baseUrl()) + "\\S*").matcher(message);
        if (!link.find()) {
            throw new AssertionError("no link to the CMS in \"" + message + "\"");
        }
        return page(link.group());
    }

    /** The text that the address answers. */
    static String page(String address) throws IOException {
        try (Scanner page = new Scanner(new URL(address).openStream(), "UTF-8")) {
            return page.useDelimiter("\\A").next();
        }
    }

    /** A PNG of the activity's window under target/screens/. */
    static File snapshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
