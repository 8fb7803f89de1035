package iconpage;

import android.content.Context;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import action.ActionCallback;
import app.share.ShareClickListener;
import app.share.ShareDialog;

/**
 * Sharing one icon package from the my-icons page: a share sheet offers the package's pictures
 * (ShareClickListener 0: pick them in SharePickImgActivity) or the whole package as a zip
 * (ShareClickListener 1: ShareZipTask builds it, then the share chooser opens). The session keeps
 * what those steps hand on: the wait dialog shown while zipping and where the zip was written
 * (zipUri, or zipPath when no MediaStore entry could be made).
 */
public final class ShareSession {
    public final Object context;
    public final Object packageInfo;
    public final ShareDialog sheet;
    public Object waitDialog;
    /**
     * Filled by the zip step; zipPath stands in when no MediaStore entry could be made.
     */
    public Object zipUri;
    public Object zipPath;

    public ShareSession(Context context, IconPackageInfo packageInfo) {
        this.context = context;
        this.packageInfo = packageInfo;
        // The sheet's two actions report back to this session: ShareClickListener 0 picks images,
        // and ShareClickListener 1 builds the zip.
        this.sheet = new ShareDialog(context,
                new ActionCallback(new ShareClickListener(this, 0), new ShareClickListener(this, 1),
                        context.getString(R.string.mi_share_icon_images), context.getString(R.string.mi_share_icon_zip_package)));
    }

    public void share() {
        sheet.show();
    }

    /** A share action was picked: the sheet closes before it runs. */
    public void startShare() {
        // The sheet is dismissed before the picked action runs, so it is gone when the next screen
        // or the wait dialog appears.
        sheet.dismiss();
    }
}
