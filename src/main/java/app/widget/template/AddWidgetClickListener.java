/*
 * Handles a click that places a widget template on the home screen at one of three sizes fixed
 * when the listener is built. On click it saves the item as a preset through
 * HomeTemplatesListView. It passes the result, the matching WidgetSize and that size's provider
 * class to WidgetManagerHelper.addWidget, then has HomeTemplatesListView dismiss the dialog.
 */
package app.widget.template;

import android.content.Context;
import android.view.View;

import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import helper.WidgetManagerHelper;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import app.widget.model.WidgetDefaults;
import ui.widget.AdDialog;

public final class AddWidgetClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, and an out-of-range value such as 5 is not rejected: it falls to the
     * 4x4 branch.
     */
    public final int sizeType;
    public final Context context;
    public final WidgetDefaults item;
    public final View view;
    /**
     * Dismissed after every click, whichever size branch runs.
     */
    public final AdDialog dialog;

    public AddWidgetClickListener(Context context, WidgetDefaults item, View view, AdDialog dialog, int sizeType) {
        this.sizeType = sizeType;
        this.context = context;
        this.item = item;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // sizeType: 0 = 2x2, 1 = 4x2, any other value = 4x4
        switch (this.sizeType) {
            // Every branch builds fresh widget data from the item. The size passed to getProviderClass
            // must match the WidgetSize argument.
            case 0:
                WidgetManagerHelper.addWidget(this.context, HomeTemplatesListView.savePreset(this.context, this.item), WidgetSize.SIZE_2X2, WidgetProviderManager.getProviderClass(WidgetSize.SIZE_2X2));
                // Dismissal comes after addWidget, so the dialog stays open until the add call
                // returns.
                HomeTemplatesListView.dismissDialog(this.dialog);
                break;
            case 1:
                WidgetManagerHelper.addWidget(this.context, HomeTemplatesListView.savePreset(this.context, this.item), WidgetSize.SIZE_4X2, WidgetProviderManager.getProviderClass(WidgetSize.SIZE_4X2));
                HomeTemplatesListView.dismissDialog(this.dialog);
                break;
            default:
                WidgetManagerHelper.addWidget(this.context, HomeTemplatesListView.savePreset(this.context, this.item), WidgetSize.SIZE_4X4, WidgetProviderManager.getProviderClass(WidgetSize.SIZE_4X4));
                HomeTemplatesListView.dismissDialog(this.dialog);
                break;
        }
    }
}
