/*
 * Callback reporting bytes read against content length, per URL.
 */
package com.jaltatia.themeiconchanger.retrofit.download;

public interface DownloadProgressListener {

    public void onProgressUpdate(String url, long bytesRead, long contentLength);
}
