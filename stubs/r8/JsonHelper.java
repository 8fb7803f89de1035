/*
 * Stand-in: the Open Measurement SDK these copies were built with is not served (see
 * p6.AdListenerBase).
 * The JSON state of a view as the OM SDK reports it: its position and size.
 */
package r8;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    private JsonHelper() {
    }

    public static JSONObject createViewState(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException e) {
            // Only a null name makes put fail; these names are constants.
        }
        return state;
    }
}
