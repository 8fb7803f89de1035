/*
 * Handles row taps for two different lists, chosen by the action code given at construction.
 * Action 0 handles a package row from a ThemeAdapter: it stores the tapped PickerInfo on the
 * host's import fragment, reports an event, and starts the storage-permission request. Any other
 * action handles a WallpaperAdapter row by logging an event and opening the wallpaper detail
 * screen. The adapter, position and action are fixed when ThemeAdapter binds a row, so the
 * position is the one the row had at bind time.
 */
package app.theme.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.imageimport.EmptyStateListener;
import app.imageimport.ImportPackageFragment;

import wallpaper.WallpaperFragment;
import wallpaper.WallpaperRefreshListener;
import wallpaper.ui.WallpaperAdapter;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter owner ;
    public final int position ;
    /**
     * Action 0 expects owner to be a ThemeAdapter, and any other value expects a WallpaperAdapter.
     * The cast fails if the two do not match.
     */
    public final int action ;

    public ItemClickListener(RecyclerView.Adapter owner, int position, int action) {
        this.action = action ;
        this.owner = owner ;
        this.position = position ;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ThemeAdapter themeAdapter = (ThemeAdapter) owner;
                // A ThemeAdapter built for packages leaves host null, so taps do nothing until
                // host is set to an EmptyStateListener.
                if (null != themeAdapter.host) {
                    EmptyStateListener es = (EmptyStateListener) themeAdapter.host;
                    PickerInfo mediaItem = (PickerInfo) ((List) themeAdapter.items).get(position);
                    ImportPackageFragment request = es.fragment;
                    // The chosen package is stored on the fragment before the permission request,
                    // so the fragment can read it once the request resolves.
                    request.scanRequest = mediaItem;
                    Bundle params = new Bundle();
                    final String PARAMS_NAME = "click_import_zip_btn";
                    final String VALUE_NAME = "import_data_page";
                    params.putString(PARAMS_NAME, VALUE_NAME);
                    AppUtils.reportEvent(params);
                    request.requestStoragePermission(true);
                }
                break;
            default:
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) owner ;
                WallpaperRefreshListener adState = wallpaperAdapter.adState ;
                // Without the adapter's listener there is no fragment to launch from, so the tap
                // is ignored.
                if (null != adState) {
                    WallpaperBean wallpaperBean =
                            wallpaperAdapter.wallpapers.get(position);

                    Fragment fragment = adState.fragment ;
                    // Starting an activity from a missing, destroyed or finishing host would fail,
                    // so the tap is dropped in those states.
                    if (fragment.getActivity() == null || fragment.getActivity().isDestroyed()
                            || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    final String PARAMS_NAME = "params_wallpaper_click";
                    final String VALUE_NAME = "value_wallpaper_click";
                    bundle.putString(PARAMS_NAME, VALUE_NAME);
                    BatteryUtils.logRewardEvent(bundle);
                    FragmentActivity baseActivity = fragment.getActivity();
                    Intent intent = new Intent(baseActivity, WallpaperDetailActivity.class);
                    // Passing the bean as an Intent extra requires WallpaperBean to be Parcelable
                    // or Serializable. The detail screen reads it back under "extra_data".
                    intent.putExtra("extra_data", wallpaperBean);
                    ContextCompat.startActivity(baseActivity, intent, null);
                }
                break;
        }
    }
}
