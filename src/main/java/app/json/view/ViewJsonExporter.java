/*
 * Declares how a view's state is read out as a JSON object and how a view is written into a given
 * JSON result.
 */
package app.json.view;

import android.view.View;

import org.json.JSONObject;

public interface ViewJsonExporter {
    JSONObject getState(View view);

    void exportView(View view, JSONObject result, ExportTarget declaredAnnotation,
                    boolean fetchIgnoreRootTag,
                    boolean fetchIgnoreBindTag);
}
