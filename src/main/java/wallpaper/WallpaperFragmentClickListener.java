/*
 * Handles two taps. Type 0, the network error view, shows the loading animation, hides the error
 * group and requests page 1 directly. Any other type resets the page to 1 and then goes through
 * requestIfNeeded.
 */
package wallpaper;

import android.view.View;

public final class WallpaperFragmentClickListener implements View.OnClickListener {

    public final int type;
    public final WallpaperFragment fragment;

    public WallpaperFragmentClickListener(WallpaperFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            default:
                this.fragment.page = 1;
                this.fragment.requestIfNeeded();
                break;
            case 0:
                this.fragment.loadingView.setVisibility(View.VISIBLE);
                this.fragment.setNetworkVisible(false);
                this.fragment.page = 1;
                this.fragment.requestWallpapers();
                break;
        }
    }
}
