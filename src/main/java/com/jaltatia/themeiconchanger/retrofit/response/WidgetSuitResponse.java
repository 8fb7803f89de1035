/*
 * Server reply for widget suits: the shared ret and serverTime envelope plus a result object read
 * from the JSON key result.
 */
package com.jaltatia.themeiconchanger.retrofit.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.jaltatia.themeiconchanger.retrofit.request.general.GeneralResponse;

@Keep
public final class WidgetSuitResponse extends GeneralResponse {

    @SerializedName("result")
    private WidgetSuitResult result;

    public final WidgetSuitResult getResult() {
        return result;
    }

    public final void setResult(WidgetSuitResult widgetSuitResult) {
        this.result = widgetSuitResult;
    }

}
