/*
 * Reports the outcome of an IconPackManager server request to the fallback listener of each
 * registered holder. handleError gives each listener the preset packs in place of server data when
 * page 1 fails and loading is still false; otherwise it reports a failed load. dispatchResults
 * tells every listener that a load has started. Both methods read the manager's listeners, page
 * number and loading flag. handleError sets loading to true after the first-page fallback, so a
 * second page-1 failure takes the toast path.
 */
package app.iconpack;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import java.util.ArrayList;
import java.util.HashSet;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.util.AppUtils;

public final class ServerDataHandler {

    /**
     * The manager whose listeners, page, loading flag and preset packs the handler reads and
     * updates.
     */
    public final IconPackManager request;

    public ServerDataHandler(IconPackManager manager) {
        this.request = manager;
    }

    public final void handleError(final ServerDataException e) {
        final IconPackManager manager = request;
        for (final IconPackageHolder entry : manager.listeners) {
            // The same test is repeated after the loop, so loading can only change once every
            // listener has been handled.
            boolean isFirstPage = manager.page == 1;
            if (isFirstPage && !manager.loading) {
                // First page failed: fall back to the preset packs
                ArrayList presetPacks = manager.presetPacks;
                // A holder whose info has no fallback receiver is skipped in both branches.
                IconLoadListener receiver = (IconLoadListener) entry.info.fallback;
                if (receiver != null) {
                    receiver.onIconsSelected(presetPacks);
                }
            } else {
                IconLoadListener receiver2 = (IconLoadListener) entry.info.fallback;
                if (receiver2 != null) {
                    receiver2.onLoadFailed();
                }
            }
        }

        // The first page-1 failure sets loading and shows no toast, since presets were delivered;
        // any other failure shows the request-error toast.
        if (manager.page == 1 && !manager.loading) {
            manager.loading = true;
        } else {
            AppUtils.showAppToast(MyIconBaseApplication.getInstance().getString(R.string.mi_request_data_error));
        }
    }

    public final void dispatchResults() {
        IconPackManager manager = request;
        // Only holders with a fallback receiver get onLoadStart.
        for (final IconPackageHolder entry : manager.listeners) {
            IconLoadListener receiver = (IconLoadListener) entry.info.fallback;
            if (receiver != null) {
                receiver.onLoadStart();
            }
        }
    }
}
