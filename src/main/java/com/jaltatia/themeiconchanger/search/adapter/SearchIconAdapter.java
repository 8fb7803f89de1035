/*
 * Lists icon packages found by a search, each with a name, a charge badge and a preview loaded
 * through GlideApp. The constructor copies the first page, and updateList appends later ones while
 * announcing only the inserted range, so existing rows are not rebound. Each bind reports the icon
 * load request before it starts the image load.
 */
package com.jaltatia.themeiconchanger.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.report.MIDiyIconsReporter;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import java.util.ArrayList;
import java.util.List;

import callback.ViewHolderCallback;
import search.SearchIconViewHolder;

public class SearchIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IconPackageInfo> datas = new ArrayList<>();
    private Context mContext;

    public SearchIconAdapter(Context context,List<IconPackageInfo> list) {
        datas.addAll(list);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, which always makes a SearchIconViewHolder, so
        // the cast holds.
        SearchIconViewHolder iconPackageViewHolder = (SearchIconViewHolder) holder;

        IconPackageInfo iconInfo = datas.get(position);
        iconPackageViewHolder.iconPackage = iconInfo;

        // The badge shows only for the value 1; other values hide it, clearing state left on a
        // recycled holder.
        if (iconInfo.getIsCharge() == 1) {
            iconPackageViewHolder.chargeIcon.setVisibility(View.VISIBLE);
        } else {
            iconPackageViewHolder.chargeIcon.setVisibility(View.GONE);
        }

        String pkgName = iconInfo.getName();
        iconPackageViewHolder.nameView.setText(pkgName);

        MIDiyIconsReporter.reportLoadIconRequest("home_page", iconInfo.getEnImageName());
        // The placeholder shows while loading and again on failure; the callback gets the holder
        // and the tag 1.
        GlideApp.with(iconPackageViewHolder.previewView)
                .load(iconInfo.getPreview())
                .error(R.drawable.mi_icon_placeholder)
                .placeholder(R.drawable.mi_icon_placeholder)
                .addListener(new ViewHolderCallback(iconPackageViewHolder,1))
                .into(iconPackageViewHolder.previewView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_search_icon_package_item, parent, false);
        return new SearchIconViewHolder(this,view);
    }

    /**
     * Appends without touching existing rows: 10 rows plus a 5-item list inserts the range (10,
     * 5); a null list changes and announces nothing.
     */
    public void updateList(List<IconPackageInfo> list) {
        int before = datas.size();
        if (list != null) {
            datas.addAll(list);
            notifyItemRangeInserted(before,datas.size() - before);
        }
    }

    /**
     * Static access to the context given at construction; binding itself loads through the
     * holder's view instead.
     */
    public static Context getContext(SearchIconAdapter adapter) {
        return adapter.mContext;
    }
}
