package androidx.recyclerview.widget;

import ads.RecyclerNativeAdManager;

import com.jaltatia.themeiconchanger.main.IconListFragment;

/**
 * Scroll listeners that reach their owner through a fragment; the id picks the owner.
 * <ul>
 * <li>1: the icon pack list of an IconListFragment, whose ad manager is made without the list
 * (the list is created after it): the manager learns the list's scroll state from here, as
 * n_2 id 1 does for a manager that holds its list, and when the list comes to rest the ad
 * positions asked for while it moved are loaded. Nothing happens before the manager exists.</li>
 * </ul>
 */
public final class p1_2 extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int id;

    public p1_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (id) {
            case 1: {
                // The presenter is read on every event, so a manager made after this listener was
                // attached is picked up.
                RecyclerNativeAdManager manager = ((IconListFragment) target).presenter;
                if (manager != null) {
                    // A fresh n_2 holds no state of its own, because the scroll state lives in the
                    // manager; the behaviour therefore matches n_2 id 1.
                    new n_2(manager, 1).onScrollStateChanged(recyclerView, newState);
                }
                return;
            }
            default:
                return;
        }
    }
}
