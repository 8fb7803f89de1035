package com.jaltatia.themeiconchanger.icon;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Filters MIAppSelectDialog's app list by the search text: an app stays when its title contains
 * the text, ignoring case; empty text shows every app.
 */
public final class SearchTextWatcher implements TextWatcher {
    private final MIAppSelectDialog dialog;

    public SearchTextWatcher(MIAppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to filter until the background load has filled the full list.
        if (dialog.mAllAppList == null) {
            return;
        }
        // The query and the titles are lowercased with the same locale, so the matching stays
        // consistent.
        String query = s.toString().toLowerCase(Locale.getDefault());
        // The list is refilled in place, because the adapter reads this same list object.
        dialog.mSearchResultList.clear();
        for (MIAppSelectDialog.AppInfo app : dialog.mAllAppList) {
            // An app with a null title appears only when the query is empty.
            if (query.isEmpty() || (app.title != null && app.title.toLowerCase(Locale.getDefault()).contains(query))) {
                dialog.mSearchResultList.add(app);
            }
        }
        dialog.mAdapter.notifyDataSetChanged();
    }
}
