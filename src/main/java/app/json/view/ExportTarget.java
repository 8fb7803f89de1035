package app.json.view;

import android.view.View;

import org.json.JSONObject;

/**
 * Where exportView sends each visible root view: write records the view's state, got from the
 * exporter, into the result object.
 */
public interface ExportTarget {
    /**
     * Called for each visible root view, writing its state into result.
     */
    void write(View view, ViewJsonExporter exporter, JSONObject result, boolean fetchIgnoreBindTag);
}
