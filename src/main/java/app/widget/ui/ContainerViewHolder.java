/*
 * A base holder that exposes the item's container view group and a slot for the content view
 * placed inside it.
 */
package app.widget.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public abstract class ContainerViewHolder extends RecyclerView.ViewHolder {

    public final ViewGroup container;
    /**
     * Null until SetItemAdapter stores its inflated content here.
     */
    public View              selectFlag;

    public ContainerViewHolder(View view) {
        super(view);
        this.container = (ViewGroup) view.findViewById(R.id.container);
        view.findViewById(R.id.select_flag);
    }
}
