/*
 * Reads the text direction heuristic straight from the TextView instead of by reflection. Its p
 * reports whether the view scrolls horizontally.
 */
package app.collage.picker;

import android.text.StaticLayout;
import android.widget.TextView;

import compat.StaticLayoutCompat;

public final class TextDirectionHelper extends BaseTextDirectionHelper {
    @Override
    public boolean p(TextView textView) {
        return textView.isHorizontallyScrollable();
    }

    @Override
    public void k(StaticLayout.Builder builder, TextView textView) {
        StaticLayoutCompat.setTextDirection(builder, textView.getTextDirectionHeuristic());
    }
}
