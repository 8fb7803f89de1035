package com.jaltatia.themeiconchanger.share.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system share chooser on a zip archive.
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    /** Shares the zip behind a content Uri; title heads the chooser. */
    public static void shareZip(Context context, Uri uri, String title) {
        // A null Uri shares nothing.
        if (uri == null) {
            return;
        }
        // NEW_TASK on the chooser lets a context that is not an activity start it.
        context.startActivity(Intent.createChooser(zipIntent(uri), title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Shares the zip file at path; from API 24 it goes out through the app's FileProvider
     * ("<package>.provider"). An empty path does nothing.
     */
    public static void shareZip(Context context, String path, String title) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)
                : Uri.fromFile(file);
        context.startActivity(Intent.createChooser(zipIntent(uri), title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent zipIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type limits the chooser to apps that accept zip files.
        intent.setType("application/zip");
        return intent;
    }
}
