/*
 * Stand-in: the Open Measurement SDK these copies were built with is not served (see
 * p6.AdListenerBase), and its session copies stay out of the build.
 * One measured ad session: the ad view it watches, held weakly so the session never keeps a
 * finished screen alive. The sessions sit in lifecycle.TrackerRegistry.
 */
package m8;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewTracker {
    public final WeakReference<View> viewRef;

    public ViewTracker(View view) {
        this.viewRef = new WeakReference<>(view);
    }
}
