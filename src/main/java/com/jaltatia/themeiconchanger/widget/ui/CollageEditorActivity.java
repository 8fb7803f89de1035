package com.jaltatia.themeiconchanger.widget.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.base.BaseActivity;
import app.collage.render.CollageRenderer;
import app.collage.ui.TextEditorCallback;
import app.common.TaggedDelegate;
import app.template.ProductInfo2;
import app.ui.EventHandler;
import app.ui.progress.ProgressDialog2;
import app.util2.ConfigInitializer;
import app.widget.util.AlbumInfo;
import app.widget.util.ContextHolder;

import collage.BackgroundEditorCallback;
import collage.GapEditorCallback;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.render.CollageLayoutController;
import com.jaltatia.themeiconchanger.widget.ui.widget.BackgroundEditorWidget;
import com.jaltatia.themeiconchanger.widget.ui.widget.ClassicGapEditorWidget;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;
import com.jaltatia.themeiconchanger.widget.view.JigsawTextView;

/**
 * The collage editor. It holds the pieces and hands on to them: CollageRenderer (collageHelper)
 * builds and draws the collage from the picked photos and the "material_model" template, the
 * handler (EventHandler mode 6) brings the renderer's load result, the timed text-highlight clear
 * and the saved image's Uri back to the main thread, and the background, gap and text editors
 * and the per-photo edit panel are shown and hidden here. Saving ends the screen with the image's
 * Uri as RESULT_OK data.
 */
public class CollageEditorActivity extends BaseActivity implements BackgroundEditorCallback, GapEditorCallback,
        TextEditorCallback, View.OnClickListener {

    /**
     * Request code of the replace-photo picker, checked in onActivityResult.
     */
    private static final int REQUEST_REPLACE_PHOTO = 1;

    public ProductInfo2 template;
    public CollageRenderer collageHelper;
    /**
     * Created with the activity, before onCreate, so it already exists when the renderer is given
     * it.
     */
    public final EventHandler handler = new EventHandler(this, 6);

    /** Size the collage may take: the screen less the bars, the margins and the shadow. */
    public int screenWidth;
    public int screenHeight;

    public BackgroundEditorWidget backgroundEditor;
    public ClassicGapEditorWidget gapEditor;
    public TextEditorWidget textEditor;
    /**
     * While this view (the text editor) is showing, the handler skips the timed clear of the text
     * highlight, so the text being edited stays marked.
     */
    public View loadingView;

    /** The per-photo edit panel, placed at the touch by its margins. */
    public View jigsawEditModelLayout;
    public RelativeLayout.LayoutParams editLayoutParams;
    /** The largest left margin that keeps the edit panel on the screen. */
    public int editPanelWidth;

    /** The background pattern picked last, or -1 while none is. */
    public int editingIndex = -1;
    /** Set on every change to the collage; leaving unsaved asks first. */
    public boolean needsRedraw;

    /** The save progress dialog, from the save until it is dismissed. */
    public ProgressDialog2 layoutModel;
    /** The saved image. */
    public Uri sourceUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, so the usable height below is the whole display height less the editor's
        // own bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collage_editor_activity);
        template = (ProductInfo2) getIntent().getParcelableExtra("material_model");
        // Without a template nothing can be built, so the screen closes at once.
        if (template == null) {
            finish();
            return;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Shadow on both sides of the collage.
        int shadow = CollageLayoutController.SHADOW_PIXEL * 2;
        // Example: a 1080 px wide screen with a 24 px margin on each side and 10 px of shadow
        // leaves 1080 − 48 − 10 = 1022 px.
        screenWidth = metrics.widthPixels - 2 * getResources().getDimensionPixelSize(R.dimen.renderTargetVerticalMargin) - shadow;
        screenHeight = metrics.heightPixels - getResources().getDimensionPixelSize(R.dimen.collage_editor_top_bar_height)
                - getResources().getDimensionPixelSize(R.dimen.collage_editor_bottom_bar_height)
                - 2 * getResources().getDimensionPixelSize(R.dimen.renderTargetTopMargin) - shadow;

        jigsawEditModelLayout = findViewById(R.id.collage_edit_model_layout);
        editLayoutParams = (RelativeLayout.LayoutParams) jigsawEditModelLayout.getLayoutParams();
        // Example: on a 1080 px screen with a 300 px wide panel, this is 780.
        editPanelWidth = metrics.widthPixels - editLayoutParams.width;

        backgroundEditor = findViewById(R.id.collage_background_editor);
        backgroundEditor.setBgEditorCallback(this);
        textEditor = findViewById(R.id.collage_text_editor);
        textEditor.setCallback(this);
        // font, colour and size tabs
        textEditor.setFlags(0x111);
        loadingView = textEditor;

        findViewById(R.id.collage_editor_back).setOnClickListener(this);
        findViewById(R.id.collage_editor_save).setOnClickListener(this);
        findViewById(R.id.collage_editor_background).setOnClickListener(this);
        View gapButton = findViewById(R.id.collage_editor_gap);
        gapButton.setOnClickListener(this);
        // Only classic templates have the gap editor (CollageRenderer sets it up for them).
        gapButton.setVisibility(template.productType == AlbumInfo.JIGSAW_CLASSIC ? View.VISIBLE : View.GONE);
        findViewById(R.id.collage_edit_replace).setOnClickListener(this);

        // Built last, so the sizes and views it can reach through this activity are already set.
        collageHelper = new CollageRenderer(this, template, handler);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.collage_editor_back) {
            onBackPressed();
        } else if (id == R.id.collage_editor_save) {
            save();
        } else if (id == R.id.collage_editor_background) {
            // Only one editor panel is shown at a time: opening one hides the others.
            hideEditModelLayout();
            hideGapEditor();
            backgroundEditor.setVisibility(View.VISIBLE);
        } else if (id == R.id.collage_editor_gap) {
            hideEditModelLayout();
            hideBackgroundEditor();
            // The gap editor may be absent, so it is null-checked wherever it is used.
            if (gapEditor != null) {
                gapEditor.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.collage_edit_replace) {
            // The picked photo replaces the one under edit (collageHelper.activeIndex).
            Intent intent = new Intent(this, ImagePickerActivity.class);
            intent.putExtra("is_pick_mode", true);
            intent.putExtra("ImagePicker.ReturnDirectly", true);
            intent.putExtra("clear_status", false);
            startActivityForResult(intent, REQUEST_REPLACE_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, changes nothing.
        if (requestCode == REQUEST_REPLACE_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            needsRedraw = true;
            collageHelper.replacePhoto(data.getData());
            hideEditModelLayout();
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing changed since opening, leave without asking.
        if (!needsRedraw) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.collage_discard_message)
                .setPositiveButton(R.string.collage_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Draws the collage as it shows (no edit marks) at the renderer's scale and writes it out on
     * a worker thread; the Uri comes back as handler message 3, which turns the progress dialog
     * to "saved", and its dismissal calls finishWithResult.
     */
    private void save() {
        // Ignored while a save is in progress (its dialog is showing) or before the photos are
        // built, so a double tap saves only once.
        if (layoutModel != null || collageHelper.photoViews == null) {
            return;
        }
        hideEditModelLayout();
        hideBackgroundEditor();
        hideGapEditor();
        // Highlights and the photo selection are removed first so they are not drawn into the
        // saved image.
        collageHelper.clearTextBackgrounds();
        collageHelper.setSelectedPhoto(-1);
        RelativeLayout content = collageHelper.contentLayout;
        float scale = collageHelper.renderScale;
        final Bitmap bitmap;
        try {
            // Example: 1000×800 content at scale 1.5 gives a 1500×1200 bitmap, 7,200,000 bytes at
            // 4 bytes per pixel.
            bitmap = Bitmap.createBitmap((int) (content.getWidth() * scale), (int) (content.getHeight() * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas draws the views larger without laying them out again.
            canvas.scale(scale, scale);
            content.draw(canvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.collage_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        layoutModel = new ProgressDialog2(this);
        layoutModel.callback = new TaggedDelegate((Object) this, 0);
        layoutModel.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = null;
                try {
                    uri = ConfigInitializer.saveJigsawImage(CollageEditorActivity.this, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recycled whether the write succeeded or failed; the bitmap is not used after
                // this line.
                bitmap.recycle();
                if (uri != null) {
                    // On success the handler, not this thread, updates the dialog.
                    handler.obtainMessage(3, uri).sendToTarget();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the dialog lets another save start.
                            if (layoutModel != null) {
                                layoutModel.dismiss();
                                layoutModel = null;
                            }
                            Toast.makeText(CollageEditorActivity.this, R.string.collage_save_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    public final void finishWithResult(Uri uri) {
        Intent data = new Intent();
        data.setData(uri);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The photos could not be loaded or drawn: the editor closes. */
    public final void onLoadFailed() {
        Toast.makeText(this, R.string.collage_load_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    public final void showLoadError() {
        onLoadFailed();
    }

    public final void quitByBitmapExceed() {
        onLoadFailed();
    }

    public final EventHandler getHandler() {
        return handler;
    }

    public final int getLayoutWidth() {
        return screenWidth;
    }

    public final int getLayoutHeight() {
        return screenHeight;
    }

    /** The collages built here always have cells; none is a free-layout collage. */
    public final boolean isFreeMode() {
        return false;
    }

    public final int getPatternIndex() {
        return editingIndex;
    }

    public final void setIsNeedToSave(boolean value) {
        needsRedraw = value;
    }

    /** Shows the per-photo edit panel centred on x (kept on the screen) at height y. */
    public final void startEditModel(int x, int y) {
        // Centres the panel on x and keeps it on the screen. Example: with editPanelWidth 780 and
        // a 300 px panel, x = 1000 gives 850, clamped to 780; x = 50 gives −100, clamped to 0.
        int left = x - jigsawEditModelLayout.getWidth() / 2;
        if (left > editPanelWidth) {
            left = editPanelWidth;
        } else if (left < 0) {
            left = 0;
        }
        editLayoutParams.leftMargin = left;
        editLayoutParams.topMargin = y;
        jigsawEditModelLayout.setLayoutParams(editLayoutParams);
        jigsawEditModelLayout.setVisibility(View.VISIBLE);
        jigsawEditModelLayout.invalidate();
    }

    /** Hides the edit panel and takes the photo under edit out of edit mode. */
    public final void hideEditModelLayout() {
        jigsawEditModelLayout.setVisibility(View.INVISIBLE);
        CollageRenderer renderer = collageHelper;
        // Bounds-checked because activeIndex is -1 when no photo is under edit.
        if (renderer != null && renderer.photoViews != null && renderer.activeIndex >= 0
                && renderer.activeIndex < renderer.photoViews.length) {
            renderer.photoViews[renderer.activeIndex].setEditModel(false);
            // -1 means no photo is under edit.
            renderer.activeIndex = -1;
        }
    }

    public final void stopEditModel() {
        hideEditModelLayout();
    }

    public final void clearEditors() {
        hideEditModelLayout();
    }

    public final void hideBackgroundEditor() {
        backgroundEditor.setVisibility(View.GONE);
    }

    public final void hideBgEditorView() {
        hideBackgroundEditor();
    }

    public final void onItemSelectStart() {
        hideBackgroundEditor();
    }

    public final void hideGapEditor() {
        if (gapEditor != null) {
            gapEditor.setVisibility(View.GONE);
        }
    }

    public final void hideGapEditorView() {
        hideGapEditor();
    }

    public final void onItemSelectEnd() {
        hideGapEditor();
    }

    public final void setBgEditorPatternSelect(int index) {
        backgroundEditor.setPatternSelect(index);
    }

    public final void setBgEditorColorSelect(int index) {
        backgroundEditor.setColorSelect(index);
    }

    /** Puts the three gap seek bars back to 0 for a newly built layout. */
    public final void resetGapWidget() {
        // Nothing to reset when there is no gap editor.
        if (gapEditor != null) {
            gapEditor.marginSeekBar.setSeekValue(0.0);
            gapEditor.paddingSeekBar.setSeekValue(0.0);
            gapEditor.roundCornerSeekBar.setSeekValue(0.0);
        }
    }

    /** Spacing between the cells (the inset of every cell outline). */
    public final void applyGapSpacing(int value) {
        applyCellPaths(value, -1, -1);
    }

    /** Width of the edge clipped off every cell. */
    public final void applyEdgeClip(int value) {
        applyCellPaths(-1, value, -1);
    }

    /** Rounding of the cell corners. */
    public final void applyCornerClip(int value) {
        applyCellPaths(-1, -1, value);
    }

    // -1 keeps a setting as it is; the layout rebuilds every cell outline and each photo is
    // clipped to its cell's new outline.
    private void applyCellPaths(int gap, int edge, int corner) {
        // Any change to the cells counts as unsaved.
        needsRedraw = true;
        Path[] paths = collageHelper.layout.buildPaths(gap, edge, corner);
        // Stops at the shorter of the two arrays, so extra paths or photos are left as they are.
        for (int i = 0; i < paths.length && i < collageHelper.photoViews.length; i++) {
            collageHelper.photoViews[i].setClipPath(paths[i]);
        }
        collageHelper.contentLayout.invalidate();
    }

    /** Opens the text editor on the text of a touched collage text. */
    public final void enterTextEditMode(JigsawTextView textView) {
        hideEditModelLayout();
        // The input method manager is fetched once and then reused.
        if (textEditor.inputMethodManager == null) {
            textEditor.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        textEditor.setVisibility(View.VISIBLE);
        textEditor.setPreStr(String.valueOf(textView.getText()));
    }

    /** Tells once that a text of the collage is edited by touching it. */
    public final void showTextGuide() {
        // The preference is written with apply(), so the write happens in the background.
        if (!ContextHolder.getNewTagFlag("text_guide")) {
            ContextHolder.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("tag_new_text_guide", true).apply();
            Toast.makeText(this, R.string.collage_text_guide, Toast.LENGTH_LONG).show();
        }
    }
}
