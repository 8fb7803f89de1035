package com.jaltatia.themeiconchanger.base.picker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.CropPartView;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.io.FileOutputStream;
import java.io.IOException;

import app.task.DispatchTask;
import app.threading.BackgroundExecutor;

/**
 * Crops one picked image. The source comes as "image_uri" or "image_path"; CropPartView loads it
 * off the main thread (DispatchTask kind 23, which enables the confirm button once it is in), and
 * lets the user pan and zoom it under a frame of ratio "crop_ratio". Confirm writes the framed
 * part to "output" and returns that path as "output_path".
 */
public class CropPartActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CropPartActivity";

    public static final int INIT_FLAG = 0;

    public Uri srcUri;
    public String srcPath;
    public CropPartView cropView;
    public String mimeType;
    public String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        srcUri = intent.getParcelableExtra("image_uri");
        srcPath = intent.getStringExtra("image_path");
        // Nothing to crop: a cancel sends the picker back to its own picking.
        if (srcUri == null && TextUtils.isEmpty(srcPath)) {
            finish();
            return;
        }
        mimeType = intent.getStringExtra("image_mime_type");
        outputPath = intent.getStringExtra("output");

        setContentView(R.layout.mi_activity_crop_part);
        cropView = findViewById(R.id.crop_view);
        // Width over height of the frame; 1, a square, when the caller gives none.
        cropView.setInterestArea(intent.getFloatExtra("crop_ratio", 1f));
        // Zoom is capped at 4x unless the caller gives another limit.
        cropView.setMaxScale(intent.getFloatExtra("max_scale", 4f));
        findViewById(R.id.crop_back).setOnClickListener(this);
        View confirmView = findViewById(R.id.crop_confirm);
        confirmView.setOnClickListener(this);
        // Off until the image is in, so confirm cannot run on an empty view.
        confirmView.setEnabled(false);
        BackgroundExecutor.execute(new DispatchTask(23, this, confirmView));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.crop_back) {
            finish();
        } else if (id == R.id.crop_confirm) {
            // No part yet (the image is not in, or it lies outside the frame): stay on the page.
            Bitmap part = cropView.getPartBitmap();
            if (part == null) {
                return;
            }
            Intent data = new Intent();
            // A skipped or failed save still returns RESULT_OK, only without "output_path", so the
            // caller must check for that extra.
            if (saveBitmap(part, outputPath)) {
                data.putExtra("output_path", outputPath);
            }
            // The part is freed once written and must not be used after this.
            part.recycle();
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * PNG and WebP sources keep their format, so transparency survives; anything else is written
     * as JPEG.
     */
    public final boolean saveBitmap(Bitmap bitmap, String path) {
        // Without an output path nothing is written, and confirm returns no path.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if ("image/png".equalsIgnoreCase(mimeType)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("image/webp".equalsIgnoreCase(mimeType)) {
            format = Bitmap.CompressFormat.WEBP;
        }
        // try-with-resources closes the stream even when writing fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100. PNG ignores it, since PNG is lossless.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogHelper.warn(TAG, "save crop failed: " + e);
            return false;
        }
    }
}
