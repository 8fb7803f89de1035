/*
 * Holds the state of one debug settings row, including its text, switch state, listener and
 * position. The constructor always sets itemId to the manual-op setting id.
 */
package app.settings;

import com.jaltatia.themeiconchanger.R;

import ui.widget.SwitchListener;

public final class DebugOpItem {
    public final int itemId;
    public SwitchListener listener;
    public String input;
    public String title;
    public boolean checked;
    public boolean enabled;
    public int position;

    public DebugOpItem() {
        this.itemId = R.id.setting_item_debug_input_op_manually;
    }
}
