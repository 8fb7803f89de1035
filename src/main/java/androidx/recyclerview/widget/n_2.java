package androidx.recyclerview.widget;

import java.util.ArrayList;

import ads.RecyclerNativeAdManager;
import app.iconpicker.IconPackDetailView;

/**
 * Scroll listeners of the app; the id picks the owner and what a scroll does.
 * <ul>
 * <li>1: the list of a RecyclerNativeAdManager: it learns the scroll state, and when the list
 * comes to rest the ad positions asked for while it moved are loaded.</li>
 * <li>3: the icon list of an IconPackDetailView: the page indicator follows the scroll
 * position.</li>
 * </ul>
 * (2, CategoryFragment's list; and 4, HomeTemplatesListView, have their branches still to be
 * written.)
 */
public final class n_2 extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int id;

    public n_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (id) {
            case 1: {
                RecyclerNativeAdManager manager = (RecyclerNativeAdManager) target;
                int previous = manager.state;
                // Stored first: loadAdOnScrollIdle loads only while the state is idle.
                manager.state = newState;
                if (previous != RecyclerNativeAdManager.initialState
                        && newState == RecyclerNativeAdManager.initialState) {
                    for (Object position : new ArrayList(manager.pendingPositions)) {
                        manager.loadAdOnScrollIdle((Integer) position);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (id) {
            case 3:
                ((IconPackDetailView) target).updateIndicator();
                return;
            default:
                return;
        }
    }
}
