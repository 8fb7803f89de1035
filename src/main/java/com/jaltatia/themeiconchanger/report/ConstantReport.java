/*
 * Sends analytics events for the "waller" and pet features: a show event and an experience-button
 * click for each, plus a show for the waller down dialog. Every parameter value equals its key.
 * Events go out under the generic names "show" or "click", so the parameter key is what
 * distinguishes them.
 */
package com.jaltatia.themeiconchanger.report;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public class ConstantReport {

    public static void reportWallerShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_waller_show", "params_waller_show");
        reportEvent("show", bundle);
    }

    public static void reportWallerDialogExperienceBtn() {
        Bundle bundle = new Bundle();
        bundle.putString("params_waller_experience_btn", "params_waller_experience_btn");
        reportEvent("click", bundle);
    }

    public static void reportWallerDownDialogShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_waller_down_dialog_show", "params_waller_down_dialog_show");
        reportEvent("show", bundle);
    }

    public static void reportPetShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_pet_show", "params_pet_show");
        reportEvent("show", bundle);
    }

    public static void reportPetDialogExperienceBtn() {
        Bundle bundle = new Bundle();
        bundle.putString("params_pet_experience_btn", "params_pet_experience_btn");
        reportEvent("click", bundle);
    }

    /**
     * Sends through ReportBaseProvider, with the application instance as context.
     */
    private static void reportEvent(@NonNull String eventName, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, bundle);
    }
}
