/*
 * Receives progress for one URL: bytes read so far and the total expected.
 */
package progress;

public interface ProgressListener {
    void onProgress(String url, long bytesRead, long totalBytes);
}
