package media;

import java.util.ArrayList;

/**
 * Receives the media items found by a scan of the device's images.
 */
public interface MediaScanListener {
    /**
     * list may be null or empty when nothing was read.
     */
    void onMediaLoaded(ArrayList list);
}
