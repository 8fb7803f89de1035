/*
 * Lists themes found by a search, each with a name, a charge badge and a wallpaper preview loaded
 * by ImageLoaderHelper. The constructor copies the first page, and updateList appends later ones
 * with a range insert. getDatas exposes the live list, so a caller who changes it must notify the
 * adapter itself.
 */
package com.jaltatia.themeiconchanger.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import callback.ViewHolderCallback;
import search.SearchThemeViewHolder;

public class SearchThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ThemeInfo> datas = new ArrayList<>();
    private Context mContext;

    public SearchThemeAdapter(Context context,List<ThemeInfo> list) {
        datas.addAll(list);
        mContext = context;
    }

    public ArrayList<ThemeInfo> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeInfo themeInfo = datas.get(position);
        //载入内容
        SearchThemeViewHolder searchThemeViewHolder = (SearchThemeViewHolder) holder;

        // Only the value 1 shows the badge; the else branch resets recycled holders.
        if (themeInfo.getIsCharge() == 1) {
            searchThemeViewHolder.chargeIcon.setVisibility(View.VISIBLE);
        } else {
            searchThemeViewHolder.chargeIcon.setVisibility(View.GONE);
        }
        String preview = themeInfo.getPreview();
        // The callback is built with the holder and the tag 2, where the icon adapter passes 1.
        ViewHolderCallback callback = new ViewHolderCallback(searchThemeViewHolder, 2);
        ImageLoaderHelper.loadWallpaperImage(searchThemeViewHolder.previewView, preview, callback);
        searchThemeViewHolder.nameView.setText(themeInfo.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout's own layout_ attributes, so the item
        // takes the default layout params supplied by the RecyclerView's layout manager.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_layout_all_theme_item, null, false);
        //创建ViewHolder
        SearchThemeViewHolder searchThemeViewHolder = new SearchThemeViewHolder(this,view);
        return searchThemeViewHolder;
    }

    /**
     * For example, 8 rows plus 4 new themes notifies an insert of 4 items at position 8; a null
     * list is ignored with no notify.
     */
    public void updateList(List<ThemeInfo> list) {
        int before = datas.size();
        if (list != null) {
            datas.addAll(list);
            notifyItemRangeInserted(before,datas.size() - before);
        }
    }

    public static Context getContext(SearchThemeAdapter adapter) {
        return adapter.mContext;
    }
}
