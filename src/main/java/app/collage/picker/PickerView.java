/*
 * Common contract for picker panels: the host attaches getView and passes the widget config to
 * loadImage.
 */
package app.collage.picker;

import android.view.View;

import app.widget.model.WidgetConfig;

public interface PickerView
{
    View getView();

    void loadImage(WidgetConfig config);
}
