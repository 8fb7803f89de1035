package app.mediapicker;

import app.media.MediaItem;

import java.util.List;

/**
 * Decides whether a candidate may be picked, given the previous selection and the picker options.
 */
public interface MediaFilter {

    boolean matches(List<MediaItem> previousSelection, MediaItem candidate, boolean singleSelect, boolean forWidget, String groupId);
}
