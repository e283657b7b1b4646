/* Replacement for skin-support's user theme (not served), written from its callers: image files that stand in for drawable ids, kept while the app runs. */
package skin.support.content.res;

import android.util.SparseArray;

public class SkinCompatUserThemeManager {

    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();

    private final SparseArray<String> drawablePaths = new SparseArray<String>();

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    public synchronized void addDrawablePath(int drawableRes, String drawablePath) {
        drawablePaths.put(drawableRes, drawablePath);
    }

    public synchronized String getDrawablePath(int drawableRes) {
        return drawablePaths.get(drawableRes);
    }

    public synchronized void clearDrawables() {
        drawablePaths.clear();
    }
}
