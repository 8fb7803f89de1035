/*
 * Shows a list of ProductInfo2 templates and binds each one into the MaterialItemWidget of a
 * MaterialItemHolder. Clicks on a row go to a MultiTypeClickListener built with code 18, this
 * adapter and the holder.
 */
package app.widget.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import app.imageimport.CallbackAdapter;
import app.picker2.MultiTypeClickListener;
import app.template.ProductInfo2;

import java.util.ArrayList;

public final class MaterialCollageAdapter extends RecyclerView.Adapter {

    /**
     * Filled by callers. Each entry must be a ProductInfo2 or the cast in onBindViewHolder fails,
     * and changes show only after the adapter is notified.
     */
    public final ArrayList items = new ArrayList<>();
    public final CallbackAdapter selectListener;

    public MaterialCollageAdapter(CallbackAdapter selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaterialItemHolder h = (MaterialItemHolder) holder;
        ProductInfo2 item = (ProductInfo2) this.items.get(position);
        h.widget.bindItemInfo(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_collage_recycler_item_view, null);
        MaterialItemHolder holder = new MaterialItemHolder(v);
        holder.itemView.setOnClickListener(new MultiTypeClickListener(18, this, holder));
        return holder;
    }
}
