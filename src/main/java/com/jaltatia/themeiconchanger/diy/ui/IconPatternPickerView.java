/*
 * Stacks the pattern rows built by IconPatternMoreViews in a white vertical panel, using the four
 * pattern lists of IconPatternHelper in a fixed order under the inflated layout. Selections from
 * any row are passed on to the listener set through setOnSelectedIconPatternListener. The
 * constructor ends by selecting the none entry, before any listener can be set, so that first
 * selection goes unreported.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.IconPatternHelper;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;

public class IconPatternPickerView extends LinearLayout implements IToolView {

    private IconPatternMoreViews mIconViews;

    private OnSelectedIconPatternListener mListener;

    public IconPatternPickerView(@NonNull Context context) {
        this(context, null);
    }

    public IconPatternPickerView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPatternPickerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        setOrientation(LinearLayout.VERTICAL);

        removeAllViews();

        // The layout is inflated first, so the pattern rows added below come after its content.
        LayoutInflater.from(context).inflate(R.layout.mi_layout_icon_pattern_picker, this);

        mIconViews = new IconPatternMoreViews(context,
                IconPatternHelper.getsInstance().getIconPatternList(),
                IconPatternHelper.getsInstance().getIconPatternLineList(),
                IconPatternHelper.getsInstance().getIconPatternNewList(),
                IconPatternHelper.getsInstance().getIconPatternLineNewList()
        );
        if (mIconViews.getIconViews() == null) {
            return;
        }

        for (RecyclerView recyclerView : mIconViews.getIconViews()) {
                // Each row still belongs to the layout it was inflated from, and addView throws
                // for a view that already has a parent, so it is detached first.
                if (recyclerView.getParent() != null
                        && recyclerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
                }
                addView(recyclerView);
        }
        // This relay reads mListener at the moment each selection happens, so a listener set after
        // construction still receives later selections.
        mIconViews.setOnSelectedIconPatternListener((iconPattern, fromUser) -> {
            if (mListener != null) {
                mListener.onSelectIconPattern(iconPattern, fromUser);
            }
        });
        // Selects the none entry of the first row and clears the other rows; mListener is still
        // null at this point.
        mIconViews.setSelectedIcon(null);
    }

    @Override
    public void destroy() {
        // Takes the rows out of the panel; the listener and the row adapters are kept.
        removeAllViews();
    }

    @Override
    public View getView() {
        return this;
    }

    public void setOnSelectedIconPatternListener(
            OnSelectedIconPatternListener onSelectedIconPatternListener) {
        this.mListener = onSelectedIconPatternListener;
    }

    /**
     * Passing null selects the none entry; a pattern that no row holds clears every row.
     */
    public void setSelectedIcon(IconPattern iconPattern) {
        mIconViews.setSelectedIcon(iconPattern);
    }

    /**
     * 图案选择结果
     */
    public interface OnSelectedIconPatternListener {

        void onSelectIconPattern(IconPattern iconPattern, boolean fromUser);
    }
}
