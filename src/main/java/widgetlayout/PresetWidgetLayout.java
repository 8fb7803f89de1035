/*
 * Picks one of eleven fixed widget styles from an integer id and adds per-id extras on top of the
 * base rendering. These extras decide which device readings go into the date stamp and which views
 * open the dialer, messaging, camera or settings apps when tapped. The constructor hands the
 * matching WidgetLayout to the superclass and keeps the id in variant, and both overrides switch
 * on it. An id above 10 or below 0 gets id 0's style, id 10's click targets and only the base
 * stamp.
 */
package widgetlayout;

import android.content.Context;
import android.widget.RemoteViews;

import app.widget.util.NetworkMeteredKt;
import app.widget.util.WifiStateKt;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import widget.steps.StepCounter;

import app.widget.template.WidgetLayout;

public final class PresetWidgetLayout extends BaseWidgetLayout {
    /**
     * The constructor id as given; layoutFor has already turned it into the style, and both
     * overrides read it again.
     */
    public final int variant;

    public PresetWidgetLayout(int id) {
        // layoutFor is static because it must run before the superclass constructor, when variant
        // is not yet set.
        super(layoutFor(id));
        this.variant = id;
    }

    /**
     * Id 9 takes SUIT_FIXED_8 and id 10 takes SUIT_FIXED_9. Id 0 and any id above 10 fall to
     * SUIT_FIXED_10.
     */
    private static WidgetLayout layoutFor(int id) {
        switch (id) {
            case 1:
                return WidgetLayout.SUIT_FIXED_11;
            case 2:
                return WidgetLayout.SUIT_FIXED_1;
            case 3:
                return WidgetLayout.SUIT_FIXED_2;
            case 4:
                return WidgetLayout.SUIT_FIXED_3;
            case 5:
                return WidgetLayout.SUIT_FIXED_4;
            case 6:
                return WidgetLayout.SUIT_FIXED_5;
            case 7:
                return WidgetLayout.SUIT_FIXED_6;
            case 8:
                return WidgetLayout.SUIT_FIXED_7;
            case 9:
                return WidgetLayout.SUIT_FIXED_8;
            case 10:
                return WidgetLayout.SUIT_FIXED_9;
            default:
                return WidgetLayout.SUIT_FIXED_10;
        }
    }

    @Override
    public final String getDateStamp(Context context) {
        switch (variant) {
            // Id 3 rebuilds the base date-and-battery prefix itself and appends today's step
            // count, so level 80 and 5000 steps give the date followed by -80-5000.
            case 3: {
                String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                int level = BatteryUtils.getLevel(context);
                // getClass only dereferences the instance; the count comes from the static
                // getStepCount.
                StepCounter.getInstance().getClass();
                return format + "-" + level + "-" + StepCounter.getStepCount(context);
            }
            case 7:
            case 8:
            case 9:
            case 10:
                // Ids 7 to 10 append whether the network is metered and whether Wi-Fi is on,
                // giving the base stamp followed by, for example, -false-true.
                return super.getDateStamp(context) + "-" + NetworkMeteredKt.isMeteredNetwork(context) + "-" + WifiStateKt.isWifiEnabled(context);
            default:
                return super.getDateStamp(context);
        }
    }

    @Override
    public final void applyTo(Context context, RemoteViews views) {
        switch (variant) {
            case 0:
                // Every branch calls super.applyTo first, so the modules are in place before click
                // intents are attached.
                super.applyTo(context, views);
                // Here the request code (layout_2) differs from the clicked view (layout_3);
                // request codes only keep PendingIntents apart and need not match the view.
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_2, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_4, createPendingIntent(context, R.id.layout_5, "com.android.camera2"));
                return;
            case 1:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_2, createPendingIntent(context, R.id.layout_4, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_5, "com.android.mms"));
                views.setOnClickPendingIntent(R.id.layout_9, createPendingIntent(context, R.id.layout_5, "com.android.camera2"));
                return;
            case 2:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_3, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_4, createPendingIntent(context, R.id.layout_4, "com.android.mms"));
                return;
            case 3:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_3, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_4, createPendingIntent(context, R.id.layout_4, "com.android.mms"));
                views.setOnClickPendingIntent(R.id.layout_6, createPendingIntent(context, R.id.layout_6, "com.android.settings"));
                views.setOnClickPendingIntent(R.id.layout_7, createPendingIntent(context, R.id.layout_7, "com.android.camera2"));
                return;
            case 4:
                super.applyTo(context, views);
                // Id 4 attaches no click intents of its own.
                return;
            case 5:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_3, "com.android.settings"));
                views.setOnClickPendingIntent(R.id.layout_4, createPendingIntent(context, R.id.layout_4, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_5, createPendingIntent(context, R.id.layout_5, "com.android.mms"));
                return;
            case 6:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_5, createPendingIntent(context, R.id.layout_5, "com.android.mms"));
                views.setOnClickPendingIntent(R.id.layout_6, createPendingIntent(context, R.id.layout_6, "com.android.dialer"));
                return;
            case 7:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_2, createPendingIntent(context, R.id.layout_4, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_5, "com.android.mms"));
                return;
            case 8:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_6, createPendingIntent(context, R.id.layout_6, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_7, createPendingIntent(context, R.id.layout_7, "com.android.mms"));
                return;
            case 9:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_4, createPendingIntent(context, R.id.layout_4, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_3, "com.android.mms"));
                return;
            // Id 10 and every id not listed above, including negative ids and ids over 10, land
            // here.
            default:
                super.applyTo(context, views);
                views.setOnClickPendingIntent(R.id.layout_4, createPendingIntent(context, R.id.layout_4, "com.android.dialer"));
                views.setOnClickPendingIntent(R.id.layout_3, createPendingIntent(context, R.id.layout_3, "com.android.mms"));
                return;
        }
    }
}
