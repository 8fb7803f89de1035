/*
 * Connects the media scanner to LocalPickerFragment by handing each loaded result list, together
 * with the owning fragment, to the static showMedia.
 */
package app.picker;

import java.util.ArrayList;

import media.MediaScanListener;

/**
 * Passes scan results to LocalPickerFragment.showMedia; every type value takes the same path.
 */
public final class ListChangeListener implements MediaScanListener {
    public final int type;
    public final LocalPickerFragment owner;

    public ListChangeListener(LocalPickerFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onMediaLoaded(ArrayList list) {
        switch (type) {
            case 0:
                LocalPickerFragment.showMedia(owner, list);
                return;
            case 1:
                LocalPickerFragment.showMedia(owner, list);
                return;
            default:
                LocalPickerFragment.showMedia(owner, list);
                return;
        }
    }
}
