/*
 * Keeps the SDK's persisted state in one shared-preferences file, reached through the static prefs
 * cache that is built once when the class loads. The other managers read and write flags,
 * counters, the pending ARPU event and the cached init config through it, so the key strings used
 * here must match the ones they use.
 */
package adjust.init;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdjustStore {
    public static final PrefsCache prefs;

    static {
        // The literal holds non-whitespace, so the loop below stops at its first character and the
        // name stays "adjust_sp".
        String name = "adjust_sp";
        // fall back to the default file name when the given one is blank
        boolean blank = true;
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isWhitespace("adjust_sp".charAt(i))) {
                blank = false;
                break;
            }
        }
        if (blank) {
            name = "analysis_shared";
        }
        HashMap instances = PrefsCache.instances;
        PrefsCache cache = (PrefsCache) instances.get(name);
        // Looks in the shared map first, then checks again under the PrefsCache class lock before
        // it creates and registers a new cache. A cache another caller registered in the meantime
        // is reused.
        if (cache == null) {
            synchronized (PrefsCache.class) {
                cache = (PrefsCache) instances.get(name);
                if (cache == null) {
                    cache = new PrefsCache(name);
                    instances.put(name, cache);
                }
            }
        }
        prefs = cache;
    }

    /**
     * Writes the event's four fields as JSON under "k_apsy", where
     * InitConfigManager.handleArpuEvent reads it back. If building the JSON fails, nothing is
     * written and any event stored earlier stays.
     */
    public static void savePendingEvent(PendingEvent event) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("type", event.type);
            json.put("event", event.eventName);
            json.put("next", event.nextIndex);
            json.put("currentTime", event.currentTime);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        if (json == null) {
            return;
        }
        String jsonString = json.toString();
        prefs.prefs.edit().putString("k_apsy", jsonString).apply();
    }
    /**
     * 检查指定事件是否已发生
     */
    public static boolean isEventHappened(String eventName) {
        // Returns false for any event that markEventHappened has not marked, since both build the
        // same "k_ehpd_" prefixed key.
        String eventKey = "k_ehpd_" + eventName;
        SharedPreferences prefsCache = prefs.prefs;
        return prefsCache.getBoolean(eventKey, false);
    }

    public static void saveDailyInitCount(int count) {
        prefs.prefs.edit().putInt("k_idycnt", count).apply();
    }

    public static void markEventHappened(String eventName) {
        String eventKey = "k_ehpd_".concat(eventName);
        prefs.prefs.edit().putBoolean(eventKey, true).apply();
    }

    /**
     * Returns null when "k_icfg" is absent, empty or not valid JSON, and callers treat null as "no
     * config fetched yet".
     */
    public static InitConfig loadInitConfig() {
        SharedPreferences prefsCache = prefs.prefs;
        String str = prefsCache.getString("k_icfg", null);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return InitConfig.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


}
