package app.json.view;

import android.view.View;

import org.json.JSONObject;

/**
 * Turns a view into JSON. exportView writes into a result object that the caller supplies.
 */
public interface ViewJsonExporter {
    JSONObject toJson(View view);

    void exportView(View view, JSONObject result, ExportAnnotation declaredAnnotation,
                    boolean fetchIgnoreRootTag,
                    boolean fetchIgnoreBindTag);
}
