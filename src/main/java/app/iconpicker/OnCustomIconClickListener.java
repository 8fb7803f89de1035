package app.iconpicker;

/**
 * Click listener of a CustomIconView's select button. CustomIconView only checks whether one is
 * set (a set listener means the select click is reported), so the type declares no methods.
 */
public interface OnCustomIconClickListener {
}
