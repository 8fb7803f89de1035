package app.iconpack;

/**
 * Told when an icon pack requested from IconPackManager is ready on disk, or why it is not.
 */
public interface IconPackLoadListener {
    void onSuccess(String packId);

    /**
     * e carries the reason the pack with packId is not ready.
     */
    void onFailure(String packId, Exception e);
}
