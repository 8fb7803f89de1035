/*
 * Offers two ways to share an icon package from a bottom-sheet menu. firstClickListener opens an
 * image picker for the package. secondClickListener zips the package's icons and hands the archive
 * to a share action. The zip runs on a pool thread as task 2, and either task 1 (success) or task
 * 0 (failure) is then posted to the UI thread. mUri and mZipPath carry the archive location from
 * the worker step to the share step. mWaitDialog is shown before zipping and dismissed once the
 * result arrives.
 */
package com.jaltatia.themeiconchanger.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.mediastore.MIMediaStoreManager;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.diy.report.MIDiyIconsReporter;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.share.activity.SharePickImgActivity;
import com.jaltatia.themeiconchanger.share.utils.ShareUtils;
import com.jaltatia.themeiconchanger.tools.WaitDialog;
import com.jaltatia.themeiconchanger.tools.ZipUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import j4.ShareDialogClickListener;
import j4.ShareDialogTask;

import java.io.File;

public class MIShareDialog {
    private Context mContext;
    private IconPackageInfo mIconPackageInfo;
    private MiShareImportDialog miShareImportDialog;

    private WaitDialog mWaitDialog;

    private String mZipPath = "";
    private Uri mUri;

    public MIShareDialog(Context context, IconPackageInfo iconPackageInfo) {
        mIconPackageInfo = iconPackageInfo;
        mContext = context;
        // Both menu listeners are built with this dialog, using indexes 0 and 1. The menu is
        // created once per instance and reused by show and dismiss.
        miShareImportDialog = new MiShareImportDialog.Builder(mContext)
                .firstOnclickListener(new ShareDialogClickListener(this, 0))
                .secondOnclickListener(new ShareDialogClickListener(this, 1))
                .build();
    }

    // Entry points used by the task class to run the private steps.
    public static void callShareZip(MIShareDialog dialog) {
        dialog.shareZip();
    }

    public static void callZipFailed(MIShareDialog dialog) {
        dialog.onZipFailed();
    }

    public static void callZipPackage(MIShareDialog dialog) {
        dialog.zipPackage();
    }

    public void dismiss() {
        miShareImportDialog.dismiss();
    }

    public void firstClickListener(View view) {
        dismiss();
        MIDiyIconsReporter.reportMyIconShareImageClick();
        // Without package info nothing is opened, but the menu is still closed and the click is
        // still reported.
        if (mIconPackageInfo != null) {
            Intent intent = new Intent(mContext, SharePickImgActivity.class);
            intent.putExtra("group_id", mIconPackageInfo.id);
            intent.putExtra("name", mIconPackageInfo.getName());
            mContext.startActivity(intent);
        }
    }

    public void secondClickListener(View view) {
        dismiss();
        MIDiyIconsReporter.reportMyIconImportZipClick();
        // A new wait dialog is created on each zip click. It stays up until shareZip or
        // onZipFailed dismisses it.
        mWaitDialog = new WaitDialog(mContext);
        mWaitDialog.show();
        startZipToShare();
    }

    public void show() {
        miShareImportDialog.show();
    }

    private void zipPackage() {
        try {
            // A media-store entry is requested first. The arguments are the package name with a
            // .zip suffix, and the package name followed by the current time in milliseconds.
            mUri = MIMediaStoreManager.ZipPack.savedUri(mIconPackageInfo.getName() + ".zip", mIconPackageInfo.getName() + System.currentTimeMillis());
            // When no entry is returned, the archive goes to a file path instead. For example,
            // package "Blue" gives <zip dir>/Blue/Blue.zip. shareZip later uses the URI if it is
            // set, otherwise this path.
            if (mUri == null) {
                mZipPath = MIPathManager.getZipPath() + File.separator + mIconPackageInfo.getName() + File.separator + mIconPackageInfo.getName() + ".zip";
                ZipUtils.zipFiles(mContext, mIconPackageInfo.iconList, mZipPath, "");
            } else {
                ZipUtils.zipFiles(mContext, mIconPackageInfo.iconList, mUri, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ThreadPool.runOnUi(new ShareDialogTask(this, 0));
            return;
        }
        // The success task is posted only while the wait dialog is still showing. If that dialog
        // was closed during zipping, no share step follows.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            ThreadPool.runOnUi(new ShareDialogTask(this, 1));
        }
    }

    private void shareZip() {
        // Runs on the UI thread after the zip. It expects mWaitDialog to have been set by
        // secondClickListener.
        mWaitDialog.dismiss();
        LogHelper.e("MyICON", "share-zip:"+mUri);
        if (mUri != null){
            ShareUtils.shareZip(mContext, mUri, mContext.getString(R.string.mi_share_icon_zip_package));
        }else{
            ShareUtils.shareZip(mContext, mZipPath, mContext.getString(R.string.mi_share_icon_zip_package));
        }
    }

    private void onZipFailed() {
        MIToast.showShortToast(R.string.mi_compression_failed);
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    private void startZipToShare() {
        // Task 2 runs on the thread pool, which keeps the zip work off the UI thread.
        ThreadPool.runOnPool(new ShareDialogTask(this, 2));
    }
}
