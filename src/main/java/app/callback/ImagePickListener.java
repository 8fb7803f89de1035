package app.callback;

import com.jaltatia.themeiconchanger.base.ui.MiSwitchButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.iconpack.IconPackManager;
import app.iconpicker.OnCustomIconClickListener;

import app.settings2.UserPlanPrefs;
import ui.widget.SwitchListener;

/**
 * Stateless listeners of the app (switches, load-more, clicks); the id picks what an event does.
 * <ul>
 * <li>15: load-more of the all-icons screen: asks IconPackManager for its next page of packs.</li>
 * <li>16: the custom icon panel's select button on the icon details screen; being set is all it
 * does (the panel then reports the select click).</li>
 * <li>18: the user experience plan switch: the choice is stored as "k_user_plan".</li>
 * </ul>
 */
public final class ImagePickListener implements SwitchListener, OnLoadMoreListener, OnCustomIconClickListener {
    /**
     * The id decides the one event this object reacts to; every other event, and every other id,
     * does nothing.
     */
    private final int id;

    public ImagePickListener(int id) {
        this.id = id;
    }

    @Override
    public void onSwitchChanged(MiSwitchButton switchView, boolean isChecked) {
        // Only id 18 reacts here; ids 15 and 16 pass through.
        switch (id) {
            case 18:
                // The screen that shows the switch has created the preferences instance.
                UserPlanPrefs.instance.putBoolean("k_user_plan", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only id 15 loads more. The refreshLayout passed in is not used here.
        switch (id) {
            case 15:
                IconPackManager.INSTANCE.fetchPackList();
                break;
            default:
                break;
        }
    }
}
