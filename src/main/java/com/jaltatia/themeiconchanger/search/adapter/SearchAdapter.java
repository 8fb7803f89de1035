/*
 * Shows search results as sections, each a title over an inner list of either icon packages or
 * themes. Each MiSearchObj row carries an icon pager or, failing that, a theme pager. bindData
 * picks the inner adapter, title and padding from that pager and attaches a new
 * LoadMoreScrollListener sized by the pager's page count. The outer RecyclerView is captured on
 * attach, and its context is used for inflation and for the inner adapters, so holders can only be
 * made once the adapter is attached.
 */
package com.jaltatia.themeiconchanger.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.LinearLayoutDivider;
import com.jaltatia.themeiconchanger.icon.data.IconListBean;
import com.jaltatia.themeiconchanger.search.bean.MiSearchObj;
import com.jaltatia.themeiconchanger.theme.model.ThemePackageBean;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String ICON = "icon";
    public static final String THEME = "THEME";
    /**
     * Set in onAttachedToRecyclerView and null before that; onCreateViewHolder and bindData both
     * read its context.
     */
    private RecyclerView mRecyclerView;
    private List<MiSearchObj> datas = new ArrayList<>();
    private IOnSearchLoadMoreListener mListener;

    public SearchAdapter(List<MiSearchObj> searchObjs,IOnSearchLoadMoreListener listener) {
        datas.addAll(searchObjs);
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only RecViewHolder rows are bound, and onCreateViewHolder makes no other kind.
        if (holder instanceof RecViewHolder) {
            MiSearchObj miSearchObj = datas.get(position);
            RecViewHolder recViewHolder = (RecViewHolder) holder;
            recViewHolder.bindData(miSearchObj);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.mi_layout_search_item,parent,false);
        RecViewHolder holder = new RecViewHolder(root);
        return holder;
    }

    public class RecViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        private TextView tvView;
        /**
         * Either ICON or THEME, rewritten on every bind to match the row's pager.
         */
        String type;

        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.mi_item_recycler_view);
            tvView = itemView.findViewById(R.id.mi_item_tv_view);
        }

        public void bindData(MiSearchObj miSearchObj) {
            // Resets the padding to 19dp on the left only; the icon path below widens it to both
            // sides, while theme rows keep this.
            int margin = DeviceUtil.dp2px(mRecyclerView.getContext(),19);
            recyclerView.setPadding(margin,0,0,0);
            // Holders are reused, so scroll listeners and decorations from an earlier bind are
            // dropped before new ones are added; otherwise a reused row would also fire the
            // listener made for its old section.
            recyclerView.clearOnScrollListeners();
            tvView.setText(miSearchObj.iconPager != null ? R.string.mi_icons : R.string.mi_theme_info);
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
            int page;
            // A non-null icon pager wins; otherwise the theme pager is read and must be non-null.
            if (miSearchObj.iconPager != null) {
                parseIconBean(miSearchObj.iconPager);
                type = ICON;
                // The page count rounds up: 45 items at 20 per page gives 2.25, so 3. A page size
                // of 0 gives infinity, cast to Integer.MAX_VALUE, or NaN with 0 items, cast to 0.
                page = (int) Math.ceil(miSearchObj.iconPager.getTotalSize() * 1.f / miSearchObj.iconPager.getPageSize());

            } else {
                parseThemeBean(miSearchObj.themePager);
                type = THEME;
                page = (int) Math.ceil(miSearchObj.themePager.getTotalSize() * 1.f / miSearchObj.themePager.getPageSize());
            }
            // Each bind adds exactly one listener, built from this holder and the page count.
            LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(this,page);
            recyclerView.addOnScrollListener(loadMoreScrollListener);
        }
        private void parseThemeBean(ThemePackageBean themePackageBean) {
            // The theme adapter gets the outer list's context, and each theme item is followed by
            // a 19-unit transparent divider, the last item included.
            SearchThemeAdapter adapter = new SearchThemeAdapter(getRecyclerView(SearchAdapter.this).getContext(),themePackageBean.getThemeInfoList());
            LinearLayoutDivider divider = new LinearLayoutDivider.Builder(recyclerView.getContext())
                    .setOrientation(RecyclerView.HORIZONTAL)
                    .setDividerSize(19)
                    .setColorResId(R.color.mi_transparent_color)
                    .setShowLast(true)
                    .builder();
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
        }

        private void parseIconBean(IconListBean iconPager) {
            // Overrides the left-only padding set in bindData with 19dp on both sides.
            int margin = DeviceUtil.dp2px(getRecyclerView(SearchAdapter.this).getContext(),19);
            recyclerView.setPadding(margin,0,margin,0);
            SearchIconAdapter searchIconAdapter = new SearchIconAdapter(getRecyclerView(SearchAdapter.this).getContext(),iconPager.getIconPackages());
            recyclerView.setAdapter(searchIconAdapter);
        }

        /**
         * Returns whichever inner adapter the last bind set, SearchIconAdapter or
         * SearchThemeAdapter.
         */
        public RecyclerView.Adapter getAdapter() {
            return recyclerView.getAdapter();
        }
    }

    public static RecyclerView getRecyclerView(SearchAdapter searchAdapter) {
        return searchAdapter.mRecyclerView;
    }

    /**
     * Replaces the rows; a null argument leaves the list empty. The view is told either way.
     */
    public void setDatas(List<MiSearchObj> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();

    }

    public interface IOnSearchLoadMoreListener {
        /**
         * type carries ICON or THEME, the same values the holder's type field takes.
         */
        void loadMore(String type,int page,int pageSize);
    }

    public static IOnSearchLoadMoreListener getListener(SearchAdapter searchAdapter) {
        return searchAdapter.mListener;
    }
}
