/*
 * Shared Gson-mapped envelope for server replies, with a numeric ret code and the server time;
 * @Keep keeps the fields that Gson fills by reflection.
 */
package com.jaltatia.themeiconchanger.retrofit.request.general;

import androidx.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert.DateTypeAdapter;

import java.util.Date;

@Keep
public class GeneralResponse {
    @SerializedName("ret")
    public int ret;

    /**
     * Parsed through DateTypeAdapter instead of the default Date handling.
     */
    @SerializedName("serverTime")
    @JsonAdapter(DateTypeAdapter.class)
    public Date serverTime;
}
