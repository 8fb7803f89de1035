/*
 * Shows a list of ThemeInfo items as cards with a thumbnail, a title and a status badge, and turns
 * taps into callbacks. The adapter owns dataList. Each holder stores its bound position as a view
 * tag on both the card and the badge, and the click handlers read that tag back to look the item
 * up in the adapter's list. Tapping a card forwards the item and its position to
 * OnItemClickListener; tapping the badge of a limited theme opens a popup with the theme's year
 * and month. Items are appended with addDataList or replaced wholesale with updateDataList.
 */
package com.jaltatia.themeiconchanger.main.me;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only this value and onCreateViewHolder ignores viewType, so every
     * row is a ThemeViewHolder.
     */
    private static final int VIEW_NO_AD = 0;

    private OnItemClickListener itemClickListener;

    private String mWithPage = "";

    /**
     * Shared with the inner holder's click handlers and returned as-is by getDataList, so changes
     * made through that reference are not announced to the RecyclerView by the adapter.
     */
    public ArrayList<ThemeInfo> dataList = new ArrayList<>();
    Activity activity;

    public MyThemeAdapter(Activity activity, String withPage, OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        mWithPage = withPage;
        this.activity = activity;
    }

    /**
     * Notifies only the appended range: with 10 items held and 10 more added, startPosition is 10
     * and the count is 20 - 10 = 10. A null list is ignored and sends no notification.
     */
    public void addDataList(List<ThemeInfo> dataList) {
        int startPosition = this.dataList.size();
        if (dataList != null) {
            this.dataList.addAll(dataList);
            notifyItemRangeInserted(startPosition, this.dataList.size() - startPosition);
        }
    }

    public ArrayList<ThemeInfo> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_NO_AD;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeInfo theme = dataList.get(position);
        // The cast holds because onCreateViewHolder creates nothing but ThemeViewHolder.
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        themeViewHolder.bindData(theme, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.mi_layout_mine_theme_item, parent, false);
        return new ThemeViewHolder(view, mWithPage, itemClickListener);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * A null argument leaves the list empty, and notifyDataSetChanged still runs so the grid is
     * cleared on screen.
     */
    public void updateDataList(List<ThemeInfo> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        AppCompatTextView themeTitle;
        ThemeInfo themeInfo;
        AppCompatTextView btLimit;
        String mWithPage = "";

        /**
         * Listeners are attached once per holder and read the position from the tags set in
         * bindData instead of capturing it, so a recycled holder reports the item it currently
         * shows.
         */
        public ThemeViewHolder(@NonNull View itemView, String withPage, final OnItemClickListener itemClickListener) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.theme_thumb);
            themeTitle = itemView.findViewById(R.id.theme_title);
            btLimit = itemView.findViewById(R.id.bt_limit);
            mWithPage = withPage;
            itemView.setOnClickListener(v -> {
                onThemeViewClick(itemView, itemClickListener, v);
            });
            btLimit.setOnClickListener(v -> {
                onLimitButtonClick(v);
            });
        }

        private void onThemeViewClick(View v, final OnItemClickListener itemClickListener, View view) {
            // The tag is the Integer stored by bindData and is unboxed here to index dataList.
            int position = (int) v.getTag();
            ThemeInfo themeInfo = dataList.get(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(themeInfo, position);
            }
        }

        private void onLimitButtonClick(View v) {
            int position = (int) btLimit.getTag();
            ThemeInfo themeInfo = dataList.get(position);
            // Badges shown for received or collected themes do nothing when tapped.
            if (themeInfo.isLimit()) {
                showPopWindow(activity.getString(R.string.mi_limit_theme_date, themeInfo.actYear,
                        themeInfo.actMonth), btLimit);
            }
        }

        private void showPopWindow(String content, View target) {
            LimitNamePopupWindow view = new LimitNamePopupWindow(btLimit.getContext());
            view.setText(content);
            view.measure();
            // The x offset is minus the popup's measured width, so the width is read only after
            // view.measure() has run. With Gravity.END, the popup is placed against the badge's
            // end edge.
            PopupWindowCompat.showAsDropDown(view, target,
                    -view.getContentView().getMeasuredWidth(), 0, Gravity.END);
        }

        public void bindData(ThemeInfo themeInfo, int position) {
            this.themeInfo = themeInfo;
            // Both tags must be refreshed on every bind, because the click handlers trust them to
            // point at the current item.
            btLimit.setTag(position);
            itemView.setTag(position);
            // The badge is reset to hidden and red on every bind, so a reused holder does not keep
            // the previous item's visibility or yellow background.
            btLimit.setVisibility(View.GONE);
            btLimit.setBackgroundDrawable(ContextCompat.getDrawable(btLimit.getContext(), R.drawable.my_theme_red_bg));
            // Precedence is limited, then received (isReceive == 1), then collected
            // (getIsCollected() == 1). A theme matching none of these keeps the badge hidden.
            if (themeInfo.isLimit()) {
                btLimit.setVisibility(View.VISIBLE);
                btLimit.setText(R.string.mi_my_theme_limit);
            } else {
                if (themeInfo.isReceive == 1) {
                    btLimit.setVisibility(View.VISIBLE);
                    btLimit.setText(R.string.mi_str_receiver);
                    btLimit.setBackgroundDrawable(ContextCompat.getDrawable(btLimit.getContext(), R.drawable.my_theme_yellow_bg));
                } else if (themeInfo.getIsCollected() == 1) {
                    btLimit.setVisibility(View.VISIBLE);
                    btLimit.setText(R.string.mi_collect_theme);
                }
            }
            ImageLoaderHelper.loadWallpaperImage(this.thumbImage, themeInfo.getPreview(), new ThumbLoadCallback(this, themeInfo));
            themeTitle.setText(themeInfo.getName());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeInfo themeInfo, int position);
    }

}
