/*
 * Wraps the selective-images endpoint as a GeneralRequest whose result is the list of
 * WidgetCategoryBean parsed from the response, delivered to the optional callback after execute().
 */
package com.jaltatia.themeiconchanger.widget.retrofit.request.allimages;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;
import com.jaltatia.themeiconchanger.widget.retrofit.RequestClient;
import com.jaltatia.themeiconchanger.widget.retrofit.api.OnlineImageApi;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;

import java.util.List;

import retrofit2.Call;

public class GetSelectiveImagesRequest extends GeneralRequest<List<WidgetCategoryBean>> {

    public GetSelectiveImagesRequest(@Nullable GeneralCallback<List<WidgetCategoryBean>> callback) {
        super(callback);
    }

    /**
     * Takes no parameters, so every call built here requests the same resource.
     */
    @Override
    public Call<List<WidgetCategoryBean>> getCall() {
        return RequestClient.getApi(OnlineImageApi.class).getSelectiveImages();
    }

}
