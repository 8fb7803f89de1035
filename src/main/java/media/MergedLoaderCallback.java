package media;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One half of a videos-and-images load: two loaders run at once, each with one of these, and both
 * add what they read to the shared results list. Each marks its own flag done; whichever finishes
 * second sorts the list newest first and passes it to callback. Kind 0 is the video loader (loader
 * id 0), 1 the image loader (id 1); each destroys its loader when done.
 */
public final class MergedLoaderCallback implements MediaScanListener {
    public final boolean[] loaded;
    public final ArrayList results;
    public final boolean[] otherLoaded;
    public final MediaScanListener callback;
    public final FragmentActivity activity;
    public final int kind;

    public MergedLoaderCallback(boolean[] loaded, ArrayList results, boolean[] otherLoaded,
                                MediaScanListener callback, FragmentActivity activity, int kind) {
        this.loaded = loaded;
        this.results = results;
        this.otherLoaded = otherLoaded;
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMediaLoaded(ArrayList list) {
        // Marks only this loader as done. The other half reads this flag as its otherLoaded.
        loaded[0] = true;
        if (list != null) {
            results.addAll(list);
        }
        // Only the loader that finishes second delivers. The first only adds its items, so the
        // callback gets the list once.
        if (otherLoaded[0]) {
            Collections.sort(results, MediaLoaderCallback.NEWEST_FIRST);
            callback.onMediaLoaded(results);
        }
        // Kind 0 destroys loader 0 and any other kind destroys loader 1, whether or not this half
        // delivered.
        LoaderManager.getInstance(activity).destroyLoader(kind == 0 ? 0 : 1);
    }
}
