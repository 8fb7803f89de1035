/*
 * Lists widget sets, each a BaseWidgetRenderer that draws its own content into the holder's
 * container. Every row gets a BlankHolder with a click listener built with code 20. The view type
 * is the renderer's layouts.id, so holders are reused only among sets with the same layout.
 */
package app.widget.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import app.picker2.MultiTypeClickListener;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import java.util.List;

public final class SetItemAdapter extends RecyclerView.Adapter {

    /**
     * Assigned by callers. Null shows no rows, and a null entry yields view type 0 and an empty
     * row.
     */
    public List sets;
    public final WidgetSize layoutSize;
    public final int itemLayoutRes;
    public final WidgetUseSetObserver itemListener;

    public SetItemAdapter(WidgetSize layoutSize, WidgetUseSetObserver listener) {
        this.layoutSize = layoutSize;
        this.itemLayoutRes = R.layout.mw_use_set_item_layout;
        this.itemListener = listener;
    }

    @Override
    public final int getItemCount() {
        List list = this.sets;
        return list == null ? 0 : list.size();
    }

    @Override
    public final int getItemViewType(int position) {
        BaseWidgetRenderer r = (BaseWidgetRenderer) this.sets.get(position);
        return r != null ? r.layouts.id : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContainerViewHolder h = (ContainerViewHolder) holder;
        BaseWidgetRenderer r = (BaseWidgetRenderer) this.sets.get(position);
        // The container is emptied first so the stored content view, still attached from the last
        // bind, can be added again; a view may have only one parent.
        h.container.removeAllViews();
        if (r == null) {
            return;
        }
        // The first bind inflates content sized by layoutSize, wide for SIZE_4X2 and small
        // otherwise, and keeps it in selectFlag. Later binds reuse that view through bindView.
        if (h.selectFlag == null) {
            if (this.layoutSize == WidgetSize.SIZE_4X2) {
                h.selectFlag = r.inflateWide(h.itemView.getContext(), h.container);
            } else {
                h.selectFlag = r.inflateSmall(h.itemView.getContext(), h.container);
            }
        } else {
            r.bindView(h.selectFlag, this.layoutSize);
        }

        if (h.selectFlag != null) {
            h.container.addView(h.selectFlag);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);
        WidgetLayout layout = WidgetLayout.Calendar_Time_Default;
        ContainerViewHolder holder2;
        if (viewType != 6 && viewType != 8 && viewType != 7 && viewType != 5 && viewType != 9) {
            holder2 = new BlankHolder(v);
        } else {
            holder2 = new BlankHolder(v);
        }
        v.setOnClickListener(new MultiTypeClickListener(20, this, holder2));
        return holder2;
    }
}
