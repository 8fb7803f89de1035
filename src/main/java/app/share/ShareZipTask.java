/*
 * Runnable that runs one step of zipping and sharing a session's icon package, chosen by the step
 * code. Step 0 runs on the background executor and writes the package's icons into a zip,
 * preferring a new MediaStore download entry and falling back to a file path. It then posts step 2
 * to the main thread if the wait dialog is still showing, or step 1 if zipping threw. Step 1
 * reports the failure and closes the dialog, while step 2 closes the dialog and opens a chooser to
 * send the zip. The session carries the context, package info, dialog and zip location from step
 * to step.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.tools.ZipUtils;
import androidx.core.content.FileProvider;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import app.common.WaitDialog;

import iconpage.ShareSession;

import app.util.AppUtils;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.threading.BackgroundExecutor;

import app.icons.PathConstants;

import java.io.File;
import java.util.List;

public final class ShareZipTask implements Runnable {
    public final int step;
    public final ShareSession session;

    public ShareZipTask(ShareSession session, int step) {
        this.step = step;
        this.session = session;
    }

    @Override
    public final void run() {
        int step = this.step;
        ShareSession session = this.session;
        switch (step) {
            case 0:
                try {
                    // Display name of the archive; for example, a package named Neon gives
                    // Neon.zip.
                    String str = ((IconPackageInfo) session.packageInfo).getName() + ".zip";
                    // From API 29 the entry goes into the external_primary volume, and older
                    // releases use external. The sub path ends in the current millisecond count,
                    // so each share gets its own folder, such as zipPack/Neon followed by digits.
                    Uri zipUri = AppUtils.insertMediaFile(MediaStore.Files.getContentUri(Build.VERSION.SDK_INT >= 29 ? "external_primary" : "external"), "application/zip", PathConstants.downloadDir, "zipPack/" + (((IconPackageInfo) session.packageInfo).getName() + System.currentTimeMillis()), str);
                    // zipUri is stored before the null check so that step 2 can tell which of the
                    // two targets was written.
                    session.zipUri = zipUri;
                    if (zipUri == null) {
                        // No MediaStore entry could be created, so the archive goes to a plain file path
                        String zipPath = AppUtils.getDownloadDirectory(false) + "/MyICON/Share" + File.separator + ((IconPackageInfo) session.packageInfo).getName() + File.separator + ((IconPackageInfo) session.packageInfo).getName() + ".zip";
                        session.zipPath = zipPath;
                        ZipUtils.zipFiles((Context) session.context, (List) ((IconPackageInfo) session.packageInfo).iconList, zipPath, "");
                    } else {
                        ZipUtils.zipFiles((Context) session.context, (List) ((IconPackageInfo) session.packageInfo).iconList, zipUri, "");
                    }
                } catch (Exception e) {
                    // Any exception ends up here and posts step 1, including a null package info
                    // or a failed cast.
                    e.printStackTrace();
                    BackgroundExecutor.runOnMain(new ShareZipTask(session, 1));
                    return;
                }
                WaitDialog waitDialog = (WaitDialog) session.waitDialog;
                // If the dialog is already closed, no share sheet is opened and the zip stays
                // where it was written.
                if ((waitDialog != null) && waitDialog.isDialogShowing()) {
                    BackgroundExecutor.runOnMain(new ShareZipTask(session, 2));
                    return;
                }
                return;
            case 1:
                AppUtils.showToastRes(R.string.mi_compression_failed);
                WaitDialog waitDialog2 = (WaitDialog) session.waitDialog;
                if (waitDialog2 != null) {
                    waitDialog2.dismissDialog();
                    return;
                }
                return;
            default:
                ((WaitDialog) session.waitDialog).dismissDialog();
                LogHelper.debug("MyICON", "share-zip:" + session.zipUri);
                Uri uri = (Uri) session.zipUri;
                // A MediaStore Uri is shared as it is; otherwise the saved file path is used.
                if (uri != null) {
                    Context context = (Context) session.context;
                    String string = context.getString(R.string.mi_share_icon_zip_package);
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The new task flag is needed when the context is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setType("application/zip");
                    context.startActivity(Intent.createChooser(intent, string));
                    return;
                }
                Context context2 = (Context) session.context;
                String str = (String) session.zipPath;
                String string2 = context2.getString(R.string.mi_share_icon_zip_package);
                // When neither a Uri nor a path was recorded, nothing is shared.
                if (!TextUtils.isEmpty(str)) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File file = new File(str);
                    // From API 24 the file is exposed through the app's FileProvider authority,
                    // and older releases pass a plain file Uri.
                    intent2.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context2, "com.jaltatia.themeiconchanger" + ".provider", file) : Uri.fromFile(file));
                    intent2.setType("application/zip");
                    context2.startActivity(Intent.createChooser(intent2, string2));
                    return;
                }
                return;
        }
    }
}
