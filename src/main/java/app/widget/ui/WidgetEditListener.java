package app.widget.ui;

import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import app.collage.picker.PickerListener;
import app.collage.picker.PickerCallback;

/**
 * Ties picker events to the edit activity; it holds no logic of its own.
 */
public final class WidgetEditListener implements PickerListener, PickerCallback {
	public final WidgetEditActivity activity;
	public WidgetEditListener(WidgetEditActivity activity) {
		this.activity = activity;
	}
}
