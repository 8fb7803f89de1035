package app.tracking;

import android.view.View;

import org.json.JSONObject;

/**
 * Records views together with JSON metadata describing them.
 */
public interface AdViewTracker {

    void recordView(View view, JSONObject viewInfoObject, ViewInfo viewInfo,
                    boolean removeOriginal, boolean allowReuse);

    /**
     * Returns the JSON metadata recorded for the given view.
     */
    JSONObject getViewInfo(View view);
}
