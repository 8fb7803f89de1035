package com.jaltatia.themeiconchanger.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;

import fenrolio.ThemeListFragment;

/**
 * The themes of one category, opened from the all-themes page: the toolbar shows the category's
 * name over the category's theme grid, which is tagged with the page it was opened from.
 */
public class MIThemeGroupActivity extends BaseActivity {
    /**
     * The same keys name the fragment's arguments.
     */
    private static final String EXTRA_CATEGORY = "Category";
    private static final String EXTRA_PAGE = "theme_with_page";

    public static void launch(Context context, CategoryBean category, String page) {
        Intent intent = new Intent(context, MIThemeGroupActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_PAGE, page);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, so an activity without a category finishes without inflating
        // anything.
        CategoryBean category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        // Without a category there is nothing to list.
        if (category == null) {
            finish();
            return;
        }
        setContentView(R.layout.mi_activity_theme_group);

        // The toolbar view must be an MIToolbar, or this cast throws.
        MIToolbar toolbar = (MIToolbar) findViewById(R.id.toolbar);
        toolbar.setBackButtonVisible(true);
        toolbar.setTitle(category.getCategory());

        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable(EXTRA_CATEGORY, category);
            // The page is null when launch was given none.
            args.putString(EXTRA_PAGE, getIntent().getStringExtra(EXTRA_PAGE));
            ThemeListFragment fragment = new ThemeListFragment();
            fragment.setArguments(args);
            // commit is asynchronous; the fragment is added after onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
