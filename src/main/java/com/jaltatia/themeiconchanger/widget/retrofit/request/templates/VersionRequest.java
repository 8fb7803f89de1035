/*
 * Wraps the template version endpoint as a GeneralRequest, passing the parsed VersionResponse to
 * the callback.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.request.templates;

import com.jaltatia.themeiconchanger.widget.retrofit.RequestClient;
import com.jaltatia.themeiconchanger.widget.retrofit.api.TemplatesApi;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.VersionResponse;

import retrofit2.Call;

public class VersionRequest extends GeneralRequest<VersionResponse> {

    public VersionRequest(GeneralCallback<VersionResponse> callback) {
        super(callback);
    }

    @Override
    public Call<VersionResponse> getCall() {
        return RequestClient.getApi(TemplatesApi.class).getVersion();
    }

}
