/*
 * A lazily created single instance that shows one-button alert dialogs on the given activity.
 */
package com.lansara.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogLoader {

    private static DialogLoader instance;

    public static synchronized DialogLoader getInstance() {
        if (instance == null) {
            instance = new DialogLoader();
        }
        return instance;
    }

    /**
     * A tip with one button, which closes it.
     */
    public void showTipDialog(Activity activity, String title, String message, String okText,
                              DialogInterface.OnClickListener onClickListener) {
        // Because of setCancelable(false), back and outside touches do nothing, so the button is
        // the only way out; the alert dialog dismisses itself after the listener, even a null one.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, onClickListener)
                .show();
    }
}
