/*
 * Sends analytics events through ReportBaseProvider using the application instance. Each public
 * method builds a Bundle and passes it to reportEvent under a fixed event name. The PULL_TYPE
 * codes map to request names in getPullEvent, and negative codes are ignored.
 */
package com.jaltatia.themeiconchanger.widget.reporter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class MainReporter {
    public static final int PULL_TYPE_TOP10 = 0;
    public static final int PULL_TYPE_CALENDAR = 1;
    public static final int PULL_TYPE_TIMER = 2;
    public static final int PULL_TYPE_VERSION = 3;
    public static final int PULL_TYPE_ALL_IMAGE = 4;

    public static void reportTabShow() {
        Bundle bundle = new Bundle();
        bundle.putString("par_home_icon_tab_show", "");
        reportEvent("show", bundle);
    }

    public static void reportPullData(int type) {
        if(type < 0){
            return;
        }
        Bundle bundle = new Bundle();
        // The request name is stored under the "event" key, so an unknown non-negative code such
        // as 7 sends a null value.
        bundle.putString("event", getPullEvent(type));
        reportEvent("other", bundle);
    }

    public static void reportPullDataSuccess(int type) {
        if(type < 0){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("event", getPullEvent(type));
        reportEvent("success", bundle);
    }

    public static void reportPullDataFail(int type, String message) {
        if(type < 0){
            return;
        }
        Bundle bundle = new Bundle();
        // Unlike the other pull reports, the request name is the key here and the failure message
        // is the value.
        bundle.putString(getPullEvent(type), message);
        reportEvent("fail", bundle);
    }

    private static String getPullEvent(int type){
        if(type == PULL_TYPE_TOP10){
            return "request_top10_widget";
        }else if(type == PULL_TYPE_CALENDAR){
            return "request_date_widget";
        }else if(type == PULL_TYPE_TIMER){
            return "request_timer_widget";
        }else if(type == PULL_TYPE_VERSION){
            return "request_version";
        }else if(type == PULL_TYPE_ALL_IMAGE){
            return "request_all_image";
        }

        // Null for any code outside 0 to 4.
        return null;
    }

    private static void reportEvent(@NonNull String event, Bundle bundle){
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), event, bundle);
    }
}
