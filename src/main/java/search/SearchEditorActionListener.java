package search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.search.SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int n = SearchActivity.DEFAULT_ID;
        // Search runs for a search or unspecified action, once per key press. Returning
        // false keeps the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.search();
            }
        }
        return false;
    }
}
