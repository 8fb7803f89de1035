package j4;

import com.jaltatia.themeiconchanger.share.MIShareDialog;

/**
 * The steps of an MIShareDialog's zip share, run on the thread pool or the UI thread: 0 reports
 * that zipping failed, 1 opens the share chooser on the finished zip, 2 builds the zip.
 */
public final class ShareDialogTask implements Runnable {
    private final MIShareDialog dialog;
    private final int step;

    public ShareDialogTask(MIShareDialog dialog, int step) {
        this.dialog = dialog;
        this.step = step;
    }

    @Override
    public void run() {
        // Any step other than 0 and 1 builds the zip. Each step only calls into the dialog; the
        // poster picks the thread.
        switch (step) {
            case 0:
                MIShareDialog.callZipFailed(dialog);
                return;
            case 1:
                MIShareDialog.callShareZip(dialog);
                return;
            default:
                MIShareDialog.callZipPackage(dialog);
                return;
        }
    }
}
