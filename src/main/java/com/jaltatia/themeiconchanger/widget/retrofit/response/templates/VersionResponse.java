/*
 * Gson reads the JSON key time into the long field version.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.response.templates;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {
    @SerializedName("time")
    public long version;
}
