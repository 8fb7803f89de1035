/*
 * Sends analytics events for the suit tab, the "me" suit entries and the suit detail page,
 * covering both shows and clicks or use. Show events carry a fixed value, while click and use
 * events carry the suit name as the value. Some use the generic event names "show" or "click".
 * Everything goes through ReportBaseProvider with the application instance.
 */
package com.jaltatia.themeiconchanger.report;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public class SuitWidgetReport {

    public static void reportSuitFragmentShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_suit_tab_show", "value_suit_tab_show");
        reportEvent("key_suit_tab_show", bundle);

    }

    public static void reportMeSuitShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_suit_me_show", "value_suit_me_show");
        reportEvent("show", bundle);
    }

    public static void reportMeSuitClick(String suitName) {
        Bundle bundle = new Bundle();
        // The suit name is the value itself, so a null name reaches the map as "null" through
        // String.valueOf in ReportBaseProvider.
        bundle.putString("params_suit_me_click", suitName);
        reportEvent("click", bundle);
    }

    public static void reportClickTabSuit(String suitName) {
        Bundle bundle = new Bundle();
        bundle.putString("params_suit_tab_click", suitName);
        reportEvent("key_suit_tab_click", bundle);
    }

    public static void reportSuitDetailShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_suit_detail_show", "value_suit_detail_show");
        reportEvent("show", bundle);
    }

    public static void reportSuitDetailUseBtn(String suitName) {
        Bundle bundle = new Bundle();
        bundle.putString("params_suit_detail_use", suitName);
        reportEvent("key_suit_detail_use", bundle);
    }

    private static void reportEvent(@NonNull String eventName, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, bundle);
    }
}
