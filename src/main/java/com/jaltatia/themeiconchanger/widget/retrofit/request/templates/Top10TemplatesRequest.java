/*
 * Wraps the top-templates endpoint as a parameterless GeneralRequest, delivering the parsed
 * Top10TemplatesResponse to the optional callback.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.request.templates;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.widget.retrofit.RequestClient;
import com.jaltatia.themeiconchanger.widget.retrofit.api.TemplatesApi;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.Top10TemplatesResponse;

import retrofit2.Call;

public class Top10TemplatesRequest extends GeneralRequest<Top10TemplatesResponse> {

    public Top10TemplatesRequest(@Nullable GeneralCallback<Top10TemplatesResponse> callback) {
        super(callback);
    }

    /**
     * A fresh Call on each invocation, built from the cached TemplatesApi proxy.
     */
    @Override
    public Call<Top10TemplatesResponse> getCall() {
        return RequestClient.getApi(TemplatesApi.class).getTop10Templates();
    }

}
