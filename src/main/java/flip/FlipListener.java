package flip;

import android.view.View;
import android.view.ViewGroup;

import app.widget.template.WidgetUpdateListener;

import com.jaltatia.themeiconchanger.main.TemplatesViewHolder;

/**
 * Carries the two objects a flip or login step needs, with kind telling which step it is for
 * (5: the login request and its activity; 9: the photo frame and the widget size; 7: a home
 * template row's holder and its root view, as the row's WidgetUpdateListener).
 */
public final class FlipListener implements WidgetUpdateListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The types of first and second depend on kind; the reader of each kind casts them, so they
     * must match it.
     */
    public FlipListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 7: the home template row starts collapsed; once its list has loaded it takes its
     * content's height when there are templates and stays at zero height when there are none.
     */
    @Override
    public void onLoaded(int count) {
        TemplatesViewHolder holder = (TemplatesViewHolder) first;
        View rootView = (View) second;
        // One or more templates give WRAP_CONTENT; a count of zero or less keeps the row at height
        // 0.
        holder.layoutParams.height = count > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        // Setting the params again makes the view lay out with the new height.
        rootView.setLayoutParams(holder.layoutParams);
    }
}
