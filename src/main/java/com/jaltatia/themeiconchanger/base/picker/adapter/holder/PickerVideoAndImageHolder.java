/*
 * Displays one cell of a mixed video-and-image picker grid. onBindView loads the thumbnail through
 * Glide, from the Uri on Android Q and later when present and otherwise from the path. It shows a
 * formatted duration only for video items, sets the title, and shows the item's selection order
 * from the callback. Clicks on the thumbnail or the marker hand the last bound PickerInfo to
 * onItemClick; the name view has no listener.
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
import com.jaltatia.themeiconchanger.tools.TimeUtil;

public class PickerVideoAndImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView mThumbView;
    private TextView mSelectText;
    private TextView mDuration;
    private TextView mVideoName;
    private MediaPickerAdapter.IPickerVideoCallback mCallback;
    private PickerInfo mNewPickerInfo;

    public PickerVideoAndImageHolder(View itemView, @NonNull MediaPickerAdapter.IPickerVideoCallback callback) {
        super(itemView);
        this.mCallback = callback;
        mThumbView = itemView.findViewById(R.id.picker_video_thumb);
        mSelectText = itemView.findViewById(R.id.picker_video_select);
        mDuration = itemView.findViewById(R.id.picker_video_duration);
        mVideoName = itemView.findViewById(R.id.picker_video_name);

        mThumbView.setOnClickListener(this);
        mSelectText.setOnClickListener(this);
    }

    public void onBindView(PickerInfo pickerInfo, boolean selectMode) {
        // Stored for onClick, since the holder is reused for different positions as the list
        // scrolls.
        mNewPickerInfo = pickerInfo;

        RequestBuilder<Bitmap> requestBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && pickerInfo.getUri() != null) {
            requestBuilder = GlideApp.with(itemView.getContext()).asBitmap().load(pickerInfo.getUri());
        } else {
            requestBuilder = GlideApp.with(itemView.getContext()).asBitmap().load(pickerInfo.getPath());
        }

        requestBuilder.centerCrop()
                .placeholder(R.drawable.mi_picker_image_placeholder)
                .error(R.drawable.mi_picker_image_placeholder)
                .into(mThumbView);

        // The duration view is hidden for images; setting GONE here also hides a duration left
        // visible when this holder last showed a video.
        if (pickerInfo.isVideo()){
            mDuration.setText(TimeUtil.formatDuration(pickerInfo.getDuration()));
            mDuration.setVisibility(View.VISIBLE);
        } else {
            mDuration.setVisibility(View.GONE);
        }
        mVideoName.setText(pickerInfo.getTitle());

        if (selectMode) {
            mSelectText.setVisibility(View.GONE);
        } else {
            mSelectText.setVisibility(View.VISIBLE);

            // update select info
            int selectIndex = mCallback.getSelectedIndex(pickerInfo);
            // Selection order is shown 1-based: an item at index 0 of the selection displays "1",
            // and one at index 2 displays "3".
            int index = selectIndex;
            boolean selected = (index != -1);
            if (selected) {
                mSelectText.setText(String.valueOf(index+1));
            } else {
                // Clearing the text matters on recycled holders, which would otherwise keep a
                // number from a previously bound selected item.
                mSelectText.setText("");
            }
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
