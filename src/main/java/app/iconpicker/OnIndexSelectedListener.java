/*
 * Callback that receives a chosen position as an int index.
 */
package app.iconpicker;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
