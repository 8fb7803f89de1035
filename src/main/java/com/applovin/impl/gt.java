package com.applovin.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ClickHandler;
import app.support.util.BatteryUtils;
import app.theme.icon.DismissListener;
import app.widget.model.WidgetDefaults;
import app.widget.template.AddWidgetClickListener;
import app.widget.template.BaseWidgetRenderer;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetReporter;
import com.jaltatia.themeiconchanger.widget.ui.UseWidgetGuideDialogActivity;

import ui.widget.AdDialog;

/**
 * Background steps of the app; the id picks what run does.
 * <ul>
 * <li>9: the theme detail page (MIFenroLioActivity.showRewardAd) applies a theme pack once its
 * first icon shortcut is in: the pack's wallpaper becomes the home-screen wallpaper and the theme's
 * lock-screen wallpaper, where it has one, the lock-screen wallpaper; then the next step runs (the
 * rest of the pack's icons). A missing or failing wallpaper does not stop the icons.
 * Run off the main thread: the images are loaded with blocking calls.</li>
 * <li>10: the "use" button of the image widget's preview dialog (the use action of its
 * ActionCallback, on the main thread): the preview dialog closes and the add-widget dialog opens,
 * showing the template's small rendering, the three home-screen sizes, close and "only save". A
 * device that can't pin widgets saves the template to the presets at once and shows the guide.</li>
 * </ul>
 */
public final class gt implements Runnable {
    private final int id;
    private final String wallpaper;
    private final MIFenroLioActivity activity;
    private final String lockWallpaper;
    private final Runnable next;
    private final Context context;
    private final WidgetDefaults template;
    private final BaseWidgetRenderer renderer;
    private final AdDialog dialog;

    /**
     * Form for id 9; the widget fields stay null. The id comes first here and last in the other
     * form.
     */
    public gt(int id, String wallpaper, MIFenroLioActivity activity, String lockWallpaper, Runnable next) {
        this.id = id;
        this.wallpaper = wallpaper;
        this.activity = activity;
        this.lockWallpaper = lockWallpaper;
        this.next = next;
        this.context = null;
        this.template = null;
        this.renderer = null;
        this.dialog = null;
    }

    /**
     * Form for id 10; the wallpaper fields stay null.
     */
    public gt(Context context, WidgetDefaults template, BaseWidgetRenderer renderer, AdDialog dialog, int id) {
        this.id = id;
        this.context = context;
        this.template = template;
        this.renderer = renderer;
        this.dialog = dialog;
        this.wallpaper = null;
        this.activity = null;
        this.lockWallpaper = null;
        this.next = null;
    }

    @Override
    public void run() {
        switch (id) {
            case 9:
                // The home wallpaper is set before the lock wallpaper; an empty path skips that
                // step only.
                if (!TextUtils.isEmpty(wallpaper)) {
                    BatteryUtils.setWallpaper(activity, wallpaper);
                }
                if (!TextUtils.isEmpty(lockWallpaper)) {
                    BatteryUtils.setWallpaperStream(activity, lockWallpaper);
                }
                // Runs whatever happened to the wallpapers.
                if (next != null) {
                    next.run();
                }
                return;
            case 10:
                // The click is reported before anything else, so it is counted even on the
                // save-only path.
                WidgetReporter.reportClickUseInDialog();
                // The preview dialog closes before either follow-up is shown.
                HomeTemplatesListView.dismissDialog(dialog);
                // No add-widget dialog is built here; the template goes straight to the presets.
                if (!DeviceModelManager.getModel().isSupportCreateAppWidget(context)) {
                    HomeTemplatesListView.savePreset(context, template);
                    UseWidgetGuideDialogActivity.start(context);
                    Toast.makeText(context, R.string.mw_save_to_preset_success, Toast.LENGTH_SHORT).show();
                    return;
                }
                AdDialog addDialog = new AdDialog(context, 1);
                View contentView = LayoutInflater.from(context).inflate(R.layout.mw_add_widget_dialog, null);
                ViewGroup previewContainer = contentView.findViewById(R.id.mw_widget_preview_container);
                // Stays null when the layout has no preview container or there is no renderer; the
                // size buttons then get a null preview.
                View preview = null;
                if (previewContainer != null && renderer != null) {
                    preview = renderer.inflateSmall(context, null);
                    // Clears the container so it holds only this preview.
                    previewContainer.removeAllViews();
                    previewContainer.addView(preview);
                }
                // Sizes 0 to 2 are 2x2, 4x2 and 4x4; "only save" is ClickHandler kind 8 and close
                // is DismissListener kind 12, both over the add-widget dialog.
                contentView.findViewById(R.id.mw_add_to_desk_2x2).setOnClickListener(new AddWidgetClickListener(context, template, preview, addDialog, 0));
                contentView.findViewById(R.id.mw_add_to_desk_4x2).setOnClickListener(new AddWidgetClickListener(context, template, preview, addDialog, 1));
                contentView.findViewById(R.id.mw_add_to_desk_4x4).setOnClickListener(new AddWidgetClickListener(context, template, preview, addDialog, 2));
                contentView.findViewById(R.id.mw_close).setOnClickListener(new DismissListener(addDialog, 12));
                TextView saveText = contentView.findViewById(R.id.mw_save_or_edit);
                saveText.setText(R.string.mw_only_save);
                saveText.setOnClickListener(new ClickHandler(context, template, addDialog, 8));
                addDialog.addContent(contentView);
                addDialog.show();
                return;
            default:
                return;
        }
    }
}
