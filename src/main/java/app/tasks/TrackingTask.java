/*
 * Adds a session tag set, a JSON payload and a timestamp to an upload task. The tag set is copied
 * at construction, so later changes to the caller's set leave it untouched.
 */
package app.tasks;

import java.util.HashSet;

import upload.UploadRequest;

import org.json.JSONObject;

public abstract class TrackingTask extends UploadTask {

    public final HashSet tags;
    public final JSONObject payload;
    public final long timestamp;

    public TrackingTask(UploadRequest request, HashSet set, JSONObject payload, long timestamp) {
        super(request);
        this.tags = new HashSet(set);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
