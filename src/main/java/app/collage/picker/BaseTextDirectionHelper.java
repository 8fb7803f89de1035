/*
 * Sets the text direction on a StaticLayout builder from the TextView's getTextDirectionHeuristic.
 * That method is called by name through ReflectionHelper, with FIRSTSTRONG_LTR as the fallback.
 */
package app.collage.picker;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.lifecycle.x0_2;

import compat.StaticLayoutCompat;

public class BaseTextDirectionHelper extends x0_2 {
    @Override
    public void k(StaticLayout.Builder builder, TextView textView) {
        StaticLayoutCompat.setTextDirection(builder, (TextDirectionHeuristic) ReflectionHelper.invokeMethod(textView, "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR));
    }
}
