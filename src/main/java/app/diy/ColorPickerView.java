/*
 * Panel for choosing a gradient color in the DIY editor, with a title, an apply-to-all checkbox
 * and a horizontal color list. Colors come from the shared GradientColorHelper and go into a
 * ColorAdapter whose callback points back to this view. Whenever the selection changes, the
 * adapter reads listener and isApplyToAll from here and calls onColorSelected. selectColor sets
 * the checkbox and moves the selection; destroy detaches the adapter and the listener.
 */
package app.diy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

import java.util.List;

import e0.OwnerRef;
import com.jaltatia.themeiconchanger.diy.GradientColorHelper;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;

public final class ColorPickerView extends ConstraintLayout implements ManagedView {
    public final RecyclerView recycler;
    public final ColorAdapter adapter;
    public final TextView titleView;
    public final CheckBox applyAllCheck;
    public ColorSelectionListener listener;

    public ColorPickerView(DIYActivity context) {
        super(context, null, 0);
        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        LayoutInflater.from(context).inflate(R.layout.mi_layout_color_picker, this);
        // bind
        titleView = findViewById(R.id.title_tv);
        applyAllCheck = findViewById(R.id.apply_to_all_cb);
        applyAllCheck.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 5));
        recycler = findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // Colors are loaded lazily into the shared GradientColorHelper the first time they are
        // needed.
        var request = GradientColorHelper.getsInstance();
        // init runs only while the list is still null. The adapter copies the entries into its own
        // list, so later changes reach it only through setColorList.
        if ((List) request.getGradientColorList() == null) {
            request.init();
        }
        List colors = (List) request.getGradientColorList();
        var cb = new OwnerRef(this, 25);
        adapter = new ColorAdapter(colors, cb);
        recycler.setAdapter(adapter);
        // Runs during construction, before any listener is set. It only checks the box and selects
        // the first color, without reporting it.
        selectColor(null, true);
    }

    public final boolean isApplyToAll() {
        return applyAllCheck != null && applyAllCheck.isChecked();
    }

    /**
     * Passes false, so no "none" entry is added. The first color is then selected and reported to
     * listener if one is set.
     */
    public void setColorList(List<GradientColor> items) {
        if (adapter != null) {
            adapter.setItems(items, false);
        }
    }

    public GradientColor getSelectedColor() {
        return adapter != null ? adapter.selected : null;
    }

    public void setOnSelectedColorListener(ColorSelectionListener l) {
        listener = l;
    }

    /**
     * A color that is not in the list, including null, falls back to index 0. With colors [A, B,
     * C], selectColor(C, false) unchecks the box and selects index 2, while selectColor(D, true)
     * checks it and selects A. The adapter reports with fromUser false and the checkbox state just
     * set.
     */
    public final void selectColor(GradientColor colorValue, boolean isApplyToAll) {
        if (applyAllCheck != null) {
            applyAllCheck.setChecked(isApplyToAll);
        }
        if (adapter != null) {
            var items = adapter.items;
            if (items != null) {
                int index = items.indexOf(colorValue);
                if (index < 0 || index >= items.size()) {
                    index = 0;
                }
                adapter.selectPosition(index, false);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Detaching the adapter and clearing listener before the child views are dropped stops any
     * later selection from reaching the old listener.
     */
    @Override
    public final void destroy() {
        if (recycler != null) {
            recycler.setAdapter(null);
        }
        listener = null;
        removeAllViews();
    }
}
