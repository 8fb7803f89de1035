package app.themelist;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e1_2;
import androidx.fragment.app.w0_2;

import app.imageimport.CallbackAdapter;

import com.jaltatia.themeiconchanger.theme.model.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import fenrolio.CategoryFragment;

/**
 * Pager adapter that builds one category fragment per category.
 */
public final class CategoryPagerAdapter extends e1_2 {
    public List categories;
    public PageActionListener listener;
    public final w0_2 fragmentManager;
    public int pendingRefresh = 0;
    public String themePage = null;

    public CategoryPagerAdapter(w0_2 fm, ArrayList categories, String themePage) {
        super(fm, 0);
        this.categories = null;
        this.listener = null;
        this.fragmentManager = fm;
        this.categories = categories;
        this.themePage = themePage;
    }

    @Override
    public final int c() {
        return this.categories.size();
    }

    @Override
    public final int d() {
        // A positive counter makes each page report -2 once after a refresh so it is rebuilt;
        // otherwise -1 keeps it.
        if (this.pendingRefresh <= 0) {
            return -1;
        }
        this.pendingRefresh--;
        return -2;
    }

    @Override
    public final boolean h(View view, Object object) {
        return super.h(view, object);
    }

    @Override
    public final void i() {
        // Set before notifying so every existing page is counted for rebuilding.
        this.pendingRefresh = c();
        super.i();
    }

    @Override
    public final Fragment o(int position) {
        Bundle bundle = new Bundle();

        // Id -1 marks the category that loads local data instead of remote.
        if (((CategoryBean) categories.get(position)).getId() == -1) {
            bundle.putBoolean("Is_Load_local_data", true);
        }

        bundle.putParcelable("Category", (Parcelable) this.categories.get(position));
        bundle.putString("theme_with_page", themePage);

        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        categoryFragment.loadListener = new CallbackAdapter(this, 16);

        return categoryFragment;
    }
}
