/*
 * Handles clicks on the two import choices in a share dialog, with the action code picking which
 * one. Action 0 dismisses the dialog and opens ImportActivity with the only_images extra set to
 * true. Any other code dismisses it and opens the system document picker for a zip file. That
 * result comes back under request code 4097, to the held fragment if there is one and otherwise to
 * the activity. The PendingTheme host supplies the dialog, activity and fragment, each cast where
 * it is used.
 */
package app.importer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.share.ShareDialog;
import app.support.util.PendingTheme;

import com.jaltatia.themeiconchanger.imports.ui.activity.ImportActivity;

public final class ImportClickListener implements View.OnClickListener {
    /**
     * 0 selects image import; every other value selects zip document import.
     */
    public final int action;
    public final PendingTheme fragmentHost;

    public ImportClickListener(PendingTheme callback, int opcode) {
        this.action = opcode;
        this.fragmentHost = callback;
    }

    @Override
    public void onClick(View view) {
        PendingTheme host = this.fragmentHost;
        switch (this.action) {
            case 0:
                ((ShareDialog) host.dialog).dismiss();
                Bundle extras = new Bundle();
                extras.putBoolean("only_images", true);
                Context context = (Activity) host.activity;
                Intent importIntent = new Intent(context, ImportActivity.class);
                importIntent.putExtras(extras);
                context.startActivity(importIntent);
                return;
            default:
                ((ShareDialog) host.dialog).dismiss();
                try {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/zip");
                    // Starting from the fragment when one exists makes Android deliver the 4097
                    // result to that fragment's onActivityResult instead of the activity's.
                    if (((Fragment) host.fragment) == null) {
                        ((Activity) host.activity).startActivityForResult(intent, 4097);
                    } else {
                        ((Fragment) host.fragment).startActivityForResult(intent, 4097);
                    }
                } catch (Exception exc) {
                    // Failures such as ActivityNotFoundException are only printed, and the dialog
                    // has already been dismissed by then.
                    exc.printStackTrace();
                }
                return;
        }
    }
}
