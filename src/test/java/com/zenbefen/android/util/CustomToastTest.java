/*
 * Checks through Robolectric's ShadowToast what CustomToast.showToast puts on screen: for type 102
 * the text of a string resource in the toast's own view, a visible image and a short duration; for
 * empty text, no toast at all.
 */
package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomToastTest {

    @Test
    public void successTypeShowsItsIconAndResourceText() {
        Application app = RuntimeEnvironment.getApplication();
        // The resource id is passed, and type 102 is the one this test expects to make the image
        // view visible.
        CustomToast.showToast(app, R.string.app_ok, 102);

        Toast toast = ShadowToast.getLatestToast();
        // The text is looked up in the toast's custom view by R.id.message and compared with the
        // resolved string, so renaming the layout ids breaks this test.
        assertEquals(app.getString(R.string.app_ok), ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, toast.getView().findViewById(R.id.image).getVisibility());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void emptyTextShowsNoToast() {
        CustomToast.showToast(RuntimeEnvironment.getApplication(), "", 100);
        // Robolectric clears shown toasts between tests, so null means this call showed none.
        assertNull(ShadowToast.getLatestToast());
    }
}
