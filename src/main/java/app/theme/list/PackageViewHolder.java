/*
 * Holds the row view for an import-package list item and caches its package-name text view, which
 * ThemeAdapter fills on bind.
 */
package app.theme.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public final class PackageViewHolder extends RecyclerView.ViewHolder {

    public final TextView packageName ;

    public PackageViewHolder(View view) {
        super(view);

        packageName = (TextView) view.findViewById(R.id.tv_package_name);

    }
}
