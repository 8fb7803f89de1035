/*
 * Holds one icon-pack row of the all-icons list: the pack name, size text, crown image, a loading
 * view, and a RecyclerView of the pack's icons. The inner list gets its own MultiTypeAdapter,
 * built with the activity and kind 0, and a horizontal LinearLayoutManager, so each row scrolls
 * its icons sideways on its own.
 */
package app.iconpicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MultiTypeAdapter;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIAllIconsActivity;

public final class IconPackageViewHolder extends RecyclerView.ViewHolder {

    public final MIAllIconsActivity activity;

    public final RecyclerView iconRecycler;
    public final TextView nameText;
    public final ImageView crownImage;
    public final TextView sizeText;
    public final View loadingView;
    public final MultiTypeAdapter packageAdapter;

    public IconPackageViewHolder(MIAllIconsActivity a, View item) {
        super(item);
        activity = a;

        iconRecycler = item.findViewById(R.id.icon_package_recycler);
        nameText = item.findViewById(R.id.icon_package_name);
        crownImage = item.findViewById(R.id.crown);
        sizeText = item.findViewById(R.id.icon_package_size);
        loadingView = item.findViewById(R.id.icon_package_loading);

        Context c = item.getContext();
        // reverseLayout is false, which keeps the first icon at the start edge.
        iconRecycler.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL, false));

        packageAdapter = new MultiTypeAdapter(a, 0);
        iconRecycler.setAdapter(packageAdapter);
    }

}
