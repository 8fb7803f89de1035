/*
 * Adapts showing MainActivity's dialog to a Kotlin one-argument function so it can be passed as a
 * callback; the argument is cast to RalriTixInfo and the function always returns null.
 */
package com.jaltatia.themeiconchanger.main;

import app.ralritix.RalriTixDialog;
import kotlin.jvm.functions.Function1;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.main.manager.RalriTixInfo;

/**
 * Called with a loaded RalriTixInfo; shows its dialog on MainActivity.
 */
public final class RalriTixCallback implements Function1 {
    public final MainActivity activity;

    public RalriTixCallback(MainActivity activity) {
        this.activity = activity;
    }

    public final Object invoke(Object obj) {
        RalriTixInfo info = (RalriTixInfo) obj;


        LogHelper.log("MainActivity", "suc - show - act - dialog");
        RalriTixDialog dialog = new RalriTixDialog(activity, info);

        // Type 0 makes MainDismissListener call onActDialogDismissed on the activity once this
        // dialog closes.
        dialog.setOnDismissListener(new MainDismissListener(activity, 0));
        dialog.setOwnerActivity(activity);
        dialog.show();
        return null;
    }
}
