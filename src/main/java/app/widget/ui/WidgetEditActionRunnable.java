/*
 * Runs one of two jobs for the widget edit screen. Action 0 gives the settings list a minimum
 * height that fills the screen below the toolbar. Any other action finishes editing: it returns
 * without saving when the preset lacks a frequency or layout type, stamps the update time, then
 * either shows a dialog offering 2x2, 4x2 and 4x4 home-screen sizes plus save-only and close, or,
 * on devices that cannot create app widgets, saves the preset and finishes at once.
 */
package app.widget.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import app.common.DeviceUtils;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.widget.model.WidgetConfig;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import ui.widget.AdDialog;

import java.util.ArrayList;
import java.util.Date;

public final class WidgetEditActionRunnable implements Runnable {
	public final int action;
	public final WidgetEditActivity activity;
	public WidgetEditActionRunnable(WidgetEditActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	@Override
	public final void run() {
		switch (this.action) {
			case 0:
			if (this.activity.settingsRecycler != null) {
				int h = this.activity.findViewById(R.id.toolbar).getHeight();
				int paddingBottom = DeviceUtils.dpToPx(this.activity.getBaseContext(), 55.0F);
				int remaining = DeviceUtils.getDisplayHeight(this.activity.getBaseContext()) - paddingBottom - h;
				// Display height minus 55 dp and the toolbar height, floored at 200: a 1000 px
				// display with a 100 px toolbar and 55 dp worth 150 px gives 750, while any result
				// under 200 becomes 200.
				this.activity.settingsRecycler.setMinimumHeight(Math.max(200, remaining));
			}
			return;
			default:
			try {
				ArrayList paths = new ArrayList(this.activity.preset.bgPaths);
				paths.remove("file:///android_asset/bg/transparent.png");
				paths.remove("file:///android_asset/bg/default.png");
			} catch (Exception ignored) {
			}

			// Without a frequency or layout type nothing is saved and no dialog appears.
			if (this.activity.preset.frequency == null) {
				return;
			}

			if (this.activity.preset.layoutType == null) {
				return;
			}

			WidgetConfig config = this.activity.preset;
			config.updateTime = new Date();
			Long cached = WidgetProviderManager.sPackageLastUpdateTime;
			if (DeviceModelManager.getModel().isSupportCreateAppWidget(this.activity)) {
				this.activity.dialog = new AdDialog(this.activity, 1);
				View contentView = LayoutInflater.from(this.activity).inflate(R.layout.mw_add_widget_dialog, (ViewGroup) null);
				ViewGroup previewContainer = contentView.findViewById(R.id.mw_widget_preview_container);
				View add2x2 = contentView.findViewById(R.id.mw_add_to_desk_2x2);
				View add4x2 = contentView.findViewById(R.id.mw_add_to_desk_4x2);
				View add4x4 = contentView.findViewById(R.id.mw_add_to_desk_4x4);
				View closeButton = contentView.findViewById(R.id.mw_close);
				TextView saveOrEditText = contentView.findViewById(R.id.mw_save_or_edit);
				this.activity.dialog.addContent(contentView);
				// Each button gets a WidgetEditClickListener whose action number selects the size
				// to add (0 to 2), closing (3) or saving only (4).
				add2x2.setOnClickListener(new WidgetEditClickListener(this.activity, 0));
				add4x2.setOnClickListener(new WidgetEditClickListener(this.activity, 1));
				add4x4.setOnClickListener(new WidgetEditClickListener(this.activity, 2));
				closeButton.setOnClickListener(new WidgetEditClickListener(this.activity, 3));
				saveOrEditText.setText(R.string.mw_only_save);
				saveOrEditText.setOnClickListener(new WidgetEditClickListener(this.activity, 4));
				if (previewContainer != null) {
					// The preview is a fresh small rendering of the preset, replacing anything
					// already in the container.
					this.activity.previewContent = this.activity.renderer.inflateSmall(this.activity, null);
					previewContainer.removeAllViews();
					previewContainer.addView(this.activity.previewContent);
				}

				Dialog dialog = this.activity.dialog;
				if (dialog != null && !this.activity.dialog.isShowing()) {
					this.activity.dialog.show();
				}
			} else {
				this.activity.savePreset();
				this.activity.finishWithResult(true, true);
			}

			return;
		}
	}
}
