/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * Loads nothing: no ad network is there, so a load ends with no fill and the container stays
 * empty.
 */
package lib.compact.core.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class NativeAdLoader {
    /** The library's ad manager; the library creates it when it starts, which it never does here. */
    public static AdManager adManager;

    public final AdPosition position;
    public final String pageFrom;
    public boolean preloadOnly = true;
    public ViewGroup adContainer;

    private NativeAdLoader(AdPosition position, String pageFrom) {
        this.position = position;
        this.pageFrom = pageFrom;
    }

    public static NativeAdLoader create(Activity activity, AdPosition position, String pageFrom) {
        return new NativeAdLoader(position, pageFrom);
    }

    public void load() {
        Log.i("NativeAdLoader", "no fill: ad library not available, position=" + position);
    }
}
