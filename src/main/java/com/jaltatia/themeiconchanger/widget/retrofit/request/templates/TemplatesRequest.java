/*
 * Fetches one page of templates for a widget type's server category through the template endpoint,
 * reporting the result to the optional callback after execute().
 */
package com.jaltatia.themeiconchanger.widget.retrofit.request.templates;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.retrofit.RequestClient;
import com.jaltatia.themeiconchanger.widget.retrofit.api.TemplatesApi;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.TemplatesResponse;

import retrofit2.Call;

public class TemplatesRequest extends GeneralRequest<TemplatesResponse> {

    private String category;
    private int pageIndex;

    /**
     * type must be non-null. Its server category is read once here, so later changes to the type
     * do not affect this request.
     */
    public TemplatesRequest(@Nullable GeneralCallback<TemplatesResponse> callback, WidgetType type, int pageIndex) {
        super(callback);
        this.category = type.getServerCategory();
        this.pageIndex = pageIndex;
    }

    /**
     * The category string and page index fill the {category} and {page} path segments.
     */
    @Override
    public Call<TemplatesResponse> getCall() {
        return RequestClient.getApi(TemplatesApi.class).getTemplates(this.category, this.pageIndex);
    }

}
