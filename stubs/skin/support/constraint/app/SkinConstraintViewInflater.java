/*
 * Replacement for skin-support's ConstraintLayout inflater (not served): the skinnable ConstraintLayout widgets are not
 * replaced here, so it makes none and the layout inflates its widgets as usual.
 */
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
