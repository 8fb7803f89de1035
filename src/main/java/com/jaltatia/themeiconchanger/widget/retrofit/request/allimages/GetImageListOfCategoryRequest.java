/*
 * Wraps the paged image-list endpoint as a GeneralRequest, fixing one category and page at
 * construction so execute() fetches that page and reports it to the optional callback.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.request.allimages;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.widget.retrofit.RequestClient;
import com.jaltatia.themeiconchanger.widget.retrofit.api.OnlineImageApi;
import com.jaltatia.themeiconchanger.widget.retrofit.request.general.GeneralRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageListResponse;

import retrofit2.Call;

public class GetImageListOfCategoryRequest extends GeneralRequest<ImageListResponse> {

    /**
     * Captured once in the constructor and reused unchanged by every getCall, so a new page needs
     * a new request object.
     */
    private long mCategoryId;
    private int mPageSize;
    private int mCurPage;

    public GetImageListOfCategoryRequest(@Nullable GeneralCallback<ImageListResponse> callback, long categoryId, int curPage, int pageSize) {
        super(callback);
        mCategoryId = categoryId;
        mPageSize = pageSize;
        mCurPage = curPage;
    }

    /**
     * Note that the constructor takes curPage before pageSize, and both are passed through in the
     * order the endpoint expects.
     */
    @Override
    public Call<ImageListResponse> getCall() {
        return RequestClient.getApi(OnlineImageApi.class).getImageListOfCategory(mCategoryId, mCurPage, mPageSize);
    }

}
