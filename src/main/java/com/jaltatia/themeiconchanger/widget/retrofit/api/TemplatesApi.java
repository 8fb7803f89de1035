/*
 * Declares the template service's GET endpoints, resolved against RequestClient's base URL, with
 * Gson converting each response body.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.api;

import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.TemplatesResponse;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.Top10TemplatesResponse;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.VersionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TemplatesApi {

    @GET("api/widget/version")
    Call<VersionResponse> getVersion();

    @GET("api/widget/Top10")
    Call<Top10TemplatesResponse> getTop10Templates();

    /**
     * Both values are substituted into the path, so ("clock", 2) requests api/widget/clock/2.
     */
    @GET("api/widget/{category}/{page}")
    Call<TemplatesResponse> getTemplates(@Path("category") String categoryId, @Path("page") int page);
}
