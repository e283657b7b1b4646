/*
 * Builds player objects by reflection, picking a standard or a pro class whose name comes from the
 * configured "attrs/playerType" value, and builds a playback object behind the IVideoPlayer
 * interface. The static block probes once, at class load, for a library class and stores the
 * result in hasLib. The createVideoPlayer overloads combine hasLib with Variable.HASDANMU to
 * choose the variant. Every getter goes through getInstance, which returns null instead of
 * throwing. getVideoView either returns a NormalPlayer or wraps a reflectively built player in a
 * dynamic proxy, and sets openQiuNiu on the proxy path.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class VideoPlayer {
    /**
     * Set to true by getVideoView as soon as the player class is found, even if building it fails
     * afterwards; nothing here resets it.
     */
    public static boolean openQiuNiu;
    /**
     * True only when the static probe below found the library class; it stays false otherwise.
     */
    public static boolean hasLib;

    static {
        try {
            // If the class is missing, the catch prints the trace and class loading carries on
            // with hasLib left false.
            Class clazz = Class.forName("master.flame.danmaku.impl.DanmakuUtil");
            if (clazz != null) {
                hasLib = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static VideoPlayerBase createVideoPlayer(Context context, int window) {
        boolean isStandard;
        // The pro variant is used only when HASDANMU is nonzero and the library is present; for
        // example, HASDANMU 1 with hasLib false still gives the standard player.
        if (Variable.HASDANMU == 0 || !hasLib) {
            isStandard = true;
        } else {
            isStandard = false;
        }
        return isStandard ? getVideoPlayerStandard(context, window) : getVideoPlayerPro(context, window);
    }

    public static VideoPlayerBase createVideoPlayer(Context context) {
        boolean isStandard;
        if (Variable.HASDANMU == 0 || !hasLib) {
            isStandard = true;
        } else {
            isStandard = false;
        }
        // With no window given, both branches use window 11: the one-argument standard getter
        // passes 11 itself, and the pro call passes 11 explicitly.
        return isStandard ? getVideoPlayerStandard(context) : getVideoPlayerPro(context, 11);
    }

    public static VideoPlayerBase createVideoPlayer(Context context, boolean isLive) {
        boolean isStandard;
        // Here the pro variant also needs isLive, and it uses the Context-only pro constructor
        // rather than a window one.
        if (isLive && Variable.HASDANMU != 0 && hasLib) {
            isStandard = false;
        } else {
            isStandard = true;
        }
        return isStandard ? getVideoPlayerStandard(context) : getVideoPlayerPro(context);
    }

    /**
     * Returns a NormalPlayer when the player class cannot be loaded; otherwise it builds that
     * class with its Context constructor and exposes it only through an IVideoPlayer proxy.
     */
    public static IVideoPlayer getVideoView(Context mContext) {
        Class clazz = null;
        IVideoPlayer iVideoPlayer = null;
        try {
            clazz = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            //如果不存在播放器库文件，则打开原生播放器
            iVideoPlayer = new NormalPlayer(mContext);
        } else {
            try {
                openQiuNiu = true;
                Constructor constructor = clazz.getConstructor(Context.class);
                try {
                    Object qiNiuPlayer = constructor.newInstance(mContext);
                    VideoPlayerHandler handler = new VideoPlayerHandler(qiNiuPlayer);
                    // Every IVideoPlayer call on the proxy goes to VideoPlayerHandler, which holds
                    // the built instance, so callers never touch the loaded class directly.
                    iVideoPlayer = (IVideoPlayer) Proxy.newProxyInstance(qiNiuPlayer.getClass().getClassLoader(), new Class[]{IVideoPlayer.class}, handler);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // This can be null: if the class exists but its constructor is missing or fails, the
        // catches leave iVideoPlayer unset and no NormalPlayer is made.
        return iVideoPlayer;
    }

    /**
     * 标准播放器
     */
    public static VideoPlayerBase getVideoPlayerStandard(Context context) {
        // The class name is the player package plus the style with "CompPlayer" replaced; for
        // example, "CompPlayerStyle1", the default passed here, becomes
        // "VideoPlayerStandardStyle1".
        String uniqueId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        // Uses the (Context, int) constructor with window 11, the same constructor the
        // two-argument overload uses.
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + uniqueId.replace("CompPlayer", "VideoPlayerStandard"), new Class[]{Context.class, int.class}, new Object[]{context, 11});
    }

    public static VideoPlayerBase getVideoPlayerStandard(Context context, int window) {
        String uniqueId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + uniqueId.replace("CompPlayer", "VideoPlayerStandard"), new Class[]{Context.class, int.class}, new Object[]{context, window});
    }

    /**
     * The target class needs a public (Context, int, int) constructor; otherwise getInstance
     * returns null.
     */
    public static VideoPlayerBase getVideoPlayerStandard(Context context, int window,int modleType) {
        String uniqueId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + uniqueId.replace("CompPlayer", "VideoPlayerStandard"), new Class[]{Context.class, int.class,int.class}, new Object[]{context, window,modleType});
    }

    /**
     * 终极播放器
     */
    public static VideoPlayerBase getVideoPlayerPro(Context context) {
        // Same renaming with the pro name; for example, "CompPlayerStyle2" becomes
        // "VideoPlayerProStyle2".
        String uniqueId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + uniqueId.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class}, new Object[]{context});
    }

    public static VideoPlayerBase getVideoPlayerPro(Context context, int window) {
        String uniqueId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + uniqueId.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class, int.class}, new Object[]{context, window});
    }

    public static VideoPlayerBase getVideoPlayerPro(Context context, int window, boolean UserTencent) {
        String uniqueId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        // boolean.class matches only a constructor declared with a primitive boolean parameter,
        // not with Boolean.
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + uniqueId.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class, int.class, boolean.class}, new Object[]{context, window, UserTencent});
    }

    public static VideoPlayerBase getVideoPlayerPro(Context context, int window,int modleType) {
        String uniqueId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + uniqueId.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class, int.class,int.class}, new Object[]{context, window,modleType});
    }

    /**
     * getConstructor finds only a public constructor whose parameter types match exactly. A
     * missing class, a missing constructor or an exception from the constructor is logged, and
     * null is returned; the callers' casts pass that null on to their own callers.
     */
    private static Object getInstance(String className, Class<?>[] types, Object[] args) {
        Object ob = null;
        try {
            Class classd = Class.forName(className);
            Constructor ct = classd.getConstructor(types);
            ob = ct.newInstance(args);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return ob;
    }
}
