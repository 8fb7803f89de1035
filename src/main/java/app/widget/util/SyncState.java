package app.widget.util;

/**
 * The text sizes of one layout at the small, medium and large widget sizes, as listed in
 * TextScaleTable.
 */
public final class SyncState {
    /**
     * Fixed once built; the constructor takes the sizes in the order small, medium, large.
     */
    public final float small;
    public final float medium;
    public final float large;

    public SyncState(float small, float medium, float large) {
        this.small = small;
        this.medium = medium;
        this.large = large;
    }
}
