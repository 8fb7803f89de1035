/*
 * Renders a countdown widget. A ProgressRange keeps the target date, the boundary flag and the
 * time unit, and each setter recomputes the time and unit strings into the count and unit text
 * ids. With the Timer_Time_MineCenter layout, binding splits the time string into one inflated
 * text item per character. idMappings pairs an image placeholder with a text view, and
 * renderCountdownImages draws that text view into a bitmap shown on the placeholder. Colour,
 * shadow and size settings cover the count id, the unit id and the per-character id.
 */
package app.widget.timer;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import kotlin.jvm.internal.Intrinsics;
import progress.ProgressRange;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import app.widget.util.TextScaleTable;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ui.gradient.Gradient;

public final class CountdownTextView extends BaseWidgetRenderer {
    /**
     * Created lazily by whichever of setTargetDate, setTimeUnit or onViewBound runs first. Values
     * stored by one setter stay in place when another setter runs.
     */
    public ProgressRange countdown;
    /**
     * Maps an ImageView id to the id of the view that is drawn into it. Keys and values are raw
     * Integers, unboxed through Number in renderCountdownImages.
     */
    public HashMap idMappings;

    public CountdownTextView() {
        // The constructor adds the one placeholder-to-text pairing that renderCountdownImages
        // walks.
        if (idMappings == null)
            idMappings = new HashMap();
        Integer placeholder = R.id.mw_count_time_placeholder, value = R.id.mw_count_time;
        HashMap m = idMappings;
        Intrinsics.checkNotNull(m);
        m.put(placeholder, value);
    }


    @Override
    public final void setTextColorAll(Gradient color) {
        Intrinsics.checkNotNullParameter(color, "color");
        super.setTextColorAll(color);
        // The per-character id gets the colour as well, so items inflated in onViewBound pick it
        // up through applyTextColorsToViews.
        putTextColor(R.id.mw_count_time_item, color);
        putTextColor(R.id.mw_count_time, color);
        putTextColor(R.id.mw_time_unit, color);
    }

    @Override
    public final void setShadowAll(ShadowLayer shadowLayer) {
        super.setShadowAll(shadowLayer);
        putShadow(R.id.mw_count_time, shadowLayer);
        putShadow(R.id.mw_time_unit, shadowLayer);
        putShadow(R.id.mw_count_time_item, shadowLayer);
    }

    /**
     * A null or empty array does nothing, and null entries are skipped. Each view is searched for
     * every pair in idMappings.
     */
    public final void renderCountdownImages(View... views) {
        if (views != null && views.length > 0) {
            for (View itemView : views) {
                if (itemView == null) {
                    continue;
                }

                //设置图片背景
                HashMap m = idMappings;
                Intrinsics.checkNotNull(m);
                for (Map.Entry e : (Set<Map.Entry>) m.entrySet()) {
                    final int id = ((Number) e.getKey()).intValue();
                    final int dayTimeId = ((Number) e.getValue()).intValue();

                    try {
                        View viewId = itemView.findViewById(id);
                        View dayTimeContainer = itemView.findViewById(
                                dayTimeId);
                        // A pair is left untouched if either view is missing or the placeholder is
                        // not an ImageView.
                        if (viewId != null && dayTimeContainer != null
                                && viewId instanceof ImageView) {
                            dayTimeContainer.setVisibility(View.VISIBLE);
                            // Both specs of 0 mean UNSPECIFIED, so the measured size is the view's
                            // natural size for its current text and styling.
                            dayTimeContainer.measure(0, 0);
                            int iw = dayTimeContainer.getMeasuredWidth();
                            int ih = dayTimeContainer.getMeasuredHeight();
                            // draw the measured text view into a bitmap for the placeholder image
                            Bitmap b = BitmapUtils.convertViewToBitmapScale(dayTimeContainer, iw, ih);
                            ((ImageView) viewId).setImageBitmap(b);
                            // INVISIBLE rather than GONE, so the source view keeps its layout
                            // space while the image shows its bitmap.
                            dayTimeContainer.setVisibility(View.INVISIBLE);
                            viewId.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        // A failure on one pair is logged, and the loop goes on to the next pair
                        // and the next view.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public final void setTargetDate(Date date, boolean isBoundary) {
        Intrinsics.checkNotNullParameter(date, "date");
        if (countdown == null) {
            countdown = new ProgressRange();
        }
        ProgressRange p = countdown;
        Intrinsics.checkNotNull(p);
        // Both fields are set before getTimeText runs, so the strings reflect the new date and
        // boundary. Any time unit set earlier is kept.
        p.isBoundary = isBoundary;
        ProgressRange p1 = countdown;
        Intrinsics.checkNotNull(p1);
        p1.targetDate = date;

        ProgressRange p2 = countdown;
        Intrinsics.checkNotNull(p2);
        String result = p2.getTimeText();
        putText(R.id.mw_count_time, result);

        ProgressRange p3 = countdown;
        Intrinsics.checkNotNull(p3);
        String unit=p3.getUnitText();
        putText(R.id.mw_time_unit, unit);
    }

    public final void setTimeUnit(TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        if (countdown == null) {
            countdown = new ProgressRange();
        }
        ProgressRange p = countdown;
        Intrinsics.checkNotNull(p);
        // Changing the unit recomputes both strings from the date and boundary already stored.
        p.timeUnit = timeUnit;
        ProgressRange p2 = countdown;
        Intrinsics.checkNotNull(p2);
        String timeText = p2.getTimeText();
        putText(R.id.mw_count_time, timeText);
        ProgressRange p1 = countdown;
        Intrinsics.checkNotNull(p1);
        String  unit= p1.getUnitText();
        putText(R.id.mw_time_unit, unit);
    }

    @Override
    public final void onViewBound(View r, WidgetSize params) {
        Intrinsics.checkNotNullParameter(r, "view");
        Intrinsics.checkNotNullParameter(params, "size");
        // Only this layout splits the time into characters. Other layouts skip straight to the
        // image pass.
        boolean createTextChild = layouts == WidgetLayout.Timer_Time_MineCenter;
        if (createTextChild) {
            if (countdown == null) {
                countdown = new ProgressRange();
            }
            String timeText =
                countdown.getTimeText();
            View containerView =
            r.findViewById(R.id.mw_count_time_container);
            if (containerView != null && containerView instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) containerView;
                // An empty time string leaves the container's current children alone. Otherwise
                // the container is cleared first, so repeated binds don't stack items: for example
                // "12" always leaves exactly two children.
                if (!TextUtils.isEmpty(timeText)) {
                    //rebuild
                    container.removeAllViews();
                    char[] chars = timeText.toCharArray();
                    Intrinsics.checkNotNullExpressionValue(chars, "this as java.lang.String).toCharArray()");
                    for (char c : chars) {
                        // Inflated with the application context and no parent, then given explicit
                        // layout params when added.
                        View item = LayoutInflater.from(MyIconBaseApplication.getInstance())
                                .inflate(
                                R.layout.mw_timer_min_center_text, null);
                        if (item != null) {
                            // Each new item gets the colours and shadows applied directly.
                            // applyShadows also runs the image pass on it.
                            applyTextColorsToViews(item);
                            applyShadows(item);
                            TextView textView =
                            (TextView) item.findViewById(R.id.mw_count_time_item);
                            if (textView != null) {
                                // Size in dp, taken from the layout and widget size. onBindView
                                // sets the same value for the per-character id.
                                textView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                TextScaleTable.getTextScale(layouts, params));
                                textView.setText(String.valueOf(c));
                            }

                            // Each character is as wide as its content and fills the container's
                            // height.
                            ViewGroup.LayoutParams lp =
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                            container.addView(item, lp);
                        }
                    }
                }
            }
        }
        // Runs for every layout after any rebuild, so the placeholders show the current text.
        renderCountdownImages(r);
    }

    @Override
        public final void onBindView(View r, WidgetSize params) {
        Intrinsics.checkNotNullParameter(r, "view");
        Intrinsics.checkNotNullParameter(params, "size");
        // The count id and the per-character id get the same scaled size.
        putTextSize(R.id.mw_count_time, TextScaleTable.getTextScale(layouts, params));
        putTextSize(R.id.mw_count_time_item, TextScaleTable.getTextScale(layouts, params));
    }

    @Override
    public final void applyShadows(View... views) {
        // The varargs array is copied before each call, so the callee never gets the caller's
        // array.
        super.applyShadows(Arrays.copyOf(views, views.length));
        // Every shadow pass also redraws the placeholder bitmaps, so they show the text with the
        // shadow just applied.
        renderCountdownImages(Arrays.copyOf(views, views.length));
     }

    @Override
    public final void applyTextsToViews(View... views) {
        // Only forwards to the base class. Images are not redrawn here.
        super.applyTextsToViews(Arrays.copyOf(views, views.length));
     }
}
