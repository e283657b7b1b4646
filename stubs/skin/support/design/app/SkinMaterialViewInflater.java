/*
 * Replacement for skin-support's Material inflater (not served): the skinnable Material widgets are not
 * replaced here, so it makes none and the layout inflates its widgets as usual.
 */
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
