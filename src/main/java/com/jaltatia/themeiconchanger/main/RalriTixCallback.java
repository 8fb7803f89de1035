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


        int i = MainActivity.DEFAULT_TAB_INDEX;
        MainActivity activity1 = activity;
        LogHelper.log("MainActivity", "suc - show - act - dialog");
        RalriTixDialog dialog = new RalriTixDialog(activity1, info);

        // Type 0 calls MainActivity.onActDialogDismissed when the dialog closes.
        dialog.setOnDismissListener(new MainDismissListener(activity1, 0));
        dialog.setOwnerActivity(activity1);
        dialog.show();
        return null;
    }
}
