/*
 * Checks that MyProgressDialog, built directly on the application context, renders its progress as
 * the number followed by " %" and hides its message view. Only a progress set before show is
 * exercised.
 */
package com.zenbefen.android.core.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyProgressDialogTest {

    @Test
    public void showsProgressAndHidesMessageWhenAsked() {
        // The 0 and false are passed as they stand; with them and no message set, the message view
        // is expected to be GONE.
        MyProgressDialog dialog = new MyProgressDialog(RuntimeEnvironment.getApplication(), 0, false);
        dialog.setProgress(42);
        dialog.show();
        TextView progress = dialog.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A progress of 42 is rendered as "42 %", with a space before the sign.
        assertEquals("42 %", progress.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.message).getVisibility());
    }
}
