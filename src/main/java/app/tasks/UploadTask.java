/*
 * AsyncTask base that holds an UploadRequest and an optional callback. When the background result
 * arrives, finish clears the callback's task reference and then calls onTaskFinished; with no
 * listener set it does nothing.
 */
package app.tasks;

import android.os.AsyncTask;

import upload.UploadRequest;

import callback.UploadCallback;

public abstract class UploadTask extends AsyncTask {
    public final UploadRequest request;
    public UploadCallback listener;

    public UploadTask(UploadRequest request) {
        this.request = request;
    }


    public void finish(String result) {
        if (listener != null ) {
            listener.task = null;
            listener.onTaskFinished();
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        finish((String)obj);
    }
}
