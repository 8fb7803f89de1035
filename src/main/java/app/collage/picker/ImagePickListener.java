package app.collage.picker;

/**
 * Listener of an ImagePickView, set through setOnImagePickListener. The edit screen's listener
 * (app.widget.ui.WidgetEditListener) is the one implementation; callers reach its activity
 * through a cast, so the type declares no methods.
 */
public interface ImagePickListener {
}
