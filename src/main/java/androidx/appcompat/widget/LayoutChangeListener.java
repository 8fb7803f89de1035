package androidx.appcompat.widget;

import android.view.View;

import com.jaltatia.themeiconchanger.widget.view.TextViewAutoSizeHelper;

/**
 * Layout change listeners of the app; the id picks what a new layout triggers.
 * <ul>
 * <li>2: a suit module's auto-sized TextView (AbstractWidgetModule.autoSizeText); when the view's
 * size changes, its TextViewAutoSizeHelper fits the text to the new size again.</li>
 * </ul>
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final Object target;
    /**
     * Only id 2 exists; any other id throws on the first layout change.
     */
    private final int id;

    /**
     * For id 2, target must be a TextViewAutoSizeHelper.
     */
    public LayoutChangeListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (id) {
            case 2: {
                // Only a new width or height changes the fitting size.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    ((TextViewAutoSizeHelper) target).setAutoSizeTextTypeWithDefaults(
                            TextViewAutoSizeHelper.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown layout listener id " + id);
        }
    }
}
