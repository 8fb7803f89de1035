/*
 * Common entry for every report class: reportEvent turns a Bundle into a String-to-String map and
 * passes it, with the event name, to the private Map overload. A null Bundle sends nothing.
 */
package com.jaltatia.themeiconchanger.report;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReportBaseProvider {

    public static void reportEvent(Context context, String eventName, Bundle bundle) {
        if (bundle != null) {
            Map<String, String> map = new HashMap<>();
            Set<String> set = bundle.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = bundle.get(key);
                 // String.valueOf turns each value into text, and a null value becomes "null".
                 map.put(key, String.valueOf(value));
            }

            reportEvent(context, eventName, map);
        }
    }

    private static void reportEvent(Context context, @NonNull String eventName, Map<String, String> params) {
    }
}
