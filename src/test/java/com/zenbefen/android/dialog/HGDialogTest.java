/*
 * Drives the HGDialog builder, HGBottomMenu and HGPromptBox.showTip through Robolectric and checks
 * what the user would see and what the listeners receive. Each test shows a dialog and finds its
 * views in the latest dialog's decor view, by text through MMAlertTest.findText or by class
 * through findType. It then clicks them and checks the listener calls and whether the dialog is
 * still showing. The tip test advances the main looper's clock to check that the tip closes on its
 * own.
 */
package com.zenbefen.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.dialog.listener.InputDialogOkButtonClickListener;
import com.zenbefen.android.dialog.listener.OnMenuItemClickListener;
import com.zenbefen.android.factory.widget.MMAlertTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HGDialogTest {

    /**
     * Depth-first search for the first view of the given class: root itself wins if it matches,
     * then children are tried in index order, each with its whole subtree, and null comes back
     * when nothing matches.
     */
    private static <T extends View> T findType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Asserts that some dialog has been shown and returns its window's decor view, the root that
     * holds whatever content the builder put in.
     */
    private static View latestContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void messageDialogButtonClosesAndReportsItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        new HGDialog.Builder(activity)
                .setTitle("Delete")
                .setMessage("Delete the draft?")
                .addPositiveBtn("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked.add(which);
                    }
                })
                .build()
                .showMessageDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(MMAlertTest.findText(latestContent(), "Delete the draft?"));

        // The click should pass index 0 to the positive listener and also close the dialog.
        MMAlertTest.findText(latestContent(), "OK").performClick();

        assertEquals(Arrays.asList(0), clicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogHandsOverTextCutToMaxLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> texts = new ArrayList<>();
        new HGDialog.Builder(activity)
                .setTitle("Nickname")
                .setMaxLength(3)
                .setInputDialogOkBtn(new InputDialogOkButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String inputText) {
                        texts.add(inputText);
                        // The listener closes the dialog itself; the isShowing check at the end of
                        // the test depends on this dismiss.
                        dialog.dismiss();
                    }
                })
                .build()
                .showInputDialog();
        EditText input = findType(latestContent(), EditText.class);
        input.setText("abcdef");

        // The OK button's text comes from the core dialog module's dialog_ok string, so the lookup
        // uses that resource instead of a literal.
        MMAlertTest.findText(latestContent(), activity.getString(com.zenbefen.android.core.dialog.R.string.dialog_ok)).performClick();

        assertEquals(Arrays.asList("abc"), texts);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bottomMenuReportsPickedItemAndPosition() {
        // The menu is shown from a FragmentActivity here; the next test shows that a plain
        // Activity gets no dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        new HGBottomMenu.Builder(activity)
                .setList(Arrays.asList("Camera", "Album"))
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        picked.add(text + "@" + position);
                    }
                })
                .build()
                .showBottomMenu();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // "Album" is the second entry, so the listener should get it with position 1, and the menu
        // should close.
        MMAlertTest.findText(latestContent(), "Album").performClick();

        assertEquals(Arrays.asList("Album@1"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomMenuNeedsAFragmentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // From a plain Activity no dialog is shown at all, so the latest dialog stays null.
        new HGBottomMenu.Builder(activity).setList(Arrays.asList("Camera")).build().showBottomMenu();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tipClosesItselfAfterAShortWhile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HGPromptBox.showTip(activity, "Saved", HGPromptBox.TYPE_FINISH);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(MMAlertTest.findText(latestContent(), "Saved"));

        // After 1000 ms of main-looper time the tip is still up, and 600 ms more (1600 in all)
        // closes it, so its timeout falls between the two.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
