/*
 * Base holder for PresetAdapter rows. It stores the adapter that created it and finds the
 * container and select flag views once, at construction, so subclasses and binding code can reuse
 * them.
 */
package app.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

@SuppressWarnings("all")
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public final PresetAdapter owner;
    public final ViewGroup container;
    public final ImageView selectFlag;
    public View contentView;

    public BaseViewHolder(PresetAdapter adapter, View view) {
        super(view);
        owner = adapter;
        container = (ViewGroup) view.findViewById(R.id.container);
        selectFlag = (ImageView) view.findViewById(R.id.select_flag);
    }
}
