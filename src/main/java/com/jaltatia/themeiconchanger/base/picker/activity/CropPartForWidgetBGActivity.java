package com.jaltatia.themeiconchanger.base.picker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;

import app.bus.SharedHelper;
import app.picker2.PhotoFrameAdapter;
import callbacks.ImagePickListener;

/**
 * Places a picked image as a photo widget's background: the user picks a photo frame (or none)
 * and pans, zooms and turns the image in it, once for the 2x2 widget and once for the 4x2 one.
 * CropPartWithUserEdit loads and edits the image; PhotoFrameAdapter lists the frames and reports
 * the pick. The result carries the image ("source_path"), the frame ("photo_frame") and the edit
 * of each size ("user_edit_config_for_2x2", "user_edit_config_for_4x2").
 */
public class CropPartForWidgetBGActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int INIT_FLAG = 0;

    /**
     * Width over height of the widgets' image area when no frame gives it a shape.
     */
    private static final float RATIO_2X2 = 1f;
    private static final float RATIO_4X2 = 2f;

    public View loadingView;
    public CropPartWithUserEdit cropView;
    public View size2x2View, size4x2View;
    public String srcPath;
    /**
     * null is the "none" frame.
     */
    public PhotoFramePackage selectedFrame;
    /**
     * The user's edit of the 2x2 image (cropCache) and of the 4x2 one (previewCache), kept while
     * the other size is on screen. An edit belongs to one frame, so a new frame drops both.
     */
    public PhotoFramePackage.Configuration cropCache;
    public PhotoFramePackage.Configuration previewCache;
    /**
     * False while 2x2 is on screen, which is where the page starts.
     */
    public boolean showing4x2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        srcPath = intent.getStringExtra("image_path");
        // Unlike CropPartActivity, only a file path is accepted here, not a URI.
        if (srcPath == null) {
            finish();
            return;
        }
        setContentView(R.layout.mw_activity_crop_part_for_widget_bg);
        loadingView = findViewById(R.id.crop_loading);
        cropView = findViewById(R.id.crop_view);
        size2x2View = findViewById(R.id.crop_size_2x2);
        size4x2View = findViewById(R.id.crop_size_4x2);
        View confirmView = findViewById(R.id.crop_confirm);
        findViewById(R.id.crop_back).setOnClickListener(this);
        confirmView.setOnClickListener(this);
        size2x2View.setOnClickListener(this);
        size4x2View.setOnClickListener(this);

        cropView.setMaxScale(intent.getFloatExtra("max_scale", 4f));
        // Zoom stays between 1x and 4x unless the caller gives other limits.
        cropView.setMinScale(intent.getFloatExtra("min_scale", 1f));
        // Until the image is in, the loading view shows and confirm is off; the helper's load
        // callback turns both around.
        loadingView.setVisibility(View.VISIBLE);
        confirmView.setEnabled(false);
        cropView.setListener(new SharedHelper(0, confirmView, this));
        cropView.setSrcPath(srcPath);

        RecyclerView frameList = findViewById(R.id.crop_frame_list);
        frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(new PhotoFrameAdapter(new ImagePickListener(this)));

        // Marks 2x2 as selected to match showing4x2 starting false, then shows that size.
        size2x2View.setSelected(true);
        refreshPreview();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.crop_back) {
            finish();
        } else if (id == R.id.crop_size_2x2 || id == R.id.crop_size_4x2) {
            boolean to4x2 = id == R.id.crop_size_4x2;
            // Tapping the size already on screen changes nothing and keeps its edit in place.
            if (to4x2 == showing4x2) {
                return;
            }
            // This must come before showing4x2 changes, since keepEdit() picks its cache by that
            // flag. After the change the current edit would land in the other size's slot.
            keepEdit();
            showing4x2 = to4x2;
            size2x2View.setSelected(!to4x2);
            size4x2View.setSelected(to4x2);
            refreshPreview();
        } else if (id == R.id.crop_confirm) {
            // The size on screen is kept only on a switch. Without this its latest edit would be
            // missing from the result.
            keepEdit();
            Intent data = new Intent();
            data.putExtra("source_path", srcPath);
            // null when the "none" frame is picked.
            data.putExtra("photo_frame", selectedFrame);
            // Either edit may be null, such as the 4x2 one when that size was never shown.
            data.putExtra("user_edit_config_for_2x2", cropCache);
            data.putExtra("user_edit_config_for_4x2", previewCache);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Keeps the edit of the size on screen.
     */
    public final void keepEdit() {
        if (showing4x2) {
            previewCache = cropView.getUserEditConfig();
        } else {
            cropCache = cropView.getUserEditConfig();
        }
    }

    /**
     * Shows the size on screen in the selected frame (the frame's small config for 2x2, its
     * medium one for 4x2), with the edit kept for that size if there is one.
     */
    public final void refreshPreview() {
        PhotoFramePackage.Configuration frameConfig = null;
        if (selectedFrame != null) {
            frameConfig = showing4x2 ? selectedFrame.mediumConfig : selectedFrame.smallConfig;
        }
        // The size's own shape, 1 for 2x2 and 2 for 4x2, is set whether or not a frame is picked.
        cropView.setDefaultRatioWH(showing4x2 ? RATIO_4X2 : RATIO_2X2);
        cropView.setPhotoFrame(frameConfig);
        PhotoFramePackage.Configuration edit = showing4x2 ? previewCache : cropCache;
        // With no kept edit for this size, the view's current placement is left as it is; nothing
        // is reset here.
        if (edit != null) {
            cropView.setUserEditConfig(edit);
        }
    }
}
