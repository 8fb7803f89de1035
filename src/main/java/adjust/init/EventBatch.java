/*
 * Holds one stored event row: its row id, event key, timestamp and parameter map, which keeps the
 * reference that was passed in rather than a copy.
 */
package adjust.init;

import java.util.HashMap;
import java.util.Map;

public final class EventBatch {
    public final long rowId;

    public final String key;

    public final long timestamp;

    public final Map params;

    public EventBatch(HashMap currParams, String key, long rowId, long timestamp) {
        this.rowId = rowId;
        this.key = key;
        this.timestamp = timestamp;
        this.params = currParams;
    }

}
