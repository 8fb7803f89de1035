package app.tasks;

import upload.UploadRequest;

public final class FlushTask extends UploadTask {
    /**
     * Passes a null request, so doInBackground dereferences null unless request is set some other
     * way.
     */
    protected FlushTask() {
        super(null);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        UploadRequest uploadTracker = this.request;
        uploadTracker.store(null);
        return null;
    }
}
