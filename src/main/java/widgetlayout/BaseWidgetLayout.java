/*
 * Renders a widget from one WidgetLayout into RemoteViews. applyTo sizes the background text
 * placeholder from the display and the style's aspect ratio, then refills each container view with
 * the RemoteViews of the module mapped to it. That map is built by lazyViewMap on first use and
 * reused afterwards. getDateStamp builds a string from the day and battery level for subclasses to
 * extend, and createPendingIntent makes click handlers that launch another app.
 */
package widgetlayout;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Size;
import android.widget.RemoteViews;

import android.os.Build;
import app.permission.vendor.VendorPermissionAdapter;
import app.permission.vendor.ChannelManager;
import app.common.DeviceUtils;

import app.widget.suit3.AbstractWidgetModule;
import kotlin.LazyKt;
import datastore.SwitchLambda;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

import app.widget.template.WidgetLayout;

/**
 * Base for a widget layout built from one WidgetLayout; fills the RemoteViews container slots from
 * a lazily built map of view id to module.
 */
public abstract class BaseWidgetLayout {
    public final WidgetLayout style;
    /**
     * Evaluated once, on the first getValue; holds view id (a Number) to AbstractWidgetModule
     * entries that applyTo reads.
     */
    public final Lazy lazyViewMap;

    public BaseWidgetLayout(WidgetLayout widgetStyle) {
        this.style = widgetStyle;
        this.lazyViewMap = LazyKt.lazy(new SwitchLambda(this, 11));
    }

    public String getDateStamp(Context context) {
        // Locale.US keeps the date in ASCII digits whatever the device locale; the battery level
        // follows a dash, so the string changes when either the day or the level changes.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())
                + "-" + BatteryUtils.getLevel(context);
    }

    /**
     * Builds a PendingIntent that launches the launcher activity of pkgName, or of the first
     * launchable package among its aliases in the vendor permission adapter.
     */
    public static PendingIntent createPendingIntent(Context context, int viewId, String pkgName) {
        Intent intent = new Intent();
        // Required when starting an activity from outside an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Together with NEW_TASK, this clears the target app's existing task before its activity
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flag = Build.VERSION.SDK_INT;
        ComponentName componentName = null;
        String[] packageNames;
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                VendorPermissionAdapter model = ChannelManager.getPermissionAdapter();
                HashMap aliases = model.packageAliases;
                // a package may stand for several alternative packages
                if (aliases != null && aliases.containsKey(pkgName)) {
                    packageNames = (String[]) model.packageAliases.get(pkgName);
                } else {
                    packageNames = new String[]{pkgName};
                }
            } else {
                packageNames = null;
            }
        } catch (Exception e) {
            packageNames = null;
        }
        if (packageNames != null && packageNames.length != 0) {
            // the first package that can be launched wins
            for (String packageName : packageNames) {
                ComponentName component = null;
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    component = launchIntent.getComponent();
                }
                if (component != null) {
                    componentName = component;
                    break;
                }
            }
        }
        // componentName stays null when pkgName is empty, when the lookup failed, or when no
        // listed package has a launch activity.
        intent.setComponent(componentName);
        // viewId is the request code, so intents on different views stay distinct PendingIntents.
        return PendingIntent.getActivity(context, viewId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void applyTo(Context context, RemoteViews remoteViews) {
        // Sizing runs only when the style has a size; the module refill below runs every time.
        if (this.style.size != null) {
            Point displaySize = DeviceUtils.getDisplaySize(context);
            // Width is 85% of the shorter display side; on a 1080 by 2340 display that is 918.
            float f = 0.85f * (displaySize.x < displaySize.y ? displaySize.x : displaySize.y);
            Size size = this.style.size;
            // Height follows the style's aspect ratio plus one: a 400 by 200 style gives 1 + 918 *
            // 200 / 400 = 460. Both values are truncated to int when set.
            float f2 = 1.0f + ((f * size.getHeight()) / size.getWidth());
            remoteViews.setInt(R.id.mw_bg_txt_place, "setWidth", (int) f);
            remoteViews.setInt(R.id.mw_bg_txt_place, "setHeight", (int) f2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) lazyViewMap.getValue()).entrySet()) {
            // Removing the children first keeps repeated applyTo calls on the same RemoteViews
            // from stacking module views.
            remoteViews.removeAllViews(((Number) entry.getKey()).intValue());
            remoteViews.addView(((Number) entry.getKey()).intValue(), ((AbstractWidgetModule) entry.getValue()).createRemoteViews(context));
        }
    }
}
