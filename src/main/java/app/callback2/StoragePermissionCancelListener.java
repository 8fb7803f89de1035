package app.callback2;

import android.content.Context;
import android.content.DialogInterface;

import app.support.util.PendingTheme;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.ExceptionUtil;

import app.util.AppUtils;

/**
 * Runs when the storage-permission dialog is cancelled. It shows a toast that names the app, then
 * reports a permission-denied failure.
 */
public final class StoragePermissionCancelListener implements DialogInterface.OnCancelListener {
    public final PendingTheme request;
    public final Context context;

    public StoragePermissionCancelListener(PendingTheme request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.request.getClass();
        Context context = this.context;
        AppUtils.showAppToast(context.getString(R.string.mi_storage_perm_tip, new Object[]{context.getString(R.string.app_name)}));
        // The failure listener is optional. With none set, cancelling only shows the toast.
        FailureListener failureListener = (FailureListener) this.request.failureListener;
        if (failureListener != null) {
            failureListener.onFailure(new ExceptionUtil.PermissionDeniedException("No write storage permission"));
        }
    }
}
