/*
 * Holds one template row's views for a RecyclerView. The constructor looks up the container and
 * preview image once, and a ClickHandler built with this holder, the listener and 9 handles clicks
 * on the whole row.
 */
package app.widget.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import app.widget.model.WidgetDefaults;
import app.settings.ClickHandler;

public final class TemplateViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not set by the constructor, so it stays null until assigned, like item and rootView.
     */
    public BaseWidgetRenderer boundTemplate;
    public final WidgetActionListener listener;
    public final ViewGroup container;
    public WidgetDefaults item;
    public final ImageView preview;
    public View rootView;

    public TemplateViewHolder(View view, WidgetActionListener listener) {
        super(view);
        this.listener = listener;
        this.container = (ViewGroup) view.findViewById(R.id.container);
        ImageView previewView = (ImageView) view.findViewById(R.id.preview);
        this.preview = previewView;
        view.setOnClickListener(new ClickHandler(this, view, listener, 9));
    }
}
