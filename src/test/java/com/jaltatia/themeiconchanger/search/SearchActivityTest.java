package com.jaltatia.themeiconchanger.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.search.adapter.SearchAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen against the stand-in server: it lists the recommended themes on open; a
 * keyword finds the themes and icon packs whose names hold it, and one that no name holds shows
 * the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void listsRecommendationsThenWhatTheKeywordFinds() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ContentServer.waitFor(activity, () -> activity.tipAdapter != null);
        assertEquals(3, activity.tipAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.searchTipRecycler.getVisibility());

        // "ocea" is in one theme's name (Ocean Vow) and one icon pack's (Ocean): a row of each.
        activity.searchInput.setText("ocea");
        activity.searchButton.performClick();
        ContentServer.waitFor(activity, () -> activity.searchRecycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, activity.searchRecycler.getAdapter().getItemCount());
        for (int row = 0; row < 2; row++) {
            RecyclerView found = activity.searchRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.mi_item_recycler_view);
            assertEquals(1, found.getAdapter().getItemCount());
        }
        assertEquals(View.VISIBLE, activity.searchRecycler.getVisibility());
        assertEquals(View.GONE, activity.searchTipRecycler.getVisibility());

        activity.searchInput.setText("zzz");
        activity.searchButton.performClick();
        ContentServer.waitFor(activity, () -> activity.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void keyboardSearchKeyFindsTheKeyword() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchInput.setText("ocea");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ContentServer.waitFor(activity, () -> activity.searchRecycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, activity.searchRecycler.getAdapter().getItemCount());
    }

    @Test
    public void clearingTheFoundRowsEmptiesTheList() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchInput.setText("ocea");
        activity.searchButton.performClick();
        ContentServer.waitFor(activity, () -> activity.searchRecycler.findViewHolderForAdapterPosition(1) != null);
        ((SearchAdapter) activity.searchRecycler.getAdapter()).setDatas(null);
        // The list knows at once that its rows are gone: no row is found at a position.
        assertNull(activity.searchRecycler.findViewHolderForAdapterPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.searchRecycler.getChildCount());
    }
}
