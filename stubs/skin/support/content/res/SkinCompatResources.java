/*
 * Replacement for skin-support's SkinCompatResources (not served), written from its callers: a
 * drawable or color of the app as the loaded skin has it. A user theme image file for the id wins;
 * else, with a built-in skin "name" loaded, the resource "entry_name" of the same type, if the app has
 * it; else the resource itself. Needs SkinCompatManager.withoutActivity first.
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import skin.support.utils.SkinPreference;

public class SkinCompatResources {

    private static SkinCompatResources sInstance;

    private final Context context;

    private SkinCompatResources(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        sInstance = new SkinCompatResources(context.getApplicationContext());
    }

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    public Drawable getDrawable(int resId) {
        String path = SkinCompatUserThemeManager.get().getDrawablePath(resId);
        if (path != null) {
            Drawable drawable = Drawable.createFromPath(path);
            if (drawable != null) {
                return drawable;
            }
        }
        return ContextCompat.getDrawable(context, skinResId(resId));
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, skinResId(resId));
    }

    private int skinResId(int resId) {
        String skinName = SkinPreference.getInstance().getSkinName();
        if (TextUtils.isEmpty(skinName)) {
            return resId;
        }
        Resources res = context.getResources();
        int skinId = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skinName,
                res.getResourceTypeName(resId), context.getPackageName());
        return skinId != 0 ? skinId : resId;
    }
}
