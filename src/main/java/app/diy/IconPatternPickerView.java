/*
 * Builds the icon pattern picker: it fetches four pattern lists from IconPatternHelper, hands them
 * to an IconPatternManager, and stacks the RecyclerViews the manager creates vertically inside
 * this layout. Selection state lives in the manager; setSelectedIcon forwards to it, and destroy
 * detaches the lists.
 */
package app.diy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import callback.CallbackHolder;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.diy.IconPatternHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Vertical stack of the RecyclerViews built by IconPatternManager, one per icon list.
 */
public final class IconPatternPickerView extends LinearLayout implements ManagedView {
    /**
     * Owns the per-list adapters and their RecyclerViews; it is created once in the constructor.
     */
    public final IconPatternManager patternManager;

    /**
     * Set through setOnSelectedIconPatternListener; the manager's listener is a separate
     * CallbackHolder built around this view.
     */
    public IconSelectListener listener;

    public IconPatternPickerView(DIYActivity activity) {
        super(activity, null, 0);
        setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        setOrientation(VERTICAL);
        removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.mi_layout_icon_pattern_picker, this);

        // Four lists passed to IconPatternManager in this fixed order: the flat icons, then the line,
        // new and line-new ones. IconPatternHelper builds them all on first use only.
        List[] iconArrays = new List[4];
        iconArrays[0] = IconPatternHelper.getsInstance().getIconPatternList();
        iconArrays[1] = IconPatternHelper.getsInstance().getIconPatternLineList();
        iconArrays[2] = IconPatternHelper.getsInstance().getIconPatternNewList();
        iconArrays[3] = IconPatternHelper.getsInstance().getIconPatternLineNewList();
        patternManager = new IconPatternManager(activity, iconArrays);
        ArrayList recyclerViews = (ArrayList) patternManager.recyclerViews;
        if (recyclerViews != null) {
            Iterator<RecyclerView> it = recyclerViews.iterator();
            while (it.hasNext()) {
                RecyclerView recyclerView = it.next();
                // A view can have only one parent, so a RecyclerView still attached elsewhere is
                // removed from it first; otherwise addView would throw IllegalStateException.
                if (recyclerView.getParent() != null && (recyclerView.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
                }
                addView(recyclerView);
            }
            // Listener and initial null selection are set only when IconPatternManager produced
            // RecyclerViews.
            patternManager.listener = new CallbackHolder(this, 27);
            patternManager.selectIcon(null);
        }
    }

    @Override
    public final void destroy() {
        // Leaves the RecyclerViews without a parent, which is the state the constructor's loop
        // brings them to before addView.
        removeAllViews();
    }

    public void setOnSelectedIconPatternListener(IconSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIcon(IconPattern icon) {
        // Passing null clears the selection, as the constructor does at start.
        patternManager.selectIcon(icon);
    }

    @Override
    public View getView() {
        return this;
    }
}
