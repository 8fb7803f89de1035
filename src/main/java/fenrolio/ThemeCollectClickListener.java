/*
 * Handles clicks on the theme details screen. Actions 0 to 2 all pass the click to the activity's
 * handleUseClick, and any other action toggles whether the current theme is in the user's
 * favourites on the server. The toggle reads isCollected: 0 sends a collect request, 1 sends a
 * cancel request, and any other value or a missing theme does nothing. Each request is enqueued
 * with an adapter that wraps the activity callback, the product code, and 1 for collect or 0 for
 * cancel.
 */
package fenrolio;

import android.os.Bundle;
import android.view.View;

import app.callback3.AccountHelper;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import app.server.callback.FavThemeCallbackAdapter;
import callback.CollectCallback;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import app.util2.ConfigInitializer;
import net.ellazo.ServerDataApiProvider;
import app.util.AppUtils;
import app.wrapper.CancelCollectCallback;

import java.util.ArrayList;

public final class ThemeCollectClickListener implements View.OnClickListener {

    public final int action;

    public final MIFenroLioActivity activity;

    public ThemeCollectClickListener(MIFenroLioActivity a, int i) {
        action = i;
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MIFenroLioActivity.handleUseClick(activity, view);
                return;
            case 1:
                MIFenroLioActivity.handleUseClick(activity, view);
                return;
            case 2:
                MIFenroLioActivity.handleUseClick(activity, view);
                return;
            default:
                // Both pending lists are created on first use, before any request is sent.
                if (activity.themeInfo != null) {
                    if (activity.firstPendingList == null) {
                        activity.firstPendingList = new ArrayList();
                    }
                    if (activity.secondPendingList == null) {
                        activity.secondPendingList = new ArrayList();
                    }
                    int isCollected = activity.themeInfo.getIsCollected();
                    String emptyId = "";
                    if (isCollected == 0) {
                        String enName = activity.themeInfo.getEnThemeName();
                        Bundle bundle = new Bundle();
                        // The theme's English name is appended to the collect event's value.
                        bundle.putString("params_collect_btn", "value_collect_btn_" + enName);
                        AppUtils.reportEvent(bundle);
                        AccountHelper accountHelper = AccountHelper.getInstance(activity);
                        String productCode = activity.themeInfo.getProductCode();
                        CollectCallback callback = new CollectCallback(activity, 26);
                        accountHelper.getClass();
                        // A signed-in user sends their openId with an empty device id. With no
                        // user, the openId is empty and the device's unique id is sent instead.
                        // The current language tag goes along as client info.
                        UserInfo userInfo = DeviceUtil.getUserInfo();
                        String openId = userInfo == null ? "" : userInfo.openId;
                        String deviceId = userInfo == null ? DeviceUtil.getUniqueDeviceId() : emptyId;
                        String clientInfo = ConfigInitializer.getCurrentLanguageTag();
                        ServerDataApiProvider.getServerDataApi().collectTheme(productCode, deviceId, openId, clientInfo)
                                .enqueue(new FavThemeCallbackAdapter(callback, productCode, 1));
                    } else if (activity.themeInfo.getIsCollected() == 1) {
                        // Cancelling sends the same identity fields as collecting, with a cancel
                        // callback and 0 given to the adapter.
                        Bundle bundle = new Bundle();
                        bundle.putString("params_cancel_collect_btn", "");
                        AppUtils.reportEvent(bundle);
                        AccountHelper accountHelper = AccountHelper.getInstance(activity);
                        String productCode = activity.themeInfo.getProductCode();
                        CancelCollectCallback callback = new CancelCollectCallback(activity, 26);
                        accountHelper.getClass();
                        UserInfo userInfo = DeviceUtil.getUserInfo();
                        String openId = userInfo == null ? "" : userInfo.openId;
                        String deviceId = userInfo == null ? DeviceUtil.getUniqueDeviceId() : emptyId;
                        String clientInfo = ConfigInitializer.getCurrentLanguageTag();
                        ServerDataApiProvider.getServerDataApi().cancelCollect(productCode, deviceId, openId, clientInfo)
                                .enqueue(new FavThemeCallbackAdapter(callback, productCode, 0));
                    }
                }
                return;
        }
    }
}
