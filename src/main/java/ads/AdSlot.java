package ads;

/**
 * One screen's ad position: the placement, the object that configures the ad's views, and the
 * loader made for them. The screen creates the loader after this holder and releases both in its
 * onDestroy.
 */
public final class AdSlot {
    public final Object placement;
    public final Object config;
    /**
     * Not final: the screen assigns the loader after this holder is built.
     */
    public Object loader;

    public AdSlot(Object placement, Object config) {
        this.placement = placement;
        this.config = config;
    }
}
