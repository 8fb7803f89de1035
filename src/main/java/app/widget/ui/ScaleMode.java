/*
 * Lists three scaling choices; the constants carry no data or behaviour.
 */
package app.widget.ui;

public enum ScaleMode {
    FILL,
    WRAP,
    CIRCLE;
}
