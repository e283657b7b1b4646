/*
 * Replacement for skin-support's SkinCompatManager (not served), written from its callers: loads a
 * skin by name (only skins built into the app: resources named "entry_skinname"; "" is the default),
 * keeps its name in SkinPreference, and on notifyUpdateSkin asks every live activity that is
 * SkinCompatSupportable to apply it. Views are not re-skinned one by one: the app reads skinned
 * resources through SkinCompatResources.
 */
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static volatile SkinCompatManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SkinLayoutInflater> inflaters = new ArrayList<SkinLayoutInflater>();
    private final Map<Activity, Boolean> activities = new WeakHashMap<Activity, Boolean>();

    private SkinCompatManager(Application application) {
        SkinPreference.init(application);
        SkinCompatResources.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.put(activity, Boolean.TRUE);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(application);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /** The status bar is not skinned here. */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    /** Loads the skin saved last time. */
    public void loadSkin() {
        SkinPreference pref = SkinPreference.getInstance();
        loadSkin(pref.getSkinName(), null, pref.getSkinStrategy());
    }

    /** Calls onStart now and onSuccess (or onFailed for an unknown strategy) on the main thread. */
    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (skinName.length() > 0 && strategy != SKIN_LOADER_STRATEGY_BUILD_IN) {
                    if (listener != null) {
                        listener.onFailed("skin strategy " + strategy + " is not supported");
                    }
                    return;
                }
                SkinPreference.getInstance().setSkin(skinName, strategy);
                notifyUpdateSkin();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public void notifyUpdateSkin() {
        for (Activity activity : new ArrayList<Activity>(activities.keySet())) {
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
        }
    }
}
