/*
 * Click handler for a template item shown in an AdDialog: it closes the dialog, then passes the
 * item's position, defaults and the renderer's layouts to the listener.
 */
package app.widget.template;

import android.view.View;

import ui.widget.AdDialog;
import app.widget.model.WidgetDefaults;

public final class TemplateClickListener implements View.OnClickListener {
    public final WidgetActionListener listener;
    public final int position;
    public final AdDialog dialog;
    public final BaseWidgetRenderer renderer;
    public final WidgetDefaults defaults;

    public TemplateClickListener(AdDialog dialog, WidgetActionListener listener, int position, WidgetDefaults data, BaseWidgetRenderer config) {
        this.dialog = dialog;
        this.listener = listener;
        this.position = position;
        this.defaults = data;
        this.renderer = config;
    }

    @Override
    public final void onClick(View view) {
        // The dismiss happens before the null check, so the dialog closes even when no listener is
        // set.
        dialog.dismiss();
        if (listener != null) {
            listener.onUpdate(position, defaults, renderer.layouts);
        }
    }
}
