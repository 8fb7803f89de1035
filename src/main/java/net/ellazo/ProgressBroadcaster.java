/*
 * Relays each progress report, with its URL and byte counts, to every listener currently in
 * ConfigApiProvider.progressListeners; an empty set makes it a no-op.
 */
package net.ellazo;

import java.util.concurrent.CopyOnWriteArraySet;

import progress.ProgressListener;

public final class ProgressBroadcaster implements ProgressListener {
    @Override
    public final void onProgress(String url, long bytesRead, long totalBytes) {
        for(ProgressListener listener : (CopyOnWriteArraySet<ProgressListener>) ConfigApiProvider.progressListeners) {
            listener.onProgress(url, bytesRead, totalBytes);
        }
    }
}
