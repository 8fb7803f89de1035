/*
 * Holds one icon cell in the all-icons list. It keeps the hosting activity and the icon ImageView,
 * and sends cell clicks to a shared listener built with this holder and kind 7. selectedIcon and
 * packageInfo start null and are left for the binding code to set.
 */
package app.iconpicker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.iconpack.IconItem;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIAllIconsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

public final class IconItemViewHolder extends RecyclerView.ViewHolder {

    public final MIAllIconsActivity activity;

    public final ImageView iconImage;

    public IconItem selectedIcon;
    public IconPackageInfo packageInfo;

    public IconItemViewHolder(MIAllIconsActivity a, View item) {
        super(item);
        activity = a;
        item.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 7));

        iconImage = item.findViewById(R.id.icon);
    }

}
