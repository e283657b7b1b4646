package com.zenbefen.android.factory.util;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.HGLNet;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cms.CmsServer;

/**
 * The app's requests against the CMS stand-in, for the job tests: the stand-in on a free loopback
 * port, the app's bundled config read by ConfigureUtils with its server address (127.0.0.1:8765)
 * replaced by the stand-in's, and DataRequestUtil's answers waited for on the main looper.
 */
public final class CmsRun {

    private static final String CONFIGURED = "http://127.0.0.1:8765/";
    private static final long TIMEOUT_MS = 10000;

    private CmsRun() {
    }

    /** Starts the stand-in, reads the app's config and points the api map at the stand-in. */
    public static CmsServer start() throws Exception {
        CmsServer cms = CmsServer.start(0);
        onWifi();
        // What MainApplication and the welcome screen set up before any list: the skin, the http
        // client, the system properties (database name...).
        ThemeUtil.initTheme();
        SystemPropertyUtil.initSystemProperties(BaseApplication.getInstance(), SharedPreferenceService.getInstance(BaseApplication.getInstance()));
        OkGo.getInstance().init(BaseApplication.getInstance());
        ConfigureUtils.init();
        // initMultiApp sets the api map again on a thread of its own; the address is replaced after.
        final long settled = System.currentTimeMillis() + 1000;
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                return System.currentTimeMillis() > settled;
            }
        });
        Map<String, String> api = new HashMap<>();
        for (Map.Entry<String, String> e : ConfigureUtils.api_map.entrySet()) {
            // nested api groups are JSON text of their own, where the slashes may come escaped
            api.put(e.getKey(), e.getValue() == null ? null : e.getValue().replace(CONFIGURED, cms.baseUrl())
                    .replace(CONFIGURED.replace("/", "\\/"), cms.baseUrl().replace("/", "\\/")));
        }
        ConfigureUtils.api_map = api;
        return cms;
    }

    /** A JUnit rule: the stand-in started as {@link #start()} does before each test and stopped after it. */
    public static final class Cms extends ExternalResource {
        public CmsServer server;

        @Override
        protected void before() throws Exception {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** A module's api map as its screens read it (module_*.json "api"), pointed at the stand-in. */
    public static Map<String, String> moduleApi(CmsServer cms, String moduleId) {
        Map<String, String> api = ConfigureUtils.toMap(ConfigureUtils.getModuleData(moduleId).get("api"));
        for (Map.Entry<String, String> e : api.entrySet()) {
            e.setValue(e.getValue().replace(CONFIGURED, cms.baseUrl()));
        }
        return api;
    }

    /** The app's GET through DataRequestUtil, as the screens ask. */
    public static String get(String url) throws InterruptedException {
        Answer answer = new Answer();
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, answer, answer);
        return answer.await(url);
    }

    /** The app's form POST through DataRequestUtil. */
    public static String post(String url, HashMap<String, Object> params) throws InterruptedException {
        Answer answer = new Answer();
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, answer, answer, params);
        return answer.await(url);
    }

    /** What a request's listeners are told. */
    private static final class Answer implements HGLNet.SuccessResponseListener, HGLNet.ErrorResponseListener {
        private String response;
        private String error;

        @Override
        public void successResponse(String response) {
            this.response = response;
        }

        @Override
        public void errorResponse(String error) {
            this.error = String.valueOf(error);
        }

        String await(String url) throws InterruptedException {
            waitUntil(new Condition() {
                @Override
                public boolean met() {
                    return response != null || error != null;
                }
            });
            if (response == null) {
                throw new AssertionError("no answer from " + url + ": " + error);
            }
            return response;
        }
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper (where the app's callbacks arrive) until the condition holds. */
    public static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The device on Wi-Fi, with the type names the app compares. */
    private static void onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = Shadows.shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        network.setActiveNetworkInfo(wifi);
    }
}
