package app.collage.picker;

/**
 * Listener of an IntervalPickView, set through setOnIntervalPickedListener. The edit screen's
 * listener (app.widget.ui.WidgetEditListener) is the one implementation; the picked interval is
 * handed to its activity through a cast, so the type declares no methods.
 */
public interface IntervalPickListener {
}
