/*
 * Replacement for skin-support's CardView inflater (not served): the skinnable CardView widgets are not
 * replaced here, so it makes none and the layout inflates its widgets as usual.
 */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCardViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
