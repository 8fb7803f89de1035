/*
 * Describes a menu entry for the translate toolbar in one of two preset forms, each running a
 * MainTaskRunnable as its action. The one-argument form is a delete button with an icon and a
 * count label. The two-argument form carries only a picture icon and the given selection mode,
 * with id and label left at -1.
 */
package ui.widget;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainTaskRunnable;

public final class TranslateMenuItem {
    public int itemId;
    public int iconResId;
    public int labelResId;
    /**
     * Stays 0 in the one-argument form; only the two-argument form sets it.
     */
    public int selectionMode;
    public final Runnable action;
    
    public TranslateMenuItem(MainTaskRunnable act) {
        this.itemId = -1;
        this.iconResId = -1;
        this.labelResId = -1;
        this.selectionMode = 0;

        this.itemId = R.id.toolbar_delete_btn;
        this.iconResId = R.drawable.mw_icon_delete_selector;
        this.labelResId = R.string.mw_preset_select_count_default;
        this.action = act;
    }

    public TranslateMenuItem(MainTaskRunnable act, int selectionMode) {
        this.itemId = -1;
        this.iconResId = -1;
        this.labelResId = -1;
        this.selectionMode = 0;

        this.itemId = -1;
        this.iconResId = R.drawable.mi_main_set_pic;
        this.labelResId = -1;
        this.action = act;
        this.selectionMode = selectionMode;
    }
}
