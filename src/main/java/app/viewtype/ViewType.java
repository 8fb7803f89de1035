/*
 * Lists three roles a view can take: parent, obstruction, or underlying view.
 */
package app.viewtype;

public enum ViewType {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}
