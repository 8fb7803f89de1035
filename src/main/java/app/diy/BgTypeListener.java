package app.diy;

/**
 * Listener of a BgTypePickerView. BgTypeCheckListener hands the picked type straight to the
 * DIYPanelFactory behind it, so the type declares no methods of its own.
 */
public interface BgTypeListener {
}
