/*
 * Background task that clears the request's stored payload by storing null; it returns null, so
 * finish gets a null result.
 */
package app.tasks;

import upload.UploadRequest;

public final class FlushTask extends UploadTask {
    protected FlushTask(UploadRequest request) {
        super(request);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        UploadRequest uploadTracker = this.request;
        uploadTracker.store(null);
        return null;
    }
}
