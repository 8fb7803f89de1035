/*
 * Names two view kinds: background image and image-loop interval.
 */
package app.widget.ui;

public enum WidgetViewType {
	VIEW_TYPE_BG_IMAGE,
	VIEW_TYPE_IMAGES_LOOP_INTERVAL;

	WidgetViewType() {
	}
}
