package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zenbefen.android.factory.compshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The share screen's font panel, built from its layout: size buttons, labels and seek bar move together. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompShareFontViewTest {

    @Test
    public void upButtonAndLabelsMoveTheSizeTogether() {
        CompShareFontView view = new CompShareFontView(RuntimeEnvironment.getApplication());
        view.setData("share", 1);
        SeekBar seekBar = view.findViewById(R.id.seek_bar);
        assertEquals(33, seekBar.getProgress());

        view.findViewById(R.id.font_up).performClick();
        assertTrue(((RadioButton) view.findViewById(R.id.font_label_2)).isChecked());
        assertEquals(66, seekBar.getProgress());

        // A label lives in the radio group, so checking it goes through the group's listener.
        ((RadioButton) view.findViewById(R.id.font_label_0)).setChecked(true);
        assertEquals(0, seekBar.getProgress());
    }
}
