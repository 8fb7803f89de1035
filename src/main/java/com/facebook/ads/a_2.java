package com.facebook.ads;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;

import java.util.List;

import app.common.ImportCallback;
import app.common.WaitDialog;
import app.imageimport.ImportPackageFragment;
import app.util.AppUtils;

/**
 * Progress of importing one zip package picked in an ImportPackageFragment (ImageApplyTask 14
 * extracts it and reports here on the main thread): a wait dialog while it runs, a toast when it
 * fails (8193: the zip holds no images), and on success the icons go into a new package queued for
 * generation and the naming screen opens on it.
 */
public final class a_2 implements ImportCallback {
    public final ImportPackageFragment fragment;

    public a_2(ImportPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Detached fragment: no dialog is shown, and the error and loaded callbacks still clear
        // loader.
        if (fragment.getContext() == null) {
            return;
        }
        // Kept on the fragment so either ending callback can dismiss it.
        fragment.loader = new WaitDialog(fragment.getContext(), fragment.getString(R.string.mi_importing));
        fragment.loader.showDialog();
    }

    @Override
    public void onError(int errorCode) {
        closeLoader();
        // Every other code gets the generic failure message.
        AppUtils.showToastRes(errorCode == 8193 ? R.string.mi_no_image_alert : R.string.mi_import_failed);
    }

    @Override
    public void onImagesLoaded(List list) {
        // Closed before the activity check, so the dialog goes even when the fragment has lost its
        // activity.
        closeLoader();
        if (fragment.getActivity() == null) {
            return;
        }
        DIYIconPackage iconPackage = new DIYIconPackage();
        // The list is raw. Its items must be the type the package's icon list holds.
        iconPackage.getIcons().addAll(list);
        // The queue id is what the naming screen opens on. "import_zip" tells it where the icons
        // came from.
        int id = DIYIconGenerateQueue.getInstance().enqueue(iconPackage);
        DIYIconsNameSetActivity.launch(fragment.getActivity(), id, "import_zip");
    }

    private void closeLoader() {
        if (fragment.loader != null && fragment.loader.isDialogShowing()) {
            fragment.loader.dismissDialog();
        }
        // Cleared even when not showing, so the next onStart starts afresh.
        fragment.loader = null;
    }
}
