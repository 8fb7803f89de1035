/*
 * Callback that receives a MiSwitchButton and its new checked state.
 */
package ui.widget;

import com.jaltatia.themeiconchanger.base.ui.MiSwitchButton;

public interface SwitchListener {
    void onSwitchChanged(MiSwitchButton switchView, boolean isChecked);
}
