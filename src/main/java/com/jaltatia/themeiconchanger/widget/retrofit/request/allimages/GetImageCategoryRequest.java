/*
 * Wraps the image-category endpoint as a GeneralRequest, so execute() enqueues it and reports the
 * parsed ImageCategoryResponse or the failure to the optional callback.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.request.allimages;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.widget.retrofit.RequestClient;
import com.jaltatia.themeiconchanger.widget.retrofit.api.OnlineImageApi;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageCategoryResponse;

import retrofit2.Call;

public class GetImageCategoryRequest extends GeneralRequest<ImageCategoryResponse> {

    public GetImageCategoryRequest(@Nullable GeneralCallback<ImageCategoryResponse> callback) {
        super(callback);
    }

    /**
     * Builds a new Call on each invocation; the API proxy itself comes from RequestClient's cache.
     */
    @Override
    public Call<ImageCategoryResponse> getCall() {
        return RequestClient.getApi(OnlineImageApi.class).getImageCategory();
    }

}
