/*
 * Handles the buttons of the add-widget dialog built by WidgetEditActionRunnable: actions 0, 1 and
 * 2 save with a 2x2, 4x2 or 4x4 size, 3 only dismisses the dialog, and any other value saves the
 * preset and finishes with a result.
 */
package app.widget.ui;

import android.view.View;

import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import com.jaltatia.themeiconchanger.widget.WidgetSize;

public final class WidgetEditClickListener implements View.OnClickListener {
	public final int action;
	public final WidgetEditActivity activity;
	public WidgetEditClickListener(WidgetEditActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0:
			this.activity.saveAndFinish(WidgetSize.SIZE_2X2);
			return;

			case 1:
			this.activity.saveAndFinish(WidgetSize.SIZE_4X2);
			return;

			case 2:
			this.activity.saveAndFinish(WidgetSize.SIZE_4X4);
			return;

			case 3:
			this.activity.dialog.dismiss();
			return;

			default:
			this.activity.savePreset();
			this.activity.finishWithResult(true, true);
		}
	}
}
