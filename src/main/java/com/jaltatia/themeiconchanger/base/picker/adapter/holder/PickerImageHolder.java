/*
 * Displays one image cell of the media picker grid and reports taps. onBindView loads the
 * thumbnail with Glide, then asks the callback whether the item is selected. The thumbnail comes
 * from the content Uri on Android Q and later when one is present, and from the file path
 * otherwise. Both the thumbnail and the select marker route clicks to onItemClick with the item
 * most recently bound.
 */
package com.jaltatia.themeiconchanger.base.picker.adapter.holder;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.adapter.MediaPickerAdapter;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

public class PickerImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView mThumbView;
    private TextView mSelectText;
    private MediaPickerAdapter.IPickerVideoCallback mCallback;
    private PickerInfo mNewPickerInfo;

    public PickerImageHolder(View itemView, @NonNull MediaPickerAdapter.IPickerVideoCallback callback) {
        super(itemView);
        this.mCallback = callback;
        mThumbView = itemView.findViewById(R.id.picker_image_thumb);
        mSelectText = itemView.findViewById(R.id.picker_image_select);

        mThumbView.setOnClickListener(this);
        mSelectText.setOnClickListener(this);
    }

    public void onBindView(PickerInfo pickerInfo, boolean selectMode) {
        // Kept so that a click reports the item this recycled holder currently shows, not one from
        // an earlier bind.
        mNewPickerInfo = pickerInfo;

        RequestBuilder<Bitmap> requestBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && pickerInfo.getUri() != null) {
            requestBuilder = GlideApp.with(itemView.getContext()).asBitmap().load(pickerInfo.getUri());
        } else {
            requestBuilder = GlideApp.with(itemView.getContext()).asBitmap().load(pickerInfo.getPath());
        }

        // The same placeholder covers both the loading and the failed state, so a file that cannot
        // be read still leaves a tile.
        requestBuilder.centerCrop()
                .placeholder(R.drawable.mi_picker_image_placeholder)
                .error(R.drawable.mi_picker_image_placeholder)
                .into(mThumbView);

        if (selectMode) {
            mSelectText.setVisibility(View.GONE);
        } else {
            mSelectText.setVisibility(View.VISIBLE);

            // update select info
            boolean selected = (mCallback.getSelectedIndex(pickerInfo) != -1);
            mSelectText.setSelected(selected);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mSelectText || v == mThumbView) {
            mCallback.onItemClick(mNewPickerInfo);
        }
    }
}
