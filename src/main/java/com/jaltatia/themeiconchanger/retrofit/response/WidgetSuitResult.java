/*
 * One page of widget suit data from the server: current page, page size, total count, and the
 * items under the JSON key data. Plain getters and setters, with no validation of the values.
 */
package com.jaltatia.themeiconchanger.retrofit.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

import java.util.List;

@Keep
public final class WidgetSuitResult {

    @SerializedName("curPage")
    private int curPage;

    @SerializedName("data")
    private List<? extends WidgetSuitData> list;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("totalSize")
    private int totalSize;

    public final int getCurPage() {
        return curPage;
    }

    /**
     * Casts the wildcard list to a concrete element type without copying it, so callers get the
     * same instance; it is null if data was absent from the JSON.
     */
    public final List<WidgetSuitData> getList() {
        return (List<WidgetSuitData>) this.list;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getTotalSize() {
        return totalSize;
    }

    public final void setCurPage(int n) {
        curPage = n;
    }

    public final void setList(List<? extends WidgetSuitData> list) {
        this.list = list;
    }

    public final void setPageSize(int n) {
        pageSize = n;
    }

    public final void setTotalSize(int n) {
        totalSize = n;
    }
}
