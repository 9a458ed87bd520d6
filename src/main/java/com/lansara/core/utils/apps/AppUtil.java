package com.lansara.core.utils.apps;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class AppUtil {

    /**
     * Closes the game's activities and ends the app's process.
     */
    public static void exitGameProcess(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
