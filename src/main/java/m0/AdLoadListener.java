package m0;

/**
 * Told when a requested ad has finished loading.
 */
public interface AdLoadListener {
    /**
     * Called once the ad is ready; load failures do not come here.
     */
    void onAdLoaded();
}
