package com.zenbefen.android.factory.baiduspeech.popuwindows;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zenbefen.android.factory.baiduspeech.R;

/**
 * Shown when news reading needs the offline voice package (BDTTsUtils.ExitsSpeechFile is false):
 * tells the user the voice package is not on the phone yet. The app holds no address to fetch
 * the package from, so the dialog only informs and closes on OK.
 */
public class DownLoadSpeechDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_tip)
                .setMessage(R.string.speech_voice_package_missing)
                .setPositiveButton(R.string.app_ok, null)
                .create();
    }
}
