/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Keeps the "video_ext" object as it came.
 */
package com.dravavo.ads;

import org.json.JSONObject;

final class VideoExtParser {
    private VideoExtParser() {
    }

    static JSONObject parse(JSONObject json) {
        return json;
    }
}
