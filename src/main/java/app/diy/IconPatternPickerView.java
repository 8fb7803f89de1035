package app.diy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.icon.ThemeIconHolder;
import callback.CallbackHolder;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Vertical stack of the RecyclerViews built by IconPatternManager, one per icon list.
 */
public final class IconPatternPickerView extends LinearLayout implements ManagedView {
    public final IconPatternManager patternManager;

    public IconSelectListener listener;

    public IconPatternPickerView(DIYActivity activity) {
        super(activity, null, 0);
        setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        setOrientation(VERTICAL);
        removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.mi_layout_icon_pattern_picker, this);

        // Four lists passed to IconPatternManager in this fixed order: the main icons, then secondary,
        // fallback and tertiary.
        List[] iconArrays = new List[4];
        iconArrays[0] = ThemeIconHolder.getInstance().getIcons();
        ThemeIconHolder secondaryHolder = ThemeIconHolder.getInstance();
        // loadIcons runs only when the list is still null, so lists already loaded are not
        // reloaded.
        if (secondaryHolder.secondaryIcons == null) {
            secondaryHolder.loadIcons();
        }
        iconArrays[1] = (List) secondaryHolder.secondaryIcons;
        ThemeIconHolder fallbackHolder = ThemeIconHolder.getInstance();
        if (fallbackHolder.fallbackIcons == null) {
            fallbackHolder.loadIcons();
        }
        iconArrays[2] = (List) fallbackHolder.fallbackIcons;
        ThemeIconHolder tertiaryHolder = ThemeIconHolder.getInstance();
        if (tertiaryHolder.tertiaryIcons == null) {
            tertiaryHolder.loadIcons();
        }
        iconArrays[3] = (List) tertiaryHolder.tertiaryIcons;
        patternManager = new IconPatternManager(activity, iconArrays);
        ArrayList recyclerViews = (ArrayList) patternManager.recyclerViews;
        if (recyclerViews != null) {
            Iterator<RecyclerView> it = recyclerViews.iterator();
            while (it.hasNext()) {
                RecyclerView recyclerView = it.next();
                // addView throws if the child still has a parent, so each RecyclerView is detached
                // from any earlier parent first.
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
        // Removes the pattern lists; patternManager and its adapters stay referenced.
        removeAllViews();
    }

    public void setOnSelectedIconPatternListener(IconSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIcon(IconPattern icon) {
        patternManager.selectIcon(icon);
    }

    @Override
    public View getView() {
        return this;
    }
}
