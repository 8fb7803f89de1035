package com.jaltatia.themeiconchanger.main;

import com.jaltatia.themeiconchanger.tools.MIZipManager;

/**
 * Result of a zip import for a caller that only needs the outcome: the unzipped icons, or that it
 * failed. The start of the import is not reported, and every error code ends in onFailed.
 */
public abstract class ZipImportCallback implements MIZipManager.OnUnZipImagesCallBack {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The code and the message are dropped, so subclasses cannot tell errors apart.
        onFailed();
    }

    public abstract void onFailed();
}
