/*
 * Gathers unrelated helpers under one object that holds an int type code. The type code picks the
 * container that construct returns when Gson needs a new collection. getProgressRatio clamps a
 * progress fraction. The static helpers convert widget extras, shadow layers and dates to and from
 * stored forms, falling back to defaults on failure, map widget types and layout ids, and check
 * permissions with extra device rules for two of them. getService creates the shared
 * BillingManager the first time it is needed.
 */
package app.sessions2;

import android.content.Context;
import android.text.TextUtils;

import app.permission.vendor.ChannelManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.PermissionChecker;
import app.billing.BillingManager;
import widget.suit.WidgetCallback;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;


public final class ScopeConfig implements ObjectConstructor<Object> {
    public int type;

    public final float getProgressRatio(int progress, int max) {
        int type = this.type;
        float f = 0.0f;
        // Both branches compute the same value: progress divided by max, clamped to at most 1, and
        // 0 when either is not positive. For example, 30 of 40 gives 0.75 and 50 of 40 gives 1.0.
        switch (type) {
            case 6:
                if (max > 0 && progress > 0) {
                    f = (float) progress / max;
                    if (f > 1.0f) {
                        f = 1.0f;
                    }
                }
                return f;
            default:
                if (max > 0 && progress > 0) {
                    f = (float) progress / max;
                    if (f > 1.0f) {
                        f = 1.0f;
                    }
                }
                return f;
        }
    }

    public ScopeConfig(int i) {
        this.type = i;
    }

    public static WidgetExtra toWidgetExtra(String json) {
        try {
            // Any parse exception yields a default WidgetExtra instead of propagating; Gson
            // returns null rather than throwing for null input.
            return new com.google.gson.Gson().fromJson(json, WidgetExtra.class);
        } catch (Exception e) {
            return new WidgetExtra();
        }
    }

    public static WidgetCallback createWidgetData(WidgetType widgetType, WidgetLayout style) {
        WidgetCallback template;
        // Only the first mapped case builds a callback, setting the layout both as a field and
        // through setStyle; every other widget type gives null.
        switch (ad.c_2.$SwitchMap$lc$p_2[widgetType.ordinal()]) {
            case 1:
                template = new WidgetCallback();
                template.layouts = style;
                template.setStyle(style);
                break;
            default:
                template = null;
                break;
        }
        return template;
    }

    public static long dateToTimestamp(Date date) {
        // Null maps to 0, so a null date and the epoch store the same value.
        return date == null ? 0L : date.getTime();
    }

    // Audio recording and shortcut installation are also checked against device-specific rules.
    public static boolean hasPermissions(Context context, String... permissions) {
        // Every permission must pass: the first failure returns false, and an empty list returns
        // true.
        for (String permission : Arrays.asList(permissions)) {
            if (!TextUtils.equals(permission, "android.permission.RECORD_AUDIO")
                    && !TextUtils.equals(permission, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
                if (!PermissionChecker.isGranted(context, permission)) {
                    return false;
                }
                continue;
            }
            if (permission == null) {
                throw new IllegalArgumentException("permission is null");
            }
            if (!PermissionChecker.isGranted(context, permission)) {
                return false;
            }
            // The device adapter's code decides: 0 means granted, -1 means denied, and any other
            // code is logged as unknown and allowed.
            int result = ChannelManager.getPermissionAdapter().checkPermission(context, permission);
            if (result == 0) {
                LogHelper.log("permchk", "Permission <" + permission + "> is granted by special device model");
                continue;
            }
            if (result != -1) {
                LogHelper.log("permchk", "Permission <" + permission + "> is unknown by special device model");
                continue;
            }
            LogHelper.log("permchk", "Permission <" + permission + "> is denied by special device model");
            return false;
        }
        return true;
    }

    public static WidgetLayout styleOf(int id) {
        // Linear search over all layouts; the first matching id wins and an unknown id gives null.
        for (WidgetLayout style : WidgetLayout.values()) {
            if (id == style.id) {
                return style;
            }
        }
        return null;
    }

    public static Date timestampToDate(long timestamp) {
        try {
            return new Date(timestamp);
        } catch (Exception e) {
            return null;
        }
    }

    public static ShadowLayer toShadowLayer(String json) {
        try {
            // A null or empty string gives ShadowLayer.NONE, as does any parse exception.
            if (TextUtils.isEmpty(json)) {
                return ShadowLayer.NONE;
            }
            return new com.google.gson.Gson().fromJson(json, ShadowLayer.class);
        } catch (Exception e) {
            return ShadowLayer.NONE;
        }
    }

    public static String fromWidgetExtra(WidgetExtra extra) {
        // A null extra is written as a default WidgetExtra, so the stored JSON is an object and
        // never the literal null.
        WidgetExtra value = extra == null ? new WidgetExtra() : extra;
        return new com.google.gson.Gson().toJson(value, WidgetExtra.class);
    }

    /**
     * Double-checked creation: the first read avoids locking once the instance exists, and the
     * second read inside the lock stops two threads from each creating one. The lock is this
     * ScopeConfig, so two different ScopeConfig objects do not block each other.
     */
    public final BillingManager getService(Context context) {
        BillingManager service = BillingManager.instance;
        if (service == null) {
            synchronized (this) {
                service = BillingManager.instance;
                if (service == null) {
                    service = new BillingManager(context);
                    BillingManager.instance = service;
                }
            }
        }
        return service;
    }

    // Types other than the listed ones fall back to 0.
    public ScopeConfig(int i, int i2) {
        // The second argument is ignored. For example, (20, 0) gives type 0 and (14, 0) gives type
        // 14.
        this(i == 14 || i == 15 || i == 16 || i == 17 || i == 18 || i == 23 || i == 24 || i == 25 || i == 26 || i == 27 || i == 28 || i == 29 ? i : 0);
    }

    @Override
    public final Object construct() {
        int i = this.type;
        // Types 1 to 4 give a sorted set, a deque, a concurrent sorted map and a sorted map; any
        // other type gives Gson's LinkedTreeMap.
        switch (i) {
            case 1:
                return new TreeSet<>();
            case 2:
                return new ArrayDeque<>();
            case 3:
                return new ConcurrentSkipListMap<>();
            case 4:
                return new TreeMap<>();
            default:
                return new com.google.gson.internal.LinkedTreeMap<>(true);
        }
    }
}
