package listeners;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;
import com.jaltatia.themeiconchanger.imports.ui.fragment.ImportZipFragment;
import com.jaltatia.themeiconchanger.tools.MIZipManager;
import com.jaltatia.themeiconchanger.tools.WaitDialog;

import java.util.List;

/**
 * Progress of importing the zip tapped in an ImportZipFragment (MIZipManager reports here): a wait
 * dialog while it runs, a toast when it fails (ERROR_NO_IMAGES: the zip holds no images), and on
 * success the icons go into a new package queued for generation and the naming screen opens on it.
 */
public final class ZipImportResultListener implements MIZipManager.OnUnZipImagesCallBack {
    private final ImportZipFragment fragment;

    public ZipImportResultListener(ImportZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // A detached fragment has no context, so no dialog is shown, and closeDialog later finds
        // none.
        if (fragment.getContext() == null) {
            return;
        }
        WaitDialog dialog = new WaitDialog(fragment.getContext());
        // Kept on the fragment so that onError and onSuccess close this same dialog.
        ImportZipFragment.setWaitDialog(fragment, dialog);
        dialog.show();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The dialog is closed before the toast, whatever the error code.
        closeDialog();
        MIToast.showShortToast(errorCode == ERROR_NO_IMAGES ? R.string.mi_no_image_alert : R.string.mi_import_failed);
    }

    @Override
    public void onSuccess(List<DIYIcon> diyIconList) {
        closeDialog();
        // The dialog is closed even when the activity is gone; then nothing is queued and nothing
        // opens.
        if (fragment.getActivity() == null) {
            return;
        }
        DIYIconPackage iconPackage = new DIYIconPackage();
        iconPackage.getIcons().addAll(diyIconList);
        // The naming screen finds this package by the id the queue returns.
        int id = DIYIconGenerateQueue.getInstance().enqueue(iconPackage);
        DIYIconsNameSetActivity.launch(fragment.getActivity(), id, ImportZipFragment.ZIP_TYPE);
    }

    private void closeDialog() {
        WaitDialog dialog = ImportZipFragment.getWaitDialog(fragment);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared either way, so a second close does nothing.
        ImportZipFragment.setWaitDialog(fragment, null);
    }
}
