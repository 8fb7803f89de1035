/*
 * Builds one horizontal RecyclerView for each non-empty pattern list and keeps a single selection
 * across all of them. When any adapter selects a pattern, every other adapter's selection is
 * cleared and the outward listener is told, with the synthetic none entry reported as null. Only
 * the list at index 0 gets a none entry at its front, and that entry starts selected. Callers take
 * the rows from getIconViews to place them, and setSelectedIcon pushes a selection from outside
 * into every adapter.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案选择界面
 * <p>
 * 分多组展示
 */
public class IconPatternMoreViews {

    /**
     * The none entry is recognised by this name through equals, so any pattern with the same name
     * is also shown untinted and reported as null.
     */
    public static final String DEFAULT_NAME = "my_mi_icon_none";

    /**
     * Views and adapters are kept in the same order; both stay null only when the varargs array
     * itself is null.
     */
    private ArrayList<RecyclerView> mIconViews;

    private ArrayList<IconPatternAdapter> mAdapters;

    private IconPatternPickerView.OnSelectedIconPatternListener mOnSelectedIconPatternListener;

    public IconPatternMoreViews(Context context, List<IconPattern>... iconPattens) {
        if (iconPattens != null) {
            // The capacity is an upper bound, since empty and null lists are skipped.
            mIconViews = new ArrayList<>(iconPattens.length);
            mAdapters = new ArrayList<>(iconPattens.length);
            for (int i = 0; i < iconPattens.length; i++) {
                if (iconPattens[i] == null || iconPattens[i].isEmpty()) {
                    continue;
                }
                // Only the RecyclerView is kept, and it still belongs to the layout it was
                // inflated from, so whoever adds it elsewhere must detach it first.
                final RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context)
                        .inflate(R.layout.mi_layout_icon_pattern_more_recyclerview, null)
                        .findViewById(R.id.recycler_view);
                mIconViews.add(recyclerView);
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                IconPatternAdapter adapter;
                // i is the index in the arguments, not the count of rows built, so an empty first
                // list means no row gets the none entry.
                if (i == 0) {
                    adapter = new IconPatternAdapter(true, iconPattens[i]);
                } else {
                    adapter = new IconPatternAdapter(iconPattens[i]);
                }
                adapter.setOnSelectedIconPatternListener(this::onPatternSelected);
                if (i == 0) {
                    // At this point no adapter exists before this one and the outward listener is
                    // not set, so the only effect is to mark the none entry as selected.
                    adapter.setSelectedIconPattern(0, false);
                }
                recyclerView.setAdapter(adapter);

                mAdapters.add(adapter);
            }
        }
    }

    /**
     * If the third of four adapters selects a pattern, the first, second and fourth are cleared
     * before the listener hears of it.
     */
    private void onPatternSelected(IconPatternAdapter adapter, IconPattern iconPattern,
            boolean fromUser) {
        for (IconPatternAdapter a : mAdapters) {
            if (a == adapter) {
                continue;
            }
            a.clearSelectIcon();
        }
        if (mOnSelectedIconPatternListener != null) {
            if (DEFAULT_NAME.equals(iconPattern.name)) {
                mOnSelectedIconPatternListener.onSelectIconPattern(null, fromUser);
            } else {
                mOnSelectedIconPatternListener.onSelectIconPattern(iconPattern, fromUser);
            }
        }
    }

    public ArrayList<RecyclerView> getIconViews() {
        return mIconViews;
    }

    public void setOnSelectedIconPatternListener(
            IconPatternPickerView.OnSelectedIconPatternListener onSelectedIconPatternListener) {
        this.mOnSelectedIconPatternListener = onSelectedIconPatternListener;
    }

    /**
     * An adapter that finds the pattern selects it, and that selection clears all the others
     * through onPatternSelected; any adapter that does not find it clears itself. A null pattern
     * matches only the none entry of the first row, and a pattern that no row holds leaves nothing
     * selected and notifies no listener.
     */
    public void setSelectedIcon(IconPattern iconPattern) {
        if (mAdapters == null || mAdapters.isEmpty()) {
            return;
        }
        for (IconPatternAdapter adapter : mAdapters) {
            if (adapter == null) {
                continue;
            }
            boolean select = adapter.setSelectedIconPattern(iconPattern, false);
            if (!select) {
                adapter.clearSelectIcon();
            }
        }
    }


    public static class IconPatternAdapter extends
            RecyclerView.Adapter<IconPatternAdapter.IconPatternVH> {

        private static final int TYPE_ICON = 1;
        private List<IconPattern> mIconList = new ArrayList<>();
        private IconPatternSelectListener mListener;

        /**
         * Compared by identity when rows are bound; null means this row has no selection.
         */
        private IconPattern mSelectedIcon;

        /**
         * Stays null unless the adapter was built with the none flag, so asking for a null pattern
         * finds nothing in such an adapter.
         */
        private IconPattern iconNone;

        public IconPatternAdapter(List<IconPattern> iconList) {
            this(false, iconList);
        }

        public IconPatternAdapter(boolean iconNone, List<IconPattern> iconList) {
            setIconPatternList(iconNone, iconList);
        }

        /**
         * If the selected pattern is no longer in this list, the selection is left unchanged and
         * nothing is redrawn.
         */
        public void clearSelectIcon() {
            if (mSelectedIcon == null) {
                return;
            }
            int index = mIconList.indexOf(mSelectedIcon);
            if (index >= 0) {
                mSelectedIcon = null;
                notifyItemChanged(index);
            }
        }

        @Override
        public int getItemCount() {
            return mIconList == null ? 0 : mIconList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_ICON;
        }

        public void setIconPatternList(boolean iconNone, List<IconPattern> iconPatternList) {
            mIconList.clear();
            if (iconNone) {
                // A fresh none entry is created on every call, so earlier references to the
                // previous one no longer match by identity.
                this.iconNone = new IconPattern(DEFAULT_NAME, R.drawable.mi_icon_none);
                mIconList.add(this.iconNone);
            }
            if (iconPatternList != null) {
                mIconList.addAll(iconPatternList);
            }
            notifyDataSetChanged();
        }

        public void setOnSelectedIconPatternListener(IconPatternSelectListener listener) {
            mListener = listener;
        }

        /**
         * The position must be below the list size, or List.get throws. The old row and the new
         * row are both redrawn, and the listener fires on every call, even when the same pattern
         * is selected again.
         */
        public void setSelectedIconPattern(int selectPosition, boolean fromUser) {
            if (mIconList == null || selectPosition < 0) {
                return;
            }
            int preIndex = mIconList.indexOf(mSelectedIcon);
            if (preIndex >= 0) {
                notifyItemChanged(preIndex);
            }
            mSelectedIcon = mIconList.get(selectPosition);
            if (selectPosition >= 0) {
                notifyItemChanged(selectPosition);
            }
            if (mListener != null) {
                mListener.onPatternSelected(this, mSelectedIcon, fromUser);
            }
        }

        @NonNull
        @Override
        public IconPatternVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mi_layout_icon_picker_item, null);
            IconPatternVH vh = new IconPatternVH(view);
            view.setOnClickListener(v -> {
                // getAdapterPosition gives -1 for a holder that is not bound, and the position
                // check in setSelectedIconPattern ignores that value.
                setSelectedIconPattern(vh.getAdapterPosition(), true);
            });
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull IconPatternVH holder, int position) {
            IconPattern iconPattern = mIconList.get(position);
            holder.bindData(iconPattern, mSelectedIcon);
        }

        /**
         * A null pattern stands for the none entry. The return value tells whether this adapter
         * held the pattern and selected it.
         */
        public boolean setSelectedIconPattern(IconPattern pattern, boolean fromUser) {
            if (mIconList == null) {
                return false;
            }
            if (pattern == null) {
                pattern = iconNone;
            }
            int index = mIconList.indexOf(pattern);
            if (index >= 0) {
                setSelectedIconPattern(index, fromUser);
                return true;
            }
            return false;
        }

        public static class IconPatternVH extends RecyclerView.ViewHolder {

            private ImageView iconPatternView;

            /**
             * 8dp of inset, applied only to the none entry.
             */
            private int padding;

            public IconPatternVH(@NonNull View itemView) {
                super(itemView);
                iconPatternView = itemView.findViewById(R.id.icon_pattern_view);
                padding = DeviceUtil.dp2px(itemView.getContext(), 8);
            }

            public void bindData(IconPattern iconPattern, IconPattern selectIconPattern) {
                // The none entry is drawn untinted and inset; every other pattern is tinted black
                // and drawn with no padding.
                if (IconPatternMoreViews.DEFAULT_NAME.equals(iconPattern.name)) {
                    iconPatternView.setColorFilter(null);
                    iconPatternView.setPadding(padding, padding, padding, padding);
                } else {
                    iconPatternView.setColorFilter(Color.BLACK);
                    iconPatternView.setPadding(0, 0, 0, 0);
                }
                GlideApp.with(iconPatternView).load(iconPattern.drawableRes)
                        .into(iconPatternView);
                // Marks the row selected only when it holds the very instance the adapter has
                // selected.
                iconPatternView.setSelected(iconPattern == selectIconPattern);
            }
        }
    }
}
