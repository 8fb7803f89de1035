/*
 * Shows a tool panel with a title, an "apply to all" checkbox and a horizontal list of
 * GradientColor swatches drawn by the nested ColorAdapter. A swatch selection travels from the
 * adapter through onItemSelected to an OnSelectedColorListener, together with the checkbox state;
 * a checkbox click re-sends the current colour the same way. A user tap also produces
 * onViewClicked, while a selection made in code produces only onColorPickerChanged. The
 * constructor fills the list from GradientColorHelper, checks the checkbox and selects a colour;
 * destroy detaches the adapter and the listener. A null entry in the list stands for "no colour".
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.GradientColorHelper;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements IToolView by returning itself from getView and releasing its list and listener in
 * destroy.
 */
@SuppressWarnings("WeakerAccess")
public class ColorPickerView extends ConstraintLayout implements IToolView {

    private TextView mTitleTv;
    private CheckBox mApplyToAllView;
    private RecyclerView mRecyclerView;

    private ColorAdapter mAdapter;

    private OnSelectedColorListener mOnSelectedColorListener;

    public ColorPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ColorPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        LayoutInflater.from(context).inflate(R.layout.mi_layout_color_picker, this);

        mTitleTv = findViewById(R.id.title_tv);

        mApplyToAllView = findViewById(R.id.apply_to_all_cb);
        mApplyToAllView.setOnClickListener(this::onApplyToAllClicked);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The adapter selects its first colour while it is being built, but its own listener is
        // assigned only afterwards, so this first selection notifies nobody.
        mAdapter = new ColorAdapter(GradientColorHelper.getsInstance().getGradientColorList(), this::onItemSelected);
        mRecyclerView.setAdapter(mAdapter);

        // Runs before any OnSelectedColorListener can be set, so the initial state is applied
        // silently: the checkbox is checked, and the first colour is selected unless the list
        // contains a null entry.
        setSelectedColor(null, true);
    }

    /**
     * A tap (byViewClick true) yields onViewClicked with VIEW_TYPE_COLOR, followed by
     * onColorPickerChanged; a change made in code yields only onColorPickerChanged, with
     * byViewClick false.
     */
    private void onItemSelected(GradientColor gradientColor, boolean byViewClick) {
        if (mOnSelectedColorListener != null) {
            if (byViewClick) mOnSelectedColorListener.onViewClicked(OnSelectedColorListener.VIEW_TYPE_COLOR,
                    gradientColor, isApplyToAll());
            mOnSelectedColorListener.onColorPickerChanged(gradientColor, isApplyToAll(), byViewClick);
        }
    }

    /**
     * The checkbox has already toggled when its click listener runs, so isApplyToAll reports the
     * new state; both calls carry the unchanged current colour.
     */
    private void onApplyToAllClicked(View v) {
        if (mOnSelectedColorListener != null && v instanceof CheckBox) {
            mOnSelectedColorListener.onViewClicked(OnSelectedColorListener.VIEW_TYPE_APPLY_TO_ALL,
                    getSelectedColor(), isApplyToAll());
            mOnSelectedColorListener.onColorPickerChanged(getSelectedColor(), isApplyToAll(), true);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        // After the adapter is detached and the listener dropped, later selections reach no one;
        // the adapter field itself stays set, so getSelectedColor still returns a value.
        if (mRecyclerView != null)
            mRecyclerView.setAdapter(null);
        mOnSelectedColorListener = null;
        removeAllViews();
    }

    public GradientColor getSelectedColor() {
        if (mAdapter != null)
            return mAdapter.getSelectedColor();
        return null;
    }

    public boolean isApplyToAll() {
        if (mApplyToAllView != null)
            return mApplyToAllView.isChecked();
        return false;
    }

    public void setColorList(List<GradientColor> gradientColorList) {
        setColorList(gradientColorList, false);
    }

    /**
     * Replacing the list resets the selection to the first entry and reports it with byViewClick
     * false; with showIfNone true, that first entry is the null "none" colour.
     */
    public void setColorList(List<GradientColor> gradientColorList, boolean showIfNone) {
        if (mAdapter != null)
            mAdapter.setColorList(gradientColorList, showIfNone);
    }

    public void setOnSelectedColorListener(OnSelectedColorListener listener) {
        mOnSelectedColorListener = listener;
    }

    /**
     * Setting the checkbox in code does not fire its click listener, and the adapter is told
     * byViewClick false, so the listener sees only onColorPickerChanged. A colour not in the list
     * falls back to the first entry.
     */
    public void setSelectedColor(GradientColor selectedColor, boolean applyToAll) {
        if (mApplyToAllView != null)
            mApplyToAllView.setChecked(applyToAll);
        if (mAdapter != null) {
            mAdapter.setSelectedColor(selectedColor, false);
        }
    }

    public void setTitle(@StringRes int resId) {
        if (mTitleTv != null)
            mTitleTv.setText(resId);
    }

    public void setTitle(String title) {
        if (mTitleTv != null)
            mTitleTv.setText(title);
    }


    public interface OnSelectedColorListener {

        /**
         * Values for onViewClicked's viewType, telling a checkbox click apart from a swatch click.
         */
        int VIEW_TYPE_APPLY_TO_ALL = 0X02;

        int VIEW_TYPE_COLOR = 0X01;

        void onViewClicked(int viewType, GradientColor selectedColor, boolean applyToAll);

        void onColorPickerChanged(GradientColor selectedColor, boolean applyToAll, boolean byViewClick);

    }

    public static class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorVH> {

        private static final int TYPE_NONE = 0X00;
        private static final int TYPE_COLOR = 0X01;

        private List<GradientColor> mColorList = new ArrayList<>();
        /**
         * The "none" row is a null entry, and getItemViewType compares by identity, so any null
         * inside a supplied list also renders as a none row.
         */
        private GradientColor COLOR_NONE = null;

        private GradientColor mSelectedColor;

        private OnItemSelectedListener mOnItemSelectedListener;

        public ColorAdapter(List<GradientColor> list, OnItemSelectedListener listener) {
            setColorList(list);
            mOnItemSelectedListener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            if (mColorList.get(position) == COLOR_NONE) return TYPE_NONE;
            return TYPE_COLOR;
        }

        @Override
        public int getItemCount() {
            return mColorList == null ? 0 : mColorList.size();
        }

        public GradientColor getSelectedColor() {
            return mSelectedColor;
        }

        public void setColorList(List<GradientColor> list) {
            setColorList(list, false);
        }

        public void setColorList(List<GradientColor> list, boolean showIfNone) {
            mColorList.clear();
            if (showIfNone) mColorList.add(COLOR_NONE);
            if (list != null) mColorList.addAll(list);
            notifyDataSetChanged();
            // Every list replacement discards the previous selection and selects entry 0; an empty
            // list leaves mSelectedColor at its old value.
            if (mColorList != null && mColorList.size() > 0) {
                setSelectedColor(0, false);
            }
        }

        public void setSelectedColor(GradientColor selectedColor, boolean byViewClick) {
            if (mColorList == null) return;
            // indexOf compares with equals. A colour that is not found, or null when there is no
            // none entry, maps to index 0, which requires the list to hold at least one entry.
            int index = mColorList.indexOf(selectedColor);
            if (index < 0 || index >= mColorList.size()) index = 0;
            setSelectedColor(index, byViewClick);
        }

        public void setSelectedColor(int newSelectedPosition, boolean byViewClick) {
            if (mColorList == null) return;
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder that is not
            // currently laid out, so such clicks are dropped here; positions past the end are not
            // checked.
            if (newSelectedPosition < 0) return;
            // The previous row is found by equals before the field is replaced, so both rows get
            // rebound: moving from 1 to 3 refreshes rows 1 and 3. Reselecting the same row
            // refreshes it and still notifies the listener.
            int lastSelectedPosition = mColorList.indexOf(mSelectedColor);
            mSelectedColor = mColorList.get(newSelectedPosition);
            if (lastSelectedPosition >= 0) notifyItemChanged(lastSelectedPosition);
            if (newSelectedPosition >= 0) notifyItemChanged(newSelectedPosition);
            if (mOnItemSelectedListener != null)
                mOnItemSelectedListener.onItemSelect(mSelectedColor, byViewClick);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorVH holder, int position) {
            holder.bindData(mColorList.get(position), mSelectedColor);
        }

        @NonNull
        @Override
        public ColorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            ColorVH vh;
            if (viewType == TYPE_NONE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_layout_color_picker_none, null);
                vh = new ColorNoneVH(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_layout_color_picker_item, null);
                vh = new ColorVH(view);
            }
            // The holder is captured instead of a position, so the position is read at click time
            // and stays correct after rows move.
            view.setOnClickListener(v -> onViewHolderClick(vh, v));
            return vh;
        }

        private void onViewHolderClick(ColorVH vh, View v) {
            setSelectedColor(vh.getAdapterPosition(), true);
        }


        public static class ColorVH extends RecyclerView.ViewHolder {

            private ColorPreviewView previewView;

            public ColorVH(@NonNull View itemView) {
                super(itemView);
                previewView = itemView.findViewById(R.id.color_preview_view);
            }

            public void bindData(GradientColor gradientColor, GradientColor selectedColor) {
                previewView.setColor(gradientColor);
                // Objects.equals marks a swatch checked when it equals the selection, even if it
                // is a different object, whereas ColorNoneVH checks identity.
                previewView.setChecked(Objects.equals(gradientColor, selectedColor));
            }
        }

        public class ColorNoneVH extends ColorVH {

            private ImageView noneView;

            public ColorNoneVH(@NonNull View itemView) {
                super(itemView);
                noneView = itemView.findViewById(R.id.view_none);
            }

            @Override
            public void bindData(GradientColor gradientColor, GradientColor selectedColor) {
                // Both values are null when the none entry is selected, so null == null shows the
                // grey outline; any real colour clears it.
                if (gradientColor == selectedColor)
                    noneView.setBackgroundResource(R.drawable.mi_gray_stroke_transparent_bg);
                else
                    noneView.setBackground(null);
            }
        }

    }

    /**
     * Callback from ColorAdapter to its owner; ColorPickerView supplies onItemSelected here.
     */
    public interface OnItemSelectedListener {
        void onItemSelect(GradientColor selectedColor, boolean byViewClick);
    }

}
