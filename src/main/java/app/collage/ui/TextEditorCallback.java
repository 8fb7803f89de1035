package app.collage.ui;

/**
 * Owner of a TextEditorWidget, set with TextEditorWidget.setCallback; the widget reaches the
 * owner's collage renderer through it.
 */
public interface TextEditorCallback {
}
