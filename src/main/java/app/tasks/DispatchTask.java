/*
 * Builds a JSON payload in the background and sends it to registered upload sessions whose tag is
 * in this task's tag set. Mode 0 always sends the full payload through onDispatched. Any other
 * mode compares the payload with the request's stored JSON: when they are equal nothing is sent,
 * and otherwise the payload is stored and then sent through onUpdated. In either mode finish then
 * calls the base finish, which clears and notifies the listener.
 */
package app.tasks;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import upload.UploadRequest;

import org.json.JSONObject;

import json.JsonDiff;

import registry.SessionRegistry;

import session.UploadSession;

public final class DispatchTask extends TrackingTask {
    /**
     * 0 selects the always-dispatch path; any other value selects the diff-and-update path.
     */
    public final int mode;
    public DispatchTask(UploadRequest request, HashSet set, JSONObject json, long timestamp, int mode) {
        super(request, set, json, timestamp);
        this.mode = mode;
    }

    @Override
    public final void finish(String result) {
        switch (this.mode) {
            case 0:
                dispatch(result);
                super.finish(result);
                return;
            default:
                // A null or empty result means buildPayload found no change, so no session is
                // notified, but the listener is still finished below.
                if (!TextUtils.isEmpty((CharSequence)result)) {
                    dispatch(result);
                }
                super.finish(result);
                return;
        }
    }

    public final String buildPayload() {
        switch (this.mode) {
            case 0:
                return payload.toString();
            default:
                // Only stores and returns the payload when it differs from the stored one.
                UploadRequest request = this.request;
                JSONObject stored;

                // Both branches read request.data as the stored JSON, whatever the request type.
                switch(request.type) {
                    case 21:
                        stored = (JSONObject)request.data;
                        break;
                    default:
                        stored = (JSONObject)request.data;
                        break;
                }

                // Equal JSON returns null, which makes finish skip dispatch.
                if (JsonDiff.areEqual(payload, stored)) {
                    return null;
                }
                // Storing before returning makes the next task compare against this payload.
                request.store(payload);
                return payload.toString();
        }
    }

    public final void dispatch(String payload) {
        SessionRegistry registry;
        int mode = this.mode;

        switch(mode) {
            case 0:
                registry = SessionRegistry.instance;
                if(registry != null) {
                    Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator();

                    while(iterator.hasNext()) {
                        UploadSession session = (UploadSession)iterator.next();
                        // Only sessions whose tag is in the task's tag set receive the payload,
                        // together with the task timestamp.
                        if(this.tags.contains(session.tag)) {
                            session.receiver.onDispatched(payload, this.timestamp);
                        }
                    }
                }
                break;
            default:
                registry = SessionRegistry.instance;
                if(registry != null) {
                    Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator();

                    while(iterator.hasNext()) {
                        UploadSession session = (UploadSession)iterator.next();
                        if(this.tags.contains(session.tag)) {
                            session.receiver.onUpdated(payload, this.timestamp);
                        }
                    }
                }

        }

    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Both modes build the payload on the AsyncTask background thread; the result goes to
        // onPostExecute.
        switch(this.mode) {
            case 0:
                return this.buildPayload();
            default:
                return this.buildPayload();
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch(this.mode) {
            case 0:
                this.finish((String)obj);
                return;
            default:
                this.finish((String)obj);
                return;
        }
    }
}
