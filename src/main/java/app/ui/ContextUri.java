package app.ui;

import android.content.Context;
import android.net.Uri;

/**
 * A document uri together with the context whose content resolver answers queries about it.
 */
public final class ContextUri {
    /**
     * This is a strong reference: if it is an Activity, that Activity lives as long as this
     * object.
     */
    public final Context context;
    public final Uri uri;

    public ContextUri(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
