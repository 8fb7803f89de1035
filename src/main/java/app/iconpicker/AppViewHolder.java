/*
 * Binds one row of the app picker. It finds the icon and label views, keeps the owning dialog and
 * the AppInfo shown, and sends row clicks to a shared listener built with this holder and kind 8.
 */
package app.iconpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final SelectAppDialog dialog;
    public final ImageView iconView;
    public final TextView labelView;
    /**
     * Null until the binding code assigns the app shown in this row.
     */
    public AppInfo appInfo;

    public AppViewHolder(SelectAppDialog appSelectDialog, View view) {
        super(view);

        dialog = appSelectDialog;

        iconView = view.findViewById(R.id.app_icon);
        labelView = view.findViewById(R.id.app_label);

        view.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 8));
    }
}
