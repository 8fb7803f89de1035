/*
 * Shows a list of theme entries, each as a preview image with a charge badge, and hands the click
 * listener to each holder it creates. The constructor and setData copy the given list into the
 * adapter's own list, so later changes to the caller's list are not seen until setData is called
 * again. The context stored at construction is used both to inflate rows and to load previews with
 * Glide.
 */
package com.jaltatia.themeiconchanger.search.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.adapter.MIThemeAdapter;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class RecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ThemeInfo> datas = new ArrayList<>();
    private MIThemeAdapter.OnItemClickListener mItemClickListener;

    private Context mContext;
    public RecAdapter(Context context,List<ThemeInfo> list, MIThemeAdapter.OnItemClickListener onItemClickListener) {
        datas.addAll(list);
        mItemClickListener = onItemClickListener;
        mContext = context;
    }

    /**
     * Hands out the adapter's live list typed as Parcelable, which compiles only because ThemeInfo
     * is Parcelable; edits made through it skip any notify call.
     */
    public ArrayList<? extends Parcelable> getDataList() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecAdapterViewHolder recAdapterViewHolder = (RecAdapterViewHolder) holder;
        ThemeInfo themeInfo = datas.get(position);
        recAdapterViewHolder.themeInfo = themeInfo;
        // Only the value 1 shows the badge; any other value hides it, which also resets a recycled
        // row.
        if (themeInfo.getIsCharge() == 1) {
            recAdapterViewHolder.chargeIcon.setVisibility(View.VISIBLE);
        } else {
            recAdapterViewHolder.chargeIcon.setVisibility(View.GONE);
        }

        String imageUrl = themeInfo.getPreview();
        Glide.with(getContext(RecAdapter.this)).load(imageUrl).into(recAdapterViewHolder.previewView);
    }

    public static Context getContext(RecAdapter recAdapter) {
        return recAdapter.mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mi_layout_rec_theme_item, parent, false);
        RecAdapterViewHolder recAdapterViewHolder = new RecAdapterViewHolder(this,view,mItemClickListener);
        return recAdapterViewHolder;
    }

    /**
     * Clears before adding, then refreshes all rows; a null list throws at addAll after the clear
     * has already emptied the rows.
     */
    public void setData(List<ThemeInfo> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
