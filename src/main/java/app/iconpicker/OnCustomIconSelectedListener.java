package app.iconpicker;

/**
 * Listener of a CustomIconView, told when a local image is picked or removed. The icon details
 * screen's DetailsActionHandler is the one implementation; callers reach its onLocalImageAdded
 * through a cast, so the type declares no methods.
 */
public interface OnCustomIconSelectedListener {
}
