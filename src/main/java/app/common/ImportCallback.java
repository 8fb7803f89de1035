/*
 * Receives import events: start, a loaded image list, or an error code.
 */
package app.common;

import java.util.List;

public interface ImportCallback {
    void onError(int errorCode);

    void onImagesLoaded(List list);

    void onStart();
}
