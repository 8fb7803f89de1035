/*
 * Displays one video cell of the picker list with a 16:9 thumbnail, duration, title and selection
 * number. The constructor reshapes the thumbnail container once. onBindView then loads the
 * thumbnail with Glide, from the Uri on Android Q and later when present and otherwise from the
 * path, and asks the callback for the item's position in the selection. Taps on the thumbnail or
 * the marker pass the last bound item to onItemClick.
 */
package com.jaltatia.themeiconchanger.base.picker.adapter.holder;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.adapter.MediaPickerAdapter;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.tools.TimeUtil;

public class PickerVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView mThumbView;
    private TextView mSelectText;
    private TextView mDuration;
    private TextView mVideoName;
    private MediaPickerAdapter.IPickerVideoCallback mCallback;
    private PickerInfo mNewPickerInfo;

    public PickerVideoHolder(View itemView, @NonNull MediaPickerAdapter.IPickerVideoCallback callback) {
        super(itemView);
        this.mCallback = callback;
        mThumbView = itemView.findViewById(R.id.picker_video_thumb);

        // Reads the container's ConstraintLayout params, sets a 16:9 dimension ratio whose h
        // prefix has the height derived from the width, and sets the params back so the layout
        // applies the change; the cast requires the container to sit inside a ConstraintLayout.
        View mThumbLayout = itemView.findViewById(R.id.picker_video_thumb_layout);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mThumbLayout.getLayoutParams();
        params.dimensionRatio = "h, 16:9";
        mThumbLayout.setLayoutParams(params);

        mSelectText = itemView.findViewById(R.id.picker_video_select);
        mDuration = itemView.findViewById(R.id.picker_video_duration);
        mVideoName = itemView.findViewById(R.id.picker_video_name);

        mThumbView.setOnClickListener(this);
        mSelectText.setOnClickListener(this);
    }

    public void onBindView(PickerInfo pickerInfo, boolean selectMode) {
        mNewPickerInfo = pickerInfo;

        RequestBuilder<Bitmap> requestBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && pickerInfo.getUri() != null) {
            requestBuilder = GlideApp.with(itemView.getContext()).asBitmap().load(pickerInfo.getUri());
        } else {
            requestBuilder = GlideApp.with(itemView.getContext()).asBitmap().load(pickerInfo.getPath());
        }

        // Uses the video placeholder for both loading and failure, unlike the image cells.
        requestBuilder.centerCrop()
                .placeholder(R.drawable.mi_local_video_placeholder)
                .error(R.drawable.mi_local_video_placeholder)
                .into(mThumbView);

        // Every item bound here is treated as a video, so the duration is always set and never
        // hidden.
        mDuration.setText(TimeUtil.formatDuration(pickerInfo.getDuration()));
        mVideoName.setText(pickerInfo.getTitle());

        if (selectMode) {
            mSelectText.setVisibility(View.GONE);
        } else {
            mSelectText.setVisibility(View.VISIBLE);

            // update select info
            int selectIndex = mCallback.getSelectedIndex(pickerInfo);
            int index = selectIndex;
            boolean selected = (index != -1);
            if (selected) {
                // Shown 1-based, so the first selected item (index 0) reads "1"; the empty string
                // in the else branch clears a number left from a previous bind.
                mSelectText.setText(String.valueOf(index+1));
            } else {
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
