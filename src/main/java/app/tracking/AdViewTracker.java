/*
 * Contract for recording a view's info as JSON and reading it back for that view.
 */
package app.tracking;

import android.view.View;

import org.json.JSONObject;
import app.json.view.ExportTarget;

public interface AdViewTracker {

    void recordView(View view, JSONObject viewInfoObject, ExportTarget viewInfo,
                    boolean removeOriginal, boolean allowReuse);

    JSONObject getViewInfo(View view);
}
