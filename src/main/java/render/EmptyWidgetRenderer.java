package render;

import app.widget.template.BaseWidgetRenderer;

/**
 * Renderer for a widget config that no module handles: it has no layouts and sets nothing, so
 * callers always have a renderer to reset or ask for views (which are then null).
 */
public final class EmptyWidgetRenderer extends BaseWidgetRenderer {

    /** timestamp is the render time the renderer starts with; 0 for one never rendered. */
    public EmptyWidgetRenderer(long timestamp) {
        super();
        // Assigned after super() returns, so the base constructor cannot overwrite it.
        this.timestamp = timestamp;
    }
}
