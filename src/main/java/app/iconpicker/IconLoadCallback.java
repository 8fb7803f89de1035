/*
 * Handles the result of loading an icon pack from its zip directory for two screens, chosen by
 * kind: kind 0 for the all-icons list, any other kind for the icon details screen. On success, the
 * list adapter receives the loaded package; the details screen instead hides its loading and retry
 * views and binds the package with the icon preselected through the intent. On failure, the list
 * removes the package and the details screen shows a retry view, and both report the zip path with
 * the error.
 */
package app.iconpicker;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ImageApplyTask;
import app.base.BaseActivity;
import app.iconpack.IconItem;
import app.iconpack.IconPackLoadListener;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIAllIconsActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import util2.Converters;

public final class IconLoadCallback implements IconPackLoadListener {
    public final BaseActivity target;
    public final int kind;

    public IconLoadCallback(BaseActivity a, int i) {
        kind = i;
        target = a;
    }

    @Override
    public final void onSuccess(String zipDir) {
        switch (kind) {
            case 0:
                // The cast expects kind 0 to have been built with an MIAllIconsActivity; a
                // mismatched pair fails with ClassCastException.
                MIAllIconsActivity ac = (MIAllIconsActivity) target;

                ac.iconAdapter.updatePackage(zipDir);

                Bundle bundle = new Bundle();
                bundle.putString("all_icons_load_success", "all_icons_page");
                AppUtils.reportEvent(bundle);
                break;
            default:
                MIIconDetailsActivity ac2 = (MIIconDetailsActivity) target;

                // placeholderView stays null until a load has failed, so it is hidden only if it
                // exists.
                View view = ac2.placeholderView;

                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                ac2.loadingView.setVisibility(View.GONE);
                // The preselected icon comes from the "sel_icon" parcelable extra. When the extra
                // is absent, null is passed.
                ac2.iconSelectorView.bindPackage(ac2.packageInfo, (IconItem) ac2.getIntent().getParcelableExtra("sel_icon"));

                bundle = new Bundle();
                bundle.putString("detail_icons_load_success", "icons_detail_page");
                AppUtils.reportEvent(bundle);
                break;
        }
    }

    @Override
    public final void onFailure(String zipDir, Exception e) {
        switch (kind) {
            case 0:
                MIAllIconsActivity ac = (MIAllIconsActivity) target;

                RecyclerView recyclerView = ac.recyclerView;
                // When the list view is null, nothing happens, not even the failure report.
                if (recyclerView != null) {
                    // RecyclerView does not allow adapter changes while it computes layout. In
                    // that case removal is posted as an ImageApplyTask carrying this callback, the
                    // zip path and the error, to run after the pass; otherwise the package is
                    // removed at once.
                    if (recyclerView.isComputingLayout()) {
                        ac.recyclerView.post(new ImageApplyTask(this, zipDir, e, 5));
                    } else {
                        ac.iconAdapter.removePackage(zipDir);
                    }

                    // The report text is built from the zip path followed by "->" and the error.
                    String s = Converters.appendErrorMessage(e, com.applovin.impl.adview.t_2.h(zipDir, "->"));
                    Bundle bundle = new Bundle();
                    bundle.putString("all_icons_load_fail", s);
                    AppUtils.reportEvent(bundle);
                }
                break;
            default:
                MIIconDetailsActivity ac2 = (MIIconDetailsActivity) target;

                ac2.loadingView.setVisibility(View.GONE);

                // The retry view is inflated from its ViewStub only on the first failure and kept
                // in placeholderView; later failures just show it again. Its button gets a shared
                // listener built with the activity and kind 9.
                if (ac2.placeholderView == null) {
                    ViewStub viewStub = ac2.findViewById(R.id.reload_view);
                    ac2.placeholderView = viewStub.inflate();
                    ac2.placeholderView.findViewById(R.id.reload_btn).setOnClickListener(
                            new com.applovin.mediation.nativeAds.a_2(ac2, 9));
                }
                ac2.placeholderView.setVisibility(View.VISIBLE);

                String s = Converters.appendErrorMessage(e,
                        new StringBuilder().append(zipDir).append("->"));

                Bundle bundle = new Bundle();
                bundle.putString("detail_icons_load_fail", s);
                AppUtils.reportEvent(bundle);
                break;
        }
    }

}
