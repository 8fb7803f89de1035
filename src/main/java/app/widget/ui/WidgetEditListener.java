/*
 * Keeps a reference to the widget edit activity and serves as both an image-pick and an
 * interval-pick listener for it.
 */
package app.widget.ui;

import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import app.collage.picker.ImagePickListener;
import app.collage.picker.IntervalPickListener;

public final class WidgetEditListener implements ImagePickListener, IntervalPickListener {
	public final WidgetEditActivity activity;
	public WidgetEditListener(WidgetEditActivity activity) {
		this.activity = activity;
	}
}
