/*
 * Lists three widget sizes, named by their grid dimensions.
 */
package app.widget.template;

public enum WidgetSize {
    SIZE_2X2,
    SIZE_4X2,
    SIZE_4X4
}
