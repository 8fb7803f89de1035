/*
 * Handles cancellation of the storage-permission dialog for a DIYIconGenerator request. It shows a
 * toast whose tip string takes the app name as its format argument. It then reports a
 * PermissionDeniedException as the finish result to the generator's listener.
 */
package app.callback2;

import android.content.Context;
import android.content.DialogInterface;

import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.ExceptionUtil;

import app.util.AppUtils;

public final class StoragePermissionCancelListener implements DialogInterface.OnCancelListener {
    public final DIYIconGenerator request;
    public final Context context;

    public StoragePermissionCancelListener(DIYIconGenerator request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.request.getClass();
        Context context = this.context;
        AppUtils.showAppToast(context.getString(R.string.mi_storage_perm_tip, new Object[]{context.getString(R.string.app_name)}));
        DIYIconGenerator.OnGenerateListener failureListener = this.request.mListener;
        // With no listener attached, the toast is the only effect of cancelling.
        if (failureListener != null) {
            failureListener.onGenerateFinish(new ExceptionUtil.PermissionDeniedException("No write storage permission"));
        }
    }
}
