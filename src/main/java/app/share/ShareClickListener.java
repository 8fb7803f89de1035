/*
 * Click handler for the two share buttons of the icon page, chosen by the action code given when
 * it is built. Both paths first start the share session and report a share event. Action 0 opens
 * the image picker for the session's icon package, and any other action shows a wait dialog and
 * hands the zipping to a ShareZipTask on the background executor.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.share.activity.SharePickImgActivity;

import app.common.WaitDialog;

import iconpage.ShareSession;

import app.util.AppUtils;

import app.threading.BackgroundExecutor;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final ShareSession session;

    public ShareClickListener(ShareSession session, int action) {
        this.action = action;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ShareSession session = this.session;
        switch (action) {
            case 0:
                session.startShare();
                Bundle bundle = new Bundle();
                bundle.putString("click_share_img_btn", "my_icon_page");
                AppUtils.reportShareEvent(bundle);
                // Without package info nothing is opened, although the click event has already
                // been reported.
                if (session.packageInfo != null) {
                    Intent intent = new Intent((Context) session.context, (Class<?>) SharePickImgActivity.class);
                    intent.putExtra("group_id", ((IconPackageInfo) session.packageInfo).id);
                    intent.putExtra("name", ((IconPackageInfo) session.packageInfo).getName());
                    ((Context) session.context).startActivity(intent);
                    return;
                }
                return;
            default:
                session.startShare();
                Bundle bundle2 = new Bundle();
                bundle2.putString("click_share_zip_btn", "my_icon_page");
                AppUtils.reportShareEvent(bundle2);
                WaitDialog waitDialog = new WaitDialog((Context) session.context, null);
                // The dialog is kept on the session so that ShareZipTask can later check whether
                // it is still showing and dismiss it.
                session.waitDialog = waitDialog;
                waitDialog.showDialog();
                // Step 0 of ShareZipTask builds the archive off the main thread and posts a later
                // step back to it.
                BackgroundExecutor.execute(new ShareZipTask(session, 0));
                return;
        }
    }
}
