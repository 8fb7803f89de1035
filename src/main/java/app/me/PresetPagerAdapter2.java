/*
 * Pager adapter that serves fragments from a list its owner fills. The count is the list size, and
 * each position returns the stored instance rather than a new fragment, so a page keeps what its
 * owner set on it.
 */
package app.me;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;

import java.util.List;

public final class PresetPagerAdapter2 extends FragmentStateAdapter {
    public final Lazy pageFragments =  LazyKt.lazy(ProgressDefaults.FRAGMENTS);
    public final Lazy pageTitles =  LazyKt.lazy(ProgressDefaults.TITLES);

    @Override
    public int getItemCount() {
        return ((List) pageFragments.getValue()).size();
    }

    public PresetPagerAdapter2(PresetGroupFragment fa) {
        super(fa);
        Intrinsics.checkNotNullParameter(fa, "fa");
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) ((List) pageFragments.getValue()).get(position);
    }
}
