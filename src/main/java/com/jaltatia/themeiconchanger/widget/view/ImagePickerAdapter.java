package com.jaltatia.themeiconchanger.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.CollageTemplateSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the entries of an ImagePickerView: None, Add, Jigsaw and the picked images, and keeps the
 * selection.
 *
 * <p>In single-pick mode the selection is the one tapped entry. In multi-pick mode every picked
 * image is selected and taps on images change nothing; choosing None ends multi-pick. Each change
 * of selection is reported to the view's OnImagePickListener.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageHolder> {
    public final ImagePickerView pickerView;
    /** The selected entry in single-pick mode; null in multi-pick mode. */
    public ImagePickerView.ImagePickerInfo selectedInfo;

    public ImagePickerAdapter(ImagePickerView pickerView) {
        this.pickerView = pickerView;
    }

    /**
     * Appends the entries, skipping null slots, and selects the first one appended.
     */
    public void addImages(ImagePickerView.ImagePickerInfo[] items) {
        // first stays null when every slot is null, and then the current selection is left as it
        // was.
        ImagePickerView.ImagePickerInfo first = null;
        for (ImagePickerView.ImagePickerInfo item : items) {
            if (item != null) {
                pickerView.mImageList.add(item);
                if (first == null) {
                    first = item;
                }
            }
        }
        if (first != null) {
            setSelectedInfo(first);
        }
    }

    /** Appends the entry and selects it. */
    public void addImage(ImagePickerView.ImagePickerInfo item) {
        addImages(new ImagePickerView.ImagePickerInfo[]{item});
    }

    /**
     * Applies a selection and reports it. In multi-pick mode the selection is every picked image
     * (info is only checked for None); in single-pick mode it is info. An empty selection falls
     * back to None.
     */
    public void setSelectedInfo(ImagePickerView.ImagePickerInfo info) {
        ImagePickerView.ImagePickerInfo none = pickerView.mNoneImageInfo;
        // None is matched by identity, so only the view's own mNoneImageInfo counts as None.
        boolean isNone = info == none;
        ImagePickerView.ImagePickerInfo selected = info;
        List<ImagePickerView.ImagePickerInfo> selection = new ArrayList<>();
        // In multi-pick mode info itself is never added; the selection is rebuilt from every
        // IMAGE_TYPE_SELECT entry in list order.
        if (pickerView.mMultiPick) {
            if (!isNone) {
                for (ImagePickerView.ImagePickerInfo item : pickerView.mImageList) {
                    if (item.type == ImagePickerView.IMAGE_TYPE_SELECT) {
                        selection.add(item);
                    }
                }
            }
        } else if (info != null) {
            selection.add(info);
        }
        // Covers a null info in single-pick mode and a multi-pick with no picked image left, so
        // the listener never gets an empty list.
        if (selection.isEmpty()) {
            selection.add(none);
            selected = none;
            isNone = true;
        }
        // Choosing None ends multi-pick.
        if (isNone) {
            pickerView.mMultiPick = false;
        }
        // Read after mMultiPick may have been cleared above, so choosing None during multi-pick
        // leaves None as selectedInfo.
        selectedInfo = pickerView.mMultiPick ? null : selected;
        // The whole list is rebound because both the old and the new selected rows change state.
        notifyDataSetChanged();
        ImagePickerView.OnImagePickListener listener = pickerView.mOnImagePickListener;
        if (listener != null) {
            listener.onImagePicked(selection, pickerView.mMultiPick);
        }
    }

    @Override
    public int getItemCount() {
        return pickerView.mImageList.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mw_image_picker_view_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImagePickerView.ImagePickerInfo item = pickerView.mImageList.get(position);
        holder.item = item;
        switch (item.type) {
            case ImagePickerView.IMAGE_TYPE_ADD:
                holder.imageView.setImageResource(R.drawable.mw_image_item_add_btn);
                // INVISIBLE keeps the icon's space, so these rows lay out like image rows.
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                break;
            case ImagePickerView.IMAGE_TYPE_JIGSAW:
                holder.imageView.setImageResource(R.drawable.mw_image_item_jigsaw_btn);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                break;
            case ImagePickerView.IMAGE_TYPE_NONE:
                holder.imageView.setImageResource(R.drawable.mw_image_item_none_selector);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                GlideApp.with(holder.imageView).load(item.path).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.imageView);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                break;
        }
        // In multi-pick every picked image shows as selected; otherwise only the entry held in
        // selectedInfo does.
        holder.itemView.setSelected(pickerView.mMultiPick
                ? item.type == ImagePickerView.IMAGE_TYPE_SELECT : selectedInfo == item);
    }

    /** Removes a picked image; in single-pick mode a removed selection moves to its neighbour. */
    private void removeImage(ImagePickerView.ImagePickerInfo item) {
        List<ImagePickerView.ImagePickerInfo> list = pickerView.mImageList;
        if (pickerView.mMultiPick) {
            list.remove(item);
            // With null, multi-pick rebuilds the selection from the images that remain and falls
            // back to None when none remain.
            setSelectedInfo(null);
            return;
        }
        // Taken before the removal, so the neighbour can be found at the same spot afterwards.
        int index = list.indexOf(item);
        boolean wasSelected = selectedInfo == item;
        list.remove(item);
        // If another entry was selected, it stays selected.
        ImagePickerView.ImagePickerInfo next = selectedInfo;
        if (wasSelected) {
            // The entry sliding into the index takes over; after the last one, the previous one.
            if (index >= list.size()) {
                // For example, removing the last of 3 entries: index 2, size now 2, so index
                // becomes 1.
                index = list.size() - 1;
            }
            // index is -1 only when the list is now empty.
            next = index >= 0 ? list.get(index) : null;
        }
        // A neighbour that is not a picked image (Add, Jigsaw or None) gives way to None.
        if (next == null || next.type != ImagePickerView.IMAGE_TYPE_SELECT) {
            next = pickerView.mNoneImageInfo;
        }
        setSelectedInfo(next);
    }

    private void onItemClicked(ImagePickerView.ImagePickerInfo item) {
        if (item.type == ImagePickerView.IMAGE_TYPE_ADD) {
            pickerView.requestStoragePermission(true);
        } else if (item.type == ImagePickerView.IMAGE_TYPE_JIGSAW) {
            Context context = pickerView.getContext();
            Intent intent = new Intent(context, CollageTemplateSelectActivity.class);
            // The collage comes back to the hosting activity as a REQUEST_CODE_JIGSAW result.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, ImagePickerView.REQUEST_CODE_JIGSAW);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (item.type == ImagePickerView.IMAGE_TYPE_NONE || !pickerView.mMultiPick) {
            setSelectedInfo(item);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View deleteIcon;
        ImagePickerView.ImagePickerInfo item;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
            imageView.setOnClickListener(v -> {
                // item stays null until the holder is first bound.
                if (item != null) {
                    onItemClicked(item);
                }
            });
            deleteIcon.setOnClickListener(v -> {
                if (item != null) {
                    removeImage(item);
                }
            });
        }
    }
}
