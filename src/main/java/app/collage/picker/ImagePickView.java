/*
 * A picker panel listing image tiles in a RecyclerView. The constructor fills items in order:
 * noneItem at index 0, the gallery entry, then the template entry. The adapter keeps the selected
 * item in its state field and reaches back to this view through owner. ImageItemHolder edits items
 * directly and calls applySelection afterwards, so a changed selection always goes through the
 * adapter.
 */
package app.collage.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.diy.MultiTypeAdapter;
import app.iconpack.TaggedRunnable;
import app.threading.BackgroundExecutor;
import app.util.AppUtils;
import app.widget.model.WidgetConfig;

public final class ImagePickView extends ConstraintLayout implements PickerView
{
    public final static int DEFAULT_TYPE = 0;

    public MultiTypeAdapter adapter;
    public HashSet selectedItems;
    public HashSet removedItems;
    public ArrayList items;
    public boolean multiPick = false;
    public String currentImage;

    public ImagePickListener pickListener;
    /**
     * One fixed instance used as the "no image" choice; its path comes from addNoneItem and can be
     * replaced with setNoneImagePath.
     */
    public final ImageItem noneItem = new ImageItem();

    @Override
    public final void loadImage(WidgetConfig config) {
        // Loading runs on the background executor, and pickListener is cleared once the task is
        // queued, so a listener set before loadImage is dropped.
        BackgroundExecutor.execute(new TaggedRunnable(22, this, config));
        pickListener = null;
    }

    public void setWithPhotoFrame(boolean with) {
    }

    @Override
    public View getView() {
        return this;
    }

    public ImagePickView(String currentImage, Context context) {
        this(context);
        this.currentImage = currentImage;
    }

    public void setCurrentImage(String currentImage) {
        if (items == null) return;
        // An empty path selects the noneItem path; a path that matches no item leaves the
        // selection as it is.
        if (TextUtils.isEmpty(currentImage)) {
            currentImage = noneItem.path;
        }
        // Check in current items
        for (ImageItem i : ((ArrayList<ImageItem>) items)) {
            if(TextUtils.equals(i.path, currentImage)) {
                adapter.applySelection(i);
                return;
            }
        }
    }

    public void setMultiPick(boolean multi) {
        multiPick = multi;
        MultiTypeAdapter a = adapter;
        if (multi) {
            // Multi-pick starts with an empty selection.
            a.applySelection(null);
        } else {
            ImageItem selected = ((ImageItem) a.state);
            // With nothing selected, single-pick mode chooses the first kind-2 item, or noneItem
            // if there is none.
            if (selected == null) {
                ImagePickView v3 = (ImagePickView) a.owner;
                ImageItem sel = v3.noneItem;
                for (ImageItem item : (ArrayList<ImageItem>) v3.items) {
                    if (item.kind == 2) {
                        sel = item;
                        break;
                    }
                }
                a.applySelection(sel);
            } else {
                a.applySelection(selected);
            }
        }
    }

    public void setNoneImagePath(String path) {
        noneItem.path = path;
    }

    public void setOnImagePickListener(ImagePickListener listener) {
        this.pickListener = listener;
    }

    public ImagePickView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.mw_image_pick_view, this);
        selectedItems = new HashSet();
        removedItems = new HashSet();
        items = new ArrayList();
        addNoneItem();
        ImageItem galleryItem = new ImageItem();
        galleryItem.kind = ImagePickView.DEFAULT_TYPE;
        items.add(galleryItem);
        ImageItem addPhotoFrame = new ImageItem();
        addPhotoFrame.kind = 3;
        // entry that opens the collage template picker
        if (!items.contains(addPhotoFrame)) {
            items.add(addPhotoFrame);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // The adapter is created after items are filled and gets this view as its owner.
        recyclerView.setAdapter(adapter = new MultiTypeAdapter(this));
    }

    public final void addNoneItem() {
        ImageItem noneItem = this.noneItem;
        noneItem.kind = 1;
        noneItem.path = "file:///android_asset/bg/transparent.png";
        // ImageItem defines no equals, so contains compares references and a repeated call cannot
        // add the same instance twice.
        if (!items.contains(noneItem)) {
            items.add(0, noneItem);
        }
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showStoragePermissionTip() {
        // The tip string is formatted with the app name.
        AppUtils.showAppToast(getContext().getString(R.string.mi_storage_perm_tip, getContext().getString(R.string.app_name)));
    }
}
