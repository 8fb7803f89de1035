/*
 * Handles clicks on a picker tile's image and delete icon. What an image click does depends on the
 * bound item's kind, and the owning ImagePickView and the adapter's state field hold the list and
 * the current selection. A delete removes the item and then, in single-pick mode, moves the
 * selection to a nearby item.
 */
package app.collage.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.CollageTemplateSelectActivity;

import app.diy.MultiTypeAdapter;
import app.support.util.BatteryUtils;
import app.theme.icon.PickResultListener;
import app.util.AppUtils;

public final class ImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View deleteIcon;
    public final ImageView imageView;
    public final MultiTypeAdapter adapter;
    public ImageItem item;

    public ImageItemHolder(View itemView, MultiTypeAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = itemView.findViewById(R.id.image_view);
        this.deleteIcon = itemView.findViewById(R.id.delete_icon);
        this.imageView.setOnClickListener(this);
        this.deleteIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == imageView) {
            if (adapter != null) {
                // item must be bound before a click arrives; a null item throws here.
                ImageItem i = item;
                if (i.kind == 0) {
                    ImagePickView v1 = (ImagePickView) adapter.owner;
                    // Kind 0 is the gallery entry: it asks for media permissions, passes the
                    // result to PickResultListener, and logs an event tagged with the current
                    // image.
                    AppUtils.requestPermissions(v1.getContext(), new PickResultListener(v1, true, 5), true, AppUtils.getMediaPermissions());
                    Bundle data = new Bundle();
                    data.putString("custom_widget_page", "select_image_button_" + v1.currentImage);
                    BatteryUtils.logWidgetEvent(data);
                } else if (i.kind == 3) {
                    Context context = ((ImagePickView) adapter.owner).getContext();
                    int requestCode = CollageTemplateSelectActivity.PICKER_MODE_NONE;
                    Intent intent = new Intent(context, CollageTemplateSelectActivity.class);
                    if (context instanceof Activity) {
                        ((Activity)context).startActivityForResult(intent, 17);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (i.kind == 1 || !((ImagePickView) adapter.owner).multiPick) {
                    adapter.applySelection(i);
                }
            }
        } else if (v == deleteIcon && adapter != null) {
            MultiTypeAdapter a = adapter;
            ImageItem i = item;
            ImagePickView v2 = (ImagePickView) a.owner;
            // In multi-pick mode the item is only removed, and the unchanged state is applied
            // again.
            if(v2.multiPick) {
                v2.items.remove(i);
            } else {
                // If the deleted item was selected, the item that moves into its index takes over,
                // or the previous one if it was last. For example, with [none, gallery, template,
                // A, B], deleting a selected B selects A, and deleting a selected A selects B.
                int s  = v2.items.indexOf(i);
                if (((ImageItem)a.state) == i) {
                    // the last item falls back to the previous one
                    if (s == v2.items.size() - 1) {
                        s--;
                    }
                } else {
                    s = -1;
                }
                v2.items.remove(i);
                if (s >= 0) {
                    a.state = v2.items.get(s);
                }
                // A fallback that is not a kind-2 item resets the selection to noneItem.
                if (((ImageItem)a.state).kind != 2) {
                    a.state = v2.noneItem;
                }
            }
            a.applySelection((ImageItem) a.state);
        }
    }
}
