/*
 * Holds the arguments of a pending gallery-image apply and runs it once, when the photo frame
 * registry reports that its packages changed. The callback hands the saved context, remote views,
 * size, widget size and ids to the owner's applyImageGallery.
 */
package app.widget.template;

import android.content.Context;
import android.util.Size;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFrameRegistry;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackManager;

public final class DeferredImageApply implements PhotoFramePackManager.OnPhotoFramePackagesChangedListener {

    public final BaseWidgetRenderer owner;
    public final Context context;
    public final RemoteViews views;
    public final Size size;
    public final WidgetSize holder;
    public final int[] ids;

    public DeferredImageApply(BaseWidgetRenderer owner, Context context, RemoteViews views, Size size, WidgetSize holder, int[] ids) {
        this.owner = owner;
        this.context = context;
        this.views = views;
        this.size = size;
        this.holder = holder;
        this.ids = ids;
    }

    @Override
    public final void onPhotoFramePackagesChanged() {
        owner.applyImageGallery(context, views, size, holder, ids);
        // Removing itself after applying makes this a one-shot listener, so later package changes
        // do not apply the image again.
        PhotoFrameRegistry.instance.listeners.remove(this);
    }
}
