package com.jaltatia.themeiconchanger.retrofit.request.general;

import androidx.annotation.Keep;

import json.JsonAdapter;
import json.JsonName;

import java.util.Date;

@Keep
public class GeneralResponse {
    @JsonName("ret")
    public int ret;

    /**
     * Parsed through DateTimeTypeAdapter instead of the default Date handling.
     */
    @JsonName("serverTime")
    @JsonAdapter(DateTimeTypeAdapter.class)
    public Date serverTime;
}
