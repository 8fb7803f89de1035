package app.callback;

import com.jaltatia.themeiconchanger.base.ui.MiSwitchButton;

import app.settings2.UserPlanPrefs;
import ui.widget.SwitchListener;

/**
 * Switch listeners of the app; the id picks what a toggle does.
 * <ul>
 * <li>18: the user experience plan switch: the choice is stored as "k_user_plan".</li>
 * </ul>
 */
public final class ImagePickListener implements SwitchListener {
    private final int id;

    public ImagePickListener(int id) {
        this.id = id;
    }

    @Override
    public void onSwitchChanged(MiSwitchButton switchView, boolean isChecked) {
        switch (id) {
            case 18:
                // The screen that shows the switch has created the preferences instance.
                UserPlanPrefs.instance.putBoolean("k_user_plan", isChecked);
                break;
            default:
                break;
        }
    }
}
