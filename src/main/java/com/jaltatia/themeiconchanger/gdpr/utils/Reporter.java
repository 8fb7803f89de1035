/*
 * Builds small JSON event records for the consent pages using short keys: a page tag, an optional
 * view tag and an action code for click or show. Each record goes to reportEvent under a single
 * category. A JSONException while building a record is caught and ignored, so that event is
 * silently skipped.
 */
package com.jaltatia.themeiconchanger.gdpr.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Reporter {

    public static final String PAGE_TAG_CONSENT_MAIN = "main";

    public static final String VIEW_TAG_CONSENT_MAIN_BTN = "main_btn";

    private static final String CONSENT_REPORT_CATEGORY = "gdpr_csrc";

    private static final String JSON_KEY_PAGE_TAG = "pgt";
    private static final String JSON_KEY_VIEW_TAG = "vt";
    private static final String JSON_KEY_ACTION = "act";
    private static final String JSON_VALUE_ACTION_CLICK = "cl";
    private static final String JSON_VALUE_ACTION_SHOW = "sh";

    /**
     * The record holds the page tag, the view tag and the click action code.
     */
    public static void reportClick(Context context, String pageTag, String viewTag) {
        try {
            JSONObject js = new JSONObject();
            js.put(JSON_KEY_PAGE_TAG, pageTag);
            js.put(JSON_KEY_VIEW_TAG, viewTag);
            js.put(JSON_KEY_ACTION, JSON_VALUE_ACTION_CLICK);
            reportEvent(context, CONSENT_REPORT_CATEGORY, js);
        } catch (JSONException e) {
        }
    }

    /**
     * Show events carry no view tag, only the page tag and the show action code.
     */
    public static void reportShow(Context context, String pageTag) {
        try {
            JSONObject js = new JSONObject();
            js.put(JSON_KEY_PAGE_TAG, pageTag);
            js.put(JSON_KEY_ACTION, JSON_VALUE_ACTION_SHOW);
            reportEvent(context, CONSENT_REPORT_CATEGORY, js);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报的业务埋点
     */
    private static void reportEvent(Context context, String category, JSONObject value) {
    }

}
