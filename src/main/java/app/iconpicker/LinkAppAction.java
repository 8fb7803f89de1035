/*
 * Kotlin Function0 that opens the app picker dialog from the icon details screen. Kind 0 uses a
 * DetailsActionHandler of kind 5 and reports the link-app click with the source page. Other kinds
 * use handler kind 4 and report nothing. invoke always returns null.
 */
package app.iconpicker;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;

public final class LinkAppAction implements Function0<Object> {
    public final MIIconDetailsActivity activity;
    public final int kind;

    public LinkAppAction(MIIconDetailsActivity a, int i) {
        kind = i;
        activity = a;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SelectAppDialog dialog = new SelectAppDialog(activity, new DetailsActionHandler(activity, 5));
                dialog.show();

                Bundle bundle = new Bundle();
                bundle.putString("click_btn_linkapp", activity.fromPage);
                AppUtils.reportEvent(bundle);
                break;
            default:
                dialog = new SelectAppDialog(activity, new DetailsActionHandler(activity, 4));
                dialog.show();
                break;
        }
        return null;
    }
}
